package cn.melnetra.android.common.view;

/**
 * 标记规则提示框的两个按钮
 */
public interface RemingRuleListener {

    /** 知道了 */
    void confirm();

    /** 查看规则 */
    void seeRules();
}

/*
 * Pairs an OffLineQuestionDetail with an int type code, both fixed at construction and exposed
 * only through getters.
 */
package cn.melnetra.android.teacher.main.nets;

import cn.melnetra.android.common.model.domain.OffLineQuestionDetail;

/**
 * 根据 答案的id 获取 知识点 难度 这几个数据
 */
public class GetOffLineDetailEvent {

    private OffLineQuestionDetail offLineQuestionDetail;
    /**
     * Any int is accepted; the class checks no range, so readers must handle every value.
     */
    private int type; //type 表示是否是单科的出题的


    public GetOffLineDetailEvent(OffLineQuestionDetail offLineQuestionDetail, int type) {
        this.offLineQuestionDetail = offLineQuestionDetail;
        this.type = type;
    }

    public OffLineQuestionDetail getOffLineQuestionDetail() {
        return offLineQuestionDetail;
    }

    public int getType() {
        return type;
    }
}

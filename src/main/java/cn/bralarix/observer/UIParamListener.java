package cn.bralarix.observer;

/**
 * UI参数回调
 */

public interface UIParamListener {
    /**
     * 修改某一个ui调试参数设置结果的回调
     *
     * @param cmd       ui调试命令
     * @param isSuccess 设置结果，true表示成功，false即失败
     */
    void setUIParamValue(byte cmd, boolean isSuccess);

    /**
     * ui调试参数读出的数值
     *
     * @param cmd   ui调试命令
     * @param value 调试命令对应的参数
     */
    void getUIParamValue(byte cmd, int value);
}

package cn.bralarix.observer;

/**
 * 调试参数回调
 */

public interface DebugParamListener {
    /**
     * 调试参数读出的数值
     *
     * @param cmd   调试命令
     * @param value 调试命令对应的参数
     */
    void getDebugParamValue(byte cmd, int value);

    /**
     * 某一个调试参数设置结果的回调
     *
     * @param cmd       调试命令
     * @param isSuccess 设置结果，true表示成功，false即失败
     */
    void setDebugParamValue(byte cmd, boolean isSuccess);
}

/*
 * Carries one debug command byte together with the integer value read back for it.
 */
package cn.bralarix.entity.action;

/**
 * 调试参数值
 */

public class GetDebugParam {
    /**
     * debug调试命令
     */
    public byte cmd;
    /**
     * 调试数值
     */
    public int value;

    public GetDebugParam(byte cmd, int value) {
        this.cmd = cmd;
        this.value = value;
    }
}

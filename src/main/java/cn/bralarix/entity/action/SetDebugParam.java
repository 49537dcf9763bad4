/*
 * Pairs a debug command byte with an integer value, both public and filled in by the constructor.
 */
package cn.bralarix.entity.action;

/**
 * 调试参数
 */

public class SetDebugParam {
    /**
     * debug调试命令
     */
    public byte cmd;
    /**
     * 调试数值
     */
    public int value;

    public SetDebugParam(byte cmd, int value) {
        this.cmd = cmd;
        this.value = value;
    }
}

/*
 * Pairs a UI command byte with an integer value, both public and filled in by the constructor.
 */
package cn.bralarix.entity.action;

/**
 * UI参数
 */

public class SetUIParam {
    /**
     * UI调试命令
     */
    public byte cmd;
    /**
     * UI数值
     */
    public int value;

    public SetUIParam(byte cmd, int value) {
        this.cmd = cmd;
        this.value = value;
    }
}

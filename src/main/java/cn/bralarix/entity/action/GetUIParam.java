/*
 * Carries one UI command byte together with the integer value read back for it.
 */
package cn.bralarix.entity.action;

/**
 * UI参数值
 */

public class GetUIParam {
    /**
     * UI调试命令
     */
    public byte cmd;
    /**
     * 调试数值
     */
    public int value;

    public GetUIParam(byte cmd, int value) {
        this.cmd = cmd;
        this.value = value;
    }
}

/*
 * An unchecked exception that carries a numeric error code along with its message.
 */
package cn.melnetra.android.common.model.exception;

public class BizException extends RuntimeException {
    int code;

    public int getCode() {
        return code;
    }

    public BizException(int code, String message) {
        super(message);
        this.code = code;
    }
}

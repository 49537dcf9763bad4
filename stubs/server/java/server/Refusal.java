/*
 * Part of the server stand-in (see StubServer): a refusal, answered as {"code":code,"msg":message};
 * the app's ItemTypeAdapterFactory turns it into a BizException with that code and message.
 */
package server;

public class Refusal extends RuntimeException {
    /** A session that is missing or no longer valid (the app reacts to 206xxx). */
    public static final int TOKEN_INVALID = 206001;
    /** A wrong or missing argument. */
    public static final int BAD_REQUEST = 400001;

    final int code;

    public Refusal(int code, String message) {
        super(message);
        this.code = code;
    }

    public static Refusal bad(String message) {
        return new Refusal(BAD_REQUEST, message);
    }
}

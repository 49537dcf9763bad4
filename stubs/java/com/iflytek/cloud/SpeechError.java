// Stand-in for iFlytek MSC's com.iflytek.cloud.SpeechError (a speech service that can't be had
// here): why recognition gave no text.
package com.iflytek.cloud;

public class SpeechError {

    /** The one error there is: nothing was recognised. */
    static final SpeechError NOTHING_RECOGNISED = new SpeechError(1, "没有识别到语音");

    private final int errorCode;
    private final String description;

    SpeechError(int errorCode, String description) {
        this.errorCode = errorCode;
        this.description = description;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getPlainDescription(boolean withCode) {
        return withCode ? description + "(错误码:" + errorCode + ")" : description;
    }
}

// Stand-in for iFlytek MSC's com.iflytek.cloud.RecognizerResult (a speech service that can't be had
// here): a piece of recognised text. With no speech service, none is ever made.
package com.iflytek.cloud;

public class RecognizerResult {

    private String resultString;

    public String getResultString() {
        return resultString;
    }
}

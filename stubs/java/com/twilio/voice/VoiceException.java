/*
 * Stand-in for com.twilio.voice.VoiceException (Twilio Voice Android SDK). The real SDK is served
 * but needs its native media library and Twilio's servers, neither of which runs here; see Voice.
 */
package com.twilio.voice;

public class VoiceException extends Exception {
    private final int errorCode;
    private final String explanation;

    public VoiceException(int errorCode, String message, String explanation) {
        super(message);
        this.errorCode = errorCode;
        this.explanation = explanation;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getExplanation() {
        return explanation;
    }
}

/* Stand-in for com.twilio.voice.CallException (Twilio Voice SDK, cannot run here); see Voice. */
package com.twilio.voice;

public class CallException extends VoiceException {
    public CallException(int errorCode, String message, String explanation) {
        super(errorCode, message, explanation);
    }
}

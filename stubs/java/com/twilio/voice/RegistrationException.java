/* Stand-in for com.twilio.voice.RegistrationException (Twilio Voice SDK, cannot run here); see Voice. */
package com.twilio.voice;

public class RegistrationException extends VoiceException {
    public RegistrationException(int errorCode, String message, String explanation) {
        super(errorCode, message, explanation);
    }
}

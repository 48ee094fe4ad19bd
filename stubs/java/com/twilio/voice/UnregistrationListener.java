/* Stand-in for com.twilio.voice.UnregistrationListener (Twilio Voice SDK, cannot run here); see Voice. */
package com.twilio.voice;

public interface UnregistrationListener {
    void onUnregistered(String accessToken, String fcmToken);

    void onError(RegistrationException registrationException, String accessToken, String fcmToken);
}

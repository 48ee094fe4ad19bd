/* Stand-in for com.twilio.voice.MessageListener (Twilio Voice SDK, cannot run here); see Voice. */
package com.twilio.voice;

public interface MessageListener {
    void onCallInvite(CallInvite callInvite);

    void onCancelledCallInvite(CancelledCallInvite cancelledCallInvite, CallException callException);
}

/*
 * Shares one log tag, the presenter's simple class name, across the voice call code.
 */
package app.voicecall.presentation

object VoiceCallLogTag {
    val TAG: String = VoiceCallPresenter::class.java.simpleName
}

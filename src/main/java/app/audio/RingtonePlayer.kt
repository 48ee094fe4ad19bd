/*
 * Plays the device's default ringtone through a MediaPlayer that is replaced on each
 * prepareDefaultRingtone call. The expected order is prepare, then play, then stop. Because stop
 * releases the player, it has to be prepared again before the next play.
 */
package app.audio

import android.app.Application
import android.media.AudioAttributes
import android.media.MediaPlayer
import android.media.RingtoneManager
import java.io.IOException

/**
 * Plays the default ringtone of the device.
 */
class RingtonePlayer(private val application: Application) {

    /**
     * The starting player has no data source, so prepareDefaultRingtone must run before play.
     */
    private var mediaPlayer: MediaPlayer = MediaPlayer()

    @Throws(IOException::class)
    fun prepareDefaultRingtone() {
        // A new player is needed because stop releases the previous instance.
        mediaPlayer = MediaPlayer()
        val ringtoneUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE)
        mediaPlayer.setDataSource(application, ringtoneUri)
        mediaPlayer.setAudioAttributes(AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE).build())
        // prepare() blocks until the ringtone is ready and throws IOException if the source cannot
        // be read.
        mediaPlayer.prepare()
    }

    fun play() {
        mediaPlayer.start()
    }

    fun stop() {
        try {
            mediaPlayer.stop()
        } catch (e: IllegalStateException) {
            // Player was never prepared; nothing is playing.
        }
        // reset then release frees the player, and after this the instance cannot be used again.
        mediaPlayer.reset()
        mediaPlayer.release()
    }
}

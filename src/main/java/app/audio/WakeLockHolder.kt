package app.audio

import android.app.Application
import android.content.Context
import android.os.PowerManager

/**
 * Holds a proximity wake lock that turns the screen off while the phone
 * is held to the user's ear.
 */
class WakeLockHolder(private val application: Application) {
    private val wakeLock: PowerManager.WakeLock by lazy {
        val powerManager = application.getSystemService(Context.POWER_SERVICE) as PowerManager
        powerManager.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, this::class.java.name)
    }

    /**
     * Wake locks count acquisitions by default; the isHeld check keeps one release enough.
     */
    fun acquire() {
        if (!wakeLock.isHeld) {
            // timeout of one day
            wakeLock.acquire(86400000L)
        }
    }

    fun release() {

        if (wakeLock.isHeld) {
            wakeLock.release()
        }
    }
}

/*
 * Gives a MicrophonePermission tied to the Activity passed to the constructor. It is unscoped, so
 * each injection builds a new helper. The enclosing component must also bind RxPermissions and
 * SharedPreferences.
 */
package io.dortatia.connect.base.di

import android.app.Activity
import android.content.SharedPreferences
import app.audio.MicrophonePermission
import dagger.Module
import dagger.Provides

@Module
class PermissionsModule(private val activity: Activity) {

    @Provides
    fun providePermissionsHelper(
        rxPermissions: com.tbruyelle.rxpermissions2.RxPermissions,
        sharedPreferences: SharedPreferences,
    ): MicrophonePermission {
        return MicrophonePermission(
            rxPermissions = rxPermissions,
            activity = activity,
            sharedPreferences = sharedPreferences,
        )
    }
}

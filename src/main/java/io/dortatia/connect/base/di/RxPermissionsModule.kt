/*
 * Builds an unscoped RxPermissions for the constructor's Activity, one per injection site.
 */
package io.dortatia.connect.base.di

import android.app.Activity
import dagger.Module
import dagger.Provides

@Module
class RxPermissionsModule(private val activity: Activity) {

    @Provides
    fun provideRxPermissions() = com.tbruyelle.rxpermissions2.RxPermissions(activity)
}

/*
 * Gives activities the app's dependency component, casting the application to ConnectApplication
 * on every access.
 */
package io.dortatia.connect.base.ui

import androidx.appcompat.app.AppCompatActivity
import io.dortatia.connect.base.ConnectApplication
import io.dortatia.connect.base.di.AppComponent

abstract class BaseActivity : AppCompatActivity() {

    protected val applicationComponent: AppComponent get() {
        return (application as ConnectApplication).getAppComponent()
    }
}

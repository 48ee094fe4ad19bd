package io.dortatia.connect.base

import android.app.Application
import io.dortatia.connect.base.di.AppComponent
import io.dortatia.connect.base.di.AppModule
import io.dortatia.connect.base.di.DaggerAppComponent
import io.dortatia.connect.base.di.InteractorModule
import io.dortatia.connect.utils.ApplicationLifecycleWrapper
import javax.inject.Inject

/**
 * The process's Application: builds the app graph once, injects itself and starts the
 * process-lifecycle observer whose inForeground flag the app reads.
 */
class ConnectApplication : Application() {

    /**
     * Written by ConnectApplicationInjector, so the field stays visible within the package.
     */
    @Inject
    lateinit var lifecycle: ApplicationLifecycleWrapper

    private lateinit var appComponent: AppComponent

    override fun onCreate() {
        super.onCreate()
        // The graph exists only after onCreate, so getAppComponent throws until then because the
        // field is lateinit.
        appComponent = DaggerAppComponent.builder()
            .appModule(AppModule(this))
            .mainModule(InteractorModule(this))
            .build()
        // Injection must come before registerObserver, because lifecycle is a lateinit field
        // filled by this call.
        appComponent.injectApplication(this)
        lifecycle.registerObserver()
    }

    fun getAppComponent(): AppComponent = appComponent
}

/*
 * Entry activity that builds its dependency graph in onCreate and then passes the incoming intent
 * extras, which may be null, to the injected navigator. It implements LauncherView, and each of
 * its open methods starts one target activity with the bundle it receives. The navigator field is
 * lateinit, so injection has to finish before navigate is called.
 */
package io.dortatia.connect.launcher.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.launcher.router.LauncherComponent
import app.launcher.presenter.LaunchNavigator
import app.splash.di.LauncherModule
import io.dortatia.connect.base.ui.BaseActivity
import io.dortatia.connect.mainScreen.view.MainScreenActivity
import io.dortatia.connect.splashScreen.view.SplashScreenActivity
import io.dortatia.connect.utils.navigation.factory.ConnectFlowFactory
import io.dortatia.connect.voiceCall.view.VoiceCallActivity
import javax.inject.Inject

class LauncherActivity : BaseActivity(), LauncherView {

    @Inject lateinit var launcherPresenter: LaunchNavigator

    companion object {

        fun createIntent(context: Context, bundle: Bundle? = null): Intent =
            Intent(context, LauncherActivity::class.java).apply {
                // CLEAR_TOP removes the activities above an existing LauncherActivity in the task.
                // NEW_TASK allows the launch from a context that is not an activity.
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
                // With a null bundle no extras are added, so intent.extras can be null in
                // onCreate.
                if (bundle != null) putExtras(bundle)
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        injectDependencies()
        launcherPresenter.navigate(intent.extras)
    }

    private fun injectDependencies() {
        // The module and the flow factory both get this activity. Building the component also
        // needs the application component.
        LauncherComponent.builder()
            .appComponent(applicationComponent)
            .launcherModule(LauncherModule(this))
            .connectFlowFactory(ConnectFlowFactory(this))
            .build()
            .inject(this)
    }

    override fun openVoiceCall(bundle: Bundle?) {
        startActivity(VoiceCallActivity.createIntent(this, bundle))
    }

    override fun openMainScreen(bundle: Bundle?) {
        startActivity(MainScreenActivity.createIntentWithExtras(this, bundle))
    }

    override fun openSplashScreen(bundle: Bundle?) {
        startActivity(SplashScreenActivity.createIntent(this, bundle))
    }
}

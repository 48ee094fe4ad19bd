/*
 * Shows a splash screen whose flow an injected presenter runs through the SplashScreenView
 * callbacks. onCreate builds the dependency graph and passes the launch extras to the presenter,
 * and onDestroy detaches it. The non-animated splash reports the view as attached right away. Both
 * animated variants report it only when their animation ends, through one shared listener.
 */
package io.dortatia.connect.splashScreen.view

import android.animation.Animator
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.Window
import androidx.core.content.ContextCompat
import io.dortatia.connect.swms.loop.R.id as ViewIds
import app.splash.di.SplashScreenComponent
import app.splash.di.SplashScreenModule
import app.splash.presenter.SplashPresenter
import com.airbnb.lottie.LottieAnimationView
import io.dortatia.connect.base.ui.BaseActivity
import io.dortatia.connect.mainScreen.view.MainScreenActivity
import io.dortatia.connect.swms.loop.R
import io.dortatia.connect.userAccount.externalAuth.view.ExternalAuthActivity
import io.dortatia.connect.userAccount.welcome.view.WelcomeActivity
import io.dortatia.connect.utils.navigation.factory.ConnectFlowFactory
import javax.inject.Inject

class SplashScreenActivity : BaseActivity(), SplashScreenView {

    @Inject
    lateinit var splashPresenter: SplashPresenter

    /**
     * One instance, attached to the animation view each time setupAnimatedSplash inflates the
     * layout.
     */
    private val animatorListener = SplashAnimationEndListener()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must run before the next line, since splashPresenter is a lateinit field that the
        // injection sets.
        injectDependencies()
        splashPresenter.restoreState(intent.extras)
    }

    override fun onDestroy() {
        super.onDestroy()

        splashPresenter.onViewDetached()
    }

    override fun openActivity(intent: Intent) {
        startActivity(intent)
    }

    override fun openExternalAuthScreen() {
        openIntent(ExternalAuthActivity.Factory.createIntent(this))
    }

    override fun openMainScreen(params: Bundle?) {
        openIntent(MainScreenActivity.createIntentWithExtras(this, params))
    }

    override fun openWelcomeScreen() {
        openIntent(WelcomeActivity.createIntent(this))
    }

    override fun showAnimatedSplash(animationRes: Int) {
        setupAnimatedSplash()

        with(findViewById<LottieAnimationView>(ViewIds.splashAnimation)) {
            setAnimation(animationRes)
            playAnimation()
        }
    }

    override fun showNonAnimatedSplash() {
        // No layout is set on this path: the window background below draws the splash, in a
        // fullscreen window with hidden navigation and a transparent status bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
            View.SYSTEM_UI_FLAG_FULLSCREEN
        window.statusBarColor = ContextCompat.getColor(window.context, android.R.color.transparent)
        window.setBackgroundDrawableResource(R.drawable.splash_screen)

        // Attached at once here, unlike the animated paths, which wait for onAnimationEnd.
        splashPresenter.onViewAttached()
    }

    override fun showAnimatedSplash(splashAnimationJson: String) {
        setupAnimatedSplash()

        with(findViewById<LottieAnimationView>(ViewIds.splashAnimation)) {
            setAnimationFromJson(splashAnimationJson)
            playAnimation()
        }
    }

    private fun injectDependencies() {
        SplashScreenComponent.builder()
            .appComponent(applicationComponent)
            .utilsModule(ConnectFlowFactory(this))
            .splashModule(SplashScreenModule(this))
            .build()
            .injectSplashScreen(this)
    }

    private fun openIntent(intent: Intent) {
        startActivity(intent)
    }

    /**
     * Shared by both animated variants; it sets the layout, so findViewById for the animation view
     * works only after this call.
     */
    private fun setupAnimatedSplash() {
        window.statusBarColor = ContextCompat.getColor(this, R.color.background_splash)
        setContentView(R.layout.activity_splash_screen)
        findViewById<LottieAnimationView>(ViewIds.splashAnimation).addAnimatorListener(animatorListener)
    }

    private inner class SplashAnimationEndListener : Animator.AnimatorListener {

        override fun onAnimationRepeat(animation: Animator) {
            // no-op
        }

        /**
         * Only the end event matters: it lets the presenter continue once the splash animation has
         * finished.
         */
        override fun onAnimationEnd(animation: Animator) {
            splashPresenter.onViewAttached()
        }

        override fun onAnimationCancel(animation: Animator) {
            // no-op
        }

        override fun onAnimationStart(animation: Animator) {
            // no-op
        }
    }

    companion object {

        fun createIntent(context: Context, bundle: Bundle?): Intent {
            val intent = Intent(context, SplashScreenActivity::class.java)
            // Needed when the caller's context is not an Activity; a null bundle simply adds no
            // extras.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            bundle?.let { intent.putExtras(it) }
            return intent
        }
    }
}

/*
 * Shows a web page in a WebView and lets an injected presenter drive it: the presenter gets the
 * URL from the launching intent, is told after each finished page load, and answers through the
 * RaltaLorView methods. Scripts that the presenter asks to run are evaluated in the page, and
 * their results go back to the presenter's loginWithPayload. Both the system back press and the
 * toolbar home button report whether the WebView has history, and the presenter takes the next
 * step.
 */
package io.dortatia.connect.userAccount.raltaLor.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.widget.Toolbar
import app.raltalor.di.DaggerRaltaLorComponent
import app.raltalor.di.RaltaLorModule
import app.raltalor.di2.WebViewScreen
import io.dortatia.connect.base.ui.BaseActivity
import io.dortatia.connect.mainScreen.view.MainScreenActivity
import io.dortatia.connect.swms.loop.R
import io.dortatia.connect.utils.navigation.factory.ConnectFlowFactory
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_webview.*

class RaltaLorActivity : BaseActivity(), RaltaLorView {

    companion object {
        fun createIntent(context: Context, url: String): Intent {
            val intent = Intent(context, RaltaLorActivity::class.java)
            intent.putExtra("url", url)
            return intent
        }
    }

    @Inject
    lateinit var raltaLorPresenter: WebViewScreen

    override fun runJavascript(javascript: String) {
        // The callback receives the script's result as a JSON-encoded string on the main thread;
        // JavaScript must be enabled in setupWebView for the script to run.
        webView.evaluateJavascript(javascript, { raltaLorPresenter.loginWithPayload(it) })
    }

    override fun close() {
        finish()
    }

    override fun openMainScreen() {
        startActivity(MainScreenActivity.createIntent(this))
    }

    override fun goBack() {
        webView.goBack()
    }

    override fun showContent() {
        progressBar.visibility = View.GONE
        webView.visibility = View.VISIBLE
    }

    override fun loadUrl(url: String) {
        webView.loadUrl(url)
    }

    override fun onBackPressed() {
        // super is not called, so the activity is not finished by default; the presenter decides
        // what happens.
        raltaLorPresenter.onBackPressed(canGoBack = webView.canGoBack())
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(R.layout.activity_webview)
        injectDependencies()
        setupWebView()
        // The URL is the extra set by createIntent.
        val url = intent.getStringExtra("url")
        raltaLorPresenter.onEmailEntered(url)
    }

    override fun onDestroy() {
        super.onDestroy()
        raltaLorPresenter.close()
    }

    override fun onOptionsItemSelected(item: MenuItem) = true.also {
        raltaLorPresenter.onBackPressed(canGoBack = webView.canGoBack())
    }

    private fun setupToolbar() {
        setSupportActionBar(toolbar as Toolbar)
        val actionBar = supportActionBar
        actionBar?.setDisplayHomeAsUpEnabled(true)
        // The home button gets a spoken description for screen readers, and the title is hidden so
        // that only the button shows.
        actionBar?.setHomeActionContentDescription(R.string.back)
        actionBar?.setDisplayShowTitleEnabled(false)
    }

    private fun injectDependencies() {
        DaggerRaltaLorComponent.builder()
            .appComponent(applicationComponent)
            .raltaLorModule(RaltaLorModule(this))
            .utilsModule(ConnectFlowFactory(this))
            .build()
            .inject(this)
    }

    private fun setupWebView() {
        setupToolbar()
        webView.settings.domStorageEnabled = true
        webView.settings.javaScriptEnabled = true
        webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(webView: WebView, url: String) {
                super.onPageFinished(webView, url)
                raltaLorPresenter.loadInitialUrl()
            }
        }
    }
}

/*
 * Every page navigation passes through the presenter. The WebViewClient cancels each link the page
 * follows and hands its URL to openUrl, and the presenter answers through loadUrl to stay in the
 * screen or openInBrowser to leave it. Page start and finish also go to the presenter, which shows
 * or hides the progress bar through showLoading and hide. onCreate sets up the toolbar and web
 * view before the presenter reads the intent, and onDestroy asks the presenter to end the web
 * session.
 */
package io.dortatia.connect.webViewScreen.view

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebResourceRequest
import android.webkit.WebStorage
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.annotation.StringRes
import androidx.appcompat.widget.Toolbar
import app.webview.presenter.WebViewScreenContract
import app.webview.view.WebViewScreenComponent
import app.webview.view.WebViewScreenModule
import io.dortatia.connect.base.ui.BaseActivity
import io.dortatia.connect.swms.loop.R
import io.dortatia.connect.utils.navigation.factory.ConnectFlowFactory
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_webview.*

/**
 * Shows a titled web page (terms, privacy, content pages) or a bundled file. Links to pages of a
 * supported city stay in the screen; any other link opens in the browser.
 */
class WebViewScreenActivity : BaseActivity(), WebViewScreenView {

    companion object Factory {
        /**
         * The title is a string resource id; the presenter reads the extras "title" and "url".
         */
        fun createIntent(context: Context, @StringRes titleResId: Int, url: String): Intent =
            Intent(context, WebViewScreenActivity::class.java)
                .putExtra("title", titleResId)
                .putExtra("url", url)

        /**
         * Same screen for a bundled file; the presenter reads it from the extra "file".
         */
        fun newIntentForFile(context: Context, @StringRes titleResId: Int, fileName: String): Intent =
            Intent(context, WebViewScreenActivity::class.java)
                .putExtra("title", titleResId)
                .putExtra("file", fileName)
    }

    @Inject
    lateinit var webViewScreenPresenter: WebViewScreenContract

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_webview)
        injectDependencies()
        setupToolbar()
        setupWebView()
        // This comes last: setTitle needs the action bar from setupToolbar, and a page loaded here
        // needs the client from setupWebView to report its loading state.
        webViewScreenPresenter.handleIntent(intent)
    }

    override fun onDestroy() {
        webViewScreenPresenter.clearSession()
        super.onDestroy()
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    // Back steps through the page history first and closes the screen only from the first page.
    override fun onBackPressed() {
        if (webView.canGoBack()) webView.goBack() else super.onBackPressed()
    }

    // This also overrides Activity.setTitle(Int), so any title set by resource id goes to the
    // action bar; without an action bar the call does nothing.
    override fun setTitle(title: Int) {
        supportActionBar?.setTitle(title)
    }

    // A null URL leaves the current page as it is.
    override fun loadUrl(url: String?) {
        url?.let { webView.loadUrl(it) }
    }

    override fun openInBrowser(url: String) {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    override fun showLoading() {
        progressBar.visibility = View.VISIBLE
    }

    // Also shows the web view; showLoading does not hide it again.
    override fun hide() {
        progressBar.visibility = View.GONE
        webView.visibility = View.VISIBLE
    }

    // CookieManager and WebStorage are process-wide, so cookies and web storage are cleared for
    // every web view of the app, while the history is cleared only for this one.
    override fun clearSession() {
        CookieManager.getInstance().removeAllCookies(null)
        WebStorage.getInstance().deleteAllData()
        webView.clearHistory()
    }

    private fun setupToolbar() {
        setSupportActionBar(toolbar as Toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    private fun setupWebView() {
        webView.settings.domStorageEnabled = true
        webView.settings.javaScriptEnabled = true
        webView.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                webViewScreenPresenter.setLoadingVisible(true)
            }

            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                webViewScreenPresenter.setLoadingVisible(false)
            }

            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                // Returning true cancels the WebView's own navigation. A URL the presenter keeps
                // in the screen comes back through loadUrl, which does not pass through this
                // callback again, so no loop arises.
                webViewScreenPresenter.openUrl(request.url.toString())
                return true
            }
        }
    }

    private fun injectDependencies() {
        WebViewScreenComponent.builder()
            .appComponent(applicationComponent)
            .webViewScreenModule(WebViewScreenModule(this))
            .connectFlowFactory(ConnectFlowFactory(this))
            .build()
            .bindActivity(this)
    }
}

/*
 * Shows a web page in a WebView below a toolbar, and leaves what to load, which title to show and
 * when to reveal or close the screen to an injected presenter. onCreate builds the views and the
 * presenter, then hands the launching intent to the presenter, which answers through the
 * DraleTroView methods. Back presses, menu selections, finished page loads and destruction are all
 * forwarded to the presenter rather than handled here.
 */
package io.dortatia.connect.userAccount.draleTro.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.widget.Toolbar
import app.draletro.di.DraleTroComponents as DaggerDraleTroComponent
import app.draletro.di.DraleTroModule
import app.draletro.presentation.DraleTroPresenterContract
import io.dortatia.connect.base.ui.BaseActivity
import io.dortatia.connect.swms.loop.R
import io.dortatia.connect.utils.navigation.factory.ConnectFlowFactory
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_webview.*

class DraleTroActivity : BaseActivity(), DraleTroView {

    companion object {
        /**
         * onCreate passes this whole intent to the presenter, so these two extras are what the
         * presenter receives; title is a string resource id, not text.
         */
        fun createIntent(context: Context, title: Int, url: String): Intent {
            val intent = Intent(context, DraleTroActivity::class.java)
            intent.putExtra("title", title)
            intent.putExtra("url", url)
            return intent
        }
    }

    @Inject
    lateinit var draleTroPresenter: DraleTroPresenterContract

    override fun close() {
        finish()
    }

    override fun goBack() {
        webView.goBack()
    }

    override fun showContent() {
        progressBar.visibility = View.GONE
        webView.visibility = View.VISIBLE
    }

    override fun loadUrl(url: String?) {
        url?.let { webView.loadUrl(it) }
    }

    override fun setActionBarTitle(title: Int) {
        supportActionBar?.setTitle(getString(title))
    }

    // super is not called, so the default finish does not happen; the presenter only learns
    // whether the WebView has history to go back to.
    override fun onBackPressed() {
        draleTroPresenter.refresh(hasWebPageLoaded = webView.canGoBack())
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // The layout must be inflated first, because the synthetic webView, toolbar and
        // progressBar lookups read views from it; the presenter must be injected before
        // setupWebView and onNewIntent use it.
        setContentView(R.layout.activity_webview)
        injectDependencies()
        setupWebView()
        draleTroPresenter.onNewIntent(intent)
    }

    override fun onDestroy() {
        super.onDestroy()
        draleTroPresenter.onBackPressed()
    }

    override fun onOptionsItemSelected(item: MenuItem) = true.also {
        draleTroPresenter.onStart()
    }

    private fun setupToolbar() {
        setSupportActionBar(toolbar as Toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    private fun setupWebView() {
        setupToolbar()
        webView.settings.domStorageEnabled = true
        webView.settings.javaScriptEnabled = true
        webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(webView: WebView, url: String) {
                super.onPageFinished(webView, url)
                draleTroPresenter.onWebPageClosed()
            }
        }
    }

    private fun injectDependencies() {
        DaggerDraleTroComponent.builder()
                .appComponent(applicationComponent)
                .draleTroModule(DraleTroModule(this))
                .connectFlowFactory(ConnectFlowFactory(this))
                .build()
                .inject(this)
    }
}

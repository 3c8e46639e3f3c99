// Stand-in for AgentWeb (com.just.agentweb), not served here: only the calls AffairFragment makes,
// over a plain android.webkit.WebView added to the given parent.
package com.just.agentweb

import android.view.ViewGroup
import android.webkit.WebView
import androidx.fragment.app.Fragment

open class WebChromeClient : android.webkit.WebChromeClient()

open class WebViewClient : android.webkit.WebViewClient()

class AgentWeb private constructor(val webCreator: WebCreator) {

    val urlLoader = UrlLoader(webCreator.webView)

    class WebCreator(val webView: WebView)

    class UrlLoader(private val webView: WebView) {
        fun loadUrl(url: String) = webView.loadUrl(url)

        fun reload() = webView.reload()
    }

    /** One builder for every step of AgentWeb's chain; get() creates the WebView. */
    class Builder(private val fragment: Fragment) {
        private lateinit var parent: ViewGroup
        private var index = -1
        private var params: ViewGroup.LayoutParams? = null
        private var chromeClient: WebChromeClient? = null
        private var viewClient: WebViewClient? = null

        fun setAgentWebParent(parent: ViewGroup, index: Int, params: ViewGroup.LayoutParams) = apply {
            this.parent = parent
            this.index = index
            this.params = params
        }

        /**
         * This stub adds no progress bar, unlike AgentWeb's default indicator.
         */
        fun useDefaultIndicator() = this

        fun setWebChromeClient(client: WebChromeClient) = apply { chromeClient = client }

        fun setWebViewClient(client: WebViewClient) = apply { viewClient = client }

        fun createAgentWeb() = this

        fun ready() = this

        fun get(): AgentWeb {
            // The WebView keeps the platform's default settings, with JavaScript off, whereas
            // AgentWeb turns JavaScript on.
            val webView = WebView(fragment.requireContext())
            chromeClient?.let { webView.webChromeClient = it }
            viewClient?.let { webView.webViewClient = it }
            parent.addView(webView, index, params)
            return AgentWeb(WebCreator(webView))
        }
    }

    companion object {
        @JvmStatic
        fun with(fragment: Fragment) = Builder(fragment)
    }
}

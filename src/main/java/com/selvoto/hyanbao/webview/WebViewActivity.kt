/*
 * Shows one page of content in this activity: either an HTML string or a URL, displayed by an
 * AffairFragment that is the only page of a ViewPager2. Callers start it through the companion
 * starters, which put the content and the title into Intent extras. initView reads them back under
 * the same keys, sets the title bar, and then picks the fragment. The view model is the plain base
 * class, and nothing is observed.
 */
package com.selvoto.hyanbao.webview

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.selvoto.common.base.BaseMvvmActivity
import com.selvoto.common.base.BaseViewModel
import com.selvoto.hyanbao.databinding.ActivityWebViewBinding
import com.selvoto.hyanbao.fragment.AffairFragment

class WebViewActivity : BaseMvvmActivity<ActivityWebViewBinding, BaseViewModel>() {

    override fun getViewModelClass(): Class<BaseViewModel> = BaseViewModel::class.java

    override fun initView(savedInstanceState: Bundle?) {
        // 获取传递的数据
        val title = intent.getStringExtra(EXTRA_TITLE) ?: ""
        val url = intent.getStringExtra(EXTRA_URL)
        val html = intent.getStringExtra(EXTRA_HTML)
        mBinding.titleBar.setTitleTextColor(Color.parseColor("#000000"))
        mBinding.titleBar.setTitle(title)
        // The adapter always reports exactly one page. If an intent carries both extras, the HTML
        // wins because that branch is checked first.
        mBinding.pagerView.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int = 1

            override fun createFragment(position: Int): Fragment {
                return when {
                    !html.isNullOrEmpty() -> {
                        AffairFragment.createWithHtml(html)
                    }

                    !url.isNullOrEmpty() -> {
                        AffairFragment.createWithUrl(url)
                    }

                    else -> {
                        // If neither extra is present, or both are empty, the page falls back to a
                        // blank Fragment instead of failing.
                        Fragment(

                        )
                    }
                }
            }
        }
    }

    override fun observeViewModel() {
    }

    companion object {
        /**
         * These keys must stay identical between the starters below and the reads in initView.
         */
        const val EXTRA_URL = "extra_url"
        const val EXTRA_HTML = "extra_html"
        const val EXTRA_TITLE = "extra_title"

        /**
         * 启动 WebView 页面加载 URL
         */
        fun startWithUrl(context: Context, url: String, title: String) {
            val intent = Intent(context, WebViewActivity::class.java)
            intent.putExtra(EXTRA_URL, url)
            intent.putExtra(EXTRA_TITLE, title)
            context.startActivity(intent)
        }

        /**
         * 启动 WebView 页面加载 HTML 文本
         */
        fun startWithHtml(context: Context, htmlContent: String, title: String) {
            val intent = Intent(context, WebViewActivity::class.java)
            intent.putExtra(EXTRA_HTML, htmlContent)
            intent.putExtra(EXTRA_TITLE, title)
            context.startActivity(intent)
        }
    }
}

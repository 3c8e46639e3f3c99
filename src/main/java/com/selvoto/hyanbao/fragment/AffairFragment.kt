/*
 * Shows either a remote page or an HTML string in an AgentWeb WebView and watches for a payment
 * jump address. The factories store url, html and the load mode in the arguments. startOperate
 * then builds the WebView, applies its settings and loads content according to that mode. From the
 * second resume on, onResume reloads URL pages. When the page title or a navigated URL contains
 * the jump address, the host activity finishes, a main_event selects bottom tab 3, and the bank
 * card and pay activities are closed.
 */
package com.selvoto.hyanbao.fragment

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.MotionEvent
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.core.os.bundleOf
import com.hjq.toast.Toaster
import com.jeremyliao.liveeventbus.LiveEventBus
import com.just.agentweb.AgentWeb
import com.just.agentweb.WebChromeClient
import com.just.agentweb.WebViewClient
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog
import com.selvoto.common.base.BaseFragment
import com.selvoto.common.base.BaseViewModel
import com.selvoto.common.event.MainEvent
import com.selvoto.common.utils.UtilsApp
import com.selvoto.hyanbao.databinding.FragmentAffairBinding
import com.selvoto.hyanbao.pay.PayActivity
import com.selvoto.hyanbao.pay.SelectABankCardActivity
import com.umeng.analytics.MobclickAgent

/**
 * Built through createWithHtml or createWithUrl, which keep url or html in the arguments; the
 * no-argument constructor is for the system's restore. Exactly one of url and html is non-null.
 */
class AffairFragment() : BaseFragment<FragmentAffairBinding, BaseViewModel>() {
    /**
     * bundleOf stores null for the absent value, so the getter for it returns null.
     */
    private constructor(url: String?, html: String?) : this() { arguments = bundleOf("url" to url, "html" to html) }
    val url: String? get() = arguments?.getString("url")
    val html: String? get() = arguments?.getString("html")
    
    /**
     * This is assigned only in loadContent and must exist before onResume reaches the reload call.
     */
    private lateinit var agentWeb: AgentWeb
    var loadingDialog: QMUITipDialog? = null
    /**
     * This stays false through the first onResume, so the page loaded by startOperate is not
     * reloaded straight away.
     */
    private var needReload: Boolean = false
    
    enum class LoadMode { URL, HTML }
    /**
     * The factories set this after construction, so it is in place before startOperate runs. It is
     * kept in the arguments, so a fragment that the system restores loads the same way.
     */
    private var loadMode: LoadMode
        get() = LoadMode.valueOf(arguments?.getString("loadMode") ?: LoadMode.URL.name)
        set(value) = requireArguments().putString("loadMode", value.name)
    
    companion object {
        // apply runs after the private constructor has created arguments, so the loadMode setter's
        // requireArguments finds a bundle.
        fun createWithHtml(html: String): AffairFragment {
            return AffairFragment(null, html).apply {
                loadMode = LoadMode.HTML
            }
        }
        
        fun createWithUrl(url: String): AffairFragment {
            return AffairFragment(url, null).apply {
                loadMode = LoadMode.URL
            }
        }
        
        /**
         * 处理WebView触摸事件
         * @param view 触摸的视图
         * @param event 触摸事件
         * @return 是否处理了此事件
         */
        private fun onWebViewTouch(view: View, event: MotionEvent): Boolean {
            // 请求父视图不拦截触摸事件
            view.parent?.requestDisallowInterceptTouchEvent(true)
            // 仅对多指触摸返回true
            return event.pointerCount > 1
        }

    }

    override fun getViewModel() = BaseViewModel::class.java
    override fun clickListener() {

    }

    override fun observeViewModel() {

    }

    /**
     * This is the only caller of loadContent, so the WebView is created once per view setup.
     */
    override fun startOperate() {
        loadContent()
    }

    private fun loadContent() {
        // In HTML mode url is null, and that null is what gets passed here.
        MobclickAgent.onPageStart(url)

        // 使用AgentWeb构建WebView
        agentWeb = AgentWeb.with(this)
            .setAgentWebParent(mBinding.webContainer, -1, FrameLayout.LayoutParams(-1, -1))
            .useDefaultIndicator()
            .setWebChromeClient(webChromeClient)
            .setWebViewClient(webViewClient)
            .createAgentWeb()
            .ready()
            .get()

        // 获取底层WebView以进行额外设置
        val webView = agentWeb.webCreator.webView
        
        // These settings are applied after AgentWeb has created the WebView but before anything is
        // loaded, so the first page already uses them.
        val setting = webView.settings
        setting.javaScriptEnabled = true // 启用JavaScript
        setting.domStorageEnabled = true // 启用DOM存储API
        setting.useWideViewPort = true // 使用宽视图端口
        setting.loadWithOverviewMode = true // 将WebView内容缩小以适应屏幕
        setting.builtInZoomControls = false // 禁用缩放控件
        setting.displayZoomControls = false // 隐藏缩放控件
        setting.setSupportMultipleWindows(false) // 禁止弹出多个窗口
        setting.cacheMode = WebSettings.LOAD_DEFAULT // 使用默认缓存
        // With these two set, pages can read file and content URIs.
        setting.allowFileAccess = true // 启用WebView中的文件访问
        setting.allowContentAccess = true // 启用WebView中的内容访问
        setting.defaultTextEncodingName = "utf-8" // 设置默认文本编码

        // 禁用滚动条以使页面看起来简洁
        webView.isVerticalScrollBarEnabled = false
        webView.isHorizontalScrollBarEnabled = false
        webView.overScrollMode = View.OVER_SCROLL_NEVER // 禁用滚动效果

        // 设置触摸监听器，处理多指触摸事件
        webView.setOnTouchListener { v, event ->
            onWebViewTouch(v, event)
        }

        // 根据加载模式加载URL或HTML内容
        when (loadMode) {
            // A null url loads nothing. The factories give URL mode a non-null url.
            LoadMode.URL -> {
                url?.let { agentWeb.urlLoader.loadUrl(it) }
            }
            LoadMode.HTML -> {
                html?.let {
                    // The base URL is null and the encoding is utf-8, so relative links inside the
                    // HTML have no base to resolve against.
                    agentWeb.webCreator.webView.loadDataWithBaseURL(null, it, "text/html", "utf-8", null)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // HTML mode has no URL to reload. URL mode reloads on every later resume, because needReload is
        // reset to true below.
        if (needReload && loadMode == LoadMode.URL) {
            // 如果需要，重新加载URL，仅对URL模式执行
            agentWeb.urlLoader.reload()
        }
        // This is set after the check, so only resumes after the first one can reload.
        needReload = true
    }

    // 处理WebChromeClient事件
    private val webChromeClient = object : WebChromeClient() {
        
        // Title check: a page that shows the jump address in its title ends the flow, even when no
        // URL navigation was intercepted.
        override fun onReceivedTitle(view: WebView?, title: String?) {
            super.onReceivedTitle(view, title)
            "Title: $title"
            
            // 检查标题中是否包含支付结果
            title?.let {
                // The steps run in this order: finish the host activity, post tab 3 on main_event,
                // then close SelectABankCardActivity and PayActivity.
                if (it.contains("api.example/api/huanyanbao/v1/baofu/jump")) {
                    // 关闭当前FragmentActivity
                    requireActivity().finish()
                    //跳转到首页的我的fragment
                    LiveEventBus.get<MainEvent>("main_event").post(MainEvent.HandleBottomNavigationClick(3))
                    //关闭银行卡
                    UtilsApp.closeActivity(SelectABankCardActivity::class.java)
                    UtilsApp.closeActivity(PayActivity::class.java)
                }
            }
        }
    }
    
    // 处理WebViewClient事件
    private val webViewClient = object : WebViewClient() {
        
        // The dialog is dismissed only if some caller has assigned loadingDialog. Nothing in this
        // class sets it.
        override fun onPageFinished(view: WebView?, url: String?) {
            // 关闭加载对话框
            loadingDialog?.dismiss()
            super.onPageFinished(view, url)
        }
        
        // Returning true stops the WebView from loading the jump URL. Every other URL goes to the
        // default handling.
        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            // 处理支付相关URL
            url?.let {
                // 检查支付完成的URL
                if (it.contains("api.example/api/huanyanbao/v1/baofu/jump")) {
                    // 关闭当前FragmentActivity
                    requireActivity().finish()
                    
                    //跳转到首页的我的fragment
                    LiveEventBus.get<MainEvent>("main_event").post(MainEvent.HandleBottomNavigationClick(3))
                    
                    //关闭银行卡
                    UtilsApp.closeActivity(SelectABankCardActivity::class.java)
                    UtilsApp.closeActivity(PayActivity::class.java)
                    return true
                }
            }

            // 默认处理剩余URL
            return super.shouldOverrideUrlLoading(view, url)
        }
    }

    /**
     * 检测设备上是否安装了支付宝客户端
     */
    fun isAlipayInstalled(context: Context): Boolean {
        // 尝试创建一个支付宝支付的Intent
        val intent = Intent("android.intent.action.VIEW", Uri.parse("alipays://platformapi/startApp"))
        // 检查是否有应用可以处理这个Intent
        return intent.resolveActivity(context.packageManager) != null
    }

    /**
     * 直接打开支付链接，让系统自动处理（打开支付宝或浏览器）
     */
    private fun openPayLink(url: String) {
        // isAlipayInstalled checks whether any activity resolves the alipays scheme intent. If one
        // does, the pay URL is handed to the system with ACTION_VIEW.
        if (isAlipayInstalled(requireActivity())) {
            // 已安装支付宝，使用系统默认方式打开
            val defaultIntent = Intent("android.intent.action.VIEW", Uri.parse(url))
            // The system picks the app or browser that handles this URL. startActivity throws
            // ActivityNotFoundException if nothing can.
            startActivity(defaultIntent)
        } else {
            // 未安装支付宝，打开支付宝下载链接
            Toaster.show("未安装支付宝，请先安装")
            // If no app handles the scheme, a toast is shown and the download page opens through
            // ACTION_VIEW instead.
            val alipayDownloadUrl = "https://d.alipay.com/?nojump=true"
            val downloadIntent = Intent("android.intent.action.VIEW", Uri.parse(alipayDownloadUrl))
            startActivity(downloadIntent)
        }
    }
}

/*
 * Drives the personal-center screen: it draws profile, VIP state and the notice badge from values
 * kept in UserMKHelper, and opens a dialog or activity for each row the user taps. Requests go out
 * through MeViewModel from onResume, click handlers and dialog callbacks. The observers in
 * observeViewModel react to the results by writing fields back into UserMKHelper and then
 * redrawing from that store, so storage writes must come before the redraw calls. Some flows chain
 * dialogs through callbacks, such as unbind confirmation followed by a second confirmation. The
 * sign-state observer polls on a timer using signRetryCount, and the login observer dismisses the
 * dialog kept in loginDialog.
 */
package com.belrarex.xfzmsz.fragment

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.gcwl.common.utlis.UserMKHelper
import com.hjq.toast.Toaster
import com.jeremyliao.liveeventbus.LiveEventBus
import com.belrarex.xfzmsz.Constants
import com.belrarex.xfzmsz.MainActivity
import com.belrarex.xfzmsz.R
import com.belrarex.xfzmsz.activity.AboutUsActivity
import com.belrarex.xfzmsz.activity.FeedBackActivity
import com.belrarex.xfzmsz.activity.MineWorksActivity
import com.belrarex.xfzmsz.activity.MySucaiActivity
import com.belrarex.xfzmsz.activity.NoticeListActivity
import com.belrarex.xfzmsz.activity.PhoneLoginActivity
import com.belrarex.xfzmsz.activity.UserInfoActivity
import com.belrarex.xfzmsz.activity.VipOpenActivity
import com.belrarex.xfzmsz.activity.WebViewActivity
import com.belrarex.xfzmsz.base.BaseFragment
import com.belrarex.xfzmsz.bean.EventReportBean
import com.belrarex.xfzmsz.bean.MsgStateBean
import com.belrarex.xfzmsz.bean.SexBean
import com.belrarex.xfzmsz.bean.SignStateBean
import com.belrarex.xfzmsz.bean.UserVisitorBean
import com.belrarex.xfzmsz.databinding.FragmentMeBinding
import com.belrarex.xfzmsz.dialog.BabyBuyDialogFragment
import com.belrarex.xfzmsz.dialog.CancelBindInfoDialogFragment
import com.belrarex.xfzmsz.dialog.CommonConfirmDialogFragment
import com.belrarex.xfzmsz.dialog.KefuDialogFragment
import com.belrarex.xfzmsz.dialog.MyBabyDialogFragment
import com.belrarex.xfzmsz.dialog.SexDialogFragment
import com.belrarex.xfzmsz.dialog.WechatLoginDialog
import com.belrarex.xfzmsz.model.MeViewModel
import kotlinx.coroutines.launch

/**
 * 我的
 */
class MeFragment : BaseFragment<FragmentMeBinding, MeViewModel>() {

    /**
     * Holds the dialog returned by WechatLoginDialog.show so the login-result observer can check
     * and dismiss it. It is null until showLoginDialog runs, and each call replaces it.
     */
    private var loginDialog: WechatLoginDialog? = null

    /**
     * Counts sign-state results with a status other than 1 since the last reset. It goes back to 0
     * on success or once the retry limit is passed, so each polling round starts from zero.
     */
    private var signRetryCount = 0

    /**
     * 显示我的宝贝弹窗
     */
    private fun showMyBabyDialog() {
        // The callback is set before show, so a recharge choice first reports a page_click event
        // and then opens the purchase dialog for the same amount.
        val dialog = MyBabyDialogFragment().apply {
            setCallback(object : MyBabyDialogFragment.Callback {
                override fun onRecharge(num: Int) {
                    viewModel.reportEvent(
                        EventReportBean(
                            "page_click",
                            "click",
                            "宝贝充值"
                        )
                    )
                    // num is passed unchanged from the baby dialog into the purchase dialog.
                    showBabyBuyDialog(num)
                }
            })
        }
        dialog.show(childFragmentManager, "MyBabyDialogFragment")
    }

    /**
     * 显示宝贝购买弹窗
     */
    private fun showBabyBuyDialog(num: Int) {
        val dialog = BabyBuyDialogFragment().apply {
            setCallback(object : BabyBuyDialogFragment.Callback {

                override fun onAlipay(orderNo: String) {
                }

                override fun onWechatPay(orderNo: String) {
                }
            })
        }
        dialog.show(childFragmentManager, "BabyBuyDialogFragment")
    }

    /**
     * 显示客服弹窗
     */
    private fun showServiceDialog() {
        val dialog = KefuDialogFragment().apply {
            setCallback(object : KefuDialogFragment.Callback {
                override fun onCopy() {
                    // Only a toast is shown here, because the callback carries no data for the
                    // fragment to act on.
                    Toaster.show("复制电话号码成功，请打开手机电话拨打")
                }
            })
        }
        dialog.show(childFragmentManager, "KefuDialogFragment")
    }

    /**
     * 显示性别选择弹窗
     */
    private fun showSexDialog() {
        val dialog = SexDialogFragment().apply {
            setCallback(object : SexDialogFragment.Callback {
                override fun onSelect(sex: Int) {
                    // The chosen value goes straight to the view model. The local store is updated
                    // only when the sex-result observer receives the response.
                    viewModel.setSex(sex)
                }

                override fun onCancel() {}
            })
        }
        dialog.show(childFragmentManager, "SexDialogFragment")
    }

    /**
     * 显示解绑手机号弹窗
     */
    private fun showCancelBindDialog() {
        val dialog = CancelBindInfoDialogFragment().apply {
            setCallback(object : CancelBindInfoDialogFragment.Callback {
                // Confirming here does not unbind. It only opens a second confirmation, and
                // cancelBindPhone is called only from that dialog's confirm.
                override fun onConfirm() {
                    // 显示二次确认弹窗
                    showCommonConfirmDialog()
                }
            })
        }
        dialog.show(childFragmentManager, "CancelBindInfoDialogFragment")
    }

    /**
     * 显示通用确认弹窗（用于二次确认）
     */
    private fun showCommonConfirmDialog() {
        val dialog = CommonConfirmDialogFragment().apply {
            setCallback(object : CommonConfirmDialogFragment.Callback {
                override fun onConfirm() {
                    // 点击确定后调用取消绑定接口
                    viewModel.cancelBindPhone()
                }

                override fun onClose() {
                }
            })
        }
        dialog.show(childFragmentManager, "CommonConfirmDialogFragment")
    }

    /**
     * 显示改图第一步弹窗
     */
    private fun showRemakeFirstStepDialog() {
        // setContentView is called on the window after show(), so the custom layout replaces the
        // dialog's content, and the findViewById calls below read from that layout.
        val dialog = AlertDialog.Builder(mContext, R.style.DialogNoBackground).create()
        val window = dialog.window
        dialog.show()
        window!!.setContentView(R.layout.dialog_remake_first_step)
        // Back press and outside taps do not close this dialog, so the two buttons below are the
        // only ways to dismiss it.
        dialog.setCancelable(false)
        val tvConfirm = window.findViewById<View>(R.id.tvConfirm)
        tvConfirm.setOnClickListener(
            View.OnClickListener { v: View? ->
                dialog.dismiss()
            } as View.OnClickListener
        )
        val tvCancel = window.findViewById<View>(R.id.tvCancel)
        tvCancel.setOnClickListener { v: View? -> dialog.dismiss() }
    }

    /**
     * 显示Vip开通提示弹窗
     */
    private fun showVipTipDialog(isOpen: Boolean) {
        // Same pattern as the remake dialog: content is set on the window after show() and
        // cancelling is disabled, so only the close and confirm views dismiss it.
        val dialog = AlertDialog.Builder(mContext, R.style.DialogNoBackground).create()
        val window = dialog.window
        dialog.show()
        window!!.setContentView(R.layout.dialog_vip_tip_dialog)
        dialog.setCancelable(false)
        // With isOpen true the layout's own texts stay. With false they are replaced by the
        // already-VIP wording, and the VIP row click passes false for VIP users.
        if (!isOpen) {
            val tvTitle = window.findViewById<TextView>(R.id.tvTitle)
            val tvContent = window.findViewById<TextView>(R.id.tvContent)
            tvTitle.text = "您已经是尊贵的vip用户"
            tvContent.text = "所有功能会员特权已开启，\n尽情去使用吧!"
        }
        val ivClose = window.findViewById<View>(R.id.ivClose)
        ivClose.setOnClickListener { v: View? -> dialog.dismiss() }
        val ivConfirm = window.findViewById<View>(R.id.ivConfirm)
        ivConfirm.setOnClickListener { v: View? -> dialog.dismiss() }
    }

    /**
     * 刷新用户信息
     *
     * @param avatr 头像
     */
    private fun refreshUserInfo(avatr: String) {
        // Nickname and ID come from the store, not from the argument; only the avatar URL comes
        // from the parameter. Callers must therefore write the store first, as the user-info
        // observer does.
        mBinding!!.tvNickName.text = UserMKHelper.getString("APP_NICK_NAME")
        mBinding!!.tvUserId.text = "ID " + UserMKHelper.getString("APP_USER_ID")
        // For WeChat-logged-in users the three views get empty listeners, which replaces any
        // login-dialog listeners set by an earlier call in the other branch.
        if (UserMKHelper.getBoolean("APP_IS_WX_LOGIN", false)) {
            Glide.with(mContext).load(avatr).into(mBinding!!.ivAvatar)
            mBinding!!.ivAvatar.setOnClickListener { v: View? -> }
            mBinding!!.tvNickName.setOnClickListener { v: View? -> }
            mBinding!!.tvUserId.setOnClickListener { v: View? -> }
        } else {
            // Users who are not logged in get the default avatar, and tapping the avatar, name or
            // ID opens the login dialog.
            mBinding!!.ivAvatar.setImageResource(R.mipmap.ic_default_user_avatar)
            mBinding!!.ivAvatar.setOnClickListener { v: View? -> showLoginDialog() }
            mBinding!!.tvNickName.setOnClickListener { v: View? -> showLoginDialog() }
            mBinding!!.tvUserId.setOnClickListener { v: View? -> showLoginDialog() }
        }
    }

    /**
     * 更新Vip状态
     */
    private fun updateVipState() {
        // vipDate defaults to an empty string, so a VIP with no stored date shows the expiry label
        // with nothing after it.
        val isVip = UserMKHelper.getBoolean("APP_IS_VIP", false)
        val vipDate = UserMKHelper.getStringOrDefault("APP_VIP_DATE", "")
        if (isVip) {
            mBinding!!.vipInfoView.visibility = View.VISIBLE
            mBinding!!.vipOpenView.visibility = View.GONE
            mBinding!!.tvVipDesc.text = "有效期至：$vipDate"
        } else {
            mBinding!!.vipInfoView.visibility = View.GONE
            mBinding!!.vipOpenView.visibility = View.VISIBLE
            mBinding!!.tvVipDesc.text = "解锁全部专属特权"
        }
    }

    override fun getViewModelClass(): Class<MeViewModel> = MeViewModel::class.java

    /**
     * Registers every row's listener. Rows that depend on login or VIP state read UserMKHelper at
     * click time, so they follow the latest stored values.
     */
    override fun clickListener() {

        // 我的 用户信息入口点击
        mBinding!!.userInfoItem.setOnClickListener { v: View? ->
            navigateTo(
                UserInfoActivity::class.java
            )
        }
        // 我的 - 素材
        mBinding!!.mySucaiItem.setOnClickListener { v: View? ->
            navigateTo(
                MySucaiActivity::class.java
            )
        }
        // 我的 - 作品
        mBinding!!.myWorksItem.setOnClickListener { v: View? ->
            navigateTo(
                MineWorksActivity::class.java
            )
        }
        // 我的 我的宝贝点击
        mBinding!!.myBabyItem.setOnClickListener { v: View? -> showMyBabyDialog() }
        // 我的 我的客服点击
        mBinding!!.serviceItem.setOnClickListener { v: View? -> showServiceDialog() }
        // 我的 性别点击
        mBinding!!.sexItem.setOnClickListener { v: View? -> showSexDialog() }
        // 我的 手机号绑定点击 - 根据绑定状态显示不同操作
        mBinding!!.phoneBindItem.setOnClickListener { v: View? ->
            val userPhone = UserMKHelper.getStringOrDefault("APP_USER_PHONE", "")
            // A missing phone reads as "" and counts as unbound. It opens phone login with
            // isBind=true; a stored phone starts the two-step unbind flow instead.
            if (TextUtils.isEmpty(userPhone)) {
                // 未绑定手机号，跳转到登录页
                val bundle = Bundle().apply {
                    putBoolean("isBind", true)
                }
                navigateTo(PhoneLoginActivity::class.java, bundle)
            } else {
                // 已绑定手机号，显示解绑弹窗
                showCancelBindDialog()
            }
        }
        // 我的 意见反馈点击
        mBinding!!.feedbackItem.setOnClickListener { v: View? -> navigateTo(FeedBackActivity::class.java) }
        // 我的 用户协议点击
        mBinding!!.userAgreementItem.setOnClickListener { v: View? ->
            val intent = Intent(
                context,
                WebViewActivity::class.java
            )
            // The page title and address go to WebViewActivity as the title and url extras.
            intent.putExtra("title", "用户协议")
            intent.putExtra("url", Constants.getUserAgreementUrl())
            startActivity(intent)
        }
        // 我的 隐私协议点击
        mBinding!!.privacyPolicyItem.setOnClickListener { v: View? ->
            val intent = Intent(
                context,
                WebViewActivity::class.java
            )
            intent.putExtra("title", "隐私协议")
            intent.putExtra("url", Constants.getPrivacyPolicyUrl())
            startActivity(intent)
        }
        // 我的 关于我们点击
        mBinding!!.aboutUsItem.setOnClickListener { v: View? -> navigateTo(AboutUsActivity::class.java) }
        // 我的 通知点击
        mBinding!!.noticeItem.setOnClickListener { v: View? -> navigateTo(NoticeListActivity::class.java) }
        // 我的 VIP权限点击
        mBinding!!.vipItem.setOnClickListener { v: View? ->
            val isVip = UserMKHelper.getBoolean("APP_IS_VIP", false)
            // VIP users get the tip dialog with false, which swaps in the already-VIP text. Others
            // go to the purchase page with user_center stored under the source key from Constants.
            if (isVip) {
                showVipTipDialog(false)
            } else {
                val bundle = Bundle().apply {
                    putString(Constants.getVipSourceKey(), "user_center")
                }
                navigateTo(
                    VipOpenActivity::class.java,
                    bundle
                )
            }
        }
    }

    /**
     * Each LiveData is observed with the fragment as lifecycle owner. The coroutines only register
     * the observers, and callbacks fire on later value changes.
     */
    override fun observeViewModel() {
        lifecycleScope.launch {
            viewModel.getMsgState().observe(this@MeFragment) { it: MsgStateBean? ->
                it?.let {
                    // is_remind alone decides whether the notice badge is visible. A null state
                    // leaves the badge as it was.
                    if (it.is_remind) {
                        // 有推送信息
                        mBinding!!.noticeDot.visibility = View.VISIBLE
                    } else {
                        // 无推送信息
                        mBinding!!.noticeDot.visibility = View.GONE
                    }
                }
            }
        }
        lifecycleScope.launch {
            // 观察签到状态结果
            viewModel.getSignState().observe(this@MeFragment) { it: SignStateBean? ->
                it?.let {
                    it.status.toString()
                    // Status 1 ends polling at once. Otherwise the count rises: results 0,0,0 give
                    // counts 1,2,3, and each schedules another query. A fourth non-1 result makes
                    // the count 4, so polling stops, the host dialog is closed and user info is
                    // fetched anyway.
                    if (it.status == 1) {
                        signRetryCount = 0
                        // 停止轮询并关闭弹窗
                        (activity as MainActivity).dismissDialog()
                        // 刷新用户信息
                        viewModel.requestUserInfo()
                    } else {
                        // 继续轮询（最多3次，每次等待2秒）
                        signRetryCount++
                        if (signRetryCount <= 3) {
                            // Handler() binds to the calling thread's looper. The observer runs on
                            // the main thread, so querySignState runs there 2000 ms later, and its
                            // result comes back into this same observer.
                            Handler().postDelayed({ viewModel.querySignState() }, 2000)
                        } else {
                            signRetryCount = 0
                            // 达到最大重试次数，关闭弹窗
                            (activity as MainActivity).dismissDialog()
                            // 刷新用户信息
                            viewModel.requestUserInfo()
                        }
                    }
                }
            }
        }
        lifecycleScope.launch {
            // 获取用户信息
            viewModel.getUserVisitor().observe(this@MeFragment) { it: UserVisitorBean? ->
                it?.let {
                    // Every field is stored before updateVipState and refreshUserInfo run, because
                    // both read their values from UserMKHelper rather than from this bean.
                    // is_attribute is stored as a boolean that is true only when it equals 1.
                    UserMKHelper.put(
                        "APP_IS_VIP",
                        it.user_info.is_vip
                    )
                    UserMKHelper.put(
                        "APP_VIP_DATE",
                        it.user_info.vip_date
                    )
                    UserMKHelper.put(
                        "APP_USER_AVATAR",
                        it.user_info.avatar
                    )
                    UserMKHelper.put(
                        "APP_NICK_NAME",
                        it.user_info.nickname
                    )
                    UserMKHelper.put(
                        "APP_IS_GUIYIN",
                        it.user_info.is_attribute == 1
                    )
                    UserMKHelper.put(
                        "APP_USER_PHONE",
                        it.user_info.phone
                    )

                    // 更新VIP状态显示
                    updateVipState()
                    // The avatar is passed directly, while nickname and ID are read back from the
                    // values just stored.
                    refreshUserInfo(it.user_info.avatar)
                }
            }
        }
        lifecycleScope.launch {
            // 登录结果
            viewModel.getLoginResult().observe(this@MeFragment) { it: Boolean? ->
                it?.let {
                    // A false result is ignored here: no toast is shown and the dialog stays open.
                    if (it) {
                        Toaster.show("登录成功")
                        // The dialog is dismissed and user info re-requested only while the login
                        // dialog is still showing.
                        loginDialog?.let { dialog ->
                            if (dialog.dialog?.isShowing == true) {
                                loginDialog?.dismiss()
                                // The user-info result arrives through the getUserVisitor observer
                                // above, which stores the fields and redraws the header.
                                viewModel.requestUserInfo()
                            }
                        }
                    }
                }
            }
        }
        lifecycleScope.launch {
            // 取消绑定结果
            viewModel.getCancelBindResult().observe(this@MeFragment) { it: Boolean? ->
                it?.let {
                    // 清除本地手机号缓存
                    UserMKHelper.put("APP_USER_PHONE", "")
                    // Any non-null result clears the stored phone. The phone row then treats the
                    // account as unbound and offers phone login on the next tap.
                    Toaster.show("取消绑定成功")
                }
            }
        }
        lifecycleScope.launch {
            // 设置性别结果
            viewModel.getSexResult().observe(this@MeFragment) { it: SexBean? ->
                it?.let {
                    // 保存性别到本地
                    UserMKHelper.put("APP_USER_SEX", it.sex)
                    // The sex value is saved before MainActivity is told, so its onSexChanged
                    // handling can read the stored value.
                    Toaster.show("性别修改成功")
                    (activity as MainActivity).onSexChanged()
                }
            }
        }
    }

    /**
     * Runs each time the screen returns. VIP state and the badge are refreshed, and logged-in
     * users fetch fresh info whose observer redraws the header.
     */
    override fun onResume() {
        super.onResume()

        // 更新VIP状态
        updateVipState()
        // 获取通知信息
        viewModel.queryMsgState()
        // 如果已登录则获取用户信息
        if (UserMKHelper.getBoolean("APP_IS_WX_LOGIN", false)) {
            viewModel.requestUserInfo()
        } else {
            // The empty avatar is never loaded, because this branch runs only when APP_IS_WX_LOGIN
            // is false and refreshUserInfo then uses the default image.
            refreshUserInfo("")
        }
    }

    /**
     * Login events are observed with this fragment as lifecycle owner. An event whose string form
     * is empty is ignored, and any other token starts wechatLogin, whose result reaches the
     * login-result observer.
     */
    override fun startOperate() {
        // 监听微信登录成功的消息
        LiveEventBus.get("event_wx_login").observe(this) { token: Any ->
            if (!TextUtils.isEmpty(token.toString())) {
                viewModel.wechatLogin(token.toString())
            }
        }

        // Draws the header from stored values, with an empty avatar, before any user-info response
        // arrives.
        refreshUserInfo("")
    }

    private fun showLoginDialog() {
        // The returned dialog is kept so the login-result observer can test whether it is still
        // showing before dismissing it and re-fetching user info.
        loginDialog = WechatLoginDialog.show(
            mContext,
            1,
            object : WechatLoginDialog.Callback {
                override fun onWechatLogin(map: Map<String?, String>) {
                }

                override fun onPhoneLogin() {
                }
            })
    }
}

/*
 * Renders the user's profile page and routes its menu rows to other screens. startOperate and
 * onResume ask MineViewModel for data. The observers copy the results into the plain fields and
 * views, and the click handlers read those fields later. Until the matching load returns, the
 * customer dialog and the phone number are empty. The profile and VIP card come from
 * MainViewModel's retentionLiveData, scoped to the host activity. A bound-phone cancel clears
 * phone and reposts the retention config.
 */
package com.selvoto.hyanbao.mine

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.selvoto.common.Constants
import com.selvoto.common.base.BaseFragment
import com.selvoto.common.ext.isSignedIn
import com.selvoto.common.ext.setOnFastClickListener
import com.selvoto.common.magager.UserManager
import com.selvoto.hyanbao.MainViewModel
import com.selvoto.hyanbao.R
import com.selvoto.hyanbao.databinding.FragmentMineBinding
import com.selvoto.hyanbao.dialog.CustomerDialog
import com.selvoto.hyanbao.dialog.EdSexDialog
import com.selvoto.hyanbao.dialog.PayErrorDialog
import com.selvoto.hyanbao.login.WxLoginActivity
import com.selvoto.hyanbao.mine.activity.AboutUsActivity
import com.selvoto.hyanbao.mine.activity.EquityExchangeActivity
import com.selvoto.hyanbao.mine.activity.FeedbackActivity
import com.selvoto.hyanbao.mine.activity.MaterialActivity
import com.selvoto.hyanbao.mine.activity.MessagesActivity
import com.selvoto.hyanbao.mine.activity.MyWorkActivity
import com.selvoto.hyanbao.mine.activity.UserInformationActivity
import com.selvoto.hyanbao.pay.PayActivity
import com.selvoto.hyanbao.pay.PaymentEvent
import com.selvoto.hyanbao.utils.QQHelper
import com.selvoto.hyanbao.webview.WebViewActivity
import com.selvoto.umeng.UmengClient
import unnamed.BindPhoneDialog
import unnamed.CancelBindPhoneDialog

@SuppressLint("SetTextI18n")
class MineFragment : BaseFragment<FragmentMineBinding, MineViewModel>() {
    /**
     * Filled only by the versionUpdate observer; before checkVersion answers, the contact dialog
     * copies an empty string.
     */
    var qq: String = ""
    var onlineUrl = ""
    /**
     * Filled by the payList observer and passed to CustomerDialog.setStartTime.
     */
    var onlineTime = ""
    /**
     * Dialed as "tel:$phoneNum", so an empty value opens the dialer with no number.
     */
    var phoneNum = ""
    /**
     * Passed to CustomerDialog.setEndTime, not paired with onlineTime.
     */
    var phoneTime = ""

    /**
     * An empty value means no bound phone and picks the direct path in the equity exchange
     * handler. It is reset by the retention observer and by cancelMobileEvent.
     */
    var phone = ""
    var wechatPublicAccount = ""

    var isInitialized = false
    override fun getViewModel(): Class<MineViewModel> = MineViewModel::class.java

    override fun clickListener() {
        // For signed-in users, a tap on the header does nothing.
        mBinding.constraintLayout.setOnFastClickListener {
            if (isSignedIn()) {
                return@setOnFastClickListener
            }
            startActivity(Intent(requireActivity(), WxLoginActivity::class.java))
        }

        //素材中心
        mBinding.conMaterial.setOnFastClickListener {
            startActivity(Intent(
                requireActivity(), MaterialActivity::class.java
            ))
        }

        // 制作历史
        mBinding.conMyPhoto.setOnFastClickListener {
            startActivity(Intent(requireActivity(), MyWorkActivity::class.java))
        }

        // 关于我们
        mBinding.conAboutUs.setOnFastClickListener {
            startActivity(Intent(requireActivity(), AboutUsActivity::class.java))
        }

        // 联系客服
        mBinding.conContactCustomerService.setOnFastClickListener {
            // The first callback opens the dialer with phoneNum. The second copies qq to the
            // clipboard through QQHelper and then opens QQ.
            val dialog = CustomerDialog(
                callback = {
                    val intent = Intent()
                    //设置动作为打电话
                    intent.setAction(Intent.ACTION_DIAL)
                    //设置data
                    intent.setData(Uri.parse("tel:$phoneNum"));
                    startActivity(intent);
                },
                onGoGetInTouch = {
                    QQHelper.copyQqNumber(requireActivity(), qq)
                    QQHelper.openQqHome(requireActivity())
                })
            // The times go in once the dialog's view exists.
            dialog.showNow(requireActivity().supportFragmentManager, "CustomerDialog")
            // Both values come from the last payList result, so they stay empty if fetchPayList
            // has not delivered yet.
            dialog.setStartTime(onlineTime)
            dialog.setEndTime(phoneTime)
        }

        // 意见反馈
        mBinding.conFeedback.setOnFastClickListener {
            startActivity(Intent(requireActivity(), FeedbackActivity::class.java))
        }

        // 设置
        mBinding.ivSetUp.setOnFastClickListener {
            startActivity(Intent(requireActivity(), UserInformationActivity::class.java))
        }

        //用户协议
        mBinding.conUserAgreement.setOnFastClickListener {
            WebViewActivity.startWithUrl(
                requireContext(),
                Constants.agreementUrl,
                "用户协议"
            )
        }

        //隐私政策
        mBinding.conPrivacyPolicy.setOnFastClickListener {
            WebViewActivity.startWithUrl(
                requireContext(),
                Constants.privacyUrl,
                "隐私政策"
            )
        }

        // 立即开通
        mBinding.activateItNow.setOnFastClickListener {
            // For VIP users a tap does nothing. This check reads UserManager, while the button's
            // visibility is set from the retention data's is_vip.
            if (!UserManager.isVip()) {
                PayActivity.launch(requireActivity(), PaymentEvent.USER_CENTER, "mine")
            }
        }

        // 消息通知
        mBinding.conMessageNotifications.setOnFastClickListener {
            startActivity(Intent(requireActivity(), MessagesActivity::class.java))
        }


        // 更改性别
        mBinding.conGender.setOnFastClickListener {
            // 更改后重启应用
            EdSexDialog {
                // Builds this app's own launch intent so the app can come back after the process
                // ends.
                val restartIntent =
                    requireContext().applicationContext.packageManager.getLaunchIntentForPackage(
                        requireContext().applicationContext.packageName
                    )
                // NEW_TASK with CLEAR_TOP starts the launcher activity fresh instead of stacking
                // it on the current screens.
                restartIntent?.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                startActivity(restartIntent!!)
                // Ends the process right after the relaunch request, so the app restarts in a new
                // process and does not reuse in-memory state.
                Runtime.getRuntime().exit(0)
            }.show(
                requireActivity().supportFragmentManager,
                System.currentTimeMillis().toString()
            )
        }

        //权益兑换
        mBinding.conEquityExchange.setOnFastClickListener {
            // With no bound phone the exchange screen opens directly. Otherwise a dialog shows the
            // bound number and the public account; its action opens a cancel dialog whose confirm
            // calls cancelMobile.
            if (phone.isEmpty()) {
                startActivity(Intent(requireActivity(), EquityExchangeActivity::class.java))
            } else {
                BindPhoneDialog.invoke(
                    requireActivity(), "您绑定的手机号", phone,
                    wechatPublicAccount
                ) {
                    CancelBindPhoneDialog.invoke(requireActivity()) {
                        viewModel.cancelMobile()
                    }
                }
            }
        }

    }

    override fun observeViewModel() {

        // Keeps only the kefu fields of the pay list for the contact dialog.
        viewModel.payList.observe(this) {
            onlineUrl = it.data.kefu.online_url
            onlineTime = it.data.kefu.online_time
            phoneNum = it.data.kefu.phone_num
            phoneTime = it.data.kefu.phone_time
        }

        viewModel.messagesStatus.observe(this) {
            // Shows the message dot when isRemind is true and removes it from layout otherwise.
            if (it.isRemind) {
                mBinding.ivMessageRotundity.visibility = View.VISIBLE
            } else {
                mBinding.ivMessageRotundity.visibility = View.GONE
            }
        }

        // Using the activity as owner shares this MainViewModel with the activity and any other
        // fragment that asks the same way.
        val mainViewModel = ViewModelProvider(requireActivity())[MainViewModel::class.java]
        mainViewModel.retentionLiveData.observe(this) {
            // A null value leaves the header and VIP card as they were.
            if (it != null){
                mBinding.tvName.text = it.data.nickname
                mBinding.tvContent.text =  "ID ${it.data.user_id}"
                Glide.with(requireActivity()).load(it.data.avatar)
                    .placeholder(R.mipmap.icon_login_tx)
                    .into(mBinding.rImg)
                UserManager.updateCardSign(it.data.is_card_sign)
                // Falls back to empty, so a missing phone sends later exchange taps straight to
                // EquityExchangeActivity.
                phone = it.data?.phone ?: ""
                wechatPublicAccount = it.data?.weixin_gongzhonghao ?: ""
                // The VIP branch shows the expiry date and hides the activate button. The other
                // branch shows the sales text and the button. Both set the text colors and the two
                // backgrounds, so switching state fully repaints the card.
                if (it.data.is_vip) {
                    mBinding.vipText.text = "尊贵特权VIP"
                    mBinding.textView.text = "有效期至：${it.data.vip_date}"
                    mBinding.activateItNow.visibility = View.GONE
                    mBinding.tvVipMember.visibility = View.VISIBLE
                    mBinding.vipText.setTextColor(Color.parseColor("#582B16"))
                    mBinding.textView.setTextColor(Color.parseColor("#522F1C"))
                    mBinding.imageView.setBackgroundResource(R.mipmap.img_vip_kt)
                    mBinding.constraintLayout2.setBackgroundResource(R.mipmap.img_vip_kt_bg)
                } else {
                    mBinding.vipText.text = "开通VIP会员"
                    mBinding.textView.text = "解锁全部专属特权"
                    mBinding.activateItNow.visibility = View.VISIBLE
                    mBinding.tvVipMember.visibility = View.GONE
                    mBinding.vipText.setTextColor(Color.parseColor("#ff301658"))
                    mBinding.textView.setTextColor(Color.parseColor("#ff6035a4"))
                    mBinding.imageView.setBackgroundResource(com.selvoto.common.R.mipmap.image_vip_hg)
                    mBinding.constraintLayout2.setBackgroundResource(com.selvoto.common.R.mipmap.icon_mine_bg_vip)
                }
            }

        }

        viewModel.userGignStatus.observe(this) {
            // Status 1 asks the view model to post the retention config. Status 2 shows a payment
            // failure dialog whose button only dismisses it. Any other status is ignored.
            when (it.status) {
                1 -> {
                    viewModel.postRetentionConf()
                }
                2 -> {
                    val dialog = PayErrorDialog()
                    dialog.setTitle("支付失败")
                    dialog.setMessage("重新支付")
                    dialog.setOnButtonClickListener {
                        dialog.dismiss()
                    }
                    dialog.show(requireActivity().supportFragmentManager, "payErrorDialog")
                }
            }
        }

        viewModel.versionUpdate.observe(this) {
            qq = it.qq
        }

        viewModel.cancelMobileEvent.observe(this) {
            // Cleared at once, so the next exchange tap opens the exchange screen even before the
            // reposted config arrives.
            phone = ""
            viewModel.postRetentionConf()
        }

    }

    override fun onPause() {
        super.onPause()
        // Reports a page name to Umeng when the fragment leaves the foreground.
        UmengClient().trackPageStart("InOutFreagment")
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, for example after returning from PayActivity, so the status
        // observer may show the failure dialog again each time status 2 comes back.
        viewModel.fetchUserGignStatus()
        UmengClient().trackPageStart("InMineFreagment")
    }

    override fun startOperate() {
        // Starts the three loads that fill the message dot, the kefu fields and qq.
        viewModel.fetchMsgStatus()
        viewModel.fetchPayList()
        viewModel.checkVersion()
    }
}

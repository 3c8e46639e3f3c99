/*
 * Shows the signed-in user's avatar and phone number and offers sign-out and account cancellation.
 * Each onResume requests retention config through postRetentionConf, and retentionLiveData fills
 * the views from the result. Both sign-out and confirmed cancellation call cancelWxlogin. Its
 * result drives cancelWxloginResult, whose observer requests a visitor login, clears UserMKHelper
 * and closes the screen.
 */
package com.selvoto.hyanbao.mine.activity

import android.os.Bundle
import android.view.View
import com.bumptech.glide.Glide
import com.gcwl.common.utlis.AppMkHelper
import com.gcwl.common.utlis.UserMKHelper
import com.selvoto.common.base.BaseMvvmActivity
import com.selvoto.common.ext.isSignedIn
import com.selvoto.common.ext.setOnFastClickListener
import com.selvoto.common.magager.UserManager
import com.selvoto.hyanbao.R
import com.selvoto.hyanbao.databinding.ActivityUserInformationBinding
import com.selvoto.hyanbao.dialog.CommonDialog
import com.selvoto.hyanbao.mine.MineViewModel

/**
 * 用户信息页面
 */
class UserInformationActivity : BaseMvvmActivity<ActivityUserInformationBinding, MineViewModel>() {

    override fun getViewModelClass() = MineViewModel::class.java

    override fun initView(savedInstanceState: Bundle?) {
        // 点击事件
        initClickListeners()

    }

    override fun observeViewModel() {
        viewModel.cancelWxloginResult.observe(this){
           // 清除 所有的数据缓存
            viewModel.loginAsVisitor(AppMkHelper.mk(AppMkHelper.oaidKey()), AppMkHelper.mk(AppMkHelper.bdDidKey()))
            UserMKHelper.clear()
            finish()

        }
        viewModel.retentionLiveData.observe(this){
            // A null result is ignored, so the views keep whatever they showed before.
            if (it!=null){
                Glide.with(this).load(it.data.avatar).placeholder(R.mipmap.icon_login_tx).into(mBinding.avatarImage)
                // Every refresh writes is_card_sign into the shared UserManager as well as
                // updating this screen.
                UserManager.updateCardSign(it.data.is_card_sign)
                mBinding.phoneNumberText.text = it.data.phone
            }
        }
    }


    override fun onResume() {
        super.onResume()
        // Requesting on every resume reloads the avatar and phone each time the user returns to
        // this page.
        viewModel.postRetentionConf()
        // Account actions are shown only when isSignedIn() is true, matching the button guards
        // below.
        if (!isSignedIn()) {
            mBinding.accountLayout.visibility = View.GONE
        } else {
            mBinding.accountLayout.visibility = View.VISIBLE
        }
    }

    fun initClickListeners() {
        // 退出账号点击事件
        mBinding.signOutText.setOnFastClickListener {
            // Taps do nothing when signed out. Sign-out skips the dialog and goes straight to
            // cancelWxlogin.
            if (isSignedIn()) viewModel.cancelWxlogin()
        }

        // 注销账号点击事件
        mBinding.cancelAccountText.setOnFastClickListener {
            if (isSignedIn()) {
                CommonDialog.show(
                    supportFragmentManager,
                    "注销账号", "为防止误操作，请确认是否注销账号并确认注销后的影响。" +
                            "注销账号为不可恢复的操作，注销成功后该账号信息被删除。",
                    "取消", "确认注销",
                    {
                    },
                    {
                        // This runs only from the confirm button, since the cancel callback is
                        // empty. It reuses the sign-out request, so the same observer handles both
                        // outcomes.
                        viewModel.cancelWxlogin()
                    }
                )
            }
        }
    }

}

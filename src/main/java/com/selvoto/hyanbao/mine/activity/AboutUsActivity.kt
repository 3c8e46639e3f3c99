/*
 * Runs the about page: on start it asks the view model for version data, and the observer stores
 * that record and fills the version label. Tapping the version row compares the stored record's
 * version with the installed version name, then either shows a toast or opens the update dialog.
 * Tapping the subscription row opens the subscription details page. The record arrives
 * asynchronously, so taps before it arrives take the toast branch.
 */
package com.selvoto.hyanbao.mine.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.hjq.toast.Toaster
import com.selvoto.common.base.BaseMvvmActivity
import com.selvoto.common.bean.VersionUpdateBean
import com.selvoto.common.ext.setOnFastClickListener
import com.selvoto.common.utils.UtilsApp
import com.selvoto.hyanbao.databinding.ActivityAboutUsBinding
import com.selvoto.hyanbao.dialog.UpdateVersionDialog
import com.selvoto.hyanbao.mine.MineViewModel

/**
 * 关于我们
 */
class AboutUsActivity : BaseMvvmActivity<ActivityAboutUsBinding, MineViewModel>() {
    /**
     * Null until the first versionUpdate emission; each later emission replaces it.
     */
    private var versionInfo: VersionUpdateBean? = null
    override fun getViewModelClass() = MineViewModel::class.java
    override fun initView(savedInstanceState: Bundle?) {
        viewModel.checkVersion()
        bindClickListeners()
    }

    private fun bindClickListeners() {
        mBinding.conSubscriptionDetails.setOnFastClickListener {
            startActivity(Intent(this, SubscriptionDetailsActivity::class.java))
        }
        mBinding.conVersionInformation.setOnFastClickListener {
            checkVersionUpdate(it)
        }
    }

    private fun checkVersionUpdate(view: View) {
        val info = versionInfo
        // currVersion echoes the version this app sent; version is the server's newest.
        val currVer = info?.version
        val nowVer = UtilsApp.getVersionName().toString()
        // A missing record and a matching version both show the same toast; e.g. record "1.2.0"
        // against installed "1.2.0" toasts, while "1.3.0" opens the dialog.
        if (info == null || currVer == nowVer) {
            Toaster.show("已是最新版本")
        } else {
            // The last argument is true only when model equals 1.
            UpdateVersionDialog.show(
                this,
                info.remark ?: "",
                info.downloadUrl ?: "",
                "V${info.version ?: ""}",
                info.model == 1
            )
        }
    }

    override fun observeViewModel() {
        viewModel.versionUpdate.observe(this) {
            // The label shows currVersion, the version this app sent.
            mBinding.versionNumber.text = "V${it.currVersion}"
            versionInfo = it
        }
    }
}

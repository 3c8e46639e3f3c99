/*
 * Lets the user type text over an image passed in the intent extra "image" and export the result.
 * Each edit rebuilds a text sticker inside viewBack. The make button then locks the sticker, hides
 * the editor and enables save and share, which both capture viewBack as a bitmap. The state field
 * records progress and decides whether back asks to save. Non-VIP users get videoCompleteDialog
 * instead of saving or sharing, and onResume closes that dialog once the user is VIP.
 */
package com.selvoto.hyanbao.surnameavatar

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.RelativeLayout
import com.hjq.toast.Toaster
import com.selvoto.common.base.BaseMvvmActivity
import com.selvoto.common.ext.loadImage
import com.selvoto.common.ext.setGone
import com.selvoto.common.ext.setOnFastClickListener
import com.selvoto.common.ext.setVisible
import com.selvoto.common.magager.UserManager
import com.selvoto.hyanbao.R
import com.selvoto.hyanbao.databinding.ActivityMakeAvatarBinding
import com.selvoto.hyanbao.dialog.NoVideoCompleteDialog
import com.selvoto.hyanbao.dialog.SaveTipsDialog
import com.selvoto.hyanbao.home.MakeVideoViewModel
import com.selvoto.hyanbao.utils.ImageUtils
import com.selvoto.hyanbao.utils.WxLoginHelper
import com.selvoto.hyanbao.view.TextStickerView
import com.selvoto.umeng.UmengClient

class MakeALastNameActivity : BaseMvvmActivity<ActivityMakeAvatarBinding, MakeVideoViewModel>() {
    /**
     * Progress flag: 0 until the make button runs with text, 1 after it and after onResume closes
     * the VIP dialog, and 2 once a save has run. Only 1 makes back show the save prompt.
     */
    var state: Int = 0

    override fun getViewModelClass(): Class<MakeVideoViewModel> {
        return MakeVideoViewModel::class.java
    }

    override fun initView(savedInstanceState: Bundle?) {
        mBinding .imBm.loadImage(intent.getStringExtra("image"))
        mBinding .title.setBackIcon(R.mipmap.icon_del)

        initMakeItNow()
        // Each change replaces the sticker rather than updating it, so the drawn text always
        // matches the full current content of the field.
        mBinding .etProblemDescription.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // textSticker always refers to the sticker created for the latest text change;
                // the previous one is removed so only the current text is drawn.
                if (::textSticker.isInitialized) mBinding.viewBack.removeView(textSticker)
                // The qualified this is needed because inside the object expression this refers to
                // the TextWatcher.
                textSticker = TextStickerView(this@MakeALastNameActivity)
                textSticker.setText(mBinding.etProblemDescription.text.toString())
                textSticker.layoutParams = RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT
                )
                textSticker.centerInContainer(mBinding .viewBack)
                mBinding .viewBack.addView(textSticker)
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })

        mBinding .include.textualDescription.setVisibility(View.GONE)

    }

    override fun observeViewModel() {}

    fun initMakeItNow() {
        // The save and share listeners are attached inside this handler, so they are wired only
        // after a make with non-empty text; a repeated make just replaces them.
        mBinding .include.makeItNow.setOnFastClickListener {
            // With empty text nothing changes and state stays 0.
            if (!TextUtils.isEmpty(mBinding .etProblemDescription.text.toString())) {
                try {
                    // Locks the sticker in place. textSticker is lateinit, so if no sticker was
                    // ever created the access throws and the catch ignores it.
                    textSticker.setTouch(false)
                } catch (_: Exception) {
                }
                UmengClient().trackPageStart("click_make_name_head")
                state = 1
                mBinding .calView1.setVisible()
                mBinding .etProblemDescription.setGone()
                mBinding.include.root.setGone()
                mBinding.imSave.setOnFastClickListener {
                    // Non-VIP users see the completion dialog instead of a save. The VIP branch
                    // sets state to 2 so back no longer prompts.
                    if (!UserManager.isVip()) {
                        // Showing is posted through the title view so the dialog opens on a later
                        // main-thread pass rather than inside the click callback.
                        mBinding .title.post {
                            videoCompleteDialog.show(
                                supportFragmentManager,
                                "videoCompleteDialog"
                            )
                        }
                    } else {
                        Toaster.show("图片已保存到相册")
                        state = 2
                        // The bitmap is taken from viewBack, the container the text sticker was
                        // added to, so the saved image includes the text.
                        ImageUtils.saveBitmapToGallery(this, ImageUtils.getViewBitmap(mBinding .viewBack))
                    }
                }
                mBinding .llShare.setOnFastClickListener {
                    if (!UserManager.isVip()) {
                        mBinding .title.post {
                            videoCompleteDialog.show(
                                supportFragmentManager,
                                "videoCompleteDialog"
                            )
                        }
                    } else {
                        WxLoginHelper.shareImage(ImageUtils.getViewBitmap(mBinding .viewBack))
                    }
                }

            }
        }
    }

    lateinit var textSticker: TextStickerView

    /**
     * One dialog instance is kept for the whole activity, so onResume checks isAdded on the same
     * object that the save, share and back paths show.
     */
    var videoCompleteDialog = NoVideoCompleteDialog("头像已完成", "touxiang")

    override fun onBackPressed() {
        // For example, after make but before any save, state is 1 and back opens SaveTipsDialog;
        // at 0 or 2 the activity closes normally.
        if (state == 1) {
            showSaveDialog()
        } else {
            super.onBackPressed()
        }
    }

    fun showSaveDialog() {
        SaveTipsDialog { tag ->
            when (tag) {
                // Tag 0 leaves without saving; tag 1 follows the same VIP check as the save
                // button.
                0 -> {
                    finish()
                }

                1 -> {
                    if (!UserManager.isVip()) {
                        mBinding .title.post {
                            videoCompleteDialog.show(
                                supportFragmentManager,
                                "videoCompleteDialog"
                            )
                        }
                    } else {
                        state = 2
                        Toaster.show("图片已保存到相册")
                        ImageUtils.saveBitmapToGallery(this, ImageUtils.getViewBitmap(mBinding .viewBack))
                    }
                }
            }
        }.show(supportFragmentManager, "SaveTipsDialog")
    }

    override fun onResume() {
        super.onResume()
        // If the dialog is still attached and the user is now VIP, it is closed and state is set
        // back to 1 so back still offers to save. dismissAllowingStateLoss does not throw if the
        // fragment manager has already saved its state.
        if (videoCompleteDialog.isAdded) {
            if (UserManager.isVip()) {
                videoCompleteDialog.dismissAllowingStateLoss()
                state = 1
            }
        }
    }
}

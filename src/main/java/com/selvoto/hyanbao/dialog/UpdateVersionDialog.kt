/*
 * Shows an app-update prompt with the version name and release notes, and on confirm downloads the
 * APK through UpdateManager while a progress bar and percentage text take the place of the button
 * row. The content, URL, version and force flag are fixed at construction, and the companion show
 * builds an instance and attaches it to the activity's fragment manager. forceUpdate drives two
 * places: onCreateView hides the close button and onStart makes the dialog non-cancelable. The
 * download pipeline's doOnNext updates the views on each progress value, and onComplete restores
 * the button row.
 */
package com.selvoto.hyanbao.dialog

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import com.hjq.toast.Toaster
import com.selvoto.common.apk.UpdateManager
import com.selvoto.common.base.BaseDialogFragment
import com.selvoto.common.ext.setGone
import com.selvoto.common.ext.setInvisible
import com.selvoto.common.ext.setOnFastClickListener
import com.selvoto.common.ext.setVisible
import com.selvoto.hyanbao.databinding.DialogUpdateVersionBinding

class UpdateVersionDialog(private val updateContent: String = "", private val apkUrl: String = "", private val versionName: String = "", private val forceUpdate: Boolean = false) : BaseDialogFragment() {

    private lateinit var binding: DialogUpdateVersionBinding

    /**确认修改 */
    private fun onConfirmClick(view: View) {
        if (TextUtils.isEmpty(apkUrl)) {
            Toaster.show("下载链接异常")
            return
        }
        // A download starts only while UpdateManager.downloadProgress is 0; any other value makes
        // the tap do nothing, so no second download is started.
        if (UpdateManager.downloadProgress == 0) {
            // doOnNext runs for each emitted percentage before the observer sees it. For example,
            // an emission of 42 sets the bar to 42 and the text to "正在下载 42%". setInvisible keeps
            // the row's space, so the layout does not jump.
            UpdateManager.startDownload(requireActivity(), apkUrl).doOnNext {
                binding.llView.setInvisible()
                binding.progressBar.setVisible()
                binding.progressBar.progress = it
                binding.tvUpdateProgress.setVisible()
                binding.tvUpdateProgress.text = "正在下载 ${it.toString() + "%"}"
            }.subscribe(object : UpdateManager.ProgressObserver(requireActivity()) {
                override fun onComplete() {
                    // The base observer's completion runs first, then the text is cleared and the
                    // buttons come back in place of the bar.
                    super.onComplete()
                    binding.tvUpdateProgress.text = ""

                    binding.llView.setVisible()
                    binding.progressBar.setGone()
                }
            })
        }

    }

    private fun onShutDownClick(view: View) {
        dismiss()

    }

    /**
     * Returns true only for SIM_STATE_READY; absent, locked or unknown states all give false.
     */
    fun hasSimCard(context: Context): Boolean {
        val telephonyManager: TelephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        return telephonyManager.simState == TelephonyManager.SIM_STATE_READY
    }

   /**
    * ACTION_CALL dials at once instead of opening the dialer, and Android allows it only when the
    * CALL_PHONE permission is granted.
    */
   fun callPhone(phoneNumber: String) {
        val intent = Intent(Intent.ACTION_CALL)
        intent.data = Uri.parse("tel:$phoneNumber")
        startActivity(intent)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreate(savedInstanceState)
        binding = DialogUpdateVersionBinding.inflate(LayoutInflater.from(requireActivity()), null, false)
        if (!forceUpdate) {
            binding.shutDown.visibility = View.VISIBLE
        } else {
            binding.shutDown.visibility = View.GONE
        }
        binding.tvVersion.text = versionName
        // Turns the two-character sequence backslash-n into real line breaks, so text holding
        // "a\nb" as literal characters shows as two lines.
        binding.tvContent.text = if (updateContent.contains("\\n")) {
            updateContent.replace("\\n", "\n")
        } else {
            updateContent
        }

        binding.tvConfirm.setOnFastClickListener(::onConfirmClick)
        binding.shutDown.setOnFastClickListener(::onShutDownClick)

        return binding.root
    }

    override fun onStart() {
        super.onStart()
        val window = dialog?.window
        if (window != null) {
            val params = window.attributes
            params.windowAnimations = 0
            params.gravity = Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        // With forceUpdate, neither back nor an outside tap can close the dialog; the hidden close
        // button leaves no other way out.
        dialog?.setCancelable(!forceUpdate)
        dialog?.setCanceledOnTouchOutside(!forceUpdate)
    }


    companion object {
        /**
         * A null updateContent becomes the text "null" through toString(). The context must be an
         * AppCompatActivity, or the cast throws.
         */
        fun show(context: Context, updateContent: String?, apkUrl: String, versionName: String, force: Boolean = false): UpdateVersionDialog {
            val instance = UpdateVersionDialog(updateContent.toString(), apkUrl, versionName, force)
            instance.show((context as AppCompatActivity).supportFragmentManager, "UpdateVersionDialog")
            return instance
        }
    }
}

package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.selvoto.common.base.BaseDialogFragment
import com.selvoto.common.ext.setOnFastClickListener
import com.selvoto.hyanbao.databinding.DialogBindPhoneBinding

/**
 * Shows the bound phone number and the WeChat official account; "解绑" hands over to onUnbind.
 */
class BindPhoneDialog : BaseDialogFragment() {
    private var title = ""
    private var phone = ""
    private var wxAccount = ""
    private var onUnbind: () -> Unit = {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DialogBindPhoneBinding.inflate(inflater, container, false)
        binding.tvTitle.text = title
        binding.tvPhone.text = phone
        binding.tvAccount.text = wxAccount
        binding.imClone.setOnFastClickListener { dismissAllowingStateLoss() }
        binding.tvUnbind.setOnFastClickListener {
            dismissAllowingStateLoss()
            onUnbind()
        }
        return binding.root
    }

    companion object {
        operator fun invoke(activity: FragmentActivity, title: String, phone: String, wxAccount: String, onUnbind: () -> Unit) {
            val dialog = BindPhoneDialog()
            dialog.title = title
            dialog.phone = phone
            dialog.wxAccount = wxAccount
            dialog.onUnbind = onUnbind
            dialog.show(activity.supportFragmentManager, "BindPhoneDialog")
        }
    }
}

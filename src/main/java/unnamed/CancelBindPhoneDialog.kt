/*
 * Shows a confirmation dialog built from DialogCancelTiePhoneBinding. The companion's invoke
 * creates it, stores the callback and shows it with the tag "CancelBindPhoneDialog". imClone only
 * closes the dialog, while tvOpen asks for dismissal first and then runs the callback.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.selvoto.common.base.BaseDialogFragment
import com.selvoto.common.ext.setOnFastClickListener
import com.selvoto.hyanbao.databinding.DialogCancelTiePhoneBinding

/**
 * Asks before the phone number is unbound; tvOpen confirms.
 */
class CancelBindPhoneDialog : BaseDialogFragment() {
    /**
     * Held only in this instance and not in arguments, so a fragment recreated from saved state
     * starts with this empty default.
     */
    private var onConfirm: () -> Unit = {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DialogCancelTiePhoneBinding.inflate(inflater, container, false)
        binding.imClone.setOnFastClickListener { dismissAllowingStateLoss() }
        binding.tvOpen.setOnFastClickListener {
            dismissAllowingStateLoss()
            onConfirm()
        }
        return binding.root
    }

    companion object {
        /**
         * As an operator invoke, callers write CancelBindPhoneDialog(activity) { ... } like a
         * constructor call, but it returns Unit rather than the dialog.
         */
        operator fun invoke(activity: FragmentActivity, onConfirm: () -> Unit) {
            val dialog = CancelBindPhoneDialog()
            dialog.onConfirm = onConfirm
            dialog.show(activity.supportFragmentManager, "CancelBindPhoneDialog")
        }
    }
}

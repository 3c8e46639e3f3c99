/*
 * Shows a one-button message dialog whose title, message and button label come from the
 * companion's show. show sets the private fields before calling show on the dialog, so
 * onCreateView reads them when the view is built. The close icon only dismisses, while the button
 * dismisses and then runs onClick.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.selvoto.common.base.BaseDialogFragment
import com.selvoto.common.ext.setOnFastClickListener
import com.selvoto.hyanbao.databinding.DialogEquityPaymentBinding

/**
 * The result of binding a phone: a title, a message and one button that runs onClick.
 */
class EquityPaymentDialog : BaseDialogFragment() {
    /**
     * These are read once in onCreateView, so values changed after the view exists are not shown.
     * A fragment recreated from saved state gets these empty defaults.
     */
    private var title = ""
    private var msg = ""
    private var btn = ""
    private var onClick: () -> Unit = {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DialogEquityPaymentBinding.inflate(inflater, container, false)
        binding.tvTitle.text = title
        binding.tvMsg.text = msg
        binding.tvOpen.text = btn
        binding.imClone.setOnFastClickListener { dismissAllowingStateLoss() }
        // dismissAllowingStateLoss does not throw if the tap arrives after the activity has saved
        // its state.
        binding.tvOpen.setOnFastClickListener {
            dismissAllowingStateLoss()
            onClick()
        }
        return binding.root
    }

    companion object {
        fun show(activity: FragmentActivity, title: String, msg: String, btn: String, onClick: () -> Unit) {
            val dialog = EquityPaymentDialog()
            dialog.title = title
            dialog.msg = msg
            dialog.btn = btn
            dialog.onClick = onClick
            dialog.show(activity.supportFragmentManager, "EquityPaymentDialog")
        }
    }
}

/*
 * Bottom-anchored dialog for choosing between two sex values, 1 for the tvMan option and 2 for the
 * tvFemale option. It first pre-selects the value stored in UserManager.sex. The `sex` field holds
 * the current choice and is read by the Next handler, which hands it to the activity-scoped
 * MineViewModel. When that view model's messageEvent fires, the dialog runs the optional callback,
 * dismisses itself and posts a video refresh event on LiveEventBus.
 */
package com.selvoto.hyanbao.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.activityViewModels
import com.jeremyliao.liveeventbus.LiveEventBus
import com.selvoto.common.base.BaseDialogFragment
import com.selvoto.common.event.MainEvent
import com.selvoto.common.ext.setGone
import com.selvoto.common.ext.setOnFastClickListener
import com.selvoto.common.ext.setVisible
import com.selvoto.common.magager.UserManager
import com.selvoto.hyanbao.R
import com.selvoto.hyanbao.databinding.DialogEdSexBinding
import com.selvoto.hyanbao.mine.MineViewModel

/**
 * 编辑性别弹窗
 */
class EdSexDialog(
    private val onNextClick: (() -> Unit)? = null
) : BaseDialogFragment() {

    /**
     * Current choice: 0 until a value is picked, then 1 or 2; onNextButtonClick sends nothing
     * while it is 0.
     */
    var sex = 0

    private lateinit var binding: DialogEdSexBinding

    /**
     * Scoped to the hosting activity, so setSex and messageEvent go through the activity's
     * MineViewModel instance.
     */
    private val viewModel: MineViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogEdSexBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // No window animation, pinned to the bottom, full width, height fitted to content, and a
        // transparent window background so only the layout's own drawables show.
        dialog?.let {
            val window = it.window
            window?.let {
                it.attributes.windowAnimations = 0
                it.attributes.gravity = Gravity.BOTTOM
                it.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
                it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }
        }

        // Any messageEvent emission is taken as completion: the callback runs first, then the
        // dialog dismisses, then RefreshTheVideoEvent(true) is posted under
        // "refresh_the_video_event".
        viewModel.messageEvent.observe(this) {
            onNextClick?.invoke()
            dismissAllowingStateLoss()
            LiveEventBus.get<MainEvent>("refresh_the_video_event").post(MainEvent.RefreshTheVideoEvent(true))
        }

        // Mirrors the stored value into the UI; any value other than 1 or 2, for example 0, leaves
        // `sex` at 0 with neither option highlighted, so Next does nothing until one is tapped.
        when (UserManager.sex) {
            1 -> {
                sex = 1
                binding.tvMan.setBackgroundResource(R.drawable.bg_select_bk)
                binding.imManYx.setVisible()
                binding.tvFemale.setBackgroundResource(R.drawable.bg_sex)
                binding.imFemaleYx.setGone()
            }
            2 -> {
                sex = 2
                binding.tvMan.setBackgroundResource(R.drawable.bg_sex)
                binding.imManYx.setGone()
                binding.tvFemale.setBackgroundResource(R.drawable.bg_select_bk)
                binding.imFemaleYx.setVisible()
            }
        }

        binding.tvMan.setOnFastClickListener {
            onMaleClick(it)
        }

        binding.tvFemale.setOnFastClickListener {
            onFemaleClick(it)
        }

        binding.tvNext.setOnFastClickListener {
            onNextButtonClick(it)
        }

        binding.tvNo.setOnFastClickListener {
            onCancelClick(it)
        }
    }

    /**
     * 选择性别：男性
     */
    private fun onMaleClick(view: View) {
        // Same view state as branch 1 in onViewCreated; keep the two in step when changing
        // drawables or icons.
        sex = 1
        binding.tvMan.setBackgroundResource(R.drawable.bg_select_bk)
        binding.imManYx.setVisible()
        binding.tvFemale.setBackgroundResource(R.drawable.bg_sex)
        binding.imFemaleYx.setGone()
    }

    /**
     * 选择性别：女性
     */
    private fun onFemaleClick(view: View) {
        sex = 2
        binding.tvMan.setBackgroundResource(R.drawable.bg_sex)
        binding.imManYx.setGone()
        binding.tvFemale.setBackgroundResource(R.drawable.bg_select_bk)
        binding.imFemaleYx.setVisible()
    }

    /**
     *  下一步
     */
    private fun onNextButtonClick(view: View) {
        // The dialog stays open here; it only closes once messageEvent fires after setSex.
        if (sex == 0) return
        viewModel.setSex(sex)
    }

    /**
     * 取消
     */
    private fun onCancelClick(view: View) {
        // Closes without invoking onNextClick or posting the refresh event.
        dismissAllowingStateLoss()
    }

}

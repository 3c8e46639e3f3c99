/*
 * Shows a horizontal list of video effect templates beside a preview player, and lets a VIP user
 * pick images to make a video from the chosen template. The list is requested on creation. When it
 * arrives, the first item is marked selected and previewed, and each tap moves the single
 * selection and the preview. The make button sends non-VIP users to the pay screen. Otherwise,
 * once the permission check passes, the picked images go to the view model together with the
 * template keyword. Success opens the works record screen and closes this one, while errors only
 * end the progress dialog.
 */
package com.selvoto.hyanbao.makevideo

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.QuickViewHolder
import com.jeremyliao.liveeventbus.LiveEventBus
import com.selvoto.common.base.BaseMvvmActivity
import com.selvoto.common.bean.Item0
import com.selvoto.common.event.MainEvent
import com.selvoto.common.ext.setOnFastClickListener
import com.selvoto.common.magager.UserManager
import com.selvoto.common.view.ActivityNavigator
import com.selvoto.hyanbao.R
import com.selvoto.hyanbao.databinding.ActivityVideoSpecialBinding
import com.selvoto.hyanbao.dialog.UpdateImageDialog
import com.selvoto.hyanbao.dialog.UpdateVideoIngDialog
import com.selvoto.hyanbao.ext.checkAndRequestPermissions
import com.selvoto.hyanbao.home.MakeVideoViewModel
import com.selvoto.hyanbao.magicvideo.RecordOfWorksActivity
import com.selvoto.hyanbao.pay.PayActivity
import java.io.File

class VideoSpecialActivity : BaseMvvmActivity<ActivityVideoSpecialBinding, MakeVideoViewModel>() {

    override fun getViewModelClass(): Class<MakeVideoViewModel> =
        MakeVideoViewModel::class.java

    /**
     * The observers below complete its progress on success or error, and dismiss it on a buy
     * error.
     */
    var updateDialog: UpdateVideoIngDialog = UpdateVideoIngDialog()

    private val videoSpecialAdapter =
        object : BaseQuickAdapter<Item0, QuickViewHolder>() {
            override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): QuickViewHolder {
                return QuickViewHolder(R.layout.item_video_special, parent)
            }

            override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: Item0?) {
                item?.let { model ->
                    Glide.with(this@VideoSpecialActivity).asBitmap().load(model.img).into(holder.getView<ImageView>(R.id.rImg))
                    holder.setText(R.id.tvName, model.title)
                    // Both markers show only for the row whose select flag is true.
                    holder.setVisible(R.id.imYx, model.select)
                    holder.setVisible(R.id.imSelect, model.select)
                }
            }
        }

    override fun initView(savedInstanceState: Bundle?) {
        mBinding.recyclerView.layoutManager =  LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        mBinding.recyclerView.adapter = videoSpecialAdapter
        viewModel.loadVideoList("10")

        // Every flag is rewritten, so exactly the tapped item stays selected and findLast below
        // finds it. notifyDataSetChanged redraws all rows because two rows can change at once.
        videoSpecialAdapter.setOnItemClickListener { _, _, position ->
            videoSpecialAdapter.items.forEachIndexed { index, item ->
                item.select = index == position
            }

            videoSpecialAdapter.items.findLast { it.select }?.let {
                // If the tapped item has no link, the preview keeps playing the previous video.
                it.link?.firstOrNull()?.let { videoUrl ->
                    mBinding.videoView.setVideoUri(Uri.parse(videoUrl))
                }
            }

            videoSpecialAdapter.notifyDataSetChanged()
        }

        mBinding.benefitText.setOnFastClickListener { view ->
            this@VideoSpecialActivity.let { activity ->
                val bundle = Bundle()
                // This is the same extra that is sent when a make succeeds.
                bundle.putString("taskType", "3")
                ActivityNavigator.startActivityWithExtras(activity, RecordOfWorksActivity::class.java, bundle)
            }
        }

        mBinding.backImage.setOnFastClickListener { view ->
            this@VideoSpecialActivity.let { activity ->
                activity.finish()
            }
        }

        mBinding.makeText.setOnFastClickListener { view ->
            this@VideoSpecialActivity.let { activity ->
                if (!UserManager.instance.isVip()) {
                    // 免费用户：跳转到 PayActivity
                    ActivityNavigator.startActivity(activity, PayActivity::class.java)
                    return@setOnFastClickListener
                }

                // When nothing is selected, or the permission check returns false, the tap does
                // nothing.
                videoSpecialAdapter.items
                    .findLast { it.select }
                    ?.let { selectedItem ->
                        if (activity.checkAndRequestPermissions()) {
                            activity.runOnUiThread {
                                // selectedItem.num is passed to the picker as given. Each returned
                                // path becomes a File for the make request, and the loading dialog
                                // is shown right after the request starts.
                                UpdateImageDialog.showMultiSelect(activity, selectedItem.num) { path ->
                                    viewModel.makeVideoSpecial(
                                        selectedItem.keyword,
                                        path.map { File(it) }
                                    )
                                    activity.showDialog()
                                }
                            }
                        }
                    }
            }
        }
    }

    override fun observeViewModel() {
        viewModel.videoList.observe(this) {
            // Marking the first item before submitList makes it appear selected on first draw. An
            // empty list leaves the preview unchanged.
            it.firstOrNull()?.let { item ->
                item.select = true
                item.link.firstOrNull()?.let { videoUrl ->
                    mBinding.videoView.setVideoUri(Uri.parse(videoUrl))
                }
            }
            videoSpecialAdapter.submitList(it)
        }

        viewModel.makeVideoResult.observe(this) {
            updateDialog.completeProgress()
            val bundle = Bundle()
            bundle.putString("taskType", "3")
            ActivityNavigator.startActivityWithExtras(this@VideoSpecialActivity, RecordOfWorksActivity::class.java, bundle)
            // Finishing here means that backing out of the record screen does not return to this
            // one.
            finish()
        }
        viewModel.makeVideoError.observe(this) {
            updateDialog.completeProgress()
        }
        viewModel.onBuyErrorLiveData.observe(this) {
            try {
                // A failed dismiss, for example when the dialog was never added, is swallowed.
                updateDialog.dismissAllowingStateLoss()
            } catch (e: Exception) {
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Posted on every destruction, including the one that follows a successful make.
        LiveEventBus.get<MainEvent>("main_event").post(MainEvent.GoToPlayItemEvent("videotexiao"))
    }

    override fun onResume() {
        super.onResume()
        // Runs on each resume, such as when returning from the pay screen or from a permission
        // prompt, so a leftover loading dialog does not stay on screen.
        dismissDialog()
    }
}

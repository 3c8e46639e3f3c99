/*
 * Shows the user's generated videos for one task type as a paged, pull-to-refresh list fed by
 * MineViewModel.fetchOwnAiInfo. The shared page counter ties the refresh, load-more and onResume
 * requests to the observer: it decides whether a response replaces or appends items and advances
 * the counter after a full page. Tapping a finished item opens an overlay that plays the video and
 * offers save and share. Both actions read the videoUrl field, so it must be set before either
 * runs.
 */
package com.selvoto.hyanbao.magicvideo

import android.animation.ObjectAnimator
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.selvoto.common.base.BaseMvvmActivity
import com.selvoto.common.bean.OwnAiInfoBean
import com.selvoto.common.ext.setGone
import com.selvoto.common.ext.setOnFastClickListener
import com.selvoto.common.ext.setVisible
import com.selvoto.hyanbao.R
import com.selvoto.hyanbao.databinding.ActivityRecordOfWorksBinding
import com.selvoto.hyanbao.mine.MineViewModel
import com.selvoto.hyanbao.utils.VideoUtils
import com.selvoto.hyanbao.utils.WxLoginHelper

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class RecordOfWorksActivity : BaseMvvmActivity<ActivityRecordOfWorksBinding, MineViewModel>() {

    /**
     * Holds the URL that saveVideo and the share handler act on. The preview tap or the row save
     * button sets it just before use.
     */
    var videoUrl = ""
    private lateinit var adapter: PhotoAdapter

    /**
     * Next page number to request; only the observer increments it, and refresh and onResume reset
     * it to 1.
     */
    private var page = 1
    private val pageSize = 10
    /**
     * Falls back to "2" when the intent has no extra; "3" only changes the share title.
     */
    var taskType = "2"

    override fun initView(savedInstanceState: Bundle?) {
        taskType = intent.getStringExtra("taskType") ?: "2"
        prepareViews()

        adapter = PhotoAdapter(previewListener = {
            mBinding.viewImageSuccess.viewBinding.imDel.setOnFastClickListener {
                with(mBinding.viewImageSuccess) {
                    setGone()
                    reset()
                }
            }
            mBinding.viewImageSuccess.setVisible()
            mBinding.viewImageSuccess.playVideo(it.fileUrl)
            videoUrl = it.fileUrl
            mBinding.viewImageSuccess.viewBinding.imSave.setOnFastClickListener {
                saveVideo()
            }
            mBinding.viewImageSuccess.viewBinding.llShare.setOnFastClickListener {
                lifecycleScope.launch {
                    // Frame extraction may read over the network, so it runs on the IO dispatcher;
                    // a null thumbnail is passed on unchanged when extraction fails.
                    val thumb = withContext(Dispatchers.IO) { extractFrame(videoUrl) }
                    if (taskType == "3") {
                        WxLoginHelper.shareWebpage(
                            videoUrl,
                            "视频特效",
                            "幻颜宝",
                            thumb
                        )
                    } else {
                        WxLoginHelper.shareWebpage(
                            videoUrl,
                            "魔法视频",
                            "幻颜宝",
                            thumb
                        )
                    }
                }
            }
        }, actionListener = {
            videoUrl = it.fileUrl
            saveVideo()
        })

        mBinding.rcvLise.layoutManager = LinearLayoutManager(this)
        mBinding.rcvLise.adapter = adapter

        mBinding.refresh.setOnRefreshListener {
            page = 1
            viewModel.fetchOwnAiInfo(taskType, page.toString(), pageSize.toString())
        }

        mBinding.refresh.setOnLoadMoreListener {
            // Requests the current page, which the observer already advanced after the last full
            // page.
            viewModel.fetchOwnAiInfo(taskType, page.toString(), pageSize.toString())
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Resets the overlay's player when the activity is destroyed.
        mBinding.viewImageSuccess.reset()
    }

    /**
     * Reloads from page 1, so the list is replaced rather than a loaded page appended again.
     */
    override fun onResume() {
        super.onResume()
        page = 1
        viewModel.fetchOwnAiInfo(taskType, page.toString(), pageSize.toString())
    }

    override fun getViewModelClass(): Class<MineViewModel> {
        return MineViewModel::class.java
    }

    override fun observeViewModel() {
        viewModel.ownAiInfoList.observe(this) {
            // The page value at delivery time picks replace or append. Example: page 1 returns 10
            // items, so the list is replaced and page becomes 2; load-more then asks for page 2,
            // gets 4 items, appends them, marks no more data and leaves page at 2.
            if (page == 1) {
                adapter.updateItems(it, true)
                mBinding.refresh.finishRefresh()
            } else {
                adapter.updateItems(it, false)
                mBinding.refresh.finishLoadMore()
            }
            // A short page means there is nothing more to load
            if (it.size < pageSize) {
                mBinding.refresh.finishLoadMoreWithNoMoreData()
            } else {
                page++
            }
        }
    }

    private fun prepareViews() {

    }

    /**
     * Uses the HTTP data-source overload, with an empty header map, for URLs starting with "http"
     * and treats anything else as a local path. Returns the sync frame closest to time 0, or null
     * on any exception. The retriever is released in every case, and a failure while releasing is
     * only logged.
     */
    fun extractFrame(videoUrl: String): Bitmap? {
        val retriever = MediaMetadataRetriever()
        return try {
            if (videoUrl.startsWith("http")) {
                retriever.setDataSource(videoUrl, HashMap())
            } else {
                retriever.setDataSource(videoUrl)

            }
            val bitmap = retriever.getFrameAtTime(
                0L, MediaMetadataRetriever.OPTION_CLOSEST_SYNC
            )
            bitmap
        } catch (e: Exception) {
            e.printStackTrace()
            null
        } finally {
            try {
                retriever.release()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * The coroutine runs on lifecycleScope, whose default dispatcher is the main thread, so the
     * toasts and dialog calls run on the UI thread. A null file from downloadVideo is treated as a
     * failed download. The dialog is dismissed after either branch.
     */
    private fun saveVideo() {
        showDialog("保存中...")
        lifecycleScope.launch {
            val file = VideoUtils.downloadVideo(this@RecordOfWorksActivity, videoUrl)
            if (file != null) {
                VideoUtils.saveVideoToGallery(this@RecordOfWorksActivity, file)
                Toast.makeText(this@RecordOfWorksActivity, "视频保存成功", Toast.LENGTH_SHORT).show()
            } else {
                Toast.makeText(this@RecordOfWorksActivity, "视频下载失败", Toast.LENGTH_SHORT).show()
            }
            dismissDialog()
        }
    }

    /**
     * Holds the rows in items, in the order received. The preview callback fires on taps on
     * finished rows, and the action callback fires on a row's save button.
     */
    class PhotoAdapter(
        private val previewListener: ((OwnAiInfoBean) -> Unit)? = null,
        private val actionListener: ((OwnAiInfoBean) -> Unit)? = null
    ) : RecyclerView.Adapter<PhotoAdapter.PhotoViewHolder>() {

        val items = mutableListOf<OwnAiInfoBean>()
        val selectedPositions = mutableSetOf<Int>()

        /**
         * A refresh clears items and selectedPositions before adding the new list; otherwise it
         * appends. notifyDataSetChanged rebinds every row either way.
         */
        fun updateItems(newList: List<OwnAiInfoBean>, isRefresh: Boolean) {
            if (isRefresh) {
                items.clear()
                selectedPositions.clear()
            }
            items.addAll(newList)
            notifyDataSetChanged()
        }

        class PhotoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val photoView: ImageView = itemView.findViewById(R.id.ivPhotograph)
            val loadingView: ImageView = itemView.findViewById(R.id.imgLoading)
            val saveView: TextView = itemView.findViewById(R.id.imSave)
            val inProgressLayout: LinearLayout = itemView.findViewById(R.id.llInTheWorks)
            /**
             * The running rotation for this holder, kept so a rebind or recycle can cancel it.
             */
            var animator: ObjectAnimator? = null
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PhotoViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_record_of_works, parent, false)
            return PhotoViewHolder(view)
        }

        override fun onBindViewHolder(holder: PhotoViewHolder, position: Int) {
            val bean = items[position]
            // Holders are reused, so the visibility, animation and rotation left by an earlier
            // item are reset before binding.
            holder.saveView.visibility = View.GONE
            holder.inProgressLayout.visibility = View.GONE
            holder.loadingView.clearAnimation()
            holder.animator?.cancel()
            holder.animator = null
            holder.loadingView.rotation = 0f
            Glide.with(holder.itemView.context).asBitmap()
                .load(bean.fileUrl).into(holder.photoView)
            holder.saveView.setOnFastClickListener {
                actionListener?.invoke(bean)
            }
            // Only "SUCCEEDED" rows show the save button and respond to taps. Any other status
            // shows the in-progress layout and clears the row's click listener.
            if (bean.taskStatus == "SUCCEEDED") {
                holder.saveView.visibility = View.VISIBLE
                holder.inProgressLayout.visibility = View.GONE
                holder.itemView.setOnFastClickListener {
                    previewListener?.invoke(bean)
                }
            } else {
                holder.saveView.visibility = View.GONE
                holder.inProgressLayout.visibility = View.VISIBLE
                holder.itemView.setOnClickListener(null)

                // Spins the loading icon once per 1000 ms at constant speed, repeating until it is
                // cancelled.
                val animator = ObjectAnimator
                    .ofFloat(holder.loadingView, View.ROTATION, 0f, 360f)
                animator.duration = 1000
                animator.repeatCount = ObjectAnimator.INFINITE
                animator.interpolator = LinearInterpolator()
                animator.start()
                holder.animator = animator

            }
        }

        override fun getItemCount(): Int = items.size

        /**
         * Cancels the infinite animator when the row leaves the screen, so it does not keep
         * running on a detached view.
         */
        override fun onViewRecycled(holder: PhotoViewHolder) {
            super.onViewRecycled(holder)
            holder.animator?.cancel()
            holder.animator = null
        }
    }

}

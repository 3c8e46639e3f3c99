/*
 * Shows one kind of the user's generated works (photos or videos, chosen by the "type" argument)
 * as a paged two-column grid, with a preview overlay and a manage mode for select-all and batch
 * delete. The view model's fetch results come back through photographList, and the shared page
 * counter decides whether a result replaces the list or is appended to it. Select-all and delete
 * commands arrive on the "my_work_event" bus and are handled only when their targetType matches
 * this fragment's type. A confirmed delete calls deliverMaterials, and its deliverResult reloads
 * the list from page 1. Tapping a tile opens the host MyWorkActivity's overlay, which must be that
 * activity because the code casts to it.
 */
package com.selvoto.hyanbao.mine.activity

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.media.MediaMetadataRetriever
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.hjq.toast.Toaster
import com.jeremyliao.liveeventbus.LiveEventBus
import com.selvoto.common.base.BaseFragment
import com.selvoto.common.bean.PhotographBean
import com.selvoto.common.event.MainEvent
import com.selvoto.common.ext.setGone
import com.selvoto.common.ext.setOnFastClickListener
import com.selvoto.common.ext.setVisible
import com.selvoto.hyanbao.R
import com.selvoto.hyanbao.databinding.ActivityMyPhotoBinding
import com.selvoto.hyanbao.dialog.CommonDialog
import com.selvoto.hyanbao.mine.MineViewModel
import com.selvoto.hyanbao.utils.ImageUtils
import com.selvoto.hyanbao.utils.VideoUtils
import com.selvoto.hyanbao.utils.WxLoginHelper
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MyWorkFragment() : BaseFragment<ActivityMyPhotoBinding, MineViewModel>() {
    /**
     * Puts type in the arguments bundle rather than a field, so the value survives when the system
     * recreates the fragment through the no-arg constructor.
     */
    constructor(type: Int) : this() { arguments = bundleOf("type" to type) }
    /**
     * requireArguments throws if the fragment was built with the no-arg constructor and no bundle
     * was ever set.
     */
    val type: Int get() = requireArguments().getInt("type")
    /**
     * Receives the file from the last finished video download.
     */
    private var videoFile: File = File("")
    /**
     * Next page to request; observeViewModel advances it after each full page and treats 1 as
     * "replace the list".
     */
    private var page = 1
    private val pageSize = 10
    /**
     * String form of type, used to match bus events and as the fetch filter.
     */
    private val targetType get() = type.toString()

    //提取视频帧
    fun extractVideoFrame(videoUrl: String): Bitmap? {
        // Reads one frame to use as the share thumbnail; any failure is printed and gives null.
        val retriever = MediaMetadataRetriever()
        try {
            // Also matches "https"; remote sources take the overload with a (here empty) header
            // map.
            if (videoUrl.startsWith("http")) {
                // 网络视频
                retriever.setDataSource(videoUrl, HashMap())
            } else {
                // 本地文件
                retriever.setDataSource(videoUrl)
            }
            // Time 0 with OPTION_CLOSEST_SYNC gives the sync frame nearest the start of the video.
            val bitmap = retriever.getFrameAtTime(
                0,
                MediaMetadataRetriever.OPTION_CLOSEST_SYNC
            )
            return bitmap
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            try {
                // Released in finally so the native retriever is freed on success and failure
                // alike.
                retriever.release()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return null
    }

    /**
     * A full rebind is needed because every row's checkbox visibility depends on managing.
     */
    fun setManaging(managing: Boolean) {
        adapter.managing = managing
        adapter.notifyDataSetChanged()
    }

    private lateinit var adapter: PhotoAdapter

    override fun startOperate() {
        // Observed with the activity as lifecycle owner, so every MyWorkFragment in it receives
        // each event and filters by targetType.
        LiveEventBus.get<Any>("my_work_event")
            .observe(requireActivity()) { event ->
                val mainEvent = event as MainEvent
                if (mainEvent is MainEvent.MyWorkEvent) {
                    // 嵌套 if 判断 targetType
                    if (mainEvent.targetType == targetType) {
                        // 嵌套 when 处理具体操作指令
                        when (mainEvent.actionType) {
                            "1" -> { // 全选 逻辑
                                // Marks every current index as selected; the clear first keeps the
                                // set equal to the list's indices.
                                adapter.selectedPositions.clear()
                                for (i in adapter.photos.indices) adapter.selectedPositions.add(i)
                                adapter.notifyDataSetChanged()
                            }
                            "2" -> { // 批量删除 逻辑
                                // Ids of the selected positions; an empty selection shows a toast
                                // instead of the dialog.
                                val selectedIds = adapter.getSelectedIds()
                                if (selectedIds.isEmpty()) {
                                    Toaster.show("请先选择要删除的写真")
                                } else {
                                    CommonDialog.show(
                                        requireActivity().supportFragmentManager,
                                        title = "确认删除写真",
                                        content = "您即将删除选中的 ${selectedIds.size} 条Ai写真记录，删除后将无法找回。是否确认删除？",
                                        cancelText = "取消",
                                        confirmText = "确认删除",
                                        onCancel = {

                                        },
                                        onConfirm = {
                                            viewModel.deliverMaterials(selectedIds)
                                        }
                                    )
                                }
                            }
                        }
                    }
                }
            }

        // Type 1 gets the photo empty-state text; any other type gets the video text.
        if(type==1){
            mBinding.include.tvEmpty.text = "您还没有制作写真哦，\n去写真看看吧~"
        }else{
            mBinding.include.tvEmpty.text = "你还没制作视频，\n快去创作你的第一个视频吧"
        }
        mBinding.include.llGd.setOnFastClickListener {
            // Asks the main screen to switch to bottom tab 0, then closes this activity.
            LiveEventBus.get<Any>("main_event").post(MainEvent.HandleBottomNavigationClick(0))
            requireActivity().finish()
        }
        // The callback receives the URL chosen in onBindViewHolder and fills the host's overlay;
        // the close button hides it and calls reset.
        adapter = PhotoAdapter { url ->
            run {
                (requireActivity() as MyWorkActivity).getBinding().viewImageSuccess.viewBinding.imDel.setOnFastClickListener {
                    (requireActivity() as MyWorkActivity).getBinding().viewImageSuccess.setGone()
                    (requireActivity() as MyWorkActivity).getBinding().viewImageSuccess.reset()
                }
                (requireActivity() as MyWorkActivity).getBinding().viewImageSuccess.setVisible()
                // For type 3 the download starts at once in an async block, so each save tap
                // awaits the same Deferred instead of downloading again.
                if (type == 3) {
                    val download = lifecycleScope.async {
                        VideoUtils.downloadVideo(requireActivity(), url)!!.also { videoFile = it }
                    }
                    // 监听列表项点击事件，播放视频
                    (requireActivity() as MyWorkActivity).getBinding().viewImageSuccess.playVideo(url)

                    (requireActivity() as MyWorkActivity).getBinding().viewImageSuccess.viewBinding.imSave.setOnFastClickListener {
                        lifecycleScope.launch {
                            val file = download.await()
                            Toaster.show("图片已保存到相册")
                            VideoUtils.saveVideoToGallery(requireContext(), file)
                        }
                    }
                    (requireActivity() as MyWorkActivity).getBinding().viewImageSuccess.viewBinding.llShare.setOnFastClickListener {
                        lifecycleScope.launch {
                            // Frame extraction runs on Dispatchers.IO because setDataSource may
                            // read over the network; frame is null if extraction failed.
                            val frame = withContext(Dispatchers.IO) { extractVideoFrame(url) }
                            WxLoginHelper.shareWebpage(
                                url,
                                "我制作了一条视频，快来看一看吧~",
                                "幻颜宝",
                                frame
                            )
                        }
                    }
                } else {
                    (requireActivity() as MyWorkActivity).getBinding().viewImageSuccess.showPortrait()
                    // Save and share handlers are bound inside onResourceReady, so they act on the
                    // decoded bitmap.
                    Glide.with(this).asBitmap().load(url).into(object : CustomTarget<Bitmap>() {
                        override fun onResourceReady(
                            resource: Bitmap,
                            transition: Transition<in Bitmap>?
                        ) {
                            // 最终加载的位图会在这里回调
                            (requireActivity() as MyWorkActivity).getBinding().viewImageSuccess.viewBinding.imPortrait.setImageBitmap(
                                resource
                            )
                            (requireActivity() as MyWorkActivity).getBinding().viewImageSuccess.viewBinding.imSave.setOnFastClickListener {
                                Toaster.show("图片已保存到相册")
                                ImageUtils.saveBitmapToGallery(requireActivity(), resource)
                            }
                            (requireActivity() as MyWorkActivity).getBinding().viewImageSuccess.viewBinding.llShare.setOnFastClickListener {
                                WxLoginHelper.shareImage(resource)
                            }
                        }

                        // Nothing is released here.
                        override fun onLoadCleared(placeholder: Drawable?) {
                        }
                    })
                }
            }
        }
        // Two-column grid.
        mBinding.rcvLise.layoutManager = GridLayoutManager(requireActivity(), 2)
        mBinding.rcvLise.adapter = adapter
        // Pull-to-refresh sets page to 1 first, so the observer replaces the list rather than
        // appending.
        mBinding.refresh.setOnRefreshListener {
            page = 1
            viewModel.fetchImageList(this.page.toString(), pageSize.toString(), targetType)
        }
        // Load-more requests the current page, which the observer already advanced after the last
        // full page.
        mBinding.refresh.setOnLoadMoreListener {
            viewModel.fetchImageList(this.page.toString(), pageSize.toString(), targetType)
        }
    }

    override fun observeViewModel() {
        // Worked case: page 1 returns 10 items, so the list is replaced and page becomes 2.
        // Load-more then gets 4 items, which are appended, and no-more-data is set with page kept
        // at 2.
        viewModel.photographList.observe(this@MyWorkFragment) { it ->
            if (page == 1) {
                // Replacing also clears the selection, because the stored positions refer to the
                // old list.
                adapter.updatePhotos(it, true)
                mBinding.refresh.finishRefresh()
                mBinding.include.root.visibility =
                    if (it.isEmpty()) View.VISIBLE else View.GONE
                // 数据为空时自动退出管理模式
                if (it.isEmpty()) {
                    (requireActivity() as? MyWorkActivity)?.exitManageMode()
                }
            } else {
                adapter.updatePhotos(it, false)
                mBinding.refresh.finishLoadMore()
            }
            // A page shorter than pageSize (including an empty one) means no further pages exist.
            if (it.size < pageSize) {
                mBinding.refresh.finishLoadMoreWithNoMoreData()
            } else {
                page++
            }
        }
        // After a delete, reloading from page 1 redraws the list and drops the old selection.
        viewModel.deliverResult.observe(this@MyWorkFragment) {
            page = 1
            viewModel.fetchImageList(page.toString(), pageSize.toString(), targetType)
        }
    }

    /**
     * The overlay belongs to the activity, so it is reset when this fragment goes away.
     */
    override fun onDestroy() {
        super.onDestroy()
        (requireActivity() as MyWorkActivity).getBinding().viewImageSuccess.reset()
    }

    override fun onResume() {
        super.onResume()
        // Reload from page 1, so a page already shown is not appended twice.
        page = 1
        viewModel.fetchImageList(page.toString(), pageSize.toString(), targetType)
    }


    //  点击事件监听
    override fun clickListener() {
    }

    /**
     * Names MineViewModel as the view model class for this fragment.
     */
    override fun getViewModel(): Class<MineViewModel> {
        return MineViewModel::class.java
    }

    /**
     * Holds the loaded items, the selection as list positions, and the managing flag that controls
     * whether checkboxes are shown.
     */
    class PhotoAdapter(
        private val clickCallback: ((String) -> Unit)? = null // 回调参数为图片URL
    ) : RecyclerView.Adapter<PhotoAdapter.PhotoViewHolder>() {

        val photos = mutableListOf<PhotographBean>()
        val selectedPositions = mutableSetOf<Int>() // 使用 Set 存储选中的索引
        var managing: Boolean = false // 默认非管理模式

        fun getSelectedIds(): ArrayList<String> {
            // Positions past the end of photos are skipped by getOrNull; the id order follows the
            // set's iteration order.
            return ArrayList(selectedPositions.mapNotNull { pos -> photos.getOrNull(pos)?.let { it.id.toString() } })
        }

        class PhotoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val photoView: ImageView = itemView.findViewById(R.id.ivPhotograph)
            val selectView: ImageView = itemView.findViewById(R.id.ivSelectAPhoto)
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): PhotoViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_photograph, parent, false)
            return PhotoViewHolder(view)
        }

        /**
         * isRefresh true replaces the list and clears the selection; false appends after the
         * existing items.
         */
        fun updatePhotos(newList: List<PhotographBean>, isRefresh: Boolean) {
            if (isRefresh) {
                photos.clear()
                selectedPositions.clear()
            }
            photos.addAll(newList)
            notifyDataSetChanged()
        }


        override fun onBindViewHolder(
            holder: PhotoViewHolder,
            position: Int
        ) {
            val photo = photos[position]
            try {
                // For dataType 3, image is used as the URL directly; otherwise it is parsed as a
                // JSON string array and its first entry is used, or "" if the array is empty.
                val images = if (photo.dataType == 3) {
                    photo.image
                } else {
                    val type = object : TypeToken<List<String>>() {}.type
                    Gson().fromJson<List<String>>(photo.image, type).getOrNull(0) ?: ""
                }
                // 使用 Glide 加载图片
                Glide.with(holder.itemView.context)
                    .load(images)
                    .into(holder.photoView)
                holder.photoView.setOnFastClickListener {
                    clickCallback?.invoke(images)
                }
            } catch (e: Exception) {
                // A parse failure skips the image load and the tap listener for this row.
                e.printStackTrace()
            }
            // 普通模式下隐藏选择框，不设置点击监听
            if (managing) {
                holder.selectView.visibility = View.VISIBLE
                // 选择状态更新
                val isSelected = selectedPositions.contains(position)
                holder.selectView.setBackgroundResource(if (isSelected) R.mipmap.icon_xz else R.mipmap.icon_wxz)
                // The listener uses the position from bind time; notifyItemChanged rebinds the row
                // so the icon follows the new state.
                holder.selectView.setOnClickListener {
                    if (selectedPositions.contains(position)) selectedPositions.remove(position) else selectedPositions.add(position)
                    notifyItemChanged(position)
                }
            } else {
                // Outside manage mode the checkbox is hidden, and the selection set is left
                // unchanged.
                holder.selectView.visibility = View.GONE
            }

        }

        override fun getItemCount(): Int {
            return photos.size
        }
    }
}

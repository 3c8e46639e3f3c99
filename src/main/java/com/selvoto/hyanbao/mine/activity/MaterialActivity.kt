/*
 * Shows the user's uploaded materials in a paged two-column grid and lets the user pick a video to
 * upload. The materialList observer replaces the items when page equals startPage and appends them
 * otherwise, and it moves page forward only after a full page arrives. Pull-to-refresh, onResume
 * and a successful upload all reset page before they fetch, while load-more asks for the current
 * page. Picking a video first checks permissions. The picker callback then reports "start" to open
 * the progress dialog, and later reports a path that is uploaded. Tapping a tile opens
 * MakeVideoActivity with that tile's url.
 */
package com.selvoto.hyanbao.mine.activity

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenResumed
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.selvoto.common.base.BaseMvvmActivity
import com.selvoto.common.bean.MaterialBean
import com.selvoto.common.bean.VideoNew
import com.selvoto.common.ext.setOnFastClickListener
import com.selvoto.hyanbao.R
import com.selvoto.hyanbao.databinding.ActivityMaterialBinding
import com.selvoto.hyanbao.dialog.UpdateVideoIngDialog
import com.selvoto.hyanbao.ext.checkAndRequestPermissions
import com.selvoto.hyanbao.makevideo.MakeVideoActivity
import com.selvoto.hyanbao.mine.MineViewModel
import com.selvoto.hyanbao.utils.VideoPickerHelper
import kotlinx.coroutines.launch
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.util.ArrayList

class MaterialActivity : BaseMvvmActivity<ActivityMaterialBinding, MineViewModel>() {

    private lateinit var adapter: PhotoAdapter
    /**
     * The 1-based number of the next page to request. The observer reads it to choose between
     * replacing and appending.
     */
    private var page = 1
    private val pageSize = 10
    private val startPage = 1

    /**
     * One dialog instance is reused for every upload, so showUploadDialog checks isAdded before it
     * adds the dialog again.
     */
    var dialog = UpdateVideoIngDialog()

    private val TAG = "VideoFileHelper"

    /**
     * Only UnsatisfiedLinkError is turned into false. Any other throwable from loadLibrary still
     * propagates.
     */
    fun canLoadLibrary(soName: String): Boolean {
        return try {
            System.loadLibrary(soName)
            true
        } catch (e: UnsatisfiedLinkError) {
            false
        }
    }

    override fun initView(savedInstanceState: Bundle?) {


        mBinding.title.setTitle("我的素材")
        mBinding.title.moreText.visibility = View.VISIBLE
        mBinding.title.setMoreText("上传素材", R.drawable.bg_null)
        setupClickListeners()
        // The click wraps the url in a single VideoNew with video_type true. It passes both a
        // one-element list and the same item, plus the amusement flag.
        adapter = PhotoAdapter(itemClickListener = { url ->
            val it = Intent(this, MakeVideoActivity::class.java)
            val temp = VideoNew(link = listOf(url), video_type = true)

            val videoList = ArrayList<VideoNew>()
            videoList.add(temp)

            it.putExtra("list_key", videoList)
            it.putExtra("item_key", temp)
            it.putExtra("amusement", true)
            startActivity(it)

        })
        mBinding.rcvLise.layoutManager = GridLayoutManager(this, 2)
        mBinding.rcvLise.adapter = adapter

        mBinding.refresh.setOnRefreshListener {
            // Resetting the page makes the observer treat the response as the first page, so the
            // items are replaced rather than appended.
            page = startPage
            viewModel.fetchMaterialList(page.toString(), pageSize.toString())
        }

        mBinding.refresh.setOnLoadMoreListener {
            // No increment happens here, because the observer already advanced page after the last
            // full page.
            viewModel.fetchMaterialList(page.toString(), pageSize.toString())
        }
        canLoadLibrary("pldroid_shortvideo_core")
    }

    override fun observeViewModel() {
        viewModel.apply {
            // A failed upload only closes the progress dialog; the list is left as it is.
            onBuyErrorLiveData.observe(this@MaterialActivity){
                dialog.completeProgress()
            }
            materialList.observe(this@MaterialActivity) { list ->
                if (page == startPage) {
                    adapter.submitList(list, true)
                    mBinding.refresh.finishRefresh()
                    // An empty first page shows the upload prompt and hides the grid.
                    mBinding.uploadAnImage.visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
                    mBinding.entertainmentContent.visibility = if (list.isEmpty()) View.GONE else View.VISIBLE
                } else {
                    adapter.submitList(list, false)
                    mBinding.refresh.finishLoadMore()
                }
                // A short page (fewer than pageSize items) ends load-more. Only a full page
                // advances page.
                if (list.size < pageSize) {
                    mBinding.refresh.finishLoadMoreWithNoMoreData()
                } else {
                    page++
                }
            }

            // Reloading from the first page after an upload makes the new material appear at its
            // server position.
            uploadSuccessEvent.observe(this@MaterialActivity) {
                dialog.completeProgress()
                page = startPage
                viewModel.fetchMaterialList(page.toString(), pageSize.toString())
            }
        }
    }

    override fun getViewModelClass(): Class<MineViewModel> {
        return MineViewModel::class.java
    }

    private fun setupClickListeners() {
        mBinding.title.moreText.setOnFastClickListener {
            pickVideo()
        }


        mBinding.llGd.setOnFastClickListener {
            pickVideo()
        }
    }

    // 安全的 Fragment 显示方法
    private fun DialogFragment.showDialogSafely(
        fm: FragmentManager,
        tag: String
    ) {
        // Adding a fragment that is already added would throw, so this returns early.
        if (isAdded) {
            return
        }

        // Once state is saved, showNow would throw. commitAllowingStateLoss avoids the crash, but
        // the dialog may not survive a restore. executePendingTransactions makes it appear at
        // once, the same as showNow.
        if (fm.isStateSaved) {
            fm.beginTransaction()
                .add(this, tag)
                .commitAllowingStateLoss()
            fm.executePendingTransactions()
        } else {
            showNow(fm, tag)
        }
    }

    private fun showUploadDialog() {
        // The message is set in both branches, so an already visible dialog also gets the current
        // text.
        if (!dialog.isAdded) {
            dialog.setMessage("上传")
            dialog.showDialogSafely(this.supportFragmentManager, "updateVideoIngDialog")
        } else {
            dialog.setMessage("上传")
        }
    }

    private fun pickVideo() {
        // Picking stops whenever permissions are not granted at this moment.
        if (!checkAndRequestPermissions()) {
            // 权限被拒绝，直接返回，不执行后续代码
            return
        }

        VideoPickerHelper.requestGalleryVideo(
            this, 1
        ) { path ->
            if (path == "start") {
                // Waiting until the activity is resumed and then posting to the root view keeps
                // the dialog from being shown while the picker still covers the activity.
                this@MaterialActivity.lifecycleScope.launch {
                    this@MaterialActivity.lifecycle.whenResumed {
                        mBinding.root.post {
                            showUploadDialog()
                        }
                    }
                }

            } else {
                dialog.setMessage("上传")
                // The result comes back asynchronously through uploadSuccessEvent or
                // onBuyErrorLiveData. Both of these complete the dialog.
                viewModel.uploadVideo(File(path))
            }

        }
    }

    // 把文件拷贝到 cacheDir，返回新文件
    fun copyFileToCache(context: Context, srcFile: File): File {
        // The copy keeps the source name inside cacheDir, so an earlier copy with the same name is
        // replaced.
        val dstFile = File(context.cacheDir, srcFile.name)
        srcFile.copyTo(dstFile, overwrite = true)
        return dstFile
    }

    // 把 content URI 的内容拷贝到 cacheDir，返回新文件
    fun copyContentUriToCache(context: Context, uriString: String): File? {
        return try {
            val uri = Uri.parse(uriString)
            val inputStream: InputStream? = context.contentResolver.openInputStream(uri)

            // The cache file is named after the URI's last path segment. When the URI has none, a
            // fixed fallback name is used.
            val outFile = File(context.cacheDir, uri.lastPathSegment ?: "video_temp.mp4")
            inputStream?.use { input ->
                FileOutputStream(outFile).use { output ->
                    input.copyTo(output)
                }
            }

            outFile
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    // 输入可以是：普通文件路径 / 目录路径 / content URI
    fun resolveVideoFile(context: Context, path: String): File? {
        return try {
            val file = File(path)
            when {
                // 1. 本身就是文件
                file.exists() && file.isFile -> {
                    file
                }

                // 2. 是目录：拷贝目录下第一个文件
                file.exists() && file.isDirectory -> {
                    // Takes the first regular file in listFiles order. The result is null when the
                    // directory holds no files or cannot be listed.
                    file.listFiles()
                        ?.firstOrNull { it.isFile }
                        ?.let { copyFileToCache(context, it) }
                }

                // 3. 普通 content:// URI
                path.startsWith("content://") -> {
                    copyContentUriToCache(context, path)
                }

                else -> {
                    null
                }
            }
        } catch (e: Exception) {
            // Any exception during resolution or copying ends in null rather than a thrown error.
            e.printStackTrace()
            null
        }
    }

    override fun onResume() {
        super.onResume()

        // Reload from the first page, so a page already shown is not appended twice.
        page = startPage
        viewModel.fetchMaterialList(page.toString(), pageSize.toString())
    }

    /**
     * The adapter keeps its own mutable list and redraws every row whenever data is submitted.
     */
    class PhotoAdapter(
        // 点击回调（可选）
        private val itemClickListener: ((url: String) -> Unit)? = null
    ) : RecyclerView.Adapter<PhotoAdapter.PhotoViewHolder>() {

        val items = mutableListOf<MaterialBean>()
        /**
         * Positions are cleared only on refresh. No code shown here adds to the set.
         */
        val selectedPositions = mutableSetOf<Int>()
        class PhotoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val photoView: ImageView = itemView.findViewById(R.id.ivPhotograph)
            val selectView: ImageView = itemView.findViewById(R.id.ivSelectAPhoto)
        }

        override fun onBindViewHolder(holder: PhotoViewHolder, position: Int) {
            // The click listener captures this item, so each tile reports its own url.
            val item = items[position]

            try {
                // The selection indicator is hidden on every bind, so a recycled view never shows
                // a stale mark.
                holder.selectView.visibility = View.GONE

                // 加载图片
                Glide.with(holder.itemView.context)
                    .asBitmap()
                    .load(item.url)
                    .into(holder.photoView)

                // 设置点击事件
                holder.photoView.setOnFastClickListener {
                    // 调用外部回调，传递 url
                    itemClickListener?.invoke(item.url)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }


        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PhotoViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_photograph, parent, false)
            return PhotoViewHolder(view)
        }

        override fun getItemCount(): Int = items.size

        /**
         * When isRefresh is true the list is cleared before the new items are added; when it is
         * false they are appended. In both cases notifyDataSetChanged rebinds all rows.
         */
        fun submitList(newList: List<MaterialBean>, isRefresh: Boolean) {
            if (isRefresh)    {
                items.clear()
                selectedPositions.clear()
            }
            items.addAll(newList)
            notifyDataSetChanged()
        }
    }
}

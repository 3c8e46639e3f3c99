/*
 * Shows a two-column grid of "magic video" entries from MakeVideoViewModel and sends a tapped
 * entry on to MakeAVideoThingActivity. Entries with num == 1 first ask for a single image and pass
 * its path along with the keyword. All other entries pass only the keyword. The title bar is
 * pushed below the status bar, the more button opens RecordOfWorksActivity, and every destroy
 * posts a GoToPlayItemEvent("magic") on "main_event".
 */
package com.selvoto.hyanbao.magicvideo

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.jeremyliao.liveeventbus.LiveEventBus
import com.selvoto.common.R
import com.selvoto.common.base.BaseMvvmActivity
import com.selvoto.common.bean.Item0
import com.selvoto.common.event.MainEvent
import com.selvoto.common.ext.setOnFastClickListener
import com.selvoto.common.utils.DeviceUtils
import com.selvoto.common.view.ActivityNavigator
import com.selvoto.common.view.CustomGridSpacingItemDecoration
import com.selvoto.hyanbao.databinding.ActivityMagicVideoBinding
import com.selvoto.hyanbao.databinding.ItemMagicVideoBinding
import com.selvoto.hyanbao.dialog.UpdateImageDialog
import com.selvoto.hyanbao.dialog.UpdateIngDialog
import com.selvoto.hyanbao.home.MakeVideoViewModel

class MagicVideoActivity : BaseMvvmActivity<ActivityMagicVideoBinding, MakeVideoViewModel>() {
    override fun getViewModelClass(): Class<MakeVideoViewModel> = MakeVideoViewModel::class.java

    var updateDialog: UpdateIngDialog = UpdateIngDialog()
    var selectedPosition: Int = 0
    var keyword: String = ""


    override fun observeViewModel() {


    }

    override fun onResume() {
        super.onResume()

    }

    override fun onDestroy() {
        super.onDestroy()
        // This runs on every destroy, whether through the back button or any other exit, so
        // listeners on "main_event" are told each time this screen goes away.
        LiveEventBus.get<MainEvent.GoToPlayItemEvent>("main_event").post(MainEvent.GoToPlayItemEvent("magic"))
    }

    override fun initView(savedInstanceState: Bundle?) {
        mBinding.tvTitle.setText("魔法视频")
        val titleParams = mBinding.title.layoutParams as ConstraintLayout.LayoutParams
        // The top margin is the status bar height plus dp_6, so the title clears the status bar.
        // The params object is assigned back to the view afterwards so the change is applied.
        titleParams.topMargin = DeviceUtils.getStatusBarHeight(this) + resources.getDimensionPixelSize(R.dimen.dp_6)

        mBinding.title.layoutParams = titleParams

        bindClickListeners()

        // Converts dp to pixels by hand. At density 3.0, dp10 is 30 px and dp5 is 15 px. toInt
        // truncates, so at 1.5 dp5 becomes 7 px, not 7.5.
        val dp10 = (10 * resources.displayMetrics.density).toInt()
        val dp5 = (5 * resources.displayMetrics.density).toInt()

        // The decoration's spanCount must match the manager's two columns, or the spacing is
        // computed for the wrong column count.
        mBinding.rcvLise.layoutManager = GridLayoutManager(this, 2)
        mBinding.rcvLise.addItemDecoration(
            CustomGridSpacingItemDecoration(
                spanCount = 2,
                horizontalSpacing = dp10,   // 左右间距
                verticalSpacing = dp5       // 上下间距
            )
        )

        // The load starts before the observer is attached. LiveData still delivers the latest
        // value once the activity is active.
        viewModel.loadVideoList("9")

        // Each emission builds a new adapter and replaces the old one, so the selection index
        // starts over at -1.
        viewModel.videoList.observe(this, Observer{
            val editChooseAdapter = EditChooseAdapter(it).apply {
                onItemClick = { item ->
                    if (item.num==1) {
                        // The picker callback only runs with a chosen path, so nothing opens if no
                        // image is picked.
                        UpdateImageDialog.showSingleSelect(this@MagicVideoActivity) { path ->
                            val bundle = Bundle().apply {
                                putString("path", path)
                                putString("keyword", item.keyword)
                                }
                            ActivityNavigator.startActivityWithExtras(this@MagicVideoActivity, MakeAVideoThingActivity::class.java, bundle)
                            }
                        }
                    else {
                        val bundle = Bundle().apply {
                            putString("keyword", item.keyword)
                            }
                            ActivityNavigator.startActivityWithExtras(this@MagicVideoActivity, MakeAVideoThingActivity::class.java, bundle)
                        }
                    }
            }

            mBinding.rcvLise.adapter = editChooseAdapter
        })



    }

    fun bindClickListeners() {
        mBinding.run {
            ibMore.setOnFastClickListener(::onMoreClick)
            ibBack.setOnFastClickListener(::onBackClick)
        }
    }

    private fun onBackClick(view: View) = finish()

    private fun onMoreClick(view: View) {
        ActivityNavigator.startActivity(this, RecordOfWorksActivity::class.java)
    }



    /**
     * Binds Item0 entries to image-and-title cells and reports taps through onItemClick.
     * selectedIndex starts at -1, which means nothing is selected.
     */
    class EditChooseAdapter(private val imageResIds: List<Item0>) : RecyclerView.Adapter<EditChooseAdapter.ChooseViewHolder>() {

        private var selectedIndex = -1  // 当前选中项
        var onItemClick: ((Item0) -> Unit)? = null  // 外部点击回调

        inner class ChooseViewHolder(val binding: ItemMagicVideoBinding) :
            RecyclerView.ViewHolder(binding.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChooseViewHolder {
            val binding = ItemMagicVideoBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return ChooseViewHolder(binding)
        }


        override fun onBindViewHolder(holder: ChooseViewHolder, @SuppressLint("RecyclerView") position: Int) {
            val item = imageResIds[position]
            // Glide is bound to the holder's own view.
            // Images skip both the disk and memory caches, so every bind reloads item.img.
            Glide.with(holder.binding.rImg)

                .load(item.img)
                .diskCacheStrategy(DiskCacheStrategy.NONE) // 禁用磁盘缓存
                .skipMemoryCache(true)
                .into(holder.binding.rImg)


            holder.binding.title.text=item.title

            holder.binding.root.setOnClickListener {
                // The position is read at click time rather than captured at bind, because
                // positions can shift. NO_POSITION, seen during layout changes, is ignored. The
                // item passed on is still the one captured at bind.
                val currentPos = holder.adapterPosition
                if (currentPos != RecyclerView.NO_POSITION) {
                    val previous = selectedIndex
                    selectedIndex = currentPos

                    // Both the old and the new cell are rebound. Because caching is off, each
                    // rebind downloads its image again.
                    notifyItemChanged(previous)
                    notifyItemChanged(selectedIndex)

                    onItemClick?.invoke(item)
                }
            }

        }

        /**
         * Follows the list given to the constructor. The list is never changed here, so the count
         * stays fixed for this adapter.
         */
        override fun getItemCount(): Int = imageResIds.size
    }


    data class Item1(
        val img: String
    )

}

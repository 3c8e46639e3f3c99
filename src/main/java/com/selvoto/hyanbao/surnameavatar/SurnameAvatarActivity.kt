/*
 * Shows a two-column grid of images that the view model loads, lets the user pick one, and passes
 * the picked image on to MakeALastNameActivity. initView asks the view model for the list and sets
 * up the grid and the make button. observeViewModel waits for the list to arrive and then builds
 * the adapter. A click in the adapter moves the highlight and calls back into the activity, which
 * stores the item's img in selectedImage and shows the include panel. When the screen is
 * destroyed, it posts an event on the "main_event" bus.
 */
package com.selvoto.hyanbao.surnameavatar

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.jeremyliao.liveeventbus.LiveEventBus
import com.selvoto.common.base.BaseMvvmActivity
import com.selvoto.common.bean.Item0
import com.selvoto.common.event.MainEvent
import com.selvoto.common.ext.setOnFastClickListener
import com.selvoto.common.ext.setVisible
import com.selvoto.common.view.ActivityNavigator
import com.selvoto.hyanbao.databinding.ActivityEditImageBinding
import com.selvoto.hyanbao.databinding.ItemSurnameChooseBinding
import com.selvoto.hyanbao.dialog.UpdateIngDialog
import com.selvoto.hyanbao.home.MakeVideoViewModel
import com.selvoto.umeng.UmengClient

class SurnameAvatarActivity : BaseMvvmActivity<ActivityEditImageBinding, MakeVideoViewModel>() {
    private lateinit var adapter: EditChooseAdapter
    var selectedPosition = 0 // 当前选中的位置
    var updateDialog = UpdateIngDialog()
    var surname = "" //当前定义的姓
    var selectedImage = "" //当前选中的头像

    override fun initView(savedInstanceState: Bundle?) {
        mBinding.title.setTitle("姓氏头像")
        // The list arrives later through viewModel.videoList, which observeViewModel handles, so
        // the grid has no adapter until then.
        viewModel.loadVideoList("8")        //数据初始化
        initData()
        val gridLayoutCount = 2
        mBinding.rcvLise.layoutManager = GridLayoutManager(this, gridLayoutCount)
        //跳转--姓氏符头像界面
        mBinding.include.makeItNow.setOnFastClickListener {
            UmengClient().trackPageStart("click_make_nameAvatar")
            val bundle = Bundle()
            // selectedImage keeps its initial value until a grid item is clicked, so whatever it
            // holds at tap time is what the next screen receives under the "image" key.
            bundle.putString("image", selectedImage)
            ActivityNavigator.startActivityWithExtras(
                this, MakeALastNameActivity::class.java,
                bundle
            )
        }
        mBinding.include.textualDescription.visibility = View.GONE
    }

    override fun onDestroy() {
        super.onDestroy()
        // This runs after super.onDestroy, so every subscriber of "main_event" gets a
        // GoToPlayItemEvent each time this screen is torn down, however it was left.
        LiveEventBus.get<Any>("main_event").post(MainEvent.GoToPlayItemEvent("touxiang"))
    }

    override fun getViewModelClass(): Class<MakeVideoViewModel> {
        return MakeVideoViewModel::class.java
    }

    override fun observeViewModel() {
        viewModel.videoList.observe(this) { videoList ->
            adapter = EditChooseAdapter(videoList).apply {
                itemClickListener = { item ->
                    mBinding.include.root.setVisible()
                    selectedImage = item.img
                    "当前选中位置是 $item"
                }
            }
            mBinding.rcvLise.adapter = adapter
        }
    }

    override fun onResume() {
        super.onResume()
    }

    fun initData() {

    }

    class EditChooseAdapter(private val imageResIds: List<Item0>) :
        RecyclerView.Adapter<EditChooseAdapter.ChooseViewHolder>() {
        /**
         * This is the adapter's own selection, separate from the activity field of the same name;
         * -1 matches no row, so nothing is drawn highlighted at first.
         */
        private var selectedPosition = -1 // 当前选中的位置
        var itemClickListener: ((Item0) -> Unit)? = null

        inner class ChooseViewHolder(val binding: ItemSurnameChooseBinding) :
            RecyclerView.ViewHolder(binding.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChooseViewHolder {
            val binding = ItemSurnameChooseBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return ChooseViewHolder(binding)
        }

        @SuppressLint("RecyclerView")
        override fun onBindViewHolder(holder: ChooseViewHolder, position: Int) {
            //数据设置
            val item = imageResIds[position]
            Glide.with(holder.itemView.context)
                .load(item.img)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .into(holder.binding.rImg)
            //位置为当前选中状态时，显示小圈样式
            if (position == selectedPosition) {
                holder.binding.conSelectedStatus.setBackgroundResource(com.selvoto.common.R.mipmap.img_xxtx_yxz)
            } else {
                holder.binding.conSelectedStatus.background = null
            }
            holder.binding.root.setOnClickListener {
                // The holder's current position is read at click time rather than the captured
                // position, because rows can move after binding; NO_POSITION means the holder is
                // no longer tied to a row.
                val adapterPosition = holder.adapterPosition // 获取当前位置
                if (adapterPosition != RecyclerView.NO_POSITION) { // 检查位置是否有效
                    val previousPosition = selectedPosition // 保存之前选中的位置
                    selectedPosition = adapterPosition // 更新当前选中的位置
                    // Both rows are rebound so the old one loses its highlight and the new one
                    // gains it; for example, going from 1 to 4 refreshes rows 1 and 4 only.
                    notifyItemChanged(previousPosition) // 刷新之前的位置
                    notifyItemChanged(selectedPosition) // 刷新当前的位置
                    // The item passed here is the one captured when the row was bound.
                    itemClickListener?.invoke(item) // 调用点击事件回调
                }
            }
        }


        override fun getItemCount(): Int = imageResIds.size
    }
}

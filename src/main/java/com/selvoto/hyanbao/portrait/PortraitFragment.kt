/*
 * Shows a scrolling list of feature entries and opens the matching screen when one is tapped.
 * startOperate asks PortraitViewModel for the list, and the view model posts the result to
 * playList. observeViewModel then builds a new PlayAdapter from each list and installs a tap
 * handler that maps each entry's type to a destination. scrollToType searches the current
 * adapter's items, so it does nothing until the first list has arrived. VIP status from
 * UserManager decides whether the top VIP button and the per-row badges are shown.
 */
package com.selvoto.hyanbao.portrait

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.jeremyliao.liveeventbus.LiveEventBus
import com.selvoto.common.R
import com.selvoto.common.base.BaseFragment
import com.selvoto.common.bean.ListOfWaysToPlayBean
import com.selvoto.common.event.MainEvent
import com.selvoto.common.ext.setOnFastClickListener
import com.selvoto.common.ext.setVisibleOrGone
import com.selvoto.common.magager.UserManager
import com.selvoto.common.utils.DeviceUtils
import com.selvoto.common.view.ActivityNavigator
import com.selvoto.hyanbao.databinding.FragmentPlayBinding
import com.selvoto.hyanbao.databinding.ItemPlayListBinding
import com.selvoto.hyanbao.ext.isSex
import com.selvoto.hyanbao.idphoto.IDPhotoActivity
import com.selvoto.hyanbao.magicvideo.MagicVideoActivity
import com.selvoto.hyanbao.makevideo.VideoSpecialActivity
import com.selvoto.hyanbao.pay.PayActivity
import com.selvoto.hyanbao.pay.PaymentEvent
import com.selvoto.hyanbao.photograph.BeautifyActivity
import com.selvoto.hyanbao.photograph.EmojiEditingActivity
import com.selvoto.hyanbao.photograph.NewHairstyleEditsActivity
import com.selvoto.hyanbao.photograph.NewPortraitPhotographyActivity
import com.selvoto.hyanbao.photograph.OldPhotoRestorationActivity
import com.selvoto.hyanbao.photograph.PortraitCaricatureActivity
import com.selvoto.hyanbao.photograph.PortraitCharacteristicsActivity
import com.selvoto.hyanbao.photograph.TimeTravelActivity
import com.selvoto.hyanbao.surnameavatar.SurnameAvatarActivity
import com.selvoto.umeng.UmengClient

class PortraitFragment : BaseFragment<FragmentPlayBinding, PortraitViewModel>() {

    /**
     * Replaced on every playList emission and null before the first one, which scrollToType treats
     * the same as no matching type.
     */
    private var adapter: PlayAdapter? = null


    override fun getViewModel(): Class<PortraitViewModel> = PortraitViewModel::class.java

    override fun startOperate() {
        viewModel.fetchPaymentSuccessConfig()
        viewModel.getWanFaList()

        // The cast requires imTitle's parent to be a ConstraintLayout; any other parent throws
        // ClassCastException here.
        val imTitleParams = mBinding.imTitle.layoutParams as ConstraintLayout.LayoutParams
        // topMargin 为状态栏高度加上 6dp
        val originalMargin = resources.getDimensionPixelSize(R.dimen.dp_6)
        // Example: with a 72px status bar and dp_6 resolving to 18px, the title sits 90px below
        // the top edge.
        imTitleParams.topMargin = DeviceUtils.getStatusBarHeight(requireActivity()) + originalMargin

        // 应用新的布局参数
        mBinding.imTitle.layoutParams = imTitleParams
    }

    override fun observeViewModel() {
        // Each emission creates and attaches a fresh adapter, so the click handler below always
        // reads the same list that the adapter displays.
        viewModel.playList.observe(requireActivity()){ list ->
            adapter = PlayAdapter(list)
            mBinding.rcvList.adapter = adapter

            // The handler receives the row position captured at bind time and uses it to index the
            // emitted list.
            adapter?.setItemClickListener {
                // A type with no branch falls through with no action, and "video" posts a
                // MainEvent on the "main_event" bus that switches the bottom navigation to index 1
                // instead of starting a screen.
                when (list[it].type) {
                    "xiezhen" -> ActivityNavigator.startActivity(
                        requireActivity(), NewPortraitPhotographyActivity::class.java
                    )
                    "faxing" -> {
                        // When isSex() returns false, the hairstyle screen is not opened;
                        // return@setItemClickListener leaves only this lambda.
                        if (!requireActivity().isSex()) return@setItemClickListener
                        ActivityNavigator.startActivity(
                            requireActivity(), NewHairstyleEditsActivity::class.java
                        )
                    }
                    "manhua" -> ActivityNavigator.startActivity(
                        requireActivity(), PortraitCaricatureActivity::class.java
                    )
                    "meiyan" -> ActivityNavigator.startActivity(
                        requireActivity(), BeautifyActivity::class.java
                    )
                    "texiao" -> ActivityNavigator.startActivity(
                        requireActivity(), PortraitCharacteristicsActivity::class.java
                    )
                    "touxiang" -> ActivityNavigator.startActivity(
                        requireActivity(), SurnameAvatarActivity::class.java
                    )
                    "usercard" -> ActivityNavigator.startActivity(
                        requireActivity(), IDPhotoActivity::class.java
                    )
                    "nianqing" -> ActivityNavigator.startActivity(
                        requireActivity(), TimeTravelActivity::class.java
                    )
                    "magic" -> ActivityNavigator.startActivity(
                        requireActivity(), MagicVideoActivity::class.java
                    )

                    "video" -> LiveEventBus.get<MainEvent>("main_event")
                        .post(MainEvent.HandleBottomNavigationClick(index = 1))
                    "xiufu" -> ActivityNavigator.startActivity(
                        requireActivity(),
                        OldPhotoRestorationActivity::class.java
                    )
                    "biaoqing" -> ActivityNavigator.startActivity(
                        requireActivity(), EmojiEditingActivity::class.java
                    )
                    "videotexiao" -> ActivityNavigator.startActivity(
                        requireActivity(), VideoSpecialActivity::class.java
                    )
                }
            }
        }
    }

    override fun clickListener() {
        // The VIP button opens PayActivity and tags the purchase with the "wanfa_vip" source.
        mBinding.imOpenVip.setOnFastClickListener {
            PayActivity.launch(requireActivity(), PaymentEvent.FUNCTION_PAGE_TO_PAY, "wanfa_vip")
        }
    }

    override fun onResume() {
        super.onResume()
        // Checked on every resume, so the button disappears once the user has become VIP on
        // another screen.
        mBinding.imOpenVip.setVisibleOrGone(!UserManager.instance.isVip)
        UmengClient().trackPageStart("InPlayingFreagment")
    }
    override fun onPause() {
        super.onPause()
        // The payment config is fetched again here as well as at startup, so it is refreshed each
        // time the fragment leaves the foreground.
        viewModel.fetchPaymentSuccessConfig()
        UmengClient().trackPageStart("OutPlayingFreagment")
    }

    /**
     * 滚动到对应的位置
     */
    fun scrollToType(type: String) {
        // Gives -1 both when no adapter exists yet and when no item has this type.
        val index = adapter?.items?.indexOfFirst { it.type == type } ?: -1
        // 未找到对应类型时不滚动
        if (index == -1) return
        (mBinding.rcvList.layoutManager as LinearLayoutManager).startSmoothScroll(
            object : LinearSmoothScroller(mBinding.rcvList.context) {
                // SNAP_TO_START scrolls until the target row's top edge meets the list's top edge,
                // instead of stopping as soon as the row becomes visible.
                override fun getVerticalSnapPreference(): Int {
                    return SNAP_TO_START
                }
            }.apply { targetPosition = index }
        )
    }

    /**
     * items is public so that scrollToType can look up a row position by type.
     */
    class PlayAdapter(val items: List<ListOfWaysToPlayBean>) :
        RecyclerView.Adapter<PlayAdapter.ChooseViewHolder>() {
        /**
         * Set by the fragment after construction, so a tap before it is set does nothing.
         */
        private var itemClickListener: ((Int) -> Unit)? = null

        fun getItemClickListener(): ((Int) -> Unit)? = itemClickListener

        fun setItemClickListener(listener: ((Int) -> Unit)?) {
            itemClickListener = listener
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChooseViewHolder {
            val binding = ItemPlayListBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            return ChooseViewHolder(binding)
        }

        override fun onBindViewHolder(holder: ChooseViewHolder, position: Int) {
            // The disk cache is disabled and the memory cache is skipped, so every bind loads the
            // thumbnail again from item.image.
            val item = items[position]
            // 加载缩略图
            Glide.with(holder.itemView.context).load(item.image)
                .diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(holder.binding.rImg)

            holder.binding.title.text = item.title
            // Outcomes: a VIP user sees no badge, a non-VIP user sees the badge only on items
            // whose isVip is true.
            if (!UserManager.instance.isVip){
                holder.binding.imPlayVip.visibility = if (item.isVip) View.VISIBLE else View.GONE
            }else{
                holder.binding.imPlayVip.visibility = View.GONE
            }
            // 如果有一句话就显示出来
            holder.binding.freeForTheFirstTime.apply {
                // Example: isVip=false with tip "abc" shows the tip, while isVip=true or an empty
                // tip hides it; the text is assigned even when hidden.
                visibility = if (item.isVip || item.tip.isNullOrEmpty()) View.GONE else View.VISIBLE
                text = item.tip
            }
            // 立即使用图标点击事件
            holder.binding.ivTryItNow.setOnClickListener {
                // The icon and the whole row both report the same position, so either tap opens
                // the same entry.
                itemClickListener?.invoke(position)
            }


            // 直接在 itemView 上设置点击监听器
            holder.itemView.setOnClickListener {
                itemClickListener?.invoke(position)
            }
        }

        override fun getItemCount(): Int = items.size

        inner class ChooseViewHolder(val binding: ItemPlayListBinding) :
            RecyclerView.ViewHolder(binding.root)
    }
}

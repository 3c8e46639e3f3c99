/*
 * Shows entries of the photograph list in a three-column grid, loaded through AiCreateViewModel,
 * and opens MakeFinishActivity when a ready entry is tapped. The "type" argument picks the mode.
 * Type 0 polls the list every five seconds from a Timer and stops once the first entry has a
 * non-empty image. Other types request the list once. Entries with dataType 3 hold a plain URL in
 * image and show a play icon plus a spinning loader until that URL is filled. Other entries hold a
 * JSON string array whose first element is the thumbnail. Polling state lives in timer and
 * timerTask, which observeViewModel and onDestroy both cancel.
 */
package com.belrarex.xfzmsz.fragment

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.GridLayoutManager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.QuickViewHolder
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.makeramen.roundedimageview.RoundedImageView
import com.belrarex.xfzmsz.R
import com.belrarex.xfzmsz.activity.MakeFinishActivity
import com.belrarex.xfzmsz.base.BaseFragment
import com.belrarex.xfzmsz.bean.PhotographBean
import com.belrarex.xfzmsz.databinding.FragmentMyWorkCateBinding
import com.belrarex.xfzmsz.model.AiCreateViewModel
import java.util.Timer
import java.util.TimerTask

class MyWorkCateFragment() : BaseFragment<FragmentMyWorkCateBinding, AiCreateViewModel>() {
    /**
     * Keeping type in arguments rather than a field lets it survive the system recreating the
     * fragment through the no-arg constructor.
     */
    constructor(type: Int) : this() { arguments = bundleOf("type" to type) }
    /**
     * Read from the bundle on every access; requireArguments throws if no arguments were set.
     */
    private val type: Int get() = requireArguments().getInt("type")
    private var category = ""

    /**
     * Non-null only while polling runs; both cancel paths set it and timerTask back to null.
     */
    private var timer: Timer? = null

    private var timerTask: TimerTask? = null

    /**
     * 是否自动刷新
     */
    var autoRefresh: Boolean = false

    private val adapter: BaseQuickAdapter<PhotographBean, QuickViewHolder> =
        object : BaseQuickAdapter<PhotographBean, QuickViewHolder>() {
            override fun onBindViewHolder(
                holder: QuickViewHolder,
                position: Int,
                item: PhotographBean?
            ) {
                item?.let {
                    val context = holder.itemView.context
                    val ivBg = holder.getView<RoundedImageView>(R.id.ivBg)
                    val ivPlay = holder.getView<ImageView>(R.id.ivPlay)
                    val clLoading = holder.getView<LinearLayout>(R.id.clLoading)
                    val ivLoading = holder.getView<ImageView>(R.id.ivLoading)
                    // For dataType 3, an empty image means the entry is still pending, so the
                    // loader spins; a filled image hides it.
                    if(it.dataType == 3){
                        ivPlay.visibility = View.VISIBLE
                        if(TextUtils.isEmpty(it.image)){
                            clLoading?.visibility = View.VISIBLE
                            // The animator is kept in the view's tag, so a recycled holder reuses
                            // or stops the same animation instead of stacking new ones.
                            startRotation(ivLoading)
                        }else{
                            clLoading?.visibility = View.GONE
                            stopRotation(ivLoading)
                        }
                    }else{
                        ivPlay.visibility = View.GONE
                        clLoading?.visibility = View.GONE
                        stopRotation(ivLoading)
                    }
                    var imageUrl = ""
                    // The image format depends on dataType: for example, a non-3 entry with image
                    // ["u1","u2"] binds u1, while a null or empty array binds "".
                    imageUrl = if(it.dataType == 3){
                        it.image
                    }else{
                        val typeToken = object : TypeToken<List<String?>?>() {}.type
                        val temp = Gson().fromJson<List<String>?>(
                            it.image, typeToken
                        )

                        temp?.getOrNull(0) ?: ""
                    }
                    Glide.with(context).w()
                        .load(imageUrl)
                        .diskCacheStrategy(DiskCacheStrategy.a)
                        .into(ivBg)
                }

            }

            override fun onCreateViewHolder(
                context: Context,
                parent: ViewGroup,
                viewType: Int
            ): QuickViewHolder {
                // There is a single view type, so every row inflates item_my_work_cate_layout.
                return QuickViewHolder(R.layout.item_my_work_cate_layout, parent)
            }
        }

    /**
     * item点击事件
     */
    private fun onItemClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        i: Int,
    ) {
        val item = adapter.getItem(i) as PhotographBean?
        var imageUrl = ""

        // Taps on entries with no image yet are ignored, so a pending entry cannot be opened.
        if(TextUtils.isEmpty(item?.image)){
            return
        }

        val bundle = Bundle()
        // Extracts the URL the same way as binding, then sends it with this fragment's type and
        // fromType=true.
        imageUrl = if(item != null && item.dataType == 3){
            item.image
        }else{
            val typeToken = object : TypeToken<List<String?>?>() {}.type
            val temp = Gson().fromJson<List<String>>(
                item?.image, typeToken
            )

            temp.getOrNull(0) ?: ""
        }
        bundle.putString("imageUrl", imageUrl)
        bundle.putInt("type", type)
        bundle.putBoolean("fromType", true)
        navigateTo(MakeFinishActivity::class.java, bundle)
    }

    override fun clickListener() {
        adapter.setOnItemClickListener(BaseQuickAdapter.OnItemClickListener { adapter: BaseQuickAdapter<*, *>, view: View, i: Int ->
            onItemClick(
                adapter,
                view,
                i
            )
        })
        // An empty listener makes clickView clickable, so touches on it are consumed instead of
        // reaching the views beneath.
        getMBinding().clickView.setOnClickListener { }
    }

    override fun getViewModelClass(): Class<AiCreateViewModel> {
        return AiCreateViewModel::class.java
    }

    override fun observeViewModel() {
        val result = viewModel.getPhotographList()
        // Each emitted list replaces the adapter contents. For type 0, it also ends polling once
        // list[0] has an image; otherwise polling keeps resubmitting every tick.
        result.observe(this) { list ->
            if(type == 0){
                if(list != null && list.size > 0){
                    if(!TextUtils.isEmpty(list[0].image)){
                        //停止刷新
                        timerTask?.cancel()
                        timerTask = null

                        timer?.cancel()
                        timer = null
                    }
                }

                adapter.submitList(list)
            }else{
                adapter.submitList(list)
            }

        }
    }

    override fun startOperate() {
        // Three columns per row.
        getMBinding().recyclerView.layoutManager = GridLayoutManager(mContext, 3)
        getMBinding().recyclerView.adapter = adapter

        if(type == 0){
            //轮询
            startPolling()
        }else{
            // The one-shot request differs from the polling request only in its third argument,
            // "1" versus "3".
            viewModel.requestPhotographList("1", "100", "1")
        }
    }

    private fun startPolling(){
        timer = Timer()
        timerTask = object : TimerTask() {
            override fun run() {
                //开始轮询
                viewModel.requestPhotographList("1", "100", "3")

            }
        }
        // A delay of 0 fires the first request at once, then again at 5 s, 10 s and so on, all on
        // the Timer's own background thread.
        timer?.schedule(timerTask, 0, 5000)
    }

    private fun startRotation(view: View) {
        // If the view's tag already holds a started animator, the method returns, so rebinding a
        // pending item does not start a second rotation.
        if ((view.tag as? ObjectAnimator)?.isStarted == true) return
        // The view turns 360 degrees every 1000 ms at a constant speed and repeats until
        // stopRotation cancels the animator stored in its tag.
        val animator = ObjectAnimator.ofFloat(view, "rotation", 0f, 360f)
        animator.duration = 1000  // 动画持续1秒
        animator.repeatCount = ValueAnimator.INFINITE  // 动画无限循环
        animator.interpolator = LinearInterpolator()  // 匀速旋转
        animator.start()
        view.tag = animator
    }

    private fun stopRotation(view: View) {
        (view.tag as? ObjectAnimator)?.cancel()
        view.tag = null
    }

    fun onSelectionChanged(
        isManage: Boolean,
        index: Int
    ) {

    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling both the task and the Timer stops further requests after destruction, and
        // Timer.cancel also ends its worker thread.
        timerTask?.cancel()
        timerTask = null
        timer?.cancel()
        timer = null
    }
}

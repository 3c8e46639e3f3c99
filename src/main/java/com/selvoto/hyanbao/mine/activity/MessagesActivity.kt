/*
 * Shows a list of notices in a RecyclerView. initView wires the RecyclerView to an adapter over
 * the activity's own mutable list and asks the view model for the notice list. The noticeList
 * observer then refills that shared list and tells the adapter to redraw. The adapter holds the
 * same list object rather than a copy, so the messages field is the single source of what is
 * shown.
 */
package com.selvoto.hyanbao.mine.activity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.selvoto.common.base.BaseMvvmActivity
import com.selvoto.common.bean.InformationBean
import com.selvoto.hyanbao.R
import com.selvoto.hyanbao.databinding.ActivityMessageNotificationsBinding
import com.selvoto.hyanbao.mine.MineViewModel

class MessagesActivity : BaseMvvmActivity<ActivityMessageNotificationsBinding, MineViewModel>() {

    /**
     * Backing list shared by reference with MessageAdapter; only the noticeList observer changes
     * it.
     */
    private val messages = mutableListOf<InformationBean>()
    private var adapter: MessageAdapter? = null

    override fun initView(savedInstanceState: Bundle?) {
        initRecyclerView()
        initListeners()
        viewModel.fetchNoticeList()
    }

    private fun initRecyclerView() {
        adapter = MessageAdapter(messages)
        mBinding.rcListOfBankCards.layoutManager = LinearLayoutManager(this)
        mBinding.rcListOfBankCards.adapter = adapter
    }

    private fun initListeners() {
    }

    override fun getViewModelClass(): Class<MineViewModel> = MineViewModel::class.java

    override fun observeViewModel() {
        // A null value is skipped and the previous rows stay; an empty list clears every row.
        viewModel.noticeList.observe(this) { list ->
            if (list != null) {
                messages.clear()
                messages.addAll(list)
                // A full redraw is used because the whole list was replaced, not individual items.
                adapter?.notifyDataSetChanged()
            }
        }
    }

    class MessageAdapter(private val messages: List<InformationBean>) :
        RecyclerView.Adapter<MessageAdapter.ViewHolder>() {

        override fun getItemCount(): Int = messages.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_information, parent, false)
            return ViewHolder(view)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            // Each row maps project to the title view, msg to the content view and createDay to
            // the time view.
            val message = messages[position]
            holder.titleView.text = message.project
            holder.contentView.text = message.msg
            holder.timeView.text = message.createDay
        }

        inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val titleView: TextView = itemView.findViewById(R.id.title)
            val contentView: TextView = itemView.findViewById(R.id.content)
            val timeView: TextView = itemView.findViewById(R.id.tvTime)
        }
    }
}

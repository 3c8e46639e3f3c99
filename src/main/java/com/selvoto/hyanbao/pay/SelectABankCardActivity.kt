/*
 * Shows a searchable list of banks and runs a signing flow for the bank the user picks. The view
 * model's bank list fills allBanks and a filtered copy that the adapter reads directly, and typing
 * in the search box narrows that copy. Tapping a bank's select button asks the view model for a
 * form, whose HTML opens in WebViewActivity. On each resume after the first, the screen asks for
 * the signing status and then polls again, closes this screen and PayActivity, or shows an error
 * dialog.
 */
package com.selvoto.hyanbao.pay

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.hjq.toast.Toaster
import com.jeremyliao.liveeventbus.LiveEventBus
import com.selvoto.common.base.BaseMvvmActivity
import com.selvoto.common.bean.ListOfBankBean
import com.selvoto.common.event.MainEvent
import com.selvoto.common.utils.UtilsApp
import com.selvoto.hyanbao.R
import com.selvoto.hyanbao.databinding.ActivitySelectBankCardBinding
import com.selvoto.hyanbao.dialog.PayErrorDialog
import com.selvoto.hyanbao.mine.MineViewModel
import com.selvoto.hyanbao.webview.WebViewActivity

class SelectABankCardActivity : BaseMvvmActivity<ActivitySelectBankCardBinding, MineViewModel>() {

    override fun getViewModelClass() = MineViewModel::class.java
    private lateinit var adapter: ListOfBankAdapter

    /**
     * Set in initView from intent extras. A missing extra gives null, and toString() turns null
     * into the text "null", so these fields never hold null.
     */
    private var name = ""
    private var idCard = ""
    private var cardCode = ""

    /**
     * Counts status-3 replies in a row, and every handled status sets it back to 0.
     */
    private var retryCount = 0
    private val maxRetries = 3
    private var firstResume = true

    /**
     * The adapter holds this exact list object, so it is changed in place and never reassigned.
     * allBanks keeps the full list for searching.
     */
    private val filteredBanks = mutableListOf<ListOfBankBean>()
    private val allBanks = mutableListOf<ListOfBankBean>()

    /**
     * The three extras are read before the adapter is built because its click callback passes them
     * to fetchBaoFuIndex along with the tapped bank's code and cardType.
     */
    override fun initView(savedInstanceState: Bundle?) {
        name = intent?.getStringExtra("name").toString()
        idCard = intent?.getStringExtra("idCard").toString()
        cardCode = intent?.getStringExtra("code").toString()

        // RecyclerView
        adapter = ListOfBankAdapter(filteredBanks) { bank ->
            viewModel.fetchBaoFuIndex(
                name,
                idCard,
                bank.code,
                bank.cardType,
                cardCode
            )
        }

        mBinding.rcListOfBankCards.layoutManager = LinearLayoutManager(this)
        mBinding.rcListOfBankCards.adapter = adapter

        // ✅ 搜索过滤
        mBinding.searchForABank.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Runs on every keystroke with outer spaces removed, so a query of only spaces
                // shows the full list.
                filterBanks(s.toString().trim())
            }
            override fun afterTextChanged(s: Editable?) {}
        })

        viewModel.fetchCardList()
    }

    override fun observeViewModel() {
        // A new list replaces both copies and shows every bank, even if the search box still holds
        // text.
        viewModel.bankCardList.observe(this) {
            allBanks.clear()
            allBanks.addAll(it)

            filteredBanks.clear()
            filteredBanks.addAll(it)

            adapter.notifyDataSetChanged()
        }

        viewModel.baoFuIndex.observe(this) {
            WebViewActivity.startWithHtml(this, it.formStr, "银行卡签约")
        }

        viewModel.userGignStatus.observe(this) {
            when (it.status) {
                3 -> {
                    // Example: starting at 0, three status-3 replies schedule three more polls 100
                    // ms apart, raising the count to 1, 2 and 3. A fourth status-3 reply finds 3,
                    // which is not below maxRetries, so the count resets and the error dialog
                    // appears.
                    if (retryCount < maxRetries) {
                        retryCount++
                        mBinding.root.postDelayed({
                            viewModel.fetchUserGignStatus()
                        }, 100)
                    } else {
                        retryCount = 0
                        val dialog = PayErrorDialog().apply {
                            setTitle("签约失败")
                            setMessage("我知道了")
                            setOnButtonClickListener { dismiss() }
                        }
                        dialog.show(supportFragmentManager, "payErrorDialog")
                    }
                }

                // Posts bottom navigation index 3 on the "main_event" channel, then closes this
                // screen and PayActivity before showing the toast.
                1 -> {
                    retryCount = 0
                    LiveEventBus.get<MainEvent>("main_event").post(
                        MainEvent.HandleBottomNavigationClick(3)
                    )
                    UtilsApp.closeActivity(SelectABankCardActivity::class.java)
                    UtilsApp.closeActivity(PayActivity::class.java)
                    Toaster.show("签约成功")
                }

                2 -> {
                    retryCount = 0
                    val dialog = PayErrorDialog().apply {
                        setTitle("支付失败")
                        setMessage("重新支付")
                        setOnButtonClickListener { dismiss() }
                    }
                    dialog.show(supportFragmentManager, "payErrorDialog")
                }

                // This status only resets the retry count, and any status not listed here is
                // ignored.
                4 -> {
                    retryCount = 0
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The first resume comes right after initView, before any signing has started, so it is
        // skipped. Later resumes, such as returning from the web view, check the status.
        if (firstResume) {
            firstResume = false
        } else {
            viewModel.fetchUserGignStatus()
        }
    }

    // ✅ 过滤逻辑
    private fun filterBanks(query: String) {
        // An empty query reuses allBanks itself, which is safe to copy from because filteredBanks
        // is a separate list. Example: with "Alpha" and "Beta", the query "AL" keeps only "Alpha"
        // because case is ignored.
        val list = if (query.isEmpty()) {
            allBanks
        } else {
            allBanks.filter {
                it.name.contains(query, ignoreCase = true)
            }
        }

        filteredBanks.clear()
        filteredBanks.addAll(list)
        adapter.notifyDataSetChanged()
    }

    // =========================
    // ✅ Adapter
    // =========================
    class ListOfBankAdapter(
        private val items: List<ListOfBankBean>,
        private val onItemClick: (ListOfBankBean) -> Unit
    ) : RecyclerView.Adapter<ListOfBankAdapter.BankViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BankViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_bank_cards, parent, false)
            return BankViewHolder(view)
        }

        override fun onBindViewHolder(holder: BankViewHolder, position: Int) {
            // items is the activity's filteredBanks, so positions follow the latest filter result.
            holder.bind(items[position])
        }

        override fun getItemCount() = items.size

        inner class BankViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            private val tvName: TextView = itemView.findViewById(R.id.textView4)
            private val btnSelect: ImageView = itemView.findViewById(R.id.selectABankCard)
            private val ivLogo: ImageView = itemView.findViewById(R.id.ivBankCards)
            private val imageView10: ImageView = itemView.findViewById(R.id.imageView10)

            fun bind(item: ListOfBankBean) {
                tvName.text = item.name

                // The icon path is appended to a fixed base address before it is loaded into the
                // logo view.
                Glide.with(itemView.context)
                    .load("https://api.example" + item.icon)
                    .into(ivLogo)

                // The marker image shows only when marktitle exactly equals the given text.
                imageView10.visibility = if (item.marktitle == "推荐") View.VISIBLE else View.GONE

                // The listener is set again on each bind, so a recycled holder reports the item it
                // currently shows.
                btnSelect.setOnClickListener {
                    onItemClick(item)
                }
            }
        }
    }
}

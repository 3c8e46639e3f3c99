/*
 * Screen that pairs the ActivitySelectCardBinding layout with SelectCardViewModel through
 * BaseMvvmActivity, but leaves both its view setup and its view model observation hooks empty.
 */
package com.selvoto.hyanbao.card

import android.os.Bundle
import com.selvoto.common.base.BaseMvvmActivity
import com.selvoto.hyanbao.databinding.ActivitySelectCardBinding

class SelectCardActivity : BaseMvvmActivity<ActivitySelectCardBinding, SelectCardViewModel>() {
    override fun getViewModelClass(): Class<SelectCardViewModel> {
        return SelectCardViewModel::class.java
    }

    override fun initView(savedInstanceState: Bundle?) {

    }

    override fun observeViewModel() {

    }
}

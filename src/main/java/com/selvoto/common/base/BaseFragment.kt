/*
 * Inflates the binding named by the subclass's first type argument when the view is requested.
 * Once the view exists, it fetches a fragment-scoped view model and then hands off to the subclass
 * hooks.
 */
package com.selvoto.common.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding

/**
 * A fragment bound to its generated ViewBinding and its view model. Once the view exists it calls
 * startOperate, clickListener and observeViewModel.
 */
abstract class BaseFragment<VB : ViewBinding, VM : BaseViewModel> : Fragment() {

    lateinit var mBinding: VB
    lateinit var viewModel: VM

    abstract fun getViewModel(): Class<VM>

    abstract fun startOperate()

    abstract fun clickListener()

    abstract fun observeViewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // container is passed as the parent only so the root gets layout params; the fragment
        // manager attaches the returned root itself.
        mBinding = inflateBinding(javaClass, inflater, container)
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view model is set before the hooks run, so any of them may use it.
        viewModel = ViewModelProvider(this).get(getViewModel())
        startOperate()
        clickListener()
        observeViewModel()
    }
}

package com.selvoto.common.base

import android.app.ProgressDialog
import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import java.lang.reflect.ParameterizedType

/**
 * An activity bound to its generated ViewBinding (the first type argument) and its view model.
 * onCreate inflates the binding, creates the view model, then calls initView and observeViewModel.
 */
abstract class BaseMvvmActivity<VB : ViewBinding, VM : BaseViewModel> : AppCompatActivity() {

    lateinit var mBinding: VB
    lateinit var viewModel: VM
    private var loadingDialog: ProgressDialog? = null

    abstract fun getViewModelClass(): Class<VM>

    abstract fun initView(savedInstanceState: Bundle?)

    abstract fun observeViewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = inflateBinding(javaClass, layoutInflater)
        setContentView(mBinding.root)
        viewModel = ViewModelProvider(this).get(getViewModelClass())
        initView(savedInstanceState)
        observeViewModel()
    }

    /** Shows the loading dialog with a message. */
    @Suppress("DEPRECATION")
    fun showDialog(msg: String = "") {
        if (isFinishing) return
        val dialog = loadingDialog ?: ProgressDialog(this).also {
            it.setCancelable(false)
            loadingDialog = it
        }
        dialog.setMessage(msg)
        if (!dialog.isShowing) dialog.show()
    }

    fun dismissDialog() {
        loadingDialog?.takeIf { it.isShowing }?.dismiss()
    }

    override fun onDestroy() {
        dismissDialog()
        super.onDestroy()
    }
}

/** Inflates the ViewBinding named by the first type argument of the nearest generic superclass. */
@Suppress("UNCHECKED_CAST")
internal fun <VB : ViewBinding> inflateBinding(
    cls: Class<*>, inflater: LayoutInflater, parent: android.view.ViewGroup? = null
): VB {
    var type = cls.genericSuperclass
    while (type !is ParameterizedType) type = (type as Class<*>).genericSuperclass
    val bindingClass = type.actualTypeArguments[0] as Class<VB>
    return bindingClass.getMethod(
        "inflate", LayoutInflater::class.java, android.view.ViewGroup::class.java, Boolean::class.javaPrimitiveType
    ).invoke(null, inflater, parent, false) as VB
}

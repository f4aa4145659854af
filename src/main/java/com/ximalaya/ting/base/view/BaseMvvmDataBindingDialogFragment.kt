/*
 * Dialog fragment base that adds data binding to the MVVM dialog: the subclass layout is set on
 * the content ViewStub, inflated through the delegated binding holder, then given this fragment as
 * lifecycle owner and the subclass variables, while the ViewModel class is found by reflection.
 */
package com.ximalaya.ting.base.view

import android.view.ViewStub
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModel
import com.ximalaya.ting.base.mvvm.viewmodel.BaseViewModel
import com.ximalaya.ting.base.utils.ReflectUtils
import com.ximalaya.ting.base.view.databinding.FragmentBindingHolder
import com.ximalaya.ting.base.view.databinding.FragmentViewDataBindingHolder

abstract class BaseMvvmDataBindingDialogFragment<V : ViewDataBinding, VM : BaseViewModel> : BaseMvvmDialogFragment<VM>(),
    FragmentBindingHolder<V> by FragmentViewDataBindingHolder() {
    override fun initContentView(mViewStubContent: ViewStub) {
        // The stub must have a layout before it is inflated.
        mViewStubContent.layoutResource = onBindLayout()
        inflateBinding(mViewStubContent) { binding ->
            // 绑定生命周期，并写入子类声明的 xml variable
            binding.lifecycleOwner = this@BaseMvvmDataBindingDialogFragment
            // Each pair is a variable id and its value, set in list order, so a repeated id keeps
            // its last value.
            for (dataBinding in onBindVariableId()) {
                binding.setVariable(dataBinding.first, dataBinding.second)
            }
        }
    }

    /**
     * 子类布局上的 xml variable id 及 value list.
     */
    abstract fun onBindVariableId(): List<Pair<Int, Any>>

    @Suppress("UNCHECKED_CAST")
    override fun onBindViewModel(): Class<VM> {
        // A null from the type-argument lookup falls through to the exception, so subclasses whose
        // generics cannot be resolved must override this method.
        return ReflectUtils.getActualTypeArgument(ViewModel::class.java, javaClass) as? Class<VM>
            ?: throw IllegalArgumentException("找不到 ViewModelClass 实例，建议重写该方法")
    }
}

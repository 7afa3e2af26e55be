/*
 * Adds data binding and a view model to the lazy-loading fragment. onCreateView inflates
 * getLayoutRes() into mBinding, and initDataBinding then binds a view model to it, so mBinding
 * must be inflated before initDataBinding runs. The view model comes from initViewModel, or is
 * otherwise created from the second generic argument. It is bound under the id from
 * getInitVariableId, registered as a lifecycle observer and told attachView.
 */
package com.fenvolin.basemodule.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import java.lang.reflect.ParameterizedType

abstract class BaseBindingFragment<V : ViewDataBinding, VM : BaseViewModel> : LazyLoadFragment() {

    open lateinit var mBinding: V
    open var mViewModel: VM? = null
    open var mViewModelId = 0

    override fun lazyLoad() {

    }

    /**
     * The provider is scoped to the host activity, so fragments of one activity asking for the
     * same class share a single instance.
     */
    open fun <T : ViewModel> createViewModel(fragment: Fragment, cls: Class<T>): T {
        return ViewModelProvider(requireActivity(), ViewModelProvider.AndroidViewModelFactory.getInstance(requireActivity().application)).get(cls)
    }


    /**
     * Sets up the fragment's data binding and view model.
     * Without a view model from [initViewModel], one is created from the second generic type argument.
     */
    @Suppress("UNCHECKED_CAST")
    override fun initDataBinding() {
        mViewModel = initViewModel()
        if (mViewModel == null) {
            val type = this.javaClass.genericSuperclass
            val modelClass: Class<VM> =
                if (type is ParameterizedType) {
                    // Index 1 is VM: for class X : BaseBindingFragment<XBinding, XModel> the
                    // arguments are [XBinding, XModel]; this works only when the concrete class is
                    // a direct subclass with concrete types.
                    type.actualTypeArguments[1] as Class<VM>
                } else {
                    // An unparameterized superclass, such as from an intermediate subclass, falls
                    // back to the plain BaseViewModel.
                    BaseViewModel::class.java as Class<VM>
                }
            mViewModel = createViewModel(this, modelClass)
        }
        mViewModelId = getInitVariableId()
        mBinding.setVariable(mViewModelId, mViewModel)
        // The view lifecycle owner lets bound LiveData stop updating once the view is destroyed.
        mBinding.setLifecycleOwner(viewLifecycleOwner)

        // The view model gets the fragment's own lifecycle events, not the view's.
        mViewModel?.let { lifecycle.addObserver(it) }
        mViewModel?.attachView()
    }

    /**
     * Binding variable id of the view model.
     */
    abstract fun getInitVariableId(): Int


    open fun initViewModel(): VM? {
        return null
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mBinding = DataBindingUtil.inflate(inflater, getLayoutRes(), container, false)
        return mBinding.root
    }



    override fun onDestroy() {
        super.onDestroy()
        // mBinding is lateinit, so this throws if no view was ever created.
        mBinding.unbind()
    }

}

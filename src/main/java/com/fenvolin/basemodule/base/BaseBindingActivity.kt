/*
 * Replaces the base activity's root view with a data-binding layout and attaches a ViewModel to
 * it. getRootView runs inside BaseActivity.onCreate's setContentView, so mBinding and mViewModel
 * are ready by initViews. The ViewModel comes from initViewModel, or else from the second generic
 * argument found by reflection. It is bound to the subclass's variable id, observes the activity
 * lifecycle and gets attachView.
 */
package com.fenvolin.basemodule.base

import android.view.LayoutInflater
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import java.lang.reflect.ParameterizedType

abstract class BaseBindingActivity<V : ViewDataBinding,VM:BaseViewModel> : BaseActivity() {

    open lateinit var mBinding: V
    open var mViewModel: VM? = null

    private var mViewModelId: Int = 0

    open fun initViewModel():VM?{
        return null
    }

    /**
     * 创建ViewModel
     */
    fun <T : ViewModel> createViewModel(activity: FragmentActivity?, cls: Class<T>?): T {
        //使用ViewModelProvider创建ViewModel实例
        return ViewModelProvider(activity!!, ViewModelProvider.AndroidViewModelFactory.getInstance(application)).get(cls!!)
    }

    override fun getRootView(): View {
        //创建ViewDataBinding
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(this), getLayoutRes(), null, false)

        mViewModel = initViewModel()

        if (mViewModel == null) {
            //通过反射获取viewModel的类型
            val type = javaClass.genericSuperclass
            // Index 1 is the VM argument of the direct superclass; when that superclass is not
            // parameterized, a plain BaseViewModel is created.
            val viewModelClass: Class<VM> = if (type is ParameterizedType) {
                type.actualTypeArguments[1] as Class<VM>
            } else {
                BaseViewModel::class.java as Class<VM>
            }
            mViewModel = createViewModel(this, viewModelClass)
        }
        mViewModelId = getInitVariableId()
        //关联ViewModel
        mBinding.setVariable(mViewModelId, mViewModel)
        //支持LiveData绑定xml，数据改变，UI自动会更新
        mBinding.setLifecycleOwner(this)
        //让ViewModel拥有View的生命周期感应
        mViewModel?.apply {
            this@BaseBindingActivity.lifecycle.addObserver(this)
            attachView()
        }
        return mBinding.root
    }

    /**
     * @return variableId
     */
    abstract fun getInitVariableId(): Int

    override fun onDestroy() {
        super.onDestroy()
        mBinding.unbind()

    }
}

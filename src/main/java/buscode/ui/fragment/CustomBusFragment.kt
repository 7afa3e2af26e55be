/*
 * An empty custom-bus page that inflates its own layout and binds the shared bus-code view model,
 * with no setup of its own in initViews.
 */
package buscode.ui.fragment

import android.os.Bundle
import android.view.View
import app.feature.buscode.databinding.CustomBusBindingImpl
import com.fenvolin.basemodule.base.BaseBindingFragment
import com.fenvolin.buscode.BR
import com.fenvolin.buscode.R
import com.fenvolin.buscode.viewmodel.BusCodeViewModel

class CustomBusFragment : BaseBindingFragment<CustomBusBindingImpl, BusCodeViewModel>() {
    override fun getLayoutRes(): Int = R.layout.fragment_custom_bus

    override fun initViews(v: View, savedInstanceState: Bundle?) {

    }

    override fun getInitVariableId(): Int = BR.viewModel
}

/*
 * Shows the billing address in a bottom sheet, with one button that closes it and one that closes
 * it and then asks the view model for its service action. onCreateView inflates the layout, binds
 * the views in initView, and then fills them in updateView. initViews injects the factory and
 * obtains the AccountViewModel. The address is read once from the view model's current response.
 * Later changes are not observed.
 */
package account

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import account2.AccountViewModel
import app.base.BaseBottomSheetFragment
import app.di2.DaggerManager
import app.landing.viewmodel.LandingViewModelFactory
import it.wind.valvoNix.R
import javax.inject.Inject

class BillAddressDialogFragment : BaseBottomSheetFragment() {

    companion object {
        @JvmStatic
        fun newInstance() =
            BillAddressDialogFragment()
    }

    @Inject
    lateinit var mViewModelFactory: LandingViewModelFactory


    private lateinit var close: ImageView
    private lateinit var titleView: TextView
    private lateinit var descriptionView: TextView

    private lateinit var name: TextView
    private lateinit var address: TextView
    private lateinit var zipCode: TextView
    private lateinit var city: TextView
    private lateinit var district: TextView
    private lateinit var edit: Button

    /**
     * This stays null until initViews runs, so every use goes through a safe call.
     */
    private var viewModel: AccountViewModel? = null


    private fun initView(v: View){
        close = v.findViewById(R.id.close)
        titleView = v.findViewById(R.id.title)
        descriptionView = v.findViewById(R.id.description)

        name = v.findViewById(R.id.indirizzo_name_value)
        address = v.findViewById(R.id.indirizzo_value)
        zipCode = v.findViewById(R.id.cap_value)
        city = v.findViewById(R.id.city_value)
        district = v.findViewById(R.id.district_value)

        edit = v.findViewById(R.id.address_edit)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val v = inflater.inflate(R.layout.fragment_bill_address, container, false)
        initView(v)
        updateView()
        return v
    }

    override fun initViews() {
        // The factory is lateinit, so it must be injected before the next line reads it. Reading
        // it uninjected throws.
        DaggerManager.getInstance().getPaymentComponent().inject(this)
        // The provider is scoped to this fragment, so repeated calls return the same view model
        // while the fragment's store lives.
        viewModel = ViewModelProvider(this, mViewModelFactory).get(AccountViewModel::class.java)
    }

    private fun updateView() {
        // The listeners are set even when viewModel is null. Edit then only dismisses.
        close.setOnClickListener {dismiss()}

        edit.setOnClickListener{
            // The sheet is dismissed before the navigation request, so it doesn't stay on top of
            // the next screen.
            dismiss()
            viewModel?.goToServiceAction()
        }
        // This takes a snapshot of the LiveData value, not an observer. If the data arrives later,
        // the fields are not refreshed.
        val billingAddress = viewModel?.mdpResponseLiveData?.value?.data?.billingAddress

        // When there is no address, the text views keep whatever text the layout defines.
        if(billingAddress != null) {
            name.text = "${billingAddress.name} ${billingAddress.lastName}"
            address.text = "${billingAddress.address} ${billingAddress.streetNumber}"
            zipCode.text = "${billingAddress.zipCode}"
            city.text = "${billingAddress.city}"
            district.text = "${billingAddress.province}"
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}

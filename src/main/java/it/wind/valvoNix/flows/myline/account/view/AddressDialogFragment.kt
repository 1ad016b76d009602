package it.wind.valvoNix.flows.myline.account.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProviders
import it.wind.valvoNix.R
import it.wind.valvoNix.arch.BaseBottomSheetDialog
import it.wind.valvoNix.arch.dagger.DaggerManager
import it.wind.valvoNix.flows.myline.account.viewmodel.AccountViewModel
import it.wind.valvoNix.flows.myline.account.viewmodel.factory.AccountViewModelFactory
import javax.inject.Inject

/**
 * Bottom sheet with the billing address of the account, as the billing summary gives it; the edit
 * button closes it and opens the address form.
 */
class AddressDialogFragment : BaseBottomSheetDialog() {

    @Inject
    lateinit var mViewModelFactory: AccountViewModelFactory
    private var mViewModel: AccountViewModel? = null

    override fun init() {
        DaggerManager.getInstance().accountFlowComponent.inject(this)
        mViewModel = ViewModelProviders.of(requireActivity(), mViewModelFactory).get(AccountViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val v = inflater.inflate(R.layout.fragment_bill_address, container, false)
        v.findViewById<ImageView>(R.id.close).setOnClickListener { dismiss() }
        v.findViewById<Button>(R.id.address_edit).setOnClickListener {
            // Closed first, so the form opens on its own.
            dismiss()
            mViewModel?.showEditAddressBottomSheet()
        }
        // Read once: a later change of the summary shows on the next opening.
        mViewModel?.billingSummaryLiveData?.value?.data?.address?.let { address ->
            v.findViewById<TextView>(R.id.indirizzo_name_value).text = "${address.name} ${address.lastName}"
            v.findViewById<TextView>(R.id.indirizzo_value).text = "${address.address} ${address.streetNumber}"
            v.findViewById<TextView>(R.id.cap_value).text = address.zipCode
            v.findViewById<TextView>(R.id.city_value).text = address.city
            v.findViewById<TextView>(R.id.district_value).text = address.province
        }
        return v
    }
}

/*
 * Shows a bottom-sheet dialog for editing a billing address read from the account view model's
 * billing summary, and sends the edited address back through that view model. init injects the
 * factory and obtains the view model. onCreateView then inflates the layout, binds the views and
 * wires the listeners. setupView reads mViewModel, which stays null unless init has already run;
 * in that case its ?. calls do nothing. A text watcher on each required field flags an empty value
 * and recomputes whether the confirm button is enabled.
 */
package it.wind.valvoNix.flows.myline.account.view

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.ViewModelProviders

import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

import app.model5.Address

import org.jetbrains.annotations.NotNull

import it.wind.valvoNix.R
import it.wind.valvoNix.arch.BaseBottomSheetDialog
import it.wind.valvoNix.arch.dagger.DaggerManager
import it.wind.valvoNix.flows.myline.account.viewmodel.AccountViewModel
import it.wind.valvoNix.flows.myline.account.viewmodel.factory.AccountViewModelFactory
import it.wind.valvoNix.helpers.extensions.Extensions
import it.wind.valvoNix.helpers.extensions.Extensions.setEnabledUI

import javax.inject.Inject

import kotlin.jvm.JvmStatic

class EditAddressDialogFragment : BaseBottomSheetDialog() {

    private lateinit var  close : ImageView
    private lateinit var  back : ImageView
    private lateinit var  title : TextView
    private lateinit var  description : TextView
    private lateinit var nameEditText : TextInputEditText
    private lateinit var addressEditText: TextInputEditText
    private lateinit var addressNumberEditText: TextInputEditText
    private lateinit var zipCodeEditText: TextInputEditText
    private lateinit var cityEditText: TextInputEditText
    private lateinit var locationEditText: TextInputEditText
    private lateinit var districtEditText: TextInputEditText
    private lateinit var nameEditTextInputLayout : TextInputLayout
    private lateinit var addressEditTextInputLayout : TextInputLayout
    private lateinit var addressNumberEditTextInputLayout : TextInputLayout
    private lateinit var zipCodeEditTextInputLayout : TextInputLayout
    private lateinit var cityEditTextInputLayout : TextInputLayout
    private lateinit var districtTextInputLayout : TextInputLayout
    private lateinit var btnConfirmEdit : Button

    /**
     * Set in setupView from the billing summary; null when the summary or its data is missing, so
     * nothing is prefilled and confirming passes null.
     */
    private var address : Address? = null

    private var mViewModel: AccountViewModel? = null

    @Inject
    @NotNull
    lateinit var mViewModelFactory: AccountViewModelFactory


    /**
     * Only afterTextChanged acts, so validation and button state are recomputed once per edit of
     * the watched field.
     */
    private fun getTextWatcher(textInputLayout: TextInputLayout): TextWatcher {
        return object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                checkValidString(s.toString(), textInputLayout)
                checkButtonStatus()
            }
        }
    }

    /**
     * An empty value sets the error to the layout's hint plus " non valido", e.g. hint "Città"
     * gives "Città non valido"; any other value clears the error with an empty string.
     */
    private fun checkValidString(string: String?, textInputLayout: TextInputLayout) {
        if (string == null || string.isEmpty())
            textInputLayout.error = textInputLayout.hint.toString() + " non valido"
        else
            textInputLayout.error = ""
    }


    /**
     * The location field is not checked, so it may stay blank; text made only of spaces counts as
     * filled.
     */
    private fun checkButtonStatus(){
        if(nameEditText.text.isNullOrEmpty() ||
                addressEditText.text.isNullOrEmpty() ||
                addressNumberEditText.text.isNullOrEmpty() ||
                zipCodeEditText.text.isNullOrEmpty() ||
                cityEditText.text.isNullOrEmpty()||
                districtEditText.text.isNullOrEmpty())
            btnConfirmEdit.setEnabledUI(false)
        else
            btnConfirmEdit.setEnabledUI(true)
    }


    /**
     * The factory must be injected before ViewModelProviders uses it, and the view model is scoped
     * to this fragment.
     */
    override fun init() {
        DaggerManager.getInstance().getAccountFlowComponent().inject(this)
        mViewModel = ViewModelProviders.of(this, mViewModelFactory).get(AccountViewModel::class.java)
    }


    /**
     * The location field gets no input layout here, which matches its having no watcher in
     * setupView.
     */
    private fun initView(view : View) {
        close = view.findViewById(R.id.close)
        back = view.findViewById(R.id.back_action)
        title = view.findViewById(R.id.title)
        description = view.findViewById(R.id.description)

        //EditText
        nameEditTextInputLayout = view.findViewById(R.id.name_text_input_layout)
        addressEditTextInputLayout = view.findViewById(R.id.address_text_input_layout)
        addressNumberEditTextInputLayout = view.findViewById(R.id.address_number_text_input_layout)
        zipCodeEditTextInputLayout = view.findViewById(R.id.zip_code_input_layout)
        cityEditTextInputLayout = view.findViewById(R.id.city_text_input_layout)

        nameEditText = view.findViewById(R.id.name_edit_text)
        addressEditText = view.findViewById(R.id.address_edit_text)
        addressNumberEditText = view.findViewById(R.id.address_number_edit_text)
        zipCodeEditText = view.findViewById(R.id.zip_code_edit_text)
        cityEditText = view.findViewById(R.id.city_edit_text)
        locationEditText = view.findViewById(R.id.location_edit_text)
        districtEditText = view.findViewById(R.id.district_edit_text)

        districtTextInputLayout = view.findViewById(R.id.district_text_input_layout)

        //Button
        btnConfirmEdit = view.findViewById(R.id.confirm_edit_button)
    }

    private fun setupView() {
        close.setOnClickListener { dismiss() }
        address = mViewModel?.billingSummaryLiveData?.value?.data?.address

        // The watchers are attached before the prefill below, so each setText fires them and sets
        // error and button state for the loaded values; with a null address they are not fired by
        // the prefill.
        nameEditText.addTextChangedListener(getTextWatcher(nameEditTextInputLayout))
        addressEditText.addTextChangedListener(getTextWatcher(addressEditTextInputLayout))
        addressNumberEditText.addTextChangedListener(getTextWatcher(addressNumberEditTextInputLayout))
        zipCodeEditText.addTextChangedListener(getTextWatcher(zipCodeEditTextInputLayout))
        cityEditText.addTextChangedListener(getTextWatcher(cityEditTextInputLayout))
        districtEditText.addTextChangedListener(getTextWatcher(districtTextInputLayout))

        // dismiss runs first, but the update still reads the bound fields, which keep their text.
        btnConfirmEdit.setOnClickListener {
            dismiss()
            updateBillingAddressPressed()
        }

        // Reopens the address sheet through the view model and then closes this one.
        back.setOnClickListener {
            mViewModel?.showAddressBottomSheet()
            dismiss()
        }

        address?.let {
            // The name field shows name and last name joined by a space, e.g. "A" and "B" give "A
            // B".
            nameEditText.setText(it.name + " " + it.lastName)
            cityEditText.setText(it.city)
            districtEditText.setText(it.province)
            locationEditText.setText(it.location)
            zipCodeEditText.setText(it.zipCode)
            addressNumberEditText.setText(it.streetNumber)
            addressEditText.setText(it.address)
        }

    }

    private fun updateBillingAddressPressed() {
        // The whole trimmed name field goes into lastName and name is emptied, so "A B" is saved
        // as lastName "A B" with name "". The other fields are stored untrimmed. The fields are
        // written into the Address reference read in setupView.
        address?.lastName = (nameEditText.getText().toString().trim())
        address?.name = ""
        address?.address = (addressEditText.getText().toString())
        address?.streetNumber = (addressNumberEditText.getText().toString())
        address?.zipCode = (zipCodeEditText.getText().toString())
        address?.city = (cityEditText.getText().toString())
        address?.location = (locationEditText.getText().toString())
        address?.province = (districtEditText.getText().toString())
        mViewModel?.updatePaymentAddress(address)
    }



    /**
     * initView must run before setupView, which uses the lateinit views; otherwise an
     * UninitializedPropertyAccessException is thrown.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_bill_edit_address, container, false)
        // Initialization View
        initView(view)

        setupView()

        return view
    }

    companion object {

        /**
         * Takes no arguments, since the dialog gets its address from the view model.
         */
        @JvmStatic
        fun newInstance() = EditAddressDialogFragment()
    }
}

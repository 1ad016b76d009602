/*
 * Shows a bottom sheet form for editing the billing address found in AccountViewModel's
 * mdpResponseLiveData. initViews injects the factory and obtains the view model. onCreateView then
 * binds the views, attaches one TextWatcher per required field and prefills the fields from the
 * current address. Each text change re-checks that field and recomputes whether the confirm button
 * is enabled. Confirming copies the field texts back into the same Address object and passes it to
 * loadBillingAddress; back calls goToCdfSelection before closing.
 */
package account

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import app.base.BaseBottomSheetFragment
import app.di2.DaggerManager
import app.landing.viewmodel.LandingViewModelFactory
import app.model5.Address
import app.util.setEnabledAndAlpha
import account2.AccountViewModel
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import it.wind.valvoNix.R
import javax.inject.Inject

class AddressEditFragment : BaseBottomSheetFragment() {
    lateinit var close: ImageView
    lateinit var titleText: TextView
    lateinit var descriptionText: TextView
    lateinit var nameEditTextInputLayout: TextInputLayout
    lateinit var nameEditText: TextInputEditText
    lateinit var addressEditTextInputLayout: TextInputLayout
    lateinit var addressEditText: TextInputEditText
    lateinit var addressNumberEditTextInputLayout: TextInputLayout
    lateinit var addressNumberEditText: TextInputEditText
    lateinit var zipCodeEditTextInputLayout: TextInputLayout
    lateinit var zipCodeEditText: TextInputEditText
    lateinit var cityEditTextInputLayout: TextInputLayout
    lateinit var cityEditText: TextInputEditText
    lateinit var districtTextInputLayout: TextInputLayout
    lateinit var locationEditText: TextInputEditText
    lateinit var districtEditText: TextInputEditText
    lateinit var btnConfirmEdit: Button
    lateinit var back: ImageView

    /**
     * saveAddress writes into this object in place rather than building a new Address. When it is
     * null the setters are skipped and loadBillingAddress receives null.
     */
    private var address: Address? = null

    @Inject
    lateinit var mViewModelFactory: LandingViewModelFactory
    private var viewModel: AccountViewModel? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_bill_edit_address, container, false)
        initView(view)
        setupListeners()
        return view
    }

    /**
     * setupListeners reads viewModel, so this must have run first. Otherwise address stays null
     * and the form starts empty.
     */
    override fun initViews() {
        DaggerManager.getInstance().paymentComponent.inject(this)
        viewModel = ViewModelProvider(this, mViewModelFactory).get(AccountViewModel::class.java)

    }

    private fun initView(view: View) {
        close = view.findViewById(R.id.close)
        back = view.findViewById(R.id.back_action)
        titleText = view.findViewById(it.wind.valvoNix.R.id.title)
        descriptionText = view.findViewById(R.id.description)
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
        btnConfirmEdit = view.findViewById(R.id.confirm_edit_button)
    }

    private fun setupListeners() {

        close.setOnClickListener {
            onCloseClicked(it)
        }
        address = viewModel?.mdpResponseLiveData?.value?.data?.billingAddress
        nameEditText.addTextChangedListener(createTextWatcher(nameEditTextInputLayout))
        addressEditText.addTextChangedListener(createTextWatcher(addressEditTextInputLayout))
        addressNumberEditText.addTextChangedListener(createTextWatcher(addressNumberEditTextInputLayout))
        zipCodeEditText.addTextChangedListener(createTextWatcher(zipCodeEditTextInputLayout))
        cityEditText.addTextChangedListener(createTextWatcher(cityEditTextInputLayout))
        // locationEditText gets no watcher and is not part of the validity check, so it may be
        // left empty.
        districtEditText.addTextChangedListener(createTextWatcher(districtTextInputLayout))
        btnConfirmEdit.setOnClickListener {
            onConfirmClicked(it)
        }

        back.setOnClickListener {
            onBackClicked(it)
        }

        // Prefilling happens after the watchers are attached, so each setText fires
        // afterTextChanged, which sets the field errors and the button state from the loaded
        // values. Name and last name share one field: name "Mario" and last name "Rossi" show as
        // "Mario Rossi".
        if (address != null) {
            nameEditText.setText(address?.name + " " + address?.lastName)
            cityEditText.setText(address?.city)
            districtEditText.setText(address?.province)
            locationEditText.setText(address?.location)
            zipCodeEditText.setText(address?.zipCode)
            addressNumberEditText.setText(address?.streetNumber)
            addressEditText.setText(address?.address)
        }
    }



    private fun onBackClicked(view: View) {
        // Calls goToCdfSelection on the view model, then closes. If viewModel is still null, only
        // the dismissal happens.
        viewModel?.goToCdfSelection()
        dismiss()
    }

    fun onCloseClicked(view: View) {
        dismiss()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    fun onConfirmClicked(view: View) {
        dismiss()
        saveAddress()
    }

    private fun updateConfirmButtonState() {
        // All six watched fields must be non-empty, and whitespace-only text counts as filled.
        // This runs only after a watched field changes, including the prefill, so before that the
        // button keeps its state from the layout.
        val allFieldsValid =  !nameEditText.text.isNullOrEmpty() &&
                !addressEditText.text.isNullOrEmpty() &&
                !addressNumberEditText.text.isNullOrEmpty() &&
                !zipCodeEditText.text.isNullOrEmpty() &&
                !cityEditText.text.isNullOrEmpty() &&
                !districtEditText.text.isNullOrEmpty()

        btnConfirmEdit.setEnabledAndAlpha(allFieldsValid)

    }

    private fun showFieldError(text: String?, editTextInputLayout: TextInputLayout) {
        if (text.isNullOrEmpty()){
            // Uses the layout's hint as the field label: a hint of "CAP" gives "CAP non valido".
            // Non-empty text replaces it with an empty error.
            editTextInputLayout.error = "${editTextInputLayout.hint} non valido"
        } else editTextInputLayout.error = ""
    }
    /**
     * Each watched field gets its own watcher bound to its layout. Only afterTextChanged acts: it
     * checks that field, then all fields for the button.
     */
    private fun createTextWatcher(editTextInputLayout: TextInputLayout): TextWatcher {
        return object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                showFieldError(s.toString(), editTextInputLayout)
                updateConfirmButtonState()
            }
        }
    }
    private fun saveAddress() {
        // The whole name field, trimmed, goes into lastName and name is blanked, so "Mario Rossi"
        // is stored as lastName "Mario Rossi" with name "". Only lastName is trimmed; the other
        // fields are copied as typed.
        address?.lastName = nameEditText.text.toString().trim()
        address?.name = ""
        address?.address = addressEditText.text.toString()
        address?.streetNumber = addressNumberEditText.text.toString()
        address?.zipCode = zipCodeEditText.text.toString()
        address?.city = cityEditText.text.toString()
        address?.location = locationEditText.text.toString()
        address?.province = districtEditText.text.toString()
        viewModel?.loadBillingAddress(address)
    }

    companion object {

        @JvmStatic
        fun newInstance() = AddressEditFragment()

    }

}

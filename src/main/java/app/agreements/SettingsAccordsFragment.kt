/*
 * Shows the contract's agreements as grouped toggles and saves them only when they differ from
 * what was loaded. onViewCreated wires the toggle listener and the save button, then asks the view
 * model for the summary and observes it. Each result fills both editedAgreements and
 * contractSummary and rebuilds the sections. Each toggle writes into editedAgreements and re-runs
 * canSave, which compares the two through the view model. save runs that check again and then
 * either stores the agreements and confirms, or shows the no-change dialog. Subclasses can change
 * the texts, the loading, the observing and whether a save is written.
 */
package app.agreements

import accords.viewmodel.AccordsViewModel
import agreement.AgreementAdapter
import agreement.AgreementSectionAdapter
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.di2.DaggerManager
import app.base.ArchBaseFragment
import app.dialog.WindDialog as AppDialog
import app.model2.ContractAgreement
import app.model2.ContractAgreementsOrdered
import app.textkeys.AgreementHelper
import it.wind.dalvara.arch.ArchBaseActivity
import it.wind.valvoNix.R
import valmenex.viewmodel.ValmeNexViewModelFactory

/**
 * Settings screen for the contract agreements: shows every agreement group of the contract, keeps
 * the loaded agreements as the summary and the user's edits apart, and saves only when they differ.
 * AgreementsFragment reuses it for a filtered list.
 */
open class SettingsAccordsFragment : ArchBaseFragment() {

    /**
     * Injected by injectDependencies2; onCreate reads it, so injection must be done before
     * super.onCreate returns.
     */
    lateinit var viewModelFactory: ValmeNexViewModelFactory
    lateinit var viewModel: AccordsViewModel

    lateinit var explainMessage: TextView
    lateinit var saveContainer: View
    lateinit var saveButton: Button
    lateinit var moreInfoTextView: TextView
    lateinit var selectAllLayout: View
    lateinit var agreementsRecyclerView: RecyclerView

    /**
     * Created with the fragment instance, not with its view, so the same adapter is attached again
     * each time the view is recreated.
     */
    val agreementsSectionAdapter = AgreementSectionAdapter()

    // The agreements as edited on screen, and the agreements as loaded.
    private var editedAgreements: ContractAgreementsOrdered? = null
    /**
     * Stays null until the first result arrives; canSave answers false while this or
     * editedAgreements is null.
     */
    private var contractSummary: ContractAgreement? = null

    val contractAgreement: ContractAgreementsOrdered?
        get() = editedAgreements

    open val screenName: String
        get() = getString(R.string.settings_accords_screen_title)
    open val changeConfirmMessage: String
        get() = getString(R.string.agreements_customize_change_confirm)
    open val noChangeMessage: String
        get() = getString(R.string.agreements_customize_no_change)
    // Whether a save is written to the store.
    open val shouldSaveChanges: Boolean
        get() = true

    override fun injectDependencies2() {
        DaggerManager.getInstance().getNetworkComponent().injectSettingsAccordsFragment(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to this fragment, so the view model and its LiveData outlive a recreated view.
        viewModel = ViewModelProvider(this, viewModelFactory).get(AccordsViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_settings_accords, container, false)
        explainMessage = view.findViewById(R.id.explain_message_text_view)
        saveContainer = view.findViewById(R.id.button_save_container)
        saveButton = view.findViewById(R.id.save_button)
        moreInfoTextView = view.findViewById(R.id.more_info_text_view)
        selectAllLayout = view.findViewById(R.id.select_all_layout)
        agreementsRecyclerView = view.findViewById(R.id.accords_recycler_view)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        moreInfoTextView.movementMethod = LinkMovementMethod.getInstance()
        agreementsSectionAdapter.setOnAgreementCheckedListener(object : AgreementAdapter.OnAgreementCheckedListener {
            override fun onAgreementChecked(key: String, checked: Boolean) {
                // Toggles that come before the first result are dropped, so nothing is edited or
                // sent to the view model.
                val agreements = editedAgreements ?: return
                AgreementHelper.setAgreementValue(agreements, key, checked)
                viewModel.updateConsent(key, checked)
                // Fades the save button while nothing differs from the loaded agreements.
                saveButton.alpha = if (canSave()) 1f else 0.4f
            }
        })
        agreementsRecyclerView.adapter = agreementsSectionAdapter
        saveButton.setOnClickListener { save() }
        // The load is started before observing; the LiveData still hands the observer its latest
        // value once observation begins.
        loadInitialData()
        observeAgreements()
    }

    open fun loadInitialData() {
        viewModel.loadContractSummary()
    }

    open fun observeAgreements() {
        // Bound to viewLifecycleOwner, so a recreated view adds a new observer instead of stacking
        // one on the destroyed view.
        viewModel.contractSummaryLiveData.observe(viewLifecycleOwner) { resource ->
            val agreements = resource?.data ?: return@observe
            explainMessage.visibility = View.VISIBLE
            saveContainer.visibility = View.VISIBLE
            saveButton.visibility = View.VISIBLE
            moreInfoTextView.visibility = View.VISIBLE
            selectAllLayout.visibility = View.GONE
            // Both fields come from the same result, so any later result drops unsaved edits and
            // the button fades again.
            setContractAgreement(agreements)
            setContractSummary(ContractAgreement(agreements))
            saveButton.alpha = 0.4f
            agreementsSectionAdapter.replaceSections(AgreementHelper.buildAgreementGroups(agreements))
        }
    }

    fun setContractAgreement(agreements: ContractAgreementsOrdered) {
        editedAgreements = agreements
    }

    fun setContractSummary(summary: ContractAgreement) {
        contractSummary = summary
    }

    /**
     * True when the edited agreements differ from the loaded ones; the view model then holds the
     * edited ones in contractAgreementLiveData.
     */
    fun canSave(): Boolean {
        val summary = contractSummary ?: return false
        val agreements = editedAgreements ?: return false
        // Runs on every toggle and again inside save, so the view model's held agreements follow
        // the latest edits.
        return viewModel.updateContractAgreement(summary, agreements)
    }

    fun bindContract(agreements: ContractAgreementsOrdered) {
        setContractAgreement(agreements)
        // Redraws every row from the adapter's current sections; the sections themselves are not
        // rebuilt here.
        agreementsSectionAdapter.notifyDataSetChanged()
    }

    open fun save() {
        // Pressing save before data has loaded does nothing and shows no dialog.
        val agreements = editedAgreements ?: return
        if (canSave()) {
            bindContract(agreements)
            // When a subclass answers false, the success event, the tracking and the confirmation
            // dialog still happen, but nothing is stored.
            if (shouldSaveChanges) {
                viewModel.saveContractAgreements(agreements)
            }
            viewModel.sendCtaSuccess(agreements)
            viewModel.trackSaveResultPopup(true, changeConfirmMessage)
            // Confirming this dialog closes the screen; the no-change dialog has no listener, so
            // the user stays on the screen.
            AppDialog.DialogBuilder(getPopupActivity(), screenName)
                .addMessage(changeConfirmMessage)
                .confirmTextRes(R.string.generic_ok)
                .listener(object : AppDialog.OnDialogActionListener {
                    override fun onConfirm(input: Boolean, content: String) {
                        closePopup()
                    }
                })
                .create()
                .showDialog(getPopupActivity())
        } else {
            showNoChangeDialog()
        }
    }

    fun showNoChangeDialog() {
        viewModel.trackNoChangesPopup()
        AppDialog.DialogBuilder(getPopupActivity(), screenName)
            .addMessage(noChangeMessage)
            .confirmTextRes(R.string.generic_ok)
            .create()
            .showDialog(getPopupActivity())
    }

    fun getPopupActivity(): ArchBaseActivity = getArchActivity()

    fun closePopup() {
        // Pops the top entry of the parent's back stack, whatever that entry is.
        parentFragmentManager.popBackStack()
    }

    companion object {
        /**
         * Takes no arguments: the screen gets its data only through the view model.
         */
        fun newInstance(): SettingsAccordsFragment = SettingsAccordsFragment()
    }
}

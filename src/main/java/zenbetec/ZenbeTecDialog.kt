/*
 * Shows a non-cancelable dialog listing agreement keys, with buttons to accept them all or to
 * customize them. newInstance stores the keys in the arguments. onAttach builds the view model,
 * onCreate reads the keys and tracks the display, and onViewCreated binds views, attaches the
 * adapter and observes pushAgreementLiveData. Accept all sets matching agreements in
 * contractAgreements to true and saves them; the observer then dismisses and shows a confirmation
 * or posts an error. Customize passes the keys to openAgreements and dismisses.
 */
package zenbetec

import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.di2.DaggerManager
import app.dialog.WindDialog
import app.model2.ContractAgreementsOrdered
import app.nba2.NbaViewModelFactory
import app.util.isResponseError
import app.util.isServiceError
import app.util.setHtmlText
import dashboard.DashboardViewModel
import it.wind.valvoNix.R
import javax.inject.Inject

class ZenbeTecDialog : DialogFragment(), DialogInterface {

    private lateinit var recyclerView: RecyclerView
    private lateinit var detailMessage: TextView
    private lateinit var acceptAllButton: Button
    private lateinit var customizeButton: Button

    @Inject
    lateinit var viewModelFactory: NbaViewModelFactory

    private lateinit var viewModel: DashboardViewModel

    private lateinit var agreementsToShow: ArrayList<String>


    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Injection must come first: the next line reads the lateinit viewModelFactory.
        DaggerManager.getInstance().profileComponent.injectZenbeTecDialog(this)
        // Scoped to this fragment, so the view model lives and dies with the dialog.
        viewModel = ViewModelProvider(this, viewModelFactory)[DashboardViewModel::class.java]
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back press and outside taps do nothing; only the buttons or the observer close it.
        this.isCancelable = false
         // The dialog must be built through newInstance: without arguments, agreementsToShow is
         // never assigned before trackZenbeTecDialog reads it. If the list key is missing, the
         // list is empty.
         arguments?.let {
             agreementsToShow = it.getStringArrayList(ARGUMENT_KEY) ?: arrayListOf()
         }
        viewModel.trackZenbeTecDialog(agreementsToShow)
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        LayoutInflater.from(context).inflate(R.layout.dialog_push_agreements, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindViews(view)
        setupViews()
        observeViewModel()
    }

    override fun onStart() {
        super.onStart()
        // Done in onStart, when the dialog window exists: it makes the window full width and as
        // tall as its content.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    override fun onDismiss(dialog: DialogInterface) {
        viewModel.pushAgreementLiveData.removeObservers(viewLifecycleOwner)
        super.onDismiss(dialog)
    }

    override fun cancel() {
        // Any DialogInterface cancel request simply dismisses the fragment.
        dismiss()
    }

    private fun bindViews(rootView: View) {
        recyclerView = rootView.findViewById(R.id.recycler)
        detailMessage = rootView.findViewById(R.id.agreements_message_details)
        acceptAllButton = rootView.findViewById(R.id.accept_all_button)
        customizeButton = rootView.findViewById(R.id.customize_button)
    }

    private fun setupViews() {
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.adapter = ZenbeTecAdapter(agreementsToShow)

        detailMessage.setHtmlText(R.string.dialog_push_agreements_message_detail)

        acceptAllButton.setOnClickListener {
            // One tracking call per shown key, including a hidden third-party key, before the
            // selection is applied.
            for(metric in agreementsToShow) {
                viewModel.trackZenbeTecAcceptAll(metric)
            }
            applyAgreementSelection()
        }

        customizeButton.setOnClickListener {
            viewModel.trackZenbeTecCustomize()
            viewModel.openAgreements(agreementsToShow)
            this.dismiss()
        }
    }

    // Marks every shown agreement as accepted and saves the updated agreements
    private fun applyAgreementSelection() {
        // The full agreementsToShow list is used, not the adapter's filtered rows. So
        // "consensoServiziTerzi" is still set to true even when its row was hidden.
        val currentSelection : ContractAgreementsOrdered? =
            viewModel.contractAgreements.value?.data
        val groups = currentSelection?.agreementGroups
        // With no loaded data or no groups, nothing is changed or saved, and the dialog stays
        // open.
        if ( currentSelection != null && !groups.isNullOrEmpty()) {
            groups.forEach { group ->
                group.agreementList?.forEach { agreement ->
                    val key = agreement.keyValue ?: ""
                    if(agreementsToShow.contains(key)){
                        agreement.value = true
                    }
                }
            }
            // The agreement objects were changed in place, so the same instance is saved.
            viewModel.saveContractAgreements(currentSelection)
        }
    }

    private fun observeViewModel() {
        viewModel.pushAgreementLiveData.let {
            // LiveData gives a new observer its current value. Clearing it first stops an old
            // result from dismissing the dialog at once. Removing observers first keeps a
            // recreated view from registering twice.
            it.setValue(null)
            it.removeObservers(viewLifecycleOwner)
            it.observe(viewLifecycleOwner, Observer { result ->
                when {
                    result.isResponseError() -> {
                        this.dismiss()
                        showConfirmDialog()
                    }
                    result.isServiceError() -> {
                        this.dismiss()
                        viewModel.postError(context, result)
                    }
                    else -> {
                    }
                }
            })
        }
    }

    private fun showConfirmDialog() {
        val activity = this.getActivity()
        // The confirmation is shown only when the host is an AppCompatActivity; otherwise nothing
        // appears after dismissal.
        if (activity is AppCompatActivity) {
            WindDialog.DialogBuilder(
                activity,
                WindDialog.DialogVariant.OB2,
                WindDialog.DialogType.CONFIRM_FULL,
                getString(R.string.generic_base_thanks)
            )
                .addMessageRes(R.string.dialog_push_agreements_message_confirm)
                .confirmTextRes(R.string.generic_ok)
                .create()
                .showDialog(activity)
        }
    }


    companion object {
        /**
         * The same key is used to write the bundle in newInstance and to read it in onCreate.
         */
        const val ARGUMENT_KEY = "AGREEMENTS_PARAM"

        fun newInstance(agreementsToShow: List<String>) = ZenbeTecDialog().apply {

            arguments = Bundle().apply {
                // Bundle needs an ArrayList, so the keys are copied into a new one.
                putStringArrayList(ARGUMENT_KEY, ArrayList<String>().apply { addAll(agreementsToShow) })
            }
        }
    }
}

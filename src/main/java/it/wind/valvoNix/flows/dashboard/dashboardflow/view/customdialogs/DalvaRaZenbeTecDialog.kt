/*
 * Reads the agreement keys from its arguments, tracks that the dialog was shown, and lists the
 * keys through ZenbeTecAdapter. Accept all tracks each key, marks the matching agreements in the
 * loaded contract data and sends them through updateContractsAgreement. The dialog observes that
 * call's result LiveData and closes on success, showing a thank-you dialog, or on failure, posting
 * the error. Customise tracks, opens the filtered agreements section and closes right away.
 */
package it.wind.valvoNix.flows.dashboard.dashboardflow.view.customdialogs

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import firebase.Failure
import firebase.Success
import it.wind.valvoNix.R
import it.wind.valvoNix.arch.dagger.DaggerManager
import it.wind.valvoNix.flows.dashboard.dashboardflow.viewmodel.DashboardViewModel
import it.wind.valvoNix.flows.dashboard.dashboardflow.viewmodel.factory.DashboardViewModelFactory
import it.wind.valvoNix.helpers.data.StringsHelper
import it.wind.valvoNix.helpers.wind.WindDialog
import javax.inject.Inject
import zenbetec.ZenbeTecAdapter

/**
 * Asks the dashboard user to accept the contract agreements that the push messages need: accepting
 * sets every listed agreement of the current contract to accepted and saves them; customising opens
 * the agreements section filtered on the listed ones. Only the buttons close it.
 */
class DalvaRaZenbeTecDialog : DialogFragment() {

    @Inject
    @JvmField
    var mViewModelFactory: DashboardViewModelFactory? = null

    private lateinit var viewModel: DashboardViewModel
    private var agreementsToShow: ArrayList<String> = arrayListOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DaggerManager.getInstance().dashboardFlowComponent.inject(this)
        viewModel = ViewModelProvider(this, mViewModelFactory!!)[DashboardViewModel::class.java]
        isCancelable = false
        // Without arguments the list is empty: nothing is listed and accepting marks no agreement.
        agreementsToShow = arguments?.getStringArrayList(ARGUMENT_KEY) ?: arrayListOf()
        // Runs on every fragment creation, so a recreated dialog is tracked again.
        viewModel.trackPushDialog(agreementsToShow)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_push_agreements, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val recyclerView = view.findViewById<RecyclerView>(R.id.recycler)
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.adapter = ZenbeTecAdapter(agreementsToShow)
        view.findViewById<TextView>(R.id.agreements_message_details).text =
            StringsHelper.fromHtml(getString(R.string.dialog_push_agreements_message_detail))

        view.findViewById<Button>(R.id.accept_all_button).setOnClickListener {
            // One accept event per listed key, sent before the save is attempted; the events are
            // sent even when acceptAll then returns without saving.
            agreementsToShow.forEach { viewModel.trackPushDialogAccept(it) }
            acceptAll()
        }
        view.findViewById<Button>(R.id.customize_button).setOnClickListener {
            viewModel.trackPushDialogCustomize()
            viewModel.goToFilteredAgreements(agreementsToShow)
            dismiss()
        }

        // The update result is cleared first, so an earlier save does not close this dialog.
        val result = viewModel.updateContractsAgreement
        result.value = null
        // Observers already tied to this view's owner are removed, so each result is handled once.
        result.removeObservers(viewLifecycleOwner)
        result.observe(viewLifecycleOwner, Observer { resource ->
            when (resource) {
                is Success -> {
                    dismiss()
                    // Runs after dismiss; when the host is not an AppCompatActivity, no
                    // confirmation is shown.
                    showConfirmDialog()
                }
                is Failure -> {
                    dismiss()
                    viewModel.postError(context, resource)
                }
                else -> {
                }
            }
        })
    }

    override fun onStart() {
        super.onStart()
        // Full width, height fitted to the content, and a transparent window so the layout's own
        // background is what shows.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    /**
     * Nothing is saved, and the dialog stays open, while the agreements of the contract are not
     * loaded.
     */
    private fun acceptAll() {
        // the agreements the dashboard loaded for this dialog (the getter would ask for them again, clearing them)
        val agreements = viewModel.windManager.currentAgreements.value?.data ?: return
        val groups = agreements.agreementGroups
        // No groups means nothing to mark, so nothing is saved and the dialog stays open.
        if (groups.isNullOrEmpty()) return
        groups.forEach { group ->
            group.agreementList?.forEach { agreement ->
                if (agreementsToShow.contains(agreement.key ?: "")) agreement.value = true
            }
        }
        // The whole agreements object is sent, with unlisted agreements keeping their loaded
        // values.
        viewModel.updateContractsAgreement(agreements)
    }

    private fun showConfirmDialog() {
        val activity = activity as? androidx.appcompat.app.AppCompatActivity ?: return
        WindDialog.Builder(activity, WindDialog.WindDialogType.OB2, WindDialog.DialogType.CONFIRM,
            getString(R.string.generic_base_thanks))
            .addMessage(R.string.dialog_push_agreements_message_confirm)
            .setPositiveButtonMessage(R.string.generic_ok)
            .build()
            .show(activity)
    }

    companion object {
        /**
         * The keys travel in the arguments bundle, so they come back after recreation; newInstance
         * copies them into an ArrayList because the bundle stores that type.
         */
        const val ARGUMENT_KEY = "AGREEMENTS_PARAM"

        @JvmStatic
        fun newInstance(agreementsToShow: List<String>): DalvaRaZenbeTecDialog = DalvaRaZenbeTecDialog().apply {
            arguments = Bundle().apply { putStringArrayList(ARGUMENT_KEY, ArrayList(agreementsToShow)) }
        }
    }
}

/*
 * Shows the line's active VAS subscriptions and lets the user deactivate one. onViewCreated wires
 * the widget callbacks, observes the VAS live data for the view's lifetime and then asks for a
 * fetch, so every fetch result, including later ones, passes through updateVasList. A deactivation
 * runs from the widget's callback to a confirmation dialog and then to vasDeactivation. Its result
 * is reported and tracked, and a new fetch follows that refreshes the same list observer.
 */
package it.wind.valvoNix.flows.myline.lineinfoflow.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import app.category.VasSubscription
import firebase.Failure
import firebase.Resource2
import firebase.Success
import app.category.VasResponse
import it.wind.valvoNix.R
import it.wind.valvoNix.arch.WindFragment
import it.wind.valvoNix.arch.dagger.DaggerManager
import it.wind.valvoNix.flows.myline.lineinfoflow.view.widget.LineInfoVasWidget
import it.wind.valvoNix.flows.myline.lineinfoflow.viewmodel.LineInfoViewModel
import it.wind.valvoNix.flows.myline.lineinfoflow.viewmodel.factory.LineInfoViewModelFactory
import it.wind.valvoNix.helpers.wind.WindDialog
import javax.inject.Inject

/**
 * The line's active subscriptions (VAS): the list of services, or an empty-state block when the
 * line has none. A tap opens the service's detail; deactivation asks for confirmation first and
 * reloads the list with its result.
 */
class SubscriptionsFragment : WindFragment() {

    /**
     * Injected through its setter and nullable; bindViewModel passes it to ViewModelProviders as
     * it is.
     */
    @set:Inject
    var mViewModelFactory: LineInfoViewModelFactory? = null

    private lateinit var mViewModel: LineInfoViewModel

    private lateinit var mLineInfoVasWidget: LineInfoVasWidget
    private lateinit var mSubscriptionListEmpty: View
    private lateinit var mLineInfoListSecondDivider: View

    override fun injectDependencies() {
        DaggerManager.getInstance().lineInfoFlowComponent.inject(this)
    }

    override fun bindViewModel() {
        mViewModel = ViewModelProviders.of(this, mViewModelFactory).get(LineInfoViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.layout_subscription_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mLineInfoVasWidget = view.findViewById(R.id.line_info_list_vas)
        mSubscriptionListEmpty = view.findViewById(R.id.subscriptions_list_empty)
        mLineInfoListSecondDivider = view.findViewById(R.id.line_info_list_second_divider2)
        mLineInfoVasWidget.setListener(object : LineInfoVasWidget.LineInfoVasListener {
            override fun onClick(detail: VasSubscription) {
                mViewModel.seeMoreClickedForItem(detail)
            }

            override fun onDeactivateClicked(item: VasSubscription) {
                showDeactivationDialog(item)
            }
        })
        // Values that are neither Success nor Failure leave the views unchanged.
        mViewModel.getVasServicesLiveData().observe(viewLifecycleOwner, Observer { resource: Resource2<VasResponse>? ->
            if (resource is Success) {
                // A success without a data list counts as no subscriptions and shows the
                // empty-state block.
                updateVasList(resource.getData()?.data)
            } else if (resource is Failure) {
                // On failure the empty state is shown first, so no stale list stays visible under
                // the error.
                updateVasList(null)
                mViewModel.postError(context, resource)
            }
        })
        mViewModel.fetchVasServices()
    }

    private fun updateVasList(dataValues: List<VasSubscription>?) {
        // A null list and an empty list both give the empty state, and the second divider shows
        // only together with that block.
        if (dataValues.isNullOrEmpty()) {
            mLineInfoVasWidget.visibility = View.GONE
            mSubscriptionListEmpty.visibility = View.VISIBLE
            mLineInfoListSecondDivider.visibility = View.VISIBLE
        } else {
            // The list is set before the widget is made visible, so it never appears with the
            // previous rows.
            mLineInfoVasWidget.setDetailList(dataValues)
            mLineInfoVasWidget.visibility = View.VISIBLE
            mSubscriptionListEmpty.visibility = View.GONE
            mLineInfoListSecondDivider.visibility = View.GONE
        }
    }

    private fun showDeactivationDialog(item: VasSubscription) {
        // Only the positive button has a listener, so nothing is deactivated unless the user
        // confirms.
        WindDialog.Builder(archBaseActivity, WindDialog.WindDialogType.OB2, WindDialog.DialogType.INFO,
                getString(R.string.dashboard_service_insight_dialog_title))
                .setCloseIcon(true)
                .addMessage(R.string.line_info_vas_deactivation_request)
                .setPositiveButtonMessage(R.string.deactivate)
                .setButtonListener(object : WindDialog.WindDialogListener {
                    override fun positiveClick(checkbox: Boolean, text: String?) {
                        deactivateVas(item)
                    }
                })
                .build().show(archBaseActivity)
    }

    private fun deactivateVas(item: VasSubscription) {
        // Every value the returned live data emits runs this block, and any value other than
        // Success is treated as a failure.
        mViewModel.vasDeactivation(item.serviceId).observe(viewLifecycleOwner, Observer { response ->
            val success = response is Success
            if (success) {
                mViewModel.showVasDeactivation(getString(R.string.line_info_vas_deactivation_success))
            } else {
                mViewModel.postError(context, response)
            }
            // Both outcomes are tracked, each with the item and a success flag.
            mViewModel.trackVasDeactivation(item, success)
            // The list is asked again after every result, so it shows the state the service reports.
            mViewModel.fetchVasServices()
        })
    }
}

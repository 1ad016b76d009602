/*
 * Handles the confirm tap on the network-optimize popup: it starts a tagged progress indicator,
 * asks the view model to flip the mesh Wi-Fi split state, then logs a confirm analytics event.
 */
package it.wind.valvoNix.flows.cyvivo.myhubdetailsflow.view

import android.view.View

import it.wind.valvoNix.R

internal class CyviVoWiFiManagementNetworkOptimizeConfirmListener(private val type: String, private val fragment: CyviVoWiFiManagementNetworkOptimizeFragment) :
        View.OnClickListener {
    override fun onClick(view: View?) {
        // The progress tag joins the fragment TAG with " - confirm".
        fragment.mCyviVoViewModel.showProgress(CyviVoWiFiManagementNetworkOptimizeFragment.TAG + " - confirm")
        // Sends the opposite of the current state: if isCurrentSplit() returns true, false is
        // passed.
        fragment.mCyviVoViewModel.splitMeshWifi(!fragment.isCurrentSplit())


        fragment
                .mCyviVoViewModel
                .trackWiFiManagementEditSettingsAndPopUp(type, fragment.getString(R.string.analytics_event_my_hub_name_popup_confirm), true)
    }
}

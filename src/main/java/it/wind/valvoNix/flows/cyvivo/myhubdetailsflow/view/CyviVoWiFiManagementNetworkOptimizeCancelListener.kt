/*
 * Handles the cancel tap on the network-optimize popup: it navigates back through the fragment's
 * host activity, then logs a cancel analytics event for the given type.
 */
package it.wind.valvoNix.flows.cyvivo.myhubdetailsflow.view

import android.view.View

import it.wind.valvoNix.R

internal class CyviVoWiFiManagementNetworkOptimizeCancelListener(private val type: String, private val fragment: CyviVoWiFiManagementNetworkOptimizeFragment) :
        View.OnClickListener {
    override fun onClick(view: View?) {
        // Navigation runs before tracking, so the cancel event is recorded after the back press.
        fragment.archBaseActivity.onBackPressed()



        fragment
                .mCyviVoViewModel
                .trackWiFiManagementEditSettingsAndPopUp(type, fragment.getString(R.string.analytics_event_my_hub_name_popup_cancel), true)
    }
}

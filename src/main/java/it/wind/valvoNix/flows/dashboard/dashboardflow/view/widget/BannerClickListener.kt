/*
 * Adds nothing to View.OnClickListener, so implementers supply only onClick.
 */
package it.wind.valvoNix.flows.dashboard.dashboardflow.view.widget

import android.view.View

interface BannerClickListener : View.OnClickListener

/*
 * Shows a confirmation screen for switching the hub's Wi-Fi between split bands and mesh, then
 * reports the outcome. The ViewModel is created on attach. On view creation the fragment
 * subscribes to the Wi-Fi update LiveData, picks its texts from the cached wifiMode and wires the
 * two buttons. Confirm calls setWifiEnabled, and the result comes back through the observer. There
 * it is tracked for analytics and answered with a success or error dialog whose confirm opens the
 * dashboard. Cancel goes back and tracks the choice.
 */
package app.cyvivo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import app.base.BaseFragment2
import app.cpe.event.Event
import app.cpe.event.TaskStatus
import app.cpe.event.WifiMode
import app.databinding.NetworkOptimizeBinding
import app.di2.DaggerManager
import app.dialog.WindDialog
import app.header.HeaderConfig
import app.log.AppLog
import app.nba2.NbaViewModelFactory
import app.util.getBusinessMessage
import dashboard.CyviVoViewModel
import it.wind.valvoNix.R
import javax.inject.Inject

class NetworkOptimizeFragment : BaseFragment2() {

    /**
     * Filled by injectDependencies2; onAttachInit needs it to build the ViewModel.
     */
    @Inject
    lateinit var mViewModelFactory: NbaViewModelFactory
    /**
     * Assigned in onAttachInit; every other method reads it, so they rely on that having run
     * first.
     */
    private lateinit var mCyviVoViewModel: CyviVoViewModel
    /**
     * Set in onCreateView; the let blocks skip all view work while it is null.
     */
    private var binding: NetworkOptimizeBinding? = null

    companion object {
        private val TAG = NetworkOptimizeFragment::class.java.simpleName

        fun create(): NetworkOptimizeFragment {
            return NetworkOptimizeFragment()
        }
    }

    override fun injectDependencies2() {
        DaggerManager.getInstance().getProfileComponent().injectNetworkOptimizeFragment(this)
    }

    override fun onAttachInit() {
        // Scoped to this fragment, so every method here talks to the same ViewModel instance.
        mCyviVoViewModel =
            ViewModelProvider(this, mViewModelFactory)[CyviVoViewModel::class.java]
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = NetworkOptimizeBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onResume() {
        super.onResume()
        setupBackButton()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Setup is bracketed by enableLineFavorite and disableLineFavorite with the same TAG key.
        // The confirm path uses the separate key "$TAG - confirm".
        mCyviVoViewModel.enableLineFavorite(TAG)
        // The observer is registered before the buttons are bound, so a confirm tap cannot produce
        // a result with nobody listening.
        observeSplitResult()
        updateHeaderText()
        bindClickListeners()
        mCyviVoViewModel.disableLineFavorite(TAG)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun updateHeaderText() {
        setupBackButton()
        setMainFooter(false)
        binding?.let {
            // Read the current mode again instead of using the cached value
            val isCurrentSplit = mCyviVoViewModel.getInterfaceCache().wifiMode == WifiMode.split
            if (isCurrentSplit) {
                it.titleWidget.setTitle(getString(R.string.my_hub_wifi_management_network_optimize_mesh_title))
                it.messageText.text = getText(R.string.my_hub_wifi_management_network_optimize_mesh_text)
            } else {
                it.titleWidget.setTitle(getString(R.string.my_hub_wifi_management_network_optimize_split_title))
                it.messageText.text = getText(R.string.my_hub_wifi_management_network_optimize_split_text)
            }
        }
    }

    /**
     * Computed on the first isCurrentSplit call, which happens in bindClickListeners during
     * onViewCreated; later calls reuse that value. Results therefore branch on the mode seen
     * before the switch, even if the cache changes afterwards.
     */
    private val isSplitLazy = lazy {
        mCyviVoViewModel.getInterfaceCache().wifiMode == WifiMode.split
    }

    fun isCurrentSplit(): Boolean {
        return isSplitLazy.value
    }

    /**
     * Ends the confirm bracket opened in onConfirmClicked, tracks the status, then picks a dialog
     * by status and by the pre-switch mode.
     */
    private fun handleSplitMeshResult(errorInfo: Pair<out TaskStatus, Event?>) {
        mCyviVoViewModel.disableLineFavorite("$TAG - confirm")
        // Example: with a split mode at bind time, action is "CHANGE_MESH_WIFI", section is the
        // mesh name, and an OK result shows the mesh popup.
        val action =
            if (isCurrentSplit()) "CHANGE_MESH_WIFI" else "SPLIT_WIFI_BANDS"
        val section =
            if (isCurrentSplit()) getString(R.string.analytics_event_my_hub_name_mesh)
            else getString(R.string.analytics_event_my_hub_name_split)
        // Every status is tracked, including ones that fall to the empty else branch and show
        // nothing.
        mCyviVoViewModel.trackWifiManagementResult(section, action, errorInfo.first.toString())
        // OK shows a success popup, FAIL and EXPIRED show the generic error, and any other status
        // only gets tracked.
        when (errorInfo.first) {
            TaskStatus.OK -> {
                if (isCurrentSplit()) {
                    WindDialog.DialogBuilder(
                        requireContext(),
                        WindDialog.DialogVariant.OB2,
                        WindDialog.DialogType.INFORMATIVE,
                        getString(R.string.my_hub_wifi_management_network_optimize_mesh_popup_title)
                    )
                        .addMessage(
                            requireContext().getBusinessMessage(
                                "CYVIVO_MERGEOK",
                                R.string.my_hub_wifi_management_network_optimize_mesh_popup_text
                            )
                        )
                        .confirmTextRes(R.string.dialog_fragment_d_button)
                        .listener(object : WindDialog.OnDialogActionListener {
                            override fun onConfirm(pBooleanValue: Boolean, pStringValue: String?) {
                                // Closing the success popup leads to the dashboard rather than
                                // back to this screen.
                                mCyviVoViewModel.openDashboard()
                            }
                        })
                        .create()
                        .showDialog(getArchActivity())

                } else {
                    WindDialog.DialogBuilder(
                        requireContext(),
                        WindDialog.DialogVariant.OB2,
                        WindDialog.DialogType.INFORMATIVE,
                        getString(R.string.my_hub_wifi_management_network_optimize_split_popup_title)
                    )
                        .addMessage(
                            requireContext().getBusinessMessage(
                                "CYVIVO_SPLITOK",
                                R.string.my_hub_wifi_management_network_optimize_split_popup_text
                            )
                        )
                        .confirmTextRes(R.string.dialog_fragment_d_button)
                        .listener(object : WindDialog.OnDialogActionListener {
                            override fun onConfirm(pBooleanValue: Boolean, pStringValue: String?) {
                                mCyviVoViewModel.openDashboard()
                            }
                        })
                        .create()
                        .showDialog(getArchActivity())
                }

            }

            TaskStatus.FAIL,
            TaskStatus.EXPIRED -> {
                showErrorDialog()
            }

            else -> {}
        }
    }

    private fun observeSplitResult() {
        val observeLive = mCyviVoViewModel.observeWifiUpdate()
        // Clears observers this view lifecycle already registered, so repeated calls do not handle
        // one result several times.
        observeLive.removeObservers(this.viewLifecycleOwner)
        observeLive.observe(
            this.viewLifecycleOwner
        ) { errorInfo ->
            AppLog.logWarning(TAG, errorInfo.toString())
            // Null emissions are logged above but otherwise ignored.
            errorInfo?.let {
                handleSplitMeshResult(it)
            }
        }
    }

    private fun showErrorDialog() {
        WindDialog.DialogBuilder(
            requireContext(),
            WindDialog.DialogVariant.OB2,
            WindDialog.DialogType.ERROR,
            getString(R.string.generic_error_title)
        )
            .addMessageRes(R.string.generic_error)
            .confirmTextRes(R.string.generic_ok)
            .listener(object : WindDialog.OnDialogActionListener {
                override fun onConfirm(pBooleanValue: Boolean, pStringValue: String?) {
                    // The error dialog also ends on the dashboard, so a failed switch does not
                    // return to this screen.
                    mCyviVoViewModel.openDashboard()
                }
            }).create().showDialog(getArchActivity())
    }

    /**
     * Called from onResume as well as updateHeaderText, so the back header is set again whenever
     * the screen comes back to the foreground.
     */
    private fun setupBackButton() {
        mCyviVoViewModel.setHeader(
            HeaderConfig.Builder()
                .withBackTitle(getString(R.string.my_hub_wifi_management_network_optimize_split_mesh_back))
                .build()
        )
    }

    private fun bindClickListeners() {
        binding?.let { binder ->
            val action = if (isCurrentSplit()) getString(R.string.analytics_event_my_hub_name_mesh)
            else getString(R.string.analytics_event_my_hub_name_split)
            binder.confirmButton.setOnClickListener { view -> onConfirmClicked(action, view) }
            binder.cancelButton.setOnClickListener { view -> onCancelClicked(action, view) }
        }
    }

    private fun onCancelClicked(action: String, view: View) {
        // Navigation happens before tracking, and both use the label captured when the buttons
        // were bound.
        getArchActivity().onBackPressed()
        val section = getString(R.string.analytics_event_my_hub_name_popup_cancel)
        mCyviVoViewModel.trackWifiManagementAction(action, section, true)
    }

    private fun onConfirmClicked(action: String, view: View) {
        mCyviVoViewModel.enableLineFavorite("$TAG - confirm")
        // Passes false when the cached mode is split and true otherwise. The outcome arrives later
        // through observeSplitResult, not as a return value.
        mCyviVoViewModel.setWifiEnabled(!isCurrentSplit())
        val section = getString(R.string.analytics_event_my_hub_name_popup_confirm)
        mCyviVoViewModel.trackWifiManagementAction(action, section, true)
    }

}

/*
 * Shows a prompt asking the user to confirm leaving a Wi-Fi network with no password, and on
 * confirm asks CyviVoViewModel to switch that network to open security. The band, role, mode and
 * mesh or interface index come in as fragment arguments written by newInstance and read back in
 * onCreate. onViewCreated binds the views, attaches click listeners and starts observing;
 * observing uses mCyviVoViewModel, which is only set in onAttachInit, so that must run first.
 * Results from both the reset-status and reset-password streams go to handleResult, which opens
 * the dashboard on OK and shows an error dialog on failure.
 */
package app.cyvivo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import analytics.TrackingData
import androidx.lifecycle.ViewModelProvider
import app.base.BaseFragment2
import app.cpe.event.Event
import app.cpe.event.TaskStatus
import app.cpe.event.UserRole
import app.cpe.event.WifiBand
import app.cpe.event.WifiMode
import app.cpe.event.WifiSecurity
import app.di2.DaggerManager
import app.dialog.WindDialog
import app.nba2.NbaViewModelFactory
import app.util.getBusinessMessage
import dashboard.CyviVoViewModel
import it.wind.valvoNix.R
import javax.inject.Inject

class RemoveNetworkPasswordFragment : BaseFragment2() {
    companion object {
        val TAG: String = RemoveNetworkPasswordFragment::class.java.simpleName
        const val ARG_BAND_MODE = "ARGS_BAND_MODE"
        const val ARG_WIFI_DOMAIN = "ARGS_WIFI_DOMAIN"
        const val ARG_WIFI_MODE = "ARGS_WIFI_MODE"
        const val ARG_MESH_IDX = "ARGS_MESH_IDX"
        const val ARG_INTERFACE_IDX = "ARGS_INTERFACE_IDX"

        /**
         * Either index may be null; saveWifiPassword picks which one is used based on the mode.
         */
        fun newInstance(
            wiFiBandMode: WifiBand,
            wiFiDomain: UserRole,
            wifiMode: WifiMode,
            meshIdx: String?,
            interfaceIdx: String?,
        ) = RemoveNetworkPasswordFragment().apply {
            arguments = Bundle().apply {
                putSerializable(ARG_BAND_MODE, wiFiBandMode)
                putSerializable(ARG_WIFI_DOMAIN, wiFiDomain)
                putSerializable(ARG_WIFI_MODE, wifiMode)
                putString(ARG_MESH_IDX, meshIdx)
                putString(ARG_INTERFACE_IDX, interfaceIdx)
            }
        }
    }

    /**
     * Filled by injectDependencies2 and read by onAttachInit to build the view model, so injection
     * has to happen before that call or the lateinit access throws.
     */
    @Inject
    lateinit var mViewModelFactory: NbaViewModelFactory
    private lateinit var mCyviVoViewModel: CyviVoViewModel

    private var meshIdx: String? = null
    private var interfaceIdx: String? = null
    /**
     * These three are assigned only inside the arguments block in onCreate.
     */
    private lateinit var mWiFiDomain: UserRole
    private lateinit var bandMode: WifiBand
    private lateinit var mWiFiMode: WifiMode

    // views
    private lateinit var mSetPassword: Button
    private lateinit var mConfirmNoPassword: Button
    private lateinit var mTextMessage: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // A missing or null argument falls back to a default: 2.4 GHz band, principal role,
            // split mode.
            bandMode = it.getSerializable(ARG_BAND_MODE) as WifiBand? ?: WifiBand.f24ghz
            mWiFiDomain = it.getSerializable(ARG_WIFI_DOMAIN) as UserRole? ?: UserRole.principal
            mWiFiMode = it.getSerializable(ARG_WIFI_MODE) as WifiMode? ?: WifiMode.split
            meshIdx = it.getString(ARG_MESH_IDX)
            interfaceIdx = it.getString(ARG_INTERFACE_IDX)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_my_hub_wifi_management_remove_network_password, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindViews(view)
        setupClickListeners()
        observeViewModels()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun injectDependencies2() {
        DaggerManager.getInstance().getProfileComponent().injectRemoveNetworkPasswordFragment(this)
    }

    override fun onAttachInit() {
        mCyviVoViewModel = ViewModelProvider(this, mViewModelFactory).get(CyviVoViewModel::class.java)
    }

    private fun bindViews(view: View) {
        // The ids are crossed relative to the field names: the confirm button goes back without
        // saving, and the cancel button removes the password.
        mSetPassword = view.findViewById(R.id.confirm)
        mConfirmNoPassword = view.findViewById(R.id.cancel)
        mTextMessage = view.findViewById(it.wind.valvoNix.R.id.text)

        // The message is set only while a context is attached; otherwise the layout's own text
        // stays. getBusinessMessage gets the key and a string resource.
        context?.let {
            mTextMessage.text = getBusinessMessage(
                it, "CYVIVO_PROMPT_NOPSW", R.string.my_hub_wifi_management_remove_password_message
            )
        }
    }

    private fun setupClickListeners() {
        // Tracks the confirm event first, then sends the open-security request.
        mConfirmNoPassword.setOnClickListener {
            mCyviVoViewModel.trackEvent(TrackingData.EventName.CYVIVO_WIFI_NO_PSW_CTA_CONFIRM)
            saveWifiPassword()
        }

        // Leaves the screen without changing any Wi-Fi setting.
        mSetPassword.setOnClickListener {
            mCyviVoViewModel.trackEvent(TrackingData.EventName.CYVIVO_WIFI_NO_PSW_CTA_CANCEL)
            activity?.onBackPressed()
        }
    }

    private fun observeViewModels() {
        val resetStatus = mCyviVoViewModel.observeResetStatus()
        val resetPassword = mCyviVoViewModel.observeResetPassword()

        // Any observer already tied to viewLifecycleOwner is removed before a new one is added, so
        // a recreated view does not handle the same result twice. Both streams are prepared the
        // same way.
        resetStatus.cancelPending()
        resetStatus.removeObservers(viewLifecycleOwner)
        resetStatus.observe(viewLifecycleOwner) {
            // Null emissions are ignored.
            it?.let {
                handleResult(it)
            }
        }

        resetPassword.cancelPending()
        resetPassword.removeObservers(viewLifecycleOwner)
        resetPassword.observe(viewLifecycleOwner) {
            it?.let {
                handleResult(it)
            }
        }
    }

    private fun saveWifiPassword() {
        val localMeshIdx = meshIdx
        val localInterfaceIdx = interfaceIdx
        // A usable index for the current mode is needed; without one nothing is sent and the busy
        // state is never entered. Example: meshIdx "2", interfaceIdx "5" applies to mesh "2" only in mesh mode,
        // otherwise to interface "5".
        val idxToUse = if (mWiFiMode == WifiMode.mesh && !localMeshIdx.isNullOrEmpty()) localMeshIdx else localInterfaceIdx
        if (idxToUse.isNullOrEmpty()) {
            return
        }

        // The tag string must match the one passed to disableLineFavorite in handleResult so the
        // two calls pair up.
        mCyviVoViewModel.enableLineFavorite("$TAG - save")

        // Repeats the idxToUse choice. Mesh mode with a mesh index calls applyWifiSettings with
        // the role. Any other case calls applyInterfaceSettings. WifiSecurity.OPEN is what removes
        // the password.
        if (mWiFiMode == WifiMode.mesh && !localMeshIdx.isNullOrEmpty()) {
            mCyviVoViewModel.applyWifiSettings(
                mWiFiDomain,
                localMeshIdx,
                null,
                null,
                WifiSecurity.OPEN
            )
        } else if (!localInterfaceIdx.isNullOrEmpty()) {
            mCyviVoViewModel.applyInterfaceSettings(
                localInterfaceIdx,
                null,
                null,
                WifiSecurity.OPEN
            )
        }
    }

    private fun handleResult(result: Pair<TaskStatus, Event?>) {
        // These steps run for every status, including NEW and WAITING. disableLineFavorite is
        // called and the cached interfaceIdx is cleared before the status is checked.
        val setPasswordLiveData = mCyviVoViewModel.getInterfaceCache()
        mCyviVoViewModel.disableLineFavorite("$TAG - save")
        setPasswordLiveData.interfaceIdx = null
        // OK opens the dashboard. NEW and WAITING do nothing further. Every other status shows the
        // error dialog.
        when (result.first) {
            TaskStatus.OK -> mCyviVoViewModel.openDashboard()
            TaskStatus.NEW -> {}
            TaskStatus.WAITING -> {}
            else -> showGenericError()
        }
    }

    private fun showGenericError() {
        WindDialog.DialogBuilder(
            requireContext(),
            WindDialog.DialogVariant.OB2,
            WindDialog.DialogType.ERROR,
            getString(R.string.generic_error_title)
        )
            .addMessageRes(R.string.generic_error)
            .confirmTextRes(R.string.generic_ok)
            .listener(object : WindDialog.OnDialogActionListener {
                // Confirming the error dialog also opens the dashboard, so a failure leaves the
                // screen the same way a success does.
                override fun onConfirm(checked: Boolean, editText: String?) {
                    mCyviVoViewModel.openDashboard()
                }
            })
            .create()
            .showDialog(archBaseActivity)
    }
}

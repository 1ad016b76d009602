/*
 * Lets the user rename a Wi-Fi network (its SSID). newInstance stores band, role and
 * mesh/interface indexes. onCreate reads the current Wi-Fi mode from the view model's interface
 * cache, picks an index and records that interface's SSID as the original name. onViewCreated
 * registers result observers, fills the field with the original name and enables confirm only
 * while the text differs from it. Confirm saves through applyWifiSettings or
 * applyInterfaceSettings, depending on the mode. The status reported back is tracked and then
 * opens the dashboard, keeps waiting or shows an error dialog.
 */
package app.cyvivo

import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import app.base.BaseFragment2
import app.cpe.event.Event
import app.cpe.event.TaskStatus
import app.cpe.event.UserRole
import app.cpe.event.WifiBand
import app.cpe.event.WifiMode
import app.databinding.EditNetworkNameBinding
import app.di2.DaggerManager
import app.dialog.WindDialog
import app.header.HeaderConfig
import app.nba2.NbaViewModelFactory
import dashboard.CyviVoViewModel
import it.wind.valvoNix.R
import javax.inject.Inject

class WifiNameEditFragment : BaseFragment2()
{
    /**
     * Filled by injectDependencies2 through Dagger and then used in onAttachInit to build
     * viewModel.
     */
    @Inject
    lateinit var viewModelFactory : NbaViewModelFactory
    lateinit var viewModel : CyviVoViewModel
    /**
     * Cleared in onDestroyView so the fragment holds no views after they are destroyed, which is
     * why every use goes through binding?.
     */
    var binding : EditNetworkNameBinding? = null
    private var meshIdx        : String? = null
    private var interfaceIdx   : String? = null
    private lateinit var wifiMode        : WifiMode
    private lateinit var bandMode        : WifiBand
    private lateinit var wifiDomain      : UserRole
    /**
     * Stays empty when no index is available or findInterface returns null. Confirm is enabled
     * only while the typed text differs from this value.
     */
    private var originalNetworkName : String = ""

    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        // Needs viewModel already assigned by onAttachInit; the lateinit property throws if it is
        // read first.
        wifiMode  = viewModel.getInterfaceCache().wifiMode
        arguments?.apply {
            // Missing band or role entries default to f24ghz and principal.
            bandMode = (getSerializable(BAND_MODE_KEY) as WifiBand?)    ?:WifiBand.f24ghz
            wifiDomain = (getSerializable(WIFI_DOMAIN_KEY) as UserRole?) ?: UserRole.principal
            meshIdx    = getString(MESH_IDX_KEY, null)
            interfaceIdx = getString(INTERFACE_IDX_KEY, null)
        }
        // Example: mesh mode with meshIdx "2" and interfaceIdx "5" gives key "2"; mesh with a null
        // meshIdx gives "5"; any other mode uses interfaceIdx.
        val key = if (WifiMode.mesh == wifiMode)
            meshIdx ?: interfaceIdx
        else interfaceIdx

        if (key != null)
        {
            val winterface = viewModel.findInterface(key)
            originalNetworkName = winterface?.ssid.orEmpty()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View?
    {
        binding = EditNetworkNameBinding.inflateWithRoot(inflater, container, false)
        return binding?.root
    }


    override fun onDestroyView()
    {
        super.onDestroyView()
        binding = null
    }

    override fun onResume()
    {
        super.onResume()
        setupBackButton()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    )
    {
        super.onViewCreated(view, savedInstanceState)

        // Setup runs between enable and disable calls tagged with TAG. The save flow uses a
        // separate "$TAG - save" tag, which stays enabled until handleResult receives a status.
        viewModel.enableLineFavorite(TAG)
        observeViewModel()
        // Setting the text before setupNameInput attaches the watcher keeps this initial setText
        // from toggling confirm, which restoreOriginalName explicitly disables.
        restoreOriginalName()
        setupNameInput()
        viewModel.disableLineFavorite(TAG)
    }

    override fun onAttachInit()
    {
        viewModel = ViewModelProvider(this, viewModelFactory).get(CyviVoViewModel::class.java)
    }

    override fun injectDependencies2()
    {
        DaggerManager.getInstance().getProfileComponent().injectWifiNameEditFragment(this)
    }

    private fun setupBackButton()
    {
        viewModel.setHeader(HeaderConfig.Builder().withBackTitle(getString(R.string.my_hub_wifi_management_edit_network_name_back)).build())
    }

    private fun setupNameInput()
    {
        binding?.apply {
            // Any focus change, gained or lost, turns the label purple; nothing here sets it back.
            networkName.setOnFocusChangeListener { _, _ ->
                label.setTextColor(
                    ContextCompat.getColor(
                        requireContext(), R.color.purple))
            }
            networkName.inputType = InputType.TYPE_CLASS_TEXT
            networkName.imeOptions = EditorInfo.IME_ACTION_DONE
            networkName.addTextChangedListener(object : TextWatcher
            {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int,
                )
                {
                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int,
                )
                {
                    // Example: original "Home": typing "Home2" enables confirm, and returning to
                    // "Home" disables it again. With an empty original, an empty field keeps
                    // confirm disabled.
                    confirm.isEnabled = originalNetworkName != s.toString()
                    confirm.isClickable = originalNetworkName != s.toString()
                }

                override fun afterTextChanged(s: Editable?)
                {
                }
            })

            confirm.setOnClickListener {
                saveNetworkName()
            }
        }
    }

    private fun observeViewModel()
    {
        // Drop pending events and previous observers before observing again
        val resetStatusLiveData      = viewModel.observeResetStatus()
        val updatePasswordStatusData = viewModel.observeResetPassword()
        resetStatusLiveData.cancelPending()
        resetStatusLiveData.removeObservers(viewLifecycleOwner)
        resetStatusLiveData.observe(viewLifecycleOwner) {
            if (it != null)
            {
                handleResult(it)
            }
        }

        updatePasswordStatusData.cancelPending()
        updatePasswordStatusData.removeObservers(viewLifecycleOwner)
        updatePasswordStatusData.observe(viewLifecycleOwner) {
            if (it != null)
            {
                handleResult(it)
            }
        }
    }

    private fun restoreOriginalName()
    {
        setupBackButton()
        setMainFooter(false)
        binding?.apply {
            networkName.setText(originalNetworkName)
            confirm.isEnabled = false
            confirm.isClickable = false
        }
    }

    private fun saveNetworkName()
    {
        // Without a usable index for the mode, nothing is saved and the "save" line favorite is not enabled.
        val index = if (wifiMode == WifiMode.mesh && !meshIdx.isNullOrEmpty()) meshIdx else interfaceIdx
        if (index.isNullOrEmpty()) return
        viewModel.enableLineFavorite("$TAG - save")
        val newName = binding?.networkName?.text.toString()
        // Outside the mesh branch, index equals interfaceIdx, which the check above found
        // non-empty, so the else-if always holds there.
        if (wifiMode == WifiMode.mesh && !meshIdx.isNullOrEmpty())
        {
            viewModel.applyWifiSettings(wifiDomain, index, newName, null,
                                        null)
        }
        else if (!interfaceIdx.isNullOrEmpty())
        {
            viewModel.applyInterfaceSettings(interfaceIdx!!, newName, null, null)
        }
    }

    private fun handleResult(result : Pair<out TaskStatus, Event?>)
    {
        // Any status first ends the save tag and clears interfaceIdx. After that, a later save
        // without a mesh index finds no index and returns early.
        viewModel.getInterfaceCache().apply {
            viewModel.disableLineFavorite("$TAG - save")
            interfaceIdx = null
                val status = result.first
                viewModel.trackWifiManagementResult(
                    getString(
                        R.string.analytics_event_my_hub_name_wifi_name), "CHANGE_WIFI_SSID_AND_PWD", status.toString()
                )
                // OK opens the dashboard; NEW and WAITING leave the screen as is for a later
                // status; every other status shows the error dialog, whose confirm also opens the
                // dashboard.
                when (status)
                {
                    TaskStatus.OK -> viewModel.openDashboard()
                    TaskStatus.NEW, TaskStatus.WAITING -> {
                        // Still in progress: nothing to do yet
                    }

                    else -> showErrorDialog()
                }
        }
    }

    private fun showErrorDialog()
    {
        WindDialog.DialogBuilder(
            requireContext(), WindDialog.DialogVariant.OB2,
            WindDialog.DialogType.ERROR, getString(R.string.generic_error_title)
        )
            .addMessageRes(R.string.generic_error)
            .confirmTextRes(R.string.generic_ok)
            .listener(object : WindDialog.OnDialogActionListener
            {
                override fun onConfirm(
                    itemSelected: Boolean,
                    data: String?,
                )
                {
                    viewModel.openDashboard()
                }
            }).create().showDialog(archBaseActivity)
    }

    companion object Factory
    {
        private val TAG = CyviVoDeviceEditFragment::class.java.simpleName
        private const val BAND_MODE_KEY = "ARGS_BAND_MODE"
        private const val WIFI_DOMAIN_KEY = "ARGS_WIFI_DOMAIN"
        private const val MESH_IDX_KEY = "ARGS_MESH_IDX"
        private const val INTERFACE_IDX_KEY = "ARGS_INTERFACE_IDX"

        // Either index may be null; it is stored as null and read back as null by getString(key,
        // null) in onCreate.
        fun newInstance(wiFiBandMode: WifiBand, wiFiDomain: UserRole, meshIdx: String?, interfaceIdx: String?) :
            WifiNameEditFragment
        {
            val fragment = WifiNameEditFragment()
            val args     = Bundle()
            args.putSerializable(BAND_MODE_KEY, wiFiBandMode)
            args.putSerializable(WIFI_DOMAIN_KEY, wiFiDomain)
            args.putString(MESH_IDX_KEY, meshIdx)
            args.putString(INTERFACE_IDX_KEY, interfaceIdx)
            fragment.arguments = args
            return fragment
        }
    }
}

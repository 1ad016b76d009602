/*
 * Lets the user rename one device, identified by the MAC address in its arguments, and change its
 * icon, saving both through the shared view model. onAttachInit creates the view model, onCreate
 * reads the arguments, and onViewCreated binds the view, which is bound again each time the
 * custom-data LiveData emits non-null data. Text typed into the description field is copied into
 * the view model's search text, so a later bind puts it back, and onDestroy clears it. The confirm
 * button is enabled when the typed description is non-empty and differs from the stored one, or
 * when a different icon has been selected.
 */
package app.cyvivo

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.lifecycle.ViewModelProvider
import app.base.BaseFragment2
import app.cpe.event.DeviceInfo2
import app.config2.SimpleValueHolder
import app.databinding.CyviVoSingleDeviceEditBinding
import app.di2.DaggerManager
import app.header.HeaderConfig
import app.log.AppLog
import app.nba2.NbaViewModelFactory
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator
import dashboard.CyviVoViewModel
import it.wind.valvoNix.R
import javax.inject.Inject
import cyvivo.flow.DeviceCustomIconType
import cyvivo.flow.CyviVoFlowParam
import app.cyvivo.CyviVoCustomIconsData as CyviVoCustomIcons

class CyviVoDeviceEditFragment() : BaseFragment2() {

    @Inject
    lateinit var viewModelFactory: NbaViewModelFactory

    private lateinit var cyviVoViewModel: CyviVoViewModel

    /**
     * Set in onCreateView and cleared in onDestroyView, so the binding?. calls do nothing while no
     * view exists.
     */
    private var binding: CyviVoSingleDeviceEditBinding? = null

    /**
     * Looked up once from the arguments; if the view model finds no match it stays null and the
     * hostname fallbacks become "".
     */
    private var device: DeviceInfo2? = null

    private lateinit var deviceMacAddress: String

    companion object {
        private val TAG = CyviVoDeviceEditFragment::class.java.simpleName
        const val ARGS_DEVICE_MAC_ADDRESS_KEY = "argsDeviceMacAddressKey"

        fun newInstance(deviceMacAddress: String): CyviVoDeviceEditFragment {
            return CyviVoDeviceEditFragment().apply {
                arguments = Bundle().apply {
                    putString(ARGS_DEVICE_MAC_ADDRESS_KEY, deviceMacAddress)
                }
            }
        }
    }

    /**
     * Sets isEnabled and isClickable together so the button's state and its click handling match.
     */
    private fun setConfirmEnabled(enabled: Boolean) {
        binding?.cyviVoSingleDeviceEditDeviceConfirmButton?.apply {
            isEnabled = enabled
            isClickable = enabled
        }
    }

    // Icon chosen for this device in the custom icon screen, if the selection belongs to it
    private fun getDeviceIconId(): Int? {
        var newType: Int? = null
        val device = cyviVoViewModel.getSelectedDevice()
        // The selection is a MAC and icon id pair; a selection made for another device gives null,
        // e.g. ("AA", 5) while editing "BB".
        if (deviceMacAddress == device?.first) {
            newType = device?.second
        }
        return newType
    }

    private fun openCustomIconScreen() {
        val flowParam = CyviVoFlowParam(
            destination = DeviceCustomIconType.SINGLE_DEVICE_CUSTOM_ICON,
            deviceMacAddress = deviceMacAddress)
        cyviVoViewModel.navigate(RootCoordinator.Route.MY_HUB_DETAILS,
            SimpleValueHolder(flowParam))
    }

    /**
     * Goes back after 250 ms while a view exists; without a view it goes back at once.
     */
    private fun finishAfterDelay() {
        val view = view
        if (view != null) {
            view.postDelayed(
                {
                    requireActivity().onBackPressed()
                }, 250L)
        } else {
            requireActivity().onBackPressed()
        }
    }

    override fun onBackPressed2(): Boolean {
        // Writes the device MAC back into the arguments, or "" when no device was found, and
        // clears the icon selection so it is not applied to a later edit.
        arguments?.putString(ARGS_DEVICE_MAC_ADDRESS_KEY, device?.mac ?: "")
        cyviVoViewModel.setSelectedDevice(null)
        return super.onBackPressed2()
    }

    private fun readArguments() {
        arguments?.let { arguments ->
            deviceMacAddress = arguments.getString(ARGS_DEVICE_MAC_ADDRESS_KEY, "")
            device = cyviVoViewModel.findDevice(deviceMacAddress)
        }
    }

    private fun updateConfirmButton(button: Button) {
        val oldType = cyviVoViewModel.getMacValue(deviceMacAddress)
        val newType = getDeviceIconId()
        // This can only enable the button, never disable it, so a changed icon stays confirmable
        // after the text watcher disables it. With stored icon 3 and selected 5 it enables; with
        // no selection it changes nothing.
        if (newType != null && oldType != newType) {
            button.apply {
                isEnabled = true
                isClickable = true
            }
        }
    }

    private fun updateHeader() {
        val oldDescription = device?.hostname ?: ""
        var title = cyviVoViewModel.getDescriptionOrDefault(deviceMacAddress,
            oldDescription)
        // Falls back to the unknown-device string when both the stored description and the
        // hostname are empty.
        if (title.isEmpty()) {
            title = getString(R.string.fix_dashboard_devices_unknown_device)
        }
        val header = HeaderConfig.Builder().withBackTitle(title).build()
        cyviVoViewModel.setHeader(header)
    }

    private fun bindDeviceView() {
        setMainFooter(false)
        // With no custom data loaded yet nothing is bound and the returned value is unused; the
        // observer from observeCustomData calls this again once data arrives.
        if (cyviVoViewModel.getCustomDataLiveData()?.value == null) {
            cyviVoViewModel.getCustomDataLiveData()
        } else {
            binding?.apply {
                val oldDescription = device?.hostname ?: ""
                val description = cyviVoViewModel.getDescriptionOrDefault(deviceMacAddress,
                    oldDescription)
                val selectedIconId = cyviVoViewModel.getMacValue(deviceMacAddress)
                // A pending selection for this device is shown in place of the stored icon.
                val iconId = getDeviceIconId() ?: selectedIconId
                CyviVoCustomIcons.setIconInto(cyviVoSingleDeviceEditImage, iconId,
                    CyviVoCustomIcons.IconVariant.BLACK)

                // Non-empty search text is text the user typed before the view was rebuilt, so it
                // is restored and compared against the stored description.
                if (cyviVoViewModel.getSearchText().isEmpty()) {
                    cyviVoSingleDeviceEditDeviceDescription.setText(description)
                } else {
                    cyviVoSingleDeviceEditDeviceDescription.setText(cyviVoViewModel.getSearchText())
                    setConfirmEnabled(cyviVoViewModel.getSearchText() != description)
                }

                updateConfirmButton(cyviVoSingleDeviceEditDeviceConfirmButton)

                cyviVoSingleDeviceEditDeviceDescription.addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                    }

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                        // Empty text, or text equal to the stored description, disables the
                        // button; with stored "TV", typing "TV" disables it and "TV2" enables it.
                        setConfirmEnabled(s.toString() != description && !s.isNullOrEmpty())
                        updateConfirmButton(cyviVoSingleDeviceEditDeviceConfirmButton)
                    }

                    override fun afterTextChanged(s: Editable?) {
                        // Keeps the typed text in the view model so a later bind can restore it.
                        cyviVoViewModel.setSearchText(s.toString())
                    }
                })

                cyviVoSingleDeviceEditDeviceConfirmButton.setOnClickListener {
                    val newDescription = cyviVoSingleDeviceEditDeviceDescription.text.toString()
                    // Saves the pending icon for this device if there is one, otherwise keeps the
                    // stored icon.
                    val newIconId = getDeviceIconId() ?:
                        cyviVoViewModel.getMacValue(deviceMacAddress)
                    // Clears the selection before saving so the pending icon is not picked up
                    // again.
                    cyviVoViewModel.setSelectedDevice(null)
                    cyviVoViewModel.setDeviceDescription(deviceMacAddress, newDescription,
                        newIconId)

                    updateHeader()
                    finishAfterDelay()
                    // The icon's display name comes from its description resource and is passed to
                    // the edit tracking call.
                    val newIconName = this@CyviVoDeviceEditFragment.resources.getString(
                        CyviVoCustomIcons.findItemById(newIconId).descriptionResourceId)
                    cyviVoViewModel.trackDeviceEdit(newDescription, newIconName)
                }

                cyviVoSingleDeviceChangeIcon.setOnClickListener {
                    openCustomIconScreen()
                }
            }
        }
    }


    override fun injectDependencies2() {
        // Get injection
        DaggerManager.getInstance().getProfileComponent().injectCyviVoDeviceEditFragment(this)
    }

    override fun onAttachInit() {
        cyviVoViewModel = ViewModelProvider(this, viewModelFactory).get(CyviVoViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Needs cyviVoViewModel, which onAttachInit assigns. Without arguments, deviceMacAddress
        // stays unset and its first read throws.
        readArguments()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        binding = CyviVoSingleDeviceEditBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing here means the next instance starts from the stored description, not from old
        // typed text.
        cyviVoViewModel.setSearchText("")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onResume() {
        super.onResume()
        updateHeader()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Line-favorite handling is enabled under this fragment's TAG only while the view is being
        // bound, then disabled.
        cyviVoViewModel.enableLineFavorite(TAG)

        observeCustomData()
        bindDeviceView()

        cyviVoViewModel.disableLineFavorite(TAG)
    }

    private fun observeCustomData() {
        // Tied to viewLifecycleOwner, so it stops when the view is destroyed; null data is logged
        // and ignored.
        cyviVoViewModel.getCustomDataLiveData()?.observe(viewLifecycleOwner) { data ->
            AppLog.logWarning(TAG, "devicesCustomData ricevuto $data")

            if (data != null) {
                AppLog.logWarning(TAG, "devicesCustomData ricevuti dati $data")
                bindDeviceView()
                updateHeader()
            }
        }
    }
}

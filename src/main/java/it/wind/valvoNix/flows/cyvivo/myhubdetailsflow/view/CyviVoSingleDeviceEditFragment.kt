/*
 * Lets the user rename one device and change its icon, with the device identified by the MAC
 * address that newInstance stores in the arguments. onCreate resolves the device through
 * CyviVoViewModel, and onViewCreated registers an observer on the device custom data and fills the
 * views. Each non-null emission rebuilds the views and the header. Edits in progress are kept in
 * the view model as temporaryDeviceName and temporaryIconPicker. The confirm button writes them
 * with insert and then goes back, while onDestroy and onBackPressed clear the pending name and
 * icon respectively.
 */
package it.wind.valvoNix.flows.cyvivo.myhubdetailsflow.view

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import app.cpe.event.DeviceInfo2

import it.wind.valvoNix.NavigationFlowParam
import it.wind.valvoNix.R
import it.wind.valvoNix.arch.Constants
import it.wind.valvoNix.arch.WindFragment
import it.wind.valvoNix.arch.dagger.DaggerManager
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator
import app.databinding.CyviVoSingleDeviceEditBinding as FragmentCyviVoSingleDeviceEditBinding
import app.cyvivo.CyviVoCustomIconsData
import it.wind.valvoNix.flows.dashboard.dashboardflow.viewmodel.CyviVoViewModel
import it.wind.valvoNix.flows.dashboard.dashboardflow.viewmodel.factory.DashboardViewModelFactory
import cyvivo.flow.DeviceCustomIconType as CyviVoDestination
import it.wind.valvoNix.flows.cyvivo.myhubdetailsflow.arch.data.CyviVoFlowParam
import it.wind.valvoNix.helpers.DalvaRaHeader
import it.wind.valvoNix.helpers.debug.LoggerHelper

import javax.inject.Inject

class CyviVoSingleDeviceEditFragment : WindFragment() {

    /**
     * Assigned only in setupFromArguments when arguments exist; without them, every later read
     * throws because the lateinit was never set.
     */
    private lateinit var mDeviceMacAddress: String
    @Inject
    lateinit var mViewModelFactory: DashboardViewModelFactory
    private lateinit var mCyviVoViewModel : CyviVoViewModel
    /**
     * Set in onCreateView and cleared in onDestroyView, so every access goes through ?. and is
     * skipped while no view exists.
     */
    private var binding: FragmentCyviVoSingleDeviceEditBinding? = null
    /**
     * Null when no device matches the MAC; hostname lookups then fall back to an empty name.
     */
    private var mDevice: DeviceInfo2? = null
    /**
     * Kept so setupViews can detach the previous watcher before adding a new one; otherwise each
     * rerun from the observer would stack another listener on the same field.
     */
    private var mDescriptionWatcher: TextWatcher? = null

    companion object {
        fun newInstance(deviceMacAddress: String): CyviVoSingleDeviceEditFragment {
            val fragment: CyviVoSingleDeviceEditFragment = CyviVoSingleDeviceEditFragment()
            val args:Bundle = Bundle()
            args.putString(ARGS_DEVICE_MAC_ADDRESS_KEY,deviceMacAddress)
            fragment.arguments = args
            return fragment
        }

        private val TAG = CyviVoSingleDeviceEditFragment::class.java.simpleName
        private const val ARGS_DEVICE_MAC_ADDRESS_KEY: String = "argsDeviceMacAddressKey"
    }

    /**
     * bindViewModel reads the injected factory, so injection has to happen before it.
     */
    override fun injectDependencies() {
        DaggerManager.getInstance().dashboardFlowComponent.inject(this)
    }

    override fun bindViewModel() {
        mCyviVoViewModel = ViewModelProviders.of(this, mViewModelFactory).get(CyviVoViewModel::class.java)
    }

    /**********************************************************************************************/
    // region Lifecycle methods

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // This reads mCyviVoViewModel, so bindViewModel must already have assigned it or the
        // lateinit access throws.
        setupFromArguments()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?) : View?  {
        binding = FragmentCyviVoSingleDeviceEditBinding.inflate(inflater,container,false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Progress is shown and hidden around synchronous setup only; data that arrives later is
        // handled by the observer.
        mCyviVoViewModel.showProgress(TAG)

        // setupViews runs here and again on each non-null emission, so it has to be repeatable.
        setupObservers()

        setupViews()

        mCyviVoViewModel.hideProgress(TAG)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing the pending name lets a later editor show the stored description instead of an
        // old draft.
        mCyviVoViewModel.temporaryDeviceName = ""
    }

    override fun onResume() {
        super.onResume()

        // Rebuilt on each resume, so the title reflects a description saved while this fragment
        // was away.
        setupHeader()
    }

    override fun onBackPressed(): Boolean {
        // Writes the current device's MAC address back into the arguments, or an empty string when no
        // device was resolved, and drops the pending icon choice so the next editor session starts
        // from the stored icon.
        arguments?.putString(ARGS_DEVICE_MAC_ADDRESS_KEY, mDevice?.mac ?: "")
        mCyviVoViewModel.temporaryIconPicker = null
        return super.onBackPressed()
    }

    // endregion
    /**********************************************************************************************/
    // region Setup methods

    private fun setupFromArguments() {
        arguments?.let {
            // A missing key yields the Constants.EMPTY_STRING default, which normally matches no
            // device, so mDevice stays null.
            mDeviceMacAddress = it.getString(ARGS_DEVICE_MAC_ADDRESS_KEY, Constants.EMPTY_STRING)
            mDevice = mCyviVoViewModel.getDeviceByMacAddress(mDeviceMacAddress)
        }
    }

    private fun setupHeader() {
        var deviceName: String = mDevice?.hostname ?: ""

        // The hostname is the fallback for the stored description; a null or empty result is
        // replaced by the unknown-device string.
        var headerTitle = mCyviVoViewModel.retrieveDeviceDataDeviceDescription(mDeviceMacAddress, deviceName)
        if (headerTitle.isNullOrEmpty()) {
            headerTitle = getString(R.string.fix_dashboard_devices_unknown_device)
        }
        var builder = DalvaRaHeader.Builder()
                .setShowTitleVisible("")
                .setShowLogoVisible(false)
                .setShowBackVisibleNoLine(headerTitle)
                .setHideWill()
                .setHideMenu()
        var header = builder.build()
        mCyviVoViewModel.setCurrentHeader(header)
    }

    private fun setupObservers() {
        // If devicesCustomData() returns null, no observer is registered; null emissions are only
        // logged.
        mCyviVoViewModel.devicesCustomData()?.observe(viewLifecycleOwner, Observer {
            LoggerHelper.windLog(TAG, "devicesCustomData ricevuto $it")
            if (it != null) {
                LoggerHelper.windLog(TAG, "devicesCustomData ricevuti dati $it")
                setupViews()
                setupHeader()
            }
        })
    }

    private fun setupViews() {
        setFooterVisibility(false)


        val customData = mCyviVoViewModel.devicesCustomData()

        // With no value yet, the fields stay untouched and are filled when the observer receives
        // data.
        if (customData?.value == null) {
            mCyviVoViewModel.devicesCustomData()
        } else {
            binding?.let {
                mDescriptionWatcher?.let { w -> it.cyviVoSingleDeviceEditDeviceDescription.removeTextChangedListener(w) }

                var deviceDescription: String = mDevice?.hostname ?: ""
                deviceDescription = mCyviVoViewModel.retrieveDeviceDataDeviceDescription(mDeviceMacAddress, deviceDescription)


                val iconId = mCyviVoViewModel.retrieveDeviceDataIconId(mDeviceMacAddress)
                val tempIconId = getTemporaryIcon()
                // A pending pick for this device wins over the stored icon: for example, stored 3
                // and picked 7 shows 7.
                val iconPick = tempIconId ?: iconId

                CyviVoCustomIconsData.setIconInto(it.cyviVoSingleDeviceEditImage, iconPick, CyviVoCustomIconsData.IconVariant.BLACK)

                // A non-empty temporaryDeviceName is an unsaved draft, so it is restored, and
                // saving is allowed only if it differs from the stored description.
                if (mCyviVoViewModel.temporaryDeviceName.isEmpty()) {
                    // setText runs after the old watcher is removed and before the new one is
                    // added, so filling the field does not count as a user edit.
                    it.cyviVoSingleDeviceEditDeviceDescription.setText(deviceDescription)
                } else {
                    it.cyviVoSingleDeviceEditDeviceDescription.setText(mCyviVoViewModel.temporaryDeviceName)
                    enableSaveButton(mCyviVoViewModel.temporaryDeviceName != deviceDescription)
                }

                // This can only enable the button, never disable it, so it is enabled when the
                // icon pick differs even though the name is unchanged.
                setConfirmButton(it.cyviVoSingleDeviceEditDeviceConfirmButton)

                val watcher = object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                    // Compares against deviceDescription as captured when the views were built.
                    // For example, with stored name "TV" and no pick, retyping "TV" disables
                    // saving; with a pick of 7 against a stored 3, saving stays enabled.
                    override fun afterTextChanged(s: Editable?) {
                        val newName = s?.toString() ?: ""
                        mCyviVoViewModel.temporaryDeviceName = newName
                        val tempIcon = getTemporaryIcon()
                        val iconChanged = tempIcon != null && tempIcon != mCyviVoViewModel.retrieveDeviceDataIconId(mDeviceMacAddress)
                        enableSaveButton(newName != deviceDescription || iconChanged)
                    }
                }
                mDescriptionWatcher = watcher
                it.cyviVoSingleDeviceEditDeviceDescription.addTextChangedListener(watcher)

                val descriptionField = it.cyviVoSingleDeviceEditDeviceDescription
                // Reads the field directly rather than trusting the draft, then saves the name
                // with the picked icon or, if none, the stored one.
                it.cyviVoSingleDeviceEditDeviceConfirmButton.setOnClickListener {
                    mCyviVoViewModel.temporaryDeviceName = descriptionField.text.toString()
                    mCyviVoViewModel.insert(mDeviceMacAddress, mCyviVoViewModel.temporaryDeviceName,
                            getTemporaryIcon() ?: mCyviVoViewModel.retrieveDeviceDataIconId(mDeviceMacAddress))
                    enableSaveButton(false)
                    goToSingleDeviceDetails()
                }

                it.cyviVoSingleDeviceChangeIcon.setOnClickListener {
                    goToCustomIconChooser()
                }
            }
        }
    }

    private fun setConfirmButton(button: Button) {
        var iconId = mCyviVoViewModel.retrieveDeviceDataIconId(mDeviceMacAddress)
        var tempIconId = getTemporaryIcon()

        val needUpdate = tempIconId != null && iconId != tempIconId

        if (needUpdate) {
            button.isEnabled = true
            button.isClickable = true
        }
    }

    /**
     * A pick made for another MAC is ignored, so a leftover choice cannot carry over to a
     * different device.
     */
    private fun getTemporaryIcon(): Int? {
        val pair = mCyviVoViewModel.temporaryIconPicker
        if(mDeviceMacAddress == pair?.first ) {
            return pair?.second
        }
        return null
    }

    /**
     * Sets both enabled and clickable together; does nothing while no binding exists.
     */
    private fun enableSaveButton(enable: Boolean) {
        binding?.cyviVoSingleDeviceEditDeviceConfirmButton?.isEnabled = enable
        binding?.cyviVoSingleDeviceEditDeviceConfirmButton?.isClickable = enable
    }

    // endregion

    /**********************************************************************************************/
    // region Business methods

    private fun goToCustomIconChooser() {
        // Passes this device's MAC so the chooser knows which device the picked icon belongs to.
        val params: CyviVoFlowParam = CyviVoFlowParam(destination = CyviVoDestination.SINGLE_DEVICE_CUSTOM_ICON,
                deviceMacAddress = mDeviceMacAddress)
        mCyviVoViewModel.goToWithParam(RootCoordinator.Route.MY_HUB_DETAILS, NavigationFlowParam(params))
    }

    // endregion

    private fun goToSingleDeviceDetails() {
        // When a view exists, back is delayed by 250 ms after saving; without a view it happens
        // immediately.
        view?.postDelayed({ requireActivity().onBackPressed() }, 250)
        ?: requireActivity().onBackPressed()
    }
}

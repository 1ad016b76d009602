/*
 * Shows an icon chooser for one device, identified by the MAC address passed in the fragment
 * arguments. onAttachInit creates the view model. onViewCreated then loads the device by that MAC
 * and builds the list with the device's stored value preselected. Each selection enables the
 * confirm button only when it differs from the stored value. Confirm sends the (MAC, chosen id)
 * pair to the view model and goes back, and every resume rebuilds the header from the device's
 * description.
 */
package app.cyvivo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BaseFragment2
import app.cpe.event.DeviceInfo2
import app.databinding.CyviVoCustomIconChooserBinding
import app.di2.DaggerManager
import app.header.HeaderConfig
import app.layouts.DeviceSelectionAdapter
import app.nba2.NbaViewModelFactory
import dashboard.CyviVoViewModel
import javax.inject.Inject

class CyviVoDetailsFragment : BaseFragment2() {

    private lateinit var mCyviVoViewModel: CyviVoViewModel

    /**
     * Set in onCreateView and cleared in onDestroyView; setupIconList does nothing while it is
     * null.
     */
    private var binding: CyviVoCustomIconChooserBinding? = null

    /**
     * Stays null until loadDevice runs; every reader falls back to an empty string for its mac.
     */
    private var device: DeviceInfo2? = null

    companion object {
        val TAG = CyviVoDetailsFragment::class.java.simpleName

        const val ARG_DEVICE_MAC = "argsDeviceMacAddressKey"

        /**
         * Stores the MAC under ARG_DEVICE_MAC, the key that loadDevice reads back.
         */
        fun newInstance(deviceMacAddress: String) = CyviVoDetailsFragment().apply {
            arguments = Bundle().apply {
                putString(ARG_DEVICE_MAC, deviceMacAddress)
            }
        }
    }

    @Inject
    lateinit var mViewModelFactory: NbaViewModelFactory

    override fun injectDependencies2() {
        DaggerManager.getInstance().getProfileComponent().injectCyviVoDetailsFragment(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        binding = CyviVoCustomIconChooserBinding.inflateWithRoot(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding once the view is gone, so the fragment does not keep the old view
        // hierarchy.
        binding = null
    }

    override fun onAttachInit() {
        // mCyviVoViewModel is lateinit, and onViewCreated and onResume both read it, so it has to
        // be set here before the view exists.
        mCyviVoViewModel = ViewModelProvider(this, mViewModelFactory)[CyviVoViewModel::class.java]
    }

    override fun onResume() {
        super.onResume()
        // The device is already loaded by onViewCreated on first display, so the header shows its
        // description.
        refreshHeader()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        mCyviVoViewModel.enableLineFavorite(TAG)
        // Has to run before setupIconList, which reads device?.mac.
        loadDevice()
        setupIconList()
        mCyviVoViewModel.disableLineFavorite(TAG)
    }

    override fun onBackPressed2(): Boolean {
        // Keep the device MAC in the arguments so the screen can be restored
        arguments?.let {
            // If no device was loaded, the key is overwritten with an empty string.
            val macValue = device?.mac ?: ""
            it.putString(ARG_DEVICE_MAC, macValue)
        }
        return super.onBackPressed2()
    }

    fun goBack() {
        requireActivity().onBackPressed()
    }

    fun loadDevice() {
        arguments?.let {
            // getString can return null, and that null is passed to findDevice unchanged.
            val deviceMacValue = it.getString(ARG_DEVICE_MAC)
            device = mCyviVoViewModel.findDevice(deviceMacValue)
        }
    }

    fun refreshHeader() {
        val macValue = device?.mac ?: ""
        val hostnameValue = device?.hostname ?: ""
        // With no device loaded, both arguments are empty strings.
        val description = mCyviVoViewModel.getDescriptionOrDefault(macValue, hostnameValue)

        val header = HeaderConfig.Builder()
            .withBackTitle(description)
            .build()
        mCyviVoViewModel.setHeader(header)
    }

    fun setupIconList() {
        setMainFooter(false)
        binding?.apply {
            val macValue = device?.mac ?: ""
            // The value getMacValue returns for this MAC is handed to the adapter as the
            // preselected icon id.
            val selectedIconId = mCyviVoViewModel.getMacValue(macValue)
            val adapter = DeviceSelectionAdapter(
                selectedIconId,
                object : DeviceSelectionAdapter.OnItemSelectedListener {
                    override fun onItemSelected(position: Int, iconId: Int) {
                        // Confirm is only enabled when the choice differs from the stored icon
                        confirmButton.isEnabled =
                            position != mCyviVoViewModel.getMacValue(macValue)
                    }
                })

            recyclerView.layoutManager = LinearLayoutManager(requireContext())
            recyclerView.adapter = adapter
            // Scrolls so the preselected row is visible when the screen opens.
            recyclerView.scrollToPosition(adapter.selectedPosition)

            // Stays disabled until a selection differs from the stored value.
            confirmButton.isEnabled = false
            confirmButton.setOnClickListener {
                val iconId = adapter.selectedId
                // Without a device MAC nothing is saved, but the screen still closes.
                device?.mac?.let { macValue ->
                    mCyviVoViewModel.setSelectedDevice(
                        Pair(
                            macValue,
                            iconId
                        )
                    )
                }
                goBack()
            }
        }
    }
}

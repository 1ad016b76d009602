/*
 * Shows one network device's details (name, icon, connection type, channel chip, status chip, MAC
 * and IP) for a MAC address passed in the fragment arguments. onAttachInit creates the view model
 * from the injected factory, and every later step reads from it, so it must run before
 * onViewCreated. onViewCreated binds the views, reads the arguments to look up the device and its
 * source, then renders it. onResume sets the header's back title from that source, and the edit
 * icon sends the same MAC into the edit flow.
 */
package app.cyvivo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.lifecycle.ViewModelProvider
import app.base.BaseFragment2
import app.cpe.event.ConnectionType
import app.cpe.event.DeviceInfo2
import app.config2.SimpleValueHolder
import app.di2.DaggerManager
import app.header.HeaderConfig
import app.nba2.NbaViewModelFactory
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator
import app.util.valorizeConnectionIcon
import dashboard.CyviVoViewModel
import it.wind.valvoNix.R
import javax.inject.Inject
import cyvivo.flow.DeviceCustomIconType
import cyvivo.flow.CyviVoFlowParam
import cyvivo.flow.CyviVoSource

class SingleDeviceFragment : BaseFragment2() {

	@Inject
	lateinit var viewModelFactory: NbaViewModelFactory

	private lateinit var cyviVoViewModel: CyviVoViewModel

	private var device: DeviceInfo2? = null
	private var source: CyviVoSource = CyviVoSource.UNKNOWN
	private lateinit var singleDeviceIcon: ImageView
	private lateinit var deviceNameText: TextView
	private lateinit var connectionTypeText: TextView
	private lateinit var channelPortText: TextView
	private lateinit var connectionStatusChip: TextView
	private lateinit var macAddressText: TextView
	private lateinit var ipAddressText: TextView
	private lateinit var editIcon: ImageView


	companion object {
		@JvmField
		val TAG: String = SingleDeviceFragment::class.java.simpleName

		const val ARGS_DEVICE_MAC_KEY = "argsDeviceMacAddressKey"
		const val ARGS_SOURCE_KEY = "argsSourceKey"

		/**
		 * The MAC and source go into the arguments bundle, which readArguments reads back when the
		 * view is created.
		 */
		fun newInstance(deviceMacAddress: String, source: CyviVoSource) =
			SingleDeviceFragment().apply {
				arguments = Bundle().apply {
					putString(ARGS_DEVICE_MAC_KEY, deviceMacAddress)
					putSerializable(ARGS_SOURCE_KEY, source)
				}
			}
	}

	private fun bindViews(rootView: View) {
		  singleDeviceIcon = rootView.findViewById(R.id.single_device_card_image)
		  deviceNameText = rootView.findViewById(R.id.single_device_card_owner_info_text)
		  connectionTypeText = rootView.findViewById(R.id.single_device_card_connection_type_text)
		  channelPortText = rootView.findViewById(R.id.single_device_card_chip_channel)
		  connectionStatusChip = rootView.findViewById(R.id.single_device_card_chip_connection_status)
		  macAddressText = rootView.findViewById(R.id.textView18)
		  ipAddressText = rootView.findViewById(R.id.textView19)
		  editIcon = rootView.findViewById(R.id.single_device_edit_icon)
	  }

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,): View? =
		inflater.inflate(R.layout.fragment_my_hub_single_device, container, false)


	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		 bindViews(view)
		readArguments()
		renderDevice()
	}

	override fun onResume() {
		super.onResume()
		updateBackLink()
	}

	private fun updateBackLink() {
		// The back title depends only on where the screen was opened from. Any other source,
		// including the default UNKNOWN, gives an empty back title.
		val label = when (source) {
			CyviVoSource.DEVICES_LIST -> getString(R.string.my_hub_back_link_connected_devices)
			CyviVoSource.FIX_DASHBOARD -> getString(R.string.my_hub_wifi_management_home_back)
			else -> ""
		}
		val header = HeaderConfig.Builder()
			.withBackTitle(label)
			.build()
		cyviVoViewModel.setHeader(header)
	}

	/**
	 * When arguments are null, device stays null and source stays UNKNOWN. In that case
	 * renderDevice draws nothing and the back title is empty.
	 */
	private fun readArguments() {
		arguments?.let { args ->
			val mac = args.getString(SingleDeviceFragment.ARGS_DEVICE_MAC_KEY)
			device = cyviVoViewModel.findDevice(mac)
			source = args.getSerializable(SingleDeviceFragment.ARGS_SOURCE_KEY) as CyviVoSource
		}
	}

	private fun renderDevice() {
		// If no device matched the MAC, the method returns early and every view keeps its layout
		// default.
		val device = this.device ?: return

		val mac = device.mac ?: ""
		val assignedName = cyviVoViewModel.getDescriptionOrDefault(mac, device.hostname ?: "")
		// The name shown is the description stored for the MAC, or the hostname if there is none.
		// For example, a MAC with no description and a null hostname yields "", which shows the
		// unknown-device text.
		val rawName = if (assignedName.isNotEmpty()) {
			assignedName
		} else {
			getString(R.string.fix_dashboard_devices_unknown_device)
		}
		 deviceNameText.text = rawName

		val type = cyviVoViewModel.getMacValue(mac)
		 CyviVoCustomIconsData.setIconInto(singleDeviceIcon, type, CyviVoCustomIconsData.IconVariant.BLACK)

		 // A known LAN port always shows as Ethernet, whatever network the device reports.
		 if ( device.lanPort == null) {
             connectionTypeText.text = cyviVoViewModel.getInterfaceSsid(device.wlanInterface)
         }
		 else {
             connectionTypeText.text = ConnectionType.ETHERNET.toString()
         }

		 macAddressText.text = device.mac
		 ipAddressText.text = device.ip

		// The channel chip is filled only for WiFi devices that have a label. In every other case
		// it is made INVISIBLE, not GONE, so it still keeps its space in the layout.
		if (device.mediaEnum == ConnectionType.WIFI && cyviVoViewModel.getDeviceLabel(device) != null) {
			 channelPortText.text = channelOrPortLabel(device)
		} else {
             channelPortText.visibility = View.INVISIBLE
        }

		context.valorizeConnectionIcon(connectionStatusChip, device)

		editIcon.setOnClickListener { onEditClick(device, it) }
	}

	/**
	 * For WiFi, the view model's label is formatted into the channel text. For Ethernet, the LAN
	 * port is formatted, or the unknown-port text if the port is null. Any other connection type
	 * gives "".
	 */
	private fun channelOrPortLabel(device: DeviceInfo2): String =
		when (device.mediaEnum) {
			ConnectionType.WIFI -> getString(R.string.my_hub_single_device_channel, cyviVoViewModel.getDeviceLabel(device))
			ConnectionType.ETHERNET -> {
				val port = device.lanPort
					?: getString(R.string.my_hub_single_device_unknown_port)
				getString(R.string.my_hub_single_device_port, port)
			}
			else -> ""
		}

	/**
	 * Opens the details route with the single-device edit destination. A null MAC is passed as "".
	 */
	private fun onEditClick(device: DeviceInfo2, it: View?) {
		val param = CyviVoFlowParam(
			destination = DeviceCustomIconType.SINGLE_DEVICE_EDIT,
			deviceMacAddress = device.mac ?: ""
		)
		cyviVoViewModel.navigate(RootCoordinator.Route.MY_HUB_DETAILS, SimpleValueHolder(param))
	}

	override fun injectDependencies2() {
		DaggerManager.getInstance().getProfileComponent().injectSingleDeviceFragment(this)
	}

	override fun onAttachInit() {
		cyviVoViewModel = ViewModelProvider(this, viewModelFactory)[CyviVoViewModel::class.java]
	}

	// Views already looked up by id in this fragment's view
	private val viewCache = mutableMapOf<Int, View>()

	 /**
	  * Returns the cached view if there is one. Otherwise it searches the current view and caches
	  * only a non-null result. It returns null when the view is gone or the id is missing, so a
	  * miss is searched again on the next call.
	  */
	 fun findCachedViewById(@IdRes id: Int): View? {
	 	viewCache[id]?.let { return it }
	 	return view?.findViewById<View?>(id)?.let {
	 		viewCache[id] = it
	 		it
		}
	 }
	 fun clearViewCache() = viewCache.clear()

	/**
	 * Clearing the cache here stops views from the destroyed hierarchy being returned once the
	 * view is recreated.
	 */
	override fun onDestroyView() {
		super.onDestroyView()
		clearViewCache()
	}

}

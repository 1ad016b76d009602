/*
 * Shows the details of a discovered modem: model, downlink and uplink speed, IP address, serial
 * number, hardware, manufacturer and firmware, with a rear picture and a button that opens its
 * manual. onAttachInit builds the view model from the injected factory. onCreate reads the source
 * argument, which onResume uses to pick the header's back title. onViewCreated looks up the views
 * and then observes two live data streams. Each update reruns bindModemInfo, which fills the views
 * only once both the discovery state and the modem status hold a value.
 */
package app.cyvivo

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import app.base.BaseFragment2
import app.di2.DaggerManager
import app.log.AppLog
import app.nba2.NbaViewModelFactory
import app.util.getCpeSpeedLink
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.Target
import dashboard.CyviVoViewModel
import app.header.HeaderConfig
import javax.inject.Inject
import it.wind.valvoNix.R
import cyvivo.flow.CyviVoSource

class ModemInfoFragment : BaseFragment2() {

    // Views
    private lateinit var mModemInfoTitle: TextView
    private lateinit var mModemInfoDownLink: TextView
    private lateinit var mModemInfoUplink: TextView
    private lateinit var mModemInfoIpAddress: TextView
    private lateinit var mModemInfoSerialNumber: TextView
    private lateinit var mModemInfoHardware: TextView
    private lateinit var mModemInfoProd: TextView
    private lateinit var mModemInfoSoftwareVer: TextView
    private lateinit var mModemInfoImage: ImageView
    private lateinit var mModemInfoButton: Button

    // View models
    @Inject lateinit var mViewModelFactory: NbaViewModelFactory
    private lateinit var mCyviVoViewModel: CyviVoViewModel

    /**
     * Set once in onCreate; DEVICES_LIST gives the connected-devices back title, and every other
     * value gives the home back title.
     */
    private lateinit var mSource: CyviVoSource

    /**
     * mCyviVoViewModel is lateinit. It must be set here before onResume or onViewCreated read it.
     */
    override fun onAttachInit() {
        mCyviVoViewModel = ViewModelProvider(this, mViewModelFactory)[CyviVoViewModel::class.java]
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing or null argument makes the cast to the non-null CyviVoSource throw, so the
        // screen falls back to FIX_DASHBOARD.
        mSource = try {
            arguments?.getSerializable(SOURCE_KEY) as CyviVoSource
        } catch (e: Throwable) {
            CyviVoSource.FIX_DASHBOARD
        }
    }

    /**
     * The layout is inflated without attaching it, since the fragment manager adds the returned
     * view to the container.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_my_hub_modem_info, container, false)

    override fun onResume() {
        super.onResume()
        // The header is set again on every resume, so coming back to this screen puts its back
        // title in place again.
        mCyviVoViewModel.setHeader(
            HeaderConfig.Builder()
                .withBackTitle(
                    getString(
                        if (mSource == CyviVoSource.DEVICES_LIST)
                            R.string.my_hub_back_link_connected_devices
                        else
                            R.string.my_hub_wifi_management_home_back
                    )
                )
                .build()
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Views are looked up before the observers are registered, because each observer calls
        // bindModemInfo, which writes to the lateinit view fields.
        bindViews(view)
        // the discovered modem (getDiscoverState) and its status are read as their answers come
        mCyviVoViewModel.getDiscoverLiveData().observe(viewLifecycleOwner) { bindModemInfo() }
        // Both observers ignore the value they receive and rebuild from the view model's current
        // state, so whichever answer arrives second does the full bind.
        mCyviVoViewModel.getModemStatusLiveData().observe(viewLifecycleOwner) { bindModemInfo() }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun bindViews(rootView: View) {
        mModemInfoTitle = rootView.findViewById(R.id.modem_info_title_text)
        mModemInfoDownLink = rootView.findViewById(R.id.modem_info_downlink_chip)
        mModemInfoUplink = rootView.findViewById(R.id.modem_info_uplink_chip)
        mModemInfoIpAddress = rootView.findViewById(R.id.modem_info_ip_value)
        mModemInfoSerialNumber = rootView.findViewById(R.id.modem_info_serial_number_value)
        mModemInfoHardware = rootView.findViewById(R.id.modem_info_hardware_value)
        mModemInfoProd = rootView.findViewById(R.id.modem_manufacturer_value)
        mModemInfoSoftwareVer = rootView.findViewById(R.id.modem_info_software_ver_value)
        mModemInfoImage = rootView.findViewById(R.id.modem_card_image)
        mModemInfoButton = rootView.findViewById(R.id.my_hub_single_device_edit_device_confirm_button)
    }

    private fun bindModemInfo() {
        // The second element of the pair is the modem; it is captured here and used later by the
        // manual button's click handler.
        val cpeResult = mCyviVoViewModel.getDiscoverState()
        // Read at each answer. If either value is still missing, the views keep
        // their layout defaults and no click listeners are set.
        val cpe = cpeResult.second ?: return
        val cpeTest = mCyviVoViewModel.getModemStatusLiveData().value?.second ?: return

        fun onManualButtonClick(view: View) {
            try {
                val intent = Intent(Intent.ACTION_VIEW)
                // The address is the fixed base plus the modem's pdfId, taken from the pair
                // captured when this bind ran.
                val url = USER_PDF_URL + cpeResult.second?.pdfId
                AppLog.logWarning(TAG, "opening manual for url:$url")
                intent.data = Uri.parse(url)
                requireContext().startActivity(intent)
            } catch (ex: Exception) {
                Log.e("Exception", ex.message!!)
            }
        }

        mModemInfoTitle.text = cpe.modelName ?: ""
        // getCpeSpeedLink is given false for the downlink chip and true for the uplink chip, with
        // the same status object in both calls.
        mModemInfoDownLink.text = getCpeSpeedLink(cpeTest, false, requireContext())
        mModemInfoUplink.text = getCpeSpeedLink(cpeTest, true, requireContext())
        mModemInfoIpAddress.text = cpe.ipAddress ?: ""
        mModemInfoSerialNumber.text = cpe.serialNumber ?: ""
        mModemInfoHardware.text = cpe.hwVersion ?: ""
        mModemInfoProd.text = cpe.manufacturer ?: ""
        mModemInfoSoftwareVer.text = cpe.firmwareVersion ?: ""

        // The rear image file name is mapped to a bundled drawable; a null or unlisted name falls
        // back to the waiting image. For example, "HL-HUB-rear.png" gives
        // cyvivo_modem_hl_hub_rear_new.
        val imageResource = when (mCyviVoViewModel.getDiscoverState().second?.backImageId) {
            "XX800v-rear.png" -> R.drawable.cyvivo_modem_avm_xx800v_rear
            "D-Link-DVA-5592-rear.png" -> R.drawable.cyvivo_modem_d_link_dva_5592_r_ear_new
            "AVM-7490-rear.png" -> R.drawable.cyvivo_modem_avm_7490_rear_new
            "HL-HUB-rear.png" -> R.drawable.cyvivo_modem_hl_hub_rear_new
            "DALVARA-HUB-rear.png" -> R.drawable.cyvivo_modem_dalvara_hub_rear_new
            "D-Link-DVA-6800z-rear.png" -> R.drawable.cyvivo_modem_d_link_dva_6800z_rear
            "VX830v-rear.png" -> R.drawable.cyvivo_modem_avm_vx830v_rear
            "ADB-VM5722e-rear.png" -> R.drawable.cyvivo_modem_adb_vm5722e_rear
            "Zyxel-DX-3301-rear.png" -> R.drawable.cyvivo_modem_zyxel_dx_3301_rear
            "Zyxel-eX-5601-rear.png" -> R.drawable.cyvivo_modem_zyxel_ex_5601_rear
            "ZTE-F6645P-rear.png" -> R.drawable.cyvivo_modem_zte_f6645p_rear
            else -> R.drawable.ic_landline_modem_card_modem_waiting
        }

        fun onModemImageClick(view: View) {
            // The full-screen dialog shows the same resource chosen above and is tagged with its
            // class name.
            val dialog = FullScreenImageDialog.newInstance(imageResource)
            dialog.show(
                requireActivity().supportFragmentManager,
                dialog.javaClass.name
            )
        }

        // The width keeps the original size and the height is requested as 1000 pixels; the
        // placeholder and the error image are both the waiting drawable.
        Glide.with(requireContext())
            .load(imageResource)
            .override(Target.SIZE_ORIGINAL, 1000)
            .placeholder(R.drawable.ic_landline_modem_card_modem_waiting)
            .error(R.drawable.ic_landline_modem_card_modem_waiting)
            .into(mModemInfoImage)

        // Listeners are set again on each bind, replacing earlier ones, so the clicks always use
        // the values from the latest bind.
        mModemInfoImage.setOnClickListener(::onModemImageClick)
        mModemInfoButton.setOnClickListener(::onManualButtonClick)
    }

    override fun injectDependencies2() {
        // Provides mViewModelFactory, which onAttachInit reads when it builds the view model.
        DaggerManager.getInstance().getProfileComponent().injectModemInfoFragment(this)
    }

    companion object {
        private val TAG = ModemInfoFragment::class.java.simpleName

        private const val SOURCE_KEY = "SOURCE"

        /**
         * A null source is stored as is; the cast in onCreate then throws and the screen uses
         * FIX_DASHBOARD.
         */
        fun newInstance(source: CyviVoSource? = null) = ModemInfoFragment().apply {
            arguments = Bundle().apply {
                putSerializable(SOURCE_KEY, source)
            }
        }

        /**
         * The pdfId is appended directly after this base, which is why the base ends with a slash.
         */
        const val USER_PDF_URL = "https://cms.operator.example/selfcare/ob/prod/Fixdashboard/userpdf/"
    }
}

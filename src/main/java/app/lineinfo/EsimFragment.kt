/*
 * Shows an eSIM QR code built from fragment arguments and lets the user share it as an image.
 * onCreate reads the eSIM code and a Base64 fallback image, and onViewCreated fills the texts and
 * the QR image. The share button first goes through a storage-permission check, then saves the
 * bitmap and opens a share chooser. A denial with no rationale due leads to a dialog that opens
 * the app settings.
 */
package app.lineinfo

import android.Manifest
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import app.base.BaseFragment2
import app.base.requestWriteStoragePermission
import app.databinding.EsimFragmentBinding
import app.di2.DaggerManager
import app.dialog.WindDialog
import app.documents.upload.launchAppSettings
import app.header.HeaderConfig
import app.log.AppLog
import app.util.saveToGallery
import app.util.getBusinessMessage
import app.util.getHtmlBusinessMessageByCode
import com.google.zxing.BarcodeFormat
import com.google.zxing.common.BitMatrix
import com.google.zxing.qrcode.QRCodeWriter
import it.wind.valvoNix.R
import javax.inject.Inject
import lineinfo.factory.CyviVoViewModelFactoryImpl
import lineinfo.viewmodel.LineInfoViewModel
import utils.NetworkUtils

class EsimFragment : BaseFragment2() {

    /**
     * Non-null only between onCreateView and onDestroyView; clearing it stops the fragment from
     * holding a destroyed view hierarchy.
     */
    private var binding: EsimFragmentBinding? = null

    @Inject
    lateinit var viewModelFactory: CyviVoViewModelFactoryImpl

    /**
     * Created in onAttachInit; onResume reads it, so that hook must have run first or the lateinit
     * access throws.
     */
    lateinit var viewModel: LineInfoViewModel

    /**
     * When set, this takes priority over defaultImage as the QR source.
     */
    private var eSimCode: String? = null
    /**
     * Base64-encoded image, used only when no eSIM code was passed.
     */
    private var defaultImage: String? = null
    /**
     * Set only by generateQrBitmap, so shareQrCode finds it null and returns early when the shown
     * image came from defaultImage or no source existed.
     */
    private var qrBitmap: Bitmap? = null

    /**
     * Throws NullPointerException if called outside the binding window described above.
     */
    private fun getBinding() = binding!!

    /**
     * Registered in a property initializer so registration happens before the fragment starts, as
     * the Activity Result API requires.
     */
    private val permissionLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            onPermissionResult(isGranted)
        }

    /**
     * Launched from the permission dialog to open the app settings; its result goes to
     * onSettingsResult.
     */
    private val intentLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            onSettingsResult(result)
        }

    companion object {
        const val TAG = "ESimFragment"
        const val IMAGE_KEY = "DEFAULT_IMAGE_KEY"
        const val SIM_CODE_KEY = "E_SIM_CODE_KEY"
        const val ESIM_FILE_NAME = "esim"
        const val IMAGE_EXTENSION = "png"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Either argument may be missing, which leaves the matching field null.
        arguments?.let {
            eSimCode = it.getString(SIM_CODE_KEY)
        }
        arguments?.let {
            defaultImage = it.getString(IMAGE_KEY)
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = EsimFragmentBinding.inflate(layoutInflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onResume() {
        super.onResume()
        viewModel.setHeader(
            HeaderConfig.Builder()
                .withBackTitleOnly(
                    getString(R.string.menu_voice_line_info)
                )
                .build()
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        populateViews()
        bindListeners()
    }

    /**
     * Uses viewModelFactory, which injectDependencies2 fills; if injection has not happened first,
     * the lateinit access throws.
     */
    override fun onAttachInit() {
        viewModel = ViewModelProvider(this, viewModelFactory)[LineInfoViewModel::class.java]
    }


    override fun injectDependencies2() {
        DaggerManager.getInstance().rechargeComponent.injectLineInfoPresenter(this)
    }

    /**
     * Encodes eSimCode into a 512 by 512 matrix and copies it pixel by pixel into an RGB_565
     * bitmap, with true cells black and false cells white. That is 262,144 setPixel calls on the
     * calling thread. The result is also cached in qrBitmap for sharing.
     */
    private fun generateQrBitmap(): Bitmap {
        AppLog.logWarning(TAG, "generateQrFromCode")
        val width = 512
        val height = 512
        val matrix: BitMatrix = QRCodeWriter().encode(
            eSimCode ?: "",
            BarcodeFormat.QR_CODE, width, height
        )
        val bmp: Bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565)

        for (x in 0 until width) {
            for (y in 0 until height) {
                bmp.setPixel(x, y, if (matrix.get(x, y)) Color.BLACK else Color.WHITE)
            }
        }
        qrBitmap = bmp

        return bmp
    }

    private fun decodeImage(): Bitmap? {
        AppLog.logWarning(TAG, "generateQrFromCode")
        // Reached only when defaultImage is non-null; malformed Base64 makes decode throw
        // IllegalArgumentException, and nothing here catches it.
        val decodedString: ByteArray = Base64.decode(defaultImage, Base64.DEFAULT)

        // Returns null when the bytes are not a decodable image, so the ImageView is left empty.
        val decodedByte: Bitmap? = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.size)
        return decodedByte
    }

    /**
     * Picks the source in order: eSimCode, then defaultImage, else null. For example, when both
     * arguments are present, the code is encoded and the image is ignored.
     */
    private fun createQrBitmap(): Bitmap? {
        return when {
            eSimCode != null -> generateQrBitmap()
            defaultImage != null -> decodeImage()
            else -> null
        }
    }

    private fun populateViews() {
        getBinding().pageTitle.setTitle(
            getHtmlBusinessMessageByCode(requireContext(),
                "INFOLINEA_GESTIONE_SIM",
                R.string.INFOLINEA_GESTIONE_SIM
            )
        )

        getBinding().pageSubtitle.text = getHtmlBusinessMessageByCode(requireContext(),
            "INFOLINEA_GESTIONE_SIM_QR",
            R.string.INFOLINEA_GESTIONE_SIM_QR
        )

        getBinding().esimDescriptionTv.text = getHtmlBusinessMessageByCode(requireContext(),
            "INFOLINEA_GESTIONE_SIM_TEXT",
            R.string.INFOLINEA_GESTIONE_SIM_TEXT
        )

        // A null result leaves the QR ImageView untouched.
        val qr = createQrBitmap()
        qr?.let { getBinding().qrCode.setImageBitmap(it) }
    }

    /**
     * Passes the cached QR to saveToGallery with the name esim and extension png, then shares the
     * returned Uri through ACTION_SEND with MIME type image/png inside a chooser. A null Uri is
     * logged and ends the flow.
     */
    private fun shareQrCode() {
        val qr = qrBitmap
        qr ?: return
        AppLog.logWarning(TAG, "shareQrCode")

        val savedImage: Uri? = qr.saveToGallery(requireContext(), ESIM_FILE_NAME, IMAGE_EXTENSION)
        if (savedImage == null) {
            AppLog.logWarning(TAG, "savedImage is null")
            return
        }
        val sendIntent: Intent = Intent(Intent.ACTION_SEND).apply {
            type = "image/" + IMAGE_EXTENSION
            putExtra(Intent.EXTRA_STREAM, savedImage)
        }

        requireContext().startActivity(
            Intent.createChooser(
                sendIntent,
                requireContext().getBusinessMessage(
                    "INFOLINEA_GESTIONE_SIM_SHARE_BUTTON",
                    R.string.INFOLINEA_GESTIONE_SIM_SHARE_BUTTON
                )
            )
        )
    }

    /**
     * Shares at once when NetworkUtils reports that no write permission is needed; otherwise it
     * requests the permission, and the flow continues in onPermissionResult.
     */
    private fun shareOrRequestPermission() {
        if (NetworkUtils.isWritePermissionNotRequired()) {
            shareQrCode()
        } else {
            requestWriteStoragePermission(permissionLauncher)
        }
    }

    /**
     * A grant shares immediately. A denial shows the settings dialog only when no rationale should
     * be shown, which Android reports after a permanent denial. When a rationale is due, nothing
     * happens and the user can tap share again.
     */
    private fun onPermissionResult(isGranted: Boolean) {
        if (isGranted) {
            shareQrCode()
        } else if (!shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            showWritePermissionDialog()
        }
    }

    private fun showWritePermissionDialog() {
        // Skipped when the fragment is detached, because context is null then.
        context?.let { ctx ->
            WindDialog.DialogBuilder(
                ctx,
                WindDialog.DialogVariant.OB2,
                WindDialog.DialogType.DEACTIVATION,
                requireContext().getBusinessMessage(
                    "INFOLINEA_GESTIONE_SIM_MISSING_WRITE_PERMISSION_TITLE",
                    R.string.INFOLINEA_GESTIONE_SIM_MISSING_WRITE_PERMISSION_TITLE
                )
            )
                .addMessage(
                    requireContext().getBusinessMessage(
                        "INFOLINEA_GESTIONE_SIM_MISSING_WRITE_PERMISSION_SUBTITLE",
                        R.string.INFOLINEA_GESTIONE_SIM_MISSING_WRITE_PERMISSION_SUBTITLE
                    )
                )
                .confirmText(ctx.getString(R.string.generic_continue_button))
                .cancelText(ctx.getString(R.string.cancel_app))
                .listener(object : WindDialog.OnDialogActionListener {
                    override fun onConfirm(isBuildDomProduct: Boolean, url: String?) {
                        super.onConfirm(isBuildDomProduct, url)
                        // Sends the user to the app settings so the write permission can be
                        // granted by hand.
                        intentLauncher.launchAppSettings(ctx, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    }
                })
                .create()
                .showDialog(archActivity)
        }
    }

    private fun onSettingsResult(result: ActivityResult) {
        result.resultCode
    }

    private fun bindListeners() {
        // The share button is the only entry point to the permission and share flow.
        getBinding().shareButton.setOnClickListener { onShareClick(it) }
    }

    private fun onShareClick(view: View) {
        shareOrRequestPermission()
    }
}

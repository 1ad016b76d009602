/*
 * Shows a back-camera preview, saves one JPEG into the shared MediaStore images collection, and
 * passes the saved uri to the upload view model before popping this screen off the back stack.
 * onCreate starts an orientation listener and a single-thread executor. onViewCreated binds views
 * and asks CameraX for the process camera provider; the provider's listener binds the preview and
 * capture use cases to this fragment's lifecycle on the main thread. A capture result, a capture
 * error, or a failure to start the camera all end in handlePhotoUri. Meanwhile the orientation
 * listener keeps the capture's target rotation in step with how the device is held.
 */
package app.upload2

import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.util.Log
import android.util.Size
import android.view.LayoutInflater
import android.view.OrientationEventListener
import android.view.Surface
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.google.common.util.concurrent.ListenableFuture
import app.base.BaseFragment2
import app.di2.DaggerManager
import app.dashboard.DashboardViewModelFactory
import app.main.MainViewModel
import app.documentupload.UploadOption
import app.documents.upload.retrieveUriMimeType
import app.uploaddocument.UploadDocumentViewModel
import app.uploaddocument2.UploadDocumentViewModelFactory
import it.wind.valvoNix.R
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import javax.inject.Inject

class CameraPreviewFragment : BaseFragment2() {
    @Inject
    lateinit var viewModelFactory: DashboardViewModelFactory
    private lateinit var mainViewModel: MainViewModel

    @Inject
    lateinit var uploadDocumentViewModelFactory: UploadDocumentViewModelFactory
    private lateinit var uploadViewModel: UploadDocumentViewModel

    private lateinit var photoPreview: PreviewView
    private lateinit var takePhotoButton: ImageView

    /**
     * Null until bindCamera runs. Until then takePhoto returns without capturing, and orientation
     * updates are dropped.
     */
    private var imageCapture: ImageCapture? = null

    /**
     * Created in onCreate and shut down in onDestroy.
     */
    private lateinit var cameraExecutor: ExecutorService
    private lateinit var orientationEventListener: OrientationEventListener

    override fun injectDependencies2() {
        DaggerManager.getInstance().trackingComponent.inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_camera_preview, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disabling stops rotation callbacks from writing to imageCapture once the fragment is
        // gone.
        orientationEventListener.disable()
        cameraExecutor.shutdown()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        orientationEventListener = object : OrientationEventListener(getFragmentContext()) {
            override fun onOrientationChanged(orientation: Int) {
                // Maps sensor degrees to the opposite surface rotation. For example, 90 falls in
                // 45..134 and gives ROTATION_270, while 350 or 20 fall through to ROTATION_0.
                val rotation = when (orientation) {
                    in 45..134 -> Surface.ROTATION_270
                    in 135..224 -> Surface.ROTATION_180
                    in 225..314 -> Surface.ROTATION_90
                    // UNSET_ORIENTATION (-1) is reported while the device lies flat; the capture
                    // then keeps its last rotation.
                    UNSET_ORIENTATION -> return
                    else -> Surface.ROTATION_0
                }
                // Before bindCamera has created the use case, the computed rotation is discarded.
                imageCapture?.targetRotation = rotation
            }
        }.apply { enable() }
        cameraExecutor = Executors.newSingleThreadExecutor()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindViews(view)
        setupTakePhotoButton()
    }

    /**
     * Both view models are scoped to this fragment. They must be set before handlePhotoUri or
     * onTakePhotoClicked read them.
     */
    override fun onAttachInit() {
        mainViewModel = ViewModelProvider(this, viewModelFactory)
            .get(MainViewModel::class.java)
        uploadViewModel = ViewModelProvider(this, uploadDocumentViewModelFactory)
            .get(UploadDocumentViewModel::class.java)
    }

    private fun bindViews(view: View) {
        photoPreview = view.findViewById(R.id.photo_preview_view)
        takePhotoButton = view.findViewById(R.id.take_picture)
    }

    /**
     * startCamera only registers a listener, so the catch covers failures while requesting the
     * provider, not exceptions thrown later inside bindCamera.
     */
    private fun setupTakePhotoButton() {
        try {
            startCamera()
        } catch (error: Throwable) {
            // No uri: handlePhotoUri leaves the document as it was and leaves the screen.
            handlePhotoUri(null)
        }
        takePhotoButton.setOnClickListener { onTakePhotoClicked(it) }
    }

    private fun onTakePhotoClicked(view: View) {
        // The capture result arrives later through the callback set up in takePhoto.
        mainViewModel.showProgress(true, "javaClass")
        takePhoto()
    }

    /**
     * Falls back to the activity when the fragment has no context.
     */
    private fun getFragmentContext(): Context = context ?: archBaseActivity

    private fun startCamera() {
        val cameraProviderFuture = ProcessCameraProvider.getInstance(getFragmentContext())
        // The listener runs on the main thread once the provider future completes.
        cameraProviderFuture.addListener({ bindCamera(cameraProviderFuture) }, ContextCompat.getMainExecutor(getFragmentContext()))
    }

    private fun bindCamera(cameraProviderFuture: ListenableFuture<ProcessCameraProvider>) {
        // get() does not wait here, because the listener only fires after the future is done; it
        // throws if obtaining the provider failed.
        val cameraProvider = cameraProviderFuture.get()
        val preview = Preview.Builder().build()
        preview.setSurfaceProvider(photoPreview.surfaceProvider)
        // Reads the rotation of any earlier capture use case. On the first bind imageCapture is
        // null, so the else branch is used. Rotation 90 or 270 gives 1440x1080; otherwise the size
        // is 1080 by 1920*3/4 = 1440.
        val rotation = imageCapture?.targetRotation
        val targetResolution = if (rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270) {
            Size(1440, 1080)
        } else {
            Size(1080, 1920 * 3 / 4)
        }
        // Uses maximum JPEG quality; CameraX treats the resolution as a target and picks a
        // supported size near it.
        val imageCapture = ImageCapture.Builder()
            .setJpegQuality(100)
            .setTargetResolution(targetResolution)
            .build()
        // Stored before binding, so the orientation listener and takePhoto use this instance even
        // if binding then fails.
        this.imageCapture = imageCapture
        val cameraSelector = CameraSelector.DEFAULT_BACK_CAMERA
        try {
            // Unbind use cases before rebinding
            cameraProvider.unbindAll()

            // Bind use cases to camera
            cameraProvider.bindToLifecycle(
                this, cameraSelector, preview, imageCapture
            )

        } catch (exc: Exception) {
            // The failure is only logged. The preview stays empty, and a later capture goes to an
            // unbound use case, whose error path leaves the screen.
            Log.e(TAG56, "Use case binding failed", exc)
        }
    }

    private fun takePhoto() {
        // Nothing is captured until bindCamera has created the use case.
        val imageCapture = imageCapture ?: return

        // Create time stamped name and MediaStore entry.
        val name = PHOTO_PREFIX + SimpleDateFormat(DATE_PATTERN, Locale.US)
            .format(System.currentTimeMillis())
        // The timestamp goes down to milliseconds, so two quick captures get different display
        // names.
        val contentValues = ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, name)
            put(MediaStore.MediaColumns.MIME_TYPE, JPEG_MIME_TYPE)
            // The RELATIVE_PATH column exists from API 29, the first level above P. Older devices
            // save to the collection's default location.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                put(MediaStore.Images.Media.RELATIVE_PATH, PICTURES_RELATIVE_PATH)
            }
        }

        // Create output options object which contains file + metadata
        val outputOptions = ImageCapture.OutputFileOptions
            .Builder(getFragmentContext().contentResolver,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                contentValues)
            .build()

        // Set up image capture listener, which is triggered after photo has
        // been taken
        imageCapture.takePicture(outputOptions,
            ContextCompat.getMainExecutor(getFragmentContext()),
            object : ImageCapture.OnImageSavedCallback {
                // No uri is passed, so the document is left unchanged and the screen closes.
                override fun onError(error: ImageCaptureException) {
                    Log.e(TAG56, "Photo capture failed: ${error.message}", error)
                    handlePhotoUri(null)
                }

                override fun onImageSaved(output: ImageCapture.OutputFileResults) {
                    val msg = "Photo capture succeeded: ${output.savedUri}"
                    // For MediaStore output, savedUri is the uri of the inserted entry.
                    handlePhotoUri(output.savedUri)
                }
            })
    }

    /**
     * The document is updated only when both a uri and a document side are present. The back stack
     * is popped unconditionally, so every outcome ends this screen.
     */
    private fun handlePhotoUri(photoUri: Uri?) {
        val documentSide = uploadViewModel.documentSide
        if (photoUri != null && documentSide != null) {
            uploadViewModel.updateDocument(photoUri, retrieveUriMimeType(getFragmentContext(), photoUri), documentSide, UploadOption.TAKE_PICTURE)
        }
        archBaseActivity.supportFragmentManager.popBackStack()
    }

    companion object {
        private const val TAG56 = "CameraPreviewFragment"

        private const val UNSET_ORIENTATION = -1

        private const val DATE_PATTERN = "yyyy-MM-dd-HH-mm-ss-SSS"
        private const val PHOTO_PREFIX = "IMG-"
        private const val JPEG_MIME_TYPE = "image/jpeg"
        /**
         * Used only on API 29 and above, as a path under the shared Pictures directory.
         */
        private const val PICTURES_RELATIVE_PATH = "Pictures/Acme Images"

        @JvmStatic
        fun newInstance() = CameraPreviewFragment()
    }
}

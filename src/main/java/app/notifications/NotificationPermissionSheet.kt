/*
 * Shows a bottom sheet asking the user to turn notifications back on. The title, body and button
 * label come from business messages, with string resources as fallback. The button records a tap
 * and opens this app's system settings page through an activity-result launcher. The close icon
 * dismisses the sheet. initViews performs injection and builds the view model.
 */
package app.notifications

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import app.base.BaseBottomSheetFragment
import app.databinding.FragmentNotificationPermissionBottomSheetBinding
import app.di2.DaggerManager
import app.textkeys.TextHelper
import app.util.AppUtils
import app.util.getBusinessMessage
import app.util.getBusinessMessageOrDefault
import app.viewmodel.factory2.NotificationPermissionBottomSheetViewModelFactory
import docupload.NotificationCardModalViewModel
import it.wind.valvoNix.R
import javax.inject.Inject

class NotificationPermissionSheet : BaseBottomSheetFragment() {

    companion object {
        @JvmStatic
        fun newInstance(): NotificationPermissionSheet =
            NotificationPermissionSheet()
    }

    private var binding: FragmentNotificationPermissionBottomSheetBinding? = null
    lateinit var mViewModel: NotificationCardModalViewModel

    @Inject
    lateinit var mViewModelFactory: NotificationPermissionBottomSheetViewModelFactory

    /**
     * Registered as a property initializer, because activity-result launchers must be registered
     * before the fragment is created.
     */
    private val settingsLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentNotificationPermissionBottomSheetBinding.inflateAttached(
            layoutInflater,
            container,
            false
        )
        initView()
        return binding!!.root
    }

    fun initView() {
        // Each text first tries its business-message key and falls back to the given string
        // resource.
        val title = getBusinessMessageOrDefault(requireContext(), "NOTIFICATIONOFF_POPUP_TITLE_ANDROID", getString(R.string.notification_permission_bottom_sheet_title))
        // The body template goes through String.format, so it needs a placeholder for the fixed
        // address passed here.
        val body = String.format(getBusinessMessage(requireContext(), "NOTIFICATIONOFF_POPUP_DESC_ANDROID", R.string.notification_permission_bottom_sheet_body), "https://www.operator.example/info-privacy-lug22/")
        val buttonLabel = getBusinessMessageOrDefault(requireContext(), "NOTIFICATIONOFF_POPUP_CTA_ANDROID", getString(R.string.notification_permission_bottom_sheet_cta_label))

        binding!!.title.text = title
        // The body is parsed as HTML, and LinkMovementMethod makes its anchors respond to taps.
        binding!!.body.text = TextHelper.fromHtml(body)
        binding!!.body.movementMethod = LinkMovementMethod.getInstance()
        binding!!.button.text = buttonLabel
        binding!!.button.setOnClickListener { openAppSettings(it) }
        binding!!.close.setOnClickListener{closeOnClick(it)}
    }

    private fun closeOnClick(it: View) {
        dismiss()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * Injection must come before the ViewModelProvider call, since it reads mViewModelFactory.
     */
    override fun initViews() {
        DaggerManager.getInstance().usageComponent.injectHeader(this)
        mViewModel = ViewModelProvider(this, mViewModelFactory).get(NotificationCardModalViewModel::class.java)
    }

    private fun openAppSettings(view: View) {
        try {
            mViewModel.trackModalTap()
            // Falls back to a fixed package name when the sheet is not attached to an activity.
            val packageName = activity?.packageName ?: "com.example.selfcare"
            settingsLauncher.launch(AppUtils.createAppSettingsIntent(packageName))
        } catch (e: Exception) {
            // Failures while opening the settings screen are ignored
        }
    }
}

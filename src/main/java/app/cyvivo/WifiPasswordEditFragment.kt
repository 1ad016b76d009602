/*
 * Shows a form where the user types and confirms a new Wi-Fi password, and sends it to the shared
 * view model. Each edit of either field re-checks five local rules: length, mixed case, digit, one
 * of the four special characters, and no other characters. The result drives the checklist icons
 * and whether the save button is enabled. Saving goes down the mesh path or the interface path,
 * chosen from the arguments read in onCreate. Results from both observed streams arrive in
 * onSaveResult, which opens the dashboard on success or shows an error dialog on failure.
 */
package app.cyvivo

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import app.base.BaseFragment2
import app.cpe.event.Event
import app.cpe.event.TaskStatus
import app.cpe.event.UserRole
import app.cpe.event.WifiBand
import app.cpe.event.WifiMode
import app.cpe.event.WifiSecurity
import app.dialog.WindDialog as AppDialog
import app.di2.DaggerManager
import app.header.HeaderConfig
import app.log.AppLog
import app.nba2.NbaViewModelFactory
import app.textkeys.Validators
import app.util.setVisibleOrGone
import app.util2.KeyboardUtils
import analytics.TrackingData
import com.google.android.material.textfield.TextInputLayout
import dashboard.CyviVoViewModel
import it.wind.valvoNix.R
import javax.inject.Inject

/*

dependency to @dashboard.CyviVoViewModel

 */
class WifiPasswordEditFragment : BaseFragment2() {

    /**
     * Set in onAttachInit and read in onCreate, so onAttachInit must run before onCreate, or the
     * lateinit access throws.
     */
    private lateinit var mCyviVoViewModel: CyviVoViewModel

    @Inject
    lateinit var mViewModelFactory: NbaViewModelFactory

    private lateinit var mNewPswTextInput: TextInputLayout
    private lateinit var mConfirmTextInput: TextInputLayout
    private lateinit var mNewPswEditText: EditText
    private lateinit var mConfirmEditText: EditText
    private lateinit var checkCount: TextView
    private lateinit var checkDoubleCase: TextView
    private lateinit var checkNumber: TextView
    private lateinit var checkSpecialChar: TextView
    private lateinit var mSaveButton: Button
    private lateinit var mRemovePassword: TextView

    /**
     * Nullable values copied from the arguments; savePassword sends nothing when meshIdx and
     * interfaceIdx are both null.
     */
    private var meshIdx: String? = null
    private var interfaceIdx: String? = null
    private var encryptionType: WifiSecurity? = null
    /**
     * These lateinit fields are assigned only in onCreate, inside the arguments block or from the
     * cache, and must be set before the remove-password click or savePassword reads them.
     */
    private lateinit var mWiFiBandMode: WifiBand
    private lateinit var mWiFiDomain: UserRole
    private lateinit var mWiFiMode: WifiMode;

    override fun injectDependencies2() {
        DaggerManager.getInstance().getProfileComponent().injectWifiPasswordEditFragment(this)
    }

    override fun onAttachInit() {
        mCyviVoViewModel = ViewModelProvider(this, mViewModelFactory).get(CyviVoViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The mode comes from the view model's interface cache, not from the arguments, so it
        // reflects the cache at creation time.
        mWiFiMode = mCyviVoViewModel.getInterfaceCache().wifiMode;

        arguments?.let { args ->
            mWiFiBandMode = args.getSerializable(BAND_MODE_ARG) as WifiBand? ?: WifiBand.f24ghz
            mWiFiDomain = args.getSerializable(WIFI_DOMAIN_ARG) as UserRole? ?: UserRole.principal
            meshIdx = args.getString(MESH_IDX_ARG, null)
            interfaceIdx = args.getString(INTERFACE_IDX_ARG, null)
            // No default here: a missing key leaves encryptionType null, which
            // updateRemovePasswordVisibility treats as not OPEN.
            encryptionType = args.getSerializable(ENCRYPTION_TYPE_ARG) as WifiSecurity?
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = inflater.inflate(
        R.layout.fragment_my_hub_wi_fi_management_edit_network_password,
        container,
        false
    )


    /**
     * also keeps super.onResume() as the return value and re-applies the header on each resume,
     * not only on first display.
     */
    override fun onResume() = super.onResume().also {
        trackBackNavigation()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The TAG enable and disable calls bracket the view setup; savePassword uses a separate
        // tag so the two do not interfere.
        mCyviVoViewModel.enableLineFavorite(TAG)

        bindViews(view)
        observeViewModel()
        updateRemovePasswordVisibility()
        setupListeners()

        mCyviVoViewModel.disableLineFavorite(TAG)
        // Save starts disabled at alpha 0.9; only updateSaveButtonState can enable it and restore
        // alpha 1.0.
        mSaveButton.isEnabled = false
        mSaveButton.alpha = 0.9f
    }

    private fun updateRemovePasswordVisibility() {

        trackBackNavigation()

        setMainFooter(false)

        var showRemovePasswordButton = false
        // A null encryptionType also counts as not OPEN, so with hasOpenAccess true the remove
        // button shows even when the security type is unknown.
        if (WifiSecurity.OPEN != encryptionType && mCyviVoViewModel.hasOpenAccess()) {
            showRemovePasswordButton = true
        }
        AppLog.logWarning("OPEN_PASSWORD", "showRemovePasswordButton ${showRemovePasswordButton}")
        mRemovePassword.setVisibleOrGone(showRemovePasswordButton)

    }

    private fun bindViews(view: View) {

        mConfirmTextInput =
            view.findViewById<TextInputLayout>(R.id.profile_confirm_psw_text_input_layout)
        mNewPswTextInput =
            view.findViewById<TextInputLayout>(R.id.profile_new_psw_text_input_layout)
        mNewPswEditText = view.findViewById<EditText>(R.id.profile_new_psw_edit_text)
        mConfirmEditText = view.findViewById<EditText>(R.id.profile_confirm_psw_edit_text)
        checkCount = view.findViewById<TextView>(R.id.check_count)
        checkDoubleCase = view.findViewById<TextView>(R.id.check_double_case)
        checkNumber = view.findViewById<TextView>(R.id.check_number)
        checkSpecialChar = view.findViewById<TextView>(R.id.check_special_char)
        mSaveButton = view.findViewById(R.id.confirm)
        mRemovePassword = view.findViewById(R.id.remove_password)
    }

    private fun setupListeners() {
        // On leaving the new-password field, the first failing rule is shown as an error. This
        // listener can only disable save, never enable it.
        mNewPswEditText.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                validateNewPassword()
                if (!passwordsMatch()) {
                    mSaveButton.isEnabled = false
                    mSaveButton.alpha = 0.9f
                }
            }
        }

        mNewPswEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // The error is cleared on every keystroke, so a rule message appears only after focus
            // leaves the field, while the icons update live.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                updateSaveButtonState()
                mNewPswTextInput.isErrorEnabled = false
                mNewPswTextInput.error = null
            }

            override fun afterTextChanged(s: Editable?) {}
        })

        mConfirmEditText.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                validateConfirmPassword()
                if (!passwordsMatch()) {
                    mSaveButton.isEnabled = false
                    mSaveButton.alpha = 0.9f
                }
            }
        }

        mConfirmEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // beforeTextChanged runs before the edit is applied, so this call checks the old
                // text; the checks in onTextChanged and afterTextChanged see the new text.
                validateConfirmPassword()
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                validateConfirmPassword()
                updateSaveButtonState()
            }

            override fun afterTextChanged(s: Editable?) {
                validateConfirmPassword()
            }
        })

        // The keyboard is hidden before saving; savePassword may still return early with no
        // visible effect when both indexes are null.
        mSaveButton.setOnClickListener {
            activity?.let {
                KeyboardUtils.hideKeyboard(it)
            }
            savePassword()
        }

        mRemovePassword.setOnClickListener {
            activity?.let {
                KeyboardUtils.hideKeyboard(it)
            }

            mCyviVoViewModel.trackEvent(TrackingData.EventName.CYVIVO_WIFI_NO_PSW)
            // The remove-password path passes the band, domain, mode and both indexes; unlike
            // saving, it does not check here whether an index is null.
            mCyviVoViewModel.openRemovePassword(
                mWiFiBandMode,
                mWiFiDomain,
                mWiFiMode,
                meshIdx,
                interfaceIdx
            )
        }
    }

    private fun trackBackNavigation() {
        mCyviVoViewModel.setHeader(
            HeaderConfig.Builder()
                .withBackTitle(getString(R.string.my_hub_wifi_management_edit_network_password_back))
                .build()
        )
    }

    private fun passwordsMatch(): Boolean {
        // Exact, case-sensitive comparison, so two empty fields count as matching;
        // updateSaveButtonState still needs the length rule to pass.
        return mNewPswEditText.text.toString() == mConfirmEditText.text.toString()
    }

    /**
     * All five rules read only the new-password field. Example: "Abcdef1!" passes all of them,
     * while "Abcdef1#" fails because # is neither an allowed special character nor in the allowed
     * set.
     */
    private fun isPasswordValid(): Boolean {
        return (hasValidLength() && hasUpperAndLowerCase() && hasDigit() && hasSpecialChar()
                && isAllowedCharsOnly())
    }

    private fun isAllowedCharsOnly(): Boolean {
        val text = mNewPswEditText.text.toString()
        // The star also matches the empty string, so an empty field passes this rule alone;
        // hasValidLength rejects it.
        return text.matches("^[a-zA-Z0-9?!_*]*$".toRegex())
    }

    private fun hasValidLength(): Boolean {
        val length = mNewPswEditText.text.toString().length
        // Inclusive range counting UTF-16 chars: 7 fails, 8 and 24 pass, 25 fails.
        return length in 8..24
    }

    private fun hasUpperAndLowerCase(): Boolean {
        val text = mNewPswEditText.text.toString()
        // matches must cover the whole string, hence the .* wrappers. Only ASCII letters count, so
        // "ÉCOLE1!x" has no A-Z upper case.
        return text.matches(".*[A-Z].*".toRegex()) && text.matches(".*[a-z].*".toRegex())
    }

    private fun hasDigit(): Boolean {
        return mNewPswEditText.text.toString().matches(".*[0-9].*".toRegex())
    }

    private fun hasSpecialChar(): Boolean {
        // At least one of ?, !, _ or * anywhere; other symbols do not count here and make
        // isAllowedCharsOnly fail.
        return mNewPswEditText.text.toString().matches(".*[?!_*].*".toRegex())
    }

    private fun updateCheckCountIcon() {
        // Green icon when the rule passes, otherwise the plain checked drawable; the three methods
        // below follow the same pattern for their rule.
        if (hasValidLength()) {
            checkCount.setCompoundDrawablesWithIntrinsicBounds(
                ContextCompat.getDrawable(requireContext(), R.drawable.ic_my_hub_password_checked_green),
                null, null, null
            )
        } else {
            checkCount.setCompoundDrawablesWithIntrinsicBounds(
                ContextCompat.getDrawable(requireContext(), R.drawable.ic_my_hub_password_checked),
                null, null, null
            )
        }
    }

    private fun updateCheckDoubleCaseIcon() {
        if (hasUpperAndLowerCase()) {
            checkDoubleCase.setCompoundDrawablesWithIntrinsicBounds(
                ContextCompat.getDrawable(requireContext(), R.drawable.ic_my_hub_password_checked_green),
                null, null, null
            )
        } else {
            checkDoubleCase.setCompoundDrawablesWithIntrinsicBounds(
                ContextCompat.getDrawable(requireContext(), R.drawable.ic_my_hub_password_checked),
                null, null, null
            )
        }
    }

    private fun updateCheckNumberIcon() {
        if (hasDigit()) {
            checkNumber.setCompoundDrawablesWithIntrinsicBounds(
                ContextCompat.getDrawable(requireContext(), R.drawable.ic_my_hub_password_checked_green),
                null, null, null
            )
        } else {
            checkNumber.setCompoundDrawablesWithIntrinsicBounds(
                ContextCompat.getDrawable(requireContext(), R.drawable.ic_my_hub_password_checked),
                null, null, null
            )
        }
    }

    /**
     * The special-character icon also needs isAllowedCharsOnly, so "Abcdef1!#" has a valid special
     * character but the icon stays non-green.
     */
    private fun updateCheckSpecialCharIcon() {
        if (hasSpecialChar() && isAllowedCharsOnly()) {
            // Se c'è un carattere speciale valido (?, !, _, *) E non ci sono altri caratteri speciali nella stringa
            checkSpecialChar.setCompoundDrawablesWithIntrinsicBounds(
                ContextCompat.getDrawable(requireContext(), R.drawable.ic_my_hub_password_checked_green),
                null, null, null
            )
        } else {
            checkSpecialChar.setCompoundDrawablesWithIntrinsicBounds(
                ContextCompat.getDrawable(requireContext(), R.drawable.ic_my_hub_password_checked),
                null, null, null
            )
        }
    }

    /**
     * Runs on every edit of either field: it refreshes all four icons, then enables save only when
     * all conditions hold.
     */
    private fun updateSaveButtonState() {
        updateCheckCountIcon()
        updateCheckDoubleCaseIcon()
        updateCheckNumberIcon()
        updateCheckSpecialCharIcon()

        // Both texts must also pass Validators.isValidPassword. Because the texts must match, the
        // local rules checked on the new field apply to the confirmation as well.
        if (Validators.isValidPassword(mNewPswEditText.text.toString()) &&
            Validators.isValidPassword(mConfirmEditText.text.toString()) &&
            passwordsMatch() && isPasswordValid()
        ) {
            mSaveButton.isEnabled = true
            mSaveButton.alpha = 1.0f
        } else {
            mSaveButton.isEnabled = false
            mSaveButton.alpha = 0.9f
        }
    }

    /**
     * Only the first failing rule is reported, in the order length, case, digit, special. Example:
     * "abc" shows the length message even though it also lacks upper case, a digit and a special
     * character.
     */
    private fun validateNewPassword() {
        if (!hasValidLength()) {
            mNewPswTextInput.isErrorEnabled = true
            mNewPswTextInput.error =
                getString(R.string.my_hub_wifi_management_change_password_check_count)
        } else if (!hasUpperAndLowerCase()) {
            mNewPswTextInput.isErrorEnabled = true
            mNewPswTextInput.error =
                getString(R.string.my_hub_wifi_management_change_password_check_double_case)
        } else if (!hasDigit()) {
            mNewPswTextInput.isErrorEnabled = true
            mNewPswTextInput.error =
                getString(R.string.my_hub_wifi_management_change_password_check_number)
        } else if (!hasSpecialChar() || !isAllowedCharsOnly()) {
            mNewPswTextInput.isErrorEnabled = true
            mNewPswTextInput.error =
                getString(R.string.my_hub_wifi_management_change_password_check_special_char)
        } else {
            mNewPswTextInput.isErrorEnabled = false
            mNewPswTextInput.error = null
        }
    }

    private fun validateConfirmPassword() {
        // The mismatch error is suppressed while the confirmation is empty, so an untouched field
        // shows no error.
        if (!passwordsMatch() && !mConfirmEditText.text.isNullOrEmpty()) {
            mConfirmTextInput.isErrorEnabled = true
            mConfirmTextInput.error =
                getString(R.string.my_hub_wifi_management_change_password_match_error)
        } else {
            mConfirmTextInput.isErrorEnabled = false
            mConfirmTextInput.error = null
        }
    }

    private fun observeViewModel() {
        // Both streams are routed to onSaveResult, so the result of either save path is handled
        // the same way.
        val resetStatusEvent = mCyviVoViewModel.observeResetStatus()
        val resetPasswordEvent = mCyviVoViewModel.observeResetPassword()

        // cancelPending is called, and observers already tied to viewLifecycleOwner are removed,
        // before a new one is added, so observeViewModel does not stack observers on this owner.
        resetStatusEvent.cancelPending()
        resetStatusEvent.removeObservers(viewLifecycleOwner)
        resetStatusEvent.observe(viewLifecycleOwner) { status ->
            status?.let(::onSaveResult)
        }

        resetPasswordEvent.cancelPending()
        resetPasswordEvent.removeObservers(viewLifecycleOwner)
        resetPasswordEvent.observe(viewLifecycleOwner) { status ->
            status?.let(::onSaveResult)
        }
    }

    private fun savePassword() {
        // Elvis binds tighter than ==, so this reads (meshIdx ?: interfaceIdx) == null and returns
        // only when both are null. Example: meshIdx null and interfaceIdx "3" continues.
        if (meshIdx ?: interfaceIdx == null) {
            return
        }
        // Uses its own tag, separate from the view setup one. The matching disableLineFavorite
        // with the same tag is in onSaveResult, or below when no request is sent.
        mCyviVoViewModel.enableLineFavorite(TAG + " - save")
        val newPassword = mNewPswEditText.text.toString()

        var encryptionTypeToSend: WifiSecurity? = null;

        // An encryption type is sent only when the network is currently OPEN, using the view
        // model's security type; otherwise null is passed.
        if (WifiSecurity.OPEN == encryptionType) {
            encryptionTypeToSend = mCyviVoViewModel.getSecurityType()
        }

        AppLog.logWarning(TAG, "encryptionType to send = $encryptionTypeToSend")

        // The mesh path needs mesh mode and a non-empty meshIdx. Example: mode mesh, meshIdx ""
        // and interfaceIdx "2" takes the interface path; if both indexes are empty, nothing is
        // sent.
        if (mWiFiMode == WifiMode.mesh && meshIdx?.isNotEmpty() == true) {
            mCyviVoViewModel.applyWifiSettings(
                mWiFiDomain,
                meshIdx!!,
                null,
                newPassword,
                encryptionTypeToSend
            )
        } else if (interfaceIdx?.isNotEmpty() == true) {
            mCyviVoViewModel.applyInterfaceSettings(
                interfaceIdx!!,
                null,
                newPassword,
                encryptionTypeToSend);
        } else {
            mCyviVoViewModel.disableLineFavorite(TAG + " - save")
        }
    }

    /**
     * Called for every emission of either stream, so the save tag is disabled and interfaceIdx is
     * cleared in the cache even for NEW or WAITING statuses.
     */
    private fun onSaveResult(event: Pair<out TaskStatus, Event?>) {
        val cetConfigViewData = mCyviVoViewModel.getInterfaceCache()
        mCyviVoViewModel.disableLineFavorite(TAG + " - save")
        cetConfigViewData.interfaceIdx = null
        // Tracks the status name from event.first under a fixed action label, whatever the
        // outcome.
        mCyviVoViewModel.trackWifiManagementResult(
            getString(R.string.analytics_event_my_hub_name_wifi_pass),
            "CHANGE_WIFI_SSID_AND_PWD",
            event.first.toString()
        )

        // OK opens the dashboard, NEW and WAITING are ignored as still in progress, and every
        // other status shows the error dialog.
        when (event.first) {
            TaskStatus.OK -> mCyviVoViewModel.openDashboard()
            TaskStatus.NEW, TaskStatus.WAITING -> {

            }

            else -> {
                showGenericError()
            }
        }
    }

    /**
     * Confirming the error dialog also opens the dashboard, so after a failure the user leaves
     * this screen instead of retrying.
     */
    private fun showGenericError() {
        AppDialog.DialogBuilder(
            requireContext(),
            AppDialog.DialogVariant.OB2,
            AppDialog.DialogType.ERROR,
            getString(R.string.generic_error_title)
        )
            .addMessageRes(R.string.generic_error)
            .confirmTextRes(R.string.generic_ok)
            .listener(object : AppDialog.OnDialogActionListener {
                override fun onConfirm(confirmed: Boolean, source: String?) {
                    mCyviVoViewModel.openDashboard()
                }
            })
            .create().showDialog(archBaseActivity)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Clears both fields on back-stack change; if the views were never bound, the lateinit access
     * throws and the Throwable is only logged.
     */
    override fun onBackStackChange() {
        super.onBackStackChange()
        try {
            mNewPswEditText.text = null
            mConfirmEditText.text = null
        } catch (e: Throwable) {
            AppLog.logWarning(TAG, "error on clear password fields")
        }
    }

    companion object {
        /**
         * Used as the tag for the view setup, and with " - save" appended as the tag for the save
         * request.
         */
        val TAG: String = WifiPasswordEditFragment::class.java.simpleName
        const val WIFI_DOMAIN_ARG = "ARGS_WIFI_DOMAIN"
        const val MESH_IDX_ARG = "ARGS_MESH_IDX"
        const val INTERFACE_IDX_ARG = "ARGS_INTERFACE_IDX"
        const val ENCRYPTION_TYPE_ARG = "ARGS_ENCRYPTION_TYPE"
        const val BAND_MODE_ARG = "ARGS_BAND_MODE"

        /**
         * Writes the arguments under the same keys onCreate reads; null indexes and a null
         * encryptionType are stored as null.
         */
        fun newInstance(
            wiFiBandMode: WifiBand,
            wiFiDomain: UserRole,
            meshIdx: String?,
            interfaceIdx: String?,
            encryptionType: WifiSecurity?
        ) = WifiPasswordEditFragment().also { fragment ->
            Bundle().also { args ->
                args.putSerializable(BAND_MODE_ARG, wiFiBandMode)
                args.putSerializable(WIFI_DOMAIN_ARG, wiFiDomain)
                args.putString(MESH_IDX_ARG, meshIdx)
                args.putString(INTERFACE_IDX_ARG, interfaceIdx)
                args.putSerializable(ENCRYPTION_TYPE_ARG, encryptionType)
                fragment.arguments = args
            }
        }
    }

}

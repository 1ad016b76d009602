/*
 * Lets the user choose email or SMS for the one-time code in two-factor login. Setup shows the
 * email option with the session username. How the SMS option appears depends on the view model's
 * getEmailList: it is hidden when the list is null, names the line when there is exactly one, and
 * otherwise opens TwoFactorLinesDialog. Every choice, whether it comes from a click or from a line
 * the dialog posts to StringLiveDataHolder, ends in selectMethod. That method stores the type and
 * line on SessionState, hands TwoFactorDataToSend to the view model and navigates home. Clicks are
 * debounced through a shared timestamp.
 */
package app.twofactor

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import api.request.OtpType
import api.request.SessionState
import analytics.TrackingData
import app.textkeys.TextHelper
import app.util.viewLifecycleOwnerOrNull
import app.util.hideView
import it.wind.valvoNix.R

class TwoFactorChooseFragment : TwoFactorBaseFragment() {

    private lateinit var mChooseMessage: TextView
    private lateinit var mChooseEmail: TextView
    private lateinit var mChooseSms: TextView

    /**
     * Starting at 0 means the first click is always accepted, because the current time is far more
     * than DEBOUNCE_MS past zero.
     */
    private var lastClickTime = 0L

    /**
     * Caches views by id for findCachedView. It is emptied in onDestroyView so views from a
     * destroyed hierarchy are not returned.
     */
    private val viewCache: MutableMap<Int, View> = LinkedHashMap()

    companion object {
        fun newInstance(): TwoFactorChooseFragment {
            return TwoFactorChooseFragment()
        }
        const val DEBOUNCE_MS = 1000
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_two_factor_auth_choose_otp, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindViews(view)
        setupViews()
        observeSelection()
        // Any earlier choice stored in the view model is cleared each time the view is created, so
        // only a selection made on this screen is sent.
        viewModel.setTwoFactorData(null)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * If the fragment has no view or the id is not found, the method returns null without storing
     * anything, so a later lookup tries again.
     */
    fun findCachedView(id: Int): View? = viewCache.getOrPut(id) { view?.findViewById<View>(id) ?: return null }

    override fun getBackAppTitle(): String {
        return getString(R.string.on_boarding)
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun bindViews(view: View) {
        mChooseMessage = view.findViewById(R.id.two_factor_choose_message)
        mChooseEmail = view.findViewById(R.id.two_factor_choose_email)
        mChooseSms = view.findViewById(R.id.two_factor_choose_sms)
    }

    // Accepts a click only if more than DEBOUNCE_MS passed since the last accepted one
    @Synchronized
    private fun isClickAllowed(): Boolean {
        // Example: if the last accepted click was at 5000 ms, a click at 5800 is rejected and
        // lastClickTime stays at 5000. A click at exactly 6000 is also rejected, because 1000 is
        // not greater than 1000, and one at 6001 is accepted.
        val now = System.currentTimeMillis()
        val isAllowed = now - lastClickTime > DEBOUNCE_MS

        if (isAllowed) lastClickTime = now

        return isAllowed
    }

    private fun setupViews() {
        mChooseMessage.text = TextHelper.fromHtml(getString(R.string.two_factor_auth_choose_message))
        mChooseEmail.text = getString(R.string.two_factor_auth_choose_mail, SessionState.getInstance().username)

        val lines = viewModel.getEmailList()
        if (lines != null) {
            mChooseSms.text = if (lines.size == 1) {
                getString(R.string.two_factor_auth_choose_sms_placeholder, lines[0])
            } else {
                getString(R.string.two_factor_auth_choose_sms)
            }
        } else {
            // With no line list the SMS option is hidden, and selectSms would do nothing anyway.
            mChooseSms.hideView()
        }

        mChooseEmail.setOnClickListener(this::onEmailClick)
        mChooseSms.setOnClickListener(this::onSmsClick)
    }

    @Synchronized
    private fun selectEmail() {
        if (isClickAllowed()) {
            selectMethod(OtpType.EMAIL)
        }
    }

    @Synchronized
    private fun selectSms() {
        if (isClickAllowed()) {
            // The list is read again at click time rather than reused from setupViews.
            val lines = viewModel.getEmailList()
            if (lines != null) {
                if (lines.size == 1) {
                    selectMethod(OtpType.SMS, lines[0])
                } else {
                    // Any size other than one, including an empty list, opens the dialog instead
                    // of selecting directly.
                    showLineDialog()
                }
            }
        }
    }

    private fun selectMethod(otpType: OtpType, line: String? = null) {
        // The session's type is decided by the line, not by otpType: a null or empty line gives
        // EMAIL, and anything else gives SMS.
        SessionState.getInstance().setTwoFactorOtpType(if (line.isNullOrEmpty()) OtpType.EMAIL else OtpType.SMS)
        SessionState.getInstance().setTwoFactorCryptLine(line)

        viewModel.setTwoFactorData(TwoFactorDataToSend(otpType, line))
        viewModel.navigateToHome(true)
    }

    private fun observeSelection() {
        viewLifecycleOwnerOrNull?.apply {
            StringLiveDataHolder.stringLiveData.cancelPending()
            StringLiveDataHolder.stringLiveData.removeObservers(this)
            // A line posted by the lines dialog arrives here and selects SMS with that line. Null
            // values are ignored, and the observer is tied to the view's lifecycle.
            StringLiveDataHolder.stringLiveData.observe(this) {
                it?.apply {
                    selectMethod(OtpType.SMS, this)
                }
            }
        }
    }

    private fun onEmailClick(v: View) {
        selectEmail()
    }

    private fun onSmsClick(v: View) {
        selectSms()
    }

    private fun showLineDialog() {
        // The dialog is shown on the activity's fragment manager, and its result comes back
        // through StringLiveDataHolder rather than a fragment result.
        val dialog: DialogFragment = TwoFactorLinesDialog.newInstance()
        val fm = archActivity.supportFragmentManager
        dialog.show(fm, dialog.javaClass.name)
    }

    override fun initFragment() {
        viewModel.trackEvent(TrackingData.EventName.TWO_FACTOR_AUTH_CHOOSE_OTP_METHOD)
    }
}

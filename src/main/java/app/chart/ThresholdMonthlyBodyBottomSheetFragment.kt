/*
 * Body for the monthly period that runs a two-tap OK flow against a MonthlyThresholdListener. The
 * first OK tap hides the description and shows the reminder text. It also relabels OK, reveals the
 * edit-global button and asks the host to change its subtitle. The second tap asks the host to
 * confirm. The edit-global button asks the host to swap in the global body. The listener is set
 * only by create, as a field, so it is absent after the system recreates the fragment.
 */
package app.chart

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base.BaseFragment2
import app.databinding.ThresholdMonthlyBodyBottomSheetBinding
import app.log.AppLog
import app.util.getHtmlBusinessMessageByCode
import app.util.isVisible
import app.util.setInvisible
import app.util.showView
import it.wind.valvoNix.R

class ThresholdMonthlyBodyBottomSheetFragment : BaseFragment2() {

    override fun injectDependencies2() {
        // NOP
    }

    companion object {
        const val TAG9 = "ThresholdMonthlyBodyBottomSheetFragment"

        /**
         * No arguments are stored; the listener is the only input.
         */
        fun create(
            listener: MonthlyThresholdListener
        ): ThresholdMonthlyBodyBottomSheetFragment {
            return ThresholdMonthlyBodyBottomSheetFragment().also {
                it.listener = listener
            }
        }
    }

    private var _binding: ThresholdMonthlyBodyBottomSheetBinding? = null
    private val binding get() = _binding!!

    var listener: MonthlyThresholdListener? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        AppLog.logWarning(TAG9, "onCreateView:")
        _binding = ThresholdMonthlyBodyBottomSheetBinding.inflate(layoutInflater, container, false)

        bindTexts()
        setupClickListeners()

        return binding.root
    }

    private fun bindTexts() {
        binding.descriptionTv.text = getHtmlBusinessMessageByCode(requireContext(), "CYBERA_MODAL_MODIFICA_SOGLIA1_TEXT", R.string.CYBERA_MODAL_MODIFICA_SOGLIA1_TEXT)
        binding.rememberThresholdTv.text = getHtmlBusinessMessageByCode(requireContext(), "CYBERA_MODAL_MODIFICA_SOGLIA2_TEXT", R.string.CYBERA_MODAL_MODIFICA_SOGLIA2_TEXT)
        binding.editGlobalThresholdButton.text = getHtmlBusinessMessageByCode(requireContext(), "CYBERA_MODAL_MODIFICA_SOGLIA_BUTTON", R.string.CYBERA_MODAL_MODIFICA_SOGLIA_BUTTON)
        binding.okButton.text = getHtmlBusinessMessageByCode(requireContext(), "CYBERA_MODAL_OK_BUTTON", R.string.CYBERA_MODAL_OK_BUTTON)
    }

    private fun setupClickListeners() {
        binding.editGlobalThresholdButton.setOnClickListener { requestGlobalThreshold() }
        binding.okButton.setOnClickListener { onRememberClicked() }
    }

    /**
     * A safe call, so with no listener the tap has no effect.
     */
    private fun requestGlobalThreshold() = listener?.onSwitchToGlobal()

    /**
     * The step is read from the reminder's visibility, not from a separate flag. If the layout
     * starts with the reminder visible, the first tap confirms at once.
     */
    private fun onRememberClicked() {
        // The first tap reveals the reminder, the second one confirms
        if (binding.rememberThresholdTv.isVisible()) {
            listener?.onConfirm()
        } else {
            listener?.showSubtitle2()
            binding.okButton.text = getHtmlBusinessMessageByCode(requireContext(), "CYBERA_MODAL_FINE_BUTTON", R.string.CYBERA_MODAL_FINE_BUTTON)
            binding.descriptionTv.setInvisible()
            binding.rememberThresholdTv.showView()
            binding.editGlobalThresholdButton.showView()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
        AppLog.logWarning(TAG9, "onDestroyView")
    }

    override fun onResume() {
        // Uses binding, so it relies on the view existing while the fragment is resumed.
        super.onResume()
        // Re-measure the content when the fragment comes back
        binding.root.requestLayout()
    }

    /**
     * Implemented by the hosting sheet. showSubtitle2 and onSwitchToGlobal change the sheet's
     * header, and onConfirm and onCancel end it.
     */
    interface MonthlyThresholdListener {
        fun showSubtitle2()
        fun onSwitchToGlobal()
        fun onConfirm()
        fun onCancel()
    }
}

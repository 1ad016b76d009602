/*
 * Shows a list of threshold strings as FlaggedValue entries in a three-column grid and reports the
 * user's choice to a ThresholdSelectionListener. The items, the preselected string and the locked
 * flag travel in the arguments set by create. The listener is a plain field, so only an instance
 * built by create has one; without it, save and cancel taps do nothing. The locked flag changes
 * only the description text, not what can be picked.
 */
package app.chart

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base.BaseFragment2
import app.databinding.ThresholdGlobalBodyBottomSheetBinding
import app.log.AppLog
import app.responses.FlaggedValue
import app.util.getHtmlBusinessMessageByCode
import it.wind.valvoNix.R

class ThresholdGlobalBodyBottomSheetFragment : BaseFragment2() {

    override fun injectDependencies2() {
        // NOP
    }

    companion object {
        const val TAG8 = "ThresholdGlobalBodyBottomSheetFragment"

        private const val EXTRA_THRESHOLD_ITEMS = "THRESHOLD_ITEMS"
        private const val EXTRA_THRESHOLD_ITEM_SELECTED = "THRESHOLD_ITEM_SELECTED"
        private const val EXTRA_THRESHOLD_LOCKED = "THRESHOLD_LOCKED"

        /**
         * Data goes into the arguments so it survives recreation; the listener is assigned
         * directly and does not.
         */
        fun create(
            thresholdItems: ArrayList<String>?,
            thresholdItemSeleted: String?,
            locked : Boolean,
            listener: ThresholdSelectionListener
        ): ThresholdGlobalBodyBottomSheetFragment {
            return ThresholdGlobalBodyBottomSheetFragment().apply {
                arguments = Bundle().apply {
                    putStringArrayList(EXTRA_THRESHOLD_ITEMS, thresholdItems)
                    putString(EXTRA_THRESHOLD_ITEM_SELECTED, thresholdItemSeleted)
                    putBoolean(EXTRA_THRESHOLD_LOCKED, locked)
                }
                this.listener = listener
            }
        }
    }
    private var _binding: ThresholdGlobalBodyBottomSheetBinding? = null
    private val binding get() = _binding!!

    /**
     * Stays null on an instance not built through create, and the safe calls then skip every
     * callback.
     */
    var listener: ThresholdSelectionListener? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        AppLog.logWarning(TAG8, "onCreateView:")
        _binding = ThresholdGlobalBodyBottomSheetBinding.inflate(layoutInflater, container, false)

        setupViews()
        setupClickListeners()

        return binding.root
    }

    private fun setupViews() {
        val items = buildThresholdItems()
        // Missing arguments or a missing key both give false, which selects the unlocked
        // description.
        val locked = arguments?.getBoolean(EXTRA_THRESHOLD_LOCKED) ?: false
        binding.thresholdGrid.columnCount = 3
        binding.thresholdGrid.setNestedScrollingEnabled(true)
        binding.thresholdGrid.items = items.toMutableList()
        binding.saveButton.text = getHtmlBusinessMessageByCode(requireContext(), "CYBERA_MODAL_SALVA_BUTTON", R.string.CYBERA_MODAL_SALVA_BUTTON)
        binding.cancelButton.text = getHtmlBusinessMessageByCode(requireContext(), "CYBERA_MODAL_ANNULLA_BUTTON", R.string.CYBERA_MODAL_ANNULLA_BUTTON)

        binding.globalThresholdTitle.text = getHtmlBusinessMessageByCode(requireContext(), "CYBERA_MODAL_EVERY_MONTH_THRESHOLD_TITLE", R.string.CYBERA_MODAL_EVERY_MONTH_THRESHOLD_TITLE)
        binding.reminderCallNumber.text = getHtmlBusinessMessageByCode(requireContext(), "CYBERA_MODAL_EVERY_MONTH_THRESHOLD_TEXT2", R.string.CYBERA_MODAL_EVERY_MONTH_THRESHOLD_TEXT2)
        // I messaggi variano in base a "blocked" vd. {EditThresholdBottomSheetFragment, thresholdLocked}
        if (locked) {
            binding.globalThresholdDescription.text = getHtmlBusinessMessageByCode(requireContext(), "CYBERA_MODAL_EVERY_MONTH_THRESHOLD_BLOCKED_TEXT", R.string.CYBERA_MODAL_EVERY_MONTH_THRESHOLD_BLOCKED_TEXT)
        } else {
            binding.globalThresholdDescription.text = getHtmlBusinessMessageByCode(requireContext(), "CYBERA_MODAL_EVERY_MONTH_THRESHOLD_TEXT", R.string.CYBERA_MODAL_EVERY_MONTH_THRESHOLD_TEXT)
        }
    }

    /**
     * Flags the entry equal to the preselected string. For example, items 5,10,20 with "10" give
     * false,true,false. With "15" or null nothing matches, so the first entry is flagged, giving
     * true,false,false. A selected string that appears twice flags both copies.
     */
    private fun buildThresholdItems(): List<FlaggedValue> {
        val currentSelected = arguments?.getString(EXTRA_THRESHOLD_ITEM_SELECTED)
        // Missing arguments or a missing list give an empty grid, and no default selection is
        // made.
        val thresholdItems = arguments?.getStringArrayList(EXTRA_THRESHOLD_ITEMS) ?: return ArrayList()
        var items = thresholdItems.map { FlaggedValue(currentSelected == it, it) }.toMutableList()
        
        // Without a selected item, the first one becomes the selection
        if (!items.any { it.enabled } && items.isNotEmpty()) {
            items[0] = FlaggedValue(true, items.first().value)
        }
        
        return items
    }

    private fun setupClickListeners() {
        // Sends whatever selectedItem the grid holds at tap time, null included.
        binding.saveButton.setOnClickListener { listener?.onItemSelected(binding.thresholdGrid.selectedItem) }
        binding.cancelButton.setOnClickListener { listener?.onCancel() }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
        AppLog.logWarning(ThresholdMonthlyBodyBottomSheetFragment.TAG9, "onDestroyView")
    }

    /**
     * Implemented by the hosting sheet, which posts the item or dismisses.
     */
    interface ThresholdSelectionListener {
        fun onCancel()
        fun onItemSelected(item: FlaggedValue?)
    }
}

/*
 * Hosts one of two child bodies in a bottom sheet and relays their results to whoever opened it.
 * The period from the arguments decides the first body. MONTHLY gets the monthly body, and any
 * other period gets the global body, which picks one value from a grid of threshold strings. The
 * sheet is the listener for both bodies. The monthly body can ask to switch to the global one,
 * which replaces the child and changes the subtitle. Results leave only through the two public
 * SingleLiveEvent fields, and every result path ends in dismiss. initViews must have run before
 * onCreateView, because building the body reads the lateinit thresholdType.
 */
package app.chart

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.base.BaseBottomSheetFragment
import app.databinding.FragmentEditThresholdBottomSheetBinding
import app.log.AppLog
import app.repository.SingleLiveEvent
import app.responses.FlaggedValue
import app.util.getHtmlBusinessMessageByCode
import it.wind.valvoNix.R

class EditThresholdBottomSheetFragment : BaseBottomSheetFragment(),
    ThresholdMonthlyBodyBottomSheetFragment.MonthlyThresholdListener,
    ThresholdGlobalBodyBottomSheetFragment.ThresholdSelectionListener {

    companion object {
        const val TAG = "EditThresholdBottomSheetFragment"

        private const val EXTRA_THRESHOLD_TYPE = "EDIT_THRESHOLD_TYPE"
        private const val EXTRA_THRESHOLD_ITEMS = "THRESHOLD_ITEMS"
        private const val EXTRA_THRESHOLD_SELECTED = "THRESHOLD_SELECTED"
        private const val EXTRA_THRESHOLD_LOCKED = "THRESHOLD_LOCKED"

        /**
         * The period is stored by enum name, and initViews turns it back into a ChartPeriod with
         * valueOf.
         */
        @JvmStatic
        fun newInstance(
            type: ChartPeriod,
            thresholdItems: List<String>,
            thresholdSelected: String,
            locked: Boolean
        ): EditThresholdBottomSheetFragment {
            val fragment = EditThresholdBottomSheetFragment()
            fragment.arguments = Bundle().apply {
                putString(EXTRA_THRESHOLD_TYPE, type.name)
                // putStringArrayList takes an ArrayList, so the List is copied into one.
                putStringArrayList(EXTRA_THRESHOLD_ITEMS, ArrayList(thresholdItems))
                putString(EXTRA_THRESHOLD_SELECTED, thresholdSelected)
                putBoolean(EXTRA_THRESHOLD_LOCKED, locked)
            }
            return fragment
        }
    }

    private var _binding: FragmentEditThresholdBottomSheetBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; outside that window the !! throws a
     * NullPointerException.
     */
    private val binding get() = _binding!!

    /**
     * Both result fields stay null until the caller assigns them; while null, a confirm or a
     * selection is dropped but the sheet still dismisses.
     */
    var selectedThresholdLiveData: SingleLiveEvent<FlaggedValue>? = null

    var confirmLiveData: SingleLiveEvent<Boolean>? = null

    /**
     * Set only in initViews; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var thresholdType: ChartPeriod
    var thresholdItems: ArrayList<String>? = null
    var thresholdSelected: String? = null
    var thresholdLocked: Boolean = false


    override fun initViews() {
        // With no type argument, MONTHLY is used; a name that matches no ChartPeriod makes valueOf
        // throw IllegalArgumentException.
        val thresholdTypeStr = arguments?.getString(EXTRA_THRESHOLD_TYPE) ?: ChartPeriod.MONTHLY.name
        thresholdItems = arguments?.getStringArrayList(EXTRA_THRESHOLD_ITEMS)
        thresholdSelected = arguments?.getString(EXTRA_THRESHOLD_SELECTED)
        // getBoolean already yields false for a missing key, so the elvis only covers null
        // arguments.
        thresholdLocked = arguments?.getBoolean(EXTRA_THRESHOLD_LOCKED) ?: false

        AppLog.logWarning(TAG, "EDIT_THRESHOLD_TYPE:$thresholdTypeStr")
        thresholdType = ChartPeriod.valueOf(thresholdTypeStr)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        AppLog.logWarning(TAG, "onCreateView:")
        _binding = FragmentEditThresholdBottomSheetBinding.inflate(layoutInflater, container, false)

        showThresholdContent()
        setupClickListeners()

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
        AppLog.logWarning(TAG, "onDestroyView")
    }

    /**
     * Only MONTHLY gets the monthly body; every other period gets the global body and overwrites
     * the header with subtitle 3 first.
     */
    private fun createThresholdFragment(): Fragment {
        return if (thresholdType == ChartPeriod.MONTHLY) {
            ThresholdMonthlyBodyBottomSheetFragment.create(this)
        } else {
            binding.thresholdTitle.text = getHtmlBusinessMessageByCode(requireContext(), "CYBERA_MODAL_SUBTITLE3", R.string.CYBERA_MODAL_SUBTITLE3)
            createGlobalFragment()
        }
    }

    /**
     * Used both for the first body and by onSwitchToGlobal, passing the values read in initViews.
     */
    private fun createGlobalFragment(): Fragment {
        return ThresholdGlobalBodyBottomSheetFragment.create(
            thresholdItems,
            thresholdSelected,
            thresholdLocked,
            this
        )
    }

    private fun setupClickListeners() {
        binding.closeImage.setOnClickListener { dismiss() }
    }

    private fun showThresholdContent() {
        binding.titleText.text = getHtmlBusinessMessageByCode(requireContext(), "CYBERA_MODAL_TITLE", R.string.CYBERA_MODAL_TITLE)
        // For non-MONTHLY types this text is replaced right away by createThresholdFragment, which
        // runs later in this same method.
        binding.thresholdTitle.text = getHtmlBusinessMessageByCode(requireContext(), "CYBERA_MODAL_SUBTITLE", R.string.CYBERA_MODAL_SUBTITLE)

        // replace drops a body restored with the sheet, whose listener is not restored, so one
        // body shows. The commit is asynchronous, so the child view appears later.
        childFragmentManager.beginTransaction()
            .replace(R.id.edit_threshold_container, createThresholdFragment())
            .commit()
    }

    override fun onCancel() {
        dismiss()
    }

    /**
     * Called by the monthly body; replacing it means the global body's own save or cancel then
     * drives the result.
     */
    override fun onSwitchToGlobal() {
        binding.thresholdTitle.text = getHtmlBusinessMessageByCode(requireContext(), "CYBERA_MODAL_SUBTITLE3", R.string.CYBERA_MODAL_SUBTITLE3)

        childFragmentManager.beginTransaction()
            .replace(R.id.edit_threshold_container, createGlobalFragment())
            .commit()
    }

    override fun showSubtitle2() {
        binding.thresholdTitle.text = getHtmlBusinessMessageByCode(requireContext(), "CYBERA_MODAL_SUBTITLE2", R.string.CYBERA_MODAL_SUBTITLE2)
    }


    override fun onConfirm() {
        // postValue delivers on the main thread later, so observers get the value after dismiss
        // has started.
        confirmLiveData?.postValue(true)
        dismiss()
    }

    override fun onItemSelected(item: FlaggedValue?) {
        // The item can be null when the grid reports no selection, and null is posted as is.
        selectedThresholdLiveData?.postValue(item)
        dismiss()
    }
}

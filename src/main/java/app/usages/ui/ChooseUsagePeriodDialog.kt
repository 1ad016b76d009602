/*
 * Presents a bottom sheet where the user picks one UsagesPeriod from a titled list and hands the
 * pick to a shared SingleLiveEvent. The companion builder stores the title and a Serializable
 * ArrayList copy of the periods in the arguments, and initViews restores them. onCreateView
 * inflates the same layout as ChooseCdfDialog, binds it and wires up a UsagesPeriodAdapter whose
 * taps go to selectPeriod, which publishes the period and dismisses the sheet. The caller must
 * supply the event through setChooseLiveData before any tap, and initViews must run before
 * onCreateView, since the lateinit fields they fill are read there.
 */
package app.usages.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseBottomSheetFragment
import app.repository.SingleLiveEvent
import it.wind.valvoNix.R
import it.wind.valvoNix.flows.myline.selsanex.view.adapter.UsagesPeriod

class ChooseUsagePeriodDialog : BaseBottomSheetFragment() {

    private lateinit var items: ArrayList<UsagesPeriod>
    private lateinit var titleString: String
    private lateinit var close: ImageView
    private lateinit var title: TextView
    private lateinit var recyclerView: RecyclerView
    private lateinit var chooseValueAdapter: UsagesPeriodAdapter

    private lateinit var dialogChooseLiveData: SingleLiveEvent<UsagesPeriod>

    private val viewCache: MutableMap<Int, View> = mutableMapOf()

    companion object {
        const val ITEMS_KEY = "ITEMS"
        const val TITLE_KEY = "TITLE"
        const val TAG = "ChooseCdfDialogFragment"

        @JvmStatic
        fun newInstance(
            numbers: List<UsagesPeriod>,
            title: String
        ) = ChooseUsagePeriodDialog().apply {
            arguments = Bundle().apply {
                putString(TITLE_KEY, title)
                // putSerializable stores the list as given, so each UsagesPeriod must be
                // Serializable for the Bundle to be saved.
                putSerializable(ITEMS_KEY, arrayListOf<UsagesPeriod>().apply { addAll(numbers) })
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_choose_cdf_dialog, container, false)
            .also {
                bindViews(it)
                setupViews()
            }
    }

    override fun initViews() {
        titleString = arguments?.getString(TITLE_KEY) ?: ""
        // The cast accepts a null lookup, and the elvis then supplies an empty list, so missing
        // arguments give an empty sheet.
        items =
            arguments?.getSerializable(ITEMS_KEY) as ArrayList<UsagesPeriod>?
                ?: arrayListOf()
    }

    private fun bindViews(view: View) {
        title = view.findViewById(R.id.choose_number_title)
        recyclerView = view.findViewById(R.id.numbers_list)
        close = view.findViewById(R.id.close)
    }

    fun setChooseLiveData(chooseLiveData: SingleLiveEvent<UsagesPeriod>) {
        this.dialogChooseLiveData = chooseLiveData
    }

    private fun setupViews() {
        title.text = titleString
        recyclerView.layoutManager = LinearLayoutManager(activity)
        chooseValueAdapter = UsagesPeriodAdapter(items) { selectPeriod(it) }
        close.setOnClickListener { dismiss() }
        recyclerView.adapter = chooseValueAdapter
    }

    /**
     * Relies on setChooseLiveData having been called, because an unset lateinit event throws here.
     */
    private fun selectPeriod(period: UsagesPeriod) {
        dialogChooseLiveData.value = period
        dismiss()
    }

    override fun clearViewCache() {
        viewCache.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing after super.onDestroyView drops references to the destroyed view hierarchy, so
        // a later lookup searches the new one.
        clearViewCache()
    }

    /**
     * Returns the cached view for viewId if there is one. Otherwise it searches the fragment's
     * current view and caches only a view it finds, so misses, and calls made while view is null,
     * return null and are retried on the next call.
     */
    override fun findCachedView(viewId: Int): View? {
        var cachedView = viewCache[viewId]
        if (cachedView == null) {
            cachedView = view?.findViewById<View>(viewId)
            if (cachedView != null) {
                viewCache[viewId] = cachedView
            }
        }
        return cachedView
    }
}

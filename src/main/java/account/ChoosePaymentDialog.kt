/*
 * Bottom sheet that shows a title and a selectable list read from its arguments, with a separator
 * between rows and a close icon. newInstance stores the title and list in the arguments bundle;
 * initViews reads them back, and onCreateView then binds the views and builds the list, so
 * initViews must run before onCreateView. Tapping a row hands the item to the SingleLiveEvent
 * given through setDialogChooseLiveData, when one was given, and closes the sheet; the close icon
 * closes it with no result.
 */
package account

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseBottomSheetFragment
import app.repository.SingleLiveEvent
import app.ui.DividerDecoration
import it.wind.valvoNix.R
import kotlin.jvm.JvmStatic

class ChoosePaymentDialog : BaseBottomSheetFragment() {

    private lateinit var titleString: String
    private lateinit var items: ArrayList<ChooseValueItem>
    private lateinit var close: ImageView
    private lateinit var title: TextView
    private lateinit var recyclerView: RecyclerView
    private lateinit var chooseValueAdapter: ItemListAdapter
    private lateinit var dialogChooseLiveData: SingleLiveEvent<ChooseValueItem>
    private val viewCache: MutableMap<Int, View> = LinkedHashMap()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_choose_payment_dialog, container, false)
        bindViews(view)
        setupList()
        return view
    }

    override fun initViews() {
        titleString = arguments?.getString(ARG_TITLE) ?: ""
        // A missing title becomes an empty string and a missing items argument an empty list, so
        // the list still builds with no rows.
        items = arguments?.getSerializable(ARG_ITEMS) as ArrayList<ChooseValueItem>? ?: ArrayList()
    }

    private fun bindViews(view: View) {
        title = view.findViewById(R.id.choose_number_title)
        recyclerView = view.findViewById(R.id.numbers_list)
        close = view.findViewById(R.id.close)
    }

    /**
     * Nothing is posted if setDialogChooseLiveData was not called. The value is posted
     * before the dialog closes.
     */
    private fun selectItem(item: ChooseValueItem) {
        if (::dialogChooseLiveData.isInitialized) dialogChooseLiveData.value = item
        dismiss()
    }

    /**
     * Call before a row can be tapped, for example right after newInstance, to receive the chosen
     * item.
     */
    fun setDialogChooseLiveData(chooseLiveData: SingleLiveEvent<ChooseValueItem>) {
        this.dialogChooseLiveData = chooseLiveData
    }

    private fun setupList() {
        title.text = titleString
        recyclerView.layoutManager = LinearLayoutManager(activity)

        // Each row tap goes through selectItem, which posts the item and then dismisses.
        chooseValueAdapter = ItemListAdapter(items) {
            selectItem(it)
        }
        close.setOnClickListener {
            dismiss()
        }

        // The separator drawable needs an attached context here, since requireContext throws
        // otherwise.
        val divider = ContextCompat.getDrawable(requireContext(), R.drawable.item_separator)
        recyclerView.addItemDecoration(DividerDecoration(activity, divider, 0))

        recyclerView.adapter = chooseValueAdapter
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    override fun clearViewCache() {
        viewCache.clear()
    }

    // Finds a view in the dialog's root view and keeps it for later lookups.
    override fun findCachedView(id: Int): View? {
        // Returns null without caching when there is no root view or no view with that id, so a
        // later call looks again.
        var view = viewCache[id]
        if (view == null) {
            val rootView = this.view
            if (rootView != null) {
                view = rootView.findViewById(id)
                if (view != null) viewCache[id] = view
            }
        }
        return view
    }

    companion object {

		const val ARG_ITEMS = "ITEMS"
        const val ARG_TITLE = "TITLE"

        @JvmStatic
        fun newInstance(numbers: ArrayList<out Any>, title: String): ChoosePaymentDialog =
            ChoosePaymentDialog().apply {
                arguments = Bundle().apply {
                    putString(ARG_TITLE, title)
                    putSerializable(ARG_ITEMS, numbers)
                }
            }

    }
}

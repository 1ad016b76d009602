/*
 * Shows a bottom sheet with a title and a list of selectable items. Tapping an item publishes it
 * through an externally supplied SingleLiveEvent and closes the sheet. newInstance stores the
 * title and list in the fragment arguments, and initViews reads them back into fields.
 * onCreateView then binds the views and fills them, and setupViews reads those fields, so
 * initViews must have run first. setChooseLiveData must be called before any item is tapped,
 * because the event field is lateinit.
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

class ChooseCdfDialog : BaseBottomSheetFragment() {

    private lateinit var titleString : String
    private lateinit var items : ArrayList<ChooseCdfValueItem>

    private lateinit var closeButton : ImageView
    private lateinit var titleView : TextView
    private lateinit var recyclerView : RecyclerView
    private lateinit var chooseValueAdapter: AddressListAdapter
    private lateinit var chooseLiveData : SingleLiveEvent<ChooseCdfValueItem>

    companion object {
        const val fragmentTag = "ChooseCdfDialogFragment"
        const val TITLE_KEY = "TITLE"
        const val ITEMS_KEY = "ITEMS"

        @JvmStatic
        fun newInstance(numbers : ArrayList<out Any>, title: String): ChooseCdfDialog {
            val chooseNumberDialog = ChooseCdfDialog()
            val bundle = Bundle()
            bundle.putString(TITLE_KEY, title)
            bundle.putSerializable(ITEMS_KEY, numbers)
            chooseNumberDialog.arguments = bundle
            return chooseNumberDialog
        }
    }

    private fun onCloseClicked(view:View) {
        dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_choose_cdf_dialog, container, false)
        bindViews(view)
        setupViews()
        return view
    }

    override fun initViews() {
        // If the arguments are missing, the title falls back to an empty string and the list to an
        // empty ArrayList, so the sheet opens with nothing to choose.
        titleString = arguments?.getString(TITLE_KEY) ?: ""
        items = (arguments?.getSerializable(ITEMS_KEY) as ArrayList<ChooseCdfValueItem>?) ?: arrayListOf()
    }

    private fun bindViews(view: View) {
        titleView = view.findViewById(R.id.choose_number_title)
        recyclerView = view.findViewById(R.id.numbers_list)
        closeButton = view.findViewById(R.id.close)
    }


    /**
     * If setChooseLiveData was never called, this assignment throws
     * UninitializedPropertyAccessException and the sheet is not dismissed.
     */
    private fun selectItem(item : ChooseCdfValueItem) {
        chooseLiveData.value = item
        dismiss()
    }

    fun setChooseLiveData(chooseLiveData : SingleLiveEvent<ChooseCdfValueItem>) {
        this.chooseLiveData = chooseLiveData
    }

    private fun setupViews(){
        titleView.text = titleString
        recyclerView.layoutManager = LinearLayoutManager(activity)
        // Each row tap is routed to selectItem, which both emits the value and closes the sheet,
        // so at most one value is emitted per open sheet.
        chooseValueAdapter = AddressListAdapter(items) { selectItem(it) }
        closeButton.setOnClickListener { onCloseClicked(it) }
        val drawable = ContextCompat.getDrawable(requireContext(), R.drawable.item_separator)
        // Adds the item_separator drawable between rows through DividerDecoration; the meaning of
        // the trailing 0 argument is not shown here.
        recyclerView.addItemDecoration(DividerDecoration(activity, drawable, 0))
        recyclerView.adapter = chooseValueAdapter
    }
}

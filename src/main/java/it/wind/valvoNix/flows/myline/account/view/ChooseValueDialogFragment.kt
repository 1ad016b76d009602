/*
 * Shows a bottom-sheet dialog with a title and a list of ChooseValueItem entries, and reports the
 * tapped entry back to the caller. newInstance packs the title and list into the fragment
 * arguments, init unpacks them, and onCreateView binds the views and attaches the list adapter. A
 * tap posts the item to the SingleLiveEvent given through setChooseListener, then dismisses the
 * dialog. That listener must be set before the user can tap an item.
 */
package it.wind.valvoNix.flows.myline.account.view

import account.ChooseValueItem
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import it.wind.valvoNix.R
import it.wind.valvoNix.arch.BaseBottomSheetDialog
import it.wind.valvoNix.arch.Constants
import account.ItemListAdapter
import it.wind.valvoNix.helpers.ui.DividerItemDecoration
import app.repository.SingleLiveEvent
class ChooseValueDialogFragment : BaseBottomSheetDialog() {
    private lateinit var title: TextView
    private lateinit var titleString: String
    private lateinit var recyclerView: RecyclerView
    private lateinit var items: ArrayList<ChooseValueItem>
    private lateinit var close: ImageView
    private lateinit var chooseValueAdapter: ItemListAdapter
    private lateinit var dialogChooseLiveData: SingleLiveEvent<ChooseValueItem>


    companion object {
        const val TITLE = "TITLE"
        const val ITEMS = "ITEMS"

        @JvmStatic
        fun newInstance(numbers: ArrayList<out Any>, title: String): ChooseValueDialogFragment {
            val fragment = ChooseValueDialogFragment()
            val bundle = Bundle()
            bundle.putString(TITLE, title)
            bundle.putSerializable(ITEMS, numbers)
            fragment.arguments = bundle
            return fragment
        }
    }

    private fun iniView(view: View) {
        title = view.findViewById(R.id.choose_number_title)
        recyclerView = view.findViewById(R.id.numbers_list)
        close = view.findViewById(R.id.close)
    }

    // Publishes the chosen item to the listener and closes the dialog
    private fun sendValue(item: ChooseValueItem) {
        // Throws if setChooseListener was never called, since the field is lateinit.
        dialogChooseLiveData.value = item
        dismiss()
    }

    /**
     * Needs init to have run first, because it reads titleString and items.
     */
    private fun setupView() {
        title.text = titleString
        recyclerView.layoutManager = LinearLayoutManager(activity)
        chooseValueAdapter = ItemListAdapter(items) { sendValue(it) }
        close.setOnClickListener {
            dismiss()
        }
        val divider = ContextCompat.getDrawable(requireContext(), R.drawable.item_separator)
        recyclerView.addItemDecoration(DividerItemDecoration(activity, divider, 0))
        recyclerView.adapter = chooseValueAdapter
    }

    override fun init() {
        titleString = arguments?.getString(TITLE) ?: Constants.EMPTY_STRING
        // A missing list yields an empty ArrayList, so the dialog opens with no rows.
        items = arguments?.getSerializable(ITEMS) as ArrayList<ChooseValueItem>? ?: ArrayList()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_choose_payment_dialog, container, false)
        iniView(view)
        setupView()
        return view
    }

    fun setChooseListener(chooseLiveData: SingleLiveEvent<ChooseValueItem>) {
        dialogChooseLiveData = chooseLiveData
    }
}

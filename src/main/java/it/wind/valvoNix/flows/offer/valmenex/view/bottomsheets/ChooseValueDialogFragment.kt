/*
 * Shows a bottom sheet with a list of values and a text field, and closes itself as soon as the
 * user picks or confirms a value. newInstance keeps the items on the instance and puts the texts,
 * flags and regex type into the arguments. init reads the arguments back into fields, and
 * onCreateView builds the header, list and input from those fields. A list tap and the confirm
 * button both go through sendValue. The back and close buttons only dismiss, and onStart also
 * dismisses when the items are missing.
 */
package it.wind.valvoNix.flows.offer.valmenex.view.bottomsheets

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.choose.ChooseValueItem
import it.wind.valvoNix.R
import it.wind.valvoNix.arch.BaseBottomSheetDialog
import it.wind.valvoNix.arch.Constants
import it.wind.valvoNix.flows.offer.valmenex.viewmodel.dialogChoosedValue
import it.wind.valvoNix.helpers.extensions.showOrGone

/**
 * The offers' choose-value sheet: the value an offer card needs (a number to call back, an amount),
 * picked from the given items or typed (the typed text must be of the given RegexType). The choice
 * goes to OffersUtils.dialogChoosedValue (a ChooseValueItem, or the typed String), which
 * OffersViewModel.showChooseValueDialog maps onto the offer.
 */
class ChooseValueDialogFragment : BaseBottomSheetDialog() {

    /**
     * Null unless newInstance set it, since it is not stored in the arguments; onStart and
     * onCreateView both check for this.
     */
    private var items: ArrayList<ChooseValueItem>? = null
    /**
     * Set in init and read in onCreateView, so init must run before the view is built.
     */
    private lateinit var titleString: String
    private lateinit var subTitleString: String
    private var showBackButton = false
    private var showPre = false
    /**
     * The default, NONE, accepts any text.
     */
    private var regexType = RegexType.NONE

    companion object {
        const val TITLE = "TITLE"
        const val SUB_TITLE = "SUB_TITLE"
        const val SHOW_BACK_BUTTON = "SHOW_BACK_BUTTON"
        const val SHOW_PRE = "SHOW_PRE"
        const val REGEX_TYPE = "REGEX_TYPE"

        /**
         * showPre marks the item already chosen (isSelected); showBackButton shows the back arrow
         * in the header. The items are kept on the instance (ChooseValueItem is not parcelable).
         */
        @JvmStatic
        fun newInstance(items: ArrayList<ChooseValueItem>, title: String, subTitle: String,
                        showBackButton: Boolean, showPre: Boolean, type: RegexType?): ChooseValueDialogFragment {
            val fragment = ChooseValueDialogFragment()
            fragment.items = items
            fragment.arguments = Bundle().apply {
                putString(TITLE, title)
                putString(SUB_TITLE, subTitle)
                putBoolean(SHOW_BACK_BUTTON, showBackButton)
                putBoolean(SHOW_PRE, showPre)
                // A null type is stored as NONE, so the arguments always hold a RegexType.
                putSerializable(REGEX_TYPE, type ?: RegexType.NONE)
            }
            return fragment
        }
    }

    override fun init() {
        // Each field has a fallback when arguments are missing: an empty text, false, or NONE.
        titleString = arguments?.getString(TITLE) ?: Constants.EMPTY_STRING
        subTitleString = arguments?.getString(SUB_TITLE) ?: Constants.EMPTY_STRING
        showBackButton = arguments?.getBoolean(SHOW_BACK_BUTTON) ?: false
        showPre = arguments?.getBoolean(SHOW_PRE) ?: false
        regexType = arguments?.getSerializable(REGEX_TYPE) as? RegexType ?: RegexType.NONE
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_offer_choose_value_dialog, container, false)
        view.findViewById<TextView>(R.id.choose_value_title).text = titleString
        view.findViewById<TextView>(R.id.choose_value_subtitle).text = subTitleString

        val back = view.findViewById<View>(R.id.choose_value_back)
        back.showOrGone(showBackButton)
        // Back and close send nothing, so dialogChoosedValue keeps whatever value it held before.
        back.setOnClickListener { dismiss() }
        view.findViewById<View>(R.id.close).setOnClickListener { dismiss() }

        val list = view.findViewById<RecyclerView>(R.id.choose_value_list)
        list.layoutManager = LinearLayoutManager(context)
        // Uses an empty list when items is null; onStart then closes the sheet.
        list.adapter = ItemsAdapter(items ?: ArrayList())

        val input = view.findViewById<EditText>(R.id.choose_value_input)
        val confirm = view.findViewById<Button>(R.id.choose_value_confirm)
        // Confirm is re-evaluated after every edit on the trimmed text. With MOBILE_NUMBER,
        // "3123456789" (a 3 and nine digits) enables it, while "0123456789" or "31234" does not.
        input.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                confirm.isEnabled = regexType.matches(s?.toString()?.trim())
            }
        })
        // Sends the same trimmed string that the watcher validated.
        confirm.setOnClickListener { sendValue(input.text.toString().trim()) }
        return view
    }

    override fun onStart() {
        super.onStart()
        // Recreated without its items (they are not saved): nothing to choose from.
        if (items == null) dismiss()
    }

    /**
     * Shared by the list and the confirm button, so both end the same way: one value set on
     * dialogChoosedValue, then the sheet closed.
     */
    private fun sendValue(value: Any) {
        dialogChoosedValue.value = value
        dismiss()
    }

    private inner class ItemsAdapter(private val values: List<ChooseValueItem>) : RecyclerView.Adapter<ItemViewHolder>() {
        override fun getItemCount(): Int = values.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder =
                ItemViewHolder(LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_single_choice, parent, false) as TextView)

        override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
            val item = values[position]
            holder.label.text = item.labelToShow
            (holder.label as? android.widget.Checkable)?.isChecked = showPre && item.isSelected
            // Tapping a row sends that item at once; the list has no separate confirm step.
            holder.label.setOnClickListener { sendValue(item) }
        }
    }

    private class ItemViewHolder(val label: TextView) : RecyclerView.ViewHolder(label)
}

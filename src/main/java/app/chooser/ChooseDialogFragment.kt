/*
 * A bottom-sheet dialog lists choice items, posts the tapped one to a live event the caller
 * supplies, then closes. newInstance packs the title, optional subtitle and item list into the
 * arguments, and initViews reads them back into fields. onCreateView binds the views and fills
 * them from those fields, so setupViews relies on the fields already being set. setChooseLiveData
 * must be called before the dialog is shown, because a selection writes straight to that event.
 */
package app.chooser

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
import app.util.hideView
import app.util.showView
import it.wind.valvoNix.R

class ChooseDialogFragment : BaseBottomSheetFragment() {

    companion object Factory {

        @JvmStatic
        fun newInstance(numbers: ArrayList<*>, title: String, subTitle: String = ""): ChooseDialogFragment {
            val fragment = ChooseDialogFragment()
            val args = Bundle()
            args.putString(KEY_TITLE, title)
            args.putString(KEY_SUB_TITLE, subTitle)
            args.putSerializable(KEY_ITEMS, numbers)
            fragment.arguments = args
            return fragment
        }

        const val KEY_REGEX: String = "REGEX"

        const val KEY_ITEMS: String = "ITEMS"

        const val KEY_TITLE: String = "TITLE"

        const val KEY_SUB_TITLE: String = "SUB_TITLE"

        const val KEY_VALUE_MANUALLY: String = "VALUE_MANUALLY"

        const val KEY_DEFAULT_SELECTED: String = "DEAULT_SELECTED"

    }

    /**
     * These are filled by initViews; reading one earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var titleString: String
    private lateinit var subTitleString: String
    private lateinit var items: ArrayList<ChooseValueItem>

    private lateinit var chooseValueAdapter: ChooseAdapter

    /**
     * These are set by bindViews from the inflated layout and are valid only after onCreateView
     * has run.
     */
    private lateinit var title: TextView
    private lateinit var subTitle: TextView
    private lateinit var recyclerView: RecyclerView
    private lateinit var close: ImageView
    /**
     * Must be set through setChooseLiveData before the dialog is created, or the dialog closes.
     */
    private lateinit var dialogChooseLiveData: SingleLiveEvent<ChooseValueItem>

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view: View = inflater.inflate(R.layout.fragment_choose_autotop_dialog, container, false)
        bindViews(view)
        setupViews()
        return view
    }

    override fun initViews() {
        // Missing arguments give an empty title and subtitle, and an empty subtitle is hidden by
        // setupViews.
        titleString = arguments?.getString(KEY_TITLE) ?: ""
        subTitleString = arguments?.getString(KEY_SUB_TITLE) ?: ""
        // A missing list becomes an empty one, so the dialog opens with no rows instead of
        // failing.
        @Suppress("UNCHECKED_CAST")
        items = arguments?.getSerializable(KEY_ITEMS) as ArrayList<ChooseValueItem>? ?: arrayListOf()
        // Recreated by the system (the screen turned, the app restarted), the dialog has no live
        // event to post a choice to, so it closes; the screen opens it again.
        if (!::dialogChooseLiveData.isInitialized) dismiss()
    }

    private fun bindViews(view: View) {
        title = view.findViewById(R.id.choose_number_title)
        subTitle = view.findViewById(R.id.choose_number_sub_title)
        recyclerView = view.findViewById(R.id.numbers_list)
        close = view.findViewById(R.id.close)
    }

    /**
     * The event is posted before dismissing, so the observer gets the choice even though the
     * dialog closes.
     */
    private fun selectValue(chosenItem: ChooseValueItem) {
        dialogChooseLiveData.value = chosenItem
        dismiss()
    }

    fun setChooseLiveData(chooseLiveData: SingleLiveEvent<ChooseValueItem>) {
        dialogChooseLiveData = chooseLiveData
    }

    private fun setupViews() {
        title.text = titleString
        // newInstance defaults the subtitle to "", which takes this branch and hides the view.
        if(subTitleString.isEmpty()){
            subTitle.hideView()
        }else{
            subTitle.showView()
            subTitle.text = subTitleString
        }
        recyclerView.layoutManager = LinearLayoutManager(activity)
        // Each tap goes through selectValue, so picking any row closes the dialog.
        chooseValueAdapter = ChooseAdapter(items) { selectValue(it) }
        close.setOnClickListener { dismiss() }
        recyclerView.adapter = chooseValueAdapter
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}

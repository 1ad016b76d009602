/*
 * Shows a bottom sheet with a title, an optional subtitle, a vertical list of label/description
 * rows and a close icon that dismisses it. The companion create packs the title, subtitle and list
 * into the arguments Bundle. initViews reads them back into lateinit fields, and onCreateView
 * inflates the layout, binds the views and then fills them. ShowValueAdapter draws the list rows.
 */
package app.chooser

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
import app.util.hideView
import app.util.showView
import it.wind.valvoNix.R

class ChooseNumberDialogFragment: BaseBottomSheetFragment() {

	private lateinit var titleString: String
	private lateinit var subTitleString: String
	/**
	 * Filled by initViews; when the arguments or the items entry are missing this becomes an empty
	 * list, so the sheet shows no rows.
	 */
	private lateinit var items: ArrayList<ShowValueItem>

	var valueSelector: SingleLiveEvent<ShowValueItem>? = null

	private lateinit var close: ImageView
	private lateinit var title: TextView
	private lateinit var subTitle: TextView
	private lateinit var recyclerView: RecyclerView
	private lateinit var showValueAdapter: ShowValueAdapter

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		val view = inflater.inflate(R.layout.fragment_choose_autotop_dialog, container, false)
		view.run {
			// bindViews must run first, because setupViews writes to the lateinit view fields that
			// bindViews assigns.
			bindViews(this)
			setupViews()
			return view
		}
	}

	override fun initViews() {
		//getting the arguments passed to this fragment
		titleString = arguments?.getString(TITLE_KEY) ?: ""
		subTitleString = arguments?.getString(SUB_TITLE_KEY) ?: ""
		items = arguments?.getSerializable(ITEMS_KEY) as ArrayList<ShowValueItem>? ?: arrayListOf()
	}

	private fun bindViews(view: View) {
		title = view.findViewById(R.id.choose_number_title)
		subTitle = view.findViewById(R.id.choose_number_sub_title)
		recyclerView = view.findViewById(R.id.numbers_list)
		close = view.findViewById(R.id.close)
	}

	/**
	 * Inside with(recyclerView), layoutManager, addItemDecoration and adapter act on the list.
	 * titleString and subTitleString must already be set by initViews, or reading them throws
	 * UninitializedPropertyAccessException. An empty subtitle, which is what create passes by
	 * default, keeps the subtitle view hidden.
	 */
	private fun setupViews() = with(recyclerView) {
		//setting the title of the dialog chooser
		title.text =  titleString

		//hiding the subtitle if the string is not set
		if(subTitleString.isEmpty()) subTitle.hideView() else {
			subTitle.showView()
			subTitle.text = subTitleString
		}

		//setting the layout manager to vertical
		layoutManager = LinearLayoutManager(activity)

		//setting the separator line
		val drawable = ContextCompat.getDrawable(this.context, R.drawable.item_separator)
		addItemDecoration(DividerDecoration(activity, drawable, 0))

		//creating the adapter of the values
		showValueAdapter = ShowValueAdapter(items) { }
		// The labelled this is needed because a plain this inside with refers to the RecyclerView,
		// not the fragment.
		close.setOnClickListener { this@ChooseNumberDialogFragment.dismiss() }
		//setting the adapter to this recyclerview
		this.adapter = showValueAdapter
	}


	override fun onDestroyView() {
		super.onDestroyView()
	}

	companion object {
		const val REGEX_KEY = "REGEX"
		const val ITEMS_KEY = "ITEMS"
		const val TITLE_KEY = "TITLE"
		const val SUB_TITLE_KEY = "SUB_TITLE"
		const val VALUE_MANUALLY_KEY = "VALUE_MANUALLY"
		const val DEFAULT_SELECTED_KEY = "DEAULT_SELECTED"

		/**
		 * numbers is stored with putSerializable, so its elements must be Serializable, as
		 * ShowValueItem is.
		 */
		@JvmStatic
		fun create (numbers: ArrayList<out Any>, title: String, subTitle: String = "") : ChooseNumberDialogFragment =
			ChooseNumberDialogFragment().apply {
				arguments = Bundle().apply {
					putString(TITLE_KEY, title)
					putString(SUB_TITLE_KEY, subTitle)
					putSerializable(ITEMS_KEY, numbers)
				}
			}
	}
}

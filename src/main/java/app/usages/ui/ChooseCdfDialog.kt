/*
 * Shows a bottom sheet that lists string pairs under a title and reports the pair the user taps.
 * newInstance stores the title and an ArrayList copy of the pairs in the fragment arguments.
 * initViews reads them back into titleString and items, and onCreateView then binds the views and
 * builds a ChooseValueAdapter over items. A tap reaches selectChoice, which posts the pair to the
 * SingleLiveEvent set through setChooseLiveData and closes the sheet. initViews must run before
 * onCreateView, and setChooseLiveData must be called before the first tap, because both fill
 * lateinit fields that are read there.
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

class ChooseCdfDialog : BaseBottomSheetFragment() {

    private lateinit var items: ArrayList<Pair<String, String>>
    private lateinit var titleString: String
    private lateinit var close: ImageView
    private lateinit var title: TextView
    private lateinit var recyclerView: RecyclerView
    private lateinit var chooseValueAdapter: ChooseValueAdapter

    private lateinit var dialogChooseLiveData: SingleLiveEvent<Pair<String, String>>

    private val viewCache: MutableMap<Int, View> = mutableMapOf()

    companion object {
        const val ITEMS_KEY = "ITEMS"
        const val TITLE_KEY = "TITLE"
        const val TAG = "ChooseCdfDialogFragment"

        @JvmStatic
        fun newInstance(
            numbers: List<Pair<String, String>>,
            title: String
        ) = ChooseCdfDialog().apply {
            arguments = Bundle().apply {
                putString(TITLE_KEY, title)
                // The list is copied into an ArrayList because putSerializable needs a
                // Serializable value, and Kotlin's Pair is Serializable, so the pairs can be kept
                // in the Bundle.
                putSerializable(ITEMS_KEY, arrayListOf<Pair<String, String>>().apply { addAll(numbers) })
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
        // When arguments are missing, the title falls back to empty and the list to an empty one,
        // so the sheet shows no rows instead of failing.
        titleString = arguments?.getString(TITLE_KEY) ?: ""
        items =
            arguments?.getSerializable(ITEMS_KEY) as java.util.ArrayList<Pair<String, String>>?
                ?: arrayListOf()
    }

    private fun bindViews(view: View) {
        title = view.findViewById(R.id.choose_number_title)
        recyclerView = view.findViewById(R.id.numbers_list)
        close = view.findViewById(R.id.close)
    }

    fun setChooseLiveData(chooseLiveData: SingleLiveEvent<Pair<String, String>>) {
        this.dialogChooseLiveData = chooseLiveData
    }

    private fun setupViews() {
        title.text = titleString
        recyclerView.layoutManager = LinearLayoutManager(activity)
        chooseValueAdapter = ChooseValueAdapter(items) { selectChoice(it) }
        close.setOnClickListener { dismiss() }
        recyclerView.adapter = chooseValueAdapter
    }

    private fun selectChoice(choice: Pair<String, String>) {
        // This throws if setChooseLiveData was never called, because dialogChooseLiveData is
        // lateinit.
        dialogChooseLiveData.value = choice
        dismiss()
    }



    override fun clearViewCache() {
        viewCache.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Emptying the cache after the view is destroyed stops findCachedView from returning views
        // of a discarded layout once a new one is created.
        clearViewCache()
    }

    /**
     * Looks up a view once and then reuses it. A hit returns the stored view. A miss searches the
     * current view and stores only a non-null result, so an id missing from the layout is searched
     * again on each call, and null comes back while no view exists.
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

/*
 * Shows a bottom sheet that cannot be dragged, with a widget for the current line above a list of
 * the other lines. onCreateView binds the views, builds the widget and adapter, and then observes
 * the view model's lines and per-line news counts to refresh both. A favourite toggle updates the
 * view model's current line and closes the sheet. When the line is set as favourite, it first asks
 * the manager to store it and watches the alias LiveData from the host activity. Closing clears
 * the widget and adapter listeners before the base dismissal.
 */
package app.lines

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseBottomSheetFragment
import it.wind.valvoNix.arch.dagger.DaggerManager
import it.wind.valvoNix.flows.main.viewmodel.MainViewModel
import it.wind.valvoNix.flows.main.viewmodel.factory.MainViewModelFactory
import app.model2.Line
import app.model2.LineNews
import app.cyrelor.menu.ChangeLineAdapter
import billing.Bill
import com.google.android.material.bottomsheet.BottomSheetDialog
import firebase.Failure
import firebase.Resource2
import firebase.Success
import it.wind.valvoNix.R
import it.wind.valvoNix.flows.main.view.widget.ChangeLineWidget
import javax.inject.Inject

/**
 * Serves as listener for both the adapter's favourite toggles and the widget's actions, which is
 * why dismiss clears both.
 */
class LinesBottomSheetDialog : BaseBottomSheetFragment(), ChangeLineAdapter.FavoriteToggleListener,
    ChangeLineWidget.ChangeLineWidgetActionListener {

    companion object {
        const val TAG = "LinesBottomSheetDialog"
        @JvmStatic
        fun newInstance() = LinesBottomSheetDialog()
    }

    /**
     * Filled by the Dagger injection in initViews, which must run before the ViewModelProvider
     * call reads it.
     */
    @Inject
    lateinit var mViewModelFactory: MainViewModelFactory

    private lateinit var viewModel: MainViewModel

    private lateinit var recyclerView : RecyclerView

    private lateinit var linesContainer: FrameLayout

    private lateinit var changeLineWidget: ChangeLineWidget

    private lateinit var linesAdapter: ChangeLineAdapter

    private lateinit var closeIcon: ImageView

    override fun initViews() {
        DaggerManager.getInstance().mainComponent.inject(this)
        // Scoped to this fragment, so the view model lives as long as the sheet.
        viewModel = ViewModelProvider(this, mViewModelFactory).get(MainViewModel::class.java)
    }

    /**
     * Looks up the views that setupViews and the close handler use, so it must run before them.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun bindViews(view: View) {
        with(view) {
            linesContainer = findViewById(R.id.change_line_widget_container)
            recyclerView = findViewById(R.id.lines_recycler)
            closeIcon = findViewById(R.id.menu_close_image_view)
        }
    }

    /**
     * Detaching both listeners stops widget and adapter callbacks from reaching the sheet after it
     * closes.
     */
    override fun dismiss() {
        changeLineWidget.setListener(null)
        linesAdapter.listener = null
        super.dismiss()
    }

    override fun onLoginButtonClick() {
        dismiss()
    }

    /**
     * Every toggle updates the current line and closes the sheet, but only a toggle to favourite
     * starts the manager call.
     */
    override fun onFavoriteToggle(line: Line, isSetAsFavorite: Boolean) {
        viewModel.currentLineUpdated(line)
        if (isSetAsFavorite) {
            // A failure of the favourite-line call is delivered on the alias LiveData, after the
            // sheet is dismissed, so the activity observes it. Earlier observers are removed
            // first. The answer already held, replayed at once, is skipped, and the observer ends
            // after the next one.
            val favoriteLineData = viewModel.alias
            val host = requireActivity()
            favoriteLineData.removeObservers(host)
            // Kept in a one-element array so the anonymous observer can reset it; it is true when
            // alias already holds a value, which observe delivers at once.
            val replay = booleanArrayOf(favoriteLineData.value != null)
            favoriteLineData.observe(host, object : Observer<Resource2<Bill>?> {
                override fun onChanged(result: Resource2<Bill>?) {
                    // A null value is ignored and does not end the observation.
                    if (result == null) return
                    if (replay[0]) { replay[0] = false; return }
                    favoriteLineData.removeObserver(this)
                    onFavoriteResult(host, result)
                }
            })
            // The observer and flag are set up before this call, so its answer is taken as the
            // next value, not as the replayed one.
            viewModel.windManager.setFavoriteLine(line)
        }
        dismiss()
    }

    /**
     * With dragging off, the sheet closes only through its buttons or the dialog's own dismissal;
     * other dialog types pass through unchanged.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        if (dialog is BottomSheetDialog) {
            dialog.behavior.isDraggable = false
            dialog.behavior.isFitToContents = true
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Order matters: setup adds the widget to the bound container, and the observers update
        // the widget and adapter that setup creates.
        val view = inflater.inflate(R.layout.lines_bottom_sheet_dialog_layout, container, false).apply {
            bindViews(this)
            setupViews()
            observeViewModel()
        }
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The sheet closes instead of being restored, and state loss is allowed because state is
        // already being saved.
        dismissAllowingStateLoss()
        super.onSaveInstanceState(outState)
    }

    private fun observeViewModel() {
        // Both observers start only when lines already holds a list, and that list is the one
        // whose news counts are fetched.
        viewModel.lines.value?.let {
            viewModel.fetchNewsCountForLines(it).observe(this, Observer(::onLinesChanged))
            viewModel.lines.observe(this, Observer(::onLinesLoaded))
        }
    }

    private fun setupViews() {
        activity?.let {
            changeLineWidget = ChangeLineWidget(context, viewModel, this)
            changeLineWidget.setListener(this)
            linesContainer.addView(changeLineWidget)
            linesAdapter = ChangeLineAdapter(ArrayList(), null)
            linesAdapter.listener = this
            changeLineWidget.setChangeLineListener(this)
            // An earlier toggle's wait for its failure ends here, so that a rename's answer is
            // not reported twice.
            viewModel.alias.removeObservers(it)
            recyclerView.layoutManager = LinearLayoutManager(context)
            recyclerView.adapter = linesAdapter
        }
        closeIcon.setOnClickListener(::onCloseClicked)
    }


    private fun onCloseClicked(view: View) {
        dismiss()
    }

    /**
     * The list's contents are not read; a non-null list only makes the widget refresh its current
     * line.
     */
    private fun onLinesLoaded(lines : List<Line>?) {
        lines?.let {
            changeLineWidget.updateCurrentLine()
        }
    }

    /**
     * Nothing changes while there is no current line.
     */
    private fun onLinesChanged(lines : List<LineNews>) {
        viewModel.currentLine.value?.let {
            changeLineWidget.updateCurrentLine()
            // An entry is dropped only when both its line id and contract id match the current
            // line, so with a current line of id 5 under contract A, id 5 under contract B stays
            // listed.
            val linesWithoutCurrent = lines.filter { currentLine ->
                val lineRef = currentLine.getLineRef()
                (lineRef?.lineIdValue != it.lineIdValue || lineRef?.contractId != it.contractId)
            }
            linesAdapter.favoriteLine = viewModel.favoriteLine
            linesAdapter.updateItems(linesWithoutCurrent)
        }
    }

    /**
     * Errors are posted through the activity context passed in, since the sheet has usually been
     * dismissed by then; a success does nothing.
     */
    private fun onFavoriteResult(host: Context, result: Resource2<*>) {
        when (result) {
            is Success<*> -> {
            }
            is Failure<*> -> {
                viewModel.postError(host, result)
            }
        }
    }
}

/*
 * Shows account movements for the current month and the previous one, each in its own RecyclerView
 * with its own adapter, and switches between the two when the header label or value is tapped.
 * MovementsViewModel emits results through LiveData, each tagged CURRENT or LAST. Each result is
 * split into a sorted movement list and a summary card list, which are cached in fields. filterBy
 * and getWrappedMovementList then turn them into typed rows for the adapter. The cached lists and
 * the refresh flag let a recreated view reuse earlier results, and lastCallTimestamp keeps
 * visibility changes from refetching more than once every ten minutes.
 */
package it.wind.valvoNix.flows.myline.selsanex.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import firebase.Resource2 as Resource
import it.dalvara.windmanager.model.movements.TreMovement
import it.dalvara.windmanager.model.movements.TreMovementPeriod
import it.dalvara.windmanager.model.movements.TreMovementViewType
import it.dalvara.windmanager.model.movements.TreMovementsWrapper
import it.wind.valvoNix.R
import it.wind.valvoNix.arch.WindFragment
import it.wind.valvoNix.arch.dagger.DaggerManager
import it.wind.valvoNix.databinding.LayoutTreDebitsAndCreditsBinding
import it.wind.valvoNix.flows.myline.selsanex.view.adapter.TreMovementsAdapter
import it.wind.valvoNix.flows.myline.selsanex.view.utilities.StickyCustomDecorator
import it.wind.valvoNix.flows.myline.selsanex.viewmodel.MovementsViewModel
import it.wind.valvoNix.flows.myline.selsanex.viewmodel.factory.MovementsViewModelFactory
import it.wind.valvoNix.helpers.data.LocaleHelper
import it.wind.valvoNix.helpers.extensions.Extensions
import java.util.Date
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class TreDebitsAndCreditsFragment: WindFragment() {
    /**
     * When true, the next onViewCreated registers observers and fetches; it becomes false once any
     * data arrives, and true again on an error or onDetach, so a recreated view shows the cached
     * lists instead.
     */
    var refresh: Boolean = true

    /*
    * Checks if the fragment is visible or not.
    */
    private var mIsFragmentVisible: Boolean = false

    /*
    * Stores the last timestamp from when the fragment has fetched the data, used to decide
    * when the data should be fetched again.
    */
    var lastCallTimestamp: Date? = null

    /*
    * Stores the items shown by the adapters
    */
    var currentResultList: List<Pair<TreMovementViewType, TreMovement?>>? = null
    /**
     * Previous-month counterpart of currentResultList; it is filled from a LAST emission and holds
     * at most the summary CARD entry built by prepareListForView.
     */
    var lastResultList: List<Pair<TreMovementViewType, TreMovement?>>? = null

    /*
    * Stores only the movements
     */
    var currentMovementList: List<TreMovement>? = null
    /**
     * Previous-month movements after sorting; updateData and sendItemsToAdapter dereference it
     * with !!, so it must be set whenever lastResultList is non-empty.
     */
    var lastMovementList: List<TreMovement>? = null

    /*
    * Start and end dates of the months to fetch.
     */
    lateinit var thisMonth: Pair<String?, String?>
    /**
     * Both pairs are built in setupViews, which must run before any fetch uses them; either side
     * can be null when the view model returns no current timestamp.
     */
    lateinit var lastMonth: Pair<String?, String?>

    /**
     * Setter injection filled by injectDependencies; it must be set before bindViewModel passes it
     * to ViewModelProviders.
     */
    @set:Inject
    var mViewModelFactory: MovementsViewModelFactory? = null

    /**
     * Every use goes through a safe call, so calls made before bindViewModel are silently skipped.
     */
    var mViewModel: MovementsViewModel? = null

    /**
     * One adapter per month, each with its own listener; both are lateinit and created at the
     * start of onViewCreated, before setupViews attaches them to the lists.
     */
    private lateinit var currentAdapter: TreMovementsAdapter
    private lateinit var lastAdapter: TreMovementsAdapter

    override fun bindViewModel() {
        mViewModel = ViewModelProviders.of(this, mViewModelFactory)
                .get(MovementsViewModel::class.java)

    }

    override fun injectDependencies() {
        // Injects mViewModelFactory through the selsaNexPSD2Component so that bindViewModel can
        // build the view model.
        DaggerManager.getInstance().selsaNexPSD2Component.inject(this)
    }

    lateinit var binding: LayoutTreDebitsAndCreditsBinding

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        binding = LayoutTreDebitsAndCreditsBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDetach() {
        super.onDetach()
        // Clearing the timestamp and setting refresh means a fragment that is attached again
        // fetches fresh data, both on view creation and on the next visibility change.
        lastCallTimestamp = null
        refresh = true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The adapters and listeners must exist before setupViews, because it calls setListener
        // and reads the lateinit listener fields.
        currentAdapter = TreMovementsAdapter(getArchBaseActivity())
        lastAdapter = TreMovementsAdapter(getArchBaseActivity())

        setupListeners()

        setupViews()

        // The fragment instance outlives its view, so cached lists are still in the fields when
        // the view is recreated; fetching happens only while refresh is true.
        if (refresh) {
            setupObservers()
        } else {
            loadLastResult()
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        mIsFragmentVisible = isVisibleToUser
        // The view != null check skips calls that come before onViewCreated, when thisMonth and
        // lastMonth are not yet set.
        if (isVisibleToUser && view != null) {
            //Fetches again only if the last call is older than ten minutes
            if (lastCallTimestamp == null || Extensions.checkIfDifferenceIsBelowOrEqualTreshold(
                            lastCallTimestamp!!, Date(),
                            10, TimeUnit.MINUTES) != true) {
                // A null result from the threshold check also counts as stale, since only an
                // explicit true skips the fetch.
                lastCallTimestamp = Date()
                mViewModel?.getMovementsCB3(thisMonth, lastMonth)
            }
        }
    }

    private fun loadLastResult() {
        // CURRENT runs first, and hides lastMovements, so the current month is the list shown
        // after a reload.
        sendItemsToAdapter(TreMovementPeriod.CURRENT)
        sendItemsToAdapter(TreMovementPeriod.LAST)
    }

    private fun filterBy(filter: Filter,
                         list: List<TreMovement>,
                         oldResultList: List<Pair<TreMovementViewType, TreMovement?>>?): List<Pair<TreMovementViewType, TreMovement?>>? {

        // With no summary entry there is nothing to rebuild, and the adapter gets null;
        // sendItemsToAdapter checks for this case before calling.
        if (oldResultList == null || oldResultList.isEmpty()) {
            return null
        }

        val onlyMovements = ArrayList<TreMovement>()
        val filteredList = ArrayList<Pair<TreMovementViewType, TreMovement?>>()

        list.forEach {
            if (it == null) return@forEach
            when (filter) {
                Filter.DEBITS -> {
                    // DEBITS keeps amounts at or above zero and CREDITS keeps amounts below zero,
                    // parsed with toFloat, so an amount string that is not numeric throws.
                    if (it.amount.toFloat() >= 0) {
                        onlyMovements.add(it)
                    }
                }
                Filter.CREDITS -> {
                    if (it.amount.toFloat() < 0) {
                        onlyMovements.add(it)
                    }
                }
                Filter.ALL -> {
                    onlyMovements.add(it)
                }
            }
        }

        // Only CARD and TABS rows are carried over from the old result, so earlier HEADER, VALUE
        // and SEPARATOR rows are dropped and rebuilt from the filtered movements.
        oldResultList.forEach {
            if (it.first == TreMovementViewType.CARD || it.first == TreMovementViewType.TABS) {
                filteredList.add(it)
            }
        }

        return getWrappedMovementList(onlyMovements, filteredList)
    }

    /**
     * Appends a TABS row, then groups consecutive movements that share a dateKey, adding the rows
     * to resultList in place. For dateKeys A, A, B the rows after TABS are HEADER(m1), VALUE(m1),
     * VALUE(m2), SEPARATOR(m3), HEADER(m3), VALUE(m3). Grouping only compares neighbours, so it
     * relies on the list already being sorted by date.
     */
    private fun getWrappedMovementList(listToWrap: List<TreMovement>?, resultList: MutableList<Pair<TreMovementViewType, TreMovement?>>?): List<Pair<TreMovementViewType, TreMovement?>>? {
        if (listToWrap == null) {
            return null
        }

        resultList?.add(Pair(TreMovementViewType.TABS, null))

        // The empty string stands for "no group started yet", so the first movement opens a group
        // without a SEPARATOR before it.
        var lastDateKey: String = ""
        listToWrap.forEach { movement ->
            if (movement == null) return@forEach
            if (lastDateKey.isEmpty() || movement.dateKey == lastDateKey) {
                if (lastDateKey.isEmpty()) {
                    resultList?.add(Pair(TreMovementViewType.HEADER, movement))
                    resultList?.add(Pair(TreMovementViewType.VALUE, movement))
                    lastDateKey = movement.dateKey
                    return@forEach
                }

                resultList?.add(Pair(TreMovementViewType.VALUE, movement))
                return@forEach
            }

            if (movement.dateKey != lastDateKey) {
                resultList?.add(Pair(TreMovementViewType.SEPARATOR, movement))
                resultList?.add(Pair(TreMovementViewType.HEADER, movement))
                resultList?.add(Pair(TreMovementViewType.VALUE, movement))
                lastDateKey = movement.dateKey
            }
        }
        return resultList
    }

    private fun setupListeners() {
        // Tapping the header label selects the current month and tapping the value selects the
        // previous month. The tapped text gets the larger dimen_m size, the other list is hidden,
        // and the chosen list or the empty message is shown depending on whether its result list
        // has entries.
        changeAspectListener = object : ChangeAspectListener {
            override fun updateView(view: View, dataBinding: ViewDataBinding) {
                val binding = dataBinding as LayoutTreDebitsAndCreditsBinding
                when {
                    view.id == binding.creditHeader.label.id -> {
                        // context!! requires the fragment to be attached when the header is
                        // tapped.
                        binding.creditHeader.setLabelSize(context!!.resources.getDimension(R.dimen.dimen_m))
                        binding.creditHeader.setValueSize(context!!.resources.getDimension(R.dimen.dimen_smm))

                        binding.lastMovements.visibility = View.GONE

                        if (currentResultList == null || currentResultList?.isEmpty() == true) {
                            Extensions.switchVisibility(binding.noMovements, binding.currentMovements)
                        } else {
                            Extensions.switchVisibility(binding.currentMovements, binding.noMovements)
                        }
                    }
                    view.id == binding.creditHeader.value.id -> {
                        binding.creditHeader.setLabelSize(context!!.resources.getDimension(R.dimen.dimen_smm))
                        binding.creditHeader.setValueSize(context!!.resources.getDimension(R.dimen.dimen_m))

                        binding.currentMovements.visibility = View.GONE

                        if (lastResultList == null || lastResultList?.isEmpty() == true) {
                            Extensions.switchVisibility(binding.noMovements, binding.lastMovements)
                        } else {
                            Extensions.switchVisibility(binding.lastMovements, binding.noMovements)
                        }
                    }
                }
            }
        }
        // The adapter receives this through setListener. Each tab choice rebuilds the rows from
        // the cached lists through filterBy and then calls update(). The !! calls mean that tabs
        // must not be used before the current month's data has arrived.
        changerCurrentListener = object : ButtonViewChangerListener {
            override fun updateData(dataType: ButtonViewChangerListener.DataType) {
                when (dataType) {
                    ButtonViewChangerListener.DataType.DEBITS -> {
                        currentAdapter.setItems(filterBy(Filter.CREDITS, currentMovementList!!, currentResultList!!))
                    }
                    ButtonViewChangerListener.DataType.CREDITS -> {
                        currentAdapter.setItems(filterBy(Filter.DEBITS, currentMovementList!!, currentResultList!!))
                    }
                    ButtonViewChangerListener.DataType.ALL -> {
                        currentAdapter.setItems(filterBy(Filter.ALL, currentMovementList!!, currentResultList!!))
                    }
                }

                currentAdapter.update()

            }

            override fun goToDetailClicked(item: TreMovement) {
                mViewModel?.setCurrentSelectedMovement(item)
                mViewModel?.goToDetail()
            }

            // Header clicks from either adapter go to the shared changeAspectListener, so both
            // lists switch views in the same way.
            override fun updateView(view: View, dataBinding: ViewDataBinding) {
                changeAspectListener.updateView(view, dataBinding)
            }

        }
        // Same as changerCurrentListener, but it reads lastMovementList and lastResultList and
        // refreshes lastAdapter.
        changerLastListener = object : ButtonViewChangerListener {
            override fun updateData(dataType: ButtonViewChangerListener.DataType) {
                when (dataType) {
                    ButtonViewChangerListener.DataType.DEBITS -> {
                        lastAdapter.setItems(filterBy(Filter.CREDITS, lastMovementList!!, lastResultList!!))
                    }
                    ButtonViewChangerListener.DataType.CREDITS -> {
                        lastAdapter.setItems(filterBy(Filter.DEBITS, lastMovementList!!, lastResultList!!))
                    }
                    ButtonViewChangerListener.DataType.ALL -> {
                        lastAdapter.setItems(filterBy(Filter.ALL, lastMovementList!!, lastResultList!!))
                    }
                }

                lastAdapter.update()

            }

            override fun goToDetailClicked(item: TreMovement) {
                mViewModel?.setCurrentSelectedMovement(item)
                mViewModel?.goToDetail()
            }

            override fun updateView(view: View, dataBinding: ViewDataBinding) {
                changeAspectListener.updateView(view, dataBinding)
            }

        }
    }

    lateinit var changeAspectListener: ChangeAspectListener
    private lateinit var changerCurrentListener: ButtonViewChangerListener
    private lateinit var changerLastListener: ButtonViewChangerListener

    interface ChangeAspectListener {
        fun updateView(view: View, dataBinding: ViewDataBinding)
    }

    /**
     * Each adapter gets its own implementation through setListener. Here updateData maps the tab
     * choice onto a Filter, and goToDetailClicked stores the tapped movement in the view model
     * before navigating.
     */
    interface ButtonViewChangerListener {
        fun updateData(dataType: DataType)
        fun goToDetailClicked(item: TreMovement)
        fun updateView(view: View, dataBinding: ViewDataBinding)

        enum class DataType{
            ALL, CREDITS, DEBITS
        }
    }

    /**
     * This is separate from DataType and is the only input that filterBy understands.
     */
    enum class Filter {
        ALL, DEBITS, CREDITS
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * The format used for the start and end dates of a month sent to getMovementsCB3: a
         * four-digit year, then month and day, separated by dashes.
         */
        const val SERVICE_DATE_PATTERN = "yyyy-MM-dd"
    }

    /**
     * The wrapper's title, subtitle, label and value are copied into a placeholder TreMovement
     * shown as a CARD row. If label, value and title are all empty, the list is empty, and
     * sendItemsToAdapter then shows the empty message even when movements exist.
     */
    private fun prepareListForView(f: TreMovementsWrapper?): List<Pair<TreMovementViewType, TreMovement?>> {
        val resultList = ArrayList<Pair<TreMovementViewType, TreMovement?>>()

        f?.let {
            if (it.label.isNotEmpty() || it.value.isNotEmpty() || it.title.isNotEmpty()) {
                resultList.add(Pair(TreMovementViewType.CARD, TreMovement().also { movement ->
                    movement.title = it.title
                    movement.subtitle = it.subtitle
                    movement.label = it.label
                    movement.value = it.value
                }))
            }
        }
        return resultList
    }

    private fun prepareMovementList(f: TreMovementsWrapper?): List<TreMovement>? {
        val movementsList = f?.movements
        // The return value of sortMovementsList is ignored, so any ordering has to happen on the
        // list itself, which is the same reference returned here.
        mViewModel?.sortMovementsList(movementsList)
        return movementsList
    }


    private fun sendItemsToAdapter(o: TreMovementPeriod) {
        when (o) {
            TreMovementPeriod.LAST -> {
                // When the previous month has no rows, the empty message is shown only if the
                // current list is not the visible one. A non-empty result only loads the adapter;
                // lastMovements becomes visible only through the header value click.
                if (lastResultList == null || lastResultList?.isEmpty() == true) {
                    if (binding.currentMovements.visibility == View.VISIBLE) {
                        binding.lastMovements.visibility = View.GONE
                    } else {
                        Extensions.switchVisibility(binding.noMovements, binding.lastMovements)
                    }
                } else {
                    lastAdapter.setItems(filterBy(Filter.ALL, lastMovementList!!, lastResultList!!))
                }
            }
            TreMovementPeriod.CURRENT -> {
                if (currentResultList == null || currentResultList?.isEmpty() == true) {
                    Extensions.switchVisibility(binding.noMovements, binding.currentMovements)
                } else {
                    currentAdapter.setItems(filterBy(Filter.ALL, currentMovementList!!, currentResultList!!))
                    Extensions.switchVisibility(binding.currentMovements, binding.noMovements)
                }
                // The previous-month list is hidden on every CURRENT update, so a late CURRENT
                // emission switches the screen back to the current month.
                binding.lastMovements.visibility = View.GONE
            }
        }
    }

    private fun setupViews() {

        val currentLocale = LocaleHelper.getCurrentLocale(getArchBaseActivity())
        val currentMonthTimestamp = mViewModel?.retrieveCurrentTimeStamp()
        // The previous month is the current timestamp moved by minus one month, and it is null if
        // the timestamp is.
        val currentMonthOffsetted = currentMonthTimestamp?.let { Extensions.monthOffset(it, -1) }

        thisMonth = Pair(
                currentMonthTimestamp?.let { Extensions.getStartDateOfMontghAsString(it, currentLocale, SERVICE_DATE_PATTERN) },
                currentMonthTimestamp?.let { Extensions.getEndDateOfMontghAsString(it, currentLocale, SERVICE_DATE_PATTERN) }
        )
        lastMonth = Pair(
                currentMonthOffsetted?.let { Extensions.getStartDateOfMontghAsString(it, currentLocale, SERVICE_DATE_PATTERN) },
                currentMonthOffsetted?.let { Extensions.getEndDateOfMontghAsString(it, currentLocale, SERVICE_DATE_PATTERN) }
        )

        // The header value shows the previous month's name, matching the list that the value click
        // opens.
        binding.creditHeader.setValue(currentMonthTimestamp?.let { Extensions.getMonthAsString(it, currentLocale, -1) })

        currentAdapter.setListener(changerCurrentListener)
        lastAdapter.setListener(changerLastListener)

        binding.currentMovements.adapter = currentAdapter
        binding.currentMovements.layoutManager = LinearLayoutManager(getArchBaseActivity())
        // Each decorator is bound to its own adapter, so sticky headers follow the rows of that
        // list.
        binding.currentMovements.addItemDecoration(StickyCustomDecorator(currentAdapter))

        binding.lastMovements.adapter = lastAdapter
        binding.lastMovements.layoutManager = LinearLayoutManager(getArchBaseActivity())
        binding.lastMovements.addItemDecoration(StickyCustomDecorator(lastAdapter))

        binding.creditHeader.label.setOnClickListener {
            changerCurrentListener.updateView(it, binding)
        }

        binding.creditHeader.value.setOnClickListener {
            changerLastListener.updateView(it, binding)
        }
    }

    private fun setupObservers() {
        // Removing the earlier observers first keeps repeated calls from stacking observers, which
        // would handle every emission more than once.
        mViewModel?.movementsCB3LiveData?.removeObservers(this)
        mViewModel?.getMovementsCB3(thisMonth, lastMonth)
        mViewModel?.movementsCB3LiveData?.observe(this, Observer<Resource<Pair<TreMovementPeriod, TreMovementsWrapper>>> { l: Resource<Pair<TreMovementPeriod, TreMovementsWrapper>>? ->
            if (l?.data != null) {
                // Any emission with data ends the need for a full reload, even if only one of the
                // two months has arrived so far.
                refresh = false

                when (l.data?.first) {
                    TreMovementPeriod.LAST -> {
                        lastMovementList = prepareMovementList(l.data?.second)

                        lastResultList = prepareListForView(l.data?.second)
                        sendItemsToAdapter(TreMovementPeriod.LAST)
                    }
                    TreMovementPeriod.CURRENT -> {
                        currentMovementList = prepareMovementList(l.data?.second)

                        currentResultList = prepareListForView(l.data?.second)
                        sendItemsToAdapter(TreMovementPeriod.CURRENT)
                    }
                    else -> {
                    }
                }
            } else {
                // An error clears the throttle and sets refresh, so the next visible hint or view
                // creation fetches again. Any result without data, error or not, shows the empty
                // message when no movement list is visible.
                if (l?.error != null) {
                    lastCallTimestamp = null
                    refresh = true
                }
                // The empty message is shown only when neither list is visible, so a failed second
                // emission does not hide a month that has already loaded.
                if (binding.currentMovements.visibility != View.VISIBLE && binding.lastMovements.visibility != View.VISIBLE) {
                    binding.noMovements.visibility = View.VISIBLE
                }
            }
        })
    }
}

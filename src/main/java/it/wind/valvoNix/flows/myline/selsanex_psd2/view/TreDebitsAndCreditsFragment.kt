/*
 * Shows movements for two month periods, the month from the view model's timestamp and the month
 * before it, each in its own RecyclerView and adapter, switched by tapping the header label or
 * value. setupViews computes both month ranges and setupObservers listens to movementsCB3LiveData.
 * Each emission for a period stores a raw movement list and a one-row card list, which filterBy
 * and getWrappedMovementList merge into the typed rows the adapter shows. getMovementsCB3 is
 * requested from onViewCreated or setUserVisibleHint only while visible, throttled by
 * lastCallTimestamp. The refresh flag decides whether a recreated view re-subscribes or replays
 * the cached lists.
 */
package it.wind.valvoNix.flows.myline.selsanex_psd2.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import it.wind.valvoNix.R
import it.wind.valvoNix.arch.WindFragment
import it.wind.valvoNix.arch.dagger.DaggerManager
import it.wind.valvoNix.databinding.LayoutTreDebitsAndCreditsBinding
import it.wind.valvoNix.flows.myline.selsanex_psd2.view.adapter.TreMovementsAdapter
import it.wind.valvoNix.flows.myline.selsanex_psd2.view.utilities.StickyCustomDecorator
import it.wind.valvoNix.flows.myline.selsanex_psd2.viewmodel.MovementsViewModel
import it.wind.valvoNix.flows.myline.selsanex_psd2.viewmodel.factory.MovementsViewModelFactory
import it.wind.valvoNix.helpers.data.LocaleHelper
import it.wind.valvoNix.helpers.extensions.checkIfDifferenceIsBelowOrEqualTreshold
import it.wind.valvoNix.helpers.extensions.getEndDateOfMontghAsString
import it.wind.valvoNix.helpers.extensions.getMonthAsString
import it.wind.valvoNix.helpers.extensions.getStartDateOfMontghAsString
import it.wind.valvoNix.helpers.extensions.monthOffset
import it.wind.valvoNix.helpers.extensions.switchVisibility
import it.dalvara.windmanager.model.movements.TreMovement
import it.dalvara.windmanager.model.movements.TreMovementPeriod
import it.dalvara.windmanager.model.movements.TreMovementViewType
import it.dalvara.windmanager.model.movements.TreMovementsWrapper
import java.util.Date
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class TreDebitsAndCreditsFragment : WindFragment() {

    companion object {
        /**
         * setupViews formats the first and last day of each month with this pattern into the
         * strings sent to getMovementsCB3.
         */
        const val SERVICE_DATE_PATTERN = "yyyy-MM-dd"

    }

    /**
     * Time of the last getMovementsCB3 request started here; null lets the next visible moment
     * fetch. It is cleared on detach and when an emission carries a() without b().
     */
    var lastCallTimestamp: Date? = null

    /**
     * Used by filterBy: ALL keeps every non-null movement, DEBITS keeps those whose p() as float
     * is zero or more, CREDITS those below zero.
     */
    enum class Filter { ALL, DEBITS, CREDITS }

    /**
     * Implemented once in setupListeners; both ButtonViewChangerListener objects forward
     * updateView to it, so the two header taps share one branch on view id.
     */
    interface ChangeAspectListener {
        fun updateView(view: View, binding: ViewDataBinding)
    }

    /**
     * Given to each adapter through setListener; updateData rebuilds that adapter's rows for a
     * tab, goToDetailClicked hands the item to the view model.
     */
    interface ButtonViewChangerListener {
        enum class DataType { ALL, CREDITS, DEBITS }

        fun updateData(dataType: DataType)
        fun updateView(view: View, binding: ViewDataBinding)
        fun goToDetailClicked(item: TreMovement)
    }

    lateinit var binding: LayoutTreDebitsAndCreditsBinding

    /**
     * Raw movements per period from prepareMovementList; updateData reads them with !!, so a tab
     * must not be picked before that period's data has arrived.
     */
    var currentMovementList: List<TreMovement?>? = null
    var lastMovementList: List<TreMovement?>? = null
    lateinit var lastMonth: Pair<String?, String?>
    lateinit var thisMonth: Pair<String?, String?>

    /**
     * Per-period list holding only the CARD row from prepareListForView, or empty; null or empty
     * is what makes the view show noMovements for that period.
     */
    var currentResultList: List<Pair<TreMovementViewType, TreMovement?>>? = null
    var lastResultList: List<Pair<TreMovementViewType, TreMovement?>>? = null

    private lateinit var lastAdapter: TreMovementsAdapter
    private lateinit var currentAdapter: TreMovementsAdapter


    /**
     * Mirrors setUserVisibleHint; onViewCreated fetches only when it is true, covering a hint that
     * arrived before the view existed.
     */
    private var mIsFragmentVisible = false
    /**
     * True makes onViewCreated subscribe to the LiveData; false, set on the first data emission,
     * makes a recreated view replay the cached lists through loadLastResult. onDetach and an a()
     * emission set it back to true.
     */
    var refresh = true



    var mViewModel: MovementsViewModel? = null

    /**
     * bindViewModel passes this factory to ViewModelProviders, so injectDependencies has to fill
     * it first.
     */
    @set:Inject
    var mViewModelFactory: MovementsViewModelFactory? = null

    lateinit var changeAspectListener: ChangeAspectListener

    /**
     * Returns null when formattedList is null or empty, so a period without a card gives the
     * adapter null. Otherwise keeps only the CARD and TABS rows of formattedList and appends
     * grouped rows for the movements matching filter. inputList is force-unwrapped, so it must be
     * set whenever formattedList has entries.
     */
    private fun filterBy(filter: Filter, inputList: List<TreMovement?>?, formattedList: List<Pair<TreMovementViewType, TreMovement?>>?): List<Pair<TreMovementViewType, TreMovement?>>? {
        if (formattedList.isNullOrEmpty()) {
            return null
        }
        val movements1 = mutableListOf<TreMovement?>()
        val result = mutableListOf<Pair<TreMovementViewType, TreMovement?>>()
        when (filter) {
            Filter.ALL -> for (om in inputList!!) om?.let { movements1.add(om) }
            Filter.DEBITS -> for (om in inputList!!)
                if (om != null && om.p().toFloat() >= 0)
                    movements1.add(om)
            Filter.CREDITS -> for (om in inputList!!)
                if (om != null && om.p().toFloat() < 0)
                    movements1.add(om)
        }
        for ((first, second) in formattedList!!) {
            if (first == TreMovementViewType.CARD || first == TreMovementViewType.TABS)
                result.add(Pair(first, second))
        }
        return getWrappedMovementList(movements1, result)
    }

    /**
     * Appends a TABS row, then groups consecutive movements with equal r(): a group opens with
     * HEADER and VALUE for its first movement, later members add VALUE, and each group after the
     * first is preceded by SEPARATOR. Example: r() values A, A, B give TABS, HEADER(1), VALUE(1),
     * VALUE(2), SEPARATOR(3), HEADER(3), VALUE(3). Only the previous group is compared, so equal
     * r() values must be adjacent to get one header each. Null movements are skipped.
     */
    private fun getWrappedMovementList(movementInputList: List<TreMovement?>?, result: MutableList<Pair<TreMovementViewType, TreMovement?>>?): List<Pair<TreMovementViewType, TreMovement?>>? {
        if (movementInputList == null) return null
        result?.add(Pair(TreMovementViewType.TABS, null))
        var cachedDate: CharSequence = ""
        for (om in movementInputList) {
            if (om != null) {
                when {
                    cachedDate.isEmpty() -> {
                        result?.add(Pair(TreMovementViewType.HEADER, om))
                        result?.add(Pair(TreMovementViewType.VALUE, om))
                        cachedDate = om.r()
                    }
                    om.r() == cachedDate -> {
                        result?.add(Pair(TreMovementViewType.VALUE, om))
                    }
                    om.r() != cachedDate -> {
                        result?.add(Pair(TreMovementViewType.SEPARATOR, om))
                        result?.add(Pair(TreMovementViewType.HEADER, om))
                        result?.add(Pair(TreMovementViewType.VALUE, om))
                        cachedDate = om.r()
                    }
                }
            }
        }
        return result

    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = LayoutTreDebitsAndCreditsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun injectDependencies() {
        DaggerManager.getInstance().selsaNexPSD2Component.inject(this)
    }

    override fun bindViewModel() {
        mViewModel = ViewModelProviders.of(this, mViewModelFactory).get(MovementsViewModel::class.java)
    }

    override fun onDetach() {
        super.onDetach()
        lastCallTimestamp = null
        refresh = true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Adapters are created first because the callbacks from setupListeners and the setup in
        // setupViews both use them.
        currentAdapter = TreMovementsAdapter(archBaseActivity)
        lastAdapter = TreMovementsAdapter(archBaseActivity)
        setupListeners()
        // setupViews must run before setupObservers and the fetch below, since it sets thisMonth
        // and lastMonth, which both pass to getMovementsCB3.
        setupViews()
        if (refresh) {
            setupObservers()
        } else loadLastResult()
        // Fetches only while visible and when no request is recorded or the 10-minute check on
        // lastCallTimestamp does not return true; a null from the safe call also counts as not
        // true.
        if (mIsFragmentVisible && (this.lastCallTimestamp == null || this.lastCallTimestamp?.checkIfDifferenceIsBelowOrEqualTreshold(Date(), 10, TimeUnit.MINUTES) != true)) {
            lastCallTimestamp = Date()
            mViewModel?.getMovementsCB3(thisMonth, lastMonth)
        }
    }

    /**
     * The hint can arrive before the view exists; then the fetch is left to onViewCreated, which
     * reads mIsFragmentVisible.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        mIsFragmentVisible = isVisibleToUser
        if (mIsFragmentVisible && view != null) {
            if (this.lastCallTimestamp == null || this.lastCallTimestamp?.checkIfDifferenceIsBelowOrEqualTreshold(Date(), 10, TimeUnit.MINUTES) != true) {
                lastCallTimestamp = Date()
                mViewModel?.getMovementsCB3(thisMonth, lastMonth)
            }
        }
    }

    /**
     * Rebuilds both adapters from the cached fields when refresh is false; CURRENT goes first
     * because its branch hides lastMovements and the LAST branch checks whether currentMovements
     * is visible.
     */
    private fun loadLastResult() {
        sendItemsToAdapter(TreMovementPeriod.CURRENT)
        sendItemsToAdapter(TreMovementPeriod.LAST)
    }

    private fun setupListeners() {

        // The label tap shows the current period and the value tap the last one; each swaps which
        // dimension goes to labelSize and valueSize, hides the other period's list, and picks
        // between the list and noMovements by whether that period's result list has entries.
        // context is force-unwrapped, so this needs the fragment attached.
        changeAspectListener = object : ChangeAspectListener {
            override fun updateView(view: View, binding: ViewDataBinding) {
                val binding = binding as LayoutTreDebitsAndCreditsBinding
                when {
                    view.id == binding.creditHeader.label.id -> {
                        binding.creditHeader.labelSize = this@TreDebitsAndCreditsFragment.context?.resources?.getDimension(R.dimen.dimen_m)!!
                        binding.creditHeader.valueSize = this@TreDebitsAndCreditsFragment.context?.resources?.getDimension(R.dimen.dimen_smm)!!
                        binding.lastMovements.visibility = View.GONE
                        if (this@TreDebitsAndCreditsFragment.currentResultList == null || this@TreDebitsAndCreditsFragment.currentResultList?.isEmpty() == true)
                            binding.noMovements.switchVisibility(binding.currentMovements)
                        else
                            binding.currentMovements.switchVisibility(
                                binding.noMovements
                            )

                    }
                    view.id == binding.creditHeader.value.id -> {
                        binding.creditHeader.labelSize = this@TreDebitsAndCreditsFragment.context?.resources?.getDimension(R.dimen.dimen_smm)!!
                        binding.creditHeader.valueSize = this@TreDebitsAndCreditsFragment.context?.resources?.getDimension(R.dimen.dimen_m)!!
                        binding.currentMovements.visibility = View.GONE
                        if (this@TreDebitsAndCreditsFragment.lastResultList == null || this@TreDebitsAndCreditsFragment.lastResultList?.isEmpty() == true)
                            binding.noMovements.switchVisibility(binding.lastMovements)
                        else
                            binding.lastMovements.switchVisibility(
                                binding.noMovements
                            )
                    }
                }
            }

        }
        changerCurrentListener = object : ButtonViewChangerListener {

            override fun goToDetailClicked(item: TreMovement) {
                mViewModel?.setCurrentSelectedMovement(item)
                mViewModel?.goToDetail()
            }

            // Rebuilds currentAdapter's rows for the chosen tab from the cached lists, then calls
            // update; both lists are force-unwrapped.
            override fun updateData(dataType: ButtonViewChangerListener.DataType) {
                when (dataType) {
                    ButtonViewChangerListener.DataType.ALL -> {
                        currentAdapter.setItems(filterBy(Filter.ALL, currentMovementList!!, currentResultList!!))
                    }
                    ButtonViewChangerListener.DataType.CREDITS -> {
                        currentAdapter.setItems(filterBy(Filter.DEBITS, currentMovementList!!, currentResultList!!)) // DataType.CREDITS maps to Filter.DEBITS
                    }
                    ButtonViewChangerListener.DataType.DEBITS -> {
                        currentAdapter.setItems(filterBy(Filter.CREDITS, currentMovementList!!, currentResultList!!))
                    }
                    else -> {
                    }
                }
                currentAdapter.update()

            }

            override fun updateView(view: View, binding: ViewDataBinding) {
                changeAspectListener.updateView(view, binding)
            }

        }
        // Same as changerCurrentListener but bound to lastAdapter and the last-period lists.
        changerLastListener = object : ButtonViewChangerListener {
            override fun goToDetailClicked(item: TreMovement) {
                mViewModel?.setCurrentSelectedMovement(item)
                mViewModel?.goToDetail()
            }

            override fun updateData(dataType: ButtonViewChangerListener.DataType) {
                when (dataType) {
                    ButtonViewChangerListener.DataType.ALL -> {
                        lastAdapter.setItems(filterBy(Filter.ALL, lastMovementList!!, lastResultList!!))
                    }
                    ButtonViewChangerListener.DataType.CREDITS -> {
                        lastAdapter.setItems(filterBy(Filter.DEBITS, lastMovementList!!, lastResultList!!)) // DataType.CREDITS maps to Filter.DEBITS
                    }
                    ButtonViewChangerListener.DataType.DEBITS -> {
                        lastAdapter.setItems(filterBy(Filter.CREDITS, lastMovementList!!, lastResultList!!))
                    }
                    else -> {
                    }
                }
                lastAdapter.update()

            }

            override fun updateView(view: View, binding: ViewDataBinding) {
                changeAspectListener.updateView(view, binding)
            }
        }
    }

    private fun setupObservers() {
        // A deep link fetches at once, without the visibility or timestamp checks, and the flag is
        // cleared so this fires only once.
        if (mViewModel?.fromDeeplink() == true) {
            mViewModel?.getMovementsCB3(thisMonth, lastMonth)
            mViewModel?.setIsDeeplink(false)
        }
        // Observers are owned by the fragment, not its view, so one from an earlier view would
        // still be registered; removing first keeps one observer per LiveData.
        mViewModel?.movementsCB3LiveData?.removeObservers(this)
        mViewModel?.movementsCB3LiveData?.observe(this, Observer { listResource ->
            if (listResource?.b() != null) {
                // Each emission carries one period in b().first and its wrapper in b().second; the
                // two periods arrive separately and fill separate fields.
                refresh = false
                when (listResource.b()?.first) {
                    TreMovementPeriod.CURRENT -> {
                        currentMovementList = prepareMovementList(listResource.b()?.second)
                        currentResultList = prepareListForView(listResource.b()?.second)
                        sendItemsToAdapter(TreMovementPeriod.CURRENT)
                    }
                    TreMovementPeriod.LAST -> {
                        lastMovementList = prepareMovementList(listResource.b()?.second)
                        lastResultList = prepareListForView(listResource.b()?.second)
                        sendItemsToAdapter(TreMovementPeriod.LAST)
                    }
                    else -> {
                    }
                }
            } else {
                // An emission with a() set clears the throttle and the refresh flag, so the next
                // visible moment requests again and a new view re-subscribes; noMovements then
                // shows if neither list is visible.
                if (listResource?.a() != null) {
                    lastCallTimestamp = null
                    refresh = true
                }
                if (binding.currentMovements.visibility != View.VISIBLE && binding.lastMovements.visibility != View.VISIBLE) {
                    binding.noMovements.visibility = View.VISIBLE
                }
            }
        })
    }


    /**
     * Builds at most one row: a CARD whose new TreMovement gets i(), h(), f() and g() from the
     * wrapper through j, g, b and d. It is empty when the wrapper is null or f(), g() and i() are
     * all empty, which filterBy and sendItemsToAdapter treat as no data.
     */
    private fun prepareListForView(response: TreMovementsWrapper?): List<Pair<TreMovementViewType, TreMovement?>> {
        val externalList = mutableListOf<Pair<TreMovementViewType, TreMovement?>>()
        if (response == null || (response.f().isEmpty() && response.g().isEmpty() && response.i().isEmpty())) return externalList
        val headerCredit = TreMovement()
        headerCredit.j(response.i())
        headerCredit.g(response.h())
        headerCredit.b(response.f())
        headerCredit.d(response.g())
        externalList.add(Pair(TreMovementViewType.CARD, headerCredit))
        return externalList
    }

    /**
     * Returns the wrapper's j() list after passing it to sortMovementsList; the same reference is
     * returned, so any in-place ordering done there is what getWrappedMovementList groups.
     */
    private fun prepareMovementList(response: TreMovementsWrapper?): List<TreMovement?>? {
        val list = response?.j()
        mViewModel?.sortMovementsList(list)
        return list
    }

    /**
     * CURRENT fills currentAdapter with the ALL filter, swaps currentMovements with noMovements
     * and always hides lastMovements. LAST only fills lastAdapter; its list stays as it is until
     * the value tap, and noMovements appears only when the current list is not visible.
     */
    private fun sendItemsToAdapter(period: TreMovementPeriod) {
        when (period) {
            TreMovementPeriod.CURRENT -> {
                when {
                    currentResultList != null && currentResultList!!.isNotEmpty() -> {
                        currentAdapter.setItems(filterBy(Filter.ALL, currentMovementList, currentResultList
                                ?: return))
                        binding.currentMovements.switchVisibility(binding.noMovements)
                    }
                    else -> binding.noMovements.switchVisibility(binding.currentMovements)
                }
                binding.lastMovements.visibility = View.GONE
            }
            TreMovementPeriod.LAST -> {
                when {
                    lastResultList != null && lastResultList!!.isNotEmpty() -> lastAdapter.setItems(filterBy(Filter.ALL, lastMovementList, lastResultList
                            ?: return))
                    else -> if (binding.currentMovements.visibility != View.VISIBLE) binding.noMovements.switchVisibility(binding.lastMovements)
                }
            }
        }
    }

    private fun setupViews() {
        // Both month ranges come from the view model's timestamp; the previous month is
        // monthOffset(-1) of it, and each bound is formatted in the current locale.
        val locale = LocaleHelper.getCurrentLocale(archBaseActivity)
        val thisMonthCalendar = mViewModel?.retrieveCurrentTimeStamp()
        val lastMonthCalendar = thisMonthCalendar?.monthOffset(-1)
        val fromT = thisMonthCalendar?.getStartDateOfMontghAsString(locale, SERVICE_DATE_PATTERN)
        val toT = thisMonthCalendar?.getEndDateOfMontghAsString(locale, SERVICE_DATE_PATTERN)
        thisMonth = Pair(fromT, toT)
        val fromL = lastMonthCalendar?.getStartDateOfMontghAsString(locale, SERVICE_DATE_PATTERN)
        val toL = lastMonthCalendar?.getEndDateOfMontghAsString(locale, SERVICE_DATE_PATTERN)
        lastMonth = Pair(fromL, toL)
        binding.creditHeader.setValue(thisMonthCalendar?.getMonthAsString(locale, -1))
        // Each RecyclerView gets its own adapter, and a StickyCustomDecorator built on that same
        // adapter.
        currentAdapter.setListener(changerCurrentListener)
        lastAdapter.setListener(changerLastListener)
        binding.currentMovements.adapter = currentAdapter
        binding.currentMovements.layoutManager = LinearLayoutManager(archBaseActivity)
        binding.currentMovements.addItemDecoration(StickyCustomDecorator(currentAdapter))
        binding.lastMovements.adapter = lastAdapter
        binding.lastMovements.layoutManager = LinearLayoutManager(archBaseActivity)
        binding.lastMovements.addItemDecoration(StickyCustomDecorator(lastAdapter))

        // Label taps go through changerCurrentListener and value taps through changerLastListener;
        // both end in changeAspectListener, which branches on the tapped view's id.
        binding.creditHeader.label.setOnClickListener { changerCurrentListener.updateView(it, binding) }
        binding.creditHeader.value.setOnClickListener { changerLastListener.updateView(it, binding) }
    }

    /**
     * Assigned in setupListeners, which onViewCreated calls before setupViews reads them.
     */
    private lateinit var changerCurrentListener: ButtonViewChangerListener
    private lateinit var changerLastListener: ButtonViewChangerListener

    override fun onDestroyView() {
        super.onDestroyView()
    }

}

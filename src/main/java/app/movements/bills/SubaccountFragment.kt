/*
 * Shows a line's sub-account credits in a vertical list, with a built standard-credit row placed
 * first. The injected factory must be set before onAttachInit creates the MovementsViewModel.
 * onCreateView then creates the binding and adapter, and onViewCreated attaches the adapter and
 * subscribes to the view model's line LiveData. Each non-null line it emits sets mainContent
 * visibility and binding.creditZero, then rebuilds the adapter list. If viewModel is still null
 * when onViewCreated runs, the safe call in observeViewModel never subscribes.
 */
package app.movements.bills

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseFragment2
import app.credit.CreditSubaccountAdapter
import app.databinding.FragmentCreditSubaccountBindingBase
import app.di2.DaggerManager
import app.model2.Line
import app.model2.LineSubAccount
import app.viewmodel2.ViewModelFactory
import it.wind.valvoNix.R
import javax.inject.Inject
import movements.MovementsViewModel

class SubaccountFragment : BaseFragment2() {

    @Inject
    lateinit var mViewModelFactory: ViewModelFactory

    /**
     * Nullable, so observeViewModel quietly skips subscribing until onAttachInit has assigned it.
     */
    var viewModel: MovementsViewModel? = null
    lateinit var binding: FragmentCreditSubaccountBindingBase
    lateinit var adapter: CreditSubaccountAdapter

    /**
     * Does nothing when the line, its lineSubAccountValue or its subAccountItems is null or empty,
     * so the adapter keeps whatever it showed before.
     */
    fun insertCreditItem(line: Line?) {
        if (line?.lineSubAccountValue != null) {
            if (!line.lineSubAccountValue?.subAccountItems.isNullOrEmpty()) {
                // A mutable copy is built so the inserted row goes into this list and not into the
                // model's subAccountItems.
                val modifiableList: MutableList<LineSubAccount> =
                    line.lineSubAccountValue?.subAccountItems?.toMutableList() ?: ArrayList()
                // The standard credit is shown as the first entry of the list
                val standardCredit = LineSubAccount().apply {
                    subAccountTitle = resources.getString(R.string.subaccount_standard_credit)
                    // A missing standard credit is shown as 0.0.
                    subAccountCredit = line.lineSubAccountValue?.standardCredit ?: 0.0
                    limitation = false
                }
                // For items [A, B] with standardCredit 5.0, the adapter receives [standard 5.0, A,
                // B].
                modifiableList.add(0, standardCredit)
                // The observer sets binding.creditZero before calling this method; a null value is
                // passed as false.
                adapter.setData(modifiableList, binding.creditZero ?: false)
            }
        }
    }

    fun setupRecyclerView() {
        binding.recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        binding.recyclerView.adapter = adapter
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentCreditSubaccountBindingBase.inflate(inflater, container, false)
        // Created here so it exists before setupRecyclerView runs in onViewCreated, because a
        // lateinit read would throw before then.
        adapter = CreditSubaccountAdapter(requireContext())
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter is attached before the observer starts, since each emission pushes data into
        // it.
        setupRecyclerView()
        setupObservers()
        observeViewModel()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser && isResumed) {
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    fun onVisibilityChanged(visible: Boolean) {}

    fun setupObservers() {}

    fun observeViewModel() {
        // Observing with viewLifecycleOwner stops updates after onDestroyView, so the binding is
        // not touched once the view is gone.
        viewModel?.getLineLiveData(context)?.observe(viewLifecycleOwner) { line ->
            if (line != null) {
                // True only when standardCredit is exactly 0.0; a null credit or null
                // lineSubAccountValue gives false.
                val creditZero = line.lineSubAccountValue?.standardCredit == 0.0
                if (line.hasLineSubAccountList()) {
                    binding.line = line
                    binding.mainContent.visibility = View.VISIBLE
                } else {
                    binding.mainContent.visibility = View.GONE
                }
                // Set before insertCreditItem, which reads it back from the binding.
                binding.creditZero = creditZero
                onVisibilityChanged(creditZero)
                insertCreditItem(line)
            }
        }
    }

    override fun injectDependencies2() {
        DaggerManager.getInstance().getSupportComponent().injectSubaccountFragment(this)
    }

    override fun onAttachInit() {
        // Passing this scopes the view model to this fragment, so it survives view re-creation.
        viewModel = ViewModelProvider(this, mViewModelFactory).get(MovementsViewModel::class.java)
    }
}

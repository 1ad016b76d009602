/*
 * Shows the current line's standard credit and sub-accounts in a RecyclerView bound through a
 * data-binding layout. onCreateView inflates the binding and creates the adapter, and
 * onViewCreated attaches both and draws the line once. The line is read from the view model's
 * currentLine at that moment and is not observed afterwards.
 */
package it.wind.valvoNix.flows.myline.selsanex.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.credit.CreditSubaccountAdapter
import app.databinding.FragmentCreditSubaccountBindingBase
import app.model2.Line
import app.model2.LineSubAccount
import it.wind.valvoNix.R
import it.wind.valvoNix.arch.WindFragment
import it.wind.valvoNix.arch.dagger.DaggerManager
import it.wind.valvoNix.flows.myline.selsanex.viewmodel.MovementsViewModel
import it.wind.valvoNix.flows.myline.selsanex.viewmodel.factory.MovementsViewModelFactory
import javax.inject.Inject

/**
 * The credit tab of the movements: the line's standard credit followed by its sub-accounts
 * (limited ones can be expanded). The page stays hidden when the line has no sub-accounts.
 */
class CreditSubAccountFragment : WindFragment() {

    @JvmField
    @Inject
    var mViewModelFactory: MovementsViewModelFactory? = null

    /**
     * Nullable; while it or its current line is null, onViewCreated draws nothing.
     */
    private var mViewModel: MovementsViewModel? = null

    lateinit var binding: FragmentCreditSubaccountBindingBase
    lateinit var adapter: CreditSubaccountAdapter

    override fun injectDependencies() {
        DaggerManager.getInstance().selsaNexPSD2Component.inject(this)
    }

    override fun bindViewModel() {
        mViewModel = ViewModelProviders.of(this, mViewModelFactory).get(MovementsViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentCreditSubaccountBindingBase.inflate(inflater, container, false)
        adapter = CreditSubaccountAdapter(requireContext())
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        binding.recyclerView.adapter = adapter
        // A single read of the line, so the rows reflect the line as it was when the view was
        // created.
        mViewModel?.currentLine?.let { showLine(it) }
    }

    private fun showLine(line: Line) {
        // True only for exactly 0.0; a missing amount gives false.
        val creditZero = line.lineSubAccountValue?.standardCredit == 0.0
        // The main content and the binding's line are set only when the line reports a sub-account
        // list; otherwise the block is hidden.
        if (line.hasLineSubAccountList()) {
            binding.line = line
            binding.mainContent.visibility = View.VISIBLE
        } else {
            binding.mainContent.visibility = View.GONE
        }
        // The zero-credit flag goes to both the binding and the adapter, so the header and the
        // rows agree.
        binding.creditZero = creditZero
        val subAccounts = line.lineSubAccountValue?.subAccountItems
        // With no sub-account items the adapter receives no data at all, not even the standard
        // credit row.
        if (!subAccounts.isNullOrEmpty()) {
            // A copy, so the standard credit row leaves the line's own list untouched.
            val rows: MutableList<LineSubAccount> = subAccounts.toMutableList()
            // The standard credit is placed first, is 0.0 when the amount is missing and is marked
            // as not limited.
            rows.add(0, LineSubAccount().apply {
                subAccountTitle = resources.getString(R.string.subaccount_standard_credit)
                subAccountCredit = line.lineSubAccountValue?.standardCredit ?: 0.0
                limitation = false
            })
            adapter.setData(rows, creditZero)
        }
    }
}

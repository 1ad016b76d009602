/*
 * Shows the line's installment details and the SIM expiration date, and reloads them from
 * InstallmentViewModel each time the view is created. onAttachInit builds the view model from the
 * injected factory, so it must run before onViewCreated. onViewCreated then asks for a reload and
 * subscribes to the view model's windStatus and installment LiveData. Each value they emit is
 * written into the InstallmentBinding views, which exist only between onCreateView and
 * onDestroyView. Failures are passed back to the view model's postError.
 */
package app.dashboard3

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import app.base.BaseFragment2
import app.databinding.InstallmentBinding
import app.di2.DaggerManager
import app.installment.InstallmentViewModel
import app.installment2.InstallmentViewModelFactory
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator
import app.textkeys.DateTimeHelper
import app.textkeys.TextHelper
import app.util.getViewLifecycleOwnerOrNull
import app.util.isPendingAuthorization2
import firebase.Failure
import firebase.Success
import javax.inject.Inject

class DashboardFragment : BaseFragment2() {

    /**
     * Holds the inflated views only while the view exists, and is cleared in onDestroyView so the
     * fragment does not keep the old view hierarchy.
     */
    private var _binding: InstallmentBinding? = null
    /**
     * Throws if read outside the span from onCreateView to onDestroyView. The observers below use
     * it only while the view lifecycle owner is active.
     */
    private val binding get() = _binding!!

    @Inject
    lateinit var mViewModelFactory: InstallmentViewModelFactory

    /**
     * Set in onAttachInit. Reading it before then throws UninitializedPropertyAccessException.
     */
    private lateinit var mViewModel: InstallmentViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {

        _binding = InstallmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The reload is asked for before observing. LiveData hands its latest value to a newly
        // added observer once that observer is active, so a result set by the reload still reaches
        // the views.
        refresh()
        observeViewModel()
    }

    private fun refresh() {
        mViewModel.reload()
    }

    private fun observeViewModel() {

        // Without a view lifecycle owner there are no views to fill, so nothing is observed.
        val owner = getViewLifecycleOwnerOrNull() ?: return

        // Removing this owner's earlier observers means each emission is handled only once if this
        // method runs again.
        mViewModel.windStatus.removeObservers(owner)
        mViewModel.windStatus.observe(owner) {

            // A status for which isPendingAuthorization2 is true leaves the expiration field
            // unchanged.
            if (it.isPendingAuthorization2()) {
                return@observe
            }

            val expirationDate = it.simCard?.expirationDate

            // A null or empty date leaves the field as it was, so an earlier value is not cleared.
            if (!expirationDate.isNullOrEmpty()) {

                // Reorders the date from year-month-day to day/month/year for display.
                val displayExpirationDate = DateTimeHelper.convertDateFormat(
                    expirationDate,
                    "yyyy-MM-dd",
                    "dd/MM/yyyy"
                )

                binding.deactivationSimDateValue.setText(displayExpirationDate)
                binding.deactivationSimDateValue.visibility = View.VISIBLE
                binding.deactivationSimDateValue.visibility = View.VISIBLE
            }
        }

        mViewModel.installment.removeObservers(owner)
        mViewModel.installment.observe(owner) {

            when (it) {
                is Success -> {

                    // A Success with null data changes nothing on screen.
                    it.data?.run {

                        val offerNumber = offerName
                        binding.offerNameValue.text = offerNumber

                        val easyPayActivation = easyPayActivation
                        val displayEasyPayActivation = DateTimeHelper.convertDateFormat(
                            easyPayActivation,
                            "yyyy-MM-dd",
                            "dd/MM/yyyy"
                        )
                        binding.activationDateValue.text = displayEasyPayActivation

                        val tiedEndDate = tiedEndDate
                        val displayTiedEndDate = DateTimeHelper.convertDateFormat(
                            tiedEndDate,
                            "yyyy-MM-dd",
                            "dd/MM/yyyy"
                        )
                        binding.deactivationDateValue.text = displayTiedEndDate

                        val totalAmount = totalAmount
                        // A missing amount is shown as a zero euro amount rather than left blank.
                        val displayTotalAmount = totalAmount ?: 0.0
                        binding.activationCostValue.text =
                            TextHelper.formatEuro(displayTotalAmount)

                        val monthlyAmount = monthlyAmount
                        val displayMonthlyAmount = monthlyAmount ?: 0.0
                        binding.monthlyRateValue.text = TextHelper.formatEuro(displayMonthlyAmount)

                        val paymentRoyalties = paymentRoyalties
                        // A missing count shows a dash instead of a number.
                        val displayPaymentRoyalties = paymentRoyalties?.toString() ?: "-"
                        binding.missingInstallmentValue.text = displayPaymentRoyalties
                    }
                }

                is Failure -> {
                    // requireContext throws if the fragment is detached. This observer runs only
                    // while the view is alive, and a context exists then.
                    mViewModel.postError(requireContext(), it)
                }

                else -> {}
            }
        }
    }

    override fun injectDependencies2() {
        DaggerManager.getInstance().settingsComponent.inject(this)
    }

    override fun onBackPressed2(): Boolean {
        mViewModel.navigateTo(RootCoordinator.Route.DASHBOARD)
        return true
    }

    override fun onAttachInit() {
        // The view model is scoped to this fragment, so the same instance is returned for this
        // fragment across configuration changes.
        mViewModel = ViewModelProvider(this, mViewModelFactory)[InstallmentViewModel::class.java]
    }

}

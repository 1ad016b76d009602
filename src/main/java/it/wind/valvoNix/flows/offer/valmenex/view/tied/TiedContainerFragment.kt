/*
 * Runs a four-step flow inside a child container, with a step header above it. `onCreate` copies
 * the offer selection from `OffersViewModel` into `TiedViewModel`. Both view models must already
 * be bound by then. `setupObservers` then pushes step (1, 0) into `goToStep`, and each later step
 * pair posted there goes through `navigateToTiedStep`, which maps it to a content fragment, and
 * then `navigateTiedElement`, which swaps that fragment into the container. Back presses go first
 * to the visible child and then to the child back stack, before falling through to the host.
 */
package it.wind.valvoNix.flows.offer.valmenex.view.tied

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import it.wind.valvoNix.R
import it.wind.valvoNix.arch.WindFragment
import it.wind.valvoNix.arch.dagger.DaggerManager
import it.wind.valvoNix.flows.offer.valmenex.view.tied.view.ActivationCostTiedFragment
import it.wind.valvoNix.flows.offer.valmenex.view.tied.view.BaseContentTiedFragment
import it.wind.valvoNix.flows.offer.valmenex.view.tied.view.BasePaymentTiedFragment
import it.wind.valvoNix.flows.offer.valmenex.view.tied.view.ContractConditionContentTiedFragment
import it.wind.valvoNix.flows.offer.valmenex.view.tied.view.CreateNewCdFContentTiedFragment
import it.wind.valvoNix.flows.offer.valmenex.view.tied.view.EditCdFContentTiedFragment
import it.wind.valvoNix.flows.offer.valmenex.view.tied.view.SelectSavedPaymentMethodContentTiedFragment
import it.wind.valvoNix.flows.offer.valmenex.view.tied.view.ThankYouPageContentTiedFragment
import it.wind.valvoNix.flows.offer.valmenex.viewmodel.isTryAndBuy
import it.wind.valvoNix.flows.offer.valmenex.viewmodel.OffersViewModel
import it.wind.valvoNix.flows.offer.valmenex.viewmodel.TiedViewModel
import it.wind.valvoNix.flows.offer.valmenex.viewmodel.factory.OffersViewModelFactory
import it.wind.valvoNix.helpers.debug.LoggerHelper
import it.wind.valvoNix.helpers.extensions.Extensions
import javax.inject.Inject

class TiedContainerFragment : WindFragment() {

    /**
     * Injected by `injectDependencies`. It must be set before `bindViewModel` runs, because it is
     * a lateinit property and reading it earlier throws.
     */
    @Inject
    lateinit var mViewModelFactory: OffersViewModelFactory

    private lateinit var mOfferViewModel: OffersViewModel
    private lateinit var mTiedViewModel: TiedViewModel

    /**
     * Bound in `findViews`. It is updated by the `currentStep` observer and hidden when step 4
     * opens.
     */
    private lateinit var mStepHeaderView: StepHeaderView

    companion object {
        private const val TAG = "TiedContainerFragment"
        /**
         * `TAG` is used with `Log.e`, while this fully qualified class name is passed to
         * `LoggerHelper`.
         */
        private val LOG_TAG: String = TiedContainerFragment::class.java.name

        /**
         * The bundle may be null, and it is stored unchanged as the fragment's arguments.
         */
        fun newInstance(bundle: Bundle?): TiedContainerFragment {
            val fragment = TiedContainerFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun injectDependencies() {
        val component = DaggerManager.getInstance().valmeNexComponent
        component.inject(this)
    }

    override fun bindViewModel() {
        // Both view models come from the same factory and are scoped to this fragment, so they
        // live exactly as long as it does.
        mOfferViewModel = ViewModelProviders.of(this, mViewModelFactory)[OffersViewModel::class.java]
        mTiedViewModel = ViewModelProviders.of(this, mViewModelFactory)[TiedViewModel::class.java]
    }

    /**
     * Returns true when the press was consumed here. With two back-stack entries and a top child
     * that does not consume the press, one entry is popped and the result is true. With one or
     * zero entries, the result is false so the host can handle the press.
     */
    override fun onBackPressed(): Boolean {
        val backStackEntryCount = childFragmentManager.backStackEntryCount
        if (backStackEntryCount > 0) {
            val fragments: List<Fragment> = childFragmentManager.fragments
            // The child added most recently is last in `fragments`, so it is treated as the
            // visible step.
            val lastFragment = fragments[childFragmentManager.fragments.size - 1]
            // A `BaseContentTiedFragment` gets the first chance at the press. Any other fragment
            // type goes straight to back-stack handling.
            if (lastFragment !is BaseContentTiedFragment || !lastFragment.onBackPressed()) {
                if (backStackEntryCount <= 1) {
                    return false
                } else {
                    childFragmentManager.popBackStack()
                    return true
                }
            }
            return true
        }
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Every field is copied by reading `OffersViewModel`. Any throw, such as from a null
        // `offerTiedChangeOrderCheckResponse`, is logged, and all assignments after the failing
        // one are skipped.
        try {
            mTiedViewModel.ropzToAdd = mOfferViewModel.ropzTied
            mTiedViewModel.ropzToRemove = mOfferViewModel.tiedOutOrders
            mTiedViewModel.campaignCodeTied = mOfferViewModel.campaignCodeTied
            mTiedViewModel.amountTiedOffer = mOfferViewModel.amountTiedOffer
            mTiedViewModel.parametricTied = mOfferViewModel.offerTiedChangeOrderCheckResponse.offer.parametricTied
            mTiedViewModel.tryAndBuy = mOfferViewModel.offerTiedChangeOrderCheckResponse.offer.isTryAndBuy()
            mTiedViewModel.offerNameTied = mOfferViewModel.offerNameTied
            mTiedViewModel.selectedCategoryId = mOfferViewModel.selectedCategoryId
            mTiedViewModel.selectedCategoryTitle = mOfferViewModel.selectedCategoryTitle
            mTiedViewModel.selectedSubcategoryId = mOfferViewModel.selectedSubcategoryId
            mTiedViewModel.selectedSubcategoryTitle = mOfferViewModel.selectedSubcategoryTitle
            mTiedViewModel.actionTrackingValue = mOfferViewModel.actionTrackingValue
            mTiedViewModel.actionParamTrackingValue = mOfferViewModel.actionParamTrackingValue
            mTiedViewModel.orphanTied = mOfferViewModel.isOrphan

            // This runs after `parametricTied` is copied, so it overrides the copied value. The
            // safe call skips it when `parametricTied` is null.
            mTiedViewModel.parametricTied?.vincoloCb = "24"

        } catch (t: Throwable) {
            Log.e(TAG, "onCreate: ", t)
        }

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_tied_container,
                container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        findViews(view)
        setupViews()
        // Observers are registered last, because the first step they trigger needs
        // `mStepHeaderView` to be bound already.
        setupObservers()
    }

    private fun findViews(rootView: View) {
        mStepHeaderView = rootView.findViewById(R.id.stepHeaderView)
    }

    private fun setupViews() {
    }

    /**
     * Uses the fragment tag as the back-stack entry name, so the same step can later be found
     * again by that name.
     */
    private fun navigateTiedElement(fragment: Fragment?, addFragmentToBackStack: Boolean, fragmentTag: String?) {

        // A null fragment comes from an unknown step or sub-step, and in that case no transaction
        // is made.
        if (fragment == null)
            return

        val fragmentInBackStack = childFragmentManager.findFragmentByTag(fragmentTag)
        if (fragmentInBackStack == null) {
            val transaction: FragmentTransaction = childFragmentManager.beginTransaction()
            transaction.replace(R.id.navigation_tied_container, fragment, fragmentTag)
            if (addFragmentToBackStack) {
                transaction.addToBackStack(fragmentTag)
            }
            try {
                // `commit` throws `IllegalStateException` after the state has been saved. The
                // transaction is then dropped and only logged.
                transaction.commit()
            } catch (e: IllegalStateException) {
                LoggerHelper.windLog(LOG_TAG, e)
            }
        } else {

            // Any new arguments are copied onto the fragment that already exists, but that
            // instance is removed and replaced below.
            val arguments = fragment.arguments
            if (arguments != null) {
                fragmentInBackStack.arguments = arguments
            }

            // Flag 0 pops every entry above the one named `fragmentTag` and keeps that entry. The
            // next call then pops it too. These pops are queued ahead of the replace, so the step
            // reopens as a fresh instance on top of the earlier entries.
            childFragmentManager.popBackStack(fragmentTag, 0)
            childFragmentManager.popBackStack()

            val transaction: FragmentTransaction = childFragmentManager.beginTransaction()
            transaction.replace(R.id.navigation_tied_container, fragment, fragmentTag)
            if (addFragmentToBackStack) {
                transaction.addToBackStack(fragmentTag)
            }
            try {
                transaction.commit()
            } catch (e: IllegalStateException) {
                LoggerHelper.windLog(LOG_TAG, e)
            }
        }
    }

    /**
     * `step` follows the flow constants at the end of the file. Only step 1 reads `subStep`.
     */
    private fun navigateToTiedStep(step: Int, subStep: Int) {

        var fragment: BaseContentTiedFragment?
        var fragmentTag: String? = null
        val addFragmentToBackstack: Boolean

        when (step) {
            1 -> {
                var actualSubStep = subStep

                // Sub-step 0 means "choose automatically". For example, (1, 0) with a saved
                // payment method resolves to sub-step 1, which shows the saved-method list, and
                // without one it resolves to 2.
                if (actualSubStep == 0) {
                    actualSubStep = if (mOfferViewModel.hasTiedPaymentMethod()) {
                        1
                    } else {
                        2
                    }
                }

                var paymentFragment: BasePaymentTiedFragment? = null

                when (actualSubStep) {

                    1 -> paymentFragment = SelectSavedPaymentMethodContentTiedFragment.newInstance()

                    2 -> paymentFragment = CreateNewCdFContentTiedFragment.newInstance()

                    3 -> paymentFragment = EditCdFContentTiedFragment.newInstance()

                }

                // The tag is the fragment's simple class name. It is set only when the sub-step is
                // 1, 2 or 3.
                if (paymentFragment != null) {
                    fragment = paymentFragment
                    fragmentTag = fragment.javaClass.simpleName
                }

                // For any other sub-step, this leaves `fragment` null, so `navigateTiedElement`
                // does nothing.
                fragment = paymentFragment
                addFragmentToBackstack = true

            }

            2 -> {
                fragment = ActivationCostTiedFragment.newInstance()
                fragmentTag = fragment.javaClass.simpleName
                addFragmentToBackstack = true

            }

            3 -> {
                fragment = ContractConditionContentTiedFragment.newInstance()
                fragmentTag = fragment.javaClass.simpleName
                addFragmentToBackstack = true

            }

            4 -> {
                fragment = ThankYouPageContentTiedFragment.newInstance()
                fragmentTag = fragment.javaClass.simpleName
                addFragmentToBackstack = true
                // The header is hidden only when the final page opens.
                Extensions.gone(mStepHeaderView)
            }

            else -> {
                // Any other step value, including the default 0 or 999 if it arrived here,
                // performs no navigation.
                fragment = null
                addFragmentToBackstack = false

            }
        }

        navigateTiedElement(fragment, addFragmentToBackstack, fragmentTag)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun setupObservers() {
        // A pair holds the step number first and the sub-step second.
        mTiedViewModel.goToStep.observe(viewLifecycleOwner, object : Observer<Pair<Int, Int>> {
            override fun onChanged(m: Pair<Int, Int>) {
                // step 999 leaves the tied flow
                if (999 == m.first) {
                    // `archBaseActivity` may be null, and in that case the exit is skipped.
                    archBaseActivity?.goBackSkipFragmentContent()
                } else {
                    navigateToTiedStep(m.first, m.second)
                }
            }
        })

        // A pair holds the header step number first and its title second.
        mTiedViewModel.currentStep.observe(viewLifecycleOwner, object : Observer<Pair<Int, String>> {
            override fun onChanged(m: Pair<Int, String>) {
                mStepHeaderView.setCurrentStep(m.first)
                mStepHeaderView.setCurrentTitle(m.second)
            }
        })

        // Posted after both observers exist, so the first navigation goes through the same path as
        // every later step. LiveData delivers it once the view lifecycle is at least started.
        mTiedViewModel.goToStep.value = Pair(1, 0)
    }

}

/**
 * Steps in the flow
 */
const val INDETERMINATE = 0
/**
 * Values 1 to 4 match the `when` branches of `navigateToTiedStep`, and 999 matches the exit check
 * in the `goToStep` observer.
 */
const val CONTRACT_PROPOSAL = 1
const val ACTIVATION_COST = 2
const val CONTRACT_CONDITION = 3
const val TY_PAGE = 4
const val EXIT_FROM_TIED = 999

/* Step 2 Ratio */
const val CHOOSE_PAYMENT_METHOD = 1
/**
 * These match sub-steps 2 and 3 in step 1 of `navigateToTiedStep`, and `CHOOSE_PAYMENT_METHOD`
 * matches sub-step 1.
 */
const val CHOOSE_PAYMENT_NEW_CDF = 2
const val CHOOSE_PAYMENT_EDIT_CDF = 3

/* Step 2 Ratio Subfolder fragments*/
const val CHOOSE_SAVED_PAYMENT_SELECT = 1

/*
 * Activates the always-on top-up for the campaign code passed in the arguments, paying with the
 * card the view model already has or with one typed into the card widget. After the view is
 * created, the view model's network map is set and the expiry spinners are filled from its month
 * and year lists. The button runs activate, which completes the view model's AutorefillData and
 * asks for activation. The answer arrives on alwaysTopupResponse: success goes to the dashboard,
 * failure shows a one-button error, and both hide the progress and clear the response.
 */
package it.wind.valvoNix.flows.offer.valmenex.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Spinner

import androidx.lifecycle.ViewModelProviders

import app.topup4.CardNetwork
import app.topup4.CreditCard
import firebase.Failure
import firebase.Success
import it.wind.valvoNix.R
import it.wind.valvoNix.arch.WindFragment
import it.wind.valvoNix.arch.dagger.DaggerManager
import it.wind.valvoNix.databinding.LayoutAutorefillOfferDetailBinding
import it.wind.valvoNix.flows.offer.valmenex.viewmodel.OffersViewModel
import it.wind.valvoNix.flows.offer.valmenex.viewmodel.factory.OffersViewModelFactory

import javax.inject.Inject

/**
 * The autorefill (always-on top-up) offer: the offer held by the view model (OffersViewModel.offer)
 * shown through layout_autorefill_offer_detail, the card it is charged on and the activation of the
 * campaign given in the arguments. The chosen amounts, card and expiry are kept in the view
 * model's AutorefillData, which the activation request is built from.
 */
class AutorefillOfferDetailFragment : WindFragment() {

    /**
     * The ValmeNex component called in injectDependencies fills this field, and bindViewModel
     * reads it.
     */
    @Inject
    lateinit var mViewModelFactory: OffersViewModelFactory

    lateinit var mViewModel: OffersViewModel

    private lateinit var binding: LayoutAutorefillOfferDetailBinding

    companion object {
        const val EXTRA_CAMPAIGN_CODE = "EXTRA_CAMPAIGN_CODE"

        /**
         * The campaign code may be null; activate then passes null on to activateAlwaysOn.
         */
        @JvmStatic
        fun newInstance(campaignCode: String?): AutorefillOfferDetailFragment = AutorefillOfferDetailFragment().apply {
            arguments = Bundle().apply { putString(EXTRA_CAMPAIGN_CODE, campaignCode) }
        }
    }

    override fun injectDependencies() {
        DaggerManager.getInstance().getValmeNexComponent().inject(this)
    }

    override fun bindViewModel() {
        mViewModel = ViewModelProviders.of(this, mViewModelFactory).get(OffersViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = LayoutAutorefillOfferDetailBinding.inflate(inflater, container, false)
        // The lifecycle owner lets LiveData expressions in the layout update while the view is
        // alive.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = mViewModel
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mViewModel.setNetworkMap(requireContext())

        val card = binding.creditCardWidget
        fillSpinner(card.newCreditCardMonth, mViewModel.evaluateMonths())
        fillSpinner(card.newCreditCardYear, mViewModel.evaluateYears())

        binding.button.setOnClickListener { activate() }

        // Observed with viewLifecycleOwner, so the observer is removed when the view is destroyed.
        // Any state other than Success or Failure is ignored.
        mViewModel.alwaysTopupResponse.observe(viewLifecycleOwner) { response ->
            when (response) {
                is Success -> {
                    mViewModel.hideProgress()
                    mViewModel.cleanAlwaysTopupResponse()
                    mViewModel.goTo(it.wind.valvoNix.arch.rootcoordinator.RootCoordinator.Route.DASHBOARD)
                }
                is Failure -> {
                    mViewModel.hideProgress()
                    mViewModel.postErrorOneButton(context, response, getString(R.string.offer_button_ok_dialog), null)
                    mViewModel.cleanAlwaysTopupResponse()
                }
                else -> {}
            }
        }
    }

    /**
     * The platform dropdown item layout serves both the closed spinner and its list, and the
     * spinner starts on the first value.
     */
    private fun fillSpinner(spinner: Spinner, values: List<String>) {
        spinner.adapter = ArrayAdapter(requireContext(), android.R.layout.simple_spinner_dropdown_item, values)
    }

    /**
     * Copies the card typed in the widget into the autorefill data and, when it is complete and of
     * an accepted network, asks for the activation.
     */
    private fun activate() {
        val card = binding.creditCardWidget
        val data = mViewModel.autorefillData
        // A card the view model already has is kept as it is, and only without one is the typed
        // card copied in. Spaces are stripped from the number, so "4111 1111" becomes "41111111",
        // before the network is inferred from it.
        if (!mViewModel.hasCreditCard()) {
            val pan = card.newCreditCardNumber.text.toString().replace(" ", "")
            data.mCreditCard = CreditCard().apply {
                this.pan = pan
                holderName = card.newCreditCardHolder.text.toString().trim()
                network = CardNetwork.fromCardNumber(pan)
            }
            // as? String leaves the month or year null when the spinner has no selected item.
            data.monthSelected = card.newCreditCardMonth.selectedItem as? String
            data.yearsSelected = card.newCreditCardYear.selectedItem as? String
        }
        // hasValidCreditCardInfo returns a nullable Boolean, so null counts as invalid here just
        // like false. Either check failing gives the same generic error, and no request is sent.
        if (mViewModel.hasValidCreditCardInfo() != true || !mViewModel.checkIfNetworkIsValid()) {
            mViewModel.showErrorDialog(getString(R.string.generic_error))
            return
        }
        // The progress shown here is hidden by the alwaysTopupResponse observer on both success
        // and failure.
        mViewModel.showProgress()
        mViewModel.activateAlwaysOn(arguments?.getString(EXTRA_CAMPAIGN_CODE))
    }
}

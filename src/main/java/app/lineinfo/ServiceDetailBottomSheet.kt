/*
 * Shows the details of one line service in a bottom sheet and lets the user ask for it to be
 * deactivated. The caller builds the sheet with newInstance, which stores the status name in the
 * arguments, and initViews reads it back into the status field. After the view is inflated, the
 * view model's detail item and offer streams fill the labels. The deactivate button starts a
 * change order whose result is observed once and may be passed to the caller through resultData.
 */
package app.lineinfo

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import app.base.BaseBottomSheetFragment
import app.category.LineInfoDetailItem
import app.databinding.ServiceDetailBottomSheetBinding
import app.di2.DaggerManager
import app.log.AppLog
import app.model7.ServiceStatus
import app.repository.SingleLiveEvent
import app.textkeys.TextHelper
import app.util.isResponseError
import app.util.setVisibleOrGone
import firebase.Failure
import firebase.Success
import it.wind.valvoNix.R
import javax.inject.Inject
import lineinfo.factory.ServiceDetailViewModelFactory
import lineinfo.viewmodel.CurrentOfferViewModel

class ServiceDetailBottomSheet : BaseBottomSheetFragment() {

    companion object {
        const val TAG = "ServiceDetailBottomSheetFragment"
        /**
         * newInstance stores the ServiceStatus name under this key, and initViews parses it with
         * valueOf, so the value must be an enum constant name.
         */
        const val STATUS_ARG_KEY = "OPTION_STATUS"

        @JvmStatic
        fun newInstance(status: ServiceStatus): ServiceDetailBottomSheet {
            val fragment = ServiceDetailBottomSheet()

            val currentState = Bundle().apply {
                putString(STATUS_ARG_KEY, status.name)
            }
            fragment.arguments = currentState

            return fragment
        }

    }

    private lateinit var mViewModel: CurrentOfferViewModel

    @Inject
    lateinit var mViewModelFactory: ServiceDetailViewModelFactory
    private lateinit var binding: ServiceDetailBottomSheetBinding

    /**
     * The caller assigns this and it receives the businessCodeMessage of a successful change
     * order; if it is left null, the message is dropped by the safe call.
     */
    var resultData: SingleLiveEvent<String>? = null
    /**
     * Defaults to NONE, which hides the status label in observeViewModel.
     */
    private var status: ServiceStatus = ServiceStatus.NONE

    /**
     * Holds the last item from detailItemLiveData; requestChange sends it and ignores results
     * while it is null.
     */
    private var serviceDetail: LineInfoDetailItem? = null

    /**
     * Only INACTIVE maps to the deactivated text; every other status, NONE included, gets the
     * activated text.
     */
    private fun getStatusText(status: ServiceStatus): String {
       return when (status) {
            ServiceStatus.INACTIVE -> requireContext().getString(R.string.line_info_vas_status_deactivated)
            else -> requireContext().getString(R.string.line_info_vas_status_actived)
        }
    }

    private fun getStatusIconRes(status: ServiceStatus) : Int {
      return  when (status) {
            ServiceStatus.INACTIVE -> R.drawable.ic_dot_ad1010
            else -> R.drawable.ic_dot_0e6349
        }
    }

    /**
     * An empty date hides both the value and its label; the two description binders below follow
     * the same rule.
     */
    private fun bindHeader(activationDate: String) {
        binding.activationDate.text = activationDate
        binding.activationDate.setVisibleOrGone(activationDate.isNotEmpty())
        binding.activationDateLabel.setVisibleOrGone(activationDate.isNotEmpty())
    }

    private fun bindSubtitle(description: String) {
        binding.longDescription.text = TextHelper.fromHtml(description)
        binding.longDescription.setVisibleOrGone(description.isNotEmpty())
        binding.longDescriptionLabel.setVisibleOrGone(description.isNotEmpty())
    }

    private fun setServiceNoteText(description: String)  {
        binding.shortDescription.text = TextHelper.fromHtml(description)
        binding.shortDescription.setVisibleOrGone(description.isNotEmpty())
        binding.shortDescriptionLabel.setVisibleOrGone(description.isNotEmpty())
    }


    /**
     * The callbacks read the status field when each item arrives, not when the observer is
     * registered.
     */
    private fun observeViewModel() {
        mViewModel.detailItemLiveData.observe(viewLifecycleOwner) { item ->
            serviceDetail = item
            binding.serviceName.text = item.name
            binding.status.text = getStatusText(status)
            binding.status.setCompoundDrawablesWithIntrinsicBounds(getStatusIconRes(status),0,0,0)
            binding.status.setVisibleOrGone(status != ServiceStatus.NONE)
            bindHeader(item.getFormattedActivationDate())
            // This uses the item's own status, not the argument: an item with a deactivate action
            // shows the button only while getStatusEnum returns ACTIVE.
            binding.deactivateBtn.setVisibleOrGone(item.hasDeactivateAction() && item.getStatusEnum() == ServiceStatus.ACTIVE)
        }
        // A null offer leaves both description blocks untouched.
        mViewModel.getOffer().observe(viewLifecycleOwner) {offer ->
            offer?.let {
                setServiceNoteText(it.shortText)
                bindSubtitle(it.longText)
            }
        }
        binding.deactivateBtn.setOnClickListener { requestChange() }
        binding.bottomSheetClose.setOnClickListener { dismiss() }
    }

    private fun requestChange() {
        val data = mViewModel.requestChangeOrder(serviceDetail)
        // Each tap creates a new LiveData, and its observers are removed after the first non-null
        // result so each result is handled once.
        data.observe(viewLifecycleOwner) { res ->
            if (res != null) {
                data.removeObservers(viewLifecycleOwner)
            }
            val detail = serviceDetail ?: return@observe
            // The sheet is dismissed only when isResponseError holds; then a Success with a
            // non-null dataValue is tracked and forwarded, and a Failure goes to postError.
            if (res.isResponseError()) {
                dismiss()
                when (res) {
                    is Success -> {
                        val status = res.data?.dataValue
                        if (status != null) {
                            mViewModel.trackOffersDeactivation(detail.name)
                            resultData?.postValue(status.businessCodeMessage)
                        }
                    }
                    is Failure -> {
                        mViewModel.postError(context, res)
                    }
                }
            }
        }
    }

    private fun requestServiceDetail() {
        mViewModel.trackLineInfoDetail()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Injection must come first because mViewModelFactory is lateinit and is filled by
        // injectLineInfoItem before the provider uses it.
        DaggerManager.getInstance().rechargeComponent.injectLineInfoItem(this)
        mViewModel = ViewModelProvider(this,mViewModelFactory).get(CurrentOfferViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding must be assigned before observeViewModel, which reaches its views.
        binding = ServiceDetailBottomSheetBinding.inflate(inflater,container, false)

        requestServiceDetail()
        observeViewModel()

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun initViews() {
        // Missing arguments fall back to NONE; a name that is not a ServiceStatus constant makes
        // valueOf throw IllegalArgumentException.
        val statusName = arguments?.getString(STATUS_ARG_KEY) ?: ServiceStatus.NONE.name
        AppLog.logWarning(TAG, "Status:${statusName}")
        status = ServiceStatus.valueOf(statusName)
    }
}

package account

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import firebase.Failure
import data.Loading
import firebase.Success
import app.di2.DaggerManager
import app.dialog.WindDialog
import it.wind.valvoNix.R
import java.lang.ref.WeakReference
import account2.AccountViewModel
import viewmodel.PaymentMethodsListViewModel

class PaymentMethodsListFragment : AbstractAccountFragment() {

    private lateinit var mAccountViewModel: AccountViewModel
    private lateinit var mViewModel: PaymentMethodsListViewModel

    private var fromActivate = false
    private var desktopLocked = false

    private var selectedLineId : String? = null

    private val accountItemObserver: (AccountItem?) -> Unit = { item ->
        mAccountViewModel.selectItem(item)
    }

    private val inputDialogListener = object : InputDialog.Listener {
        override fun onShow() {}

        override fun onDismiss() {}

        override fun onConfirm(first: String?, second: String?) {
            // The view model takes the dialog's second value first. A null return means nothing is
            // observed, and only Loading and Success states are acted on.
            mViewModel.submitInput(second, first)?.observe(viewLifecycleOwner, Observer { response ->
                when (response) {
                    is Loading -> showLoading()
                    is Success -> {
                        // The success hook runs before any server message is shown. An empty or
                        // missing message shows nothing.
                        mViewModel.onInputSuccess()
                        response.value?.message?.let { mViewModel.showMessage(it) }
                    }
                }
            })
        }
    }

    private val trafficDetailListener = object : TrafficDetailDialog.Listener {
        override fun onDismiss() {}

        override fun onDeactivate() {
            val message = getString(R.string.account_traffic_detail_deacttivation)
            showTrafficDetailConfirmation(message, false)
        }

        override fun onActivate() {
            val message = getString(R.string.account_traffic_detail_acttivation)
            showTrafficDetailConfirmation(message, true)
        }
    }

    companion object {
        private val CLASS_NAME = PaymentMethodsListFragment::class.java.name
        const val TAG = "PaymentMethodsListFragme"
        const val CONFIRM_DESKTOP_CDF_CHANGE = "DESKTOP_CDF_CHANGE"
        fun className(): String { return CLASS_NAME }
    }

    override fun injectDependencies() = DaggerManager.getInstance().getPaymentComponent().inject(this)

    /**
     * Subscriptions are dropped on every pause. onResume resets the view model state again.
     */
    override fun onPause() {
        super.onPause()
        unSubscribe()
    }

    override fun onResume() {
        super.onResume()
        mViewModel.postResetState()
    }

    override fun getScreenName(): String { return mAccountViewModel.getScenenName() }

    override fun getLayout(): Int = R.layout.fragment_payment_methods_list

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // State is reset before the observers attach, then the card data reload is requested.
        mViewModel.postResetState()
        setObservers()
        mViewModel.reloadAddCreditCardData()
        arguments?.let {
            // If the argument is absent, this stays false. buildList can later turn it off, but
            // never back on.
            fromActivate = it.getBoolean(IS_FROM_ACTIVATE, false)
        }
    }

    override fun onAttachInit() {
        // This view model is scoped to the fragment. The account view model is scoped to the
        // activity, so it is shared with other screens of that activity.
        mViewModel = ViewModelProvider(this, viewModelFactory8).get(PaymentMethodsListViewModel::class.java)
        mAccountViewModel =
            ViewModelProvider(requireActivity(), viewModelFactory12).get(AccountViewModel::class.java)
    }


    override fun resetState() {
    }

    private fun setObservers() {
        mViewModel.trafficDetailLiveData.observe(viewLifecycleOwner, Observer {
            when(val response = it) {
                is Success -> showTrafficDetailDialog(response.value)
            }
        })

        mViewModel.trafficDetailErrorLiveData.observe(viewLifecycleOwner, Observer {
            when(val errorResponse = it) {
                is Failure -> showServiceError(errorResponse, null)
            }
        })

        mViewModel.trafficDetailClrLiveData.observe(viewLifecycleOwner, Observer {
            when(val response = it) {
                is Loading -> changeLoadingVisibility(LoadView.LOAD)
                is Success -> trafficDetActivationResponse(response.value)
            }
        })

        mViewModel.trafficDetailClrErrorLiveData.observe(viewLifecycleOwner, Observer {
            when(val errorResponse = it) {
                is Failure -> showServiceError(errorResponse, null)
            }
        })

        mViewModel.addCreditCardDataLiveData.observe(viewLifecycleOwner, Observer { show ->
            when(show){
               true -> presenter.getPaymentMethodViewModel().retrieveAllCcCdfList()
            }
        })

        // Both this observer and the one further down watch the same list LiveData, so each
        // Success value reaches both.
        presenter.getPaymentMethodViewModel().getCreditCardsListLiveData().observe(viewLifecycleOwner, Observer {
            when(val response = it) {
                is Loading -> changeLoadingVisibility(LoadView.LOAD)
                is Success -> presenter.getPaymentMethodViewModel().getListFitOut(fromActivate)
            }
        })

         presenter.getPaymentMethodViewModel().getCreditCardsListErrorLiveData().observe(viewLifecycleOwner, Observer {
            // A list load failure closes this screen once the error is shown.
            when(val errorResponse = it) {
                is Failure -> showServiceError(errorResponse, null, ::close)
            }
        })

        presenter.getPaymentMethodViewModel().getCreditCardsListLiveData().observe(viewLifecycleOwner, Observer {
            when(val response = it) {
                is Success -> buildList(response.value)
            }
        })

        mAccountViewModel.valueItemClicked.observe(viewLifecycleOwner,  Observer { item ->
            item?.let { item ->
                if (mAccountViewModel.proceedWithTrackingEvent(item)) {
                    mAccountViewModel.trackCdfItem(item)
                    mAccountViewModel.checkLineItemStatusBlocked(item.demo ?: false, item.statusBlocked ?: false)
                    // Unlike the line above, demo is not defaulted here, so a null demo throws.
                    mViewModel.addCdfClick(item.demo!!, presenter.getAddCreditCardItem())
                }
            }
        })

        // The blocked result decides between the "not permitted" message and continuing the line
        // click.
        mAccountViewModel.statusBlocked.observe(viewLifecycleOwner,  Observer { blocked ->
            if (blocked) mAccountViewModel.showMessageDialog(getString(R.string.cf_csv_operation_not_permitted),false)
            else mAccountViewModel.proceedWithLineItemClick()
        })

        // A null state is ignored. True applies the change at once. False asks for confirmation
        // first.
        mAccountViewModel.changeState.observe(viewLifecycleOwner,  Observer {  changeState ->
            changeState?.let { state ->
                if (state) {
                    mViewModel.trackAccountpaymentsMethodsUserCdfPwd()
                    mViewModel.postChangeState(true, null, null)
                    changeAccountState()
                } else {
                    val dialog =
                        WindDialog.create(
                            context,
                            getString(R.string.page_purchased_services_cdf_change_title),
                            getString(R.string.page_purchased_services_cdf_change_message),
                            getString(R.string.btn_yes),
                            getString(R.string.btn_no), true,
                            TAG, CONFIRM_DESKTOP_CDF_CHANGE,
                            object : WindDialog.OnDialogActionListener {
                                override fun onConfirm(confirm: Boolean, tag: String?) {
                                    // Uses the id stored by onLineBillingDescriptorChangeResolve;
                                    // it is null if no line was chosen yet.
                                    mAccountViewModel.confirmCdfChange(selectedLineId)
                                }

                                override fun onCancel(confirm: Boolean, tag: String?) {
                                    // Declining the change leaves the screen.
                                    archActivity.onBackPressed()
                                }
                            }
                        )

                    archActivity.showDialog(dialog)
                }
            }
        })

    }



    /**
     * A null line yields no header. A line with null steps yields an empty step list.
     */
    override fun buildHeader(item: Line?): PaymentMethodsStepView? {
        item?.let { line ->
            val pmsItems = mutableListOf<PaymentMethodsStepsItem>()
            line.steps?.forEach {
                pmsItems.add(PaymentMethodsStepsItem(icon = it.getIcon(), text = it.getText(), disable = it.getDisable()))
            }
            bindAddItem(PaymentMethodsAddItem(stepsList = pmsItems))

            // desktopLocked is never assigned in this class, so false is always passed here.
            mAccountViewModel.verifyChooseSuccess(line,fromActivate,desktopLocked)
            return PaymentMethodsStepView(fragment = WeakReference(this), stepsList = pmsItems)
        }
        return null
    }

    override fun buildList(list: List<Line>?) {
        super.buildList(list = list)
        list?.let {
            // The flag survives only for lists of more than one line. For example, a one-line list
            // clears it. A null list leaves it unchanged.
            fromActivate = fromActivate && list.size > 1
        }
    }

    override fun getList(): MutableList<Line>? {
        // Reads the current cached value; it is null before the first load.
        return presenter.getPaymentMethodViewModel().getCreditCardsListLiveData().value?.any
    }

    override fun onLineCdfMessageExpand(item : Line, isOpen: Boolean) {
        mViewModel.onCdfMessageExpand(item, isOpen)
    }

    fun onSwitchClick(item: Line, isChecked: Boolean) {
    }

    override fun onLineTooltipClick(item: Line, isOpen: Boolean) {
        mViewModel.onTooltipClick(item, isOpen)
    }

    open fun onLineBillingDescriptorChange(item: Line) {
        mViewModel.trackAccountPaymentMethodsInactiveOpenServiceauthBdescr()
        mViewModel.trackAccountBdescrDesktop()
        onLineBillingDescriptorChangeResolve(item)
    }

    private fun onLineBillingDescriptorChangeResolve(item: Line) {
        selectedLineId = item.id
        // A missing formatted number is stored as an empty string.
        selectedLinePhoneNumber = item.phoneNumberFmtd ?: ""
        selectedLineIsWind3 = item.isWind3
    }



    /**
     * There is one row per map entry, in the map's iteration order. The key is both the row title
     * and the icon lookup.
     */
    private fun buildList( list : MutableMap<String, String>){
        val items : MutableList<GenericItem> = mutableListOf()
        val iterator: MutableIterator<MutableMap.MutableEntry<String, String>> = list.iterator()
        iterator.forEach {
            val image = when(it.key){
                    "VISA" -> R.drawable.ic_carta_visa
                    "AMERICANEXPRESS" -> R.drawable.ic_american_express
                    "MASTERCARD" -> R.drawable.ic_carta_mastercard
                    "PAYPAL" -> R.drawable.ic_cdf_paypal
                    "GOOGLEPAY" -> R.drawable.ic_cdf_google
                    "APPLEPAY"  -> R.drawable.ic_cdf_apple
                    "KLARNA"    -> R.drawable.ic_cdf_klarna
                    else        -> null
            }
            items.add(DoubleTextAccountItem(item_title = it.key,item_subtitle = it.value, item_image = image))
        }

        // A new adapter replaces the old one on every call.
        genericAdapter = GenericAdapter(items = items)
        rvFragment.adapter = genericAdapter
        rvFragment.layoutManager = LinearLayoutManager(context)
    }

}

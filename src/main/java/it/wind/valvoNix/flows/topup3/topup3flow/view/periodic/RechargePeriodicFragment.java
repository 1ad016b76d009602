/*
 * Shows the signed-in user's periodic top-ups as a list of cards and offers delete, edit,
 * registration, payment-method and new-recharge actions. A call to updateUI(boolean, boolean)
 * decides which server requests are needed. updateUI() then runs them one at a time: payment tools
 * first, then periodic recharges, and draws the screen when none is left. Loaded data is kept in
 * the DataManager singleton, which updateUIInternal reads to build the views. Each request keeps
 * its LiveData in a field so that the earlier observer can be removed before a new request is
 * observed.
 */
package it.wind.valvoNix.flows.topup3.topup3flow.view.periodic;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import firebase.Resource2;
import firebase.Failure;
import firebase.Success;
import g.a.a.w0.d0.P4CardResponse;
import g.a.a.w0.d0.PeriodicRechargeList;
import g.a.a.w0.d0.PaymentToolList;
import g.a.a.w0.d0.MyCardPrepareResponse;

import it.wind.valvoNix.NavigationFlowParam;
import it.wind.valvoNix.R;
import it.wind.valvoNix.analyticsmanager.data.AnalyticsEvent;
import it.wind.valvoNix.arch.dagger.DaggerManager;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.flows.topup3.topup3flow.BaseFragment;
import it.wind.valvoNix.flows.topup3.topup3flow.utils.DataManager;
import it.wind.valvoNix.flows.topup3.topup3flow.utils.NetworkManager;
import it.wind.valvoNix.flows.topup3.topup3flow.utils.UtilsService;
import it.wind.valvoNix.flows.topup3.topup3flow.view.model.ParamHide;
import it.wind.valvoNix.flows.topup3.topup3flow.view.model.PaymentTools;
import it.wind.valvoNix.flows.topup3.topup3flow.view.model.PeriodicRecharge;
import it.wind.valvoNix.flows.topup3.topup3flow.view.model.PeriodicRecharges;
import it.wind.valvoNix.flows.topup3.topup3flow.view.model.PosInfo;
import it.wind.valvoNix.flows.topup3.topup3flow.view.model.RespondeCode;
import it.wind.valvoNix.flows.topup3.topup3flow.view.model.ResultInfo;
import it.wind.valvoNix.flows.topup3.topup3flow.viewmodel.RechargePeriodicViewModel;
import it.wind.valvoNix.flows.topup3.topup3flow.viewmodel.factory.TopUp3ViewModelFactory;
import app.api.model.ResultMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import javax.inject.Inject;

import org.json.JSONObject;

/**
 * Fragment for the periodic top-up tab. Views are looked up once in onCreateView, so every drawing
 * method needs onCreateView to have run first.
 */
public class RechargePeriodicFragment extends BaseFragment {

    /**
     * Only set by injectDependencies. bindViewModel reads it, so injection has to happen before
     * binding.
     */
    @Inject
    public TopUp3ViewModelFactory mViewModelFactory;
    /**
     * Null until bindViewModel runs. requestPaymentTools and setUserVisibleHint check for that.
     */
    private RechargePeriodicViewModel mViewModel;

    /**
     * Pending-request flags. updateUI(boolean, boolean) sets them, the request methods clear them
     * as they start, and updateUI() reads them to pick the next step.
     */
    boolean makePaymentMethodsRequest = false;
    /**
     * Like the payment flag, this is forced to false when the user is not logged in, so no
     * periodic-recharge request is made without a login.
     */
    boolean makePeriodicRechargesRequest = false;

    private View info;
    private TextView header;
    private LinearLayout list;
    private LinearLayout issue;
    private TextView issueTitle;
    private TextView issueSubtitle;
    private Button button;



    /**
     * LIVE DATA
     *
     */
    private LiveData<Resource2<PaymentToolList>> paymentToolsLiveData;
    /**
     * The LiveData fields keep the last returned stream so its observers can be removed before a
     * repeated request. This stops a repeated tap from registering a second callback on an old
     * stream.
     */
    private LiveData<Resource2<PeriodicRechargeList>> periodicRechargeLiveData;
    private LiveData<Resource2<ResultMessage>> deletePeriodicRechargeLiveData;
    private LiveData<Resource2<MyCardPrepareResponse>> myCardPrepareForATPosTreLiveData;
    private LiveData<Resource2<P4CardResponse>> p4CardLiveData;



    /**
     * LIFECYCLE
     *
     */
    @Override
    public void injectDependencies() {
        // Fills mViewModelFactory from the top-up component, which bindViewModel then depends on.
        DaggerManager.getInstance().getTopUp3PSD2FlowComponent().inject(this);
    }

    @Override
    protected void bindViewModel() {
        // The view model is scoped to this fragment through the injected factory.
        this.mViewModel = ViewModelProviders.of(this, mViewModelFactory).get(RechargePeriodicViewModel.class);
    }

    @Override
    public void onViewCreated(View v, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The inflated view is not attached here (attachToRoot false). The fragment framework
        // attaches it to the container.
        View v = inflater.inflate(R.layout.recharge_periodic_fragment, container, false);

        // Every view reference below is used without a null check in updateUIInternal. errorUI
        // checks each one before use.
        info = v.findViewById(R.id.info);
        header = v.findViewById(R.id.header);
        list = v.findViewById(R.id.list);
        issue = v.findViewById(R.id.issue);
        issueTitle = v.findViewById(R.id.issueTitle);
        issueSubtitle = v.findViewById(R.id.issueSubtitle);
        button = v.findViewById(R.id.futureBtn);

        return v;
    }

    @Override
    public void onStart() {
        super.onStart();

        // The refresh observer is tied to this fragment's lifecycle and is also removed in onStop.
        // It therefore only reacts while the fragment is started.
        DataManager.getInstance().getDataRefresh().observe(this, observer);
        // a periodic top-up added or changed on its form (the form's result, action 4): the list is asked again
        if (DataManager.getInstance().getResultInfo() != null && DataManager.getInstance().getResultInfo().getAction() == 4) {
            DataManager.getInstance().setResultInfo(null);
            updateUI(false, true);
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        // Matches the observe call in onStart. Without it the observer would stay registered on
        // the shared DataManager stream after the fragment stops.
        DataManager.getInstance().getDataRefresh().removeObserver(observer);
    }

    /**
     * Only the value 3 from the DataManager refresh stream redraws this tab; other values are
     * ignored. The redraw uses cached data and makes no new request.
     */
    private Observer<Integer> observer = integer -> {
        if(integer == 3)
            updateUIInternal();
    };

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Tracking is skipped while mViewModel is still null, which is the case when the hint
        // arrives before bindViewModel.
        if (isVisibleToUser && mViewModel != null) {
            mViewModel.track(AnalyticsEvent.AnalyticsEventType.AUTO);
        }
    }

    /**
     *
     * Update UI. Decide quali richieste fare e poi aggiorna i dati da visualizzare.
     */
    public void updateUI(boolean forceMakePaymentMethodsRequest, boolean forceMakePeriodicRechargesRequest) {


        /**
         *
         * Flow
         *
         */
        // Richiesta payment tools se forzata, assenti o in errore, solo se loggato
        if( forceMakePaymentMethodsRequest ||
                DataManager.getInstance().getPaymentTools() == null ||
                DataManager.getInstance().getPaymentTools().isError())
            makePaymentMethodsRequest = true;
        else
            makePaymentMethodsRequest = false;
        // Example: with the force flag true but no login, the flag ends false, so updateUI() goes
        // straight to drawing.
        makePaymentMethodsRequest = makePaymentMethodsRequest && DataManager.getInstance().isLogged();


        // Richiesta periodic recharges se forzata, assenti o in errore, solo se loggato
        if( forceMakePeriodicRechargesRequest ||
                DataManager.getInstance().getPeriodicRecharges() == null ||
                DataManager.getInstance().getPeriodicRecharges().isError())
            makePeriodicRechargesRequest = true;
        else
            makePeriodicRechargesRequest = false;
        // With both flags true, updateUI() first requests payment tools. Their success handler
        // calls updateUI() again, and that call then starts the periodic-recharge request.
        makePeriodicRechargesRequest = makePeriodicRechargesRequest && DataManager.getInstance().isLogged();


        /**
         *
         * Update UI
         *
         */
        updateUI();
    }


    /**
     *
     * Update UI. Aggiorna i dati da visualizzare.
     */
    private void updateUI() {

        // Only one request starts per call, and payment tools take priority. Each request clears
        // its own flag before starting, so the next updateUI() call moves on to the next step
        // instead of repeating it.
        if(makePaymentMethodsRequest) {

            // Request Payment Methods
            requestPaymentTools();
        }
        else
        if(makePeriodicRechargesRequest) {

            // Request Periodic Recharges
            requestPeriodicRecharges();
        }
        else
            updateUIInternal();
    }



    /**
     *
     * UpdateUI all'interno del fragment.
     */
    private void updateUIInternal() {

        // Payment Method info
        // Se non ho payment methods e sono loggato
        if (DataManager.getInstance().getDefaultPaymentTool() == null) {

            // The info banner shows only when the user is logged in and has no default payment
            // tool. Tapping it opens a plain-text page with the text from the view model.
            if (DataManager.getInstance().isLogged()) {
                info.setVisibility(View.VISIBLE);
                info.setOnClickListener(v -> {

                    // String plain text
                    Bundle args = new Bundle();
                    args.putString("plainText", mViewModel.getPaymentMethodInfoText(getArchBaseActivity()));


                    // Navigate to plain text recharge fragment
                    mViewModel.goToRechargePlainTextFragment(args);
                });
            }
            else {
                info.setVisibility(View.GONE);
                info.setOnClickListener(null);
            }
        }
        else {
            info.setVisibility(View.GONE);
            info.setOnClickListener(null);
        }


        // Periodic Recharges
        if(DataManager.getInstance().getPeriodicRecharges() != null && DataManager.getInstance().getPeriodicRecharges().getList() != null && DataManager.getInstance().getPeriodicRecharges().getList().size() > 0) {

            // Bottone
            button.setVisibility(View.VISIBLE);

            // Header
            header.setVisibility(View.VISIBLE);

            // List
            list.setVisibility(View.VISIBLE);
            // Old cards are removed before the list is rebuilt, so repeated redraws do not
            // duplicate entries.
            list.removeAllViews();


            // Issue Layout
            issue.setVisibility(View.GONE);


            // One card is inflated per periodic recharge, in list order. The card lambdas capture
            // that recharge for delete and edit.
            for(PeriodicRecharge periodicRecharge : DataManager.getInstance().getPeriodicRecharges().getList()) {


                // Create a Card from the generic layout
                CardView card = (CardView) LayoutInflater.from(getContext()).inflate(R.layout.recharge_periodic_view, list, false);


                /**
                 * SE C'E' UN PM NON VALIDO CAMBIO IL LOOK DELLA CARD
                 *
                 */
                View inner = card.findViewById(R.id.inner);
                View alert = card.findViewById(R.id.alert);

                // The same value applies to every card, because it depends only on the default
                // payment tool. An expired default tool marks every card with the alert look.
                boolean hasInvalidPm =
                        (DataManager.getInstance().getDefaultPaymentTool() != null)
                                &&
                                DataManager.getInstance().getDefaultPaymentTool().isExpired();
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)inner.getLayoutParams();
                layoutParams.leftMargin = 0;
                layoutParams.topMargin = 0;
                layoutParams.rightMargin = 0;
                // 48 density-independent pixels are turned into pixels. For example, a density of
                // 2.0 gives a 96 px bottom margin, which leaves room for the alert strip below the
                // inner content.
                layoutParams.bottomMargin = hasInvalidPm ? (int) (48.0f * getResources().getDisplayMetrics().density) : 0;
                inner.setLayoutParams(layoutParams);
                // Both branches reset margins and background, so a card never keeps the alert look
                // from an earlier state.
                inner.setBackgroundDrawable(hasInvalidPm ? getResources().getDrawable(R.drawable.rp_inner_bg) : null);

                // The card background switches between two fixed ARGB colours, depending on
                // whether the payment method is expired.
                card.setCardBackgroundColor(hasInvalidPm ? 0xFFFEC824 : 0xFFFFFFFF);
                alert.setVisibility(hasInvalidPm ? View.VISIBLE : View.GONE);


                // ROW 0: Msisdn
                View row = card.findViewById(R.id.row_0);
                ((TextView)row.findViewById(R.id.key)).setText(getResources().getString(R.string.key_0));
                ((TextView)row.findViewById(R.id.idle)).setText(periodicRecharge.getMSISDN() == null ? null : periodicRecharge.getMSISDN().length() > 11 ? periodicRecharge.getMSISDN() : "+39 ".concat(periodicRecharge.getMSISDN()));
                // The number set above is shown as it is when it is longer than 11 characters;
                // otherwise it gets a "+39 " prefix. For example, "1234567890" (10 characters)
                // becomes "+39 1234567890", and a null number leaves the text empty.
                row.findViewById(R.id.paymentMethodValid).setVisibility(View.GONE);
                row.findViewById(R.id.paymentMethodNotValid).setVisibility(View.GONE);


                // ROW 1: Amount
                row = card.findViewById(R.id.row_1);
                ((TextView)row.findViewById(R.id.key)).setText(getResources().getString(R.string.key_1));
                ((TextView)row.findViewById(R.id.idle)).setText(periodicRecharge.getAmount() == null ? null : periodicRecharge.getAmount().concat(" ").concat(getResources().getString(R.string.euro)));
                // The amount above gets a space and the euro string appended. For example, "10"
                // shows as "10 " followed by that string, and null shows nothing.
                row.findViewById(R.id.paymentMethodValid).setVisibility(View.GONE);
                row.findViewById(R.id.paymentMethodNotValid).setVisibility(View.GONE);


                // ROW 2: Next Payment
                row = card.findViewById(R.id.row_2);
                ((TextView)row.findViewById(R.id.key)).setText(getResources().getString(R.string.key_2));
                ((TextView)row.findViewById(R.id.idle)).setText(periodicRecharge.getNextTopup() == null ? null : periodicRecharge.getNextTopup().replace("-", "/"));
                // Every "-" in the next top-up date is replaced with "/", so "DD-MM-YYYY" is shown
                // as "DD/MM/YYYY".
                row.findViewById(R.id.paymentMethodValid).setVisibility(View.GONE);
                row.findViewById(R.id.paymentMethodNotValid).setVisibility(View.GONE);


                // ROW 3: Frequency
                row = card.findViewById(R.id.row_3);
                ((TextView)row.findViewById(R.id.key)).setText(getResources().getString(R.string.key_3));
                ((TextView)row.findViewById(R.id.idle)).setText(periodicRecharge.getFrequency() == null ? "" : periodicRecharge.getFrequency().equals("0") ? getResources().getString(R.string.frequency_0) : periodicRecharge.getFrequency().equals("1") ? getResources().getString(R.string.frequency_1) : periodicRecharge.getFrequency().equals("2") ? getResources().getString(R.string.frequency_2) : "");
                // Frequency codes "0", "1" and "2" map to their three label strings. Null or any
                // other code shows an empty text.
                row.findViewById(R.id.paymentMethodValid).setVisibility(View.GONE);
                row.findViewById(R.id.paymentMethodNotValid).setVisibility(View.GONE);


                // ROW 4: PM
                row = card.findViewById(R.id.row_4);
                ((TextView)row.findViewById(R.id.key)).setText(getResources().getString(R.string.key_4));
                // The payment-method row shows label and card tail joined by " - ", or "----" when
                // there is no default payment tool.
                if(DataManager.getInstance().getDefaultPaymentTool() != null) {
                    ((TextView) row.findViewById(R.id.idle)).setText(DataManager.getInstance().getDefaultPaymentTool().getLabel().concat(" - ").concat(DataManager.getInstance().getDefaultPaymentTool().getPanTail()));
                }
                else {
                    ((TextView) row.findViewById(R.id.idle)).setText("----");
                }
                row.findViewById(R.id.paymentMethodValid).setVisibility(View.GONE);
                row.findViewById(R.id.paymentMethodNotValid).setVisibility(View.GONE);


                // ROW 5: State
                row = card.findViewById(R.id.row_5);
                ((TextView)row.findViewById(R.id.key)).setText(getResources().getString(R.string.key_5));
                row.findViewById(R.id.idle).setVisibility(View.GONE);
                // Only status "1" shows the not-valid indicator. Null or any other status shows
                // the valid one, and the plain text value is hidden in both cases.
                if(periodicRecharge.getStatus() != null && periodicRecharge.getStatus().equals("1")) {
                    row.findViewById(R.id.paymentMethodValid).setVisibility(View.GONE);
                    row.findViewById(R.id.paymentMethodNotValid).setVisibility(View.VISIBLE);
                }
                else {
                    row.findViewById(R.id.paymentMethodValid).setVisibility(View.VISIBLE);
                    row.findViewById(R.id.paymentMethodNotValid).setVisibility(View.GONE);
                }


                // Delete Action
                Button deleteAction = card.findViewById(R.id.deleteBtn);
                // Delete stays enabled even without a payment method. Editing needs one, see
                // below.
                deleteAction.setOnClickListener(v -> deletePeriodicRecharge(periodicRecharge));


                // Edit Action
                Button editAction = card.findViewById(R.id.editBtn);
                // Edit is disabled and its listener cleared when there is no default payment tool.
                // The edit form is opened only while a payment method exists.
                if(DataManager.getInstance().getDefaultPaymentTool() != null) {
                    editAction.setEnabled(true);
                    editAction.setOnClickListener(v -> editPeriodicRecharge(periodicRecharge));
                }
                else {
                    editAction.setEnabled(false);
                    editAction.setOnClickListener(null);
                }


                // Add a Card View To Linear Layout
                list.addView(card);
            }
        }
        else {
            // Bottone
            button.setVisibility(View.VISIBLE);

            // Header
            header.setVisibility(View.GONE);

            // Hide List
            list.setVisibility(View.GONE);


            // Issue Layout
            issue.setVisibility(View.VISIBLE);

            // Issue Title
            if(!DataManager.getInstance().isLogged())
                issueTitle.setText(getResources().getString(R.string.issue_title_missing_registration));
            else if(DataManager.getInstance().getDefaultPaymentTool() == null)
                issueTitle.setText(getResources().getString(R.string.issue_title_missing_paymentmethods));
            else
                issueTitle.setText(getResources().getString(R.string.issue_title_missing_periodicrecharges));

            // Issue Subtitle
            if(!DataManager.getInstance().isLogged())
                issueSubtitle.setText(getResources().getString(R.string.issue_subtitle_missing_registration));
            else if(DataManager.getInstance().getDefaultPaymentTool() == null)
                issueSubtitle.setText(getResources().getString(R.string.issue_subtitle_missing_paymentmethods));
            else
                issueSubtitle.setText(getResources().getString(R.string.issue_subtitle_missing_periodicrecharges));
        }



        /**
         *
         * Bottone
         */
        if(!DataManager.getInstance().isLogged()) {

            // Bottone
            button.setVisibility(View.VISIBLE);
            // The button follows the same priority as the issue text. Login comes first, then a
            // payment method, then adding a periodic recharge, so the first missing requirement
            // decides the action.
            button.setText(getResources().getString(R.string.add_a_user_registration));
            button.setOnClickListener(v -> {

                // Open Reg Fragment
                openRegFragment();
            });

        }
        else if(DataManager.getInstance().getDefaultPaymentTool() == null) {

            // Bottone
            button.setVisibility(View.VISIBLE);
            // Payment method missing: the button opens a confirmation dialog before the add-card
            // flow, not the flow itself.
            button.setText(getResources().getString(R.string.add_a_payment_method));
            button.setOnClickListener(v -> {

                // Open Mdp Fragment
                openMdpFragment();
            });

        }
        else {

            // Bottone
            button.setVisibility(View.VISIBLE);
            // All requirements met: the button opens the new periodic recharge form with no
            // arguments.
            button.setText(getResources().getString(R.string.add_a_periodic_recharge));
            button.setOnClickListener(v -> {

                // Open New Periodic Recharge Fragment
                openNewPeriodicFragment();
            });
        }
    }


    /**
     * Nothing to do when this fragment is started as an action.
     */
    @Override
    public void startAction() {
        // no-op
    }




    /**
     * Bundles passed to this fragment are ignored.
     */
    @Override
    public void handlerFragment(Bundle bundle) {
        // no-op
    }



    /**
     * DELETE_PERIODIC_RECHARGE
     *
     */
    private void deletePeriodicRecharge(PeriodicRecharge periodicRecharge) {
        // Without network the tap does nothing, and no confirmation dialog is shown.
        if(!NetworkManager.getInstance().hasNetworkToPerformRequests())
            return;


        /**
         *
         * Conferma Elimina Ricarica Periodica
         *
         */
        this.mDialog.showAlertDialogOption(
                "Avviso",
                "Se elimini questa ricarica periodica dovrai ricordarti di ricaricare manualmente.\n\nVuoi eliminarla?",
                2,
                "ELIMINA",
                "ANNULLA",
                v -> {

                    // The dialog's listeners follow the order of its labels, so this first
                    // listener belongs to the delete label and the last one only dismisses.
                    this.mDialog.dismiss();


                    // Request Delete Periodic Recharge
                    if(deletePeriodicRechargeLiveData != null)
                        deletePeriodicRechargeLiveData.removeObservers(this);
                    // The recharge id is a string and is parsed into an Integer here. A
                    // non-numeric id throws NumberFormatException before any request is made.
                    deletePeriodicRechargeLiveData = mViewModel.deletePeriodicRecharge(Integer.valueOf(periodicRecharge.getId()));
                    deletePeriodicRechargeLiveData.observe(this, result -> {
                        // Failure goes to the view model's generic error handling. Any other
                        // result type, such as one still loading, is ignored.
                        if(result instanceof Success) {

                            // Success Response
                            ResultMessage response = result.getData();


                            // Esito
                            String code = response.getSuccess();

                            // Confirmed
                            if(code != null && code.equals(RespondeCode.general_00.getCode())) {

                                /**
                                 *
                                 * Set Result Info And UpdateUI
                                 *
                                 */
                                DataManager.getInstance().setResultInfo(new ResultInfo(1, 4));
                                // After a confirmed delete the recharge list is forced to reload
                                // while the payment tools stay cached. The reload's refresh then
                                // redraws the cards without the deleted entry.
                                updateUI(false, true);
                            }

                            // Errore
                            else {

                                /**
                                 *
                                 * Mostro il dialog di errore
                                 *
                                 */
                                String tag = "BatchTopUpDelete_" + code + "_MY3";
                                // The dialog tag embeds the server code. For example, code "05"
                                // gives "BatchTopUpDelete_05_MY3", which selects the error text.
                                // Only code "01" navigates back to the top-up home after
                                // dismissal.
                                this.mDialog.showErrorDialog(tag, code, mDialog, mContext, getActivity(), v1 -> {
                                    this.mDialog.dismiss();

                                    if(code.equals("01"))
                                    {
                                        // Navigate To Top Up 3
                                        mViewModel.goToWithParam(RootCoordinator.Route.TOP_UP3, new NavigationFlowParam<>(true));
                                    }
                                });
                            }

                        } else if(result instanceof Failure) {
                            // Transport or parsing failures do not change the screen here; only
                            // postError handles them.
                            mViewModel.postError(getContext(), result);
                        }
                    });

                }, v -> this.mDialog.dismiss());
    }



    /**
     *
     * Request Payment Tools.
     */
    private void requestPaymentTools() {

        // Make Payment Methods Request
        makePaymentMethodsRequest = false;


        /**
         *
         * Make sure we have the ViewModel
         * before registering a listener
         */
        if(mViewModel == null)
            return;

        /**
         *
         * Invalidate Payment Tools
         *
         */
        DataManager.getInstance().invalidatePaymentTools();



        /**
         *
         * Request Payment Tools
         *
         */
        if(paymentToolsLiveData != null)
            paymentToolsLiveData.removeObservers(this);
        // Old observers are removed first, so at most one observer from this fragment is on the
        // payment-tools stream.
        paymentToolsLiveData = mViewModel.getPaymentToolsLiveData();
        paymentToolsLiveData.observe(this, result -> {
            // Like the other handlers, this acts only on Success and Failure and ignores other
            // states.
            if(result instanceof Success) {

                // Success Response
                PaymentToolList response = result.getData();


                // Esito
                String code = response.getSuccess();

                // Confirmed
                if( code != null && code.equals(RespondeCode.general_00.getCode()) ) {


                    /**
                     *
                     * Set PaymentTools
                     *
                     */
                    PaymentTools paymentTools = new PaymentTools(response);
                    // The flag was already cleared, so the updateUI() call below either starts the
                    // pending periodic-recharge request or draws the screen.
                    DataManager.getInstance().setPaymentTools(paymentTools);


                    /**
                     *
                     * Continue
                     *
                     */
                    updateUI();
                }

                // Errore
                else {


                    /**
                     *
                     * Invalidate Payment Tools
                     *
                     */
                    DataManager.getInstance().invalidatePaymentTools(true);


                    /**
                     *
                     * Nascondo il contenuto informativo
                     *
                     */
                    errorUI();


                    /**
                     *
                     * Mostro il dialog di errore
                     *
                     */
                    String tag = "MyCardListPopulateTable_" + code + "_MY3";
                    // Tag example: code "03" gives "MyCardListPopulateTable_03_MY3". The chain
                    // stops here, so periodic recharges are not requested after a payment-tools
                    // error.
                    this.mDialog.showErrorDialog(tag, code, mDialog, mContext, getActivity(), v -> {
                        this.mDialog.dismiss();

                        // Only code "01" leads back to home recharge after dismissal. Other codes
                        // just close the dialog. A null code is guarded here and on the success
                        // branch above.
                        if(code != null && code.equals("01"))
                            callP4cardAndGoToHomeRecharge();
                    });
                }

            } else if(result instanceof Failure) {
                // On failure the chain also stops, and no later request or redraw follows.
                mViewModel.postError(getContext(), result);
            }
        });
    }

    /**
     *
     * ErrorUI. Nasconde bottone, issue e header.
     */
    private void errorUI() {

        // Bottone
        if(button != null)
            button.setVisibility(View.GONE);

        // Issue Layout
        if(issue != null)
            issue.setVisibility(View.GONE);

        // Header
        if(header != null)
            header.setVisibility(View.GONE);

        // List
        if(list != null)
            list.setVisibility(View.VISIBLE);
    }




    /**
     *
     * Request Periodic Recharge.
     */
    private void requestPeriodicRecharges() {

        // Make Periodic Recharges Request
        makePeriodicRechargesRequest = false;


        /**
         *
         * Invalidate Periodic Recharges
         *
         */
        DataManager.getInstance().invalidatePeriodicRecharges();



        /**
         *
         * Request Periodic Recharge
         *
         */
        if(periodicRechargeLiveData != null)
            periodicRechargeLiveData.removeObservers(this);
        // There is no mViewModel null check here, unlike in requestPaymentTools, so this needs
        // bindViewModel to have run.
        periodicRechargeLiveData = mViewModel.getPeriodicRechargeLiveData();
        periodicRechargeLiveData.observe(this, result -> {
            if(result instanceof Success) {

                // Success Response
                PeriodicRechargeList response = result.getData();


                // Esito
                String code = response.getSuccess();

                // Confirmed
                if(code != null && code.equals(RespondeCode.general_00.getCode()) ) {


                    /**
                     *
                     * Set Periodic Recharges
                     *
                     */
                    PeriodicRecharges periodicRecharges = new PeriodicRecharges(response);
                    // The success branch only stores the list and does not call updateUIInternal
                    // itself. Drawing happens when the DataManager refresh stream emits 3 to the
                    // observer.
                    DataManager.getInstance().setPeriodicRecharges(periodicRecharges);
                }

                // Errore
                else {


                    /**
                     *
                     * Invalidate Periodic Recharges
                     *
                     */
                    DataManager.getInstance().invalidatePeriodicRecharges(true);


                    // Code general_01 shows an alert whose title is looked up from the
                    // "BatchTopUpListPopulateTable_<code>_MY3" tag. Dismissing it loads the P4
                    // card before going home.
                    if(code != null && code.equals(RespondeCode.general_01.getCode())) {

                        /**
                         *
                         * Nascondo il contenuto informativo
                         *
                         */
                        errorUI();


                        /**
                         *
                         * Mostro il dialog di errore
                         *
                         */
                        String tag = "BatchTopUpListPopulateTable_" + code + "_MY3";
                        // The text is read from the "error"/"title" entry for this tag through
                        // UtilsService.
                        String strDialog = UtilsService.getInstance(mContext).getStringFromXMLCode(tag, "error", "title");
                        mDialog.showErrorAlertDialog("Ricarica", tag, strDialog, v -> {
                            mDialog.dismiss();

                            // Go back to Top Up 3
                            callP4cardAndGoToHomeRecharge();
                        });
                    }

                    /**
                     *
                     * Tutti gli altri
                     *
                     */
                    else {

                        /**
                         *
                         * Nascondo il contenuto informativo
                         *
                         */
                        errorUI();


                        /**
                         *
                         * Mostro il dialog di errore
                         *
                         */
                        String tag = "BatchTopUpListPopulateTable_" + code + "_MY3";
                        // All other codes use the generic error dialog and go straight to the
                        // top-up home route, without the P4 card call.
                        this.mDialog.showErrorDialog(tag, code, mDialog, mContext, getActivity(), v -> {
                            this.mDialog.dismiss();

                            // Navigate To Top Up 3
                            mViewModel.goToWithParam(RootCoordinator.Route.TOP_UP3, new NavigationFlowParam<>(true));
                        });
                    }

                }

            } else if(result instanceof Failure) {
                mViewModel.postError(getContext(), result);
            }
        });
    }



    /**
     *
     * EDIT_PERIODIC_RECHARGE
     *
     */
    private void editPeriodicRecharge(PeriodicRecharge periodicRecharge) {
        // No network means no navigation, so the edit form never opens offline.
        if(!NetworkManager.getInstance().hasNetworkToPerformRequests())
            return;


        /**
         *
         * Preliminari
         *
         */
        if(periodicRecharge == null)
            return;


        /**
         *
         * Create Args
         *
         */
        Bundle args = new Bundle();
        // The periodic form is reused for editing. editMode and the recharge id tell it to change
        // this entry instead of creating a new one.
        args.putBoolean("editMode", true);
        args.putInt("from", 1);  // from the periodic tab, as a new one (its form reports the change to the tab)
        args.putString("periodicTopupId", periodicRecharge.getId());

        // msisdnSelected
        args.putString("msisdnSelected", periodicRecharge.getMSISDN());

        // amountSelected
        final String amount = periodicRecharge.getAmount() != null ? periodicRecharge.getAmount().replace(",", "") : "";
        // Commas are stripped from the amount, for example "1,000" becomes "1000". A null amount
        // becomes "" and leaves labelSelected unset.
        args.putString("amountSelected", amount);


        // labelSelected
        if(amount.length() > 0) {
            // All but the last two characters are kept and ",00" is appended. For example, "1000"
            // gives "10,00". A one-character amount such as "5" keeps its single character and
            // gives "5,00".
            String label = amount.substring(0, amount.length() > 2 ? amount.length() - 2 : 1).concat(",00");
            args.putString("labelSelected", label);
        }


        // Frequenza
        if(periodicRecharge.getFrequency() != null)
            args.putInt("frequencySelected", Integer.parseInt(periodicRecharge.getFrequency()));


        // Data
        if(periodicRecharge.getNextTopup() != null) {
            // The tokenizer treats consecutive "-" as one separator, so empty fields are skipped
            // rather than returned.
            StringTokenizer stringTokenizer = new StringTokenizer(periodicRecharge.getNextTopup(), "-");
            // nextTopup is split on "-" and read as day, month, year in that order, for example
            // "DD-MM-YYYY". A value with fewer than three tokens throws NoSuchElementException, and a
            // null value leaves the date arguments unset.
            args.putInt("dateSelectedDay", Integer.parseInt(stringTokenizer.nextToken()));
            args.putInt("dateSelectedMonth", Integer.parseInt(stringTokenizer.nextToken()));
            args.putInt("dateSelectedYear", Integer.parseInt(stringTokenizer.nextToken()));
        }


        /**
         *
         * Navigate To New Periodic Recharge
         *
         */
        mViewModel.goToRechargeNewPeriodicRechargeFragment(args);
    }


    /**
     * OPEN_REG_FRAGMENT
     *
     */
    private void openRegFragment() {

        // Create Args
        Bundle args = new Bundle();
        // returnToPeriodic tells the registration screen that it was opened from this tab.
        args.putBoolean("returnToPeriodic", true);


        // Navigate to Reg Fragment
        mViewModel.goToRechargeRegistrationFragment(args);

    }


    /**
     * OPEN_NEW_PERIODIC_FRAGMENT
     *
     */
    private void openNewPeriodicFragment() {

        // Navigate to New Periodic Recharge Fragment
        mViewModel.goToRechargeNewPeriodicRechargeFragment();
    }



    /**
     * OPEN_MDP_FRAGMENT
     *
     */
    private void openMdpFragment() {
        // The two title strings are joined with a line break into one dialog message.
        String message = getString(R.string.title_add_mdp_1) + "\n" + getString(R.string.title_add_mdp_2);
        // Labels are cancel then proceed, and the listeners follow that order. The first only
        // dismisses; the second tracks the event and starts the add-card preparation.
        mDialog.showAlertDialogOption("Avviso", message, 2, getContext().getString(R.string.btn_annulla), getContext().getString(R.string.btn_procedi), v -> mDialog.dismiss(), v -> {
            mDialog.dismiss();

            // Track
            mViewModel.track(AnalyticsEvent.AnalyticsEventType.AUTO_NEW_MDP);

            // Inizia il flusso di inserimento del metodo di metodo di pagamento
            callMyCardPrepareForAtPos();
        });
    }



    /**
     * MYCARD_PREPARE_THE_AT_POS
     *
     */
    private void callMyCardPrepareForAtPos() {
        // Old observers are removed before the prepare request, so a repeated proceed tap does not
        // handle one response twice.
        if(myCardPrepareForATPosTreLiveData != null)
            myCardPrepareForATPosTreLiveData.removeObservers(this);
        myCardPrepareForATPosTreLiveData = mViewModel.getMyCardPrepareForATPosTre();
        // Only Success and Failure are handled; other result states are ignored.
        myCardPrepareForATPosTreLiveData.observe(RechargePeriodicFragment.this, result -> {
            if(result instanceof Success)
                onResponseStartAddPaymentMethod(result.getData());
            else
            if(result instanceof Failure)
                mViewModel.postError(getContext(), result);
        });
    }



    /**
     *  onResponseStartAddPaymentMethod
     *
     */
    private void onResponseStartAddPaymentMethod(MyCardPrepareResponse response) {

        /**
         * Build PosInfo from response
         *
         */
        PosInfo posInfo = new PosInfo(response);


        /**
         *
         * No Error
         */
        if( posInfo.getSuccess().equalsIgnoreCase("00") ) {


            // Store DataManager
            DataManager.getInstance().setPosInfo(posInfo);


            // Bundle
            Bundle url = new Bundle();
            // The page address is taken from PosInfo.toString(). The back URL and host are passed
            // separately for the web view to use.
            url.putString("url", posInfo.toString());
            url.putString("urlBack", posInfo.getUrlBack());
            url.putString("hostatpos", posInfo.getHostAtPos());



            // Navigate To MyCardWebView
            mViewModel.goToRechargeWebViewFragment(url);

        }

        /**
         *
         * Global exception
         */
        else if(posInfo.getSuccess().equalsIgnoreCase("--")) {

            // Messaggio Unico
            String message = UtilsService.getInstance(mContext).getStringFromXMLCode("GENERIC_EXCEPTION", "error", "title");
            // "--" uses the GENERIC_EXCEPTION text as both the tag argument and the message, and
            // dismissal only closes the dialog.
            this.mDialog.showErrorAlertDialog("Ricarica", message, message, v -> {
                this.mDialog.dismiss();
            });
        }

        /**
         *
         * 01
         */
        else if(posInfo.getSuccess().equalsIgnoreCase("01")) {

            // Code "01" builds the tag "MyCardPrepareForATPos_01_MY3" and, once dismissed, loads
            // the P4 card before going to the top-up home.
            String message = "MyCardPrepareForATPos_" + posInfo.getSuccess() + "_MY3";
            String strDialog = UtilsService.getInstance(mContext).getStringFromXMLCode(message, "error", "title");
            this.mDialog.showErrorAlertDialog("Ricarica", message, strDialog, v -> {
                this.mDialog.dismiss();

                // Go back to Top Up 3
                callP4cardAndGoToHomeRecharge();
            });
        }

        /**
         *
         * Other Errors
         */
        else {

            // Messaggio Unico
            String message = "MyCardPrepareForATPos_" + posInfo.getSuccess() + "_MY3";
            String strDialog = UtilsService.getInstance(mContext).getStringFromXMLCode(message, "error", "title");
            // Other codes show their code-specific text and stay on this tab after dismissal.
            this.mDialog.showErrorAlertDialog("Ricarica", message, strDialog, v -> {
                this.mDialog.dismiss();
            });
        }
    }



    /**
     *  onErrorResponseStartAddPaymentMethod
     *
     */
    private void onErrorResponseStartAddPaymentMethod(String retCode, int status) {
        List<ParamHide> param =  new ArrayList<>();

        param.add(new ParamHide("PaymentToolID", 1, 'x'));
    }



    /**
     *  GetSuccess
     *
     */
    private String getSuccess(String result) {
        try {
            JSONObject jObj = new JSONObject(String.valueOf(result));
            return String.valueOf(jObj.get("success"));
        }
        catch (Exception e) {
            return "--";
        }
    }



    /**
     * CALL P4CARD AND GO HOME RECHARGE
     *
     */
    private void callP4cardAndGoToHomeRecharge() {
        // Any earlier P4 card observer is dropped so only this call's result can trigger
        // navigation.
        if(p4CardLiveData != null)
            p4CardLiveData.removeObservers(this);
        p4CardLiveData = mViewModel.getP4CardLiveData();
        p4CardLiveData.observe(RechargePeriodicFragment.this, result -> {
            if (result != null) {
                if(result instanceof Success) {
                    // Observers are removed before navigating, so a later emission on the same
                    // stream cannot navigate a second time. Results other than Success are ignored
                    // and leave the user on this tab.
                    if(p4CardLiveData != null)
                        p4CardLiveData.removeObservers(this);


                    /**
                     * Go To Top Up 3 / Home Recharge Fragment
                     *
                     */
                    mViewModel.goToWithParam(RootCoordinator.Route.TOP_UP3, new NavigationFlowParam<>(true));
                }
            }
        });
    }


    @Override
    public int getNameMenuResId() {
        // The tab title comes from this string resource.
        return R.string.label_tab_charging_credit;
    }



    @Override
    public int getSectionId() {
        // Fixed section id reported for this tab.
        return 2;
    }

}

/*
 * Lists the user's saved payment methods for top-up: the default method in a header block and the
 * others in a paged list. From this screen the user can add a method through a prepared payment
 * web page, make another method the default, or delete one. Each server call returns a LiveData
 * that this fragment observes. Its Success or Failure result goes to an onResponse method, which
 * checks the response code, updates the DataManager singleton cache and calls initLayout to
 * rebuild the views from that cache. The row index and id picked in a click are held in fields
 * until the matching response arrives.
 */
package it.wind.valvoNix.flows.topup3.topup3flow.view.single;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import firebase.Resource2;
import firebase.Failure;
import firebase.Success;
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
import it.wind.valvoNix.flows.topup3.topup3flow.view.adapter.ListPaymentMethodsAdapter;
import it.wind.valvoNix.flows.topup3.topup3flow.view.adapter.ListPaymentMethodsMdpAdapter;
import it.wind.valvoNix.flows.topup3.topup3flow.view.model.ParamHide;
import it.wind.valvoNix.flows.topup3.topup3flow.view.model.PaymentTool;
import it.wind.valvoNix.flows.topup3.topup3flow.view.model.PaymentTools;
import it.wind.valvoNix.flows.topup3.topup3flow.view.model.PosInfo;
import it.wind.valvoNix.flows.topup3.topup3flow.view.model.RespondeCode;
import it.wind.valvoNix.flows.topup3.topup3flow.view.model.ResultInfo;
import it.wind.valvoNix.flows.topup3.topup3flow.viewmodel.RechargeMdpViewModel;
import it.wind.valvoNix.flows.topup3.topup3flow.viewmodel.factory.TopUp3ViewModelFactory;
import it.wind.valvoNix.helpers.DalvaRaHeader;
import it.wind.valvoNix.helpers.debug.LoggerHelper;
import it.wind.valvoNix.helpers.wind.WindDialog;
import app.api.model.ResultMessage;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Serves two click sources: onClick(View) for the fragment's own views, and onClick(View,
 * PaymentTool, int) for rows in the list adapter.
 */
public class RechargeMdpFragment extends BaseFragment implements View.OnClickListener, ListPaymentMethodsAdapter.ListPaymentMethodsAdapterListener {

    /**
     * Filled by injectDependencies and read by bindViewModel, so injection has to happen before
     * the view model is bound.
     */
    @Inject
    public TopUp3ViewModelFactory mViewModelFactory;
    RechargeMdpViewModel mViewModel;
    /**
     * Non-default methods shown in the list, and the same list object handed to the adapter. It is
     * null until the first initLayout, is cleared when initLayout gets isDeleted true, and grows
     * by appending otherwise.
     */
    private List<PaymentTool> listMdp = null;
    /**
     * Used both as the page size for the two fetches and as the scroll threshold: a next page is
     * requested only once the list holds at least this many rows.
     */
    private int itemPerPage = 20;
    private ConstraintLayout mLinkManagePin = null;
    private TextView mTxtCardTail = null;
    private TextView mTxtCardName = null;
    private RecyclerView mRecyclerView = null;
    private Button mBtnAggiungi = null;
    private Button mBtnAggiungiPrimo = null;
    private LinearLayout mLayoutInfoWithMethod = null;
    private LinearLayout mLayoutInfoWithoutMethod = null;
    private LinearLayout mLayoutBtnsWithMethod = null;
    private LinearLayout mLayoutBtnsWithoutMethod = null;
    private LinearLayout mLayoutExpired = null;
    private LinearLayout mLayoutAnnulla = null;
    private LinearLayout mLayoutElimina = null;
    private LinearLayout mLayoutButtons = null;
    private LinearLayout mLayoutEliminaAction = null;
    private LinearLayout mLayoutInfoExpiredRp = null;
    private LinearLayout mLayoutInfoRegMdp = null;
    private RelativeLayout mLayoutDefault = null;
    private TextView mTxtMsgPeriodiche = null;
    private ImageView mImgViewDefaultRemove = null;
    private boolean returnToPeriodic;
    /**
     * Each LiveData is kept so that its observer can be removed before a new request, so an older
     * request never delivers into this fragment a second time.
     */
    private LiveData<Resource2<PaymentToolList>> paymentToolsLiveData;
    private LiveData<Resource2<MyCardPrepareResponse>> myCardPrepareForATPosTreLiveData;
    private LiveData<Resource2<ResultMessage>> deleteCreditCardLiveData;
    private LiveData<Resource2<ResultMessage>> setDefaultPaymentToolLiveData;
    /**
     * Id of the row most recently chosen in the list. onResponseDefaultPaymentMethod reads it to
     * update the cache.
     */
    private String mPaymentToolId = null;
    /**
     * Index in the adapter of the row to delete, or -1 when the default method is the target.
     * onResponseDeletePaymentMethod branches on this value.
     */
    private int mPosition = -1;
    /**
     * False while the delete panel for the default method is closed and true while it is open.
     * Each accepted toggle flips it.
     */
    private boolean mIsClicked = false;

    /**
     * Gestione della lista dei metodi di pagamento
     *
     * @param view View
     */
    private void setViews(View view) {
        // With no arguments, or no "returnToPeriodic" key, the flag defaults to false.
        if (getArguments() != null) {
            returnToPeriodic = getArguments().getBoolean("returnToPeriodic", false);
        } else {
            returnToPeriodic = false;
        }

        mLinkManagePin = view.findViewById(R.id.link_mdp_manage_pin);
        mLinkManagePin.setOnClickListener(this);
        mTxtCardTail = view.findViewById(R.id.number_payment_method_default);
        mTxtCardName = view.findViewById(R.id.name_payment_method_default);
        mRecyclerView = view.findViewById(R.id.mdp_lista_metodi);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Loads the next page when scrolling has stopped and the list can't scroll further down.
        // For example, 20 rows trigger a request and 7 rows don't. The check uses the accumulated
        // size, so after one full page every stop at the bottom requests again.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (!recyclerView.canScrollVertically(1)) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        if (listMdp.size() >= itemPerPage) {
                            callNextMyCardListPopulateTable();
                        }
                    }
                }
            }
        });
        mBtnAggiungi = view.findViewById(R.id.btn_add_mdp);
        mBtnAggiungi.setOnClickListener(this);
        mBtnAggiungiPrimo = view.findViewById(R.id.btn_add_without_method);
        mBtnAggiungiPrimo.setOnClickListener(this);

        mLayoutInfoWithMethod = view.findViewById(R.id.ll_info_with_method);
        mLayoutInfoWithoutMethod = view.findViewById(R.id.ll_info_without_method);
        mLayoutBtnsWithMethod = view.findViewById(R.id.ll_btns_with_method);
        mLayoutBtnsWithoutMethod = view.findViewById(R.id.ll_btns_without_method);
        mImgViewDefaultRemove = view.findViewById(R.id.img_type_mdp_remove);
        mImgViewDefaultRemove.setOnClickListener(this);
        mLayoutInfoRegMdp = view.findViewById(R.id.ll_info_reg_mdp);
        // These views are null-checked because findViewById returns null when an id is absent from
        // the inflated layout. The views used without a check must be present.
        if (mLayoutInfoRegMdp != null) {
            mLayoutInfoRegMdp.setOnClickListener(this);
        }

        mLayoutAnnulla = view.findViewById(R.id.ll_mdp_default_remove_annulla);
        if (mLayoutAnnulla != null) {
            mLayoutAnnulla.setOnClickListener(this);
        }
        mLayoutButtons = view.findViewById(R.id.ll_mdp_default_buttons);
        mLayoutDefault = view.findViewById(R.id.rel_info_mdp_default);
        mLayoutElimina = view.findViewById(R.id.ll_action_mdp_default);
        mLayoutEliminaAction = view.findViewById(R.id.ll_action_remove_default_mdp);
        if (mLayoutEliminaAction != null) {
            mLayoutEliminaAction.setOnClickListener(this);
        }
        mLayoutInfoExpiredRp = view.findViewById(R.id.ll_message_mdp_default_expired_rp);
        mLayoutExpired = view.findViewById(R.id.ll_message_mdp_default_expired);

        mTxtMsgPeriodiche = view.findViewById(R.id.txt_presence_periodic_recharge);
    }

    /**
     * Rebuilds the screen from the DataManager cache. It fills the header from the default method,
     * sets the expiry banners, and collects the non-default methods into listMdp. It then attaches
     * a new adapter and switches the layout on the total count. With isDeleted true the list
     * starts empty; with false the cached methods are appended to rows already shown, which is how
     * paged results accumulate.
     */
    private void initLayout(boolean isDeleted) {
        PaymentTool pTool = DataManager.getInstance().getDefaultPaymentTool();

        // Imposto il predefinito
        if (pTool != null) {
            if (mTxtCardTail != null) {
                // The header shows the hidden-number string, a space, and the last digits from
                // getPanTail.
                String data = getString(R.string.hidden_credit_card_number) + " " + pTool.getPanTail();
                mTxtCardTail.setText(data);
            }
            if (mTxtCardName != null) {
                mTxtCardName.setText(pTool.getLabel());
            }
        }

        // Runs even when pTool is null, in which case both expiry banners are hidden.
        setLayoutExpired(pTool);

        if (listMdp == null || isDeleted) {
            listMdp = new ArrayList<>();
        }

        // Il metodo predefinito non viene mostrato nella lista
        PaymentTools paymentTools = DataManager.getInstance().getPaymentTools();
        if (paymentTools != null) {
            for (PaymentTool ptRem : paymentTools.getPaymentTools()) {

                // isDefault is a string. Null, or any value other than "true" (case-insensitive),
                // counts as non-default, so that method goes into the list.
                if (ptRem.getIsDefault() == null || !ptRem.getIsDefault().equalsIgnoreCase("true")) {
                    listMdp.add(ptRem);
                }
            }
        }

        ListPaymentMethodsMdpAdapter adapter = new ListPaymentMethodsMdpAdapter(getActivity(), listMdp, 0);
        adapter.setListener(this);
        mRecyclerView.setAdapter(adapter);
        // Scrollbar fading is enabled only when exactly two rows are listed.
        if (listMdp.size() == 2) {
            mRecyclerView.setScrollbarFadingEnabled(true);
        }
        // The count includes the default method. For example, a user whose single method is the
        // default gets an empty list but still sees the with-method layout, because the value
        // passed is 1.
        setLayout(paymentTools != null ? paymentTools.size() : 0);
    }


    /**
     * Shows exactly one of each pair: the with-method info and buttons when value is above zero,
     * and the without-method info and buttons otherwise. None of these views is null-checked.
     */
    private void setLayout(int value) {
        if (value > 0) {
            mLayoutInfoWithMethod.setVisibility(View.VISIBLE);
            mLayoutInfoWithoutMethod.setVisibility(View.GONE);

            mLayoutBtnsWithMethod.setVisibility(View.VISIBLE);
            mLayoutBtnsWithoutMethod.setVisibility(View.GONE);
        } else {
            mLayoutInfoWithMethod.setVisibility(View.GONE);
            mLayoutInfoWithoutMethod.setVisibility(View.VISIBLE);

            mLayoutBtnsWithMethod.setVisibility(View.GONE);
            mLayoutBtnsWithoutMethod.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Expects the adapter set by initLayout. Without it, the cast yields null and delete fails.
     */
    private void deleteList(int mPosition) {
        ListPaymentMethodsMdpAdapter mAdapter = (ListPaymentMethodsMdpAdapter) mRecyclerView.getAdapter();
        mAdapter.delete(mPosition);
    }

    private void setLayoutExpired(PaymentTool paymentMethodDefault) {
        // Nothing changes unless both banner views exist in the layout. When they do, both banners
        // are shown together or hidden together.
        if (mLayoutExpired != null && mLayoutInfoExpiredRp != null) {
            if (paymentMethodDefault != null) {
                if (paymentMethodDefault.isExpired()) {
                    mLayoutInfoExpiredRp.setVisibility(View.VISIBLE);
                    mLayoutExpired.setVisibility(View.VISIBLE);
                } else {
                    mLayoutInfoExpiredRp.setVisibility(View.GONE);
                    mLayoutExpired.setVisibility(View.GONE);
                }
            } else {
                mLayoutInfoExpiredRp.setVisibility(View.GONE);
                mLayoutExpired.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Removes the previous observer before starting a new delete request. Integer.valueOf requires
     * a numeric id. The result is handled by onResponseDeletePaymentMethod, and a Failure shows a
     * one-button error whose button returns to the top-up route.
     */
    private void callDeletePaymentMethod(PaymentTool pTool) {

        if (deleteCreditCardLiveData != null) {
            deleteCreditCardLiveData.removeObservers(this);
        }
        deleteCreditCardLiveData = mViewModel.deleteCreditCardLiveData(Integer.valueOf(pTool.getId()));
        deleteCreditCardLiveData.observe(this, data -> {
            if (data instanceof Success) {
                onResponseDeletePaymentMethod(data.getData());
            } else if (data instanceof Failure) {
                mViewModel.postErrorOneButton(getContext(), data, getString(R.string.btn_cancel_alert), new WindDialog.WindDialogListener() {
                    @Override
                    public void positiveClick(boolean b, String s) {
                        mViewModel.goToWithParam(RootCoordinator.Route.TOP_UP3, new NavigationFlowParam<>(Boolean.TRUE));
                    }
                });
            }
        });
    }

    private void callSetDefaultPaymentTool(PaymentTool pTool) {
        // Any exception raised while starting the request, for example a non-numeric id in
        // Integer.valueOf, is logged here and no request is sent.
        try {
            if (setDefaultPaymentToolLiveData != null) {
                setDefaultPaymentToolLiveData.removeObservers(this);
            }
            setDefaultPaymentToolLiveData = mViewModel.setDefaultPaymentToolLiveData(Integer.valueOf(pTool.getId()));
            setDefaultPaymentToolLiveData.observe(this, data -> {
                if (data instanceof Success) {
                    onResponseDefaultPaymentMethod(data.getData());
                } else if (data instanceof Failure) {
                    mViewModel.postErrorOneButton(getContext(), data, getString(R.string.btn_cancel_alert), new WindDialog.WindDialogListener() {
                        @Override
                        public void positiveClick(boolean b, String s) {
                            mViewModel.goToWithParam(RootCoordinator.Route.TOP_UP3, new NavigationFlowParam<>(Boolean.TRUE));
                        }
                    });
                }
            });
        } catch (Exception e) {
            LoggerHelper.windLog(e.getMessage(), e);
        }
    }

    /**
     * Only "00" changes state. "01" shows an error and, when dismissed, returns to the top-up
     * route. "--" and any other code only show a dismissable error. The error key includes the raw
     * code; for example, "05" becomes "SetDefaultPaymentTool_05_MY3", and the title is looked up
     * from XML by that key.
     */
    private void onResponseDefaultPaymentMethod(ResultMessage data) {
        String success;
        success = data.getSuccess();

        if (success.equalsIgnoreCase(RespondeCode.general_00.getCode())) {
            // The cached default switches to mPaymentToolId only on "00". The refresh below then
            // replaces the whole cache with server data anyway.
            DataManager.getInstance().getPaymentTools().setDefaultById(mPaymentToolId);
            // Stores the same ResultInfo values that a successful delete stores.
            DataManager.getInstance().setResultInfo(new ResultInfo(2, 3));
            // Reloads the first page from the server, which rebuilds the list with the new default
            // excluded.
            callMyCardListPopulateTable();
        } else if (success.equalsIgnoreCase(RespondeCode.general_01.getCode())) {
            String errorSuccess = success;
            String errorCode = "SetDefaultPaymentTool_" + errorSuccess + "_MY3";
            String text = UtilsService.getInstance(mContext).getStringFromXMLCode(errorCode, "error", "title");
            List<ParamHide> listParamHide = new ArrayList<>();
            listParamHide.add(new ParamHide("PaymentToolID", 1, 'x'));
            mDialog.showErrorAlertDialog("Ricarica", errorCode, text, v -> {
                mDialog.dismiss();
                mViewModel.goToWithParam(RootCoordinator.Route.TOP_UP3, new NavigationFlowParam<>(Boolean.TRUE));
            });
        } else if (success.equalsIgnoreCase("--")) {
            String errorCode = "GENERIC_EXCEPTION";
            String text = UtilsService.getInstance(mContext).getStringFromXMLCode(errorCode, "error", "title");
            List<ParamHide> listParamHide = new ArrayList<>();
            listParamHide.add(new ParamHide("PaymentToolID", 1, 'x'));
            mDialog.showErrorAlertDialog("Ricarica", errorCode, text, view -> {
                mDialog.dismiss();
            });
        } else {
            String errorSuccess = success;
            String errorCode = "SetDefaultPaymentTool_" + errorSuccess + "_MY3";
            String text = UtilsService.getInstance(mContext).getStringFromXMLCode(errorCode, "error", "title");
            List<ParamHide> listParamHide = new ArrayList<>();
            listParamHide.add(new ParamHide("PaymentToolID", 1, 'x'));
            mDialog.showErrorAlertDialog("Ricarica", errorCode, text, view -> {
                mDialog.dismiss();
            });
        }
    }

    /**
     * Clears the cache first, then requests the first page. The result is passed on with isDeleted
     * true, so listMdp is rebuilt from scratch instead of appended to.
     */
    private void callMyCardListPopulateTable() {
        DataManager.getInstance().invalidatePaymentTools();
        if (paymentToolsLiveData != null) {
            paymentToolsLiveData.removeObservers(this);
        }
        // Recupero tutti i metodi di pagamento dal server
        paymentToolsLiveData = mViewModel.getPaymentToolsLiveData(itemPerPage);
        paymentToolsLiveData.observe(this, data -> {
            if (data instanceof Success) {
                onResponseMyCardListPopulateTable(data.getData(), true);
            } else if (data instanceof Failure) {
                mViewModel.postError(getContext(), data);
            }
        });
    }

    /**
     * Does not clear the cache. It requests the following page and passes isDeleted false, so the
     * rows returned are added after the rows already shown.
     */
    private void callNextMyCardListPopulateTable() {
        if (paymentToolsLiveData != null) {
            paymentToolsLiveData.removeObservers(this);
        }
        // Recupero i successivi metodi di pagamento dal server paginandoli
        paymentToolsLiveData = mViewModel.getNextPaymentToolsLiveData(itemPerPage);
        paymentToolsLiveData.observe(this, data -> {
            if (data instanceof Success) {
                onResponseMyCardListPopulateTable(data.getData(), false);
            } else if (data instanceof Failure) {
                mViewModel.postError(getContext(), data);
            }
        });
    }

    /**
     * Both "00" and "11" count as success. On success the item is removed locally, first from the
     * adapter when a row was chosen and then from the cached PaymentTools. A full refresh from the
     * server follows in every success case. Other codes only show an error, and only "01" also
     * navigates back to the top-up route.
     */
    private void onResponseDeletePaymentMethod(ResultMessage data) {

        String success = null;
        success = data.getSuccess();


        if (success.equalsIgnoreCase("00") || success.equalsIgnoreCase("11")) {
            DataManager.getInstance().setResultInfo(new ResultInfo(2, 3));
            PaymentTool mdpToDel = null;
            if (mPosition != -1) {
                ListPaymentMethodsMdpAdapter mAdapter = (ListPaymentMethodsMdpAdapter) mRecyclerView.getAdapter();
                // The item is read before deleteList, because removing the row can shift the
                // indices so mPosition would no longer point at it.
                mdpToDel = mAdapter.getFromIndex(mPosition);
                deleteList(mPosition);
            } else {
                // mPosition -1 means the delete came from the default-method panel, so the cached
                // default is the item removed.
                mdpToDel = DataManager.getInstance().getDefaultPaymentTool();
            }

            // Cancello il metodo di pagamento dai dati di appoggio
            if (DataManager.getInstance().getPaymentTools() != null &&
                    mdpToDel != null &&
                    DataManager.getInstance().getPaymentTools().remove(mdpToDel)) {

                // Setto il layout per l'eventuale assenza di metodi di pagamento rimasti
                if (DataManager.getInstance().getPaymentTools().size() == 0)
                    setLayout(0);
            }
            callMyCardListPopulateTable();

        } else if (success.equalsIgnoreCase("--")) {
            String errorCode = "GENERIC_EXCEPTION";
            String text = UtilsService.getInstance(mContext).getStringFromXMLCode(errorCode, "error", "title");
            List<ParamHide> listParamHide = new ArrayList<>();
            listParamHide.add(new ParamHide("PaymentToolID", 1, 'x'));
            mDialog.showErrorAlertDialog("Ricarica", errorCode, text, view -> {
                mDialog.dismiss();
            });
        } else if (success.equalsIgnoreCase("01")) {
            String errorSuccess = success;
            String errorCode = "DeletePaymentTool_" + errorSuccess + "_MY3";
            String text = UtilsService.getInstance(mContext).getStringFromXMLCode(errorCode, "error", "title");
            List<ParamHide> listParamHide = new ArrayList<>();
            listParamHide.add(new ParamHide("PaymentToolID", 1, 'x'));
            mDialog.showErrorAlertDialog("Ricarica", errorCode, text, view -> {
                mDialog.dismiss();
                mViewModel.goToWithParam(RootCoordinator.Route.TOP_UP3, new NavigationFlowParam<>(Boolean.TRUE));
            });
        } else {
            String errorSuccess = success;
            String errorCode = "DeletePaymentTool_" + errorSuccess + "_MY3";
            String text = UtilsService.getInstance(mContext).getStringFromXMLCode(errorCode, "error", "title");
            List<ParamHide> listParamHide = new ArrayList<>();
            listParamHide.add(new ParamHide("PaymentToolID", 1, 'x'));
            mDialog.showErrorAlertDialog("Ricarica", errorCode, text, view -> {
                mDialog.dismiss();
            });
        }
    }


    /**
     * Starts the add-method flow. Its previous observer is removed first, and onDestroyView
     * removes this observer again.
     */
    private void callMyCardPrepareForAtPos() {
        if (myCardPrepareForATPosTreLiveData != null) {
            myCardPrepareForATPosTreLiveData.removeObservers(this);
        }
        myCardPrepareForATPosTreLiveData = mViewModel.getMyCardPrepareForATPosTre();
        myCardPrepareForATPosTreLiveData.observe(this, data -> {
            if (data instanceof Success) {
                onResponseStartAddPaymentMethod(data.getData());
            } else if (data instanceof Failure) {
                mViewModel.postError(getContext(), data);
            }
        });
    }

    /**
     * A successful response hands the prepared page data to the web view. In the error branches
     * after the first check, the code read is the PosInfo's own success, not the raw response
     * code. For example, raw "00" with a PosInfo that couldn't be built falls to the "--" branch
     * and shows GENERIC_EXCEPTION.
     */
    private void onResponseStartAddPaymentMethod(MyCardPrepareResponse data) {
        String success;

        PosInfo posInfo = null;
        // If PosInfo cannot be built, its success is set to "--". The first check below needs
        // both the raw response code "00" and a PosInfo that was built.
        try {
            posInfo = new PosInfo(data);
        } catch (Exception e) {
            posInfo = new PosInfo();
            posInfo.setSuccess("--");
        }

        success = data.getSuccess();

        if (success.equalsIgnoreCase("00") && !"--".equalsIgnoreCase(posInfo.getSuccess())) {
            // The progress indicator is shown and the PosInfo is cached before navigating. The web
            // view receives the page address built by PosInfo.toString, along with the back
            // address and the host.
            mViewModel.showProgressSingle();
            DataManager.getInstance().setPosInfo(posInfo);
            Bundle bundle = new Bundle();
            bundle.putString("url", posInfo.toString());
            bundle.putString("urlBack", posInfo.getUrlBack());
            bundle.putString("hostatpos", posInfo.getHostAtPos());
            mViewModel.goToRechargeWebViewFragment(bundle);
        } else if (posInfo.getSuccess().equalsIgnoreCase("--")) {
            String errorCode = "GENERIC_EXCEPTION";
            String text = UtilsService.getInstance(mContext).getStringFromXMLCode(errorCode, "error", "title");
            mDialog.showErrorAlertDialog("Ricarica", errorCode, text, view -> {
                mDialog.dismiss();
            });
        } else if (posInfo.getSuccess().equalsIgnoreCase("01")) {
            String errorSuccess = posInfo.getSuccess();
            String errorCode = "MyCardPrepareForATPos_" + errorSuccess + "_MY3";
            String text = UtilsService.getInstance(mContext).getStringFromXMLCode(errorCode, "error", "title");
            mDialog.showErrorAlertDialog("Ricarica", errorCode, text, view -> {
                mDialog.dismiss();
                mViewModel.goToWithParam(RootCoordinator.Route.TOP_UP3, new NavigationFlowParam<>(Boolean.TRUE));
            });
        } else {
            String errorSuccess = posInfo.getSuccess();
            String errorCode = "MyCardPrepareForATPos_" + errorSuccess + "_MY3";
            String text = UtilsService.getInstance(mContext).getStringFromXMLCode(errorCode, "error", "title");
            mDialog.showErrorAlertDialog("Ricarica", errorCode, text, view -> {
                mDialog.dismiss();
            });
        }
    }

    /**
     * Any exception while parsing becomes the code "--". On "00" the parsed list replaces the
     * cache and initLayout runs with the given flag. On any other code the cache is invalidated,
     * and every error dialog returns to the top-up route when dismissed. For example, code "02" is
     * looked up as "MyCardListPopulateTable_02_MY3".
     */
    private void onResponseMyCardListPopulateTable(PaymentToolList data, boolean isDeleted) {

        PaymentTools paymentTools = null;
        try {
            paymentTools = new PaymentTools(data);
        } catch (Exception e) {
            paymentTools = new PaymentTools();
            paymentTools.setSuccess("--");
        }

        String success = paymentTools.getSuccess();

        if (success.equalsIgnoreCase(RespondeCode.general_00.getCode())) {
            DataManager.getInstance().setPaymentTools(paymentTools);
            initLayout(isDeleted);
        } else {
            DataManager.getInstance().invalidatePaymentTools(true);
            if (success.equalsIgnoreCase(RespondeCode.general_01.getCode())) {
                String errorCode = "MyCardListPopulateTable_" + success + "_MY3";
                String text = UtilsService.getInstance(mContext).getStringFromXMLCode(errorCode, "error", "title");
                mDialog.showErrorAlertDialog("Ricarica", errorCode, text, v -> {
                    mDialog.dismiss();
                    mViewModel.goToWithParam(RootCoordinator.Route.TOP_UP3, new NavigationFlowParam<>(Boolean.TRUE));
                });
            } else if (success.equalsIgnoreCase("--")) {
                String errorCode = "GENERIC_EXCEPTION";
                String text = UtilsService.getInstance(mContext).getStringFromXMLCode(errorCode, "error", "title");
                mDialog.showErrorAlertDialog("Ricarica", errorCode, text, view -> {
                    mDialog.dismiss();
                    mViewModel.goToWithParam(RootCoordinator.Route.TOP_UP3, new NavigationFlowParam<>(Boolean.TRUE));
                });
            } else {
                String errorCode = "MyCardListPopulateTable_" + success + "_MY3";
                String text = UtilsService.getInstance(mContext).getStringFromXMLCode(errorCode, "error", "title");
                mDialog.showErrorAlertDialog("Ricarica", errorCode, text, view -> {
                    mDialog.dismiss();
                    mViewModel.goToWithParam(RootCoordinator.Route.TOP_UP3, new NavigationFlowParam<>(Boolean.TRUE));
                });
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Records the card-list analytics event each time the view is created. This needs
        // mViewModel to be bound already.
        mViewModel.track(AnalyticsEvent.AnalyticsEventType.CARD_LIST);
    }

    @Override
    protected void bindViewModel() {
        // The view model is scoped to this fragment and built by the injected factory.
        mViewModel = ViewModelProviders.of(this, mViewModelFactory).get(RechargeMdpViewModel.class);
    }

    @Override
    public int getNameMenuResId() {
        return R.string.label_tab_ricarica;
    }

    @Override
    public int getSectionId() {
        return 0;
    }

    @Override
    public void handlerFragment(Bundle arg) {

    }

    @Override
    public void startAction() {

    }

    /**
     * Fills mViewModelFactory from the top-up component held by DaggerManager.
     */
    @Override
    public void injectDependencies() {
        DaggerManager.getInstance().getTopUp3PSD2FlowComponent().inject(this);
    }

    @Override
    public boolean onBackPressed() {
        // Back always leads to the top-up route with a TRUE parameter. Returning true reports the
        // press as handled.
        mViewModel.goToWithParam(RootCoordinator.Route.TOP_UP3, new NavigationFlowParam<>(Boolean.TRUE));
        return true;
    }

    public RechargeMdpFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // setViews must run before initLayout, because initLayout writes into the views it finds.
        // initLayout(true) draws whatever the cache holds at this point; this method starts no
        // fetch.
        View view = inflater.inflate(R.layout.recharge_mdp_fragment, container, false);
        setViews(view);
        initLayout(true);
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only the add-method observer is removed here. The other LiveData are observed with the
        // fragment as owner, and LiveData drops those observers when that owner is destroyed.
        if (myCardPrepareForATPosTreLiveData != null) {
            myCardPrepareForATPosTreLiveData.removeObservers(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The header shows a back link and an empty title each time the fragment resumes.
        mViewModel.setCurrentHeader(new DalvaRaHeader.Builder()
                .setShowBackVisible(getString(R.string.back_link_top_up))
                .setShowTitleVisible("")
                .build());

    }

    @Override
    public void onClick(View v) {
        // Dispatches on the id of the clicked view. Ids that match no branch are ignored.
        if (v.getId() == R.id.link_mdp_manage_pin) {
            mViewModel.goToRechargeChangePinFragment(getNameMenuResId());

        } else if (v.getId() == R.id.btn_add_mdp || v.getId() == R.id.btn_add_without_method) {
            // Both add buttons show the same confirmation, with a message from the view model.
            // Cancel only closes the dialog. Proceed closes it and, only when the network allows
            // requests, tracks the event and starts the prepare request; otherwise nothing further
            // happens.
            String messageDevice = mViewModel.getNewMdpAlertMessage(getArchBaseActivity());

            String title = getString(R.string.title_add_mdp);
            String labelAnnulla = getContext().getString(R.string.btn_annulla);
            String labelProcedi = getContext().getString(R.string.btn_procedi);

            mDialog.showAlertDialogOption(title, messageDevice, 2, labelAnnulla, labelProcedi, view -> {
                mDialog.dismiss();
            }, view -> {
                mDialog.dismiss();
                // Verifico la presenza della connessione
                if (NetworkManager.getInstance().hasNetworkToPerformRequests()) {
                    mViewModel.track(AnalyticsEvent.AnalyticsEventType.NEW_MDP);
                    callMyCardPrepareForAtPos();
                }
            });

        } else if (v.getId() == R.id.img_type_mdp_remove || v.getId() == R.id.ll_mdp_default_remove_annulla) {
            // The remove icon and the cancel view both toggle the same delete panel. The toggle
            // happens only when a default method exists and the cache is not empty; otherwise
            // mIsClicked stays as it was.
            PaymentTool pTool = DataManager.getInstance().getDefaultPaymentTool();
            if (pTool != null && DataManager.getInstance().getPaymentTools() != null &&
                    DataManager.getInstance().getPaymentTools().size() != 0) {
                if (mIsClicked) {
                    // Closing the panel restores the normal background and buttons and hides the
                    // periodic-recharge message. The expiry banner then follows only the default
                    // method's own expiry.
                    if (mLayoutElimina != null) mLayoutElimina.setVisibility(View.GONE);
                    if (mLayoutDefault != null) mLayoutDefault.setBackgroundResource(R.drawable.my3_button_filled_selector);
                    if (mLayoutAnnulla != null) mLayoutAnnulla.setVisibility(View.GONE);
                    if (mLayoutButtons != null) mLayoutButtons.setVisibility(View.VISIBLE);
                    if (mTxtMsgPeriodiche != null) mTxtMsgPeriodiche.setVisibility(View.GONE);

                    if (pTool.isExpired()) {
                        mLayoutInfoExpiredRp.setVisibility(View.VISIBLE);
                    } else {
                        mLayoutInfoExpiredRp.setVisibility(View.GONE);
                    }
                } else {
                    // Opening the panel gives a red border, shows the delete and cancel views and
                    // hides the normal buttons. The banner is shown when any periodic recharge is
                    // active or the method is expired.
                    if (mLayoutElimina != null) mLayoutElimina.setVisibility(View.VISIBLE);
                    if (mLayoutDefault != null) mLayoutDefault.setBackgroundResource(R.drawable.round_border_red);
                    if (mLayoutAnnulla != null) mLayoutAnnulla.setVisibility(View.VISIBLE);
                    if (mLayoutButtons != null) mLayoutButtons.setVisibility(View.GONE);

                    if (DataManager.getInstance().getPeriodicRecharges().hasActive() || pTool.isExpired()) {
                        mLayoutInfoExpiredRp.setVisibility(View.VISIBLE);
                    } else {
                        mLayoutInfoExpiredRp.setVisibility(View.GONE);
                    }
                    // Any exception while checking periodic recharges hides the message instead of
                    // leaving it in its previous state.
                    try {
                        if (mTxtMsgPeriodiche != null) {
                            if (DataManager.getInstance().getPeriodicRecharges().hasActive())
                                mTxtMsgPeriodiche.setVisibility(View.VISIBLE);
                            else
                                mTxtMsgPeriodiche.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        if (mTxtMsgPeriodiche != null)
                            mTxtMsgPeriodiche.setVisibility(View.GONE);
                    }

                }
                mIsClicked = !mIsClicked;
            }
        } else if (v.getId() == R.id.ll_action_remove_default_mdp) {
            // Verifico la presenza della connessione
            if (!NetworkManager.getInstance().hasNetworkToPerformRequests())
                return;

            PaymentTool currentDefaultPaymentMethod = DataManager.getInstance().getDefaultPaymentTool();
            if (currentDefaultPaymentMethod == null)
                return;

            // Verifico la presenza di metodi di pagamento
            if (DataManager.getInstance().getPaymentTools() == null || DataManager.getInstance().getPaymentTools().size() == 0)
                return;


            // The default method can be deleted only when it is the sole method. In that case a
            // confirmation is shown; otherwise only an alert with the delete_predef text appears
            // and no request is sent.
            if (DataManager.getInstance().getPaymentTools().size() == 1) {
                String title = getString(R.string.title_delete_default_mdp);
                String labelAnnulla = getContext().getString(R.string.btn_annulla);
                String labelProcedi = getContext().getString(R.string.btn_procedi);
                mDialog.showAlertDialogOption("Avviso", title, 2, labelAnnulla, labelProcedi, view -> {
                    mDialog.dismiss();
                }, view -> {
                    // mPosition is set to -1 before the request so that the response handler
                    // removes the cached default and not a list row.
                    mPosition = -1;
                    callDeletePaymentMethod(currentDefaultPaymentMethod);
                    mDialog.dismiss();
                });
            } else {
                String title = getString(R.string.delete_predef);
                mDialog.showAlertDialog(title,2);
            }

        } else if (v.getId() == R.id.ll_info_reg_mdp) {
            // Opens the plain-text screen with the payment-method information string.
            Bundle bundle = new Bundle();
            bundle.putString("plainText", getResources().getString(R.string.paymentmethod_info));
            mViewModel.goToRechargePlainTextFragment(bundle);
        }
    }

    /**
     * Row callbacks from the adapter. Making a row the default sends the request at once, without
     * a confirmation. Removing a row asks for confirmation and deletes only on proceed. The id and
     * position are stored before the dialog, so they stay set even if the user cancels.
     */
    @Override
    public void onClick(View v, PaymentTool item, int position) {
        if (v.getId() == R.id.img_mdp_other_default) {
            mPaymentToolId = item.getId();
            mPosition = position;

            callSetDefaultPaymentTool(item);

        } else if (v.getId() == R.id.ll_action_remove_other_mdp) {
            mPaymentToolId = item.getId();
            mPosition = position;
            String title = "Avviso";
            String text = "Vuoi cancellare il metodo di pagamento?";
            String labelAnnulla = getContext().getString(R.string.btn_annulla);
            String labelProcedi = getContext().getString(R.string.btn_procedi);
            mDialog.showAlertDialogOption(title, text, 2, labelAnnulla, labelProcedi, view -> {
                mDialog.dismiss();
            }, view -> {
                mDialog.dismiss();
                callDeletePaymentMethod(item);
            });
        }
    }

}

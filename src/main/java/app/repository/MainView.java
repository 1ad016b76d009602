package app.repository;

import androidx.lifecycle.LiveData;

import action.ActionView;
import app.appservice.RemoteService;
import changeline.CurrentLineContract;
import app.cma.NbaBannerView;
import documents.DocumentChecker;
import esim.EsimView;
import cyvivo.devices.CyviVoRepository;
import nullability.NotNull;
import nullability.Nullable2;
import payment.view.PaymentView;
import app.protection.ProtectionRepository;
import app.tied.presenter.ViewContract;
import app.topup3.TopUpView;
import app.topup4.PricesResponseChTopUp;
import app.topup4.ScratchCardSubmissionPSD2Response;
import firebase.Resource2;
import java.util.List;

/**
 * Joins all the listed contracts into one type. An implementation must provide every method they
 * declare, plus the ones below.
 */
public interface MainView extends AppRepository, CyviVoRepository, ViewContract, CurrentLineContract, TopUpView, ActionView, ProtectionRepository, RemoteService, NbaBannerView, DocumentChecker, EsimView, contract.ViewContract, PaymentView {

    void setLoadingVisible(boolean z);

    @NotNull
    SingleLiveEvent<Throwable> getErrors2();

    void setCallerLoading(boolean loading, @Nullable2 String tag);

    void setCallerVisible(boolean visible, @Nullable2 String tag);

    void setBusy(boolean busy);

    void showDialog();

    /**
     * Exposed as LiveData, so callers holding this interface can observe the count but cannot set
     * it.
     */
    @NotNull
    LiveData<Integer> getProgress();

    void hideDialog();

    void refresh3();

    void dismiss();

    /** The top-up amounts of the channel, for a logged user or not. */
    @NotNull
    LiveData<Resource2<List<PricesResponseChTopUp>>> getTopUpPrices(@NotNull String channel, boolean isLogged);

    /** Tops the line up with a scratch card; the answer comes through getScratchCardSubmission. */
    void submitScratchCard(@NotNull String scratchCode, @NotNull String lineId);

    @NotNull
    LiveData<Resource2<ScratchCardSubmissionPSD2Response>> getScratchCardSubmission();
}

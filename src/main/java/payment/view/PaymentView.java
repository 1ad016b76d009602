/*
 * Contract to refresh, clear, and observe a never-null one-shot event stream of FoundResponse
 * resources.
 */
package payment.view;

import app.model.FoundResponse;

import app.repository.SingleLiveEvent;

import firebase.Resource2;

import org.jetbrains.annotations.NotNull;

public interface PaymentView {

    void refresh2();

    void clear();

    @NotNull
    SingleLiveEvent<Resource2<FoundResponse>> observeState();
}

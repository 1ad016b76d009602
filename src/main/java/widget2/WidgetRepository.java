package widget2;

import androidx.annotation.Nullable;

import app.model2.Contract;
import app.model2.PaymentType;
import app.model2.UserProfile2;

import it.dalvara.windmanager.service.WindService;

/**
 * Data source for widgets: one network call for the unfolded contract view, plus a keyed cache
 * with a time to live per entry.
 */
public interface WidgetRepository {

    /**
     * @param contractCode il contract code
     * @param msisdn       il msisdn
     * @param paymentType  tipo di linea
     * @param stack        stack della linea
     * @param callback     completion WS
     */
    void loadUnfoldedWidget(String contractCode, String msisdn, PaymentType paymentType, String stack, WindService.Callback2<Contract> callback);


    /**
     * The implementation returns null when no profile is stored.
     */
    UserProfile2 getUpdateToken();

    /**
     * @return valore del Key in cache
     */
    @Nullable
    Object get2(String key, Class classOfT);

    /**
     * Aggiunge elemento in cache
     *
     * @param key      Key
     * @param value    Value
     * @param timeToLive data di scadenza
     */
    void put(String key, Object value, long timeToLive);
}

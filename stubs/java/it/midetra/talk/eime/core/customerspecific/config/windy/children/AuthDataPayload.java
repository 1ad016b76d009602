// Stand-in for the unserved EIMe chat SDK, Wind module (it.midetra.talk.eime.core.customerspecific.config.windy): what every Wind chat message carries for the assistant: the line's token and profile, the intent to start from, the line's offers.
package it.midetra.talk.eime.core.customerspecific.config.windy.children;

import it.midetra.talk.eime.core.domain.DataPayload;

import java.util.Map;

public class AuthDataPayload extends DataPayload {
    private String appVersion;
    private int apiVersion = 2;
    private String os = "android";
    private String paymentMethod;
    private boolean resetSession;
    private String token;
    private boolean premium;
    private boolean useChatDynamic;
    private String intentWatson;
    private String conversationType;
    private Map<String, String> trmOffers;

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public int getApiVersion() {
        return apiVersion;
    }

    public void setApiVersion(int apiVersion) {
        this.apiVersion = apiVersion;
    }

    public String getOs() {
        return os;
    }

    public String getPaymentMethod() {
        return paymentMethod;
    }

    public void setPaymentMethod(String paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    public boolean isResetSession() {
        return resetSession;
    }

    public void setResetSession(boolean resetSession) {
        this.resetSession = resetSession;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public boolean isPremium() {
        return premium;
    }

    public void setPremium(boolean premium) {
        this.premium = premium;
    }

    public boolean isUseChatDynamic() {
        return useChatDynamic;
    }

    public void setUseChatDynamic(boolean useChatDynamic) {
        this.useChatDynamic = useChatDynamic;
    }

    public String getIntentWatson() {
        return intentWatson;
    }

    public void setIntentWatson(String intentWatson) {
        this.intentWatson = intentWatson;
    }

    /** "bot" while the assistant answers, "operator" once a person took over. */
    public String getConversationType() {
        return conversationType;
    }

    public void setConversationType(String conversationType) {
        this.conversationType = conversationType;
    }

    public Map<String, String> getTrmOffers() {
        return trmOffers;
    }

    public void setTrmOffers(Map<String, String> trmOffers) {
        this.trmOffers = trmOffers;
    }
}

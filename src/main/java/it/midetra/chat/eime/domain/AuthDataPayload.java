/*
 * Holds the settings of an authentication payload as a mutable bean that adds its own fields to
 * DataPayload. Each field has a plain getter and setter with no checks, so callers can fill it in
 * any order and read back exactly what they set.
 */
package it.midetra.chat.eime.domain;

import it.midetra.talk.eime.core.domain.DataPayload;

public class AuthDataPayload extends DataPayload {

    private String appVersion;
    /**
     * Starts at 2 and keeps that value unless setApiVersion replaces it.
     */
    private int apiVersion = 2;
    /**
     * Defaults to "android" until setOs replaces it, and setOs accepts null too.
     */
    private String os = "android";
    private String paymentMethod;
    private boolean resetSession;
    /**
     * Boxed, so null means no value was given, unlike the primitive flags, which start as false.
     */
    private Long ttl;
    private String token;
    /**
     * Boxed like ttl, so it can be null as well as true or false, and unboxing a null from
     * getBurned throws.
     */
    private Boolean burned;
    private boolean premium;
    private boolean useChatDynamic;

    public int getApiVersion() {
        return apiVersion;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public Boolean getBurned() {
        return burned;
    }

    public String getOs() {
        return os;
    }

    public String getPaymentMethod() {
        return paymentMethod;
    }

    public String getToken() {
        return token;
    }

    public Long getTtl() {
        return ttl;
    }

    public boolean isPremium() {
        return premium;
    }

    public boolean isResetSession() {
        return resetSession;
    }

    public boolean isUseChatDynamic() {
        return useChatDynamic;
    }

    public void setApiVersion(int apiVersion) {
        this.apiVersion = apiVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setBurned(Boolean burned) {
        this.burned = burned;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public void setPaymentMethod(String paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    public void setPremium(boolean premium) {
        this.premium = premium;
    }

    public void setResetSession(boolean resetSession) {
        this.resetSession = resetSession;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setTtl(Long ttl) {
        this.ttl = ttl;
    }

    public void setUseChatDynamic(boolean useChatDynamic) {
        this.useChatDynamic = useChatDynamic;
    }

    /**
     * Lists every field except premium; text fields are quoted, so a null one prints as 'null'.
     */
    @Override
    public String toString() {
        return "AuthDataPayload{" +
                "ttl=" + ttl +
                ", token='" + token + '\'' +
                ", burned=" + burned +
                ", appVersion='" + appVersion + '\'' +
                ", apiVersion=" + apiVersion +
                ", paymentMethod='" + paymentMethod + '\'' +
                ", resetSession=" + resetSession +
                ", os='" + os + '\'' +
                ", useChatDynamic=" + useChatDynamic +
                '}';
    }
}

package it.wind.valvoNix.analyticsmanager.analyticsproviders.pubsub;

/**
 * Told the advertising id (AAID) of the device once it has been read.
 */
public interface AAIDListener {

    void onAAIDRetrieved(String codeAAID);
}

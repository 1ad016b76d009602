/*
 * Serializable holder of the strings that an interstitial screen is opened with: a first and a
 * second action, each with its own title, plus a splash image and a local splash image.
 * InterstitialNavigator stores it in the fragment's arguments Bundle with putSerializable under
 * the key "interstitialFlowParam", which is why it must be Serializable. No field is checked or
 * given a default, so any getter returns null unless its setter was called.
 */
package it.wind.valvoNix.flows.dashboard.interstitialflow.arch;

import java.io.Serializable;

public class InterstitialFlowParam implements Serializable {

    /**
     * Values go in and out unchanged through plain setters and getters, and the class does not
     * require any action to have its title set.
     */
    private String mFirstAction;

    private String mFirstActionTitle;

    private String mLocalSplashImage;

    private String mSecondAction;

    private String mSecondActionTitle;

    private String mSplashImage;

    public String getFirstAction() {
        return mFirstAction;
    }

    public String getFirstActionTitle() {
        return mFirstActionTitle;
    }

    public String getLocalSplashImage() {
        return mLocalSplashImage;
    }

    public String getSecondAction() {
        return mSecondAction;
    }

    public String getSecondActionTitle() {
        return mSecondActionTitle;
    }

    public String getSplashImage() {
        return mSplashImage;
    }

    public void setFirstAction(String firstAction) {
        this.mFirstAction = firstAction;
    }

    public void setFirstActionTitle(String firstActionTitle) {
        this.mFirstActionTitle = firstActionTitle;
    }

    public void setLocalSplashImage(String localSplashImage) {
        this.mLocalSplashImage = localSplashImage;
    }

    public void setSecondAction(String secondAction) {
        this.mSecondAction = secondAction;
    }

    public void setSecondActionTitle(String secondActionTitle) {
        this.mSecondActionTitle = secondActionTitle;
    }

    public void setSplashImage(String splashImage) {
        this.mSplashImage = splashImage;
    }
}

package it.wind.valvoNix.helpers.ui;

/**
 * What the PSD2 tutorial dialog reports to the screen that shows it.
 */
public interface TutorialPsd2DialogListener {

    void onDialogShow();

    /**
     * @param isDontShowAgainClick whether "don't show again" was ticked when the dialog closed
     */
    void onCloseClick(boolean isDontShowAgainClick);

    void onLinkOpened();

    void onShowVideoClick();
}

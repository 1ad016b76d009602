/*
 * Forwards offer-flow requests from screens to the injected OffersNavigator, which builds and
 * shows each fragment or dialog. The class keeps no state besides that navigator, and every method
 * is a direct call-through. What a dialog's button does is therefore decided entirely in the
 * navigator. A few methods reorder arguments or turn a request into fixed string resource ids on
 * the way through.
 */
package it.wind.valvoNix.flows.offer.valmenex.arch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import invite.Contact;
import invite.PhoneNumber;
import it.wind.valvoNix.R;

import it.wind.valvoNix.arch.coordinator.BaseCoordinator;
import it.wind.valvoNix.arch.navigator.Navigator;
import app.choose.ChooseValueItem;
import it.wind.valvoNix.flows.offer.valmenex.view.bottomsheets.RegexType;

import java.util.ArrayList;

import javax.inject.Inject;

public class OffersCoordinator extends BaseCoordinator {

    /**
     * Set once in the constructor and also returned by getNavigator, so both paths reach the same
     * navigator instance.
     */
    private OffersNavigator mNavigator;

    @Inject
    public OffersCoordinator(@NonNull OffersNavigator navigator) {
        mNavigator = navigator;
    }

    public void goToOffersDetail(final String code, final String newsId) {
        mNavigator.showOfferDetail(code, newsId);
    }

    public void showInfoPopup(@NonNull String title, @NonNull String mainText,@NonNull String buttonText, @NonNull String closeText){
        mNavigator.showInfoPopup(title, mainText, buttonText, closeText);
    }


    /**
     * The navigator supplies a generic error title and OK label for this overload and attaches no
     * button listener.
     */
    public void showErrorDialog(@NonNull String message){
        mNavigator.showErrorDialog(message);
    }

    public void showCostDialog(){
        mNavigator.showCostDialog();
    }

    @Override
    @NonNull
    public Navigator getNavigator() {
        return mNavigator;
    }

    public void showHomeDialog() {
        mNavigator.showHomeDialog();
    }

    /**
     * Unlike the one-argument overload, the navigator wires this dialog's button to onBackPressed,
     * so confirming also goes back.
     */
    public void showErrorDialog(String title, String message, String buttonText) {
        mNavigator.showErrorDialog(title, message, buttonText);

    }

    public void showErrorNoBackDialog(String title, String message, String buttonText){
        mNavigator.showErrorNoBackDialog(title, message, buttonText);
    }


    /**
     * The navigator takes url first, so the arguments are reordered: goToOfferLandLine("C1", "T",
     * "u") becomes showOfferLandLine("u", "C1", "T").
     */
    public void goToOfferLandLine(@NonNull String offerCode, String title, String url){
        mNavigator.showOfferLandLine(url, offerCode, title);
    }

    public void showHomeDialogWithMessage(String title, String message) {
        mNavigator.showHomeDialogWithMessage(title, message);

    }

    /**
     * The navigator labels the button with offer_button_ok_dialog and calls onBackPressed on
     * click.
     */
    public void showErrorDialog(String title, String message) {
        mNavigator.showErrorDialog(title, message);
    }

    public void showUserNotConsumerPopup(String podWebMessage) {
        mNavigator.showUserNotConsumerPopup(podWebMessage);

    }

    /**
     * The order differs from goToOfferLandLine: (url, title, offerCode) is passed on as (url,
     * offerCode, title).
     */
    public void goToSecondSim(@NonNull String url, String title, String offerCode){
        mNavigator.showSecondSim(url, offerCode, title);
    }


    public void goToTied() {
        mNavigator.goToTied();
    }

    public void goToInviteFriendMain() {
        mNavigator.showInviteFriendMain();
    }

    public void goToInviteFriend(@Nullable PhoneNumber phoneNumber) {
        mNavigator.showInviteFriend(phoneNumber);
    }

    public void goToInvitedFriendHistory() {
        mNavigator.showInvitedFriendHistory();
    }

    public void goToInviteFriendContacts() {
        mNavigator.showInviteFriendContacts();
    }

    public void goToInviteFriendContactDetail(@NonNull Contact contact) {
        mNavigator.showInviteFriendContactDetail(contact);
    }

    /**
     * The four invite-friend dialogs share one navigator method and differ only in the string
     * resource ids passed. Three of them use app_name as the title, while the sent dialog uses
     * porta_amici_grazie.
     */
    public void showInviteFriendPrivacyDialog() {
        mNavigator.showInviteFriendInfoDialog(R.string.app_name, R.string.porta_amici_invita_consenso);
    }

    public void showInviteFriendNoNumberDialog() {
        mNavigator.showInviteFriendInfoDialog(R.string.app_name, R.string.porta_amici_numero_ko);
    }

    public void showInviteFriendNoConsentDialog() {
        mNavigator.showInviteFriendInfoDialog(R.string.app_name, R.string.porta_amici_ko_consenso);
    }

    public void showInviteFriendSentDialog() {
        mNavigator.showInviteFriendInfoDialog(R.string.porta_amici_grazie, R.string.porta_amici_invita_desc_2);
    }

    public void showChooseValueDialog(ArrayList<ChooseValueItem> items, String title, String subTitle, boolean showBackButton, boolean showPre, RegexType type) {
        mNavigator.showChooseValueDialog(items, title, subTitle, showBackButton, showPre, type);
    }
}

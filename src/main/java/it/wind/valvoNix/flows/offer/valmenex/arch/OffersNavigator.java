/*
 * Turns offer-flow requests into visible UI on the activity from getActivity(). Full screens go
 * through showView, bottom sheets and popups through the support fragment manager, and alerts
 * through WindDialog built with the OB2 style. startFlow picks the first screen, and later calls
 * arrive from OffersCoordinator. The error dialogs differ mainly in what their positive button
 * does: nothing from here, go back via onBackPressed, or switch the root coordinator to the
 * dashboard. Some methods substitute generic string resources when the given title or message is
 * null or empty.
 */
package it.wind.valvoNix.flows.offer.valmenex.arch;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import it.wind.valvoNix.R;
import it.wind.valvoNix.arch.FlowParam;
import it.wind.valvoNix.arch.navigator.BaseNavigator;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.flows.offer.valmenex.arch.data.ValmeNexParam;
import app.choose.ChooseValueItem;
import it.wind.valvoNix.flows.offer.valmenex.view.InfoPopupFragment;
import it.wind.valvoNix.flows.offer.valmenex.view.OfferInviteFriendContactDetailFragment;
import it.wind.valvoNix.flows.offer.valmenex.view.OfferInviteFriendContactsFragment;
import it.wind.valvoNix.flows.offer.valmenex.view.OfferInviteFriendFragment;
import it.wind.valvoNix.flows.offer.valmenex.view.OfferInviteFriendHistoryFragment;
import it.wind.valvoNix.flows.offer.valmenex.view.OfferInviteFriendMainFragment;
import it.wind.valvoNix.flows.offer.valmenex.view.OffersDetailFragment;
import it.wind.valvoNix.flows.offer.valmenex.view.OffersDetailOrphanFragment;
import it.wind.valvoNix.flows.offer.valmenex.view.OffersFragment;
import it.wind.valvoNix.flows.offer.valmenex.view.bottomsheets.ChooseValueDialogFragment;
import it.wind.valvoNix.flows.offer.valmenex.view.bottomsheets.RegexType;
import it.wind.valvoNix.flows.offer.valmenex.view.offerlandline.OfferLandLineWebView;
import it.wind.valvoNix.flows.offer.valmenex.view.secondsim.SecondSimWebView;
import it.wind.valvoNix.flows.offer.valmenex.view.tied.TiedContainerFragment;
import it.wind.valvoNix.helpers.debug.LoggerHelper;
import it.wind.valvoNix.helpers.wind.WindDialog;

import invite.Contact;
import invite.PhoneNumber;

import java.util.ArrayList;

public class OffersNavigator extends BaseNavigator {

    /**
     * Used only to tag the log entry written when a back press fails in showErrorNoBackDialog.
     */
    private static final String LOG_TAG = "OffersNavigator";

    /**
     * Nothing is shown unless isMain() holds. The else binds to the inner if, so a param that is
     * not an ValmeNexParam falls back to the offers list. An ValmeNexParam opens the orphan
     * detail screen instead.
     */
    @Override
    public void startFlow(@NonNull FlowParam extra) {
        if(isMain())
            if (extra.getParam() instanceof ValmeNexParam)
                showOffers((ValmeNexParam) extra.getParam());
            else
                showOffers();
    }

    /**
     * Without a param the offers list is the only choice. It is shown only when isMain() holds;
     * otherwise the call does nothing.
     */
    @Override
    public void startFlow() {
        if(isMain())
            showOffers();
    }

    /**
     * The list fragment gets a null argument. It is shown with the two-argument showView form,
     * like the orphan detail, landline and second-SIM screens. The detail, tied and invite-friend
     * screens use the one-argument form.
     */
    private void showOffers(){
        OffersFragment fragment = OffersFragment.Companion.newInstance(null);
        getActivity().showView(fragment, true);
    }

    private void showOffers(@NonNull ValmeNexParam extra){
        OffersDetailOrphanFragment fragment = OffersDetailOrphanFragment.Companion.newInstance(extra);
        getActivity().showView(fragment, true);
    }

    /**
     * code and newsId may both be null. They are carried in one ValmeNexParam, and newsId is set
     * after construction.
     */
    void showOfferDetail(@Nullable String code, @Nullable String newsId) {
        ValmeNexParam flowParam = new ValmeNexParam(code);
        flowParam.setNewsId(newsId);
        OffersDetailFragment fragment = OffersDetailFragment.newInstance(flowParam);
        getActivity().showView(fragment);
    }


    public void showChooseValueDialog(ArrayList<ChooseValueItem> items, String title, String subTitle, boolean showBackButton, boolean showPre, RegexType type){
        ChooseValueDialogFragment dialog = ChooseValueDialogFragment.newInstance(items, title, subTitle, showBackButton, showPre, type);
        // The dialog's class name is used as the fragment tag, so every dialog of this type is
        // registered in the support fragment manager under the same fixed tag.
        dialog.show(getActivity().getSupportFragmentManager(), dialog.getClass().getName());
    }

    public void showCostDialog(){
        // Title and message both come from fixed string resources, so the popup's content does not
        // depend on the caller.
        String title =  getActivity().getString(R.string.tied_summary_cost_label);
        String message = getActivity().getString(R.string.tied_summary_info_cost);

        WindDialog.Builder builder = new WindDialog.Builder(getActivity(), WindDialog.WindDialogType.OB2,
                WindDialog.DialogType.INFO, title)
                .addMessage(message)
                .setPositiveButtonMessage(R.string.generic_ok)
                .setButtonListener(new WindDialog.WindDialogListener() {
                    // The positive click runs no code of its own, so pressing OK starts no
                    // navigation from here, unlike the back-pressing error dialogs below.
                    @Override
                    public void positiveClick(boolean enabled, String tag) {

                    }
                });

        WindDialog dialog = builder.build();
        dialog.show(getActivity());
    }

    public void showInfoPopup(@NonNull String title, @NonNull String mainText,@NonNull String buttonText, @NonNull String closeText){
        InfoPopupFragment dialog = InfoPopupFragment.newInstance(title, mainText, buttonText, closeText);
        dialog.show(getActivity().getSupportFragmentManager(), dialog.getClass().getName());
    }

    public void showOfferLandLine(@NonNull String url, String offerCode, String title){
        // The first factory argument is always null here, as in showSecondSim; only url, offerCode
        // and title vary.
        OfferLandLineWebView fragment = OfferLandLineWebView.newInstance(null,url,offerCode, title);
        getActivity().showView(fragment, true);
    }

    public void showSecondSim(@NonNull String url, String offerCode, String title){
        SecondSimWebView fragment = SecondSimWebView.newInstance(null,url,offerCode, title);
        getActivity().showView(fragment, true);
    }

    public void goToTied(){
        TiedContainerFragment fragment = TiedContainerFragment.Companion.newInstance(null);
        getActivity().showView(fragment);
    }

    public void showInviteFriendMain(){
        // The main, history and contacts screens take no arguments and are built with their
        // constructors. The invite and contact-detail screens go through newInstance to carry a
        // phone number or a contact.
        getActivity().showView(new OfferInviteFriendMainFragment());
    }

    /**
     * phoneNumber is the contact's number picked in the contact detail, or null from the main
     * invite screen.
     */
    public void showInviteFriend(@Nullable PhoneNumber phoneNumber){
        getActivity().showView(OfferInviteFriendFragment.newInstance(phoneNumber));
    }

    public void showInvitedFriendHistory(){
        getActivity().showView(new OfferInviteFriendHistoryFragment());
    }

    public void showInviteFriendContacts(){
        getActivity().showView(new OfferInviteFriendContactsFragment());
    }

    public void showInviteFriendContactDetail(@NonNull Contact contact){
        getActivity().showView(OfferInviteFriendContactDetailFragment.newInstance(contact));
    }

    /**
     * title and message are string resource ids, resolved with getString before building, not
     * literal text. No button listener is set.
     */
    public void showInviteFriendInfoDialog(int title, int message){
        WindDialog.Builder builder = new WindDialog.Builder(getActivity(), WindDialog.WindDialogType.OB2,
                WindDialog.DialogType.INFO, getActivity().getString(title))
                .addMessage(getActivity().getString(message))
                .setPositiveButtonMessage(R.string.generic_ok);

        WindDialog dialog = builder.build();
        dialog.show(getActivity());
    }


    /**
     * Package-private. It uses a fixed generic title, the OK label and no button listener, so
     * confirming triggers no navigation from here.
     */
    void showErrorDialog(@NonNull String message){
        WindDialog.Builder builder = new WindDialog.Builder(getActivity(), WindDialog.WindDialogType.OB2,
                WindDialog.DialogType.ERROR,
                getActivity().getString(R.string.generic_error_title))
                .addMessage(message)
                .setPositiveButtonMessage(R.string.generic_ok);

        WindDialog dialog = builder.build();
        dialog.show(getActivity());
    }


    /**
     * The message is fixed to offer_page_not_found. The button, labelled with the back text, calls
     * onBackPressed on click.
     */
    public void showHomeDialog() {
        WindDialog.Builder builder = new WindDialog.Builder(getActivity(), WindDialog.WindDialogType.OB2,
                WindDialog.DialogType.ERROR,
                getActivity().getString(R.string.generic_error_title))
                .addMessage(getActivity().getString(R.string.offer_page_not_found))
                .setPositiveButtonMessage(R.string.dialog_need_login_back_button)
                .setButtonListener(new WindDialog.WindDialogListener() {
                    @Override
                    public void positiveClick(boolean enabled, String tag) {
                        getActivity().onBackPressed();
                    }
                });

        WindDialog dialog = builder.build();
        dialog.show(getActivity());
    }

    /**
     * Works like showHomeDialog, but the caller supplies the title, message and button label; the
     * click still calls onBackPressed.
     */
    public void showErrorDialog(String title, String message, String buttonText) {
        WindDialog.Builder builder = new WindDialog.Builder(getActivity(), WindDialog.WindDialogType.OB2,
                WindDialog.DialogType.ERROR,
                title)
                .addMessage(message)
                .setPositiveButtonMessage(buttonText)
                .setButtonListener(new WindDialog.WindDialogListener() {
                    @Override
                    public void positiveClick(boolean enabled, String tag) {
                        getActivity().onBackPressed();
                    }
                });

        WindDialog dialog = builder.build();
        dialog.show(getActivity());
    }

    public void showErrorNoBackDialog(String title, String message, String buttonText) {
        WindDialog.Builder builder = new WindDialog.Builder(getActivity(), WindDialog.WindDialogType.OB2,
                WindDialog.DialogType.ERROR,
                title)
                .addMessage(message)
                .setPositiveButtonMessage(buttonText)
                .setButtonListener(new WindDialog.WindDialogListener() {
                    @Override
                    public void positiveClick(boolean enabled, String tag) {
                        // Unlike the other back-pressing dialogs, any Throwable thrown by
                        // onBackPressed is caught and logged here instead of escaping the click
                        // handler.
                        try {
                            getActivity().onBackPressed();
                        }catch (Throwable throwable){
                            LoggerHelper.windLog(LOG_TAG, "showErrorNoBackDialog error executing back pressed");
                        }
                    }
                });

        WindDialog dialog = builder.build();
        dialog.show(getActivity());
    }

    public void showHomeDialogWithMessage(String title, String message) {

        // TextUtils.isEmpty is true for both null and "", so either one falls back to the generic
        // resource. For example, a null title with the message "Try later" shows the generic error
        // title with "Try later".
        if(TextUtils.isEmpty(title)){
            title = getActivity().getString(R.string.generic_error_title);
        }

        if(TextUtils.isEmpty(message)){
            message = getActivity().getString(R.string.generic_error);
        }

        WindDialog.Builder builder = new WindDialog.Builder(getActivity(), WindDialog.WindDialogType.OB2,
                WindDialog.DialogType.ERROR,
                title)
                .addMessage(message)
                .setPositiveButtonMessage(R.string.dialog_need_login_back_button)
                .setButtonListener(new WindDialog.WindDialogListener() {
                    @Override
                    public void positiveClick(boolean enabled, String tag) {
                        // Instead of going back, the click asks the activity's root coordinator to
                        // switch to the DASHBOARD route.
                        getActivity().mRootCoordinator.switchFlowByItem(RootCoordinator.Route.DASHBOARD);
                    }
                });

        WindDialog dialog = builder.build();
        dialog.show(getActivity());
    }

    /**
     * The button label comes from offer_button_ok_dialog rather than generic_ok, and the click
     * calls onBackPressed. Title and message are used as given, with no fallback for empty values.
     */
    public void showErrorDialog(String title, String message) {
        WindDialog.Builder builder = new WindDialog.Builder(getActivity(), WindDialog.WindDialogType.OB2,
                WindDialog.DialogType.ERROR,
                title)
                .addMessage(message)
                .setPositiveButtonMessage(R.string.offer_button_ok_dialog)
                .setButtonListener(new WindDialog.WindDialogListener() {
                    @Override
                    public void positiveClick(boolean enabled, String tag) {
                        getActivity().onBackPressed();
                    }
                });

        WindDialog dialog = builder.build();
        dialog.show(getActivity());

    }

    public void showUserNotConsumerPopup(String podWebMessage) {
        // The title is always the generic error title; only the message can come from the caller.
        String title = getActivity().getString(R.string.generic_error_title);
        // A null or empty podWebMessage falls back to generic_error. For example, "" shows the
        // generic text, while "Not allowed" is shown as is.
        String message = TextUtils.isEmpty(podWebMessage) ? getActivity().getString(R.string.generic_error) : podWebMessage;

        WindDialog.Builder builder = new WindDialog.Builder(getActivity(), WindDialog.WindDialogType.OB2,
                WindDialog.DialogType.ERROR,
                title)
                .addMessage(message)
                .setPositiveButtonMessage(R.string.generic_ok);


        // No listener is attached, so unlike showHomeDialogWithMessage this popup does not change
        // the flow on confirm.
        WindDialog dialog = builder.build();
        dialog.show(getActivity());
    }
}

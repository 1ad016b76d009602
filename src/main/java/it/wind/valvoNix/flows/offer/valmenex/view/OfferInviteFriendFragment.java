/*
 * Lets the user enter or pick a contact's line, send an invitation through an OffersViewModel
 * scoped to this fragment, and see the remaining invitation count. onViewCreated looks up the
 * views and attaches the listeners and LiveData observers; onResume then fills the field from a
 * PhoneNumber passed in the arguments. Opening the contacts depends on READ_CONTACTS: if the
 * permission isn't known to be granted, a tap records a pending request in goToContacts, and the
 * permission observer does the navigation once a granted result arrives. An invite result counts
 * as a success only if the invited line appears among the returned members.
 */
package it.wind.valvoNix.flows.offer.valmenex.view;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import it.wind.valvoNix.R;
import it.wind.valvoNix.androidmanager.data.WindPermissionResponse;
import it.wind.valvoNix.arch.WindFragment;
import it.wind.valvoNix.arch.dagger.DaggerManager;
import it.wind.valvoNix.flows.offer.valmenex.viewmodel.OffersViewModel;
import it.wind.valvoNix.flows.offer.valmenex.viewmodel.factory.OffersViewModelFactory;
import it.wind.valvoNix.helpers.data.StringsHelper;
import invite.Member;
import invite.PhoneNumber;

import java.util.List;

import javax.inject.Inject;

public class OfferInviteFriendFragment extends WindFragment {

    // region Constants

    private static final String BUNDLE_NUMBER = "contact_number";

    // endregion

    // region Injections

    @Inject
    public OffersViewModelFactory mViewModelFactory;

    // endregion

    // region Fields

    private EditText mEditText;
    private Button mInviteButton;
    private ImageView mFindImageView;

    private TextView mPrivacyTextView;
    private CheckBox mPrivacyCheckBox;

    private TextView mTextViewInviteCounter;

    /**
     * Contact taken from the arguments. While it is set, the field shows the contact's name; the
     * invite click puts the number in its place before sending, then clears this field so later
     * clicks send whatever is typed.
     */
    private PhoneNumber mPhoneNumber;
    private OffersViewModel mViewModel;

    /**
     * Attached to the privacy text in setupViews, so a tap on the link asks the view model to show
     * the privacy dialog; mViewModel is read at tap time.
     */
    private ClickableSpan mPrivacyClickableSpan = new ClickableSpan() {
        @Override
        public void onClick(@NonNull View widget) {
            mViewModel.showPrivacyInviteFriendDialog();
        }
    };

    /**
     * Set when the contacts icon is tapped without a known permission. The permission observer
     * navigates once the grant arrives and resets this flag, so one tap leads to at most one
     * navigation.
     */
    private boolean goToContacts = false;
    /**
     * Last READ_CONTACTS state seen by the permission observer; it starts false, so the first tap
     * requests the permission.
     */
    private boolean hasPermission = false;

    // endregion

    // region Factory

    @NonNull
    public static OfferInviteFriendFragment newInstance(@Nullable PhoneNumber number) {
        OfferInviteFriendFragment fragment = new OfferInviteFriendFragment();
        // Arguments are set only for a non-null number; with null, getArguments() stays null and
        // onResume leaves the field alone.
        if (number != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable(BUNDLE_NUMBER, number);
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    // endregion

    // region Private methods

    private void findViews(@NonNull View rootView) {
        // EditText(s)
        mEditText = rootView.findViewById(R.id.news_edit_text);

        // Button(s)
        mInviteButton = rootView.findViewById(R.id.news_invite_button);

        // ImageView(s)
        mFindImageView = rootView.findViewById(R.id.news_find_image_view);

        // CheckBox(s)
        mPrivacyCheckBox = rootView.findViewById(R.id.news_privacy_check_box);

        // TextView(s)
        mPrivacyTextView = rootView.findViewById(R.id.news_privacy_text_view);
        mTextViewInviteCounter = rootView.findViewById(R.id.news_remaining_invite_value);

    }

    private void setupObservers(){
        // Each non-empty response list resets hasPermission and sets it again only when it holds a
        // granted READ_CONTACTS entry; a null or empty list keeps the previous value. The loop
        // stops at the first granted entry, so a pending navigation fires once.
        mViewModel.getPermissionResponse().observe( getViewLifecycleOwner(), r -> {
            if( r != null && r.size() > 0){
                hasPermission = false;
                for( WindPermissionResponse response : r ){
                    if( response.getPermission().equals(Manifest.permission.READ_CONTACTS)){
                        if( response.getResult() == PackageManager.PERMISSION_GRANTED) {
                            hasPermission = true;
                            if (goToContacts) {
                                mViewModel.goToContacts();
                                goToContacts = false;
                            }
                            break;
                        }
                    }
                }
            }
        });

        mViewModel.inviteHistory().observe(getViewLifecycleOwner(), h ->{
            if( h != null ){
                // The residual invitation count is formatted into the resource's format string; a
                // null history keeps the previous text.
                mTextViewInviteCounter.setText( String.format(getString(R.string.news_invite_count_formatter), h.getResidualInvitations()));
            }
        });
    }

    private void setupViews() {
        String builtString = getString(R.string.news_privacy_check_box_invite);

        StringsHelper.makeTextClickable(mPrivacyTextView, StringsHelper.fromHtml(builtString), mPrivacyClickableSpan);

        // Setting listeners
        mInviteButton.setOnClickListener(v -> {
            // MSISDN
            String lineID = mEditText.getText().toString();
            // An empty field goes straight to noNumber, skipping the privacy check and any
            // request.
            if (!TextUtils.isEmpty(lineID)) {
                // manage from mPhoneNumber
                // maybe the dialog write the name and not the number.
                if( mPhoneNumber != null ){
                    // At this point the field holds the contact's name, set in onResume, so the
                    // real number replaces it before the line to invite is read back.
                    mEditText.setText(mPhoneNumber.getNumber());
                    mPhoneNumber = null;
                }
                String invitedLineId = mEditText.getText().toString();

                // Without the privacy box ticked no request is made and noCheck is called, so the
                // flag passed to invite is always true here.
                if( mPrivacyCheckBox.isChecked() ) {
                    // Each tap observes a new LiveData from invite, with the fragment itself as
                    // lifecycle owner rather than the view.
                    mViewModel.invite(invitedLineId, mPrivacyCheckBox.isChecked()).observe(this, h -> {
                        if( h != null && h.getData() != null) {
                            List<Member> members = h.getData().getMembers();
                            // An empty member list tracks nothing and stays on this screen.
                            if( members.size() > 0){
                                boolean lineIdFound = false;
                                for( Member m : members ){
                                    // The comparison ignores case. For invitedLineId "3331234567",
                                    // a member with line id "3331234567" counts as found, and
                                    // success is tracked before the history opens and waitFriend
                                    // is called.
                                    if( m.getLineId().equalsIgnoreCase(invitedLineId) ) {
                                        lineIdFound = true;
                                        break;
                                    }
                                }

                                if( lineIdFound ) {
                                    mViewModel.trackFriendAddResponse(true);
                                    mViewModel.goToInvitedFriendHistory();
                                    mViewModel.waitFriend();
                                } else {
                                    mViewModel.trackFriendAddResponse(false);
                                }
                            }
                        }else{
                            // A null response, or one without data, is tracked as a failed add.
                            mViewModel.trackFriendAddResponse(false);
                        }
                    });
                }
                else mViewModel.noCheck();
            }
            else mViewModel.noNumber();
        });

        // If the permission is known, navigation happens directly. Otherwise the request is
        // remembered and the permission is asked for, and the observer in setupObservers does the
        // navigation.
        mFindImageView.setOnClickListener(v -> {
            mViewModel.trackContactListButtonClicked();
            if( hasPermission) {
                mViewModel.goToContacts();
            }else{
                goToContacts = true;
                mViewModel.requestContactsPermission(getArchBaseActivity());
            }
        });
    }

    // endregion

    // region WindFragment

    @Override
    protected void bindViewModel() {
        mViewModel = ViewModelProviders.of(this, mViewModelFactory).get(OffersViewModel.class);
    }

    // endregion

    // region DaggerDependencyInjector

    @Override
    public void injectDependencies() {
        DaggerManager.getInstance().getValmeNexComponent().inject(this);
    }

    // endregion

    // region Fragment

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_offer_invite_friend, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();

        // get arguments passed from contacts
        Bundle args = getArguments();
        // This runs on every resume, so the contact and its displayed name come back each time the
        // fragment returns, even after an invite cleared mPhoneNumber.
        if( args != null ){
            mPhoneNumber = (PhoneNumber) args.getSerializable(BUNDLE_NUMBER);
            // The name is shown only for a non-empty number, but mPhoneNumber is kept whenever the
            // argument exists.
            if( mPhoneNumber != null && !TextUtils.isEmpty(mPhoneNumber.getNumber())){
                mEditText.setText(mPhoneNumber.getContact().getName());
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Views
        findViews(view);
        // findViews must run first because setupViews and setupObservers use the views it finds;
        // the observers use the view lifecycle owner, so they stop when the view is destroyed.
        setupViews();

        setupObservers();
    }

    // endregion

}

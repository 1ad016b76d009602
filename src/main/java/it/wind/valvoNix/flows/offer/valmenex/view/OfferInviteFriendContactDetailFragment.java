/*
 * Shows one contact passed in through the fragment arguments: its name, its photo and one radio
 * button per phone number. When the confirm button is pressed, it sends the chosen number to the
 * offers view model. newInstance stores the contact as a Serializable in the arguments bundle, and
 * onCreateView reads it back into mContact before the layout is inflated. onViewCreated then finds
 * the views, fills them and attaches the listener, in that order because each step uses fields set
 * by the one before. mRadioButtonMap ties each created radio button to its PhoneNumber, and the
 * click listener uses it to turn the checked id back into a number.
 */
package it.wind.valvoNix.flows.offer.valmenex.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;
import androidx.lifecycle.ViewModelProviders;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import it.wind.valvoNix.R;
import it.wind.valvoNix.arch.WindFragment;
import it.wind.valvoNix.arch.dagger.DaggerManager;
import it.wind.valvoNix.flows.offer.valmenex.viewmodel.OffersViewModel;
import it.wind.valvoNix.flows.offer.valmenex.viewmodel.factory.OffersViewModelFactory;
import it.wind.valvoNix.helpers.data.LocaleHelper;
import it.wind.valvoNix.helpers.debug.LoggerHelper;
import invite.Contact;
import invite.PhoneNumber;

import java.util.Map;

import javax.inject.Inject;

/**
 * A fragment which shows a {@link Contact} detail and its {@link PhoneNumber}s
 */
public class OfferInviteFriendContactDetailFragment extends WindFragment {

    private static final String LOG_TAG = "PITAContactDetailFragment";

    /**
     * Argument key under which newInstance stores the contact and getContact reads it back.
     */
    private static final String BUNDLE_CONTACT = "contact";

    private static final String BUNDLE_CONTACT_NUMBERS = "contact_numbers";

    private static final String BUNDLE_CONTACT_ADDRESS = "contact_address";

    private static final String BUNDLE_CONTACT_NAME = "contact_name";

    private static final String BUNDLE_CONTACT_PHOTO_URI = "contact_photo_uri";

    /**
     * Set in onCreateView from the arguments; stays null when there are no arguments or they hold
     * no contact.
     */
    private Contact mContact;

    private TextView mNameTextView;

    private ImageView mImageView;

    private RadioGroup mRadioGroup;

    /**
     * Cleared and refilled by setupViews with one entry per phone number; the confirm listener
     * searches it by view id.
     */
    private Map<RadioButton, PhoneNumber> mRadioButtonMap = new ArrayMap<>();

    private Button mConfirmButton;

    private OffersViewModel mViewModel;

    /**
     * Public so that the members injector can assign it; bindViewModel reads it, so injection has
     * to happen before binding.
     */
    @Inject
    public OffersViewModelFactory mViewModelFactory;

    private void findViews(@NonNull View view) {
        mImageView = view.findViewById(R.id.news_image_view);
        mNameTextView = view.findViewById(R.id.news_text_view);
        mRadioGroup = view.findViewById(R.id.news_radio_group);
        mConfirmButton = view.findViewById(R.id.news_confirm_button);
    }

    @Nullable
    private Contact getContact(@NonNull Bundle arguments) {
        // Returns null when the key is absent; if the stored value is some other Serializable
        // type, the cast throws ClassCastException.
        return (Contact) arguments.getSerializable(BUNDLE_CONTACT);
    }

    @NonNull
    public static OfferInviteFriendContactDetailFragment newInstance(@NonNull Contact contact) {
        OfferInviteFriendContactDetailFragment offerInviteFriendContactDetailFragment = new OfferInviteFriendContactDetailFragment();

        Bundle arguments = new Bundle();
        arguments.putSerializable(BUNDLE_CONTACT, contact);
        offerInviteFriendContactDetailFragment.setArguments(arguments);

        return offerInviteFriendContactDetailFragment;
    }

    private void setupListeners() {
        // The checked radio id is matched to a phone number by scanning the map. If no button is
        // checked, getCheckedRadioButtonId returns -1, no entry matches, and goToInviteFriend is
        // not called.
        mConfirmButton.setOnClickListener(v -> {
            for (Map.Entry<RadioButton, PhoneNumber> radioButtonMap : mRadioButtonMap.entrySet()) {
                if (radioButtonMap.getKey().getId() == mRadioGroup.getCheckedRadioButtonId()) {
                    mViewModel.goToInviteFriend(radioButtonMap.getValue());
                    break; //No need to continue
                }
            }
        });
    }

    private void setupViews() {
        mNameTextView.setText(mContact.getName());

        RequestOptions options = new RequestOptions();
        // Glide loads the contact's image URI into the image view and shows the blank profile
        // drawable as a placeholder until the load finishes.
        Glide
                .with(getArchBaseActivity())
                .setDefaultRequestOptions(options.placeholder(R.drawable.com_facebook_profile_picture_blank_square))
                .load(mContact.getImageUri())
                .into(mImageView);

        mRadioButtonMap.clear();

        if (mContact != null && mContact.getNumbers().size() > 0) {
            for (PhoneNumber phoneNumber : mContact.getNumbers()) {

                // Gives each number a link back to its contact, so the PhoneNumber later passed to
                // goToInviteFriend carries its owner.
                phoneNumber.setContact(mContact);

                RadioButton radioButton = new RadioButton(getArchBaseActivity());
                // generateViewId gives each button created in code a unique id; the RadioGroup
                // needs it for check and getCheckedRadioButtonId, and the confirm listener matches
                // on it.
                radioButton.setId(View.generateViewId());
                radioButton.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                // Puts the number type on the first line and the number on the second; for
                // example, a type of Home and a number of 555 0100 give "Home\n555 0100".
                radioButton.setText(String.format
                        (LocaleHelper.getCurrentLocale(getArchBaseActivity()),
                                "%s\n%s",
                                phoneNumber.getType(),
                                phoneNumber.getNumber()));

                // Index 0 puts each new button at the top of the group, so the buttons appear in
                // the reverse order of getNumbers.
                mRadioGroup.addView(radioButton, 0);

                //Check the first one
                if (mRadioButtonMap.isEmpty()) {
                    // Because each button is added at index 0, the button checked at the start,
                    // the one for the first number, ends up at the bottom of the group.
                    mRadioGroup.check(radioButton.getId());
                }

                // Added after the check, so the emptiness test above still sees the map without
                // this number.
                mRadioButtonMap.put(radioButton, phoneNumber);
            }
        }
    }

    @Override
    protected void bindViewModel() {
        // The provider is scoped to this fragment, and the injected factory decides how the
        // OffersViewModel is built.
        mViewModel = ViewModelProviders.of(this, mViewModelFactory).get(OffersViewModel.class);
    }

    @Override
    public void injectDependencies() {
        DaggerManager.getInstance().getValmeNexComponent().inject(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Bundle arguments = getArguments();

        if (arguments != null) {
            mContact = getContact(arguments);
            // Logs the contact's text form only when a contact was found.
            if (mContact != null) LoggerHelper.windLog(LOG_TAG, mContact.toString());

        }

        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_offer_invite_friend_contact_detail, container, false);

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Must run first, since setupViews and setupListeners use the view fields it assigns.
        findViews(view);

        setupViews();

        setupListeners();
    }
}

/*
 * Shows the settings info and privacy screen: it inflates the layout, fills three text views with
 * formatted or linkified strings, and sets a header on each resume. Its view model comes from the
 * injected SettingsViewModelFactory, so injectDependencies has to run before bindViewModel. A tap
 * counter on the notes view asks the view model to show the PushCamp NID after enough taps.
 */
package it.wind.valvoNix.flows.settings.settingsflow.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import it.wind.valvoNix.R;
import it.wind.valvoNix.arch.WindFragment;
import it.wind.valvoNix.arch.dagger.DaggerManager;
import it.wind.valvoNix.flows.settings.settingsflow.viewmodel.AboutViewModel;
import it.wind.valvoNix.flows.settings.settingsflow.viewmodel.factory.SettingsViewModelFactory;
import it.wind.valvoNix.helpers.DalvaRaHeader;
import it.wind.valvoNix.helpers.data.LocaleHelper;
import it.wind.valvoNix.helpers.data.StringsHelper;

import javax.inject.Inject;

public class AboutFragment extends WindFragment {
    /** View model belonging to this fragment. */
    private AboutViewModel mViewModel;

    /** Factory needed to create the {@link AboutViewModel}. */
    @Inject
    public SettingsViewModelFactory mViewModelFactory;

    private TextView mNotesTextView;
    private TextView mInfoAndPrivacyTextView;
    private TextView mPrivacyAndPolicyTextView;
    private LinearLayout notes;
    /**
     * Taps on the notes view since the last reveal. It is an instance field, so it starts again at
     * zero whenever the fragment is recreated.
     */
    private int mNidPushCampCount;

    /** Listener that reacts to NID PushCamp clicks. */
    private View.OnClickListener onClickListener3 =
            view -> {
                // The check comes before the increment, so the first ten taps only count from 0 to
                // 10 and the eleventh shows the NID and resets the count; the next reveal again
                // needs eleven taps.
                if (mNidPushCampCount == 10) {
                    mNidPushCampCount = 0;
                    mViewModel.showNidPushCamp();
                } else {
                    mNidPushCampCount++;
                }
            };

    // --------------------------------------------------------------------------------------- //
    // region OVERRIDES
    // --------------------------------------------------------------------------------------- //

    @Override
    public void injectDependencies() {
        // Fills mViewModelFactory; bindViewModel passes that field to ViewModelProviders, so it
        // must be set first.
        DaggerManager.getInstance().getSettingsNewFlowComponent().inject(this);
    }

    @Override
    protected void bindViewModel() {
        // ViewModelProviders returns the same AboutViewModel for this fragment while its store
        // survives, for example across a rotation, and uses the factory only when no instance
        // exists yet.
        mViewModel = ViewModelProviders.of(this, mViewModelFactory).get(AboutViewModel.class);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_settings_info_and_privacy, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        findViews(view);
        setupViews();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set on every resume rather than once, so the header comes back whenever this screen
        // returns to the foreground: a back link labelled from resources, an empty title and
        // hidden notifications.
        mViewModel.setCurrentHeader(
                new DalvaRaHeader
                        .Builder()
                        .setShowBackVisible(getString(R.string.back_link_profile_settings))
                        .setShowTitleVisible("")
                        .setHideNotifications()
                        .build());

    }

    // endregion

    // --------------------------------------------------------------------------------------- //
    // region PRIVATE METHODS
    // --------------------------------------------------------------------------------------- //

    /**
     * Find views based on their id.
     * @param view parent view.
     */
    private void findViews(@NonNull View view) {
        view.setHapticFeedbackEnabled(false);
        mNotesTextView               = view.findViewById(R.id.settings_notes_text_view);
        mInfoAndPrivacyTextView      = view.findViewById(R.id.settings_info_and_privacy_text_view);
        mPrivacyAndPolicyTextView    = view.findViewById(R.id.settings_privacy_and_policy_text_view);
        // This container is the tap target for the NID counter.
        notes                = view.findViewById(R.id.settings_notes_image);
    }

    /**
     * Setup views with the proper info and listeners.
     */
    private void setupViews() {
        String privacy                    = getString(R.string.settings_info_and_privacy);
        // The two literal values fill the privacy string's format placeholders, formatted with the
        // current locale, and the result is parsed as HTML.
        mInfoAndPrivacyTextView.setText(StringsHelper.fromHtml(
                String.format(LocaleHelper.getCurrentLocale(getArchBaseActivity()),
                privacy,
                "8.13.0",
                81300)));
        String notes = getString(R.string.settings_info_content);
        StringsHelper.linkifyTextToTextView(mNotesTextView, notes);
        String policy = getString(R.string.settings_privacy_and_policy);
        StringsHelper.linkifyTextToTextView(mPrivacyAndPolicyTextView, policy);
        // A local String named notes hides the field here, so this. is needed to reach the
        // LinearLayout.
        this.notes.setOnClickListener(onClickListener3);
    }

    // endregion

    @Override
    protected void trackScreen() {
        mViewModel.trackPrivacyScreen();
    }
}

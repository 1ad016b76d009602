/*
 * Shows an informational privacy screen with formatted text, two link texts and a notes image that
 * opens a privacy detail after repeated taps. The injected factory is set first, onAttachInit uses
 * it to get the PrivacySettingsViewModel, and initFragment and onResume then call into that view
 * model, so they need it already created. onViewCreated binds the views and only then fills them,
 * because populateContent reads the view fields that bindViews sets.
 */
package app.networkstats;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.Group;
import androidx.lifecycle.ViewModelProvider;

import app.base.BaseFragment2;
import app.di2.DaggerManager;
import app.header.HeaderConfig;
import app.textkeys.LocaleHelper;
import app.textkeys.TextHelper;
import app.util.ExtensionsKt;

import it.wind.valvoNix.R;
import it.wind.dalvara.flows.settings.settingsflow.viewmodel.PrivacySettingsViewModel;

import javax.inject.Inject;

import settings.SettingsViewModelFactory;

public class AboutFragment extends BaseFragment2 {

    @Inject
    public SettingsViewModelFactory mViewModelFactory;
    public TextView notesTextView;
    public TextView infoAndPrivacyTextView;
    public TextView privacyPolicyTextView;
    public PrivacySettingsViewModel viewModel;
    public LinearLayout notesImage;
    public Group pegaGroup;
    public SwitchCompat pegaSimulationSwitch;
    /**
     * Counts taps on the notes image, from 0 to 10; it has no time limit and lives as long as this
     * fragment instance.
     */
    public int tapCount;

    private void onPegaSimulationToggled(View view) {
        this.viewModel.setPrivacyEnabled(this.pegaSimulationSwitch.isChecked());
    }

    // The tap after the tenth resets the counter and opens the detail
    private void onNotesImageClicked(View view) {
        // With the counter at 10, that tap resets it to 0 and returns without counting itself, so
        // each further opening needs eleven more taps.
        if (this.tapCount == 10) {
            this.tapCount = 0;
            this.viewModel.openPrivacyDetail();
            return;
        }
        this.tapCount++;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_settings_info_and_privacy, container, false);
    }

    @Override
    public void injectDependencies2() {
        DaggerManager.getInstance().getContractComponent().inject(this);
    }

    @Override
    public void onAttachInit() {
        // The ViewModelProvider is scoped to this fragment, so a second call returns the same
        // PrivacySettingsViewModel; mViewModelFactory must already be injected.
        this.viewModel = new ViewModelProvider(this, this.mViewModelFactory).get(PrivacySettingsViewModel.class);
    }

    @Override
    public void initFragment() {
        this.viewModel.trackPrivacyView();
    }

    public final void bindViews(@NonNull View rootView) {
        rootView.setHapticFeedbackEnabled(false);
        notesTextView = rootView.findViewById(R.id.settings_notes_text_view);
        infoAndPrivacyTextView = rootView.findViewById(R.id.settings_info_and_privacy_text_view);
        privacyPolicyTextView = rootView.findViewById(R.id.settings_privacy_and_policy_text_view);
        notesImage = rootView.findViewById(R.id.settings_notes_image);
        pegaGroup = rootView.findViewById(R.id.pega_group);
        pegaSimulationSwitch = rootView.findViewById(R.id.settings_pega_simulation_switch);
    }

    public final void populateContent() {
        // Formats with the activity's locale, fills the string's two placeholders with the literal
        // text and number given here, and parses the result as HTML.
        infoAndPrivacyTextView.setText(TextHelper.fromHtml(
                String.format(LocaleHelper.getLocale(getArchActivity()), getString(R.string.settings_info_and_privacy), "9.4.0", Integer.valueOf(91040))
        ));

        String infoContent = getString(R.string.settings_info_content);
        TextHelper.setLinkText(notesTextView, infoContent);
        String privacyText = getString(R.string.settings_privacy_and_policy, "https://www.telco.example/info-privacy/");
        TextHelper.setLinkText(privacyPolicyTextView, privacyText);
        // The listener field is set by its initializer when the fragment is constructed, so it is
        // not null here.
        notesImage.setOnClickListener(notesImageClickListener);
        // The pega group is hidden each time the content is filled.
        ExtensionsKt.hideGroup(pegaGroup);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilds the header on every resume, with the profile-settings back title and no line.
        this.viewModel.setHeader(new HeaderConfig.Builder()
                .withBackTitle(getString(R.string.back_link_profile_settings))
                .withBackTitleAndNoLine()
                .build());
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
        populateContent();
    }


    public final View.OnClickListener pegaSimulationClickListener = not -> onPegaSimulationToggled(not);
    public View.OnClickListener notesImageClickListener = notes -> onNotesImageClicked(notes);
}

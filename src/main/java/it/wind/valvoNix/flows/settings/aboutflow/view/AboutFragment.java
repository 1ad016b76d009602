/*
 * Shows the settings info-and-privacy screen. It inflates a fixed layout, looks up an icon and
 * three text views, fills them from string resources, and forwards screen events to an
 * AboutViewModel. That view model is obtained through the injected AboutViewModelFactory, so
 * injection must run before bindViewModel. bindViewModel must in turn run before onResume,
 * trackScreen, onBackPressed or the eleventh icon tap, since each of these uses mViewModel.
 */
package it.wind.valvoNix.flows.settings.aboutflow.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import it.wind.valvoNix.R;
import it.wind.valvoNix.arch.WindFragment;
import it.wind.valvoNix.arch.dagger.DaggerManager;
import it.wind.valvoNix.flows.settings.aboutflow.viewmodel.AboutViewModel;
import it.wind.valvoNix.flows.settings.aboutflow.viewmodel.factory.AboutViewModelFactory;
import it.wind.valvoNix.helpers.data.LocaleHelper;
import it.wind.valvoNix.helpers.data.StringsHelper;

import javax.inject.Inject;

public class AboutFragment extends WindFragment
{
    /**
     * Public so the members injector can assign it by direct field access; it stays null until
     * injection runs.
     */
    @Inject
    public AboutViewModelFactory    mViewModelFactory;

    private AboutViewModel          mViewModel;
    private ImageView               mInfoIcon;
    private TextView                mNotesTextView;
    private TextView                mInfoAndPrivacyTextView;
    private TextView                mPrivacyAndPolicyTextView;
    
    /**
     * Counts icon taps since the last trigger. It starts at 0 and is reset to 0 when the trigger
     * fires, so it stays within 0 to 10.
     */
    private int                     mNidPushCampCount;

    @Override
    public void injectDependencies()
    {
        DaggerManager.getInstance().getAboutFlowComponent().inject(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState)
    {
        // attachToRoot is false because the fragment returns the view and the fragment machinery
        // attaches it to the container.
        return inflater.inflate(R.layout.fragment_settings_info_and_privacy, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // Views must be looked up first, because setupViews dereferences every field that
        // findViews sets.
        findViews(view);
        setupViews();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Runs on every resume, so coming back to this screen marks ABOUT as the current menu item
        // again.
        mViewModel.setAboutLikeCurrentItem();
    }

    @Override
    protected void bindViewModel()
    {
        mViewModel = ViewModelProviders.of(this, mViewModelFactory).get(AboutViewModel.class);
    }

    @Override
    protected void trackScreen() { mViewModel.trackPrivacyScreen(); }

    @Override
    public boolean onBackPressed()
    {
        mViewModel.goToDashboard();

        // Always returns true, whatever the dashboard routing does.
        return true;
    }

    private void findViews(@NonNull View rootView) {
        rootView.setHapticFeedbackEnabled(false);
        mInfoIcon                   = rootView.findViewById(R.id.info_and_privacy_icon);
        mNotesTextView              = rootView.findViewById(R.id.settings_notes_text_view);
        mInfoAndPrivacyTextView     = rootView.findViewById(R.id.settings_info_and_privacy_text_view);
        mPrivacyAndPolicyTextView   = rootView.findViewById(R.id.settings_privacy_and_policy_text_view);
    }

    private void setupViews() {
        // The two literal values fill the placeholders of the resource format string, using the
        // app's current locale rather than the device default. The result is then parsed as HTML
        // before it is displayed.
        String strInfoAndPrivacy = String.format(LocaleHelper.getCurrentLocale(getArchBaseActivity()),
                                                 getString(R.string.settings_info_and_privacy),
                                                 "6.0.5",
                                                 206);
        
        mInfoAndPrivacyTextView.setText(StringsHelper.fromHtml(strInfoAndPrivacy));


        mInfoIcon.setOnClickListener(mOnClickListener);


        String strInfoContent = getString(R.string.settings_info_content);
        
        StringsHelper.linkifyTextToTextView(mNotesTextView, strInfoContent);

        String strPrivasyAndPolicy = getString(R.string.settings_privacy_and_policy);

        StringsHelper.linkifyTextToTextView(mPrivacyAndPolicyTextView, strPrivasyAndPolicy);
    }

    // Tapping the info icon repeatedly opens the NID push campaign screen
    private View.OnClickListener mOnClickListener = view ->
    {
        // The check comes before the increment, so the trigger fires on the eleventh tap. Taps 1
        // to 10 raise the count from 0 to 10, and tap 11 finds 10, resets to 0 and opens the
        // campaign. Another eleven taps are then needed to fire it again.
        if (mNidPushCampCount == 10)
        {
            mNidPushCampCount = 0;
            mViewModel.showNidPushCamp();
        }
        else
        {
            ++mNidPushCampCount;
        }
    };
}

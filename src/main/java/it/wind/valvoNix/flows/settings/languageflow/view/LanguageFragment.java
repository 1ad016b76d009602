/*
 * Settings screen where the user switches the app language between Italian and English. The
 * fragment has its view-model factory injected from the language component, gets the
 * LanguageViewModel through that factory, and forwards clicks, resume, back presses and screen
 * tracking to the view model, which does the actual work. injectDependencies has to run before
 * bindViewModel, and bindViewModel before any click, onResume, onBackPressed or trackScreen,
 * because all of these read fields that the earlier steps set.
 */
package it.wind.valvoNix.flows.settings.languageflow.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import it.wind.valvoNix.R;
import it.wind.valvoNix.arch.Constants;
import it.wind.valvoNix.arch.WindFragment;
import it.wind.valvoNix.arch.dagger.DaggerManager;
import it.wind.valvoNix.flows.settings.languageflow.viewmodel.LanguageViewModel;
import it.wind.valvoNix.flows.settings.languageflow.viewmodel.factory.LanguageViewModelFactory;

import javax.inject.Inject;

public class LanguageFragment extends WindFragment {
    @Inject
    public LanguageViewModelFactory mViewModelFactory;

    private LanguageViewModel mViewModel;
    private TextView mItalianTextView, mEnglishTextView;

    private void findViews(@NonNull View view) {
        mItalianTextView = view.findViewById(R.id.settings_italian_text_view);
        mEnglishTextView = view.findViewById(R.id.settings_english_text_view);
    }

    private void setupViews() {
        mItalianTextView.setOnClickListener(view -> mViewModel.setItaLanguage());
        mEnglishTextView.setOnClickListener(view -> mViewModel.setEngLanguage());
    }

    @Override
    protected void bindViewModel() {
        // Passing the injected factory lets ViewModelProviders build a view model whose
        // constructor takes arguments; the instance is then kept in this fragment's
        // ViewModelStore.
        mViewModel = ViewModelProviders.of(this, mViewModelFactory).get(LanguageViewModel.class);
    }

    @Override
    public void injectDependencies() {
        DaggerManager.getInstance().getLanguageFlowComponent().inject(this);
    }

    @Override
    public boolean onBackPressed() {
        mViewModel.goToDashboard();
        // Returns true after routing to the dashboard, whatever screen came before.
        return true;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_settings_change_language, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears the shared title and marks the language item as the current one each time the
        // screen comes back into view.
        mViewModel.setTitle(Constants.EMPTY_STRING);
        mViewModel.setChangeLanguageLikeCurrentItem();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        findViews(view);
        setupViews();
    }

    @Override
    protected void trackScreen() {
        mViewModel.trackLanguageScreen();
    }
}

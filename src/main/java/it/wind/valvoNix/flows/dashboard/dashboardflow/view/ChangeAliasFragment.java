/*
 * Lets the user edit the current line's alias in a dialog. Once the views are bound, the field is
 * prefilled from the dashboard view model's current line. Tapping the background or the dismiss
 * button closes the dialog. Save closes it and then sends the trimmed text to the view model,
 * reloading the profile when a response arrives. setupObservers uses mViewModel, so bindViewModel
 * must have run before onViewCreated.
 */
package it.wind.valvoNix.flows.dashboard.dashboardflow.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import it.wind.valvoNix.R;
import it.wind.valvoNix.arch.WindFragment;
import it.wind.valvoNix.arch.dagger.DaggerManager;
import it.wind.valvoNix.flows.dashboard.dashboardflow.viewmodel.DashboardViewModel;
import it.wind.valvoNix.flows.dashboard.dashboardflow.viewmodel.factory.DashboardViewModelFactory;
import it.wind.valvoNix.helpers.os.KeyboardHelper;
import it.wind.valvoNix.windmanager.data.WindResponse;

import javax.inject.Inject;

/**
 * Dialog of change alias of line
 */
public class ChangeAliasFragment extends WindFragment
{
    // Views
    private FrameLayout     mRootView;
    private Button          mSaveButton;
    private Button          mDismissButton;
    private EditText        mAliasEditText;

    // Members
    @Inject
    public DashboardViewModelFactory mViewModelFactory;
    /**
     * Obtained in bindViewModel through the injected factory and scoped to this fragment.
     */
    private DashboardViewModel mViewModel;


    private void close()
    {
        // The keyboard is hidden before the back press so it does not stay open over the screen
        // shown next.
        KeyboardHelper.hideSoftKeyboard(getArchBaseActivity());
        getArchBaseActivity().onBackPressed();
    }

    private void findViews(@NonNull View view)
    {
        mRootView = view.findViewById(R.id.dashboard_change_alias_root);
        mSaveButton = view.findViewById(R.id.dashboard_change_alias_save_button);
        mAliasEditText = view.findViewById(R.id.dashboard_change_alias_edit_text);
        mDismissButton = view.findViewById(R.id.dashboard_change_alias_dismiss_button);
    }

    private void saveAlias()
    {
        // Trimmed, so "  Home " is saved as "Home", and a field holding only spaces is sent as an
        // empty string.
        String newAlias = mAliasEditText.getText().toString().trim();
        // The observer is tied to the activity's lifecycle, because save closes this fragment
        // before the response arrives. The profile reload runs on every emitted response,
        // whatever its content.
        mViewModel.saveAlias(newAlias)
                .observe(getArchBaseActivity(), (WindResponse<Integer> data) ->
                {
                    // reload the profile once the alias is saved
                    mViewModel.loadProfileApp(true, true, null);
                });
    }

    private void setupListeners()
    {
        // Tapping anywhere on the root closes the dialog, just like the dismiss button.
        mRootView.setOnClickListener(view -> ChangeAliasFragment.this.close());
        mDismissButton.setOnClickListener(view -> ChangeAliasFragment.this.close());
        mSaveButton.setOnClickListener(view ->
        {
            // Close is requested first, and the alias is read and sent straight after it within
            // the same click.
            ChangeAliasFragment.this.close();
            ChangeAliasFragment.this.saveAlias();
        });
    }

    private void setupObservers()
    {
        // prefill the field with the current alias, or the line id if there is none
        mViewModel.getCurrentLineLiveData().observe(this, line ->
        {
            if (line != null)
            {
                // Falls back to the id when the alias is null or empty; an alias of " Home "
                // appears in the field as "Home".
                String alias = TextUtils.isEmpty(line.getAlias()) ? line.getId() : line.getAlias();
                mAliasEditText.setText(alias.trim());
            }
        });
    }

    @Override
    protected void bindViewModel()
    {
        // Uses the injected factory, so injectDependencies must have run before this call.
        mViewModel = ViewModelProviders.of(this, mViewModelFactory).get(DashboardViewModel.class);
    }

    @Override
    public void injectDependencies()
    {
        // Fills mViewModelFactory from the dashboard flow component.
        DaggerManager.getInstance().getDashboardFlowComponent().inject(ChangeAliasFragment.this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        // Inflated without attaching, so the container only supplies layout parameters.
        return inflater.inflate(R.layout.fragment_dashboard_change_alias, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        // Views are found before listeners and observers are set up, because both use them.
        findViews(view);
        setupListeners();
        setupObservers();
    }
}

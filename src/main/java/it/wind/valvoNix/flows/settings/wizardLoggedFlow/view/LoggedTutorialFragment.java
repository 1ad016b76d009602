/*
 * Shows the logged-in tutorial as swipeable pages in a ViewPager2 with a TabLayout strip, hiding
 * the host activity's bottom navigation and toolbar while in the foreground. The view model must
 * already be bound when onViewCreated runs; that method finds the views, starts the tutorial load,
 * observes the result and clears the first-login flag. When tutorial data arrives, the observer
 * installs a WizardAdapter whose two buttons route to sign-up and sign-in through the view model,
 * and links the tabs to the pager.
 */
package it.wind.valvoNix.flows.settings.wizardLoggedFlow.view;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager2.widget.ViewPager2;

import tutorial.TutorialPage;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import it.wind.valvoNix.R;
import it.wind.valvoNix.arch.ArchBaseActivity;
import it.wind.valvoNix.arch.WindFragment;
import it.wind.valvoNix.arch.dagger.DaggerManager;
import it.wind.valvoNix.flows.main.view.MainActivity;
import it.wind.valvoNix.flows.settings.wizardLoggedFlow.viewmodel.WizardLoggedViewModel;
import it.wind.valvoNix.flows.settings.wizardLoggedFlow.viewmodel.factory.WizardLoggedViewModelFactory;
import it.wind.valvoNix.flows.settings.wizardflow.arch.WizardFlowParameter;
import it.wind.valvoNix.flows.settings.wizardflow.view.WizardAdapter;

import javax.inject.Inject;

public class LoggedTutorialFragment extends WindFragment {


    private static final String BRAND = "ob";
    private TabLayout tabLayout;
    private ViewPager2 viewPager;
    private WizardFlowParameter parameter;
    private MainActivity mActivity;
    private View mBottomNav;
    private View mTopNav;

    @Inject
    public WizardLoggedViewModelFactory mViewModelFactory;
    WizardLoggedViewModel mViewModel;

    /**
     * Fixed environment name passed with BRAND to loadTutorial.
     */
    private String getEnv() {
        return "prod";
    }

    /**
     * The navigation views belong to the host activity, not this fragment's layout, so they are
     * looked up on the activity; onResume and onPause rely on them being set here first.
     */
    private void findViews(View view) {
        viewPager = view.findViewById(R.id.fux_pager);
        tabLayout = view.findViewById(R.id.tabLayout);

        mBottomNav = getArchBaseActivity().findViewById(R.id.main_bottom_navigation_view);
        mTopNav = getArchBaseActivity().findViewById(R.id.main_toolbar);
    }

    /**
     * Starts the load before observing, so the manager's LiveData later carries the result; an
     * emission with a null resource, null data or no logged tutorial page is ignored and leaves
     * the pager as it was.
     */
    private void setupObservers() {
        mViewModel.loadTutorial(BRAND, getEnv());
        mViewModel.getTutorial().observe(this, tutorialsResource -> {
            if (null != tutorialsResource && null != tutorialsResource.getData()) {
                TutorialPage tutorialSteps = tutorialsResource.getData().getData().getLoggedTutorial();
                if (null != tutorialSteps) {
                    // Every qualifying emission replaces the adapter; the first button leads to
                    // sign-up and the second to sign-in.
                    viewPager.setAdapter(new WizardAdapter(tutorialSteps, true, getContext(), new WizardAdapter.FuxActionListener() {
                        @Override
                        public void onClickFirstButton() {
                            mViewModel.goToSignUp();
                        }

                        @Override
                        public void onClickSecondButton() {
                            mViewModel.goToSignIn();
                        }
                    }));
                    // The strategy leaves each tab unconfigured, so tabs carry no text or icon and
                    // only mirror the pager's page count and current position.
                    new TabLayoutMediator(tabLayout, viewPager, new TabLayoutMediator.TabConfigurationStrategy() {
                        @Override
                        public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {}
                    }).attach();
                }
            }
        });
    }

    @Override
    protected void bindViewModel() {
        mViewModel = ViewModelProviders.of(this, mViewModelFactory).get(WizardLoggedViewModel.class);
    }

    @Override
    public void injectDependencies() {
        DaggerManager.getInstance().getMainComponent().inject(this);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (!(context instanceof ArchBaseActivity)) {
            throw new IllegalStateException("this fragment must be attach only to an MainActivity");
        }
        mActivity = (MainActivity) context;
    }


    @Override
    public @Nullable View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_wizard_logged, container, false);
    }

    /**
     * Restores the navigation hidden in onResume, so the rest of the app shows it again once this
     * fragment leaves the foreground.
     */
    @Override
    public void onPause() {
        super.onPause();
        mBottomNav.setVisibility(View.VISIBLE);
        mTopNav.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Hide the main navigation while the tutorial is shown
        mBottomNav.setVisibility(View.GONE);
        mTopNav.setVisibility(View.GONE);
    }

    /**
     * findViews has to run first because the observer callback and onResume use the views it
     * stores.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        findViews(view);
        setupObservers();
        mViewModel.setFirstLoginLogged();
    }
}

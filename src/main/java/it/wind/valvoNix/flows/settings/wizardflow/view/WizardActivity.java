/*
 * Shows the wizard tutorial as swipeable pages with tab indicators, next and skip controls, and
 * reports how the user left through an activity result. The injected factory supplies a
 * WizardViewModel. onCreate asks it to track the tutorial, reads an optional WizardFlowParameter
 * from the launching intent, and observes the tutorial data. When data arrives, the view model
 * chooses a page set for the parameter and the pager, tabs and next button are wired to it. Every
 * exit goes through setResultAndClose, which sets the result codes defined on WizardNavigator.
 */
package it.wind.valvoNix.flows.settings.wizardflow.view;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager2.widget.ViewPager2;

import tutorial.TutorialPage;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import it.wind.valvoNix.R;
import it.wind.valvoNix.arch.FlowParam;
import it.wind.valvoNix.arch.WindActivity;
import it.wind.dalvara.arch.WindApp;
import it.wind.valvoNix.arch.dagger.DaggerManager;
import it.wind.valvoNix.flows.settings.wizardflow.arch.WizardFlowParameter;
import it.wind.valvoNix.flows.settings.wizardflow.arch.WizardNavigator;
import it.wind.valvoNix.flows.settings.wizardflow.viewmodel.WizardViewModel;
import it.wind.valvoNix.flows.settings.wizardflow.viewmodel.factory.WizardViewModelFactory;

import javax.inject.Inject;

public class WizardActivity extends WindActivity {
    private ViewPager2 viewPager;
    private TabLayout tabLayout;

    /**
     * Public so WizardActivity_MembersInjector can assign it. It must be set before onCreate asks
     * ViewModelProviders for the model.
     */
    @Inject
    public WizardViewModelFactory mViewModelFactory;
    private WizardViewModel mViewModel;

    private ImageView next;
    private TextView skip;

    /**
     * Stays null when the intent has no extras or no "connectionType" entry, and is passed to
     * getTutorialPage as it is.
     */
    private WizardFlowParameter parameter;

    @Override
    public void injectDependencies() {
        DaggerManager.getInstance().getWizardFlowComponent().inject(this);
    }

    @Override
    public void onBackPressed() {
            // Back is reported as WIZARD_ACTIVITY_RESULT_BACK, so the caller can tell it apart
            // from skip or finishing.
            setResultAndClose(true);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wizard);
        // The model is kept per activity, so the factory is consulted only when no WizardViewModel
        // exists yet for this activity.
        mViewModel = ViewModelProviders.of(this, mViewModelFactory).get(WizardViewModel.class);
        mViewModel.trackTutorial();
        if (null != getIntent().getExtras()){
            // Reads the key WizardNavigator writes, then casts the FlowParam payload to
            // WizardFlowParameter.
            FlowParam param = (FlowParam)getIntent().getExtras().getSerializable("connectionType");
            parameter = param !=null ? (WizardFlowParameter) param.getParam() : null;
        }

        // The views must be looked up here, before the skip listener and the observer below use
        // skip, next, viewPager and tabLayout.
        findViews();
        skip.setOnClickListener(v -> setResultAndClose(false));

        setupObservers();
    }

    @Override
    public void initViews() {
        findViews();
    }

    private void findViews() {
        viewPager = findViewById(R.id.fux_pager);
        tabLayout = findViewById(R.id.tabLayout);
        next = findViewById(R.id.wizard_next);
        skip = findViewById(R.id.skip);
    }

    private void setupObservers(){
        // Runs on each tutorial emission while the activity is started. Every emission that has
        // data and a page set rebuilds the adapter, the tab mediator and the next listener.
        mViewModel.getTutorial().observe(this, tutorial -> {
            if (tutorial != null && tutorial.getData() != null){
                TutorialPage tutorialPage = mViewModel.getTutorialPage(tutorial, parameter);
                if (tutorialPage != null) {
                    viewPager.setAdapter(new WizardAdapter(tutorialPage, false, this, new WizardAdapter.FuxActionListener() {
                        @Override
                        public void onClickFirstButton() {
                        }

                        @Override
                        public void onClickSecondButton() {

                        }
                    }));
                    // Links the tab indicators to the pager pages. The tabs get no text or icon
                    // because onConfigureTab leaves them untouched.
                    new TabLayoutMediator(tabLayout, viewPager, new TabLayoutMediator.TabConfigurationStrategy() {
                        @Override
                        public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {

                        }
                    }).attach();

                    // "next" closes the wizard on the last page, otherwise advances one page
                    next.setOnClickListener(v -> {
                        // With 3 pages the last index is 2, so next on item 2 closes with
                        // WIZARD_ACTIVITY_RESULT_CLOSE, while on items 0 and 1 it moves to 1 and
                        // 2.
                        if (viewPager.getCurrentItem() == tutorialPage.getPages().size() - 1) {
                            setResultAndClose(false);
                        } else {
                            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                        }
                    });
                }
            }
        });


    }

    /**
     * Single exit path: back yields 199, while skip and next on the last page yield 200; the
     * activity then finishes.
     */
    private void setResultAndClose(boolean back){
        setResult(back ? WizardNavigator.WIZARD_ACTIVITY_RESULT_BACK : WizardNavigator.WIZARD_ACTIVITY_RESULT_CLOSE);
        finish();
    }

    /**
     * Records this class name as the app's foreground activity every time the screen resumes.
     */
    @Override
    protected void onResume() {
        super.onResume();
        ((WindApp)getApplication()).setForegroundActivity(WizardActivity.class.getName());
    }
}

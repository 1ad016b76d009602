/*
 * Boots the app as on a device once for the class, then builds the wizard's view model by hand. A
 * MainActivity instance seeds the main dependency graph, and a bare WizardActivity receives the
 * wizard flow's injections, whose factory creates the view model. The test reads the tutorial
 * answer once and checks that each wizard section picks its own pages from that same answer.
 */
package it.wind.valvoNix.flows.settings.wizardflow.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import firebase.Resource2;
import firebase.Success;
import it.wind.valvoNix.JobTests;
import it.wind.valvoNix.arch.dagger.DaggerManager;
import it.wind.valvoNix.flows.main.view.MainActivity;
import it.wind.valvoNix.flows.settings.wizardflow.arch.WizardFlowParameter;
import it.wind.valvoNix.flows.settings.wizardflow.arch.WizardSection;
import it.wind.valvoNix.flows.settings.wizardflow.view.WizardActivity;
import tutorial.TutorialPage;
import tutorial.TutorialResponse;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The first-run wizard (section A): its pages come from the tutorial file on the CMS (the stand-in). */
@RunWith(RobolectricTestRunner.class)
public class WizardJobsTest {

    @BeforeClass
    public static void backend() throws ClassNotFoundException {
        JobTests.startAsOnDevice();
    }

    @Test
    public void theWizardShowsThePagesOfItsSectionFromTheCms() throws InterruptedException {
        DaggerManager.getInstance().initMainComponent(Robolectric.buildActivity(MainActivity.class).get());
        // Only constructed, with no lifecycle run, so nothing injects it; the next line fills its
        // view model factory by hand.
        WizardActivity activity = Robolectric.buildActivity(WizardActivity.class).get();
        DaggerManager.getInstance().getWizardFlowComponent().inject(activity);
        WizardViewModel viewModel = activity.mViewModelFactory.create(WizardViewModel.class);

        Resource2<TutorialResponse> tutorial = JobTests.value(viewModel.getTutorial());

        assertTrue(tutorial instanceof Success);
        // One answer serves both sections, so a wrong section choice would show up as the other
        // section's titles.
        TutorialPage exWind = viewModel.getTutorialPage(tutorial, new WizardFlowParameter(WizardSection.EX_WIND));
        assertEquals(2, exWind.getPages().size());
        assertEquals("Benvenuto", exWind.getPages().get(0).getTitle());
        TutorialPage logged = viewModel.getTutorialPage(tutorial, new WizardFlowParameter(WizardSection.LOGGED));
        assertEquals("Novità", logged.getPages().get(0).getTitle());
    }
}

/*
 * Starts the about flow: when the current activity implements IAboutFlow it shows the about
 * screen, otherwise it goes back to MainActivity. It can also show a dialog with the Pushcamp
 * SDK's NID.
 */
package it.wind.valvoNix.flows.settings.aboutflow.arch;

import android.content.Intent;

import it.midetra.pushcampsdk.Pushcamp;
import it.wind.valvoNix.R;
import it.wind.valvoNix.arch.ArchBaseActivity;
import it.wind.valvoNix.arch.navigator.BaseNavigator;
import it.wind.valvoNix.flows.main.view.MainActivity;
import it.wind.valvoNix.flows.settings.aboutflow.view.AboutFragment;
import it.wind.valvoNix.helpers.wind.WindDialog;

public class AboutNavigator extends BaseNavigator {
    private AboutFragment mAboutFragment;
    private ArchBaseActivity mCurrentActivity;

    @Override
    public void startFlow() {
        mCurrentActivity = getActivity();
        if(mCurrentActivity instanceof IAboutFlow) {

            showAbout();

        } else {
            Intent intent = new Intent(mCurrentActivity, MainActivity.class);
            // CLEAR_TOP closes the activities above an existing MainActivity instead of stacking a
            // new one over them.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            mCurrentActivity.startActivity(intent);
        }
    }

    private void showAbout() {
        // Reuses one fragment instance when the flow is started again.
        if(mAboutFragment == null) {
            mAboutFragment = new AboutFragment();
        }
        mCurrentActivity.showView(mAboutFragment);
    }

    public void showNidPushCamp() {
        // Uses mCurrentActivity, which only startFlow assigns, so startFlow must have run first.
        new WindDialog.Builder(mCurrentActivity).setTitle("NID PushCamp").addMessage(Pushcamp.getInstance().getNID()).setPositiveButtonMessage(R.string.generic_ok).setCancelable(false).build().show(mCurrentActivity);
    }
}

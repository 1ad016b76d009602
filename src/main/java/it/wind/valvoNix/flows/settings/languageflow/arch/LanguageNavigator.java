/*
 * Starts the language flow from whatever activity is current. If that activity implements
 * ILanguageFlow, a language fragment is shown in it; otherwise MainActivity is launched instead.
 */
package it.wind.valvoNix.flows.settings.languageflow.arch;

import android.content.Intent;

import it.wind.valvoNix.arch.ArchBaseActivity;
import it.wind.valvoNix.arch.navigator.BaseNavigator;
import it.wind.valvoNix.flows.main.view.MainActivity;
import it.wind.valvoNix.flows.settings.languageflow.view.LanguageFragment;

public class LanguageNavigator extends BaseNavigator
{
    private LanguageFragment mLanguageFragment;
    private ArchBaseActivity mCurrentActivity;

    @Override
    public void startFlow()
    {
        // The activity is read afresh on each startFlow call, and showLanguage relies on this
        // field having been set first.
        mCurrentActivity = getActivity();

        if (mCurrentActivity instanceof ILanguageFlow)
        {
            showLanguage();
        }
        else
        {
            Intent intent = new Intent(mCurrentActivity, MainActivity.class);
            // CLEAR_TOP finishes any activities that sit above an existing MainActivity in the
            // task, instead of stacking them under a new one.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            mCurrentActivity.startActivity(intent);
        }
    }

    private void showLanguage()
    {
        // A single fragment is created lazily and reused each time this navigator starts the flow
        // again.
        if (mLanguageFragment == null)
        {
            mLanguageFragment = new LanguageFragment();
        }

        mCurrentActivity.showView(mLanguageFragment);
    }
}

/*
 * Root of the support section: it picks the logged-in or not-logged-in parent fragment from the
 * user's state and puts it into ass_container. The child back stack is cleared first, so each new
 * view starts from that root. A null user counts as not logged in.
 */
package it.wind.valvoNix.fragment.assistenza;

import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import it.wind.valvoNix.R;
import it.wind.valvoNix.commons.ValvoNixFragment;

// CONTENITORE FRAGMENT ASSISTENZA
public class AssistenzaContainer extends ValvoNixFragment {

    /**
     * Inflated with no parent, so the root's layout parameters do not come from the container.
     */
    private View mainView;

    public AssistenzaContainer()
    {

    }


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        mainView = LayoutInflater.from(mContext).inflate(R.layout.assistenza_container, null);
        if (user != null && user.isLogged()) {
            AssistenzaParentFragment assistenzaParentFragment = new AssistenzaParentFragment();
            Bundle b = new Bundle();
            assistenzaParentFragment.setArguments(b);
            // Pops every child back-stack entry (inclusive) so no deeper support page from an
            // earlier visit stays on top of the new root.
            getChildFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            getChildFragmentManager()
                    .beginTransaction()
                    .replace(R.id.ass_container, assistenzaParentFragment, "assistenza_parent_fragment")
                    .commit();
        } else {
            AssistenzaNLParentFragment assistenzaParentFragment = new AssistenzaNLParentFragment();
            Bundle b = new Bundle();
            assistenzaParentFragment.setArguments(b);
            getChildFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            getChildFragmentManager()
                    .beginTransaction()
                    .replace(R.id.ass_container, assistenzaParentFragment, "assistenza_nl_parent_fragment")
                    .commit();
        }
        // The left menu is asked to close in both branches.
        mCallback.willCloseLeftMenu(null);
        return mainView;
    }

}

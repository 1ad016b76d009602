// Stand-in for the unserved EIMe chat SDK (it.midetra.talk.eime): picks the conversations a message is forwarded to.
package it.midetra.talk.eime.presentation.fragments;

import it.midetra.talk.eime.presentation.BaseFragment;

public class ForwardFragment extends BaseFragment {
    private Object actionMode;

    public void setNullToActionMode() {
        actionMode = null;
    }
}

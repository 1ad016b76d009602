// Stand-in for the unserved EIMe chat SDK (it.midetra.talk.eime): picks a contact of the address book to start a conversation with; the Wind app's address book of chats is empty.
package it.midetra.talk.eime.presentation.fragments;

import it.midetra.talk.eime.presentation.BaseFragment;

public class ChooseContactFragment extends BaseFragment {
    public static final String TAG = "ChooseContactFragment";

    public static ChooseContactFragment newInstance() {
        return new ChooseContactFragment();
    }
}

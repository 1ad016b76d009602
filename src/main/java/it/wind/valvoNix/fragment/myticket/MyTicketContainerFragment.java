/*
 * Hosts the ticket list. Each time its view is created it clears the child back stack, puts a
 * fresh MyTicketListFragment tagged "myticket_list" into the store container, and asks the host to
 * close the left menu.
 */
package it.wind.valvoNix.fragment.myticket;

import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import it.wind.valvoNix.R;
import it.wind.valvoNix.commons.ValvoNixFragment;

public class MyTicketContainerFragment extends ValvoNixFragment {

    private View mainView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {


        mainView = LayoutInflater.from(mContext).inflate(R.layout.my_ticket_container, null);

        MyTicketListFragment listFragment = new MyTicketListFragment();
        
        // Pops every child back-stack entry, the null name with the INCLUSIVE flag meaning all of
        // them, so the replacement below starts from the list with no earlier history.
        getChildFragmentManager().popBackStackImmediate(null,FragmentManager.POP_BACK_STACK_INCLUSIVE);
        
        getChildFragmentManager().beginTransaction().replace(R.id.store_container, listFragment, "myticket_list").commit();

        mCallback.willCloseLeftMenu(null);
    return mainView;
    }

    
}

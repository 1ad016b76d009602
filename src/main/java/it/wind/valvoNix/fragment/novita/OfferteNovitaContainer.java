/*
 * Hosts one OfferteNovitaFragment, flagged with "novita" = true, in R.id.novita_container each
 * time its view is created, and asks the host callback to close the left menu.
 */
package it.wind.valvoNix.fragment.novita;

import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import it.wind.valvoNix.R;
import it.wind.valvoNix.commons.ValvoNixFragment;

public class OfferteNovitaContainer extends ValvoNixFragment {
    private View mainView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.mainView = LayoutInflater.from(this.mContext).inflate(R.layout.novita_container, null);




        OfferteNovitaFragment novita = new OfferteNovitaFragment();
        Bundle b = new Bundle();
        b.putBoolean("novita", true);
        novita.setArguments(b);
        // A null name with POP_BACK_STACK_INCLUSIVE pops every entry, so the child stack holds
        // only the new offers list.
        getChildFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        getChildFragmentManager().beginTransaction().replace(R.id.novita_container, novita, "novita-container").commit();


        mCallback.willCloseLeftMenu(null);

        return this.mainView;
    }
}

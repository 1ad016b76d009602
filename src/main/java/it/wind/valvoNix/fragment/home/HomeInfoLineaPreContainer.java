/*
 * Picks which child fragment fills the home info-line container from the "detail" and
 * "condivisione" flags in mArguments. detail with condivisione shows HomeInfoLineaOpenInternet
 * with the same Bundle, detail alone shows HomeInfoLineaOptionFragment with a copy whose detail
 * flag is cleared, and no detail shows HomeInfoLineaPreFragment. Each branch first empties the
 * child back stack, then replaces the container without adding to the back stack.
 */
package it.wind.valvoNix.fragment.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import it.wind.valvoNix.R;
import androidx.fragment.app.FragmentManager;
import it.wind.valvoNix.commons.ValvoNixFragment;

public class HomeInfoLineaPreContainer extends ValvoNixFragment {

    private View mainView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mainView = LayoutInflater.from(mContext).inflate(R.layout.home_infolinea_container, null);

        Bundle b = mArguments;
        // Missing keys read as false, so a Bundle without flags lands in the
        // HomeInfoLineaPreFragment branch; mArguments itself must be non-null.
        boolean detail = b.getBoolean("detail", false);
        boolean condivisione = b.getBoolean("condivisione", false);
        if (detail) {
            if (condivisione) {
                ValvoNixFragment ilf = new HomeInfoLineaOpenInternet();
                ilf.setArguments(b);
                // With a null name this empties the whole child back stack before the new root
                // is placed.
                getChildFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                // This branch is tagged "phonebook_receiver", so a lookup by
                // "home_infolinea_fragment" does not find this child.
                getChildFragmentManager().beginTransaction().replace(R.id.home_infolinea_container, ilf, "phonebook_receiver").commit();
            } else {
                ValvoNixFragment ilf = new HomeInfoLineaOptionFragment();
                // The child receives a copy of this Bundle with detail cleared.
                Bundle childArgs = new Bundle(b);
                childArgs.putBoolean("detail", false);
                ilf.setArguments(childArgs);
                getChildFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                getChildFragmentManager().beginTransaction().replace(R.id.home_infolinea_container, ilf, "home_infolinea_fragment").commit();
            }

        } else {
            // The same Bundle is passed on unchanged, unlike the detail branch, which hands over a
            // copy.
            ValvoNixFragment ilf = new HomeInfoLineaPreFragment();
            ilf.setArguments(b);
            getChildFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            getChildFragmentManager().beginTransaction().replace(R.id.home_infolinea_container, ilf, "home_infolinea_fragment").commit();
        }

        return mainView;

    }

}

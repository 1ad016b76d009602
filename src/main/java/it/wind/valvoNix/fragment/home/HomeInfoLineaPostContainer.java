/*
 * Hosts the line-info screens in a child container and picks its child from two boolean arguments.
 * detail set to false or missing gives the post fragment; detail set to true gives the
 * open-internet CF fragment when condivisione is set, and the option detail otherwise. Each branch
 * clears the child back stack before replacing the container.
 */
package it.wind.valvoNix.fragment.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import it.wind.valvoNix.R;
import androidx.fragment.app.FragmentManager;
import it.wind.valvoNix.commons.ValvoNixFragment;

public class HomeInfoLineaPostContainer extends ValvoNixFragment
{


    private View mainView = null;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        mainView = LayoutInflater.from(mContext).inflate(R.layout.home_infolinea_container, null);
        Bundle b = mArguments;

        // Both flags default to false when absent.
        boolean detail = b.getBoolean("detail", false);
        boolean condivisione = b.getBoolean("condivisione", false);
        // flag 1 pops the whole back stack (POP_BACK_STACK_INCLUSIVE)
        if (detail)
        {
            if (condivisione)
            {
                // The sharing screen gets the same Bundle, with detail still true.
                ValvoNixFragment ilf = new HomeInfoLineaOpenInternetCF();
                ilf.setArguments(b);
                // Clearing the stack first leaves no earlier child screen that Back could return
                // to.
                getChildFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                getChildFragmentManager().beginTransaction().replace(R.id.home_infolinea_container, ilf, "phonebook_receiver").commit();
            }
            else
            {
                // The option detail reads ropz, data, stato, type and codTech from these same
                // arguments.
                ValvoNixFragment ilf = new HomeInfoLineaOptionFragment();
                // The child receives a copy of this Bundle with detail cleared.
                Bundle childArgs = new Bundle(b);
                childArgs.putBoolean("detail", false);
                ilf.setArguments(childArgs);
                getChildFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                getChildFragmentManager().beginTransaction().replace(R.id.home_infolinea_container, ilf, "home_infolinea_fragment").commit();
            }

        }
        else
        {
            // This is the default screen, used whenever detail is not set.
            ValvoNixFragment ilf = new HomeInfoLineaPostFragment();
            ilf.setArguments(b);
            getChildFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            getChildFragmentManager().beginTransaction().replace(R.id.home_infolinea_container, ilf, "home_infolinea_fragment").commit();
        }

        return mainView;
    }
}

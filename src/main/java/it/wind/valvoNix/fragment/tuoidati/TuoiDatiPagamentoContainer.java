/*
 * Hosts the payment section and chooses its content once the view exists. A false or missing
 * "gestisciConto" argument loads TuoiDatiPagamentoFragmentNew. A true value loads
 * GestisciContoFragment with the same arguments and then clears the flag in the bundle. Either
 * child goes into R.id.tuoi_dati_pagamento_container under its own tag, replacing any previous
 * child.
 */
package it.wind.valvoNix.fragment.tuoidati;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;

import it.wind.valvoNix.R;
import it.wind.valvoNix.commons.ValvoNixFragment;
import it.wind.valvoNix.network.FormattedGsonBuilder;

public class TuoiDatiPagamentoContainer extends ValvoNixFragment {

    private View mainView;

    private Resources res;

    private Gson gson;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        gson = FormattedGsonBuilder.getFormattedParser();
        // This needs mContext to be available in onCreate.
        res =  mContext.getResources();
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        mainView = LayoutInflater.from(mContext).inflate(R.layout.tuoi_dati_pagamento_container, null);

        return mainView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        mCallback.willCloseLeftMenu( null );

        // Bundle.getBoolean returns false when the key is absent, so the plain payment screen is
        // the default.
        boolean gestisciConto = mArguments.getBoolean("gestisciConto");

        if (!gestisciConto) {
            ValvoNixFragment tuoiDatiFragment = new TuoiDatiPagamentoFragmentNew();
            getChildFragmentManager()
                    .beginTransaction()
                    .replace(R.id.tuoi_dati_pagamento_container, tuoiDatiFragment, "tuoi_dati_pagamento_fragment")
                    .commit();
        } else {
            GestisciContoFragment gestisciContoFragment = new GestisciContoFragment();
            // Only the account management screen receives these arguments. The plain payment
            // fragment is created without any.
            gestisciContoFragment.setArguments( mArguments );
            getChildFragmentManager()
                    .beginTransaction()
                    .replace(R.id.tuoi_dati_pagamento_container, gestisciContoFragment, "gestisci_conto_fragment")
                    .commit();
            // Open the account management page only once
            mArguments.putBoolean("gestisciConto", false);

        }

    }

}

/*
 * Builds the ordered list of side-menu entries, each pairing a localized label, an enabled and a
 * disabled icon, and the fragment to open. createItems first creates every entry with its default
 * fragment, then swaps fragments according to the default line's type and payment type, and then,
 * for a logged-out user, deactivates most entries and points them at a login fragment. Finally it
 * adds the entries in a fixed order and puts the login entry at index 0. Each call creates new
 * fragment instances, so no entry or fragment is shared between calls.
 */
package it.wind.valvoNix.utils;

import android.content.Context;

import it.wind.valvoNix.R;
import it.wind.valvoNix.bean.Line;
import it.wind.valvoNix.fragment.areaclienti.QrAreaClientiFragment;
import it.wind.valvoNix.fragment.assistenza.AssistenzaParentContainer;
import it.wind.valvoNix.fragment.estero.EsteroFragment;
import it.wind.valvoNix.fragment.impostazioni.ImpostazioniFragment;
import it.wind.valvoNix.fragment.mypay.BollettiniTabManagerFragment;
import it.wind.valvoNix.fragment.mypay.MyPayTabManagerFragment;
import it.wind.valvoNix.fragment.myticket.MyTicketFragment;
import it.wind.valvoNix.fragment.notlogged.HomeLoginContainer;
import it.wind.valvoNix.fragment.notlogged.LoginFragment;
import it.wind.valvoNix.fragment.novita.NovitaFragment;
import it.wind.valvoNix.fragment.offerta.OffertaFissoTabManager;
import it.wind.valvoNix.fragment.offerta.OffertaMobileTabManager;
import it.wind.valvoNix.fragment.ricarica.RicaricaFragmentPre;
import it.wind.valvoNix.fragment.ricarica.SingolaRSDFragment;
import it.wind.valvoNix.fragment.trafficocosti.TrafficoCostiFissoFragment;
import it.wind.valvoNix.fragment.trafficocosti.TrafficoCostiPostFragment;
import it.wind.valvoNix.fragment.trafficocosti.TrafficoCostiPreFragment;
import it.wind.valvoNix.fragment.trovanegozio.TrovaNegozioFragment;
import it.wind.valvoNix.fragment.tuoidati.TuoiDatiFragment;
import it.wind.valvoNix.fragment.windstore.WindStoreParentContainer;
import it.wind.valvoNix.model.WindMenuItem;

import java.util.ArrayList;
import java.util.List;

public class MenuItemsCreator {


    /**
     * mi creo le Istanze degli item
     *
     * @param context
     */
    public static List<WindMenuItem> createItems(Context context, boolean isLogged, Line defaultLine, boolean isPrepaid, boolean hasSRD, int novitaBadge) {
        // Final order: login, novita, offerta, traffico, estero, myTicket, myPay, ricarica (only
        // when prepaid or logged out), trovaNegozio, assistenza, impostazioni, dati, areaClienti;
        // e.g. a logged-in postpaid user gets 12 entries and a logged-out user gets 13.
        List<WindMenuItem> items = new ArrayList<>();

        // The last constructor argument is null for every entry except myPay, which alone receives
        // a sub-item list.
        WindMenuItem novita = new WindMenuItem(context.getResources().getString(R.string.menu_novita), R.drawable
                .menu_news, R.drawable.menu_news_disable, new NovitaFragment(), null);
        WindMenuItem estero = new WindMenuItem(context.getResources().getString(R.string.menu_estero), R.drawable
                .menu_foreign, R.drawable.menu_foreign_disable, new EsteroFragment(), null);
        WindMenuItem myTicket = new WindMenuItem(context.getResources().getString(R.string.menu_myticket), R.drawable
                .menu_myticket, R.drawable.menu_myticket_disable, new MyTicketFragment(), null);
        // store is never added to the top-level list; it appears only as the second sub-item of
        // myPay.
        WindMenuItem store = new WindMenuItem(context.getResources().getString(R.string.menu_windstore), R.drawable
                .menu_store, R.drawable.menu_store_disable, new WindStoreParentContainer(), null);
        WindMenuItem trovaNegozio = new WindMenuItem(context.getResources().getString(R.string.menu_trovanegozio), R
                .drawable.menu_map, R.drawable.menu_map_disable, new TrovaNegozioFragment(), null);

        // Created like the others but inserted at the top only after every other entry is added,
        // and it is never deactivated.
        WindMenuItem login = new WindMenuItem(context.getResources().getString(R.string.menu_entra), R.drawable.menu_home,
                R.drawable.menu_home_disable, new HomeLoginContainer (), null);

        WindMenuItem offerta = new WindMenuItem(context.getResources().getString(R.string.menu_offerta), R.drawable.menu_offer,
                R.drawable.menu_offer_disable, new OffertaMobileTabManager(), null);
        WindMenuItem areaClienti = new WindMenuItem(context.getResources().getString(R.string.menu_areaClienti),R.drawable.icona_area_clienti,
                R.drawable.icona_area_clienti_disabled, new QrAreaClientiFragment(), null);
        // offerta and traffico start with their prepaid mobile screens; the line checks below may
        // replace them.
        WindMenuItem traffico = new WindMenuItem(context.getResources().getString(R.string.menu_traffico), R.drawable.menu_costs,
                R.drawable.menu_costs_disable, new TrafficoCostiPreFragment(), null);
        WindMenuItem ricarica = new WindMenuItem(context.getResources().getString(R.string.menu_ricarica), R.drawable.menu_recharge,
                R.drawable.menu_recharge_disable, new RicaricaFragmentPre(), null);
        WindMenuItem assistenza = new WindMenuItem(context.getResources().getString(R.string.menu_assistenza), R.drawable.menu_help,
                R.drawable.menu_help_disable, new AssistenzaParentContainer(), null);

        WindMenuItem dati = new WindMenuItem(context.getResources().getString(R.string.menu_i_tuoi_dati), R.drawable.menu_account,
                R.drawable.menu_account_disable, new TuoiDatiFragment(), null);

        WindMenuItem impostazioni = new WindMenuItem(context.getResources().getString(R.string.menu_impostazioni), R.drawable.menu_impostazioni,
                R.drawable.menu_impostazioni_disable, new ImpostazioniFragment(), null);

        // The same drawable is passed as both the enabled and the disabled icon, so this entry
        // looks the same when inactive.
        WindMenuItem bollettino = new WindMenuItem(context.getResources().getString(R.string.menu_bollettini), R
                .drawable.menu_bollettini, R.drawable.menu_bollettini, new BollettiniTabManagerFragment(), null);


        // Sub-items keep insertion order: bollettino first, then store.
        ArrayList<WindMenuItem> subItem = new ArrayList<>();

        subItem.add(bollettino);
        subItem.add(store);

        WindMenuItem myPay = new WindMenuItem(context.getResources().getString(R.string.menu_my_pay), R.drawable.menu_mypay,
                R.drawable.menu_mpay_disabled, new MyPayTabManagerFragment(), subItem);

        // With no default line, or a line that is neither INFOSTRADA nor WIND with POST payment,
        // the prepaid defaults stay in place.
        if (defaultLine != null) {
            // INFOSTRADA lines switch both offer and traffic to their fixed-line screens; WIND
            // POST lines switch only the traffic screen.
            if (defaultLine.getLine_type().equals("INFOSTRADA")) {
                offerta.setFragment(new OffertaFissoTabManager());
                traffico.setFragment(new TrafficoCostiFissoFragment());
            } else if (defaultLine.getLine_type().equals("WIND") && defaultLine.getPayment_type().equals("POST")) {
                traffico.setFragment(new TrafficoCostiPostFragment());
            }
        }

        // Runs after the line-based swaps, so for a logged-out user it overrides them with
        // LoginFragment; setActive returns the item, which lets setFragment be chained. novita,
        // myTicket, trovaNegozio, assistenza and login keep their own fragments.
        if (!isLogged) {
            offerta.setActive(false).setFragment(new LoginFragment());
            traffico.setActive(false).setFragment(new LoginFragment());
            estero.setActive(false).setFragment(new LoginFragment());
            store.setActive(false).setFragment(new LoginFragment());
            impostazioni.setActive(false).setFragment(new LoginFragment());
            if (hasSRD) {
                // The one exception: with hasSRD, recharge stays active for a logged-out user and
                // opens the single-recharge screen instead of the login screen.
                ricarica.setActive(true).setFragment(new SingolaRSDFragment());
            } else {
                ricarica.setActive(false).setFragment(new LoginFragment());
            }
            dati.setActive(false).setFragment(new LoginFragment());
            myPay.setActive(false).setFragment(new LoginFragment());
            areaClienti.setActive(false).setFragment(new LoginFragment());
        }


        // Only the news entry shows a badge count.
        novita.setBadge(novitaBadge);
        items.add(novita);
        items.add(offerta);
        items.add(traffico);
        items.add(estero);
        items.add(myTicket);
        items.add(myPay);

        // Logged-in postpaid users do not get the recharge entry, even though it was created
        // above.
        if (isPrepaid || !isLogged)
            items.add(ricarica);

        items.add(trovaNegozio);
        items.add(assistenza);
        items.add(impostazioni);
        items.add(dati);
        items.add(areaClienti);

        // Inserting at index 0 shifts every other entry down by one, so login is always first.
        items.add(0,login);

        return items;
    }

}

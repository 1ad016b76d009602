/*
 * Result callback that finishes library start-up on success, or reports a domain configuration
 * error on failure. On success it first gives every module configuration the configs of the first
 * StandardChannels in the channels center. Only then does it run AccessPoint.init, and after that
 * each module's post-initialization settings. It then registers for connectivity broadcasts,
 * resets the Firebase token once, and starts the push components. After two further set-up steps
 * it fires success, sets the initialized flag and replays pending screen-name notifications. The
 * Context it captures is used only for the receiver registration.
 */
package it.midetra.talk.eime.core.customerspecific.config;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import it.midetra.talk.eime.core.customerspecific.config.modules.ModuleConfiguration;
import it.midetra.talk.eime.core.domain.AccessPoint;
import it.midetra.talk.eime.core.foundations.callback.Result;
import it.midetra.talk.eime.core.foundations.helpers.NetworkStatusNotifier;
import it.midetra.talk.eime.core.foundations.helpers.Prefs;
import it.midetra.talk.eime.core.foundations.logging.EIMeLogger;
import it.midetra.talk.eime.core.modules.generic.channels.standard.container.StandardChannels;
import it.midetra.talk.eime.core.modules.generic.dao.realm.dao.models.WillScreenNameUpdatesModel;
import it.midetra.talk.eime.core.modules.generic.filters.StandardChannelsFilter;
import it.midetra.talk.eime.core.modules.generic.protocols.push.firebase.EIMeNotificationManager;
import it.midetra.talk.eime.core.modules.generic.protocols.push.firebase.FirebaseListener;
import it.midetra.talk.eime.core.services.InternalAccessPoint;
import it.midetra.talk.eime.core.services.device.dao.DAO;

import java.util.Iterator;
import java.util.List;

class LibraryConfiguration$3
        extends Result {

    @Override
    public void onSuccess(Object object) {
        StandardChannels standardChannels = ((StandardChannels) AccessPoint.getUserInstance().getChannelsCenter().findFirst(new StandardChannelsFilter()));

        Iterator<ModuleConfiguration> iterator = LibraryConfiguration.access$000().iterator();

        ModuleConfiguration configuration;
        while (iterator.hasNext()){
            configuration = iterator.next();
            // Every module receives the same configs object, and it must do so before
            // AccessPoint.init runs below.
            configuration.setStandardChannelsConfigs(standardChannels.getConfigs());
        }

        AccessPoint.init();

        iterator = LibraryConfiguration.access$000().iterator();

        // This second pass runs after AccessPoint.init, so postInitializationSettings can rely on
        // the initialized access point.
        while (iterator.hasNext()){
            configuration = iterator.next();
            configuration.postInitializationSettings();
        }

        this.val$context.registerReceiver(NetworkStatusNotifier.getInstance(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

        // The default of true means a device with no stored value clears the token. Saving false
        // straight after makes this branch run only on that first start-up.
        boolean fromSitoConfiguration = Prefs.getPrefs().getBoolean("FIRST_ACCESS_NEW_FIREBASE", true);
        if (fromSitoConfiguration){
            InternalAccessPoint.getSettings().set("FIREBASE_TOKEN_KEY", (String) null);
            Prefs.getPrefs().save("FIRST_ACCESS_NEW_FIREBASE", false);
        }

        FirebaseListener.getInstance().init();
        EIMeNotificationManager.getInstance().init();

        LibraryConfiguration.access$100();
        LibraryConfiguration.access$200();

        // Success is fired before the flag is set to true on the next lines.
        LibraryConfiguration.access$300().fire(new LibraryConfiguration$3$1(this));
        EIMeLogger.i("SESSION", "finish initialization");
        LibraryConfiguration.access$400().set(true);
        List<String> msisdns = (List<String>) (List) DAO.getInstance().getWillScreenNameUpdatesDAO().loadUnCompletedMsisdns();

        // A msisdn is marked notified only when an event handler is registered. With no handler,
        // every msisdn stays uncompleted and is loaded again on the next successful start-up.
        for (String msisdn : msisdns){
            EIMeWrapper.ScreenNameConfigRefreshEvent screenNameConfigRefreshEvent = EIMeWrapper.getInstance().getScreenNameConfigRefreshEvent();
            if (screenNameConfigRefreshEvent != null) {
                screenNameConfigRefreshEvent.onScreenNameConfigRefreshed(msisdn);
                WillScreenNameUpdatesModel updatesModel = new WillScreenNameUpdatesModel(msisdn,
                        WillScreenNameUpdatesModel.Status.notified);
                DAO.getInstance().getWillScreenNameUpdatesDAO().save(updatesModel);
            }
        }
    }

    @Override
    public void onFail(Object object) {
        // Failure only notifies listeners; none of the success steps above run and the flag is not
        // set.
        LibraryConfiguration.access$300().fire(new LibraryConfiguration$3$2(this));
    }

    final Context val$context;

    public LibraryConfiguration$3(Context context) {
        super();
        val$context = context;
    }
}

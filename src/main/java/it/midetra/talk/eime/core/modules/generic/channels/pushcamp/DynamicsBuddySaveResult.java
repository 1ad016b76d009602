/*
 * Receives the outcome of a save or load step for a PushcampBuddyChannelInfoImpl, then relays it
 * to an optional caller Result. On success with a non-null payload, it reads the buddy JSON stored
 * in the info object and parses it with Gson into a DynamicsBuddy. It then hands that structure to
 * the owning PushcampBuddyChannel, which rebuilds its child channels, and persists the channel
 * through the DAO. The caller's result is called once at most and may be null.
 */
package it.midetra.talk.eime.core.modules.generic.channels.pushcamp;

import com.google.gson.Gson;

import it.midetra.talk.eime.core.foundations.callback.Result;
import it.midetra.talk.eime.core.foundations.errors.ErrorManager;
import it.midetra.talk.eime.core.foundations.helpers.json.GsonManager;
import it.midetra.talk.eime.core.modules.generic.channels.dynamics.models.DynamicsBuddy;
import it.midetra.talk.eime.core.services.device.dao.DAO;
import it.midetra.talk.eime.core.services.device.dao.exceptions.DaoException;

class DynamicsBuddySaveResult extends Result {
    final PushcampBuddyChannelInfoImpl impl;
    final Result result;

    DynamicsBuddySaveResult(PushcampBuddyChannelInfoImpl impl, Result result) {
        this.impl = impl;
        this.result = result;
    }

    @Override
    protected void onSuccess(Object object) {
        // A null payload reports success straight away, with no parsing and no DAO save.
        if (object == null) {
            if (result != null) {
                result.success(null);
            }
            return;
        }

        // Parse the stored buddy JSON and rebuild the channel tree from it
        if (PushcampBuddyChannelInfoImpl.getBuddyJson(impl) != null) {

            Gson gson = GsonManager.getInstance().getGsonBuilder()
                    .setPrettyPrinting()
                    .create();

            // Parse errors, and a channel that is not a PushcampBuddyChannel, are only logged. The
            // DAO save below still runs.
            try {
                DynamicsBuddy dynamicsBuddy = gson.fromJson(PushcampBuddyChannelInfoImpl.getBuddyJson(impl), DynamicsBuddy.class);
                PushcampBuddyChannel pushcampBuddyChannel = (PushcampBuddyChannel) impl.getChannel();

                if (dynamicsBuddy != null && pushcampBuddyChannel != null) {
                    pushcampBuddyChannel.manageDynamicsBuddy(dynamicsBuddy);
                }
            } catch (Exception e) {
                ErrorManager.exception(e);
            }


        }

        // A DAO failure reports failure(null) to the caller and does not pass on the exception.
        try {
            DAO.getInstance().getChannelDAO().save(impl.getChannel());
        } catch (DaoException e) {
            ErrorManager.exception(e);

            if (result != null) {
                result.failure(null);
            }
            return;
        }

        if (result != null) {
            result.success(null);
        }
    }

    /**
     * Failures are passed through unchanged, with the original payload.
     */
    @Override
    protected void onFail(Object object) {
        if (result != null) {
            result.failure(object);
        }
    }
}

/*
 * Channels-center initializer that builds channels for every module configuration by reflection.
 * For each channel class it calls a static getInstantiator method and then asks the returned
 * instantiator for an instance. Each module's channels are initialized by that module once the
 * whole list for the module is built, and then added to the result. The first failure of any kind
 * is reported to val$result, when it is non-null, and to ErrorManager. That failure makes
 * instantiate return null, and configure then returns null without visiting the remaining modules.
 * With no module configurations, configure returns an empty list.
 */
package it.midetra.talk.eime.core.customerspecific.config;

import it.midetra.talk.eime.core.customerspecific.config.modules.ModuleConfiguration;
import it.midetra.talk.eime.core.domain.center.ChannelsCenter;
import it.midetra.talk.eime.core.domain.channel.Channel;
import it.midetra.talk.eime.core.foundations.callback.Result;
import it.midetra.talk.eime.core.foundations.errors.ErrorManager;
import it.midetra.talk.eime.core.modules.generic.channels.instantiators.ChannelInstantiator;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

class LibraryConfiguration$5 implements ChannelsCenter.ChannelsCenterInitializer {

    /**
     * For example, with classes [A, B] where B has no getInstantiator, A is built and then
     * discarded. The result gets failure with the NoSuchMethodException, and null is returned.
     */
    private List<Channel> instantiate(final List<Class<? extends Channel>> channels) {
        final List<Channel> instantiatedChannels = new ArrayList();
        for (Class<? extends Channel> clazz : channels) {
            Method methodInstantiator;
            try {
                // getMethod finds only public methods, inherited ones included, so a non-public
                // getInstantiator counts as missing.
                methodInstantiator = clazz.getMethod("getInstantiator");
            } catch (NoSuchMethodException e) {
                if (val$result != null) {
                    val$result.failure(e);
                }
                ErrorManager.error(e.getMessage());
                return null;
            }

            ChannelInstantiator channelInstantiator = null;
            try {
                // A null receiver is passed because getInstantiator is called as a static method.
                channelInstantiator = (ChannelInstantiator) methodInstantiator.invoke(null);
            } catch (IllegalAccessException e) {
                if (val$result != null){
                    val$result.failure(e);
                }
                ErrorManager.error(e.getMessage());
                return null;
            } catch (InvocationTargetException e) {
                if (val$result != null) {
                    val$result.failure(e);
                }
                ErrorManager.error(e.getMessage());
                return null;
            }

            Channel channel;
            if (channelInstantiator == null) {
                if (val$result != null) {
                    // From here on, failures pass null to result.failure, while the reflective
                    // failures above pass the exception itself.
                    val$result.failure(null);
                }
                ErrorManager.error("");
                return null;
            }
            try {
                channel = channelInstantiator.getInstance();
            } catch (IllegalAccessException e) {
                if (val$result != null) {
                    val$result.failure(null);
                }
                ErrorManager.error(e.getMessage());
                return null;
            } catch (InstantiationException e) {
                if (val$result != null) {
                    val$result.failure(null);
                }
                ErrorManager.error(e.getMessage());
                return null;
            }
            if (channel == null) {
                if (val$result != null) {
                    val$result.failure(null);
                }
                ErrorManager.error("");
                return null;
            }
            instantiatedChannels.add(channel);
        }
        return instantiatedChannels;
    }

    @Override
    public List<Channel> configure() {
        List<Channel> channels = new ArrayList();
        for (ModuleConfiguration moduleConfiguration : (Collection<ModuleConfiguration>) LibraryConfiguration.access$000()) {
            // The module's channel classes are copied into a new list before they are iterated.
            List<Channel> instantiatedChannels = instantiate(new ArrayList(moduleConfiguration.getChannelClasses()));
            if (instantiatedChannels == null) {
                // Channels already built for earlier modules are dropped along with this one.
                return null;
            }
            // Initialization runs only after every class of this module was instantiated, so a
            // failure leaves this module's channels uninitialized.
            for (Channel channel : instantiatedChannels) {
                moduleConfiguration.initialize(channel);
            }
            channels.addAll(instantiatedChannels);
        }
        return channels;
    }

    final Result val$result;

    public LibraryConfiguration$5(Result result) {
        val$result = result;
    }
}

package it.midetra.talk.eime.core.domain.channel;

import it.midetra.talk.eime.core.domain.DomainClass;
import it.midetra.talk.eime.core.domain.channel.info.ChannelInfo;
import it.midetra.talk.eime.core.domain.channel.messaging.ChannelMessaging;
import it.midetra.talk.eime.core.domain.channel.properties.ChannelProperties;
import it.midetra.talk.eime.core.domain.channel.searching.SearchPolicy;
import it.midetra.talk.eime.core.domain.channel.searching.SortPolicy;
import it.midetra.talk.eime.core.foundations.callback.Completion;
import it.midetra.talk.eime.core.foundations.callback.Filter;
import it.midetra.talk.eime.core.foundations.callback.Result;
import it.midetra.talk.eime.core.foundations.events.Observable;
import it.midetra.talk.eime.core.foundations.helpers.ConditionalConsumer;
import it.midetra.talk.eime.core.foundations.helpers.Consumer;

import java.io.File;
import java.util.Collection;
import java.util.Date;
import java.util.Set;

/**
 * A channel specification.
 * A channel is a DomainClass that has parents and members, which are channels themselves.
 */
public interface Channel extends DomainClass {

    /*************************
     *  Channel interaction 
    **************************/

    enum ChannelAvailability {
        /**
         * Availability and subscription states a channel can be in.
         */
        AVAILABLE, UNAVAILABLE,
        SUBSCRIBE, SUBSCRIBED,
        UNSUBSCRIBE, UNSUBSCRIBED
    }

    /**
     *  List of the updates listeners of the channel.
     */
    Observable<ChannelUpdateListener> getUpdateObservable();

    /**
     *  List of the channel's events listeners.
     */
    Observable<ChannelEventsListener> getObservable();

    /**
     * This method creates a new Channel.
     * @param name channel's name
     * @param parents channel's parents
     * @param file channel's file
     * @param completion completion block
     */
    void createChannel(String name,
                       Set<Channel> parents,
                       File file,
                       Result completion
    );

    /**
     * Removes this channel and reports the outcome through completion rather than by return value.
     */
    void remove(Result completion);


    /*****************
     *  Channel info
     ****************/

    /**
     * Contains basic channel's information.
     * @return basic info
     */
    ChannelInfo getChannelInfo();


    /********************
     *  Channel Class
    *********************/

    /**
     *  Channel's class identifier.
     */
    ChannelType getType();

    /**********************
     *  Channel Properties
    ***********************/
    /**
     * @return channel's properties
     */
    ChannelProperties getChannelProperties();



    /********************
     *  Channel Parents
     *******************/

    /**
     * The channel's parents.
     * @return parents
     */
    Set<Channel> getParentsSet();


    /****************
     *  Channel Children
     ***************/

    /**
     * The channel's members.
     * @return members
     */
    ChannelMembers getMembers();


    /**
     * Date of the most recent message, kept on the channel itself.
     */
    Date getLastMessageDate();
    void setLastMessageDate(Date aDate);

    /**
     *  Channel's messaging functionality
     */
    ChannelMessaging getChannelMessaging();


    /**
     * Returns the first channel the filter accepts. The SearchPolicy picks, per visited channel,
     * between direct children only and recursive descent.
     */
    Channel findFirst(Filter<Channel> filter, SearchPolicy searchPolicy);
    Channel findFirst(Filter<Channel> filter);

    /**
     * Asynchronous forms of findFirst; the result is delivered to completion instead of returned.
     */
    void findFirst(Filter<Channel> filter, SearchPolicy searchPolicy, Completion<Channel> completion);
    void findFirst(Filter<Channel> filter, Completion<Channel> completion);

    /**
     * Returns every channel the filter accepts; the SortPolicy orders them.
     */
    Collection<Channel> find(Filter<Channel> filter, SearchPolicy searchPolicy, SortPolicy sortPolicy);
    Collection<Channel> find(Filter<Channel> filter);
    /**
     * The sort flag selects when the SortPolicy is applied during the search.
     */
    Collection<Channel> find(Filter<Channel> filter, SearchPolicy searchPolicy, SortPolicy sortPolicy, boolean sort);

    void find(Filter<Channel> filter, SearchPolicy searchPolicy, SortPolicy sortPolicy, Completion<Collection<Channel>> completion);
    void find(Filter<Channel> filter, Completion<Collection<Channel>> completion);
    void find(Filter<Channel> filter, SearchPolicy searchPolicy, SortPolicy sortPolicy, boolean sort, Completion<Collection<Channel>> completion);


    /*************************
     *  Channel operations 
    **************************/

    boolean isUpdating();

    /**
     * This method forces the updating of the channel.
     */
    void update();

    /**
     * True if initialize was called but not completed.
     */
    boolean isInitializing();


    /**
     * isInitializing stays true from this call until initialization completes.
     */
    void initialize();

    void removeChild(Channel aChannel, Result completion);

    /**
     * Visits each member with the consumer.
     */
    void forEach(Consumer<Channel> consumer);

    /**
     * A ConditionalConsumer returns false once it has what it needs, as searchFirst in
     * ChannelMembers does.
     */
    void forEach(ConditionalConsumer<Channel> consumer);

}

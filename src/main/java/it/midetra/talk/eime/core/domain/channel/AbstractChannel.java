package it.midetra.talk.eime.core.domain.channel;

import it.midetra.talk.eime.core.Environment;
import it.midetra.talk.eime.core.domain.DomainClass;
import it.midetra.talk.eime.core.domain.channel.info.ChannelInfo;
import it.midetra.talk.eime.core.domain.channel.messaging.ChannelMessaging;
import it.midetra.talk.eime.core.domain.channel.properties.ChannelProperties;
import it.midetra.talk.eime.core.domain.channel.searching.SearchPolicies;
import it.midetra.talk.eime.core.domain.channel.searching.SearchPolicy;
import it.midetra.talk.eime.core.domain.channel.searching.SortPolicy;
import it.midetra.talk.eime.core.foundations.callback.Completion;
import it.midetra.talk.eime.core.foundations.callback.CompletionListener;
import it.midetra.talk.eime.core.foundations.callback.Filter;
import it.midetra.talk.eime.core.foundations.callback.Result;
import it.midetra.talk.eime.core.foundations.events.Observable;
import it.midetra.talk.eime.core.foundations.events.Observer;
import it.midetra.talk.eime.core.foundations.helpers.ConditionalConsumer;
import it.midetra.talk.eime.core.foundations.helpers.Consumer;
import it.midetra.talk.eime.core.services.device.dao.exceptions.DaoException;

import java.io.File;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Minimum implementation of the {@link Channel} interface, it contains fields and methods that every
 * {@link Channel} object shares.
 *
 * @see Channel
 * @see DomainClass
 *
 * */
public abstract class AbstractChannel implements DomainClass, Channel
{
    private ChannelInfo channelInfo;
    private ChannelMessaging channelMessaging;
    private ChannelProperties channelProperties;
    private ChannelMembers members;
    private Set<Channel> parents;
    private Observer<ChannelEventsListener> observer;
    private Observer<ChannelUpdateListener> updateObserver;
    private Date lastMessageDate;

    private boolean updating = false;
    private boolean initializing = false;
    private Lock lock = new ReentrantLock();

    /**
     * The abstract factory methods are called from both constructors, before any subclass
     * constructor body runs, so overrides must not rely on subclass fields.
     */
    public AbstractChannel()
    {
        this.parents = new HashSet<>();
        this.observer = new Observer<>();
        this.updateObserver = new Observer<>();
        this.channelInfo = createChannelInfo();
        this.channelMessaging = createChannelMessaging();
        this.channelProperties = createChannelProperties();
        this.members = new ChannelMembers(this);
    }

    /**
     * Initializes a new instance of {@link Channel} with the specified properties.
     *
     * @see ChannelInfo
     * @see ChannelProperties
     *
     * @param id {@link Channel} identification string.
     * @param name {@link Channel} name string.
     * @param description {@link Channel} description.
     * @param image {@link Channel} image.
     * @param extra {@link Channel} additional information.
     * @param tag The identification tag.
     * @param enabled Whether this {@link Channel} is enabled.
     * @param visible Whether this {@link Channel} is visible.
     * @param hidden Whether this {@link Channel} is hidden.
     * @param silent Whether this {@link Channel} is silent.
     * @param pinned Whether this {@link Channel} is pinned.
     * @param deletable Whether this {@link Channel} is deletable.
     * @param creationDate {@link Channel}'s creation date, used as last message date.
     * @param members This {@link Channel}'s members, a new instance is created when null.
     */
    public AbstractChannel(String id, String name, String description, String image, String extra, String tag, boolean enabled, boolean visible, boolean hidden, boolean silent, boolean pinned, boolean deletable, Date creationDate, ChannelMembers members)
    {
        this.parents = new HashSet<>();
        this.observer = new Observer<>();
        this.updateObserver = new Observer<>();
        // The creation date doubles as the initial last message date.
        this.lastMessageDate = creationDate;
        this.members = members;
        if(this.members == null)
        {
            this.members = new ChannelMembers(this);
        }
        else
        {
            // Supplied members are attached to this channel through setRoot; a null argument gets
            // a fresh ChannelMembers instead.
            this.members.setRoot(this);
        }

        this.channelInfo = createChannelInfo(id, name, description, image, extra, tag);
        this.channelMessaging = createChannelMessaging();
        this.channelProperties = createChannelProperties();
        // Flags are applied after createChannelProperties, so they override any values the factory
        // set.
        this.channelProperties.setEnabled(enabled);
        this.channelProperties.setVisible(visible);
        this.channelProperties.setPinned(pinned);
        this.channelProperties.setSilent(silent);
        this.channelProperties.setHidden(hidden);
        this.channelProperties.setDeletable(deletable);
    }

    /**
     * Not yet implemented: always reports an {@link InstantiationException}.
     *
     * @throws InstantiationException Always.
     * */
    public static Channel create(String id, String name, String description, String image, String extra, String tag, boolean enabled, boolean visible, boolean hidden, boolean silent, boolean pinned, boolean deletable, Date creationDate, ChannelMembers members) throws InstantiationException
    {
        throw new InstantiationException("Not yet implemented.");
    }

    // Accessors used by the callback classes of this package.
    public static Observer<ChannelEventsListener> access$000(AbstractChannel channel)
    {
        return channel.observer;
    }

    /**
     * Sets initializing and returns the value; used by the completion listener classes in this
     * package.
     */
    public static boolean access$102(AbstractChannel channel, boolean value)
    {
        channel.initializing = value;
        return value;
    }

    /**
     * Sets updating and returns the value; used by the completion listener classes in this
     * package.
     */
    public static boolean access$202(AbstractChannel channel, boolean value)
    {
        channel.updating = value;
        return value;
    }

    /**
     * Only info, messaging and properties are disposed; members, parents and observers are left as
     * they are.
     */
    public void dispose()
    {
        channelInfo.dispose();
        channelMessaging.dispose();
        channelProperties.dispose();
    }

    @Override
    public boolean equals(Object other)
    {
        // Equality depends on info, messaging and properties only; members, parents and last
        // message date play no part.
        return other != null && (other instanceof Channel) &&
                (getChannelInfo().equals(((Channel) other).getChannelInfo())) &&
                (getChannelMessaging().equals(((Channel) other).getChannelMessaging())) &&
                (getChannelProperties().equals(((Channel) other).getChannelProperties()));
    }

    @Override
    public int hashCode()
    {
        // Equal channels share an equal messaging, whose hash stays the same when the channel's
        // info (name, status) changes while it sits in a members or parents set.
        return getChannelMessaging().hashCode();
    }

    @Override
    public Collection<Channel> find(Filter<Channel> filter)
    {
        // Uses a fresh SearchPolicy and no sort policy, unlike the asynchronous find, which sorts
        // by name.
        return find(filter, SearchPolicies.defaultSearchPolicy(), null);
    }

    @Override
    public Channel findFirst(Filter<Channel> filter)
    {
        return findFirst(filter, SearchPolicies.defaultSearchPolicy());
    }

    @Override
    public void forEach(Consumer<Channel> consumer)
    {
        members.forEach(consumer);
    }

    @Override
    public void initialize()
    {
        // A call made while initialization is running is dropped, not queued.
        if(initializing)
        {
            return;
        }

        initializing = true;
        // Listeners hear onInitializationStarted before onInitialize runs; the flag is cleared
        // only when the listener passed to onInitialize completes.
        observer.fire(new AbstractChannel$2(this));

        // The default onInitialize never calls the listener, so unless a subclass does,
        // initializing stays true and every later call returns at once.
        onInitialize(new AbstractChannel$3(this));
    }

    @Override
    public void remove(final Result result)
    {
        // Deletable is cleared and saved before onRemove runs; a DaoException is only printed and
        // removal goes on.
        getChannelProperties().setDeletable(false);
        try
        {
            Environment.getInstance().getChannelsDao().update(this);
        }
        catch(DaoException ex)
        {
            ex.printStackTrace();
        }

        onRemove(new AbstractChannel$1(this, result));
    }

    @Override
    public void removeChild(Channel child, Result result)
    {
        //Default implementation does nothing.
    }

    @Override
    public void createChannel(String name, Set<Channel> channels, File image, Result result)
    {
        // Always throws, whatever the arguments.
        throw new IllegalArgumentException("Cannot add channel to itself as a child.");
    }

    @Override
    public void update()
    {
        // Update requests made while one is running are dropped, not queued.
        if(updating)
        {
            return;
        }

        updating = true;

        // With the default onUpdate the listener runs synchronously, so updating is false again
        // before update returns.
        onUpdate(new AbstractChannel$4(this));
    }

    @Override
    public Collection<Channel> find(Filter<Channel> filter, SearchPolicy searchPolicy, SortPolicy sortPolicy)
    {
        return find(filter, searchPolicy, sortPolicy, false);
    }

    @Override
    public Channel findFirst(Filter<Channel> filter, SearchPolicy searchPolicy)
    {
        // Both filter and search policy are required; null for either throws
        // IllegalArgumentException.
        if(filter == null)
        {
            throw new IllegalArgumentException();
        }

        if(searchPolicy == null)
        {
            throw new IllegalArgumentException();
        }

        return members.searchFirst(this, filter, searchPolicy);
    }

    @Override
    public void forEach(ConditionalConsumer<Channel> consumer)
    {
        members.forEach(consumer);
    }

    @Override
    public Collection<Channel> find(Filter<Channel> filter, SearchPolicy searchPolicy, SortPolicy sortPolicy, boolean sortBeforeScan)
    {
        if(filter == null)
        {
            throw new IllegalArgumentException();
        }

        if(searchPolicy == null)
        {
            throw new IllegalArgumentException();
        }

        return members.search(this, filter, searchPolicy, sortPolicy, sortBeforeScan);
    }

    @Override
    public void findFirst(final Filter<Channel> filter, final Completion<Channel> completion)
    {
        findFirst(filter, SearchPolicies.defaultSearchPolicy(), completion);
    }

    @Override
    public void find(final Filter<Channel> filter, final Completion<Collection<Channel>> completion)
    {
        // The default search policy and a name sort policy are supplied here.
        find(filter, SearchPolicies.defaultSearchPolicy(), Environment.getInstance().createNameSortPolicy(), false, completion);
    }

    @Override
    public void findFirst(final Filter<Channel> filter, final SearchPolicy searchPolicy, final Completion<Channel> completion)
    {
        // Each call starts a new thread, and the completion runs on it, not on the caller's
        // thread.
        new Thread(new AbstractChannel$6(this, filter, searchPolicy, completion)).start();
    }

    @Override
    public void find(final Filter<Channel> filter, final SearchPolicy searchPolicy, final SortPolicy sortPolicy, final Completion<Collection<Channel>> completion)
    {
        find(filter, searchPolicy, sortPolicy, false, completion);
    }

    @Override
    public void find(final Filter<Channel> filter, final SearchPolicy searchPolicy, final SortPolicy sortPolicy, final boolean sortBeforeScan, final Completion<Collection<Channel>> completion)
    {
        // Each call starts a new thread; argument checks happen there, so a null filter ends that
        // thread without calling the completion.
        new Thread(new AbstractChannel$5(this, filter, searchPolicy, sortPolicy, sortBeforeScan, completion)).start();
    }

    @Override
    public ChannelInfo getChannelInfo()
    {
        return channelInfo;
    }

    @Override
    public ChannelMessaging getChannelMessaging()
    {
        return channelMessaging;
    }

    @Override
    public ChannelProperties getChannelProperties()
    {
        return channelProperties;
    }

    @Override
    public Date getLastMessageDate()
    {
        return lastMessageDate;
    }

    @Override
    public ChannelMembers getMembers()
    {
        return members;
    }

    @Override
    public Observable<ChannelEventsListener> getObservable()
    {
        return observer;
    }

    public Observer<ChannelEventsListener> getObserver()
    {
        return observer;
    }

    @Override
    public Set<Channel> getParentsSet()
    {
        return parents;
    }

    @Override
    public Observable<ChannelUpdateListener> getUpdateObservable()
    {
        return updateObserver;
    }

    public Observer<ChannelUpdateListener> getUpdateObserver()
    {
        return updateObserver;
    }

    @Override
    public boolean isInitializing()
    {
        return initializing;
    }

    @Override
    public boolean isUpdating()
    {
        return updating;
    }

    protected void onInitialize(CompletionListener listener)
    {
        //Override this when needed to provide initialization routines when first accessing a Channel.
    }

    /**
     * Called when there is request to remove a {@link Channel}.
     *
     * @param result Notified with the outcome of the removal.
     * */
    protected abstract void onRemove(Result result);

    protected void onUpdate(CompletionListener listener)
    {
        //Default implementation completes immediately; override this to provide update routines.
        listener.onCompleted();
    }

    @Override
    public void setLastMessageDate(Date date)
    {
        lastMessageDate = date;
    }

    /**
     * Factory method. No default values guaranteed.
     *
     * @return {@link ChannelInfo} instance;
     * */
    protected abstract ChannelInfo createChannelInfo();

    /**
     * Factory method;
     *
     * @return New instance of {@link ChannelInfo} interface.
     * */
    protected abstract ChannelInfo createChannelInfo(String id, String name, String description, String image, String extra, String tag);

    /**
     * Factory method.
     *
     * @return Returns {@link ChannelMessaging} instance.
     * */
    protected abstract ChannelMessaging createChannelMessaging();

    /**
     * Factory method.
     *
     * @return Returns {@link ChannelProperties} instance.
     * */
    protected abstract ChannelProperties createChannelProperties();
}

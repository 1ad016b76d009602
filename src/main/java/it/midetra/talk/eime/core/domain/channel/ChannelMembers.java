/*
 * Keeps a channel's set of member channels behind a reentrant lock and keeps each member's parent
 * set in step, adding the owner on add and dropping it on remove. Reads and iteration go through
 * the same lock, and forEach hands the consumer a copy of the members. search and searchFirst walk
 * member trees through each visited channel's own members forEach, asking a SearchPolicy at every
 * visited channel whether to stop at its direct members or descend further. The owner should be
 * set before add or remove, since it is the value written into members' parent sets.
 */
package it.midetra.talk.eime.core.domain.channel;

import it.midetra.talk.eime.core.domain.channel.searching.SearchPolicy;
import it.midetra.talk.eime.core.domain.channel.searching.SortPolicy;
import it.midetra.talk.eime.core.foundations.callback.Filter;
import it.midetra.talk.eime.core.foundations.helpers.CollectionsHelper;
import it.midetra.talk.eime.core.foundations.helpers.ConditionalConsumer;
import it.midetra.talk.eime.core.foundations.helpers.Consumer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class ChannelMembers {

    /**
     * Written into each member's parent set; setRoot and setOwner both replace it without changing
     * the parent sets of channels already added.
     */
    private Channel owner = null;
    public ChannelMembers(Channel owner) {
        this.owner = owner;
    }

    public void setRoot(Channel owner) {
        this.owner = owner;
    }

    private Set<Channel> members = new HashSet<>();

    /**
     * Reentrant, so a consumer or a recursive search already running under this lock on the same
     * thread can call back into this object without blocking.
     */
    Lock lock = new ReentrantLock();

    public boolean add(Channel channel) {
        lock.lock();
        try {
            // The owner is added to the parent set even when the channel is already a member, so
            // the return value reflects only the members set and is false on a duplicate.
            channel.getParentsSet().add(owner);
            return members.add(channel);
        } finally {
            lock.unlock();
        }
    }

    public boolean addAll(Collection<? extends Channel> c) {

        lock.lock();
        try {
            Set<Channel> toBeAdded = new HashSet<>();
            // Elements are checked and their parent sets updated one by one before any is added; a
            // non-Channel element ends the loop with earlier elements' parent sets already holding
            // the owner and members unchanged.
            for (Object elem : c) {
                if (!(elem instanceof Channel)) {
                    throw new IllegalArgumentException();
                }
                ((Channel) elem).getParentsSet().add(owner);
                toBeAdded.add((Channel)elem);
            }

            members.addAll(toBeAdded);
        } finally {
            lock.unlock();
        }
        // Always true, even when every element was already a member.
        return true;
    }

    public void clear() {

        lock.lock();
        try {
            // Only this set is emptied; former members keep the owner in their parent sets.
            members.clear();
        } finally {
            lock.unlock();
        }
    }

    public boolean contains(Object o) {
        lock.lock();
        try {
            return members.contains(o);
        } finally {
            lock.unlock();
        }
    }

    public boolean containsAll(Collection<?> c) {
        lock.lock();
        try {
            return members.containsAll(c);
        } finally {
            lock.unlock();
        }
    }

    public void forEach(Consumer<Channel> consumer) {
        lock.lock();
        try {
            // The consumer works on a copy taken under the lock, and the lock stays held while the
            // consumer runs.
            CollectionsHelper.forEach(new HashSet<>(members), consumer);
        } finally {
            lock.unlock();
        }
    }

    public boolean isEmpty() {
        lock.lock();
        try {
            return  members.isEmpty();
        } finally {
            lock.unlock();
        }
    }


    // Holds the members' lock from construction until finish() is called
    static class ChannelMembersIterator<Channel> implements Iterator<Channel> {

        private final ChannelMembers members;
        private Iterator<Channel> iterator;

        public ChannelMembersIterator(ChannelMembers members, Iterator iterator) {
            this.members = members;
            // Checked before locking, so a rejected null iterator leaves the lock untouched.
            if (iterator == null) throw new IllegalArgumentException();
            this.iterator = iterator;

            members.lock.lock();
        }

        public void finish() {
            // Must run on the thread that built this iterator, once per construction; otherwise
            // ReentrantLock throws IllegalMonitorStateException, and if never called the lock
            // stays held and other threads block on every locked method.
            members.lock.unlock();
        }

        @Override
        public boolean hasNext() {
            return iterator.hasNext();
        }

        @Override
        public Channel next() {
            return iterator.next();
        }
    }

    public boolean remove(Object o) {
        if (!(o instanceof Channel)) throw new IllegalArgumentException();

        lock.lock();
        try {
            ((Channel) o).getParentsSet().remove(owner);
            // Membership is read before removal so the result says whether the channel was a
            // member; the owner is dropped from its parent set either way.
            boolean result = members.contains(o);
            members.remove(o);
            return result;
        } finally {
            lock.unlock();
        }

    }

    public boolean removeAll(Collection<?> c) {
        lock.lock();
        try {
            for (Object elem : c) {
                // A non-Channel element aborts the loop with earlier elements already removed;
                // otherwise the result is true whatever was actually removed.
                if (!(elem instanceof Channel)) throw new IllegalArgumentException();
                ((Channel) elem).getParentsSet().remove(owner);
                members.remove((Channel) elem);
            }
            return true;
        } finally {
            lock.unlock();
        }
    }

    public int size() {
        lock.lock();
        try {
            return members.size();
        } finally {
            lock.unlock();
        }
    }


    private Collection<Channel> sort(Collection<Channel> list, SortPolicy sortPolicy) {
        List<Channel> channelList = null;
        // With no policy the input itself is returned in its own order; otherwise a sorted copy is
        // returned and the input is left as it was.
        if (sortPolicy != null) {
            channelList = new ArrayList<Channel>();
            channelList.addAll(list);
            Collections.sort(channelList, sortPolicy);
        }

        return (channelList != null) ? channelList : list;
    }

    private Collection<Channel> sort(ChannelMembers list, SortPolicy sortPolicy) {
        // Always builds a new list from the members' forEach copy, sorted only when a policy is
        // given.
        ArrayList<Channel> channelList = new ArrayList<>();
        list.forEach(new Consumer<Channel>() {
            @Override
            public void accept(Channel object) {
                channelList.add(object);
            }
        });

        if (sortPolicy != null) {
            Collections.sort(channelList, sortPolicy);
        }
        return channelList;
    }

    public Collection<Channel> search(Channel aChannel, Filter<Channel> filter, SearchPolicy searchPolicy, SortPolicy sortPolicy, boolean sort) {

        if (aChannel == null) throw new IllegalArgumentException();
        if (filter == null) throw new IllegalArgumentException();
        if (searchPolicy == null) throw new IllegalArgumentException();

        lock.lock();
        try {
            // With sort set, members are ordered before the walk and the LinkedHashSet result
            // keeps that order; otherwise they are gathered unordered and the result is sorted at
            // the end. Example: A has members C and B, B has member D, the policy orders by name,
            // mode is recursive and the filter accepts all; with sort the result is B, D, C,
            // without it B, C, D.
            Collection<Channel> members = (sort) ? sort(aChannel.getMembers(), sortPolicy) : new HashSet<Channel>() {{
                aChannel.getMembers().forEach(new Consumer<Channel>() {
                    @Override
                    public void accept(Channel object) {
                        add(object);
                    }
                });
            }};

            Collection<Channel> result = new LinkedHashSet<>();
            // The policy is asked once per visited channel, so it decides level by level whether
            // the walk stops at this channel's direct members or descends.
            SearchPolicy.SearchMode searchMode = searchPolicy.visitedNode(aChannel);
            switch (searchMode) {
                case DIRECT_CHILDREN:
                    // Use this switch case carefully: it returns children of aChannel!
                    // We can have endless recursion if we'll re-enter in aChannel
                    for (Channel activeChannel : members) {
                        if (filter.accept(activeChannel)) {
                            result.add(activeChannel);
                        }
                    }
                    break;

                case CHILDREN_RECURSIVE:
                    for (Channel channel : members) {
                        if (filter.accept(channel)) {
                            result.add(channel);
                        }
                        // Re-enters this method on the same object, taking the reentrant lock
                        // again; each nested call asks the policy about the child, and a channel
                        // reachable along several paths appears only once in the set.
                        Collection<Channel> foundChilds = search(channel, filter, searchPolicy, sortPolicy, sort);
                        ((HashSet<Channel>) result).addAll(foundChilds);
                    }
                    break;

                default:
                    throw new IllegalArgumentException();
            }

            // Sorting happens here only when it was not already applied to the members up front.
            return (!sort) ? sort(result, sortPolicy) : result;
        } finally {
            lock.unlock();
        }
    }

    public Channel searchFirst(final Channel aChannel, final Filter<Channel> filter, final SearchPolicy searchPolicy) {

        if (aChannel == null) throw new IllegalArgumentException();
        if (filter == null) throw new IllegalArgumentException();
        if (searchPolicy == null) throw new IllegalArgumentException();

        SearchPolicy.SearchMode searchMode = searchPolicy.visitedNode(aChannel);

        // Held in an AtomicReference because the anonymous consumers can only capture final
        // references; it stays null until a match is stored.
        final AtomicReference<Channel> result = new AtomicReference<>();

        switch (searchMode) {
            case DIRECT_CHILDREN:
                // Use this switch case carefully: it returns children of aChannel!
                // We can have endless recursion if we'll re-enter in aChannel
                aChannel.getMembers().forEach(new ConditionalConsumer<Channel>() {
                    @Override
                    public boolean accept(Channel object) {
                        if (filter.accept(object)) {
                            result.set(object);
                            return false;
                        }
                        return true;
                    }
                });

                break;
            case CHILDREN_RECURSIVE:
                aChannel.getMembers().forEach(new ConditionalConsumer<Channel>() {
                    @Override
                    public boolean accept(Channel object) {
                        if (filter.accept(object)) {
                            result.set(object);
                            return false;
                        }

                        // A non-matching member's subtree is searched inside its accept call,
                        // before any later sibling is offered to the consumer.
                        Channel foundChild = searchFirst(object, filter, searchPolicy);
                        if (foundChild != null) {
                            result.set(foundChild);
                            return false;
                        }
                        return true;
                    }
                });
                break;
            default:
                throw new IllegalArgumentException();


        }
        // Null when nothing matched, including when aChannel has no members.
        return result.get();
    }

    public void forEach(ConditionalConsumer<Channel> consumer) {

        lock.lock();
        try {
            CollectionsHelper.forEach(new HashSet<>(members), consumer);
        } finally {
            lock.unlock();
        }
    }

    public Channel getOwner() {
        return owner;
    }

    public void setOwner(Channel owner) {
        this.owner = owner;
    }
}

/*
 * Strategy that maps each visited channel node to one of two search modes.
 */
package it.midetra.talk.eime.core.domain.channel.searching;

import it.midetra.talk.eime.core.domain.channel.Channel;

public interface SearchPolicy
{
    enum SearchMode
    {
        DIRECT_CHILDREN,
        CHILDREN_RECURSIVE
    }

    SearchMode visitedNode(Channel node);
}

/*
 * Search policy that returns CHILDREN_RECURSIVE for every node without inspecting it, so even a
 * null node gets that mode.
 */
package it.midetra.talk.eime.core.domain.channel.searching.policies;

import it.midetra.talk.eime.core.domain.channel.Channel;
import it.midetra.talk.eime.core.domain.channel.searching.SearchPolicy;

public class ChildrenRecursiveSearchMode implements SearchPolicy
{
    @Override
    public SearchMode visitedNode(final Channel node)
    {
        return SearchMode.CHILDREN_RECURSIVE;
    }
}

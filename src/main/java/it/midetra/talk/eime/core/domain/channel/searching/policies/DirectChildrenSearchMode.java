/*
 * Search policy that returns DIRECT_CHILDREN for every node without inspecting it, so even a null
 * node gets that mode.
 */
package it.midetra.talk.eime.core.domain.channel.searching.policies;

import it.midetra.talk.eime.core.domain.channel.Channel;
import it.midetra.talk.eime.core.domain.channel.searching.SearchPolicy;

public class DirectChildrenSearchMode implements SearchPolicy
{
    @Override
    public SearchMode visitedNode(final Channel node)
    {
        return SearchMode.DIRECT_CHILDREN;
    }
}

// Stand-in for the unserved EIMe chat SDK (it.midetra.talk.eime): searches the children of every level.
package it.midetra.talk.eime.core.modules.generic.search;

import it.midetra.talk.eime.core.domain.channel.Channel;
import it.midetra.talk.eime.core.domain.channel.searching.SearchPolicy;

public class ChildrenSearchPolicy implements SearchPolicy {
    @Override
    public SearchMode visitedNode(Channel node) {
        return SearchMode.CHILDREN_RECURSIVE;
    }
}

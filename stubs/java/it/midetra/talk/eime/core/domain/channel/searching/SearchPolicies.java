// Stand-in for the unserved EIMe chat SDK (it.midetra.talk.eime): the search policies channels use.
package it.midetra.talk.eime.core.domain.channel.searching;

import it.midetra.talk.eime.core.domain.channel.searching.policies.ChildrenRecursiveSearchMode;

public class SearchPolicies {
    /** Looks through every level of children. */
    public static SearchPolicy defaultSearchPolicy() {
        return new ChildrenRecursiveSearchMode();
    }
}

// Stand-in for the unserved EIMe chat SDK (it.midetra.talk.eime): what happens to a dynamic message's choices once one was submitted.
package it.midetra.talk.eime.core.modules.generic.messages;

public enum VisibilityAfterSubmit {
    NONE, BLOCK, HIDE
}

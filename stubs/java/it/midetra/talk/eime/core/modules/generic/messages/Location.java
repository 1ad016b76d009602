// Stand-in for the unserved EIMe chat SDK (it.midetra.talk.eime): where a dynamic message's choices are laid out.
package it.midetra.talk.eime.core.modules.generic.messages;

public enum Location {
    IN, OUT
}

// Stand-in for the unserved EIMe chat SDK (it.midetra.talk.eime): how a dynamic message's choices are stacked.
package it.midetra.talk.eime.core.modules.generic.messages;

public enum Orientation {
    VERTICAL, HORIZONTAL
}

// Stand-in for the unserved EIMe chat SDK (it.midetra.talk.eime): how the choices of a dynamic message are picked.
package it.midetra.talk.eime.core.modules.generic.messages;

public enum SelectionMode {
    BUTTON, MULTIPLE, INPUT
}

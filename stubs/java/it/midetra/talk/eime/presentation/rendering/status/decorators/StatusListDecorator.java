// Stand-in for the unserved EIMe chat SDK (it.midetra.talk.eime).
package it.midetra.talk.eime.presentation.rendering.status.decorators;

public class StatusListDecorator {

}

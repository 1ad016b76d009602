// Stand-in for the unserved EIMe chat SDK (it.midetra.talk.eime): marker of the SDK's domain objects (channels, messages).
package it.midetra.talk.eime.core.domain;

public interface DomainClass {
}

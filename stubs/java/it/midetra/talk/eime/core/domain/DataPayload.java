// Stand-in for the unserved EIMe chat SDK (it.midetra.talk.eime): extra data a module attaches to its messages.
package it.midetra.talk.eime.core.domain;

import java.io.Serializable;

public abstract class DataPayload implements Serializable {
}

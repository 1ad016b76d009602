// Stand-in for the unserved EIMe chat SDK (it.midetra.talk.eime): the account data a module keeps for its user.
package it.midetra.talk.eime.core.domain.user;

import java.io.Serializable;

public abstract class AccountData implements Serializable {
}

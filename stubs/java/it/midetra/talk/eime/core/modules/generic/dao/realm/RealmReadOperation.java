// Stand-in for the unserved EIMe chat SDK (it.midetra.talk.eime): a Realm operation that only reads.
package it.midetra.talk.eime.core.modules.generic.dao.realm;

public abstract class RealmReadOperation extends RealmOperation {
}

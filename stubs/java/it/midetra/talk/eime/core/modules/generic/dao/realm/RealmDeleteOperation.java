// Stand-in for the unserved EIMe chat SDK (it.midetra.talk.eime): a Realm operation whose touched rows are deleted in one transaction.
package it.midetra.talk.eime.core.modules.generic.dao.realm;

public abstract class RealmDeleteOperation extends RealmOperation {
}

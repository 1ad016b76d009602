// Stand-in for the unserved EIMe chat SDK (it.midetra.talk.eime): one operation on the Realm; execute answers whether it completed.
package it.midetra.talk.eime.core.modules.generic.dao.realm;

public abstract class RealmOperation {
    public abstract boolean execute(RealmContext context);
}

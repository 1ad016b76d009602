// Stand-in for the unserved EIMe chat SDK (it.midetra.talk.eime): runs Realm operations on the default Realm, writes and deletes inside a transaction.
package it.midetra.talk.eime.core.modules.generic.dao.realm;

import io.realm.Realm;
import io.realm.RealmObject;

public class RealmManager {
    public RealmOperationResult executeSync(RealmOperation operation) {
        Realm realm = Realm.getDefaultInstance();
        try {
            RealmContext context = new RealmContext(realm);
            boolean write = !(operation instanceof RealmReadOperation);
            if (write) {
                realm.beginTransaction();
            }
            boolean completed = operation.execute(context);
            if (write) {
                if (completed) {
                    for (RealmObject object : context.getRealmObjectList()) {
                        if (operation instanceof RealmDeleteOperation) {
                            object.deleteFromRealm();
                        } else {
                            realm.insertOrUpdate(object);
                        }
                    }
                    realm.commitTransaction();
                } else {
                    realm.cancelTransaction();
                }
            }
            return new RealmOperationResult(completed, context.getReturnedValue());
        } finally {
            realm.close();
        }
    }
}

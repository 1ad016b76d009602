package app.identity;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.firebase.iid.FirebaseInstanceId;

/**
 * Gives the Firebase instance id of this installation. It needs the default FirebaseApp, so the
 * call throws while Firebase is not initialized; callers catch that and try again later.
 */
public class FirebaseIdProvider {

    public static FirebaseIdProvider instance;

    @NonNull
    public static synchronized FirebaseIdProvider getInstance(@NonNull Context context) {
        if (instance == null) {
            instance = new FirebaseIdProvider();
        }
        return instance;
    }

    public String getId() {
        return FirebaseInstanceId.getInstance().getId();
    }
}

// Stand-in for the unserved Pushcamp SDK (it.midetra.pushcampsdk): decodes the images the SDK downloads.
package it.midetra.pushcampsdk.foundations.helpers;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BitmapHelper {
    public static Bitmap loadBitmap(byte[] data) {
        return data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
    }
}

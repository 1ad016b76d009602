/*
 * Carries the customer's lines from phone to watch as one wearable data item at a fixed path.
 * Builder.create flattens a provider uri and an array of ContentValues into a DataMap, taking the
 * selected-line marker out of the rows, and asRequest hands the result to the data layer.
 * Item.from reads such a data item back into the uri, the rows and the selected line.
 */
package valvonix.wind.it.windcommon;

import android.content.ContentValues;
import android.net.Uri;

import com.google.android.gms.wearable.DataItem;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.DataMapItem;
import com.google.android.gms.wearable.PutDataMapRequest;
import com.google.android.gms.wearable.PutDataRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * The events the phone and the watch exchange through the wearable data layer.
 */
public final class Event {

    private Event() {
    }

    /**
     * The customer's lines as a data item: the provider uri they belong to, one row per line, and
     * the selected line (the row holding only "line_selected").
     */
    public static final class DataApi {

        static final String PATH = "/windcommon/lines";
        private static final String URI = "uri";
        private static final String VALUES = "values";
        private static final String FAVORITE_LINE = "favoriteLine";
        private static final String UPDATED_AT = "updatedAt";
        private static final String LINE_SELECTED = "line_selected";

        private DataApi() {
        }

        public static final class Builder {
            /**
             * Each builder fills one request at PATH, so every send writes the same data item
             * instead of adding a new one.
             */
            private final PutDataMapRequest request = PutDataMapRequest.create(PATH);

            private Builder() {
            }

            public static Builder create(Uri uri, ContentValues[] values) {
                Builder b = new Builder();
                DataMap map = b.request.getDataMap();
                map.putString(URI, uri.toString());
                ArrayList<DataMap> rows = new ArrayList<>();
                for (ContentValues cv : values) {
                    // Null entries are skipped, so there can be fewer rows than array entries.
                    if (cv == null) continue;
                    // A row holding only line_selected is a marker, not a line: its value becomes
                    // favoriteLine, and with several markers the last one wins. For example, rows
                    // {msisdn, contractCode} and {line_selected} give one row plus favoriteLine.
                    if (cv.size() == 1 && cv.containsKey(LINE_SELECTED)) {
                        map.putString(FAVORITE_LINE, cv.getAsString(LINE_SELECTED));
                        continue;
                    }
                    DataMap row = new DataMap();
                    // Every value is stored as a string, so numbers or booleans in the
                    // ContentValues come back as strings from Item.from.
                    for (String key : cv.keySet()) row.putString(key, cv.getAsString(key));
                    rows.add(row);
                }
                map.putDataMapArrayList(VALUES, rows);
                // A new time makes every send a change, so the watch hears it even with the same lines.
                map.putLong(UPDATED_AT, System.currentTimeMillis());
                return b;
            }

            public PutDataRequest asRequest() {
                return request.asPutDataRequest();
            }
        }

        public static final class Item {
            private final Uri uri;
            private final ContentValues[] values;
            private final String favoriteLine;

            private Item(Uri uri, ContentValues[] values, String favoriteLine) {
                this.uri = uri;
                this.values = values;
                this.favoriteLine = favoriteLine;
            }

            public static Item from(DataItem item) {
                DataMap map = DataMapItem.fromDataItem(item).getDataMap();
                List<DataMap> rows = map.getDataMapArrayList(VALUES);
                // A data item with no rows list gives an empty array, not null.
                ContentValues[] values = new ContentValues[rows == null ? 0 : rows.size()];
                for (int i = 0; i < values.length; i++) {
                    ContentValues cv = new ContentValues();
                    // Each DataMap row becomes a new ContentValues with the same keys and string
                    // values.
                    for (String key : rows.get(i).keySet()) cv.put(key, rows.get(i).getString(key));
                    values[i] = cv;
                }
                // favoriteLine is null when the sender had no line_selected row.
                return new Item(Uri.parse(map.getString(URI)), values, map.getString(FAVORITE_LINE));
            }

            public Uri uri() {
                return uri;
            }

            public ContentValues[] values() {
                // Returns the held array itself, so a caller's changes to it show in this Item.
                return values;
            }

            public String favoriteLine() {
                return favoriteLine;
            }
        }
    }
}

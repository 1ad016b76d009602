/*
 * Serves three SQLite tables through one content authority. Each incoming URI is matched to an
 * integer code, which picks the table and whether the URI names one row (its last segment is the
 * key) or the whole table. onCreate must run first, because it builds the database helper and
 * registers the six URI patterns that every other method switches on. For item URIs, a key
 * condition is ANDed with any caller selection, while directory URIs pass the caller's selection
 * and arguments through unchanged. Inserts, and deletes or updates that touch at least one row,
 * notify observers of the URI, and queries register their cursors on that same URI.
 */
package valvonix.wind.it.windcommon;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentValues;
import android.content.OperationApplicationException;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.text.TextUtils;

import java.util.ArrayList;

import valvonix.wind.it.windcommon.util.ArraysUtil;
import valvonix.wind.it.windcommon.util.UriUtil;

/**
 * SQLite storage provider.
 *
 * @see  WindSharedDB
 */
public class WindContentProvider extends ContentProvider {
    
    /**
     * Maps each registered pattern to a code from 0 to 5: even codes are single-row paths ending
     * in a number, and odd codes are whole-table paths. It is static, so every instance of the
     * provider shares it. Unmatched URIs give NO_MATCH, which query, insert, delete and update
     * reject with IllegalArgumentException and getType answers with null.
     */
    protected static final UriMatcher mUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    /**
     * Created in onCreate, and every operation takes its database from it, so no operation may run
     * before onCreate.
     */
    private SQLiteOpenHelper mDbHelper;

    @Override
    public boolean onCreate() {
        mDbHelper = new WindDBHelper(getContext());

        // UriMatcher's "#" wildcard matches only a numeric segment, so a URI like user/42 gets
        // code 0, while a key containing letters matches no pattern at all.
        mUriMatcher.addURI(WindSharedDB.AUTHORITY, WindSharedDB.LineShared.ITEM_PATH, 0);
        mUriMatcher.addURI(WindSharedDB.AUTHORITY, WindSharedDB.LineShared.DIR_PATH, 1);

        mUriMatcher.addURI(WindSharedDB.AUTHORITY, WindSharedDB.RopzShared.ITEM_PATH, 2);
        mUriMatcher.addURI(WindSharedDB.AUTHORITY, WindSharedDB.RopzShared.PATH, 3);

        mUriMatcher.addURI(WindSharedDB.AUTHORITY, WindSharedDB.LineSelected.ITEM_PATH, 4);
        mUriMatcher.addURI(WindSharedDB.AUTHORITY, WindSharedDB.LineSelected.DIR_PATH, 5);

        return true;
    }

    @Override
    public String getType(Uri uri) {
        // Stays null when the URI matches no pattern, so getType returns null for unknown URIs
        // instead of throwing.
        String type = null;

        switch (mUriMatcher.match(uri)) {
            case 0:
                type = WindSharedDB.LineShared.CURSOR_ITEM_MIME_TYPE;
                break;
            case 1:
                type = WindSharedDB.LineShared.CURSOR_DIR_MIME_TYPE;
                break;
            case 2:
                type = WindSharedDB.RopzShared.CURSOR_ITEM_MIME_TYPE;
                break;
            case 3:
                type = WindSharedDB.RopzShared.CURSOR_DIR_MIME_TYPE;
                break;
            case 4:
                type = WindSharedDB.LineSelected.CURSOR_ITEM_MIME_TYPE;
                break;
            case 5:
                type = WindSharedDB.LineSelected.CURSOR_DIR_MIME_TYPE;
                break;
        }

        return type;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor cursor;
        // The limit is read once from the URI by UriUtil and applied to whichever table the URI
        // selects, item or directory.
        String limit = UriUtil.getLimit(uri);

        switch (mUriMatcher.match(uri)) {
            case 0:
                // With no caller selection, the key from the last path segment becomes the whole
                // condition: user/42 queries UserLine = ? with the single argument "42".
                if (TextUtils.isEmpty(selection)) {
                    selection = WindSharedDB.LineShared.USER_LINE + " = ?";
                    selectionArgs = new String[] {
                            uri.getLastPathSegment()
                    };
                } else {
                    // The parentheses keep an OR in the caller's clause from escaping the key
                    // condition, and the key argument goes first to match the first placeholder.
                    // Example: user/42 with selection "Mercato = ?" and args {"X"} becomes
                    // "UserLine = ? AND (Mercato = ?)" with args {"42", "X"}.
                    selection = WindSharedDB.LineShared.USER_LINE + " = ? AND (" + selection + ")";
                    selectionArgs = ArraysUtil.concatenate(new String[] {
                            uri.getLastPathSegment()
                    }, selectionArgs);
                }

                // Item queries pass no sort order, so sortOrder is ignored when a single key is
                // addressed.
                cursor = mDbHelper.getWritableDatabase().query(WindSharedDB.LineShared.USER_TABLE_NAME,
                        projection, selection, selectionArgs, null, null, null, limit);

                break;
            case 1:
                // Directory URIs forward the caller's selection, arguments and sort order
                // unchanged; a null selection returns every row up to the limit.
                cursor = mDbHelper.getWritableDatabase().query(WindSharedDB.LineShared.USER_TABLE_NAME,
                        projection, selection, selectionArgs, null, null, sortOrder, limit);
                break;
            case 2:
                // Same key scoping as the user item case, applied to the ropz line column of the
                // ropz table.
                if (TextUtils.isEmpty(selection)) {
                    selection = WindSharedDB.RopzShared.ROPZ_LINE + " = ?";
                    selectionArgs = new String[] {
                            uri.getLastPathSegment()
                    };
                } else {
                    selection = WindSharedDB.RopzShared.ROPZ_LINE + " = ? AND (" + selection + ")";
                    selectionArgs = ArraysUtil.concatenate(new String[] {
                            uri.getLastPathSegment()
                    }, selectionArgs);
                }

                cursor = mDbHelper.getWritableDatabase().query(WindSharedDB.RopzShared.ROPZ_TABLE_NAME,
                        projection, selection, selectionArgs, null, null, null, limit);
                break;
            case 3:
                cursor = mDbHelper.getWritableDatabase().query(WindSharedDB.RopzShared.ROPZ_TABLE_NAME,
                        projection, selection, selectionArgs, null, null, sortOrder, limit);
                break;
            case 4:
                // Same key scoping again, here on the selected-line column, which is that table's
                // only column.
                if (TextUtils.isEmpty(selection)) {
                    selection = WindSharedDB.LineSelected.LINE_SELECTED + " = ?";
                    selectionArgs = new String[] {
                            uri.getLastPathSegment()
                    };
                } else {
                    selection = WindSharedDB.LineSelected.LINE_SELECTED + " = ? AND (" + selection + ")";
                    selectionArgs = ArraysUtil.concatenate(new String[] {
                            uri.getLastPathSegment()
                    }, selectionArgs);
                }

                cursor = mDbHelper.getWritableDatabase().query(WindSharedDB.LineSelected.LINE_SELECTED_TABLE_NAME,
                        projection, selection, selectionArgs, null, null, null, limit);
                break;
            case 5:
                cursor = mDbHelper.getWritableDatabase().query(WindSharedDB.LineSelected.LINE_SELECTED_TABLE_NAME,
                        projection, selection, selectionArgs, null, null, sortOrder, limit);
                break;
            default:
                // Only the six registered patterns reach a table; any other URI fails before a
                // cursor is created.
                throw new IllegalArgumentException("Uri not valid for ContentProvider " + uri);
        }

        // Ties the cursor to this URI, so a notifyChange on it from insert, delete or update tells
        // the cursor's observers to reload.
        cursor.setNotificationUri(getContext().getContentResolver(), uri);

        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Stays null only if no case assigns it, but every unmatched case throws first.
        Uri resultUri = null;
        long id;

        // Only the directory codes 1, 3 and 5 accept inserts; an item URI falls to default and
        // throws.
        switch (mUriMatcher.match(uri)) {
            case 1:
                // The id is the SQLite row id returned by insert, not the text key of the new row.
                id = mDbHelper.getWritableDatabase().insert(WindSharedDB.LineShared.USER_TABLE_NAME, null, values);
                getContext().getContentResolver().notifyChange(uri, null);
                // The returned URI is the table's content URI with that row id appended as the
                // last segment.
                resultUri = WindSharedDB.LineShared.create(id);
                break;
            case 3:
                id = mDbHelper.getWritableDatabase().insert(WindSharedDB.RopzShared.ROPZ_TABLE_NAME, null, values);
                getContext().getContentResolver().notifyChange(uri, null);
                resultUri = WindSharedDB.RopzShared.create(id);
                break;
            case 5:
                id = mDbHelper.getWritableDatabase().insert(WindSharedDB.LineSelected.LINE_SELECTED_TABLE_NAME, null, values);
                getContext().getContentResolver().notifyChange(uri, null);
                resultUri = WindSharedDB.LineSelected.create(id);
                break;
            default:
                throw new IllegalArgumentException("Uri not valid for ContentProvider " + uri);
        }

        return resultUri;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int result;

        switch (mUriMatcher.match(uri)) {
            case 0:
                if (TextUtils.isEmpty(selection)) {
                    selection = WindSharedDB.LineShared.USER_LINE + " = ?";
                    selectionArgs = new String[] {
                            uri.getLastPathSegment()
                    };
                } else {
                    selection = WindSharedDB.LineShared.USER_LINE + " = ? AND (" + selection + ")";
                    selectionArgs = ArraysUtil.concatenate(new String[] {
                            uri.getLastPathSegment()
                    }, selectionArgs);
                }

                // The key condition also confines deletes to one row, because each table's key
                // column is its primary key.
                result = mDbHelper.getWritableDatabase().delete(WindSharedDB.LineShared.USER_TABLE_NAME, selection, selectionArgs);
                break;
            case 1:
                // With a null selection, SQLiteDatabase.delete removes every row in the table.
                result = mDbHelper.getWritableDatabase().delete(WindSharedDB.LineShared.USER_TABLE_NAME, selection, selectionArgs);
                break;
            case 2:
                if (TextUtils.isEmpty(selection)) {
                    selection = WindSharedDB.RopzShared.ROPZ_LINE + " = ?";
                    selectionArgs = new String[] {
                            uri.getLastPathSegment()
                    };
                } else {
                    selection = WindSharedDB.RopzShared.ROPZ_LINE + " = ? AND (" + selection + ")";
                    selectionArgs = ArraysUtil.concatenate(new String[] {
                            uri.getLastPathSegment()
                    }, selectionArgs);
                }

                result = mDbHelper.getWritableDatabase().delete(WindSharedDB.RopzShared.ROPZ_TABLE_NAME, selection, selectionArgs);
                break;
            case 3:
                result = mDbHelper.getWritableDatabase().delete(WindSharedDB.RopzShared.ROPZ_TABLE_NAME, selection, selectionArgs);
                break;
            case 4:
                if (TextUtils.isEmpty((selection))) {
                    selection = WindSharedDB.LineSelected.LINE_SELECTED + " = ?";
                    selectionArgs = new String[] {
                            uri.getLastPathSegment()
                    };
                } else {
                    selection = WindSharedDB.LineSelected.LINE_SELECTED + " = ? AND (" + selection + ")";
                    selectionArgs = ArraysUtil.concatenate(new String[] {
                            uri.getLastPathSegment()
                    }, selectionArgs);
                }

                result = mDbHelper.getWritableDatabase().delete(WindSharedDB.LineSelected.LINE_SELECTED_TABLE_NAME, selection, selectionArgs);
                break;
            case 5:
                result = mDbHelper.getWritableDatabase().delete(WindSharedDB.LineSelected.LINE_SELECTED_TABLE_NAME, selection, selectionArgs);
                break;
            default:
                throw new IllegalArgumentException("Uri not valid for ContentProvider " + uri);
        }

        // Observers are told only about deletes that removed at least one row; a zero count sends
        // no notification.
        if (result > 0) {
            getContext().getContentResolver().notifyChange(uri, null);
        }

        return result;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int result;

        switch (mUriMatcher.match(uri)) {
            case 0:
                if (TextUtils.isEmpty(selection)) {
                    selection = WindSharedDB.LineShared.USER_LINE + " = ?";
                    selectionArgs = new String[] {
                            uri.getLastPathSegment()
                    };
                } else {
                    selection = WindSharedDB.LineShared.USER_LINE + " = ? AND (" + selection + ")";
                    selectionArgs = ArraysUtil.concatenate(new String[] {
                            uri.getLastPathSegment()
                    }, selectionArgs);
                }

                // Stamps the modification time in epoch milliseconds unless the caller supplied
                // one. The stamp is written into the caller's own ContentValues object.
                if (!values.containsKey(WindSharedDB.UPDATED_AT)) {
                    values.put(WindSharedDB.UPDATED_AT, System.currentTimeMillis());
                }

                result = mDbHelper.getWritableDatabase().update(WindSharedDB.LineShared.USER_TABLE_NAME, values, selection, selectionArgs);
                break;
            case 1:
                // Directory updates get the same timestamp on every row the selection matches.
                if (!values.containsKey(WindSharedDB.UPDATED_AT)) {
                    values.put(WindSharedDB.UPDATED_AT, System.currentTimeMillis());
                }

                result = mDbHelper.getWritableDatabase().update(WindSharedDB.LineShared.USER_TABLE_NAME, values, selection, selectionArgs);
                break;
            case 2:
                if (TextUtils.isEmpty(selection)) {
                    selection = WindSharedDB.RopzShared.ROPZ_LINE + " = ?";
                    selectionArgs = new String[] {
                            uri.getLastPathSegment()
                    };
                } else {
                    selection = WindSharedDB.RopzShared.ROPZ_LINE + " = ? AND (" + selection + ")";
                    selectionArgs = ArraysUtil.concatenate(new String[] {
                            uri.getLastPathSegment()
                    }, selectionArgs);
                }

                if (!values.containsKey(WindSharedDB.UPDATED_AT)) {
                    values.put(WindSharedDB.UPDATED_AT, System.currentTimeMillis());
                }

                result = mDbHelper.getWritableDatabase().update(WindSharedDB.RopzShared.ROPZ_TABLE_NAME, values, selection, selectionArgs);
                break;
            case 3:
                if (!values.containsKey(WindSharedDB.UPDATED_AT)) {
                    values.put(WindSharedDB.UPDATED_AT, System.currentTimeMillis());
                }

                result = mDbHelper.getWritableDatabase().update(WindSharedDB.RopzShared.ROPZ_TABLE_NAME, values, selection, selectionArgs);
                break;
            case 4:
                if (TextUtils.isEmpty(selection)) {
                    selection = WindSharedDB.LineSelected.LINE_SELECTED + " = ?";
                    selectionArgs = new String[] {
                            uri.getLastPathSegment()
                    };
                } else {
                    selection = WindSharedDB.LineSelected.LINE_SELECTED + " = ? AND (" + selection + ")";
                    selectionArgs = ArraysUtil.concatenate(new String[] {
                            uri.getLastPathSegment()
                    }, selectionArgs);
                }

                if (!values.containsKey(WindSharedDB.UPDATED_AT)) {
                    values.put(WindSharedDB.UPDATED_AT, System.currentTimeMillis());
                }

                result = mDbHelper.getWritableDatabase().update(WindSharedDB.LineSelected.LINE_SELECTED_TABLE_NAME, values, selection, selectionArgs);
                break;
            case 5:
                if (!values.containsKey(WindSharedDB.UPDATED_AT)) {
                    values.put(WindSharedDB.UPDATED_AT, System.currentTimeMillis());
                }

                result = mDbHelper.getWritableDatabase().update(WindSharedDB.LineSelected.LINE_SELECTED_TABLE_NAME, values, selection, selectionArgs);
                break;
            default:
                throw new IllegalArgumentException("Uri not valid for ContentProvider " + uri);
        }

        // As with delete, only an update that changed at least one row notifies observers.
        if (result > 0) {
            getContext().getContentResolver().notifyChange(uri, null);
        }

        return result;
    }

    @Override
    public ContentProviderResult[] applyBatch(ArrayList<ContentProviderOperation> operations) throws OperationApplicationException {
        // One database serves the whole batch, so every operation runs inside the single
        // transaction opened below.
        final SQLiteDatabase db = mDbHelper.getWritableDatabase();

        db.beginTransaction();

        try {
            final int numOperations = operations.size();
            final ContentProviderResult[] results = new ContentProviderResult[numOperations];

            for (int i = 0; i < numOperations; i++) {
                // Each operation gets the results filled in so far, so a later operation can use a
                // back-reference to an earlier result. The operations call back into this
                // provider's insert, update or delete.
                results[i] = operations.get(i).apply(this, results, i);
            }
            // Reached only if every operation returned. If any operation throws, the transaction
            // is never marked successful.
            db.setTransactionSuccessful();

            return results;
        } finally {
            // Commits if the transaction was marked successful. Otherwise it rolls back every
            // write in the batch, and the exception still propagates.
            db.endTransaction();
        }
    }

}

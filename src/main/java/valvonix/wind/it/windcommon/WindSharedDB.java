/*
 * Holds the database name and version, the content authority, and each table's column names, SQL,
 * URI paths and MIME types, shared by the provider and the database helper. Three nested classes
 * each describe one table and offer create methods that build the table's content URI, either bare
 * or with an id segment. Raising VERSION makes the helper drop all three tables and recreate them
 * empty.
 */
package valvonix.wind.it.windcommon;

import android.content.ContentResolver;
import android.net.Uri;
import android.provider.BaseColumns;

public final class WindSharedDB {

    public static final String NAME = "wind.db";
    /**
     * Any change to this number makes the helper drop all three tables and recreate them, so their
     * rows are lost.
     */
    public static final int VERSION = 4;

    public static final String SCHEME = "content";
    public static final String AUTHORITY = "it.wind.valvonix.windcommon.provider";
    /**
     * Prefix for every table's CONTENT_URI: the scheme, "://", the authority and a slash, to which
     * each table appends its PATH.
     */
    public static final String CONTENT_SCHEME = SCHEME + "://" + AUTHORITY + "/";
    /**
     * Each MIME type is the base cursor type, then this, then the table path, giving for example
     * vnd.android.cursor.dir/vnd.wind.user.
     */
    public static final String VND = "/vnd.wind.";

    /**
     * Timestamp column that the provider's update fills with System.currentTimeMillis() when the
     * caller leaves it out; the user and ropz tables declare it.
     */
    public static final String UPDATED_AT = "updateAt";

    private static final String PRIMARY_KEY_TYPE = "INTEGER PRIMARY KEY";
    private static final String INTEGER_TYPE = "INTEGER";
    private static final String PRIMARY_KEY_TEXT_TYPE = "TEXT PRIMARY KEY";
    private static final String TEXT_TYPE = "TEXT";

    public static final String LINE_SELECTED = "line_selected";
    public static final String LINES = "lines";

    /**
     * Table for the selected line in database
     */
    public static final class LineSelected implements BaseColumns {

        /**
         * The table's only column and its text primary key; item URIs are matched against it using
         * their last segment.
         */
        public static final String LINE_SELECTED = "lineSelected";

        public static final String LINE_SELECTED_TABLE_NAME = "LineSelectedName";

        public static final String CREATE_LINE_SELECTED_TABLE_SQL = "CREATE TABLE " + LINE_SELECTED_TABLE_NAME + " ( "
                + LINE_SELECTED + " " + PRIMARY_KEY_TEXT_TYPE
                + ")";

        public static final String PATH = LINE_SELECTED;
        public static final String DIR_PATH = PATH;
        /**
         * Item pattern: the path plus a "#" wildcard, which UriMatcher matches only against a
         * numeric segment.
         */
        public static final String ITEM_PATH = PATH + "/#";

        public static final String CURSOR_DIR_MIME_TYPE = ContentResolver.CURSOR_DIR_BASE_TYPE
                + VND + PATH;
        public static final String CURSOR_ITEM_MIME_TYPE = ContentResolver.CURSOR_ITEM_BASE_TYPE
                + VND + PATH;

        /**
         * IF EXISTS lets the upgrade drop the table even when it was never created.
         */
        public static final String DELETE_TABLE = "DROP TABLE IF EXISTS " + LINE_SELECTED_TABLE_NAME + ";";

        /**
         * The content Uri for this table.
         */
        public static final Uri CONTENT_URI = Uri.parse(CONTENT_SCHEME + PATH);

        public static Uri create() {
            return CONTENT_URI;
        }

        public static Uri create(long id) {
            // Appends the id as a new last path segment, so create(7) gives the table's URI
            // followed by /7.
            return Uri.withAppendedPath(CONTENT_URI, String.valueOf(id));
        }
    }

    /**
     * Table for wind lines in database
     */
    public static final class LineShared implements BaseColumns {

        public static final String USER_TABLE_NAME = "UserTableName";
        /**
         * Text primary key that user item URIs are matched against.
         */
        public static final String USER_LINE = "UserLine";
        public static final String USER_CONTRACT_CODE = "UserContractCode";
        public static final String USER_CUSTOMER_CODE = "UserCustomerCode";
        public static final String USER_MERCATO = "Mercato";
        public static final String USER_LINE_TYPE = "LineType";

        /**
         * Six columns: the text key, four text fields and the integer update timestamp.
         */
        public static final String CREATE_LINE_TABLE_SQL = "CREATE TABLE " + USER_TABLE_NAME + " ( "
                + USER_LINE + " " + PRIMARY_KEY_TEXT_TYPE + " , "
                + USER_CONTRACT_CODE + " " + TEXT_TYPE + " , "
                + USER_CUSTOMER_CODE + " " + TEXT_TYPE + " , "
                + USER_MERCATO + " " + TEXT_TYPE + " , "
                + USER_LINE_TYPE + " " + TEXT_TYPE + " , "
                + UPDATED_AT + " " + INTEGER_TYPE
                + ")";

        public static final String PATH = "user";
        public static final String DIR_PATH = PATH;
        public static final String ITEM_PATH = PATH + "/#";

        public static final String CURSOR_DIR_MIME_TYPE = ContentResolver.CURSOR_DIR_BASE_TYPE
                + VND + PATH;
        public static final String CURSOR_ITEM_MIME_TYPE = ContentResolver.CURSOR_ITEM_BASE_TYPE
                + VND + PATH;

        public static final String DELETE_TABLE = "DROP TABLE IF EXISTS " + USER_TABLE_NAME + ";";

        /**
         * The content Uri for this table.
         */
        public static final Uri CONTENT_URI = Uri.parse(CONTENT_SCHEME + PATH);

        public static Uri create() {
            return CONTENT_URI;
        }

        public static Uri create(long id) {
            return Uri.withAppendedPath(CONTENT_URI, String.valueOf(id));
        }
    }

    /**
     * Table for wind json response to each line, support method of LinesShared
     */
    public static final class RopzShared implements BaseColumns {
        public static final String ROW_ID = BaseColumns._ID;

        public static final String ROPZ_TABLE_NAME = "RopzTableName";
        /**
         * Text primary key, so the table holds at most one stored response per line.
         */
        public static final String ROPZ_LINE = "RopzLine";
        public static final String ROPZ_RESPONSE = "jsonResponse";

        // Create table for the ropz responses
        public static final String CREATE_ROPZ_TABLE_SQL = "CREATE TABLE " + ROPZ_TABLE_NAME + " ( "
                + ROPZ_LINE + " " + PRIMARY_KEY_TEXT_TYPE + " , "
                + ROPZ_RESPONSE + " " + TEXT_TYPE + " , "
                + UPDATED_AT + " " + INTEGER_TYPE
                + ")";

        public static final String PATH = "ropz";
        /**
         * There is no separate DIR_PATH; the provider registers PATH itself as the whole-table
         * pattern.
         */
        public static final String ITEM_PATH = PATH + "/#";

        public static final String CURSOR_DIR_MIME_TYPE = ContentResolver.CURSOR_DIR_BASE_TYPE
                + VND + PATH;
        public static final String CURSOR_ITEM_MIME_TYPE = ContentResolver.CURSOR_ITEM_BASE_TYPE
                + VND + PATH;

        public static final String DELETE_TABLE = "DROP TABLE IF EXISTS " + ROPZ_TABLE_NAME + ";";

        /**
         * The content Uri for this table.
         */
        public static final Uri CONTENT_URI = Uri.parse(CONTENT_SCHEME + PATH);

        public static Uri create() {
            return CONTENT_URI;
        }

        public static Uri create(long id) {
            // Like the other tables' create methods, this appends the id as the last path segment
            // of the ropz URI.
            return Uri.withAppendedPath(CONTENT_URI, String.valueOf(id));
        }
    }
}

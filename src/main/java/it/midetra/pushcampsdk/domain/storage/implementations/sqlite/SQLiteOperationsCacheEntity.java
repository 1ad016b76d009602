/*
 * Persists a queue of pending operations in the operation_cache table. Each row holds an
 * identifier, the operation and model class names, a payload string and an attempt count. store
 * appends a row. load(index) and remove(index) address rows by zero-based position in ascending
 * rowid order, and load() returns every row. Class names are turned back into classes with
 * Class.forName, so a row whose class cannot be loaded ends the read. getNextId derives the next
 * identifier from the largest stored one, and each method takes one ReentrantLock per instance
 * around its database work.
 */
package it.midetra.pushcampsdk.domain.storage.implementations.sqlite;

import android.content.ContentValues;
import android.database.Cursor;

import it.midetra.pushcampsdk.domain.storage.entities.OperationsCacheEntity;
import it.midetra.pushcampsdk.foundations.errors.ErrorManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import net.sqlcipher.DatabaseUtils;
import net.sqlcipher.database.SQLiteDatabase;

public class SQLiteOperationsCacheEntity implements OperationsCacheEntity {
    private SQLiteDatabase writableDatabase = null;
    private SQLiteDatabase readableDatabase = null;
    private Lock lock;

    public SQLiteOperationsCacheEntity(StorageHelper helper) {
        lock = new ReentrantLock();

        // A null helper leaves both handles null.
        if (!ErrorManager.check(helper != null)) {
            return;
        }

        lock.lock();
        writableDatabase = helper.getWritableDatabase(helper.loadAccessString());
        readableDatabase = helper.getReadableDatabase(helper.loadAccessString());
        lock.unlock();
    }

    /**
     * DatabaseUtils.queryNumEntries counts every row in the table.
     */
    @Override
    public long count() {
        lock.lock();
        long result = DatabaseUtils.queryNumEntries(readableDatabase, "operation_cache");
        lock.unlock();
        return result;
    }

    /**
     * Returns one more than the largest operation_identifier, or 0 for an empty table. Example:
     * with stored identifiers 3, 7 and 5 it returns 8. Nothing is reserved, so two calls with no
     * store in between return the same number.
     */
    @Override
    public long getNextId() {
        lock.lock();
        // The subquery finds the maximum, and the outer query fetches the row or rows holding it.
        String query = "Select * from operation_cache where operation_identifier = (SELECT MAX(operation_identifier) from operation_cache)";
        Cursor cursor = readableDatabase.rawQuery(query, null);

        if (cursor.getCount() <= 0) {
            lock.unlock();
            cursor.close();
            return 0;
        }

        int columnIndex = cursor.getColumnIndex("operation_identifier");

        if (columnIndex < 0) {
            lock.unlock();
            cursor.close();
            ErrorManager.error("No index found for column.", ErrorManager.Severity.WARNING);
            return 0;
        }

        // A new cursor sits before its first row, so moveToFirst is needed before reading.
        cursor.moveToFirst();
        long result = cursor.getLong(columnIndex)+1;
        cursor.close();
        lock.unlock();
        return result;
    }

    /**
     * Returns the operation at the given position in rowid order. It returns null when the index
     * check rejects the index, when no row is at that offset, when a column is missing, or when a
     * class name cannot be resolved. count() takes and releases the lock itself, before this
     * method locks. Example: with rows at rowids 4, 9 and 12, load(1) uses offset 1 and returns
     * the rowid 9 row.
     */
    @Override
    public OperationModel load(int index) {
        if (index < 0 || index > count()) {
            ErrorManager.exception(new IllegalArgumentException());
            return null;
        }

        lock.lock();
        // The pair "limit 1 offset index" selects the single row at that zero-based position.
        String query = "Select * from operation_cache order by rowid asc limit 1 offset " + index;
        Cursor cursor = readableDatabase.rawQuery(query, null);

        if (cursor.getCount() <= 0) {
            lock.unlock();
            cursor.close();
            return null;
        }

        int operationIdentifierColumnIndex = cursor.getColumnIndex("operation_identifier");
        int operationClassColumnIndex = cursor.getColumnIndex("operation_class");
        int modelClassColumnIndex = cursor.getColumnIndex("model_class");
        int modelPayloadColumnIndex = cursor.getColumnIndex("model_payload");
        int attemptsCountColumnIndex = cursor.getColumnIndex("attempts_count");

        if (operationIdentifierColumnIndex < 0 ||
                operationClassColumnIndex < 0 ||
                modelClassColumnIndex < 0 ||
                modelPayloadColumnIndex < 0 ||
                attemptsCountColumnIndex < 0) {
            lock.unlock();
            cursor.close();
            ErrorManager.error("No index found for column.", ErrorManager.Severity.WARNING);
            return null;
        }

        cursor.moveToFirst();

        OperationModel element = null;
        try {
            // The class names written by store are resolved with Class.forName, and the attempt
            // count is read back as an int.
            element = new OperationModel(cursor.getLong(operationIdentifierColumnIndex), (Class) Class.forName(cursor.getString(operationClassColumnIndex)), Class.forName(cursor.getString(modelClassColumnIndex)), cursor.getString(modelPayloadColumnIndex), cursor.getInt(attemptsCountColumnIndex));
        } catch (ClassNotFoundException e) {
            // On an unresolvable class the cursor and lock are released before the exception is
            // reported and null is returned.
            cursor.close();
            lock.unlock();
            ErrorManager.exception(e);
            return null;
        }

        cursor.close();
        lock.unlock();
        return element;
    }

    /**
     * Finds the rowid at the position and then deletes that row by rowid, so every later row moves
     * down one position. Example: with rowids 4, 9 and 12, remove(0) deletes rowid 4, and the row
     * at rowid 9 becomes index 0.
     */
    @Override
    public void remove(int index) {
        if (index < 0 || index > count()) {
            ErrorManager.exception(new IllegalArgumentException());
            return;
        }

        lock.lock();
        String query = "Select rowid from operation_cache order by rowid asc limit 1 offset " + index;
        Cursor cursor = readableDatabase.rawQuery(query, null);

        if (cursor != null) {
            if(cursor.moveToFirst()) {
                String statement = "delete from operation_cache where rowid = '"+cursor.getLong(0) + "'";
                writableDatabase.execSQL(statement);
            }
            cursor.close();
        }

        lock.unlock();
    }

    @Override
    public void removeAll() {
        lock.lock();
        writableDatabase.delete("operation_cache", null, null);
        lock.unlock();
    }

    /**
     * A null operation throws at once instead of going through ErrorManager. The identifier is
     * written exactly as the model carries it.
     */
    @Override
    public boolean store(OperationModel operation) {
        if (operation == null) {
            throw new IllegalArgumentException();
        }

        lock.lock();
        ContentValues values = new ContentValues();
        values.put("operation_identifier", operation.getId());
        // getName gives the binary name that forName expects, including '$' for nested classes.
        values.put("operation_class", operation.getOperationClass().getName());
        values.put("model_class", operation.getModelClass().getName());
        values.put("model_payload", operation.getModelPayload());
        values.put("attempts_count", operation.getAttemptsCount());
        // insert returns the new row id, or -1 on failure
        boolean result = writableDatabase.insert("operation_cache", null, values) != -1;
        lock.unlock();
        return result;
    }

    /**
     * Returns every cached operation, or an empty list when the table is empty. The query has no
     * ORDER BY, so row order is left to SQLite. On a missing column or an unresolvable class it
     * returns the operations read so far, not null.
     */
    @Override
    public List<OperationModel> load() {
        lock.lock();
        String query = "Select * from operation_cache";
        Cursor cursor = readableDatabase.rawQuery(query, null);

        if (cursor.getCount() <= 0) {
            lock.unlock();
            cursor.close();
            return new ArrayList<>();
        }

        List<OperationModel> result = new ArrayList<>();
        if (cursor.moveToNext()) {
            do {
                int operationIdentifierColumnIndex = cursor.getColumnIndex("operation_identifier");
                int operationClassColumnIndex = cursor.getColumnIndex("operation_class");
                int modelClassColumnIndex = cursor.getColumnIndex("model_class");
                int modelPayloadColumnIndex = cursor.getColumnIndex("model_payload");
                int attemptsCountColumnIndex = cursor.getColumnIndex("attempts_count");

                if (operationIdentifierColumnIndex < 0 ||
                        operationClassColumnIndex < 0 ||
                        modelClassColumnIndex < 0 ||
                        modelPayloadColumnIndex < 0 ||
                        attemptsCountColumnIndex < 0) {
                    lock.unlock();
                    cursor.close();
                    ErrorManager.error("No index found for column.", ErrorManager.Severity.WARNING);
                    return result;
                }

                OperationModel element = null;
                try {
                    element = new OperationModel(cursor.getLong(operationIdentifierColumnIndex), (Class) Class.forName(cursor.getString(operationClassColumnIndex)), Class.forName(cursor.getString(modelClassColumnIndex)), cursor.getString(modelPayloadColumnIndex), cursor.getInt(attemptsCountColumnIndex));
                } catch (ClassNotFoundException e) {
                    cursor.close();
                    lock.unlock();
                    ErrorManager.exception(e);
                    // Operations already added stay in the returned list, and the row that failed
                    // and any rows after it are left out.
                    return result;
                }

                result.add(element);

            } while(cursor.moveToNext());
        }

        cursor.close();
        lock.unlock();

        return result;
    }
}

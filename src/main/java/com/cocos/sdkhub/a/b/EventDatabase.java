/*
 * Persists analytics events and small key/value info in a SQLite file in the app's files
 * directory, through one static connection. open creates the file and both tables. The other
 * methods check the connection first and return an empty, zero or null result while it is missing
 * or closed. Every method is synchronized on the class, and each write or query runs in its own
 * transaction; cursors are read after their transaction has ended. Events are stored as UTF-8 JSON
 * blobs, trimmed toward 1000 rows on insert and read back in ascending _id order.
 */
package com.cocos.sdkhub.a.b;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.cocos.sdkhub.a.Analytics;
import com.cocos.sdkhub.a.d.Log;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

class EventDatabase {

    /**
     * Assigned only in open; null means open has not yet succeeded.
     */
    private static SQLiteDatabase database = null;

    /**
     * Returns the value of the last row matching info, or null when the database is closed, the
     * query fails or no row matches. Since what is the primary key of info_table, at most one row
     * can match.
     */
    static synchronized String getInfo(String info) {
        if (database == null || !database.isOpen()) {
            return null;
        }
        if (!beginTransaction(database)) {
            return null;
        }
        Cursor cursor = null;
        try {
            String sql = "SELECT * FROM info_table  WHERE what=?";
            cursor = database.rawQuery(sql, new String[]{info});
            // The transaction wraps only the query call; the cursor is read after it ends.
            database.setTransactionSuccessful();
        } catch (Exception e) {
            Log.exception(e);
            return null;
        } finally {
            endTransaction(database);
        }
        if (cursor == null) {
            return null;
        }
        String result = null;
        try {
            if (cursor.getCount() <= 0) {
                return null;
            }
            while (cursor.moveToNext()) {
                result = cursor.getString(cursor.getColumnIndex("value"));
            }
        } catch (Exception e) {
            Log.exception(e);
        } finally {
            cursor.close();
        }
        return result;
    }

    /**
     * Returns up to count events keyed by _id, queried lowest ids first. The HashMap loses that
     * order, so callers sort the keys. An empty map means the database is closed or has no rows;
     * null means the transaction or query failed. Rows whose blob does not decode to JSON are left
     * out of the map but stay in the table.
     */
    static synchronized HashMap<Integer, String> getEvents(int count) {
        HashMap<Integer, String> records = new HashMap<>();

        if (database == null || !database.isOpen()) {
            return records;
        }
        if (!beginTransaction(database)) {
            return null;
        }
        Cursor cursor = null;
        try {
            String sql = "SELECT * FROM event_table order by _id asc limit ?";
            cursor = database.rawQuery(sql, new String[]{String.valueOf(count)});
            database.setTransactionSuccessful();
        } catch (Exception e) {
            Log.exception(e);
            return null;
        } finally {
            endTransaction(database);
        }
        if (cursor == null) {
            return null;
        }
        try {
            if (cursor.getCount() <= 0) {
                return records;
            }
            while (cursor.moveToNext()) {
                int _id = cursor.getInt(cursor.getColumnIndex("_id"));
                byte[] bytes = cursor.getBlob(cursor.getColumnIndex("value"));
                JSONObject event = decodeEvent(bytes);
                if (event != null) {
                    records.put(_id, event.toString());
                }
            }
        } catch (Exception e) {
            Log.exception(e);
        } finally {
            cursor.close();
        }
        return records;
    }

    /**
     * Joins the blob's lines without separators and parses the result as one JSON object. Returns
     * null for a null blob or on a read or parse error.
     */
    private static JSONObject decodeEvent(byte[] output) {
        if (output != null) {
            String joinStr = null;
            ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(output);
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(byteArrayInputStream), 8192);
            StringBuilder stringBuilder = new StringBuilder();
            try {
                while ((joinStr = bufferedReader.readLine()) != null) {
                    stringBuilder.append(joinStr);
                }
                return new JSONObject(stringBuilder.toString());
            } catch (IOException | JSONException e) {
                Log.exception(e);
            }
        }
        return null;
    }

    /**
     * Inserts or overwrites the value for info, because replace removes any row with the same
     * primary key what first. For example, putInfo("playTime", "5") followed by
     * putInfo("playTime", "6") leaves one row holding 6.
     */
    static synchronized void putInfo(String info, String value) {
        if (database == null || !database.isOpen()) {
            return;
        }
        ContentValues infos = new ContentValues();
        infos.put("what", info);
        infos.put("value", value);
        if (!beginTransaction(database)) {
            return;
        }
        try {
            database.replace("info_table", null, infos);
            database.setTransactionSuccessful();
        } catch (Exception e) {
            Log.exception(e);
        } finally {
            endTransaction(database);
        }
    }

    /**
     * trimOldest runs first, in its own transactions, so the cap is checked against rows already
     * present. eventStr goes to the what column and the bytes go to value.
     */
    static synchronized void insertEvent(String eventStr, byte[] eventBytes) {
        if (database == null || !database.isOpen()) {
            return;
        }
        trimOldest();
        ContentValues events = new ContentValues();
        events.put("what", eventStr);
        events.put("value", eventBytes);
        if (!beginTransaction(database)) {
            return;
        }
        try {
            database.insert("event_table", null, events);
            database.setTransactionSuccessful();
        } catch (Exception e) {
            Log.exception(e);
        } finally {
            endTransaction(database);
        }
    }

    /**
     * Opens the connection only the first time; later calls return whether the static connection
     * exists, not whether it is open, so callers recheck isOpen. Returns false without a live
     * Analytics context, or when the file cannot be created or opening it and creating the tables
     * throws.
     */
    static synchronized boolean open() {
        if (null == database) {

            Context context = Analytics.getInstance().getContext();
            if (context == null) {
                return false;
            }
            String dbFilePath = context.getFilesDir().getAbsolutePath() + "/cocos_sdkhub_analytics.db";
            File dbFile = new File(dbFilePath);
            if (!dbFile.exists()) {
                boolean createFileSuccess = false;
                try {
                    createFileSuccess = dbFile.createNewFile();
                } catch (IOException e) {
                    Log.exception(e);
                    return false;
                }
                if (!createFileSuccess) {
                    return false;
                }
            }
            try {
                database = SQLiteDatabase.openOrCreateDatabase(dbFile, null);
                Log.debug("open or create table in database ...");
                String sql_create = "CREATE TABLE IF NOT EXISTS event_table(_id INTEGER PRIMARY KEY AUTOINCREMENT, what char, value BLOB);";
                // IF NOT EXISTS keeps the existing tables and rows across opens.
                database.execSQL(sql_create);
                String sql_create2 = "CREATE TABLE IF NOT EXISTS info_table(what char PRIMARY KEY, value integer);";
                database.execSQL(sql_create2);

            } catch (Exception e) {
                Log.exception(e);
                return false;
            }
        }
        return (database != null);
    }

    /**
     * Returns false for a null database or when beginning throws, so callers stop before any
     * transaction is left to end.
     */
    private static boolean beginTransaction(final SQLiteDatabase db) {
        if (db != null) {
            try {
                db.beginTransaction();
                return true;
            } catch (Exception e) {
                Log.exception(e);
                return false;
            }
        }
        return false;
    }

    /**
     * Deletes the row with this _id; a key with no row changes nothing.
     */
    static synchronized void deleteEvent(int key) {
        if (database == null || !database.isOpen()) {
            return;
        }
        if (!beginTransaction(database)) {
            return;
        }
        try {
            String sql = "delete from event_table where _id = " + key;
            database.execSQL(sql);
            database.setTransactionSuccessful();
        } catch (Exception e) {
            Log.exception(e);
        } finally {
            endTransaction(database);
        }
    }

    /**
     * True only after open has assigned the connection and while it stays open.
     */
    static synchronized boolean isOpen() {
        if (database != null) {
            return database.isOpen();
        }
        return false;
    }

    private static boolean endTransaction(final SQLiteDatabase db) {
        if (db != null) {
            try {
                db.endTransaction();
                return true;
            } catch (Exception e) {
                Log.exception(e);
                return false;
            }
        }
        return false;
    }

    /**
     * Returns the number of stored events, or 0 when the database is closed or any step fails.
     */
    static synchronized int getEventCount() {
        if (database == null || !database.isOpen()) {
            return 0;
        }
        if (!beginTransaction(database)) {
            return 0;
        }
        Cursor cursor = null;
        try {
            String sql = "SELECT count(*) FROM event_table";
            cursor = database.rawQuery(sql, null);
            database.setTransactionSuccessful();
        } catch (Exception e) {
            Log.exception(e);
            return 0;
        } finally {
            endTransaction(database);
        }

        if (cursor == null) {
            return 0;
        }
        int count = 0;
        try {
            cursor.moveToFirst();
            count = cursor.getInt(0);
            return count;
        } catch (Exception e) {
            Log.exception(e);
        } finally {
            cursor.close();
        }
        return count;
    }

    /**
     * Keeps only the offset rows with the lowest _id and deletes the rest. For example, with ids 1
     * to 150, trimEvents(100) deletes ids 101 to 150, so the newer events are the ones removed.
     */
    static synchronized void trimEvents(int offset) {
        if (database == null || !database.isOpen()) {
            return;
        }
        if (!beginTransaction(database)) {
            return;
        }
        try {
            String sql = "delete from event_table where _id not in (select _id from event_table order by _id asc limit 0," + offset + ")";
            database.execSQL(sql);
            database.setTransactionSuccessful();
        } catch (Exception e) {
            Log.exception(e);
        } finally {
            endTransaction(database);
        }
    }

    // Deletes the oldest rows once the event table holds more than 1000 entries
    private static synchronized void trimOldest() {
        if (database == null || !database.isOpen()) {
            return;
        }
        Cursor cursor = null;
        if (!beginTransaction(database)) {
            return;
        }
        try {
            // Loads every row, not just a count, so the cursor can supply the _id values to
            // delete. No ORDER BY is given, so rows are visited in the order SQLite returns them.
            cursor = database.query("event_table", null, null, null, null, null, null);
            database.setTransactionSuccessful();
        } catch (Exception e) {
            Log.exception(e);
        } finally {
            endTransaction(database);
        }

        if (cursor == null) {
            return;
        }
        try {
            // Nothing is deleted while the table holds 1000 rows or fewer.
            if (cursor.getCount() > 1000) {
                int needDeleteCount = cursor.getCount() - 1000;
                int index = 0;
                while (cursor.moveToNext()) {
                    int key = cursor.getInt(cursor.getColumnIndex("_id"));
                    deleteEventById(key);
                    index += 1;
                    if (index > needDeleteCount) {
                        break;
                    }
                }
            }
        } catch (Exception e) {
            Log.exception(e);
        } finally {
            cursor.close();
        }
    }

    /**
     * Performs the same delete as deleteEvent. trimOldest calls it while still holding the class
     * lock, which Java lets the same thread re-enter.
     */
    private static synchronized void deleteEventById(int key) {
        if (database == null || !database.isOpen()) {
            return;
        }
        if (!beginTransaction(database)) {
            return;
        }
        String sql = "delete from event_table where _id  = " + key;
        try {
            database.execSQL(sql);
            database.setTransactionSuccessful();
        } catch (Exception e) {
            Log.exception(e);
        } finally {
            endTransaction(database);
        }
    }
}

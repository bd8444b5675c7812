/*
 * Reads typed column values from an Android Cursor by column name, converts booleans to and from 1
 * and 0 for SQLite, and closes cursors and statements while skipping null ones.
 */
package net.galviza.support.util;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

public class DbUtil {

    private final static int TRUE = 1;
    private final static int FALSE = 0;

    /**
     * Looks the column up by name on every call; getColumnIndexOrThrow throws
     * IllegalArgumentException when the cursor has no such column.
     */
    public static String getString(Cursor cursor, String columnName) {
        return cursor.getString(cursor.getColumnIndexOrThrow(columnName));
    }

    /**
     * Only a stored 1 reads as true, so 0, 2 and -1 all read as false, matching sqlToBool.
     */
    public static boolean getBoolean(Cursor cursor, String columnName) {
        return getInt(cursor, columnName) == TRUE;
    }

    public static long getLong(Cursor cursor, String columnName) {
        return cursor.getLong(cursor.getColumnIndexOrThrow(columnName));
    }

    public static int getInt(Cursor cursor, String columnName) {
        return cursor.getInt(cursor.getColumnIndexOrThrow(columnName));
    }

    public static double getDouble(Cursor cursor, String columnName) {
        return cursor.getDouble(cursor.getColumnIndexOrThrow(columnName));
    }

    /**
     * Skips null and already-closed cursors, so it can be called unconditionally from a finally
     * block.
     */
    public static void closeCursor(Cursor cursor) {
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
    }

    public static void closeStatement(SQLiteStatement stmt) {
        if (stmt != null) {
            stmt.close();
        }
    }

    public static int boolToSql(boolean value) {
        return value ? TRUE : FALSE;
    }

    public static boolean sqlToBool(int value) {
        return value == TRUE;
    }


}

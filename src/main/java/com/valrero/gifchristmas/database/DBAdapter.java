/*
 * Stores favorite items as encoded JSON strings with a type in the Favorite table of the app's
 * SQLite database. The database handle and helper are static, so all DBAdapter instances share
 * them, and each constructor call replaces the helper. insertFavorite and getAllFavorite open the
 * database themselves. existsFavorite, checkFavorite and deleteFavorite use the handle that is
 * already open, so open must be called before them. onCreate is empty, so the Favorite table must
 * already exist in the database file.
 */
package com.valrero.gifchristmas.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.valrero.gifchristmas.share.Share;

public class DBAdapter {

    private static SQLiteDatabase db;
    private static DatabaseHelper DBHelper;
    private final Context context;
    private static final String M_ID = "id";
    private static final String M_TYPE = "type";
    private static final String M_JSON = "json";
    private static final String TABLE_FAVORITE ="Favorite";
    private static final String TAG = DBAdapter.class.getSimpleName();

    public DBAdapter(Context ctx) {

        this.context = ctx;
        DBHelper = new DatabaseHelper(context);
    }

    /**
     * Every call closes the shared handle if it is open, then reassigns it from getWritableDatabase.
     */
    public DBAdapter open() throws SQLException {

        if (db != null) {
            if (db.isOpen()) {
                db.close();
            }
        }
        // getWritableDatabase opens the file named by Share.DATABASE_NAME and creates it if it is
        // missing.
        db = DBHelper.getWritableDatabase();
        return this;
    }

    public void close() {

        db.close();
        DBHelper.close();
    }

    /**
     * Returns the new row id as a string, or "-1" when the encoded JSON is already stored or any
     * step throws.
     */
    public String insertFavorite(String type, String json) {
        long id = -1;
        ContentValues newValues;
        try {

            newValues = new ContentValues();
            newValues.put(M_TYPE, type);
            newValues.put(M_JSON, Share.encodeString(json));
            open();
            // Duplicates are checked in the same encoded form that goes into the json column, so
            // the same JSON text is stored only once.
            if (!existsFavorite(Share.encodeString(json))) {
                Log.e(TAG,"Insert  : "+json);
                id = db.insert(TABLE_FAVORITE, null, newValues);
            }
            close();
        } catch (Exception objEx) {
            objEx.printStackTrace();
        }
        return id+"";
    }

    /**
     * The database must already be open, and json must already be encoded.
     */
    public boolean existsFavorite(String json){

        String selectQuery = "SELECT  * FROM Favorite where json=?";
        boolean exists = false;
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(json)});
        if (cursor.getCount() > 0) {
            exists = true;
        }
        if (cursor != null)
            cursor.close();
        return exists;

    }

    public int checkFavorite(String json){

        String selectQuery = "SELECT  * FROM Favorite where json=?";
        int favoriteId = -1;
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(json)});
        // Reads the first column of the first match as the id; with no match the result stays -1.
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            Log.e(TAG,"ID : "+cursor.getString(0));
            favoriteId = cursor.getInt(0);
        }
        if (cursor != null)
            cursor.close();
        return favoriteId;

    }

    /**
     * Leaves the database open so the returned cursor stays usable; the caller must close both the
     * cursor and this adapter.
     */
    public Cursor getAllFavorite() {

        String selectQuery = "SELECT  * FROM Favorite";
        open();
        return db.rawQuery(selectQuery, null);
    }

    public void deleteFavorite(String favorite_id){

        String where = M_ID + "=?";
        String[] whereArgs = {favorite_id};
        // delete returns the number of rows removed, which is 0 when no row has that id.
        float res = db.delete(TABLE_FAVORITE, where, whereArgs);
        Log.e(TAG,"deleteFavorite :  "+res);
    }

    public static class DatabaseHelper extends SQLiteOpenHelper {

        DatabaseHelper(Context context) {
            super(context, Share.DATABASE_NAME, null, Share.DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {

        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

            // Calls the empty onCreate, so raising DATABASE_VERSION leaves the existing tables and
            // rows untouched.
            onCreate(db);
        }
    }
}

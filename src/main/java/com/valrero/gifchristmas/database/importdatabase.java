/*
 * Copies the database bytes streamed by SplashActivity to Share.DB_PATH plus Share.DATABASE_NAME,
 * the same file name DBAdapter's helper opens. SplashActivity.databaseInputStream must be set
 * before this is called.
 */
package com.valrero.gifchristmas.database;

import android.annotation.SuppressLint;
import android.util.Log;

import com.valrero.gifchristmas.SplashActivity;
import com.valrero.gifchristmas.share.Share;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class importdatabase {

    private static final String TAG = importdatabase.class.getSimpleName();

    // Copies the bundled database stream prepared by SplashActivity into the app's databases folder.
    @SuppressLint("SdCardPath")
    public static void copyDataBase() {

        OutputStream output = null;
        try {
            // Opening the FileOutputStream truncates any existing file at this path, so an older
            // copy is replaced.
            output = new FileOutputStream(Share.DB_PATH + Share.DATABASE_NAME);
            // Copies in 1024-byte chunks; read returns -1 at the end of the stream, which ends the
            // loop.
            byte[] buffer = new byte[1024];

            InputStream mInputStream = SplashActivity.databaseInputStream;
            int count;
            while ((count = mInputStream.read(buffer)) > 0) {
                output.write(buffer, 0, count);
            }
            mInputStream.close();
            output.flush();
            output.close();
            Log.e(TAG, "Copy Database");
        } catch (Exception e) {
            e.printStackTrace();
            // No part-copied database stays, so the next start copies it again
            Share.closeStreams(SplashActivity.databaseInputStream, output);
            new File(Share.DB_PATH + Share.DATABASE_NAME).delete();
        }
    }
}

/*
 * Tests the start path. The splash screen records a screen size and creates a database whose
 * favorites table has the columns id, type and json. It shows three ads, and tapping the first
 * opens its Play Store page. The start button then opens the main screen with six items, page 01
 * of 02. A second test checks that a database copy broken off by a read error is completed on the
 * next start.
 */
package com.valrero.gifchristmas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.valrero.gifchristmas.database.DBAdapter;
import com.valrero.gifchristmas.database.importdatabase;
import com.valrero.gifchristmas.share.Share;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.SequenceInputStream;
import java.nio.file.Files;

import org.junit.Test;

public class StartTest extends AppTest {

    @Test
    public void splashListsAdsPutsDatabaseInPlaceAndOpensMainScreen() throws Exception {
        SplashActivity splash = startSplash();
        assertTrue(Share.screenWidth > 0 && Share.screenHeight > 0);
        Cursor favorites = new DBAdapter(splash).getAllFavorite();
        assertEquals("id,type,json", String.join(",", favorites.getColumnNames()));
        favorites.close();

        RecyclerView ads = (RecyclerView) splash.findViewById(R.id.rv_ads);
        // Both the ad count and a bound first holder are needed before the ad image can be
        // clicked.
        waitUntil(() -> ads.getAdapter().getItemCount() == 3 && ads.findViewHolderForAdapterPosition(0) != null);
        ads.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_ad_image).performClick();
        Intent link = shadowOf(splash).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.valrero.snowcamera", link.getDataString());

        splash.findViewById(R.id.btn_start).performClick();
        MoreAppHomeActivity main = startNext(splash, MoreAppHomeActivity.class);
        // Six items make up one full page, and the total page count shows 02.
        waitUntil(() -> Share.homeList.size() == 6);
        assertEquals("01", ((EditText) main.findViewById(R.id.et_page)).getText().toString());
        assertEquals("02", ((EditText) main.findViewById(R.id.et_totalpage)).getText().toString());
    }

    @Test
    public void aDatabaseCopyThatFailsPartwayIsDoneAgainOnTheNextStart() throws Exception {
        // Deletes the database file so the next copy has to write it again.
        startSplash().getDatabasePath(Share.DATABASE_NAME).delete();
        // Supplies the first 1024 bytes of the SQL asset followed by a stream whose read throws,
        // so the copy fails partway through.
        SplashActivity.databaseInputStream = new SequenceInputStream(
                new ByteArrayInputStream(Files.readAllBytes(new File("src/main/assets/gifchristmas.sql").toPath()), 0, 1024),
                new InputStream() {
                    @Override
                    public int read() throws IOException {
                        throw new IOException("read error");
                    }
                });
        // Runs the copy directly with the failing stream in place, which leaves only part of the
        // file.
        importdatabase.copyDataBase();
        // A new splash must replace the partial database. The favorites query returning the right
        // columns shows that it did.
        SplashActivity splash = startSplash();
        Cursor favorites = new DBAdapter(splash).getAllFavorite();
        assertEquals("id,type,json", String.join(",", favorites.getColumnNames()));
        favorites.close();
    }
}

/*
 * Tests the favorites and saved screens, each opened by a button on the main screen, by clicking
 * real views and then idling the main looper so that posted work finishes before anything is
 * asserted. favoritesInDatabase reads the stored favorites through DBAdapter, so a delete is
 * checked both in the database and in the grid. assertEmptyDialogCloses is shared by the two
 * empty-screen tests. Every test starts from a fresh main screen.
 */
package com.valrero.gifchristmas;

import static android.Manifest.permission.READ_CONTACTS;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.valrero.gifchristmas.database.DBAdapter;
import com.valrero.gifchristmas.share.Share;

import java.io.File;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The favorites and saved screens, reached from the main screen. */
public class SavedScreensTest extends AppTest {

    /**
     * Closes the cursor once the rows are counted, so no open cursor is left behind between
     * assertions.
     */
    private static int favoritesInDatabase(Activity activity) {
        Cursor cursor = new DBAdapter(activity).getAllFavorite();
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    /** The empty screen's dialog: its message, and its button closes the screen. */
    private static void assertEmptyDialogCloses(Activity screen, String message) {
        // Takes the latest dialog of any kind and casts it to appcompat's AlertDialog, then reads
        // its message from the android.R.id.message view.
        android.support.v7.app.AlertDialog dialog = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(message, ((android.widget.TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the click's dismiss and finish run, so isFinishing reflects the button's effect.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void favoriteIsListedOpenedAndDeletedAfterYes() throws Exception {
        MoreAppHomeActivity main = startMainScreen();
        // Keeps the first home item's contentUrl, so the viewer's URI can be compared with the
        // item that was favorited.
        String contentUrl = Share.homeList.get(0).getString("contentUrl");
        tile(main, 0, R.id.btn_favorite).performClick();
        main.findViewById(R.id.btn_favorites).performClick();
        FavoriteActivity favorites = startNext(main, FavoriteActivity.class);
        RecyclerView grid = grid(favorites);
        // The first tile must be bound before it can be clicked or counted.
        waitUntil(() -> tile(favorites, 0) != null);
        assertEquals(1, grid.getAdapter().getItemCount());

        tile(favorites, 0).performClick();
        assertEquals("uri=" + contentUrl + ",", shownUri(startNext(favorites, ViewFavoriteImageActivity.class)));

        // A delete first asks for confirmation with msg_delete.
        tile(favorites, 0, R.id.iv_delete).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(favorites.getString(R.string.msg_delete), shadowOf(ask).getMessage().toString());
        // Answering no must leave the row in the database and in the adapter.
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, favoritesInDatabase(favorites));
        assertEquals(1, grid.getAdapter().getItemCount());

        // A second delete answered yes removes the row from both.
        tile(favorites, 0, R.id.iv_delete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, favoritesInDatabase(favorites));
        assertEquals(0, grid.getAdapter().getItemCount());
    }

    @Test
    public void noFavoritesShowsDialogThatClosesTheScreen() throws Exception {
        MoreAppHomeActivity main = startMainScreen();
        main.findViewById(R.id.btn_favorites).performClick();
        FavoriteActivity favorites = startNext(main, FavoriteActivity.class);
        assertEmptyDialogCloses(favorites, favorites.getString(R.string.dlg_favourite));
    }

    @Test
    public void savedGifsAndJpgsAreListedNewestNameFirst() throws Exception {
        MoreAppHomeActivity main = startMainScreen();
        // Storage and contacts permissions are granted before the save click, so the save can
        // write a GIF into Share.IMAGE_PATH.
        shadowOf(main.getApplication()).grantPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE, READ_CONTACTS);
        tile(main, 0, R.id.btn_save).performClick();
        waitForDialogs();
        // A .jpg and a .txt are added beside the saved GIF. The list must include the .jpg and
        // leave out the .txt.
        assertTrue(new File(Share.IMAGE_PATH, "photo.jpg").createNewFile());
        assertTrue(new File(Share.IMAGE_PATH, "notes.txt").createNewFile());

        main.findViewById(R.id.btn_saved).performClick();
        SaveActivity saved = startNext(main, SaveActivity.class);
        // Names sort in descending order, so "photo.jpg" comes before "1514_xmas01.gif".
        assertEquals(Arrays.asList(Share.IMAGE_PATH + "/photo.jpg", Share.IMAGE_PATH + "/1514_xmas01.gif"), Share.saveList);
        // Waits for the second tile before it is opened.
        waitUntil(() -> tile(saved, 1) != null);
        assertEquals("uri=file://" + Share.IMAGE_PATH + "/1514_xmas01.gif,", shownUri(saved, 1));
    }

    @Test
    public void noSavedGifsShowsDialogThatClosesTheScreen() throws Exception {
        MoreAppHomeActivity main = startMainScreen();
        main.findViewById(R.id.btn_saved).performClick();
        SaveActivity saved = startNext(main, SaveActivity.class);
        // This screen's empty message is compared as a literal string, not read from a string
        // resource.
        assertEmptyDialogCloses(saved, "You not selected any Save images.");
    }
}

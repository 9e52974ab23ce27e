/*
 * Tests the buttons on the tiles of the main screen's first GIF page: details, website, favorite
 * heart, save, share and the permission request. The results are checked against the stub server
 * files. Each test starts from AppTest, which resets Share and deletes saved files, so no earlier
 * download or favorite carries over. startWithPermissions grants access after the screen is up, so
 * save and share go ahead without asking.
 */
package com.valrero.gifchristmas;

import static android.Manifest.permission.READ_CONTACTS;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.ImageView;

import com.valrero.gifchristmas.database.DBAdapter;
import com.valrero.gifchristmas.share.Share;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class GifActionsTest extends AppTest {

    /**
     * These are the permissions in the order the app asks for them. The request check compares
     * this array exactly.
     */
    private static final String[] PERMISSIONS = {READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE, READ_CONTACTS};

    private static MoreAppHomeActivity startWithPermissions() throws Exception {
        MoreAppHomeActivity main = startMainScreen();
        shadowOf(main.getApplication()).grantPermissions(PERMISSIONS);
        return main;
    }

    private static int heart(MoreAppHomeActivity main) {
        // The heart's state is read from the resource its drawable was created from.
        return shadowOf(((ImageView) tile(main, 0, R.id.btn_favorite)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void tappingAGifOpensItsDetails() throws Exception {
        MoreAppHomeActivity main = startMainScreen();
        // Tile 1 is row 1 of Share.homeList, which is the stub xmas02.gif.
        tile(main, 1).performClick();
        DetailsActivity details = startNext(main, DetailsActivity.class);
        // shownUri returns "uri=<uri>,". The first check ties the image to the data row, and the
        // second ties it to the stub file.
        assertEquals("uri=" + Share.homeList.get(1).getString("contentUrl") + ",", shownUri(details));
        assertTrue(shownUri(details).endsWith("/1514/xmas02.gif,"));
    }

    @Test
    public void websiteButtonLoadsTheGifsPage() throws Exception {
        MoreAppHomeActivity main = startMainScreen();
        tile(main, 0, R.id.btn_website).performClick();
        WebViewActivity web = startNext(main, WebViewActivity.class);
        // The website button stores the row's hostPageUrl in Share.webViewUrl before it starts
        // WebViewActivity.
        assertEquals(Share.homeList.get(0).getString("hostPageUrl"), Share.webViewUrl);
        assertEquals(Share.webViewUrl, shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void heartAddsAndRemovesTheFavorite() throws Exception {
        MoreAppHomeActivity main = startMainScreen();
        tile(main, 0, R.id.btn_favorite).performClick();
        assertEquals(R.mipmap.ic_filled_heart_small, heart(main));
        Cursor cursor = new DBAdapter(main).getAllFavorite();
        assertTrue(cursor.moveToFirst());
        // Column 2 of the favorite row holds the encoded JSON of the GIF's row. decodeString gives
        // back the row's toString text.
        assertEquals(Share.homeList.get(0).toString(), Share.decodeString(cursor.getString(2)));
        cursor.close();

        // Rebinding shows the filled heart comes from the stored favorite and not only from the
        // tap. The test waits until the tile is laid out again.
        grid(main).getAdapter().notifyDataSetChanged();
        waitUntil(() -> tile(main, 0) != null);
        assertEquals(R.mipmap.ic_filled_heart_small, heart(main));

        tile(main, 0, R.id.btn_favorite).performClick();
        assertEquals(R.mipmap.ic_un_filled_heart_small, heart(main));
        cursor = new DBAdapter(main).getAllFavorite();
        // The second tap deletes the row, leaving no favorites.
        assertEquals(0, cursor.getCount());
        cursor.close();
    }

    @Test
    public void saveDownloadsOnceThenSaysAlreadySaved() throws Exception {
        MoreAppHomeActivity main = startWithPermissions();
        tile(main, 0, R.id.btn_save).performClick();
        // A progress dialog showing at once means the download runs in the background.
        assertTrue(ShadowDialog.getLatestDialog() instanceof android.app.ProgressDialog);
        waitForDialogs();
        assertEquals("Download successfully.", ShadowToast.getTextOfLatestToast());
        // The saved file is named imageId + ".gif", so "1514_xmas01" becomes 1514_xmas01.gif.
        File saved = new File(Share.IMAGE_PATH, "1514_xmas01.gif");
        assertArrayEquals(Files.readAllBytes(new File("stubs/server/data/gifs/1514/xmas01.gif").toPath()), Files.readAllBytes(saved.toPath()));

        // The file now exists, so the second tap gives a toast and makes no request.
        tile(main, 0, R.id.btn_save).performClick();
        assertEquals("Already saved image.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aDownloadThatFailsLeavesNoFileToSaveOrShare() throws Exception {
        MoreAppHomeActivity main = startWithPermissions();
        // Only contentUrl points to a missing file. imageId is unchanged, so the expected file
        // name stays 1514_xmas01.gif.
        String missing = Share.homeList.get(0).getString("contentUrl").replace("xmas01", "missing");
        Share.homeList.get(0).put("contentUrl", missing);
        File saved = new File(Share.IMAGE_PATH, "1514_xmas01.gif");
        tile(main, 0, R.id.btn_save).performClick();
        waitForDialogs();
        // A failed download leaves no file behind.
        assertFalse(saved.exists());
        tile(main, 0, R.id.btn_save).performClick();
        // With no file, a second save tries again and shows the dialog, instead of saying the
        // image is already saved.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        waitForDialogs();

        tile(main, 0, R.id.btn_share).performClick();
        waitForDialogs();
        assertFalse(saved.exists());
        // Sharing after a failed download leaves no file and starts no activity.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void imageIdLeadingOutOfTheFolderIsRefused() throws Exception {
        MoreAppHomeActivity main = startWithPermissions();
        // A path built from this id would lead out of Share.IMAGE_PATH. Save and share must then
        // give no toast, write no file and start no activity.
        Share.homeList.get(0).put("imageId", "../outside");
        // Resetting first means the toast count covers only the two taps below.
        ShadowToast.reset();
        tile(main, 0, R.id.btn_save).performClick();
        tile(main, 0, R.id.btn_share).performClick();
        assertEquals(0, ShadowToast.shownToastCount());
        assertFalse(new File(Share.IMAGE_PATH + "/../outside.gif").exists());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void shareDownloadsThenOpensChooserWithFileAndLink() throws Exception {
        MoreAppHomeActivity main = startWithPermissions();
        // Tile 1 shares xmas02. The chooser wraps a send intent with the file and the app link.
        tile(main, 1, R.id.btn_share).performClick();
        waitForDialogs();
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.fromFile(new File(Share.IMAGE_PATH + "/1514_xmas02.gif")), send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals(Share.SHARE_LINK, send.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(new File(Share.IMAGE_PATH, "1514_xmas02.gif").exists());
    }

    @Test
    public void withoutPermissionsTheyAreAskedAndARefusalIsAnsweredByTheFragment() throws Exception {
        // No permissions are granted here, so the first save asks for all three.
        MoreAppHomeActivity main = startMainScreen();
        tile(main, 0, R.id.btn_save).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        assertArrayEquals(PERMISSIONS, request.requestedPermissions);
        // Nothing is saved while the request is open.
        assertFalse(new File(Share.IMAGE_PATH, "1514_xmas01.gif").exists());

        // The rationale is allowed and READ_CONTACTS is denied. The result is passed through the
        // activity, and the fragment answers with this alert.
        shadowOf(main.getPackageManager()).setShouldShowRequestPermissionRationale(READ_EXTERNAL_STORAGE, true);
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("You need to allow access to both the permissions", shadowOf(dialog).getMessage().toString());
    }
}

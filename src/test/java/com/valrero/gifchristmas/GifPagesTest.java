/*
 * Tests page navigation on the main screen against the stub data. App 1514 has two pages: six GIFs
 * on page 1 and two on page 2. Page fields show zero-padded numbers such as "01 / 02". Next and
 * previous stop at the last and first page. A typed page is loaded on the keyboard's Go action,
 * and an out-of-range value is refused with a toast.
 */
package com.valrero.gifchristmas;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.valrero.gifchristmas.share.Share;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class GifPagesTest extends AppTest {

    /**
     * Combines the current and total page fields as "current / total".
     */
    private static String page(MoreAppHomeActivity main) {
        return ((EditText) main.findViewById(R.id.et_page)).getText() + " / " + ((EditText) main.findViewById(R.id.et_totalpage)).getText();
    }

    @Test
    public void nextPreviousAndTypedPageLoadThatPage() throws Exception {
        MoreAppHomeActivity main = startMainScreen();
        assertEquals(6, Share.homeList.size());
        assertEquals(6, grid(main).getAdapter().getItemCount());
        // Page 1 of 2, with six rows on page 1.
        assertEquals("01 / 02", page(main));

        main.findViewById(R.id.iv_next).performClick();
        waitForDialogs();
        assertEquals("02 / 02", page(main));
        // Page 2 holds the remaining two GIFs, xmas07 and xmas08.
        assertEquals(2, Share.homeList.size());
        assertEquals("1514_xmas07", Share.homeList.get(0).getString("imageId"));
        // Next on the last page loads nothing, so pageMoreHome stays 2.
        main.findViewById(R.id.iv_next).performClick(); // already the last page
        assertEquals(2, Share.pageMoreHome);

        main.findViewById(R.id.iv_previous).performClick();
        waitForDialogs();
        assertEquals("01 / 02", page(main));
        // Previous on the first page loads nothing, so pageMoreHome stays 1.
        main.findViewById(R.id.iv_previous).performClick(); // already the first page
        assertEquals(1, Share.pageMoreHome);

        EditText et_page = (EditText) main.findViewById(R.id.et_page);
        et_page.setText("2");
        // The Go action is what loads a typed page.
        et_page.onEditorAction(EditorInfo.IME_ACTION_GO);
        waitForDialogs();
        assertEquals("02 / 02", page(main));
        assertEquals("1514_xmas08", Share.homeList.get(1).getString("imageId"));
    }

    @Test
    public void emptyZeroOrTooLargeTypedPageShowsToastAndRestoresPage() throws Exception {
        MoreAppHomeActivity main = startMainScreen();
        EditText et_page = (EditText) main.findViewById(R.id.et_page);
        // An empty value, "0", and "3" (above the 2 pages) are each refused. The field goes back
        // to "01" and the page stays 1.
        for (String typed : new String[]{"", "0", "3"}) {
            ShadowToast.reset();
            et_page.setText(typed);
            et_page.onEditorAction(EditorInfo.IME_ACTION_GO);
            assertEquals("Please enter value if less then total page.", ShadowToast.getTextOfLatestToast());
            assertEquals("01", et_page.getText().toString());
            assertEquals(1, Share.pageMoreHome);
        }
    }

    @Test
    public void emptyPageShowsNoDataImage() throws Exception {
        // Stub app 1516 has no GIFs. The total is "00", the no-data image shows and the grid is
        // hidden.
        Share.More_App_Id = "1516";
        MoreAppHomeActivity main = startMainScreen();
        assertEquals(View.VISIBLE, main.findViewById(R.id.img_nodata).getVisibility());
        assertEquals(View.GONE, grid(main).getVisibility());
        assertEquals("01 / 00", page(main));
    }
}

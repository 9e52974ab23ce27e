/*
 * Holds app-wide constants and mutable static state shared across screens, plus small helpers for
 * URL encoding, hiding the keyboard, time-stamped file names and closing streams. The static lists
 * and selections live for the whole process. Any screen that changes them, such as the more-apps
 * fragment refilling productModelList, changes what every other reader sees.
 */
package com.valrero.gifchristmas.share;

import android.content.Context;
import android.os.Environment;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.valrero.gifchristmas.model.FavoriteModel;
import com.valrero.gifchristmas.model.ProductModel;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONObject;

public class Share {

    public static final String APP_ID = "1514";
    public static final String TAB_TITLE = "BING";

    public static JSONObject selectedMenu;
    /**
     * Defaults to APP_ID but is public and mutable.
     */
    public static String More_App_Id = APP_ID;

    /**
     * Integer identifiers for the two fragments.
     */
    public class FRAGMENT {
        public static final int HOME = 0;
        public static final int MORE_APP = 1;
    }

    //Local Database Name
    public static final String DATABASE_NAME = "gifchristmas.sql";
    public static final int DATABASE_VERSION = 1;
    public static String DB_PATH = "/data/data/com.valrero.gifchristmas/databases/"; // SplashActivity sets the app's own databases folder

    //Image Path
    public static final String IMAGE_PATH = Environment.getExternalStorageDirectory().getPath()
            + File.separator + "christmasgif";


    // Application Constant
    public static String SHARE_LINK = "https://play.google.com/store/apps/details?id=com.valrero.christmasgif";
    public static final String MORE_URL1 = "https://play.google.com/store/apps/developer?id=Example+Developer+One";
    public static final String MORE_URL = "market://search?q=pub:Example+Developer+Two";
    public static final String MENU_MORE_URL = "https://play.google.com/store/apps/developer?id=Example+Developer+Three";

    //Global ProductModel Details
    public static ProductModel selectedProductModel = null, currentProductModel = null;
    public static ArrayList<JSONObject> homeList = new ArrayList<>();
    public static ArrayList<String> saveList = new ArrayList<>();
    public static ArrayList<FavoriteModel> favoriteList = new ArrayList<>();
    /**
     * Filled by the more-apps request with every returned app except this one, and read by its
     * adapter; a non-empty list lets that screen skip the network.
     */
    public static ArrayList<ProductModel> productModelList = new ArrayList<>();

    public static String webViewUrl = " ";
    public static int screenHeight = 0, screenWidth = 0;
    public static int actionBarHeight = 24;
    public static int selectSubMenuPosition = 0;
    public static int pageHome = 1, pageMoreHome = 1, selectedFragment;
    public static String flag = "";

    /**
     * Parses a fixed day/month/year string in the default time zone and returns its epoch
     * milliseconds, so the result depends on the device's time zone.
     */
    public static long time_date() {
        String string = "11/02/2017";
        SimpleDateFormat f = new SimpleDateFormat("dd/MM/yyyy");
        Date d = null;
        try {
            d = f.parse(string);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return d.getTime();
    }

    /**
     * Reverses encodeString: a "+" becomes a space and %XX sequences become UTF-8 characters.
     */
    public static String decodeString(String string) throws UnsupportedEncodingException {
        return URLDecoder.decode(string, "UTF-8");
    }

    /**
     * Form-encodes in UTF-8, so "a b&c" becomes "a+b%26c".
     */
    public static String encodeString(String string) throws UnsupportedEncodingException {
        return URLEncoder.encode(string, "UTF-8");
    }

    public static void hide_keyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Formats the current local time to the second with the yyyyMMdd_HHmmss pattern, so two calls
     * within the same second return the same name.
     */
    public static String getFileName() {
        return new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
    }

    // Closes each stream that was opened; used on the error paths of downloads and copies
    public static void closeStreams(Closeable... streams) {
        // Null entries are skipped, and a failing close is printed without stopping the remaining
        // streams from being closed.
        for (Closeable stream : streams) {
            try {
                if (stream != null)
                    stream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}

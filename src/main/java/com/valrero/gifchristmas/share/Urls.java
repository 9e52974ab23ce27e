/*
 * Fixed endpoint addresses for the app's web requests; MORE_APP is the one the more-apps fragment
 * fetches, and its JSON response carries a "data" array of app rows.
 */
package com.valrero.gifchristmas.share;

public class Urls {


    public static final String MORE_APP = "http://admin.appmaker.example/art_work/api/moreApp/13";
    public static final String ADS_APP = "http://admin.appmaker.example/art_work/api/AdvertiseApplications/12";

    public static final String GIF_URL = "http://appmaker.example/HomeProducts/public/api/gif_api_data/";
    public static final String FASHION_HOME_MENU = "http://appmaker.example/HomeProducts/public/api/application/";
    public static final String TERM_CONDITION = "http://appmaker.example/Home_products/Fashion%20Dresses%20Ideas/Terms.txt";

}

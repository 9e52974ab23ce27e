/*
 * Shows a list of other apps under a banner ad, using a shared in-memory list and fetching it from
 * a web service only when that list is empty and the device is online. onCreateView inflates the
 * layout, initView finds the views and requests the ad, and initViewAction builds the layout
 * manager and adapter before it either attaches the adapter at once or starts MoreAppRequest.
 * MoreAppRequest downloads JSON off the main thread. Back on the main thread it refills
 * Share.productModelList, stores the row for this app's own package in Share.currentProductModel,
 * and only then attaches the adapter.
 */
package com.valrero.gifchristmas.fragment;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.squareup.picasso.Picasso;
import com.valrero.gifchristmas.R;
import com.valrero.gifchristmas.adapter.ProductAdapter;
import com.valrero.gifchristmas.model.ProductModel;
import com.valrero.gifchristmas.share.NetworkManager;
import com.valrero.gifchristmas.share.Share;
import com.valrero.gifchristmas.share.SharedPrefs;
import com.valrero.gifchristmas.share.Urls;
import com.valrero.gifchristmas.webservices.Webservice;

import org.json.JSONArray;
import org.json.JSONObject;

public class MoreAppFragment extends Fragment {

    /**
     * Used as the log tag when the current app's own row is found in the response.
     */
    public static final String TAG = MoreAppFragment.class.getSimpleName();

    private RecyclerView my_recycler_view;
    private ProductAdapter productAdapter;
    private AdView mAdView;

    /**
     * Factory that attaches an empty argument bundle; nothing in this class reads arguments.
     */
    public static MoreAppFragment newInstance() {
        Bundle args = new Bundle();
        MoreAppFragment fragment = new MoreAppFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so the XML root's layout parameters are not resolved against
        // the container.
        View view = inflater.inflate(R.layout.fragment_moreapp, null, false);
        initView(view);
        initViewAction();
        return view;
    }

    private void initView(View view) {
        my_recycler_view = (RecyclerView) view.findViewById(R.id.my_recycler_view);
        mAdView = (AdView) view.findViewById(R.id.adView);
        // Must follow the lookup of mAdView, because adsBanner loads into that view.
        adsBanner();
    }

    /**
     * Marks the current device's ANDROID_ID and a set of fixed IDs as test devices. Any exception
     * from building or loading the request is printed and swallowed, leaving the banner empty
     * while the rest of the screen still loads.
     */
    private void adsBanner() {
        try {
            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice(Settings.Secure.getString(getActivity().getContentResolver(), Settings.Secure.ANDROID_ID))
                    .addTestDevice("67E693388A17BF5027B367B6B9B8C2E7")
                    .addTestDevice("030DCAEF076518BED9A962B9C6FFDA98")
                    .addTestDevice("74787213CBDC03CEFED445EF306E7E85")
                    .addTestDevice("7D0FE61A94818954928E504866261BC6")
                    .addTestDevice("E6C82E6898234DC1518EEB1FC50852DC")
                    .addTestDevice("863720D59FC2DA4886A4F26824FBE919")
                    .addTestDevice("EC88B748898B3126FCA0D8D8A0AC403F")
                    .addTestDevice("790037035108AEA31323422EBA149D03")
                    .addTestDevice("3A6B57F66DDB58BA43D3ABB614F9A19B")
                    .addTestDevice("53777978C8AF45B62CC9C56428360DE1")
                    .build();

            mAdView.loadAd(adRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        // The null check covers a layout in which findViewById found no adView.
        if (mAdView != null) {
            mAdView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mAdView != null) {
            mAdView.resume();
        }
    }

    /**
     * A non-empty shared list, for example one filled earlier in the same process, is shown
     * without a network call. With an empty list and no connection, no adapter is attached and the
     * list stays blank.
     */
    private void initViewAction() {
        try {
            setLinearLayoutManager();
            if (Share.productModelList.size() != 0) {
                setAdapter();
            } else {
                if (NetworkManager.isInternetConnected(getActivity())) {
                    new MoreAppRequest().execute();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setLinearLayoutManager() {
        my_recycler_view.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        my_recycler_view.setLayoutManager(mLayoutManager);
        // The adapter is created here, so this must run before setAdapter; otherwise setAdapter
        // would attach a null adapter.
        productAdapter = new ProductAdapter(getActivity(), Share.productModelList);
    }

    private void setAdapter() {
        my_recycler_view.setAdapter(productAdapter);
    }

    @Override
    public void onDestroy() {

        // Drops the views and the adapter, clears Glide's memory cache and destroys the ad before
        // the superclass call.
        my_recycler_view.removeAllViews();
        my_recycler_view = null;
        productAdapter = null;

        Runtime.getRuntime().gc();
        Glide.get(getActivity()).clearMemory();
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Fetches the app list: onPreExecute shows a progress dialog, doInBackground stores the raw
     * response in total, and onPostExecute parses it. is_show must equal "1" for the advert dialog
     * branch to run.
     */
    private class MoreAppRequest extends AsyncTask<String, Void, Void> {

        ProgressDialog pd;
        String total, is_show = "0";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                // The dialog is indeterminate and cannot be cancelled by the user; if showing it
                // throws, the error is printed and the request still runs.
                pd = ProgressDialog.show(getActivity(), "", "Loading...", true, false);
                pd.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected Void doInBackground(String... strings) {
            try {
                // On failure total stays null, so onPostExecute skips all parsing and leaves the
                // shared list as it was.
                total = Webservice.GET(Urls.MORE_APP);
            } catch (Exception e) {
                if (pd != null) {
                    pd.cancel();
                }
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            try {

                // Dismissed before parsing, so the dialog closes even when the response is empty
                // or invalid.
                if (pd != null) {
                    pd.cancel();
                }

                // Expects an object whose "data" array holds one row per app. A missing key makes
                // getString throw, and the outer catch then abandons the rest of the parse.
                if (total != null && total.length() != 0) {

                    JSONObject data = new JSONObject(total);
                    final JSONArray arr_app = data.getJSONArray("data");

                    // Advert dialog, rotating through the apps on each show
                    if (arr_app.length() > 0 && is_show.equals("1")) {
                        // Rotates through the rows across runs. With 3 rows and a stored index of
                        // 3, the index resets to 0 and row 0 is shown.
                        int index = SharedPrefs.getInt(getActivity(), SharedPrefs.MORE_APP_INDEX);
                        if(index > arr_app.length() - 1){
                            index = 0;
                        }

                        JSONObject row = arr_app.getJSONObject(index);

                        // Stores the next position, so a stored 1 shows row 1 and saves 2.
                        SharedPrefs.save(getActivity(), SharedPrefs.MORE_APP_INDEX, ++index);

                        final String Link = row.getString("link");

                        final Dialog dialog = new Dialog(getActivity());
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setContentView(R.layout.dlg_moreapp);

                        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        dialog.setCancelable(true);
                        dialog.setCanceledOnTouchOutside(false);

                        // When the launching intent carries a MORE_APP extra, the dialog is
                        // cancelled rather than shown, but its views are still filled in below.
                        if (getActivity().getIntent().getExtras() != null && getActivity().getIntent().getExtras().containsKey("MORE_APP")) {
                            dialog.cancel();
                        } else {
                            dialog.show();
                        }

                        ImageView iv_ads = (ImageView) dialog.findViewById(R.id.iv_ads);
                        ImageView iv_close = (ImageView) dialog.findViewById(R.id.iv_close);
                        TextView tv_app_name = (TextView) dialog.findViewById(R.id.tv_app_name);

                        tv_app_name.setText(row.getString("name"));
                        iv_close.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.cancel();
                            }
                        });
                        iv_ads.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {
                                    dialog.cancel();
                                    // The click closes the dialog and opens the row's link; if no
                                    // activity can handle it, the exception is ignored and nothing
                                    // else happens.
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Link)));
                                } catch (ActivityNotFoundException anfe) {

                                }
                            }
                        });
                        // Loads the advert image after the views are found, with a placeholder
                        // image if loading fails.
                        Picasso.with(getActivity()).load(row.getString("advert"))
                                .error(R.mipmap.ic_no_data_available)
                                .into(iv_ads);
                    }

                    // Cleared before the rebuild. If any row throws partway through, the list is
                    // left partly filled and setAdapter is not reached.
                    Share.productModelList.clear();
                    for (int index = 0; index < arr_app.length(); index++) {
                        JSONObject row = arr_app.getJSONObject(index);
                        // A row for this app's own package goes to currentProductModel instead of
                        // the list; if several rows match, the last one is kept.
                        if (!row.getString("package_name").equals(getActivity().getPackageName())) {

                            String name = "";
                            if (!row.getString("name").equals("")) {
                                name = row.getString("name");
                            }

                            ProductModel productModel = new ProductModel(name, row.getString("icon"), row.getString("link"),
                                    row.getString("api").replace(" ", "%20"), row.getString("app_id"), row.getString("package_name"),
                                    row.getString("short_description"), row.getString("title"));

                            Share.productModelList.add(productModel);
                        } else {

                            String name = "";
                            if (!row.getString("name").equals("")) {
                                name = row.getString("name");
                            }

                            Share.currentProductModel = new ProductModel(name, row.getString("icon"), row.getString("link"),
                                    row.getString("api").replace(" ", "%20"), row.getString("app_id"), row.getString("package_name"),
                                    row.getString("short_description"), row.getString("title"));

                            Log.e(TAG, "currentProductModel : " + Share.currentProductModel.toString());
                        }
                    }
                    // Attaches the adapter that was built over the shared list, now that the list
                    // has been refilled.
                    setAdapter();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}

/*
 * Shows one page of GIF entries from a web service in a two-column grid, with page arrows and a
 * typed page number for navigation and per-item actions to open details, open the host page,
 * toggle a favorite, save or share. Page state lives in static Share fields: Share.pageMoreHome is
 * the current page and Share.homeList is the list the adapter draws, so every fetch clears and
 * refills that list and then calls setAdapter. SubMenuRequest does the fetch, keeps at most six
 * entries and updates totalPageCount from the response. The two download tasks write a GIF to
 * Share.IMAGE_PATH behind a progress dialog, and the share task then passes the file to shareItem.
 * Save and share first need three runtime permissions, which are requested through
 * onRequestPermissionsResult.
 */
package com.valrero.gifchristmas.fragment;

import static android.Manifest.permission.READ_CONTACTS;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.InterstitialAd;
import com.valrero.gifchristmas.DetailsActivity;
import com.valrero.gifchristmas.R;
import com.valrero.gifchristmas.WebViewActivity;
import com.valrero.gifchristmas.adapter.BingSubGIFMenuAdapter;
import com.valrero.gifchristmas.database.DBAdapter;
import com.valrero.gifchristmas.recycleview.CustomRecyclerViewAdapter;
import com.valrero.gifchristmas.share.NetworkManager;
import com.valrero.gifchristmas.share.Share;
import com.valrero.gifchristmas.webservices.Webservice;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Serves as the click listener for the next and previous page arrows; grid item taps are handled
 * separately and routed by the id of the tapped child view.
 */
public class HomeMoreAppFragment extends Fragment implements View.OnClickListener {

    private static final String TAG = HomeMoreAppFragment.class.getSimpleName();
    public static final int progress_bar_type = 0;
    private RecyclerView recyclerViewMain;
    private CustomRecyclerViewAdapter adapter;
    private RecyclerView.LayoutManager mLayoutManager;
    private boolean is_load = true;
    /**
     * Holds every entry of the last fetched page; only its first six are copied into
     * Share.homeList for display.
     */
    private ArrayList<JSONObject> tempGifs = new ArrayList<>();
    private int size = 0;
    private ImageView iv_next, iv_previous, img_nodata;
    /**
     * Page count from the last response's cnt field; it starts at 1, so the next arrow and typed
     * pages above 1 are refused until a page has loaded.
     */
    private int totalPageCount = 1;
    private EditText et_page, et_totalpage;
    private InterstitialAd mInterstitialAd;
    /**
     * Shared by both download tasks; each onPreExecute replaces it, so progress and dismissal go
     * to the most recently created dialog.
     */
    private ProgressDialog pDialog;
    /**
     * Opened and closed around each favorite toggle rather than held open.
     */
    private DBAdapter db;

    /**
     * The arguments bundle is empty because page state is read from Share, not from the fragment's
     * arguments.
     */
    public static HomeMoreAppFragment newInstance() {
        Bundle args = new Bundle();
        HomeMoreAppFragment fragment = new HomeMoreAppFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates with a null root, so the layout's root params are not resolved against a
        // parent; the fragment manager attaches the returned view.
        View view = inflater.inflate(R.layout.fragment_home, null, false);
        // initView must run first, because initViewAction uses the adapter and recycler that it
        // creates.
        initView(view);
        initViewAction();
        return view;
    }

    @Override
    public void onDestroy() {
        // Clears both the page buffer and the static Share.homeList so the next instance starts
        // with an empty grid, then requests a collection and drops Glide's in-memory image cache.
        tempGifs.clear();
        adapter = null;
        recyclerViewMain.removeAllViews();
        recyclerViewMain = null;
        Share.homeList.clear();
        Runtime.getRuntime().gc();
        Glide.get(getActivity()).clearMemory();
        super.onDestroy();
    }

    private void initView(View view) {
        try {
            db = new DBAdapter(getActivity());
            img_nodata = (ImageView) view.findViewById(R.id.img_nodata);
            et_totalpage = (EditText) view.findViewById(R.id.et_totalpage);
            et_page = (EditText) view.findViewById(R.id.et_page);
            iv_next = (ImageView) view.findViewById(R.id.iv_next);
            iv_previous = (ImageView) view.findViewById(R.id.iv_previous);
            iv_next.setOnClickListener(this);
            iv_previous.setOnClickListener(this);
            et_page.setLongClickable(false);
            // Returning false from onCreateActionMode stops the selection toolbar from opening, so
            // together with the disabled long click the page field offers no copy or paste menu.
            et_page.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
                public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                    return false;
                }

                public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                    return false;
                }

                public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                    return false;
                }

                public void onDestroyActionMode(ActionMode mode) {
                }
            });
            recyclerViewMain = (RecyclerView) view.findViewById(R.id.my_recycler_view);
            // The static list is cleared before the adapter is built, so entries left by an
            // earlier instance are not drawn while the first page loads.
            Share.homeList.clear();
            Log.e(TAG, "Share.pageMoreHome = " + Share.pageMoreHome);
            // Creates the adapter bound to Share.homeList; it must exist before any SubMenuRequest
            // finishes, since that task refreshes it.
            setGridLayoutManager();
            // Offline, no request is made and the grid stays empty until a page arrow or page
            // entry starts a fetch.
            if (NetworkManager.isInternetConnected(getActivity())) {
                Share.homeList.clear();
                tempGifs.clear();
                new SubMenuRequest().execute();
            }
            et_page.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    boolean handled = false;
                    // Only the keyboard's Go action is handled; for any other action this returns
                    // false and the system applies its default.
                    if (actionId == EditorInfo.IME_ACTION_GO) {
                        try {
                            Share.hide_keyboard(getActivity(), v);
                            et_page.requestFocus();
                            // Refuses an empty field, zero or a page above totalPageCount and
                            // restores the current page: typing 9 with 4 pages while page 3 is
                            // shown resets the text to 03. A non-numeric entry makes parseInt
                            // throw, and the catch below absorbs it.
                            if (et_page.getText().length() == 0 || Integer.parseInt(et_page.getText().toString()) > totalPageCount || Integer.parseInt(et_page.getText().toString()) == 0) {
                                et_page.setText("" + String.format("%02d", Share.pageMoreHome));
                                Log.e("", "" + String.format("%02d", Share.pageMoreHome));
                                Toast.makeText(getActivity(), "Please enter value if less then total page.", Toast.LENGTH_SHORT).show();
                            } else {
                                int updateIndex = Integer.parseInt(et_page.getText().toString());
                                if (updateIndex > totalPageCount || updateIndex == 0) {
                                    Toast.makeText(getActivity(), "Please enter value if less then total page.", Toast.LENGTH_SHORT).show();
                                } else {
                                    if (NetworkManager.isInternetConnected(getActivity())) {
                                        // The page number is stored only when online, so an
                                        // offline attempt leaves the current page unchanged.
                                        Share.pageMoreHome = updateIndex;
                                        new SubMenuRequest().execute();
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The event counts as handled even when the entry was refused or failed to
                        // parse.
                        handled = true;
                    }
                    return handled;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initViewAction() {
        try {
            if (NetworkManager.isInternetConnected(getActivity())) {
                // A non-empty shared list means data is already present, so only the view is
                // redrawn; an empty one triggers a fetch of Share.pageMoreHome.
                if (Share.homeList.size() == 0)
                    new SubMenuRequest().execute();
                else {
                    getLayoutManagerRequest();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called after new data arrives; it hands off to setAdapter, which redraws the grid from
     * Share.homeList.
     */
    private void getLayoutManagerRequest() {
        setAdapter();
    }

    private void setGridLayoutManager() {
        try {
            mLayoutManager = new GridLayoutManager(getActivity(), 2);
            recyclerViewMain.setLayoutManager(mLayoutManager);
            // The adapter reads Share.homeList directly, so each page change reaches the screen by
            // clearing or filling that list and then calling notifyDataSetChanged. Each tap
            // arrives with the tapped child view and the adapter position, which indexes
            // Share.homeList.
            adapter = new BingSubGIFMenuAdapter(getActivity(), Share.homeList, new BingSubGIFMenuAdapter.OnItemClickListener() {
                public void onItemClick(View view, final int position) {
                    try {
                        if (view.getId() == R.id.simpleDraweeView) {
                            Log.e(TAG, "onclick");
                            // DetailsActivity is told which item to show only through this static
                            // position, so it must be set before the activity starts.
                            Share.selectSubMenuPosition = position;
                            Intent subMenuIntent = new Intent(getActivity(), DetailsActivity.class);
                            startActivity(subMenuIntent);
                            getActivity().overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
                        } else if (view.getId() == R.id.btn_website) {
                            try {
                                // An entry without hostPageUrl throws a JSONException here, and
                                // then nothing opens.
                                Share.webViewUrl = Share.homeList.get(position).getString("hostPageUrl");
                                Intent webViewIntent = new Intent(getActivity(), WebViewActivity.class);
                                startActivity(webViewIntent);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (view.getId() == R.id.btn_favorite) {
                            // A result of -1 means the entry is not stored; any other value is
                            // taken as the id of its row and deleted, so each tap flips both the
                            // heart icon and the stored state.
                            db.open();
                            int result = db.checkFavorite(Share.encodeString(Share.homeList.get(position).toString()));
                            Log.e(TAG, "result :-- " + result);
                            ImageView btn_favorite = (ImageView) view;
                            if (result != -1) {
                                btn_favorite.setImageResource(R.mipmap.ic_un_filled_heart_small);
                                db.deleteFavorite(result + "");
                            } else {
                                btn_favorite.setImageResource(R.mipmap.ic_filled_heart_small);
                                JSONObject row = Share.homeList.get(position);
                                // Stored under the BING label with the entry's plain JSON text.
                                db.insertFavorite("BING", row.toString());

                            }
                            db.close();
                        } else if (view.getId() == R.id.btn_save) {
                            if (checkPermission()) {
                                // The save folder is created if it is missing; mkdir does not
                                // create missing parent folders.
                                File imageFolder = new File(Share.IMAGE_PATH);
                                if (!imageFolder.exists())
                                    imageFolder.mkdir();
                                String ImageURL = Share.homeList.get(position).getString("contentUrl");
                                // The file name comes from the server's imageId, so isInsideFolder
                                // must accept the path before anything is written.
                                String filePath = Share.IMAGE_PATH + "/" + Share.homeList.get(position).getString("imageId") + ".gif";
                                File file = new File(filePath);
                                // An id that resolves outside the folder is only logged. An
                                // existing file is reported as already saved rather than
                                // downloaded again.
                                if (!isInsideFolder(imageFolder, file)) {
                                    Log.e(TAG, "Invalid image id");
                                } else if (!file.exists()) {
                                    if (NetworkManager.isInternetConnected(getActivity()))
                                        new DownloadFileFromURL().execute(ImageURL, filePath);
                                } else {
                                    Toast.makeText(getActivity(), "Already saved image.", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                // Without all three permissions the tap only requests them; the
                                // user has to tap again after granting.
                                requestPermission();
                            }
                        } else if (view.getId() == R.id.btn_share) {
                            if (checkPermission()) {
                                String ImageURL = Share.homeList.get(position).getString("contentUrl");
                                // Uses the same file name as save, so a GIF saved earlier is
                                // shared straight from storage, and a missing one is downloaded
                                // first and shared in the task's onPostExecute.
                                String filePath = Share.IMAGE_PATH + "/" + Share.homeList.get(position).getString("imageId") + ".gif";
                                File file = new File(filePath);
                                if (!isInsideFolder(new File(Share.IMAGE_PATH), file)) {
                                    Log.e(TAG, "Invalid image id");
                                } else if (file.exists()) {
                                    shareItem(new File(filePath));
                                } else {
                                    if (NetworkManager.isInternetConnected(getActivity()))
                                        new ShareDownloadFileFromURL().execute(ImageURL, filePath);
                                }

                            } else {
                                requestPermission();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
            recyclerViewMain.setAdapter(adapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resolves both paths with getCanonicalPath, which removes .. segments and follows symbolic
     * links, then compares prefixes. The trailing separator matters: for folder /a/b the base is
     * /a/b/, so /a/bc/x.gif fails while /a/b/x.gif passes, and an id of ../x resolves to /a/x.gif
     * and fails.
     */
    private static boolean isInsideFolder(File folder, File file) throws IOException {
        String base = folder.getCanonicalPath();
        if (!base.endsWith(File.separator))
            base = base + File.separator;
        return file.getCanonicalPath().startsWith(base);
    }

    /**
     * Called from onResume and after each fetch; any exception, such as a null adapter after setup
     * failed, is swallowed.
     */
    public void setAdapter() {
        try {
            adapter.notifyDataSetChanged();
            // Invalidate the current layout... UI will be refreshed
            recyclerViewMain.invalidate();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws from the static Share.homeList to pick up any change made to it while the
        // fragment was paused.
        setAdapter();
    }

    @Override
    public void onClick(View v) {
        try {
            if (v == iv_next) {
                Log.e(TAG, "iv_next   Share.pageMoreHome" + Share.pageMoreHome + " = " + totalPageCount + "1");
                // Next moves only while below totalPageCount and previous only while above 1,
                // which keeps the page within 1 to totalPageCount. The number changes before the
                // connectivity check, so an offline tap still moves it without fetching.
                if (Share.pageMoreHome < totalPageCount) {
                    Share.pageMoreHome++;
                    if (NetworkManager.isInternetConnected(getActivity())) {
                        new SubMenuRequest().execute();
                    }
                }
            } else if (v == iv_previous) {
                if (Share.pageMoreHome > 1) {
                    Log.e(TAG, "Share.pageMoreHome :->" + Share.pageMoreHome);

                    Share.pageMoreHome--;
                    Log.e(TAG, "Share.pageMoreHome : ----->" + Share.pageMoreHome);

                    if (NetworkManager.isInternetConnected(getActivity())) {
                        new SubMenuRequest().execute();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void shareItem(File file) {
        Log.e(TAG, "SHARE_LINK : " + Share.SHARE_LINK);
        // Does nothing for a null or missing file. The chooser gets the file URI as the stream,
        // the product name as the subject when one is selected, and Share.SHARE_LINK as the text.
        if (file != null)
            if (file.exists()) {
                try {
                    Intent i = new Intent(Intent.ACTION_SEND);
                    i.setType("image/*");
                    i.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
                    if (Share.selectedProductModel != null)
                        i.putExtra(Intent.EXTRA_SUBJECT, Share.selectedProductModel.getName());
                    i.putExtra(Intent.EXTRA_TEXT, Share.SHARE_LINK);
                    startActivity(Intent.createChooser(i, "Share Fashion Image"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
    }

    // Storage Permissions variables
    private static final int PERMISSION_REQUEST_CODE = 200;

    // check permission
    private boolean checkPermission() {
        // Storage read, storage write and contacts must all be granted; if any one is missing,
        // save and share request the whole set again.
        int result = ContextCompat.checkSelfPermission(getActivity().getApplicationContext(), READ_EXTERNAL_STORAGE);
        int result1 = ContextCompat.checkSelfPermission(getActivity().getApplicationContext(), WRITE_EXTERNAL_STORAGE);
        int result2 = ContextCompat.checkSelfPermission(getActivity().getApplicationContext(), READ_CONTACTS);
        return result == PackageManager.PERMISSION_GRANTED && result1 == PackageManager.PERMISSION_GRANTED && result2 == PackageManager.PERMISSION_GRANTED;
    }

    // request permission
    private void requestPermission() {
        // Uses the fragment's own requestPermissions, so the answer returns to
        // onRequestPermissionsResult below under PERMISSION_REQUEST_CODE.
        requestPermissions(new String[]{READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE, READ_CONTACTS}, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                if (grantResults.length > 0) {
                    // Results are read by position, in the order requestPermission asked for them:
                    // read storage, write storage, then contacts.
                    boolean readStorageAccepted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    boolean writeStorageAccepted = grantResults[1] == PackageManager.PERMISSION_GRANTED;
                    boolean contactsAccepted = grantResults[2] == PackageManager.PERMISSION_GRANTED;
                    if (!readStorageAccepted || !writeStorageAccepted || !contactsAccepted) {
                        // When any permission is denied and the system says a rationale for read
                        // storage is due, a dialog offers to ask again; after the user chooses not
                        // to be asked again, no dialog appears.
                        if (Build.VERSION.SDK_INT >= 23) {
                            if (shouldShowRequestPermissionRationale(READ_EXTERNAL_STORAGE)) {
                                showMessageOKCancel("You need to allow access to both the permissions", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        if (Build.VERSION.SDK_INT >= 23) {
                                            requestPermissions(new String[]{READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE, READ_CONTACTS}, PERMISSION_REQUEST_CODE);
                                        }
                                    }
                                });
                            }
                        }
                    }
                }


                break;
        }
    }

    /**
     * Cancel has no listener, so it only dismisses the dialog.
     */
    private void showMessageOKCancel(String message, DialogInterface.OnClickListener okListener) {
        new AlertDialog.Builder(getActivity())
                .setMessage(message)
                .setPositiveButton("OK", okListener)
                .setNegativeButton("Cancel", null)
                .create()
                .show();
    }

    /**
     * Downloads a GIF to a given path and then passes the file to shareItem. It expects two
     * arguments, the content URL and the target path, and keeps the target in the file field so
     * that onPostExecute can share it.
     */
    class ShareDownloadFileFromURL extends AsyncTask<String, String, String> {
        File file;
        String urlPath;
        String imagePath = "";

        /**
         * Before starting background thread Show Progress Bar Dialog
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                // Stored in the shared pDialog field so that onProgressUpdate and onPostExecute
                // can reach it.
                pDialog = new ProgressDialog(getActivity());
                pDialog.setMessage("Downloading file. Please wait...");
                pDialog.setIndeterminate(false);
                pDialog.setMax(100);
                pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                pDialog.setCancelable(true);
                pDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Downloading file in background thread
         */
        @Override
        protected String doInBackground(String... f_url) {
            int count;
            InputStream input = null;
            OutputStream output = null;
            try {
                URL url = new URL(f_url[0]);
                urlPath = url.getPath();
                file = new File(f_url[1]);
                urlPath = urlPath.substring(urlPath.lastIndexOf('/') + 1);
                Log.e(TAG, " file " + file.getAbsolutePath());
                // The download runs only when the target does not exist yet; otherwise the method
                // falls through and returns null.
                if (!file.exists()) {

                    // This connection only supplies the content length for the percentage; the
                    // bytes come from a separate stream opened by url.openStream.
                    URLConnection conection = url.openConnection();
                    conection.connect();
                    // getting file length
                    int lenghtOfFile = conection.getContentLength();
                    imagePath = file.getAbsolutePath();
                    if (!file.exists())
                        file.createNewFile();
                    // input stream to read file - with 8k buffer
                    input = new BufferedInputStream(url.openStream(), 8192);

                    // Output stream to write file
                    output = new FileOutputStream(file);

                    byte data[] = new byte[1024];

                    long total = 0;

                    // Reads up to 1024 bytes per pass and publishes the percentage of the declared
                    // length read so far; total is a long, so total * 100 cannot overflow an int.
                    // For example, 512 of 2048 bytes publishes 25.
                    while ((count = input.read(data)) != -1) {
                        total += count;
                        // publishing the progress....
                        // After this onProgressUpdate will be called
                        publishProgress("" + (int) ((total * 100) / lenghtOfFile));

                        // writing data to file
                        output.write(data, 0, count);
                    }

                    // flushing output
                    output.flush();

                    // closing streams
                    output.close();
                    input.close();
                    // the success toast is shown on the UI thread in onPostExecute
                    return f_url[1];
                }
            } catch (Exception e) {
                Log.e("Error: ", "" + e.getMessage());
                // a failed download leaves no file behind, so a later save or share downloads it again
                Share.closeStreams(input, output);
                new File(f_url[1]).delete();
            }

            // Null tells onPostExecute that the file was not written, and it then shows the
            // failure toast.
            return null;
        }

        /**
         * Updating progress bar
         */
        protected void onProgressUpdate(String... progress) {
            // setting progress percentage
            pDialog.setProgress(Integer.parseInt(progress[0]));
        }

        /**
         * After completing background task Dismiss the progress dialog
         */
        @Override
        protected void onPostExecute(String file_url) {
            try {
                // dismiss the dialog after the file was downloaded
                pDialog.cancel();
                if (file_url != null) {
                    Toast.makeText(getActivity(), "Download successfully.", Toast.LENGTH_SHORT).show();
                    // Shares the File kept by doInBackground, which points at the path just
                    // written.
                    shareItem(file);
                } else
                    Toast.makeText(getActivity(), "Download failed.", Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Does the same download as the share task but only saves: it writes to the target path,
     * creating the file if missing and replacing any content, and reports the outcome with a
     * toast.
     */
    class DownloadFileFromURL extends AsyncTask<String, String, String> {
        String urlPath;

        /**
         * Before starting background thread Show Progress Bar Dialog
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(getActivity());
            pDialog.setMessage("Downloading file. Please wait...");
            pDialog.setIndeterminate(false);
            pDialog.setMax(100);
            pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            pDialog.setCancelable(true);
            pDialog.show();
        }

        /**
         * Downloading file in background thread
         */
        @Override
        protected String doInBackground(String... f_url) {
            int count;
            InputStream input = null;
            OutputStream output = null;
            try {
                URL url = new URL(f_url[0]);
                urlPath = url.getPath();
                urlPath = urlPath.substring(urlPath.lastIndexOf('/') + 1);

                URLConnection conection = url.openConnection();
                conection.connect();
                // getting file length
                int lenghtOfFile = conection.getContentLength();

                File file = new File(f_url[1]);
                if (!file.exists())
                    file.createNewFile();
                // input stream to read file - with 8k buffer
                input = new BufferedInputStream(url.openStream(), 8192);

                // Output stream to write file
                output = new FileOutputStream(file);

                byte data[] = new byte[1024];

                long total = 0;

                // Uses the same progress arithmetic as the share task: the running total as a
                // long, divided by the content length.
                while ((count = input.read(data)) != -1) {
                    total += count;
                    // publishing the progress....
                    // After this onProgressUpdate will be called
                    publishProgress("" + (int) ((total * 100) / lenghtOfFile));

                    // writing data to file
                    output.write(data, 0, count);
                }

                // flushing output
                output.flush();

                // closing streams
                output.close();
                input.close();
                // the success toast is shown on the UI thread in onPostExecute
                return f_url[1];
            } catch (Exception e) {
                Log.e("Error: ", "" + e.getMessage());
                // a failed download leaves no file behind, so a later save or share downloads it again
                Share.closeStreams(input, output);
                new File(f_url[1]).delete();
            }

            // Reached only after a failure, so onPostExecute reports the download as failed.
            return null;
        }

        /**
         * Updating progress bar
         */
        protected void onProgressUpdate(String... progress) {
            // setting progress percentage
            pDialog.setProgress(Integer.parseInt(progress[0]));
        }

        /**
         * After completing background task Dismiss the progress dialog
         */
        @Override
        protected void onPostExecute(String file_url) {
            try {
                // dismiss the dialog after the file was downloaded
                pDialog.cancel();
                if (file_url != null)
                    Toast.makeText(getActivity(), "Download successfully.", Toast.LENGTH_SHORT).show();
                else
                    Toast.makeText(getActivity(), "Download failed.", Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Fetches the page in Share.pageMoreHome and, back on the UI thread, replaces the grid with up
     * to six entries and updates both page fields. It takes no arguments; the page number is read
     * when doInBackground runs.
     */
    private class SubMenuRequest extends AsyncTask<String, Void, Void> {
        String total;
        ProgressDialog pd;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The spinner cannot be cancelled, so the user cannot start another page change until
            // this response is handled.
            pd = ProgressDialog.show(getActivity(), "", "Loading...", true, false);
            pd.show();
            Share.homeList.clear();

        }


        @Override
        protected Void doInBackground(String... strings) {
            try {
                Log.e(TAG, "HOME_MENU : http://gifs.example/HomeProducts/public/api/gif_api_data/" + Share.More_App_Id + "/" + Share.pageMoreHome);
                // On failure total stays null, which onPostExecute treats as no response and only
                // logs.
                total = Webservice.GET("http://gifs.example/HomeProducts/public/api/gif_api_data/" + Share.More_App_Id + "/" + Share.pageMoreHome);
            } catch (Exception e) {
                pd.cancel();
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            pd.cancel();
            try {
                if (pd != null)
                    pd.cancel();
                if (total != null) {
                    final JSONObject data = new JSONObject(total);

                    // The response must be a JSON object with a data array and a cnt field; a
                    // missing or malformed key throws into the catch below, and the remaining
                    // updates are skipped.
                    JSONArray arr_gifs = data.getJSONArray("data");
                    tempGifs.clear();
                    Share.homeList.clear();
                    recyclerViewMain.removeAllViews();
                    for (int index = 0; index < arr_gifs.length(); index++) {
                        tempGifs.add(arr_gifs.getJSONObject(index));
                    }
                    // An empty data array shows the no-data image and hides the grid.
                    if (arr_gifs.length() == 0 && tempGifs.size() == 0) {
                        img_nodata.setVisibility(View.VISIBLE);
                        recyclerViewMain.setVisibility(View.GONE);
                    } else {
                        // At most six entries are shown: 10 returned entries give the first 6, and
                        // 4 give all 4.
                        int tindex = 6;
                        if (tempGifs.size() < 6)
                            tindex = tempGifs.size();
                        for (int index = 0; index < tindex; index++) {
                            Share.homeList.add(tempGifs.get(index));
                        }
                        size = 10;
                        Log.e(TAG, "arr_gifs.length()" + "    --> " + arr_gifs.length());
                        getLayoutManagerRequest();

                    }
                    // cnt becomes the limit used by the arrows and the page field. Both fields
                    // show numbers padded to two digits, so page 3 of 12 reads 03 and 12.
                    totalPageCount = Integer.parseInt(data.getString("cnt"));
                    et_totalpage.setText(("" + String.format("%02d", totalPageCount)));
                    et_page.setText(("" + String.format("%02d", Share.pageMoreHome)));
                    // Moves the cursor to the end of the page text.
                    et_page.setSelection(et_page.getText().length());
                    Log.e(TAG, "is_load : - " + is_load + "tempGifs.size : " + tempGifs.size());
                } else
                    Log.e(TAG, "Null Response");

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}

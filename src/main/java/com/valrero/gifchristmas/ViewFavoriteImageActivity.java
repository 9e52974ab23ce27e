package com.valrero.gifchristmas;

import com.valrero.gifchristmas.share.Share;

import org.json.JSONObject;

/**
 * Shows one favorite, the row of Share.favoriteList at Share.selectSubMenuPosition.
 */
public class ViewFavoriteImageActivity extends DetailsActivity {

    @Override
    protected JSONObject getRow() {
        return Share.favoriteList.get(Share.selectSubMenuPosition).getRow();
    }
}

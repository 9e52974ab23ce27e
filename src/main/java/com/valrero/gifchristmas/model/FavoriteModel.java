/*
 * Holds an id, a type and a JSON row together, with getters, setters and a toString that prints
 * all three.
 */
package com.valrero.gifchristmas.model;

import java.io.Serializable;

import org.json.JSONObject;

public class FavoriteModel implements Serializable {

    private static final String TAG = FavoriteModel.class.getSimpleName();

    private String id;
    private String type;
    private JSONObject row;

    /**
     * The row is stored by reference, so later changes to that JSONObject show through getRow and
     * toString.
     */
    public FavoriteModel(String id, String type, JSONObject row) {
        this.id = id;
        this.type = type;
        this.row = row;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public JSONObject getRow() {
        return row;
    }

    public void setRow(JSONObject row) {
        this.row = row;
    }

    @Override
    public String toString() {
        return "FavoriteModel{" +
                "id='" + id + '\'' +
                ", type='" + type + '\'' +
                ", row=" + row +
                '}';
    }
}

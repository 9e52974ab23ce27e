/*
 * An unchanging record of one ad entry's three strings, which SplashActivity parses from the
 * "data" array. It only has getters.
 */
package com.valrero.gifchristmas.model;

/**
 * One advertised app shown on the splash screen.
 */
public class AdModel {

    private String name;
    private String thumb_image;
    private String app_link;

    public AdModel(String name, String thumb_image, String app_link) {
        this.name = name;
        this.thumb_image = thumb_image;
        this.app_link = app_link;
    }

    public String getName() {
        return name;
    }

    public String getThumb_image() {
        return thumb_image;
    }

    public String getApp_link() {
        return app_link;
    }
}

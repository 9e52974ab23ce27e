/*
 * An app entry made of eight strings. It has no setters, so it does not change after construction.
 * It is Serializable, so it can be put in an Intent or Bundle. Only four fields have getters.
 */
package com.valrero.gifchristmas.model;

import java.io.Serializable;

/**
 * One app of the maker's "more apps" list.
 */
public class ProductModel implements Serializable {

    private String name;
    private String icon;
    private String link;
    private String api;
    private String app_id;
    private String package_name;
    private String short_description;
    private String title;

    public ProductModel(String name, String icon, String link, String api, String app_id, String package_name,
                        String short_description, String title) {
        this.name = name;
        this.icon = icon;
        this.link = link;
        this.api = api;
        this.app_id = app_id;
        this.package_name = package_name;
        this.short_description = short_description;
        this.title = title;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public String getApp_id() {
        return app_id;
    }

    public String getShort_description() {
        return short_description;
    }

    /**
     * icon and short_description are left out of this text, so they do not show in logs.
     */
    @Override
    public String toString() {
        return "ProductModel{" +
                "name='" + name + '\'' +
                ", link='" + link + '\'' +
                ", api='" + api + '\'' +
                ", app_id='" + app_id + '\'' +
                ", package_name='" + package_name + '\'' +
                ", title='" + title + '\'' +
                '}';
    }
}

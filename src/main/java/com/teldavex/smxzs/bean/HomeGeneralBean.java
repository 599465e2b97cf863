package com.teldavex.smxzs.bean;

/**
 * A feature of the home page's grid (assets/json/HomeGeneralList.json): id is the name of its
 * R.id, icon of its drawable, background of its colour.
 */
public class HomeGeneralBean {
    private String id;
    private String title;
    private String desc;
    private String icon;
    private String background;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }
}

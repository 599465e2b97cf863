/*
 * Mutable data holder with no logic of its own: one ToolBean is a titled group, and its items list
 * holds the tools shown under it. Getters return the stored references unchanged, so fields stay
 * null until their setters run, and a caller that edits the returned list edits the group itself.
 */
package com.teldavex.smxzs.bean;

import java.util.List;

/**
 * A group of the tool page (assets/json/ToolList.json).
 */
public class ToolBean {
    private String group;
    /**
     * Kept in the order given; nothing here checks for null entries or duplicate ids.
     */
    private List<ItemsDTO> items;

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public List<ItemsDTO> getItems() {
        return items;
    }

    public void setItems(List<ItemsDTO> items) {
        this.items = items;
    }

    /**
     * A tool: id is the name of its R.id, icon of its drawable, background of its colour.
     */
    public static class ItemsDTO {
        private String id;
        private String title;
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
}

/*
 * Holds two text strings, two RectF fields and a list of WordDTO entries, each WordDTO carrying a
 * text and two int arrays. Only WordDTO is Parcelable: writeToParcel writes text, centers and
 * polygons in that order, and the Parcel constructor reads them back in the same order. The outer
 * bean just stores and returns references through plain accessors.
 */
package com.teldavex.core.view.imageeditor;

import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;
import java.util.List;

public class MagicRectBean {
    private String oriText;
    private String showText;

    /**
     * The setters keep the given RectF instances, so a later change to a passed rectangle is seen
     * through the getters.
     */
    private RectF relativeOriImageBounds;
    private RectF relativeImageViewBounds;

    /**
     * The list reference is kept as given and stays null until setWords is called.
     */
    private List<WordDTO> Words;

    public String getOriText() {
        return oriText;
    }

    public void setOriText(String oriText) {
        this.oriText = oriText;
    }

    public String getShowText() {
        return showText;
    }

    public void setShowText(String showText) {
        this.showText = showText;
    }

    public RectF getRelativeImageViewBounds() {
        return relativeImageViewBounds;
    }

    public void setRelativeImageViewBounds(RectF relativeImageViewBounds) {
        this.relativeImageViewBounds = relativeImageViewBounds;
    }

    public RectF getRelativeOriImageBounds() {
        return relativeOriImageBounds;
    }

    public void setRelativeOriImageBounds(RectF relativeOriImageBounds) {
        this.relativeOriImageBounds = relativeOriImageBounds;
    }

    public List<WordDTO> getWords() {
        return Words;
    }

    public void setWords(List<WordDTO> words) {
        Words = words;
    }

    public static class WordDTO implements Parcelable {
        private String text;
        /**
         * Both arrays are stored and returned by reference; a null array survives parceling,
         * because createIntArray gives back null for what writeIntArray wrote as null.
         */
        private int[] centers;
        private int[] polygons;

        public WordDTO() {
        }

        /**
         * The read order must match writeToParcel exactly, or the values land in the wrong fields.
         */
        public WordDTO(Parcel in) {
            text = in.readString();
            centers = in.createIntArray();
            polygons = in.createIntArray();
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public int[] getCenters() {
            return centers;
        }

        public void setCenters(int[] centers) {
            this.centers = centers;
        }

        public int[] getPolygons() {
            return polygons;
        }

        public void setPolygons(int[] polygons) {
            this.polygons = polygons;
        }

        @Override
        public int describeContents() {
            // Zero because no file descriptors are written into the parcel.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(text);
            dest.writeIntArray(centers);
            dest.writeIntArray(polygons);
        }

        /**
         * Android uses CREATOR to rebuild WordDTO instances and arrays of them from a Parcel.
         */
        public static final Creator<WordDTO> CREATOR = new Creator<WordDTO>() {
            @Override
            public WordDTO createFromParcel(Parcel in) {
                return new WordDTO(in);
            }

            @Override
            public WordDTO[] newArray(int size) {
                return new WordDTO[size];
            }
        };

        @Override
        public String toString() {
            // Arrays.toString prints the array contents, or "null" for a null array.
            return "Word{" +
                    "text='" + text + '\'' +
                    ", centers=" + Arrays.toString(centers) +
                    ", polygons=" + Arrays.toString(polygons) +
                    '}';
        }
    }
}

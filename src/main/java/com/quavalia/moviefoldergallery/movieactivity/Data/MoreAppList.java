/*
 * Holds a JSON reply that Gson maps from upper-case keys: a message string and a list of entries,
 * each with an id, a name, a package name and an icon string.
 */
package com.quavalia.moviefoldergallery.movieactivity.Data;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class MoreAppList {

    public class DATum {

        @SerializedName("ID")
        public Integer id;
        @SerializedName("Name")
        public String name;
        @SerializedName("PackageName")
        public String packageName;
        @SerializedName("Icon")
        public String icon;
    }

    @SerializedName("MESSAGE")
    public String message;

    /**
     * Starts as an empty list, so a reply with no DATA key leaves an empty list here rather than
     * null.
     */
    @SerializedName("DATA")
    public List<DATum> data = new ArrayList<>();
}

/*
 * Gson model for a named, slugged group of avatars, where each avatar is an id and an image URL.
 */
package com.belbezo.apptv.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AvatarSection {
    public int id;
    public String name;
    public String slug;
    public List<Avatar> avatars;

    public static class Avatar {
        public int id;
        @SerializedName("image_url")
        public String imageUrl;
    }
}

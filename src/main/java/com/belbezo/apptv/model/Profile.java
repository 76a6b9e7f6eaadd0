/*
 * Gson-mapped user profile with avatar data in two places; getAvatarUrl chooses between the nested
 * avatar model and the flat avatar_url field.
 */
package com.belbezo.apptv.model;

import com.google.gson.annotations.SerializedName;

public class Profile {
    public int id;
    public String name;
    public String pin;
    public String username;
    @SerializedName("avatar_url")
    public String avatarUrl;
    @SerializedName("avatar_model")
    public AvatarModel avatarModel;
    @SerializedName("avatar_id")
    public Integer avatarId;
    @SerializedName("is_kids")
    public boolean isKids;
    @SerializedName("allow_adult")
    public boolean allowAdult;

    public String getAvatarUrl() {
        // The nested image_url wins only when it is non-null and non-empty; otherwise avatarUrl is
        // returned, and that may itself be null.
        if (avatarModel != null && avatarModel.imageUrl != null && !avatarModel.imageUrl.isEmpty()) {
            return avatarModel.imageUrl;
        }
        return avatarUrl;
    }

    public static class AvatarModel {
        public int id;
        public String image;
        @SerializedName("image_url")
        public String imageUrl;
    }
}

/*
 * Gson model for a comment with reaction counts, the viewer's reaction, author user and profile,
 * and nested replies. Replies are the same type, so a thread can nest to any depth, and each reply
 * carries its own counts and author.
 */
package com.belbezo.apptv.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Comment {
    public int id;
    public String body;
    @SerializedName("user_id")
    public int userId;
    @SerializedName("commentable_id")
    public int commentableId;
    @SerializedName("commentable_type")
    public String commentableType;
    @SerializedName("likes_count")
    public int likesCount;
    @SerializedName("dislikes_count")
    public int dislikesCount;
    @SerializedName("replies_count")
    public int repliesCount;
    /**
     * Boxed Integer so a JSON null or missing value stays null rather than becoming 0.
     */
    @SerializedName("parent_id")
    public Integer parentId;
    @SerializedName("is_pinned")
    public boolean isPinned;
    @SerializedName("display_name")
    public String displayName;
    @SerializedName("display_avatar")
    public String displayAvatar;
    @SerializedName("user_reaction")
    public String userReaction;
    /**
     * Kept as the raw JSON string; no date parsing happens here.
     */
    @SerializedName("created_at")
    public String createdAt;
    public CommentUser user;
    public CommentProfile profile;
    public List<Comment> replies;

    public static class CommentUser {
        public int id;
        public String name;
        public String email;
    }

    /**
     * The profile chains to a subscription and then a plan, whose name and color describe the
     * author's plan.
     */
    public static class CommentProfile {
        public int id;
        public String name;
        public String avatar;
        public CommentSubscription subscription;
    }

    public static class CommentSubscription {
        public int id;
        public CommentPlan plan;
    }

    public static class CommentPlan {
        public int id;
        public String name;
        public String color;
    }
}

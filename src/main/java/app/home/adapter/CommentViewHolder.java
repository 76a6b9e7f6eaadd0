/*
 * Holds a comment row's views as public, mutable fields and does no lookup of its own, so the
 * constructor only hands itemView to RecyclerView.ViewHolder.
 */
package app.home.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Fields stay null until CommentAdapter fills them after inflating item_comment.
 */
public final class CommentViewHolder extends RecyclerView.ViewHolder {

    public ImageView avatar;
    public TextView name;
    public TextView date;
    /**
     * pinnedBadge and the three thread fields are typed as plain View, so without a cast only
     * generic View properties such as visibility can be set on them.
     */
    public View pinnedBadge;
    public TextView body;
    public TextView likes;
    public TextView dislikes;
    public ImageView likeIcon;
    public ImageView dislikeIcon;
    public View threadLine;
    public View threadStub;
    public View threadContainer;

    public CommentViewHolder(View itemView) {
        super(itemView);
    }
}

/*
 * Shows comments in a RecyclerView as one flat list where each reply sits directly after its
 * parent. Callers build that order with flattenReplies and put it in items. Binding then looks at
 * the next item to decide how far a reply's thread line reaches, so the list must keep
 * parent-then-replies order. Each bind picks a display name and avatar from fallbacks, reformats
 * the date, colours a leading mention and sets the reply indentation.
 */
package app.home.adapter;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.belbezo.apptv.R;
import com.belbezo.apptv.model.Comment;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter de comentários exibidos em lista linear, com as respostas
 * recuadas logo abaixo do comentário-pai.
 */
public final class CommentAdapter extends RecyclerView.Adapter {

    /**
     * The list the adapter reads on every bind and count. The adapter sends no change
     * notifications, so callers must notify after they change it.
     */
    public final ArrayList<Comment> items = new ArrayList<>();

    /**
     * Achata a lista: cada comentário-pai seguido de suas respostas.
     */
    public static ArrayList<Comment> flattenReplies(List<Comment> comments) {
        // Expands only one level: a reply's own replies are not added. For example, roots [A with
        // replies B and C, D] become [A, B, C, D]. A null or empty replies list adds nothing.
        ArrayList<Comment> flat = new ArrayList<>();
        for (Comment root : comments) {
            flat.add(root);
            if (root.replies != null && !root.replies.isEmpty()) {
                flat.addAll(root.replies);
            }
        }
        return flat;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_comment, parent, false);

        // Every view is looked up once per holder here, so each bind only sets values on cached
        // references.
        CommentViewHolder vh = new CommentViewHolder(view);
        vh.avatar = view.findViewById(R.id.commentAvatar);
        vh.name = view.findViewById(R.id.commentName);
        vh.date = view.findViewById(R.id.commentDate);
        vh.pinnedBadge = view.findViewById(R.id.commentPinnedBadge);
        vh.body = view.findViewById(R.id.commentBody);
        vh.likes = view.findViewById(R.id.commentLikes);
        vh.dislikes = view.findViewById(R.id.commentDislikes);
        vh.likeIcon = view.findViewById(R.id.commentLikeIcon);
        vh.dislikeIcon = view.findViewById(R.id.commentDislikeIcon);
        vh.threadLine = view.findViewById(R.id.commentThreadLine);
        vh.threadStub = view.findViewById(R.id.commentThreadStub);
        vh.threadContainer = view.findViewById(R.id.commentThreadContainer);
        // The focus listener is attached once per holder, not on each bind.
        vh.threadContainer.setOnFocusChangeListener(new FocusStyleListener(0));
        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CommentViewHolder vh = (CommentViewHolder) holder;
        Comment comment = items.get(position);

        // Name order: a non-empty displayName, then profile.name, then user.name, then "Usuário".
        // An empty profile.name still wins, because only null is checked at that step.
        String displayName = (comment.displayName != null && !comment.displayName.isEmpty())
                ? comment.displayName
                : (comment.profile != null && comment.profile.name != null)
                ? comment.profile.name
                : (comment.user != null && comment.user.name != null)
                ? comment.user.name : "Usuário";
        // Avatar order: a non-empty displayAvatar, then profile.avatar, which may be null or
        // empty. Either case falls to the placeholder below.
        String avatar = (comment.displayAvatar != null && !comment.displayAvatar.isEmpty())
                ? comment.displayAvatar
                : (comment.profile != null) ? comment.profile.avatar : null;

        vh.name.setText(displayName);

        if (avatar != null && !avatar.isEmpty()) {
            RequestBuilder req = Glide.with(vh.itemView.getContext()).load(avatar).circleCrop();
            req = (RequestBuilder) req.placeholder(R.drawable.placeholder_avatar);
            req.into(vh.avatar);
        } else {
            // With no URL the placeholder is set explicitly, so a recycled holder does not keep
            // the previous comment's picture.
            vh.avatar.setImageResource(R.drawable.placeholder_avatar);
        }
        String dateStr = comment.createdAt != null ? comment.createdAt : "";
        if (!dateStr.isEmpty()) {
            // Keeps the part before 'T' and reorders a year-month-day value into day/month/year.
            // If there are fewer than three dash-separated parts, the index throws. The catch then
            // leaves the original string, because dateStr is only reassigned after the parts are
            // read.
            try {
                String[] iso = dateStr.split("T");
                String datePart = iso[0];
                String[] ymd = datePart.split("-");
                dateStr = ymd[2] + "/" + ymd[1] + "/" + ymd[0];
            } catch (Exception ignored) {
            }
        }
        vh.date.setText(dateStr);

        // ----- PINNED BADGE -----
        vh.pinnedBadge.setVisibility(comment.isPinned ? View.VISIBLE : View.GONE);

        // ----- BODY COM MENÇÃO -----
        String body = comment.body != null ? comment.body : "";
        CharSequence bodyText = body;
        // Colours the mention at the start of the body. If the word after the first space begins
        // with an uppercase letter and another space follows, two words are coloured. For example,
        // "@ab Cd ef" gives firstSpace 3 and secondSpace 6, and 'C' is uppercase, so characters 0
        // to 6 are coloured. A body with no space at all is coloured entirely.
        if (!body.isEmpty() && body.startsWith("@")) {
            SpannableString span = new SpannableString(body);
            int firstSpace = body.indexOf(" ");
            if (firstSpace == -1) firstSpace = body.length();

            // Verifica se tem segundo nome (começa com letra maiúscula após um espaço)
            int secondSpace = body.indexOf(" ", firstSpace + 1);
            int nameEnd = firstSpace;
            // indexOf returns -1 when there is no second space. In that case a capitalised second
            // word at the very end of the body is not included in the coloured range.
            if (secondSpace > 0 && firstSpace + 1 < body.length()
                    && Character.isUpperCase(body.charAt(firstSpace + 1))) {
                nameEnd = secondSpace;
            }

            span.setSpan(
                    new ForegroundColorSpan(Color.parseColor("#E0E0E0")),
                    0,
                    nameEnd,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            );
            bodyText = span;
        }
        vh.body.setText(bodyText);

        // Zero or negative counts show an empty label rather than "0".
        String likesText = comment.likesCount > 0 ? String.valueOf(comment.likesCount) : "";
        vh.likes.setText(likesText);

        String dislikesText = comment.dislikesCount > 0 ? String.valueOf(comment.dislikesCount) : "";
        vh.dislikes.setText(dislikesText);

        // 0x99FFFFFF is white with alpha 0x99, about 60% opacity. Both icons always get this dim
        // tint, whatever the comment's state.
        int dimColor = 0x99FFFFFF;
        vh.likeIcon.setColorFilter(dimColor);
        vh.dislikeIcon.setColorFilter(dimColor);

        // A null or non-positive parentId counts as a top-level comment.
        boolean isReply = comment.parentId != null && comment.parentId > 0;

        if (isReply) {
            // A reply is last in its run when it ends the list or the next item is top-level. This
            // test depends on the flattened order of items.
            boolean isLastChild = (position + 1 >= items.size())
                    || (items.get(position + 1).parentId == null || items.get(position + 1).parentId <= 0);

            vh.threadLine.setVisibility(View.VISIBLE);
            vh.threadStub.setVisibility(View.VISIBLE);

            ViewGroup.LayoutParams lineParams = vh.threadLine.getLayoutParams();
            // The last reply's line is cut to 33dp (66px at density 2), so it stops at this row.
            // Earlier replies use MATCH_PARENT so the line runs on into the next reply.
            if (isLastChild) {
                float density = vh.itemView.getContext().getResources().getDisplayMetrics().density;
                lineParams.height = (int) (33 * density);
            } else {
                lineParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            }
            vh.threadLine.setLayoutParams(lineParams);

            // Margem esquerda fixa para todas as replies
            ViewGroup.MarginLayoutParams containerParams =
                    (ViewGroup.MarginLayoutParams) vh.threadContainer.getLayoutParams();
            float density = vh.itemView.getContext().getResources().getDisplayMetrics().density;
            // All replies get the same 50dp indent (75px at density 1.5), whatever their depth.
            containerParams.leftMargin = (int) (50 * density);
            vh.threadContainer.setLayoutParams(containerParams);

        } else {
            // Top-level rows reset visibility and margin explicitly, because holders are recycled
            // from reply rows that changed them.
            vh.threadLine.setVisibility(View.GONE);
            vh.threadStub.setVisibility(View.GONE);

            ViewGroup.MarginLayoutParams containerParams =
                    (ViewGroup.MarginLayoutParams) vh.threadContainer.getLayoutParams();
            containerParams.leftMargin = 0;
            vh.threadContainer.setLayoutParams(containerParams);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}

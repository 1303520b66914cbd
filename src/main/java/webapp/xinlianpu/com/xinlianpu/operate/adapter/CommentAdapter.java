/*
 * Binds a list of comments into item_comment rows, showing the commenter's remark, the comment
 * text and a formatted creation time. A comment either carries one reply, which is shown in the
 * reply block with its own date, or has none, in which case a reply button is shown instead. Reply
 * and delete taps are not handled here. They are passed, with the item and its position, to the
 * listener given at construction. The adapter keeps the list reference it was given, so the caller
 * must notify it after changing that list.
 */
package webapp.xinlianpu.com.xinlianpu.operate.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.operate.entity.CommentData;
import webapp.xinlianpu.com.xinlianpu.utils.Utils;

public class CommentAdapter extends RecyclerView.Adapter<CommentAdapter.CommentHolder> {

    /**
     * Created once from the context so each onCreateViewHolder call reuses it.
     */
    private LayoutInflater inflater;
    private List<CommentData.CommentItem> comments;
    private Context context;
    /**
     * Receives all three row actions and is called without a null check, so a non-null listener is
     * required.
     */
    private CommentActionListenner listenner;

    public CommentAdapter(Context context, List<CommentData.CommentItem> comments, CommentActionListenner listenner) {
        this.context = context;
        this.comments = comments;
        this.listenner = listenner;

        inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public CommentHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = inflater.inflate(R.layout.item_comment, viewGroup, false);
        CommentHolder holder = new CommentHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final CommentHolder holder, final int position) {
        // The position indexes straight into the shared list, so the list must match the size last
        // reported through getItemCount.
        final CommentData.CommentItem commentItem = comments.get(position);
        holder.tvCommentUser.setText(Utils.checkNotNull(commentItem.getRemark()));
        holder.tvComment.setText(Utils.checkNotNull(commentItem.getCommentsContent()));
        // The raw creation time is formatted by Utils.getTimeFromMill and then passed through the
        // same checkNotNull guard used for the text fields.
        holder.tvCommentDate.setText(Utils.checkNotNull(Utils.getTimeFromMill(commentItem.getCreateTime())));

        CommentData.CommentItem.TbCourseActivityCommentReplyBean tbCourseActivityCommentReply =
                commentItem.getTbCourseActivityCommentReply();
        // Both branches set both views' visibility because holders are recycled; a row that once
        // showed a reply would otherwise keep the reply block when rebound to a comment without
        // one.
        if (tbCourseActivityCommentReply != null) {
            holder.tvReply.setVisibility(View.GONE);
            holder.linearReply.setVisibility(View.VISIBLE);

            holder.tvReplyContent.setText(Utils.checkNotNull(tbCourseActivityCommentReply.getReplyContent()));
            holder.tvReplyDate.setText(Utils.checkNotNull(
                    Utils.getTimeFromMill(tbCourseActivityCommentReply.getCreateTime())));
        } else {
            holder.linearReply.setVisibility(View.GONE);
            holder.tvReply.setVisibility(View.VISIBLE);
        }
        // Listeners are reattached on every bind so the captured item and position match the row's
        // current data; the delete-reply listener is set even when the reply block is hidden.
        holder.tvReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listenner.onReply(commentItem, position);
            }
        });
        holder.tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listenner.onDeleteComment(commentItem, position);
            }
        });
        holder.tvDeleteReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listenner.onDeleteReply(commentItem, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return comments.size();
    }

    /**
     * Each callback receives the bound item and the position the row had when it was last bound.
     */
    public interface CommentActionListenner {
        void onReply(CommentData.CommentItem commentItem, int position);
        void onDeleteComment(CommentData.CommentItem commentItem, int position);
        void onDeleteReply(CommentData.CommentItem commentItem, int position);
    }

    /**
     * Caches the views of one item_comment row, looked up once by id so that binding does no
     * searches.
     */
    public class CommentHolder extends RecyclerView.ViewHolder {
        public TextView tvCommentUser,tvComment,tvCommentDate,tvReply,tvDelete;
        public TextView tvReplyContent,tvReplyDate,tvDeleteReply;
        public LinearLayout linearReply;


        public CommentHolder(@NonNull View itemView) {
            super(itemView);
            tvCommentUser = itemView.findViewById(R.id.tvName);
            tvComment = itemView.findViewById(R.id.tvComment);
            tvCommentDate = itemView.findViewById(R.id.tvDate);
            tvReply = itemView.findViewById(R.id.tvReply);
            tvDelete = itemView.findViewById(R.id.tvDelete);

            linearReply = itemView.findViewById(R.id.linearReply);
            tvReplyContent = itemView.findViewById(R.id.tvReplyContent);
            tvReplyDate = itemView.findViewById(R.id.tvReplyDate);
            tvDeleteReply = itemView.findViewById(R.id.tvDeleteReply);

        }
    }
}

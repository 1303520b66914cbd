/*
 * Shows a list of voters as rows, each with a portrait, a name and a vote weight with a percent
 * sign. The constructor keeps the caller's list reference and builds an inflater from the context.
 * onCreateViewHolder inflates one row layout, and the holder looks up its views once.
 * onBindViewHolder then fills them from the entry at that position, and the row count is the
 * list's current size.
 */
package webapp.xinlianpu.com.xinlianpu.me.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.me.entity.DanVoteDetail;
import webapp.xinlianpu.com.xinlianpu.utils.ImageLoadUitls;
import webapp.xinlianpu.com.xinlianpu.widget.EaseImageView;

public class VoteMemberAdapter extends RecyclerView.Adapter<VoteMemberAdapter.VoteHolder> {


    private LayoutInflater inflater;
    private List<DanVoteDetail> users;
    private Context context;

    public VoteMemberAdapter(Context context, List<DanVoteDetail> users) {
        this.context = context;
        this.users = users;
        inflater = LayoutInflater.from(context);
    }


    @Override
    public VoteMemberAdapter.VoteHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View item = inflater.inflate(R.layout.layout_voter_item, viewGroup, false);
        return new VoteMemberAdapter.VoteHolder(item);
    }


    @Override
    public void onBindViewHolder(VoteMemberAdapter.VoteHolder voteHolder, int i) {
        final DanVoteDetail danVoteDetail = users.get(i);
        final String imgUrl=danVoteDetail.getPortraitUrl();
        // A null or empty portrait URL is passed on as an empty string, and the same failed-load
        // drawable is given for both drawable arguments of loadImage.
        ImageLoadUitls.loadImage(voteHolder.avatar, TextUtils.isEmpty(imgUrl) ? "" : imgUrl, R.drawable.icon_load_failed_def, R.drawable.icon_load_failed_def);
        voteHolder.textName.setText(danVoteDetail.getVoterName());
        // Whatever getVoteValue returns is joined with "%", so a value of 25 shows as "25%".
        voteHolder.textWight.setText(danVoteDetail.getVoteValue() + "%");

    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    /**
     * Caches the row's view lookups so binding does not search the layout again.
     */
    public class VoteHolder extends RecyclerView.ViewHolder{

        public EaseImageView avatar;
        public TextView textName;
        public TextView textWight;
        public View item;

        public VoteHolder(View item) {
            super(item);
            avatar = (EaseImageView) item.findViewById(R.id.avatar);
            textName = (TextView) item.findViewById(R.id.textName);
            // The textWight field is bound to the view with id textWeight.
            textWight = (TextView) item.findViewById(R.id.textWeight);
            this.item = item;
        }
    }
}

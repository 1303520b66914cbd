/*
 * Shows vote results per option, one row each with the option text, its percentage, its voter
 * count and a collapsible panel of that option's voters. Each Statistic supplies the option, the
 * value and the voter details. Binding rebuilds the panel's voter rows by inflating one voter
 * layout per DanVoteDetail. Tapping the arrow image shows or hides the panel and swaps the arrow
 * icon to match. The row count leaves out the last Statistic in the list.
 */
package webapp.xinlianpu.com.xinlianpu.me.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.me.entity.DanVoteDetail;
import webapp.xinlianpu.com.xinlianpu.me.entity.Statistic;
import webapp.xinlianpu.com.xinlianpu.utils.ImageLoadUitls;
import webapp.xinlianpu.com.xinlianpu.widget.EaseImageView;

public class VoteResultAdapter extends RecyclerView.Adapter<VoteResultAdapter.VoteHolder> {


    private LayoutInflater inflater;
    private List<Statistic> results;
    private Context context;

    public VoteResultAdapter(Context context, List<Statistic> result) {
        this.context = context;
        this.results = result;
        inflater = LayoutInflater.from(context);
    }


    @Override
    public VoteResultAdapter.VoteHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View item = inflater.inflate(R.layout.layout_vote_detailresuls_item, viewGroup, false);
        return new VoteResultAdapter.VoteHolder(item);
    }


    @Override
    public void onBindViewHolder(final VoteResultAdapter.VoteHolder voteHolder, int i) {
        final Statistic statistic = results.get(i);
        voteHolder.textResult.setText(statistic.getOption());
        // The details are cast to ArrayList, so getDanVoteDetails must return an ArrayList or
        // null; any other List type throws ClassCastException here.
        final ArrayList<DanVoteDetail> danVoteDetails = (ArrayList<DanVoteDetail>) statistic.getDanVoteDetails();
        if (danVoteDetails != null) {
            // For a value of 40 with 3 voters this gives "(40%)(3" followed by the unit string and
            // ")"; with null details the count part is left out.
            voteHolder.textInfo.setText("(" + statistic.getValue() + "%)(" + danVoteDetails.size() + context.getString(R.string.unit_vote) + ")");
        } else {
            voteHolder.textInfo.setText("(" + statistic.getValue() + "%)");
        }


        // A null or empty voter list hides the container and shows the no-vote label. Both
        // visibilities are set on every bind because holders are reused between rows.
        if (danVoteDetails == null || danVoteDetails.size() == 0) {
            voteHolder.linearContainer.setVisibility(View.GONE);
            voteHolder.textNoVote.setVisibility(View.VISIBLE);
        } else {
            voteHolder.linearContainer.setVisibility(View.VISIBLE);
            voteHolder.textNoVote.setVisibility(View.GONE);
            // Voter views from earlier binds are removed before this row's voters are added.
            voteHolder.linearContainer.removeAllViews();
            for (DanVoteDetail vote : danVoteDetails) {
                // Inflated without a parent, so the root's layout parameters from the XML are not
                // applied; the container gives the view default parameters when addView is called.
                View item = inflater.inflate(R.layout.layout_voter_item, null);
                EaseImageView imgIcon = (EaseImageView) item.findViewById(R.id.avatar);
                TextView textName = (TextView) item.findViewById(R.id.textName);
                TextView textWeight = (TextView) item.findViewById(R.id.textWeight);
                final String imgUrl=vote.getPortraitUrl();
                // As in the voter list, a missing portrait URL becomes an empty string and the
                // failed-load drawable is used for both drawable arguments.
                ImageLoadUitls.loadImage(imgIcon,TextUtils.isEmpty(imgUrl) ? "" : imgUrl,
                        R.drawable.icon_load_failed_def, R.drawable.icon_load_failed_def);
                textName.setText(vote.getVoterName());
                textWeight.setText(vote.getVoteValue() + "%");
                voteHolder.linearContainer.addView(item);
            }

        }
        // Each bind attaches a new listener in place of the old one. The listener stores no
        // expanded flag and reads the frame's visibility when clicked, so the open or closed state
        // belongs to the reused holder view, not to the Statistic.
        voteHolder.imgDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A visible panel collapses and shows the down arrow; a panel in any other state
                // opens and shows the up arrow.
                if (voteHolder.frameResult.getVisibility() == View.VISIBLE) {
                    voteHolder.frameResult.setVisibility(View.GONE);
                    voteHolder.imgDetail.setImageResource(R.drawable.icon_arrow_down);
                } else {
                    voteHolder.frameResult.setVisibility(View.VISIBLE);
                    voteHolder.imgDetail.setImageResource(R.drawable.icon_arrow_up);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // The last element is the not-voted group, which VoteResultActivity shows apart; an empty
        // list shows nothing.
        return Math.max(0, results.size() - 1);
    }

    /**
     * Caches the row's views, which are looked up once when the layout is inflated.
     */
    public class VoteHolder extends RecyclerView.ViewHolder {

        public TextView textResult;
        public TextView textInfo;
        public FrameLayout frameResult;
        public LinearLayout linearContainer;
        public TextView textNoVote;
        public ImageView imgDetail;
        public View item;

        public VoteHolder(View item) {
            super(item);
            // The textResult field is bound to the view with id textOption.
            textResult = (TextView) item.findViewById(R.id.textOption);
            textInfo = (TextView) item.findViewById(R.id.textInfo);
            frameResult = (FrameLayout) item.findViewById(R.id.frameResult);
            linearContainer = (LinearLayout) item.findViewById(R.id.linearContainer);
            textNoVote = (TextView) item.findViewById(R.id.textNoVote);
            imgDetail = (ImageView) item.findViewById(R.id.imgDetail);
            this.item = item;
        }
    }
}

/*
 * Lists vote options as rows with a checkbox and a description, and keeps each option's selected
 * flag in step with its checkbox. The selectale flag decides whether the checkboxes can be
 * changed. The singleChoice flag makes a newly checked box clear every other option and redraw the
 * list. Both flags are read while binding or clicking, so rows already on screen only pick up a
 * change to selectale after they are bound again. getSelectedOptions reads the chosen options back
 * out in list order.
 */
package webapp.xinlianpu.com.xinlianpu.me.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.me.entity.VoteOption;

public class VoteOptionAdapter extends RecyclerView.Adapter<VoteOptionAdapter.VoteHolder> {

    private LayoutInflater inflater;
    private List<VoteOption> options;
    private Context context;

    /**
     * Copied into each checkbox's enabled state on bind; when false the boxes still show the
     * model's state but cannot be toggled by the user.
     */
    private boolean selectale;

    public boolean isSelectale() {
        return selectale;
    }

    public void setSelectale(boolean selectale) {
        this.selectale = selectale;
    }

    /**
     * Read inside the checkbox listener at the time of the click, not when the row is bound.
     */
    private boolean singleChoice;

    public boolean isSingleChoice() {
        return singleChoice;
    }

    public void setSingleChoice(boolean singleChoice) {
        this.singleChoice = singleChoice;
    }

    public VoteOptionAdapter(Context context, List<VoteOption> options) {
        this.context = context;
        this.options = options;
        inflater = LayoutInflater.from(context);
    }



    /**
     * Only swaps the reference; no notify call is made here, so rows already shown keep their old
     * contents until the adapter is notified.
     */
    public void setOptions(List<VoteOption> options) {
        this.options = options;
    }


    @Override
    public VoteOptionAdapter.VoteHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View item = inflater.inflate(R.layout.layout_vote_item, viewGroup, false);
        return new VoteHolder(item);
    }


    @Override
    public void onBindViewHolder(VoteHolder voteHolder, int i) {
        final VoteOption option = options.get(i);
        if (selectale){
            voteHolder.checkBox.setEnabled(true);
        }else {
            voteHolder.checkBox.setEnabled(false);
        }

        // Checked state is restored from the model before the new listener is attached, so the old
        // listener on a recycled holder is detached first and does not see this change.
        voteHolder.checkBox.setOnCheckedChangeListener(null);
        if (option.isSelected()) {
            voteHolder.checkBox.setChecked(true);
        } else {
            voteHolder.checkBox.setChecked(false);
        }
        String voteOptionDesc = option.getVoteOptionDesc();
        voteHolder.textOption.setText(TextUtils.isEmpty(voteOptionDesc) ? "" : voteOptionDesc);
        // The listener captures the option bound last to this holder, so the flag it writes always
        // belongs to the row as currently shown.
        voteHolder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                option.setSelected(b);
                // Unchecking a box, or any change in multi-choice mode, only updates this option's
                // flag and causes no redraw.
                if (isSingleChoice() && b) {
                    // single choice: clear every other option, keep only this one
                    for (VoteOption voteOption : options) {
                        voteOption.setSelected(false);
                    }
                    // The loop above also cleared this option, so its flag is set back to true
                    // here.
                    option.setSelected(true);

                    // The full redraw lets the other visible checkboxes show their cleared state,
                    // and bind detaches their listeners before setChecked, so the redraw does not
                    // fire them again. For example, with A checked, checking B clears A and B,
                    // sets B, and redraws A as unchecked.
                    VoteOptionAdapter.this.notifyDataSetChanged();
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        return options.size();
    }

    /**
     * Builds a new list on each call; an empty result means no option is selected.
     */
    public List<VoteOption> getSelectedOptions() {
        List<VoteOption> selectedOptions = new ArrayList<>();
        for (VoteOption option : options) {
            if (option.isSelected())
                selectedOptions.add(option);
        }
        return selectedOptions;
    }

    public class VoteHolder extends RecyclerView.ViewHolder {
        public CheckBox checkBox;
        public TextView textOption;
        public View item;

        public VoteHolder(View item) {
            super(item);
            checkBox = (CheckBox) item.findViewById(R.id.checkbox);
            textOption = (TextView) item.findViewById(R.id.textOption);
            this.item = item;
        }
    }
}

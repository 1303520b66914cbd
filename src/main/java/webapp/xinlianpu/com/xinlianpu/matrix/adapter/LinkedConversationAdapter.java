/*
 * Shows meeting rooms in a RecyclerView with single-choice check boxes and filters them by name.
 * The rooms list is shared: the adapter draws from it, the filter is built on it, and
 * publishResults replaces its contents. copyConversationList holds the unfiltered snapshot that an
 * empty keyword restores. Callers renew that snapshot through resetOriginValues or
 * filterNotifyDatasetChanged after loading new rooms, and read the choice through getCheckedRoom.
 */
package webapp.xinlianpu.com.xinlianpu.matrix.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.matrix.entity.MeetRoom;
import webapp.xinlianpu.com.xinlianpu.utils.Utils;

public class LinkedConversationAdapter extends RecyclerView.Adapter<LinkedConversationAdapter.LinkedMeetHolder>{
    private Context context;
    private LayoutInflater inflater;
    /**
     * List shown by the adapter; the filter clears and refills this same object, so anyone holding
     * a reference to it sees the filtered contents.
     */
    private ArrayList<MeetRoom> rooms;
    private ArrayList<MeetRoom> checkedRooms;
    private MeetingFilter filter;

    /**
     * Set by publishResults just before it calls filterNotifyDatasetChanged, so that call redraws
     * without overwriting the snapshot with filtered rooms; it is false again once that call
     * returns.
     */
    private boolean notiyfyByFilter;
    /**
     * Format string filled with two arguments per row, the creator name and the formatted creation
     * time, to build the description line.
     */
    private String descStr;
    // 当前选中的position
    private int checked = -1;

    /**
     * Unfiltered snapshot of rooms, taken at construction and renewed by resetOriginValues or by a
     * non-filter call of filterNotifyDatasetChanged; performFiltering returns it for an empty
     * keyword.
     */
    private List<MeetRoom> copyConversationList;

    public LinkedConversationAdapter(Context context, ArrayList<MeetRoom> rooms) {
        this.context = context;
        this.rooms = rooms;
        this.checkedRooms = new ArrayList<>();
        copyConversationList = new ArrayList<>();
        // Copied rather than shared, so later filtering that clears rooms leaves the snapshot
        // intact.
        copyConversationList.addAll(this.rooms);
        inflater = LayoutInflater.from(context);
        descStr = context.getResources().getString(R.string.linkedmeet_desc);
    }

    @Override
    public LinkedMeetHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_linked_meet, parent, false);
        return new LinkedMeetHolder(view);
    }

    @Override
    public void onBindViewHolder(LinkedMeetHolder holder, final int selected) {
        final MeetRoom room = rooms.get(selected);
        holder.mTxtName.setText(room.getMeetingName());
        String time = Utils.getTimeFromMill(room.getMeetingCreateTime());
        holder.mTxtDesc.setText(String.format(descStr, room.getCreateUserName(), time));

        // Only the row whose position equals checked is ticked, and every other bound row is
        // unticked, which keeps a single choice across recycled views.
        if (selected == checked) {
            holder.mCheckbox.setChecked(true);
        } else {
            holder.mCheckbox.setChecked(false);
        }
        // The position captured here is the one at bind time; tapping the checked row clears the
        // choice to -1, tapping another moves it, and the full refresh redraws every box.
        holder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(checked == selected){
                    checked = -1;
                }else {
                    checked = selected;
                }

                notifyDataSetChanged();
            }
        });
    }

    /**
     * Returns null when nothing is checked. checked is a position in the current, possibly
     * filtered, rooms list; the filter moves it with the checked room, or clears it when the room
     * is filtered out.
     */
    public MeetRoom getCheckedRoom(){
        if (checked == -1) {
            return null;
        }
        return rooms.get(checked);
    }

    @Override
    public int getItemCount() {
        return rooms.size();
    }

    /**
     * Call after changing rooms outside the filter: it redraws and copies rooms into the snapshot.
     * When reached from publishResults the flag skips the copy, so the snapshot keeps the
     * unfiltered rooms, and the flag is then cleared for the next caller.
     */
    public void filterNotifyDatasetChanged() {
        notifyDataSetChanged();
        if (!notiyfyByFilter) {
            copyConversationList.clear();
            copyConversationList.addAll(rooms);
        }
        notiyfyByFilter = false;
    }

    /**
     * Created once on first use, over the rooms list object itself, so the filter starts from the
     * same list the adapter shows.
     */
    public Filter getFilter() {
        if (filter == null) {
            filter = new MeetingFilter(rooms);
        }
        return filter;
    }

    /**
     * 重置原始数据
     */
    public void resetOriginValues() {
        // Clears the old snapshot before copying, so rooms no longer in the list do not come back
        // on an empty keyword.
        copyConversationList.clear();
        copyConversationList.addAll(rooms);
    }

    private class MeetingFilter extends Filter {

        /**
         * Starts as the adapter's rooms list, so it shrinks whenever publishResults clears and
         * refills rooms.
         */
        List<MeetRoom> mOriginalValues;

        public MeetingFilter(List<MeetRoom> mOriginalValues) {
            this.mOriginalValues = mOriginalValues;
        }

        @Override
        protected FilterResults performFiltering(CharSequence keyword) {
            FilterResults results = new FilterResults();
            if (mOriginalValues == null) {
                mOriginalValues = new ArrayList<>();
            }
            // An empty keyword returns the snapshot itself, undoing any earlier narrowing.
            if (TextUtils.isEmpty(keyword) || keyword.length() == 0) {
                results.values = copyConversationList;
                results.count = copyConversationList.size();
            } else {
                // After a previous filter has shrunk rooms, and with it this list, the larger
                // snapshot is searched instead; e.g. 10 rooms in the snapshot and 3 shown means
                // the next keyword searches all 10. With equal sizes the current list is searched.
                if (copyConversationList.size() > mOriginalValues.size()) {
                    mOriginalValues = copyConversationList;
                }
                String prefixString = keyword.toString();
                final int count = mOriginalValues.size();
                final List<MeetRoom> newValues = new ArrayList<>();
                String valueText;

                // A room is kept when its name contains the keyword anywhere, e.g. keyword "sync"
                // keeps "Weekly sync"; rooms with an empty name are never kept, and the break
                // stops a room from being added twice by the word loop.
                for (int i = 0; i < count; i++) {
                    final MeetRoom value = mOriginalValues.get(i);
                    valueText = value.getMeetingName();

                    if (TextUtils.isEmpty(valueText)) {
                        continue;
                    }

                    if (valueText.startsWith(prefixString) || valueText.contains(prefixString)) {
                        newValues.add(value);
                    } else {
                        final String[] words = valueText.split(" ");
                        for (String word : words) {
                            if (word.startsWith(prefixString)
                                    || word.contains(prefixString)) {
                                newValues.add(value);
                                break;
                            }
                        }
                    }
                }
                results.values = newValues;
                results.count = newValues.size();
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
            // Read before rooms is cleared, because checked is a position that only has meaning in
            // the old list.
            MeetRoom checkedRoom = getCheckedRoom();
            rooms.clear();
            if (filterResults.values != null) {
                rooms.addAll((List<MeetRoom>) filterResults.values);
            }
            checked = rooms.indexOf(checkedRoom);
            // The flag is set only when there are results, and filterNotifyDatasetChanged clears
            // it again without taking the filtered rooms as the snapshot.
            if (filterResults.count > 0) {
                notiyfyByFilter = true;
                filterNotifyDatasetChanged();
            } else {
                // With no matches rooms stays empty and the list is only redrawn, leaving the
                // snapshot untouched.
                notifyDataSetChanged();
            }

        }
    }


    /**
     * Caches the row views once so binding does not look them up again.
     */
    public class LinkedMeetHolder extends RecyclerView.ViewHolder {
        private View item;
        private TextView mTxtName ;
        private TextView mTxtDesc;
        private CheckBox mCheckbox;

        public LinkedMeetHolder(View item) {
            super(item);
            this.item = item;
            mTxtName = item.findViewById(R.id.meetName);
            mTxtDesc = item.findViewById(R.id.meetDesc);
            mCheckbox = item.findViewById(R.id.checkbox);
        }
    }
}

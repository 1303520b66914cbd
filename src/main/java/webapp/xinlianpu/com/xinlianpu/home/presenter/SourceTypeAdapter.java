/*
 * Binds resource types to rows and handles both dragging and tapping. The list is the screen's
 * own, kept by reference. onItemMove reorders it in place, so the screen sees the new order
 * directly and through getTypes. A touch on the drag handle is reported through OnTouchListener,
 * and setIsDrag(true) is sent on every move step. What a tap opens depends on the from mode the
 * screen set.
 */
package webapp.xinlianpu.com.xinlianpu.home.presenter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.List;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.home.model.SourceType;
import webapp.xinlianpu.com.xinlianpu.home.ui.CoorperReleaseActivity;
import webapp.xinlianpu.com.xinlianpu.home.ui.HighQualityServiceTotalActivity;
import webapp.xinlianpu.com.xinlianpu.home.ui.SourceTypeListActivity;
import webapp.xinlianpu.com.xinlianpu.me.ui.CooperationActivity;
import webapp.xinlianpu.com.xinlianpu.utils.ImageLoadUitls;
import webapp.xinlianpu.com.xinlianpu.utils.Utils;
import webapp.xinlianpu.com.xinlianpu.widget.ItemTouchCallback;

/**
 * Rows of resource types. Touching a row's handle starts a drag (through the screen's
 * ItemTouchHelper); each drag step moves the type in the list and tells the screen the order
 * changed. A click on a row publishes under that type (ACTION_PUBLISH) or lists it (ACTION_VIEW);
 * the type id 999 stands for the enterprise services.
 */
public class SourceTypeAdapter extends RecyclerView.Adapter<SourceTypeAdapter.ViewHolder>
        implements ItemTouchCallback.ItemTouchAdapter {

    public interface OnTouchListener {
        void onTouchAction(View view);

        void setIsDrag(boolean isDrag);
    }

    /**
     * Compared with the int id turned into a string, so only an id of exactly 999 matches.
     */
    private static final String SERVICE_TYPE_ID = "999";

    private Activity activity;
    private List<SourceType> types;
    private OnTouchListener touchListenner;
    /**
     * Publishing is the default, so a screen that never calls setFrom gets publish behaviour.
     */
    private int from = SourceTypeListActivity.ACTION_PUBLISH;

    public SourceTypeAdapter(Activity activity, List<SourceType> types) {
        this.activity = activity;
        this.types = types;
    }

    public void setTouchListenner(OnTouchListener touchListenner) {
        this.touchListenner = touchListenner;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    public List<SourceType> getTypes() {
        return types;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_source_type, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final SourceType type = types.get(position);
        holder.tvName.setText(Utils.checkNotNull(type.getTypeName()));
        holder.tvDesc.setText(Utils.checkNotNull(type.getDescription()));
        ImageLoadUitls.loadHeaderImage(holder.ivLogo, type.getLogo());
        // Only ACTION_DOWN is reported, and the whole row view is passed on. Returning false
        // leaves the event unconsumed, so the handle's other touch handling still runs.
        holder.imgDrag.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN && touchListenner != null) {
                    touchListenner.onTouchAction(holder.itemView);
                }
                return false;
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTypeClick(type);
            }
        });
    }

    private void onTypeClick(SourceType type) {
        // For example, in ACTION_VIEW mode id 999 opens the service overview, while id 12 opens
        // CooperationActivity with "0", "12" and the type name.
        String id = String.valueOf(type.getId());
        String name = Utils.checkNotNull(type.getTypeName());
        if (from == SourceTypeListActivity.ACTION_VIEW) {
            if (SERVICE_TYPE_ID.equals(id)) {
                HighQualityServiceTotalActivity.open(activity, name, 999);
            } else {
                CooperationActivity.open(activity, "0", id, name);
            }
        } else {
            // Any mode other than ACTION_VIEW publishes. parseInt always succeeds here because the
            // string was made from an int.
            CoorperReleaseActivity.open(activity, name, Integer.parseInt(id));
        }
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // Negative positions are dropped, which covers RecyclerView.NO_POSITION (-1).
        if (fromPosition < 0 || toPosition < 0) {
            return;
        }
        // swap exchanges the two entries. For neighbouring rows, a swap is the same as moving one
        // row by one step.
        Collections.swap(types, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
        if (touchListenner != null) {
            touchListenner.setIsDrag(true);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so onBindViewHolder is never reached with it.
        return types == null ? 0 : types.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivLogo;
        TextView tvName;
        TextView tvDesc;
        ImageView imgDrag;

        ViewHolder(View itemView) {
            super(itemView);
            ivLogo = itemView.findViewById(R.id.iv_logo);
            tvName = itemView.findViewById(R.id.tv_name);
            tvDesc = itemView.findViewById(R.id.tvDesc);
            imgDrag = itemView.findViewById(R.id.imgDrag);
        }
    }
}

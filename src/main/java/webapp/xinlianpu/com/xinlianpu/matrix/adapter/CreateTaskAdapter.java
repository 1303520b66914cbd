/*
 * Shows a row of user avatars in a RecyclerView, and tapping one opens FriendInfoActivity for that
 * user's id. The adapter keeps its own list, refilled by setSelectList. Each avatar view is tagged
 * with the URL it was last asked to load.
 */
package webapp.xinlianpu.com.xinlianpu.matrix.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.contacts.ui.FriendInfoActivity;
import webapp.xinlianpu.com.xinlianpu.entity.friend.User;
import webapp.xinlianpu.com.xinlianpu.utils.ImageLoadUitls;

public class CreateTaskAdapter extends RecyclerView.Adapter<CreateTaskAdapter.MViewHolder> {
    private List<User> roomList = new ArrayList<>();
    private Context context;

    public CreateTaskAdapter(Context context) {
        this.context = context;
    }

    @Override
    public MViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.activity_create_task_item, viewGroup, false);
        MViewHolder mViewHolder = new MViewHolder(view);
        return mViewHolder;
    }

    @Override
    public void onBindViewHolder(MViewHolder mViewHolder, int i) {
        final User bean = roomList.get(i);
        // The tag under R.id.imageloader_uri holds the URL bound last time. When a recycled view
        // gets a different URL, the default image is set first, so the previous user's avatar does
        // not stay visible while the new one loads. On the first bind the tag is null, so no reset
        // happens.
        String oldUrl = (String) mViewHolder.image.getTag(R.id.imageloader_uri);
        String newUrl = bean.getPortraitUrl();
        if (oldUrl != null && !TextUtils.equals(newUrl, oldUrl)) {
            mViewHolder.image.setImageResource(R.drawable.img_default);
        }
        mViewHolder.image.setTag(R.id.imageloader_uri, newUrl);
        ImageLoadUitls.loadHeaderImage(mViewHolder.image, newUrl);

        mViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FriendInfoActivity.startActivity(context, bean.getId(), true, null);
            }
        });
    }

    @Override
    public int getItemCount() {
        return roomList.size();
    }

    /**
     * Copies the users into the adapter's own list, so later changes to selectList are not seen
     * here. No notify call is made, so the caller triggers the redraw.
     */
    public void setSelectList(List<User> selectList) {
        roomList.clear();
        roomList.addAll(selectList);
    }

    public class MViewHolder extends RecyclerView.ViewHolder {

        private ImageView image;

        public MViewHolder(View view) {
            super(view);
            image = (ImageView) view.findViewById(R.id.img_avatar);
        }

    }
}

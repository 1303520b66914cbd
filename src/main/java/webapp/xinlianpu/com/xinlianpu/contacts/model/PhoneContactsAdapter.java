/*
 * Feeds an indexable phone-contact list with two kinds of rows: index title rows that show the
 * index text, and contact rows that show a name, a company name and an avatar. The library
 * supplies each entity as an IndexableEntity, and content binding casts it to User. Every content
 * entity must therefore be a User, or a ClassCastException is thrown. The constructor builds one
 * LayoutInflater that both holder factories share, and it stores the given list.
 */
package webapp.xinlianpu.com.xinlianpu.contacts.model;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.indexablerv.IndexableAdapter;
import me.yokeyword.indexablerv.IndexableEntity;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.entity.friend.User;
import webapp.xinlianpu.com.xinlianpu.utils.ImageLoadUitls;
import webapp.xinlianpu.com.xinlianpu.widget.EaseImageView;

public class PhoneContactsAdapter extends IndexableAdapter<IndexableEntity> {
    private Context context;

    private LayoutInflater mInflater;
    private List<IndexableEntity> mList;

    public PhoneContactsAdapter(Context context, List<IndexableEntity> datas) {
        mInflater = LayoutInflater.from(context);
        // A null list is replaced by an empty one, so mList is never null.
        if (datas == null) {
            mList = new ArrayList<>();
        } else {
            mList = datas;
        }
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateTitleViewHolder(ViewGroup parent) {
        View view = mInflater.inflate(R.layout.item_index_contact, parent, false);
        return new IndexVH(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent) {
        // Contact rows use a different layout from index rows, and each factory returns the holder
        // type that its bind method casts to.
        View view = mInflater.inflate(R.layout.item_phone_contact, parent, false);
        return new ContentVH(view);
    }

    @Override
    public void onBindTitleViewHolder(RecyclerView.ViewHolder holder, String indexTitle) {
        IndexVH indexVH = (IndexVH) holder;
        indexVH.tv.setText(indexTitle);
    }

    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, final IndexableEntity entity) {
        ContentVH contentVH = (ContentVH) holder;
        // Throws ClassCastException if the entity is not a User.
        User User = (User) entity;
        contentVH.tvName.setText(User.getEmployeeName());
        // The view named tv_number is filled with the company name, not a phone number.
        contentVH.tv_number.setText(User.getCompanyName());
        String uri = (String) contentVH.img_avatar.getTag(R.id.imageloader_uri);
        String url = User.getPortraitUrl();
        // Same recycled-avatar rule as in the friend lists: the placeholder is shown only when the
        // view's last tagged URL differs from the new one.
        if (uri != null && !TextUtils.equals(url, uri)) {
            contentVH.img_avatar.setImageResource(R.drawable.img_default);
        }
        contentVH.img_avatar.setTag(R.id.imageloader_uri, url);
        ImageLoadUitls.loadHeaderImage(contentVH.img_avatar, url);
        contentVH.add_mobile_friend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    private class IndexVH extends RecyclerView.ViewHolder {
        TextView tv;

        public IndexVH(View itemView) {
            super(itemView);
            tv = (TextView) itemView.findViewById(R.id.tv_index);
        }
    }

    /**
     * Looks up each contact row's views once when the holder is created.
     */
    public static class ContentVH extends RecyclerView.ViewHolder {
        TextView tvName;
        EaseImageView img_avatar;
        TextView tv_number;
        TextView add_mobile_friend;
        View group_divider;

        public ContentVH(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.phone_contacts_name);
            tv_number = (TextView) itemView.findViewById(R.id.phone_contacts_number);
            add_mobile_friend=(TextView) itemView.findViewById(R.id.add_mobile_friend);
            img_avatar =(EaseImageView) itemView.findViewById(R.id.img_avatar);
            group_divider=itemView.findViewById(R.id.group_divider);
        }
    }
}

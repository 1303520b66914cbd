/*
 * Lists protocol signers grouped under company title rows, and each item's titleType picks both
 * its view type and its layout. Tapping a normal row toggles that user and then clears every other
 * normal row of the same company, so a tap leaves at most one checked signer in that company. The
 * checked state lives on the CompanyUser objects themselves. getSelectedUsers collects the checked
 * users, and a deferred notifyDataSetChanged redraws the list.
 */
package webapp.xinlianpu.com.xinlianpu.matrix.adapter;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.matrix.entity.CompanyUser;
import webapp.xinlianpu.com.xinlianpu.utils.ImageLoadUitls;
import webapp.xinlianpu.com.xinlianpu.widget.EaseImageView;

public class SignerAdapter extends RecyclerView.Adapter<SignerAdapter.SignerHolder> {

    public static int TYPE_TITLE = 1;
    public static int TYPE_NORMAL = 0;
    /**
     * Shared with the caller, not copied, so check toggles are written straight onto the caller's
     * objects.
     */
    private ArrayList<CompanyUser> signers;
    /**
     * Buffer returned by getSelectedUsers. Each call clears and refills the same list, so a list
     * kept from an earlier call changes too.
     */
    private ArrayList<CompanyUser> checkedUsers;
    private LayoutInflater inflater;
    private Context context;

    public SignerAdapter(Context context, ArrayList<CompanyUser> users) {
        this.context = context;
        signers = users;
        checkedUsers = new ArrayList<>();
        inflater = LayoutInflater.from(context);
    }

    @Override
    public SignerHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        View inflate = null;
        if (type == TYPE_NORMAL) {
            inflate = inflater.inflate(R.layout.item_protocol_signer, viewGroup, false);

        } else if (type == TYPE_TITLE) {
            inflate = inflater.inflate(R.layout.item_protocol_title_signer, viewGroup, false);
        }
        SignerHolder signerHolder = new SignerHolder(inflate);
        return signerHolder;
    }

    @Override
    public void onBindViewHolder(SignerHolder signerHolder, final int position) {
        final CompanyUser user = signers.get(position);
        if (user.getTitleType() == TYPE_TITLE) {
            // The gray separator is hidden for a title row at the very top of the list.
            if (position == 0) signerHolder.grayArea.setVisibility(View.GONE);
            signerHolder.singerName.setText(user.getUserName());
        } else if (user.getTitleType() == TYPE_NORMAL) {
            if (user.isChecked()) {
                signerHolder.checkBox.setChecked(true);

            } else {
                signerHolder.checkBox.setChecked(false);
            }
            //头像
            String tagPortrait = (String) signerHolder.avatar.getTag(R.id.imageloader_uri);
            String urlPortrait = user.getPortraitUrl();
            if (tagPortrait != null && !TextUtils.equals(urlPortrait, tagPortrait))
                signerHolder.avatar.setImageResource(R.drawable.img_default);
            signerHolder.avatar.setTag(R.id.imageloader_uri, urlPortrait);
            ImageLoadUitls.loadHeaderImage(signerHolder.avatar, urlPortrait);

            signerHolder.singerName.setText(user.getUserName());
            signerHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The new state is written before notifyCheckBoxStatus runs, because that
                    // method reads it back from user as the value to keep.
                    signers.get(position).setChecked(!user.isChecked());
                    notifyCheckBoxStatus(user);//通知公司已经确认,人选择/不选
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        return signers.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Title rows report 1 and normal rows 0, and onCreateViewHolder maps these to their
        // layouts.
        return signers.get(position).getTitleType();
    }

    //用户点击影响到所属公司的check
    private void notifyCheckBoxStatus(CompanyUser user) {
        // Example: company A has u1 checked and u2 unchecked. Tapping u2 sets u2 to true, and the
        // loop then sets u1 false and u2 back to true. Tapping u2 again leaves both false. The
        // company's title row is skipped.
        boolean clickedChecked = user.isChecked();
        for (CompanyUser thiz : signers) {
            if (thiz.getBelongCompany().equals(user.getBelongCompany())) {
                //公司负责的签约人
                if (thiz.getTitleType() == TYPE_NORMAL) {
                    thiz.setChecked(false);
                    if (thiz.getUserId().equals(user.getUserId())) {
                        //此用户是刚才点击的，保持其切换后的check状态
                        thiz.setChecked(clickedChecked);
                    }
                }
            }
        }
        specialUpdate();
    }

    public ArrayList<CompanyUser> getSelectedUsers() {
        checkedUsers.clear();
        for (CompanyUser thiz : signers) {
            if (thiz.isChecked()) {
                checkedUsers.add(thiz);
            }
        }
        return checkedUsers;
    }

    /**
     * 通过Handler延后刷新列表
     */
    private void specialUpdate() {
        // A Handler built with no looper argument binds to the calling thread's looper, so the
        // refresh runs after the current click callback returns rather than inside it.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                notifyDataSetChanged();
            }
        });
    }


    public class SignerHolder extends RecyclerView.ViewHolder {
        private View itemView;
        private View grayArea;
        private TextView singerName;
        private CheckBox checkBox;
        private EaseImageView avatar;

        public SignerHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            grayArea = itemView.findViewById(R.id.grayArea);
            singerName = itemView.findViewById(R.id.signerName);
            checkBox = itemView.findViewById(R.id.checkSigner);
            avatar = itemView.findViewById(R.id.signerAvatar);
        }
    }
}

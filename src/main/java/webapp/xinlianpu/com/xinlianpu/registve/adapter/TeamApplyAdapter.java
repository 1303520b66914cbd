/*
 * Lists join requests for teams, showing each applicant's portrait, name and the team asked for,
 * with buttons whose state follows the request's audit status. Accepting or rejecting calls
 * checkApply with the applicant, the resource, the current user's id from SPUtils and an operation
 * type of 1 or 2. A successful reply updates that row's status in the shared list and redraws it.
 * It also clears unread state on the newest system conversation recorded in
 * UserConstant.TEAMAPPLYID, popping that id once the clearing succeeds.
 */
package webapp.xinlianpu.com.xinlianpu.registve.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.contacts.UserConstant;
import webapp.xinlianpu.com.xinlianpu.http.HttpClient;
import webapp.xinlianpu.com.xinlianpu.http.MyObjSubscriber;
import webapp.xinlianpu.com.xinlianpu.http.entity.ResultObjBean;
import webapp.xinlianpu.com.xinlianpu.registve.model.TeamApplyBean;
import webapp.xinlianpu.com.xinlianpu.utils.ImageLoadUitls;
import webapp.xinlianpu.com.xinlianpu.utils.SPUtils;

public class TeamApplyAdapter extends RecyclerView.Adapter<TeamApplyAdapter.ViewHolder> {

    private List<TeamApplyBean.ListBean> list;
    private Context context;

    public TeamApplyAdapter(Context context, List<TeamApplyBean.ListBean> list) {
        this.list = list;
        this.context = context;
    }

    @Override
    public TeamApplyAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_team_apply, viewGroup, false);
        ViewHolder vh = new ViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(final TeamApplyAdapter.ViewHolder viewHolder, final int position) {
        final TeamApplyBean.ListBean bean = list.get(position);
        ImageLoadUitls.loadImage(viewHolder.apply_iv,bean.getPortraitAllUrl(),R.drawable.icon_load_failed_def,R.drawable.icon_load_failed_def);
        viewHolder.apply_info_tv.setText("申请加入" + bean.getResourceName());
        viewHolder.apply_name_tv.setText(bean.getName());
        // Status 0 shows both buttons, with refuse acting as a button; 1 and 2 hide accept and
        // turn refuse into a status label. Any other value matches no branch and leaves the
        // recycled holder's previous visibility and text in place.
        if (bean.getAuditStatus()==0){
            viewHolder.accept_tv.setVisibility(View.VISIBLE);
            viewHolder.refuse_tv.setVisibility(View.VISIBLE);
            viewHolder.refuse_tv.setText("驳回");
        }else if (bean.getAuditStatus()==1){
            viewHolder.accept_tv.setVisibility(View.GONE);
            viewHolder.refuse_tv.setVisibility(View.VISIBLE);
            viewHolder.refuse_tv.setText("已同意");
        }else if (bean.getAuditStatus()==2){
            viewHolder.accept_tv.setVisibility(View.GONE);
            viewHolder.refuse_tv.setVisibility(View.VISIBLE);
            viewHolder.refuse_tv.setText("已驳回");
        }

        viewHolder.refuse_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // After a decision the refuse view serves only as a label, so the request is sent
                // only while the status is still 0.
                if (bean.getAuditStatus()==0){
                    check(position,bean.getUserId(),bean.getResourceId(), SPUtils.share().getString("userId"),2,viewHolder.accept_tv,viewHolder.refuse_tv);
                }
            }
        });
        viewHolder.accept_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // There is no status check here because accept is visible only for status 0; a
                // GONE view receives no taps.
                check(position,bean.getUserId(),bean.getResourceId(), SPUtils.share().getString("userId"),1,viewHolder.accept_tv,viewHolder.refuse_tv);

            }
        });


    }

    /**
     * position is the index captured at bind time and is used directly on list when the reply
     * arrives, so the list must keep its order until then. An operationType of 1 records approval,
     * and any other value records rejection.
     */
    private void check(final int position, String userId, String resourceId, String operationUserId, final int operationType, final TextView accept_tv, final TextView refuse_tv) {
        // The request runs on the IO scheduler, and its result is delivered on the main thread,
        // where the views can be changed.
        HttpClient.Builder.getZgServer(false).checkApply(userId, resourceId, operationUserId, operationType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<String>() {
                    @Override
                    public void handleSuccess(ResultObjBean<String> bean) {
                        // Only a status of 0 in the reply changes anything; any other status
                        // leaves the row as it was.
                        if (bean.getStatus() == 0) {
                            // Clears the system conversation whose target is the last stored id,
                            // and removes that id only if clearing succeeds. With ids [a, b], the
                            // call targets b and leaves [a]; on error the id stays.
                            if (UserConstant.TEAMAPPLYID.size()>0){
                                RongIM.getInstance().clearMessagesUnreadStatus(Conversation.ConversationType.SYSTEM,
                                        UserConstant.TEAMAPPLYID.get(UserConstant.TEAMAPPLYID.size()-1), new RongIMClient.ResultCallback<Boolean>() {
                                            @Override
                                            public void onSuccess(Boolean aBoolean) {
                                                UserConstant.TEAMAPPLYID.remove(UserConstant.TEAMAPPLYID.size()-1);
                                            }
                                            @Override
                                            public void onError(RongIMClient.ErrorCode e) {
                                            }
                                        });
                            }

                            // Hides accept at once on the bound holder. The status set below then
                            // lets notifyDataSetChanged rebind the row with the matching refuse
                            // text.
                            accept_tv.setVisibility(View.GONE);
                            if (operationType == 1) {
                                list.get(position).setAuditStatus(1);
                            } else {
                                list.get(position).setAuditStatus(2);
                            }
                            notifyDataSetChanged();

                        }
                    }

                    @Override
                    public void handleFail(String msg) {
                        // Failure handling is left to MyObjSubscriber, and the row keeps its
                        // state.
                        super.handleFail(msg);
                    }
                });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView apply_iv;
        private TextView apply_name_tv;
        private TextView apply_info_tv;
        private TextView accept_tv;
        private TextView refuse_tv;

        public ViewHolder(View itemView) {
            super(itemView);
            apply_iv = (ImageView) itemView.findViewById(R.id.apply_iv);
            apply_name_tv = (TextView) itemView.findViewById(R.id.apply_name_tv);
            apply_info_tv = (TextView) itemView.findViewById(R.id.apply_info_tv);
            accept_tv = (TextView) itemView.findViewById(R.id.accept_tv);
            refuse_tv = (TextView) itemView.findViewById(R.id.refuse_tv);
        }
    }
}

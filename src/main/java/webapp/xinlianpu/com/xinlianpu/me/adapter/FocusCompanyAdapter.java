/*
 * Lists the organisations the user follows. Each row shows a logo, a name, an article count and an
 * optional verification badge. Tapping a row opens the news detail screen. Tapping the follow
 * button opens a confirm dialog, and confirming sends an unfollow request; on success the row is
 * removed from the list. The adapter shares its list with the caller, and the `dialog` field links
 * the dialog to the request callback. The context must be a `BaseActivity`, because it is cast to
 * `Activity` and to `BaseActivity`.
 */
package webapp.xinlianpu.com.xinlianpu.me.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.base.BaseActivity;
import webapp.xinlianpu.com.xinlianpu.home.ui.NewsDetailActivity;
import webapp.xinlianpu.com.xinlianpu.http.HttpClient;
import webapp.xinlianpu.com.xinlianpu.http.HttpUtils;
import webapp.xinlianpu.com.xinlianpu.http.MyObjSubscriber;
import webapp.xinlianpu.com.xinlianpu.http.entity.ResultObjBean;
import webapp.xinlianpu.com.xinlianpu.me.entity.FocusCompanyBean;
import webapp.xinlianpu.com.xinlianpu.utils.ImageLoadUitls;
import webapp.xinlianpu.com.xinlianpu.utils.PerfectClickListener;
import webapp.xinlianpu.com.xinlianpu.utils.SPUtils;
import webapp.xinlianpu.com.xinlianpu.utils.UIUtils;
import webapp.xinlianpu.com.xinlianpu.widget.dialog.CheckDialog;

public class FocusCompanyAdapter extends RecyclerView.Adapter<FocusCompanyAdapter.ViewHolder> {

    /**
     * This initial list is replaced by the constructor argument, so the adapter holds the caller's
     * own list and the removals in `unfollow` change it too.
     */
    private List<FocusCompanyBean> beans = new ArrayList<>();

    private Context context;

    /**
     * Holds the most recent confirm dialog; `showDialog` sets it and the unfollow success callback
     * dismisses it, so a newer dialog replaces the one that success will close.
     */
    private CheckDialog dialog;

    public FocusCompanyAdapter(List<FocusCompanyBean> beans, Context context) {
        this.beans = beans;
        this.context = context;
    }

    @Override
    public FocusCompanyAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Passing `parent` with `false` gives the row the parent's layout params without attaching
        // it, since the RecyclerView attaches rows itself.
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_focus_company,parent,false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(FocusCompanyAdapter.ViewHolder holder, int position) {
        // Declared final so the click listeners below can capture this row's bean.
        final FocusCompanyBean bean = beans.get(position);
        ImageLoadUitls.loadCycleImage(holder.eiv,bean.getUrl());
        holder.company_name_tv.setText(bean.getResourceName());
        holder.article_num_tv.setText("文章" + bean.getNewsCount());

        // Only the three listed types show a badge; any other type, including an empty or null
        // one, hides it.
        if (!TextUtils.isEmpty(bean.getResourceType())){
            switch (bean.getResourceType()){
                case "12":
                    holder.authentication_state.setVisibility(View.VISIBLE);
                    holder.authentication_state.setText("项目团队认证");
                    break;
                case "6":
                    holder.authentication_state.setVisibility(View.VISIBLE);
                    holder.authentication_state.setText("企业认证");
                    break;
                case "9":
                    holder.authentication_state.setVisibility(View.VISIBLE);
                    holder.authentication_state.setText("政府事业单位认证");
                    break;
                default:
                    holder.authentication_state.setVisibility(View.INVISIBLE);
                    break;
            }
        } else {
            holder.authentication_state.setVisibility(View.INVISIBLE);
        }

        //跳转
        holder.itemView.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                // The context is cast to `Activity`, so an adapter built with a non-Activity
                // context throws `ClassCastException` on tap.
                NewsDetailActivity.start((Activity) context,bean.getResourceId(),bean.getResourceName());
            }
        });

        // 取消关注
        holder.follow_tv.setBackground(UIUtils.getRoundRectDrawable(context,18,R.color.red_8C0834,false,1));
        holder.follow_tv.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                // Hands the bound position to the dialog so a confirmed unfollow knows which list
                // entry to remove.
                showDialog(bean.getResourceId(),position);
            }
        });
    }

    /**
     * A new `CheckDialog` is built on each tap. Cancel only dismisses it. Confirm starts
     * `unfollow` but leaves the dialog open, so on a failed request the dialog stays visible and
     * the user can retry.
     */
    private void showDialog(String resourceId, int position) {
        dialog = new CheckDialog(context, true);
        dialog.setMessageText("确定要取消关注吗？", "", context.getString(R.string.confirm), context.getString(R.string.cancel));
        dialog.setCancelOnclickListener(new CheckDialog.onCancelOnclickListener() {
            @Override
            public void onCancelClick() {
                dialog.dismiss();
            }
        });
        dialog.setYesOnclickListener(new CheckDialog.onYesOnclickListener() {
            @Override
            public void onYesClick() {
                // The dialog is not dismissed here; `unfollow`'s success callback closes it once
                // the server call succeeds.
                unfollow(resourceId,position);
            }
        });
        dialog.show();
    }

    /**
     * Shows progress, then sends the resource id and the stored `userId` to the delete endpoint.
     * The request runs on the io scheduler and results are delivered on the main thread. Success
     * hides progress, removes the entry, refreshes the list and closes the dialog. Failure passes
     * the message to the base subscriber first and then hides progress.
     */
    private void unfollow(String resourceId, int position) {
        ((BaseActivity)context).showProgress();
        HttpClient.Builder.getZgServer(false).unFocusCompany(HttpUtils.API_HOME+ "/editor/resource/favorite/del",
                resourceId, SPUtils.share().getString("userId"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<String>() {
                    @Override
                    public void handleSuccess(ResultObjBean<String> result) {
                        ((BaseActivity)context).dismissProgress();
                        // The entry must leave the shared list before `notifyItemRemoved`, so the
                        // adapter's count already matches what the RecyclerView is told.
                        beans.remove(position);
                        notifyItemRemoved(position);
                        // A full rebind follows, so later rows re-register their listeners with
                        // their new positions. For example, after removing position 2, the row
                        // that was at 3 now binds with position 2.
                        notifyDataSetChanged();
                        // Closed only on success; the failure path leaves the dialog open.
                        dialog.dismiss();
                    }

                    @Override
                    public void handleFail(String message) {
                        // Lets the base subscriber handle the message before progress is hidden.
                        super.handleFail(message);
                        ((BaseActivity)context).dismissProgress();
                    }
                });
    }

    private void showConfirmDialog(String resourceId,int position){
        String[] items = {context.getString(R.string.matrix_unfollow)};
        AlertDialog dialog = new AlertDialog.Builder(context).setIcon(R.mipmap.ic_launcher)//设置标题的图片
                .setItems(items, new DialogInterface.OnClickListener() {//设置列表的显示，需要绑定事件
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0){
                            // 取消关注接口
                            ((BaseActivity)context).showProgress();
                            HttpClient.Builder.getZgServer(false).unFocusCompany(HttpUtils.API_HOME+"/editor/resource/favorite/del",
                                    resourceId, SPUtils.share().getString("userId"))
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new MyObjSubscriber<String>() {
                                        @Override
                                        public void handleSuccess(ResultObjBean<String> result) {
                                            ((BaseActivity)context).dismissProgress();
                                            beans.remove(position);
                                            notifyItemRemoved(position);
                                            notifyDataSetChanged();
                                        }

                                        @Override
                                        public void handleFail(String message) {
                                            super.handleFail(message);
                                            ((BaseActivity)context).dismissProgress();
                                        }
                                    });
                        }
                    }
                }).create();
        dialog.show();
    }

    @Override
    public int getItemCount() {
        return beans.size();
    }

    /**
     * Looks up the row's views once per inflated item, so binding only sets their content.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{

        private ImageView eiv;
        private TextView company_name_tv;
        private TextView article_num_tv;
        private TextView follow_tv;
        private TextView authentication_state;

        public ViewHolder(View itemView) {
            super(itemView);
            eiv = (ImageView) itemView.findViewById(R.id.eiv);
            company_name_tv = (TextView) itemView.findViewById(R.id.company_name_tv);
            article_num_tv = (TextView) itemView.findViewById(R.id.article_num_tv);
            authentication_state = (TextView) itemView.findViewById(R.id.authentication_state);
            follow_tv = (TextView) itemView.findViewById(R.id.follow_tv);
        }
    }
}

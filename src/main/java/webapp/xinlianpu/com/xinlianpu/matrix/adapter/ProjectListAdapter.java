/*
 * Binds project rows showing company, name, code, manager, status, type, an unread-folder marker
 * and a follow star, and routes taps by the adapter's type mode: "0" opens the task screen and
 * enables a long-press menu, "1" opens the project detail screen. The follow star, the pin action
 * and the archive action each call the server through HttpClient on an io thread and handle the
 * result on the main thread. Follow results are written back into the shared item list and onto
 * the row's icon. Pin and archive results are only announced as BusEvent 54 on EventBus, so any
 * reload depends on its subscribers.
 */
package webapp.xinlianpu.com.xinlianpu.matrix.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.aop.eventbus.BusEvent;
import webapp.xinlianpu.com.xinlianpu.http.HttpClient;
import webapp.xinlianpu.com.xinlianpu.http.MyObjSubscriber;
import webapp.xinlianpu.com.xinlianpu.http.entity.ResultObjBean;
import webapp.xinlianpu.com.xinlianpu.matrix.entity.ProjectListBean;
import webapp.xinlianpu.com.xinlianpu.matrix.ui.MatrixTaskActivity;
import webapp.xinlianpu.com.xinlianpu.matrix.ui.ProjectDetailActivity;
import webapp.xinlianpu.com.xinlianpu.utils.SPUtils;
import webapp.xinlianpu.com.xinlianpu.utils.ToastUtils;

public class ProjectListAdapter extends RecyclerView.Adapter<ProjectListAdapter.ProjectListViewHolder> {
    private Context context;
    /**
     * Replaced by the caller's list in the constructor, so the adapter and the caller share one
     * list, and setWatcher changes made after a follow are visible to both.
     */
    private List<ProjectListBean.TaskProjectListBean.ListBean> listBeans = new ArrayList<>();
    /**
     * Gets one entry per bind: 0 when the bound project is followed, 1 when not. clearTypeList
     * empties it.
     */
    private List<Integer> operationTypeList = new ArrayList<>();
    /**
     * Mode that decides what a tap and a long press do, "0" by default. With any value other than
     * "0" or "1", a tap does nothing.
     */
    private String type = "0";
    /**
     * Rebuilt on every showDialog call, so it holds only the builder of the most recent dialog.
     */
    private AlertDialog.Builder builder;

    public ProjectListAdapter(Context context, List<ProjectListBean.TaskProjectListBean.ListBean> list) {
        this.context = context;
        this.listBeans = list;
    }

    public void clearTypeList() {
        operationTypeList.clear();
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public ProjectListAdapter.ProjectListViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_project_list, viewGroup, false);
        return new ProjectListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ProjectListAdapter.ProjectListViewHolder projectListViewHolder, final int position) {
        final ProjectListBean.TaskProjectListBean.ListBean listBean = listBeans.get(position);
        if (listBean != null) {
            // A folderIsRead value of 2 shows the marker. Any other value hides it, which also
            // clears a marker left over on a recycled row.
            if (listBean.getFolderIsRead() == 2) {
                projectListViewHolder.folderIsRead_iv.setVisibility(View.VISIBLE);
            } else {
                projectListViewHolder.folderIsRead_iv.setVisibility(View.GONE);
            }
            projectListViewHolder.project_company_name_tv.setText(listBean.getResourceNameCn());

            projectListViewHolder.project_name_tv.setText(listBean.getProjecName());
            projectListViewHolder.project_code_tv.setText(listBean.getProjecCode());
            projectListViewHolder.project_manager_name_tv.setText(context.getString(R.string.manager_d) + ": "
                    + listBean.getResponsiblePersonName());


            // Any watcher count above zero counts as followed. For example, watcher 3 shows the
            // filled star and records 0 in the tracked list.
            if (listBean.getWatcher() > 0) {
                operationTypeList.add(0);
                //已经关注
                projectListViewHolder.project_attention_icon.setImageResource(R.drawable.icon_media_star);
            } else {
                operationTypeList.add(1);
                //未关注
                projectListViewHolder.project_attention_icon.setImageResource(R.drawable.icon_collect_false);
            }
            String status = "";
            // An empty or null status is read as "1", meaning processing. A status outside 1 to 3
            // matches no case, so the text already on the holder stays.
            if (TextUtils.isEmpty(listBean.getProjectStatus())) {
                status = "1";
            } else {
                status = listBean.getProjectStatus();
            }
            switch (status) {
                case "1":
                    projectListViewHolder.project_state_tv.setText(R.string.task_state_processing);
                    break;
                case "2":
                    projectListViewHolder.project_state_tv.setText(R.string.task_state_finished);
                    break;
                case "3":
                    projectListViewHolder.project_state_tv.setText(R.string.task_state_stop);
                    break;
            }
            String projectType = listBean.getProjectType();
            // An empty or null type falls back to "1", the manage matrix label. A type such as "3"
            // matches no branch, so the previous text stays.
            if (TextUtils.isEmpty(projectType)) projectType = "1";
            if (projectType.equals("1")) {
                projectListViewHolder.project_type_tv.setText(R.string.manage_matrix);
            } else if (listBean.getProjectType().equals("2")) {
                projectListViewHolder.project_type_tv.setText(R.string.equity_investment);
            } else if (listBean.getProjectType().equals("4")) {
                projectListViewHolder.project_type_tv.setText(R.string.communication_matrix);
            } else if (listBean.getProjectType().equals("5")) {
                projectListViewHolder.project_type_tv.setText(R.string.project_matrix);
            }
            projectListViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The adapter field is read when the tap happens, not when the row is bound,
                    // so a setType call after binding changes what the next tap does.
                    if (type.equals("0")) {
                        Intent intent = new Intent(context, MatrixTaskActivity.class);
                        // The task screen gets the project's id, role type, name, manager and
                        // archive flag, while the detail screen below gets only the id and the
                        // mode under "from".
                        intent.putExtra("projectId", listBean.getProjectId());
                        intent.putExtra("projectRoleType", listBean.getRoleType());
                        intent.putExtra("projectName", listBean.getProjecName());
                        intent.putExtra("responsiblePersonName", listBean.getResponsiblePersonName());
                        intent.putExtra("isArchive", listBean.getIsArchive());
                        context.startActivity(intent);
                    } else if (type.equals("1")) {
                        Intent intent = new Intent(context, ProjectDetailActivity.class);
                        intent.putExtra("projectId", listBean.getProjectId());
                        intent.putExtra("from", type);
                        context.startActivity(intent);
                    }
                }
            });
            projectListViewHolder.linearCollect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only role types 1 and 11 may change the follow state, and the int role is
                    // turned into a string before the match. For example, roleType 11 becomes "11"
                    // and passes, while roleType 15 shows the no-access toast.
                    String[] allowRoleTypes = new String[]{"1", "11"};
                    if (Arrays.asList(allowRoleTypes).contains(String.valueOf(listBean.getRoleType()))) {
                        // This local type shadows the adapter's type field inside this block: 1
                        // follows, 0 stops following; "21" is the role of a project's focuser.
                        int type = listBean.getWatcher() > 0 ? 0 : 1;
                        followOperation(listBean.getProjectId(), null, null, type, "21", projectListViewHolder.project_attention_icon, position);
                    } else {
                        ToastUtils.showShort(R.string.no_access);
                    }
                }
            });
            projectListViewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // The mode is read when the press happens, and only mode "0" offers the menu.
                    if (type.equals("0")) {
                        showDialog(listBean);
                        return true;
                    }
                    // Returning false lets other long-click handling continue when no dialog is
                    // shown.
                    return false;
                }
            });

        }
    }

    private void showDialog(final ProjectListBean.TaskProjectListBean.ListBean listBean) {
        // Labels are chosen from the bean. The first item reads to-top when topId is empty and
        // untop otherwise. The second reads archive when isArchive is empty or "0" and restore
        // otherwise.
        String[] listLong = {TextUtils.isEmpty(listBean.getTopId())
                ? context.getString(R.string.to_top) : context.getString(R.string.untop),
                TextUtils.isEmpty(listBean.getIsArchive()) || listBean.getIsArchive().equals("0") ? context.getString(R.string.matrix_file) : context.getString(R.string.matrix_restore),
                context.getString(R.string.matrix_see_detail)};
        // Same as the long menu without the archive entry, so the detail item sits at index 1 here
        // instead of 2.
        String[] listSimple = {TextUtils.isEmpty(listBean.getTopId())
                ? context.getString(R.string.to_top) : context.getString(R.string.untop),
                context.getString(R.string.matrix_see_detail)};
        // Roles 11 and 15 get the three-item menu with archive, and every other role gets the
        // two-item menu. The which indices in each listener follow the order of that listener's
        // own array.
        if (listBean.getRoleType() == 11 || listBean.getRoleType() == 15) {

            builder = new AlertDialog.Builder(context).setIcon(R.mipmap.ic_launcher).setItems(listLong, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    switch (which) {
                        case 0:
                            topOperation(listBean);
                            break;
                        case 1:
                            projectFile(listBean);
                            break;
                        case 2:
                            Intent intent = new Intent(context, ProjectDetailActivity.class);
                            intent.putExtra("projectId", listBean.getProjectId());
                            context.startActivity(intent);
                            break;
                    }
                }
            });

        } else {
            builder = new AlertDialog.Builder(context).setIcon(R.mipmap.ic_launcher).setItems(listSimple, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    switch (which) {
                        case 0:
                            topOperation(listBean);
                            break;
                        case 1:
                            Intent intent = new Intent(context, ProjectDetailActivity.class);
                            intent.putExtra("projectId", listBean.getProjectId());
                            context.startActivity(intent);
                            break;
                    }
                }
            });
        }
        // Each long press builds and shows a new dialog, and the dialog's item listener does the
        // work.
        builder.create().show();

    }

    private void projectFile(ProjectListBean.TaskProjectListBean.ListBean listBean) {
        // Requests the opposite of the current archive state: empty or "0" sends "1", and any
        // other value, such as "1", sends "0".
        final String isArchive = TextUtils.isEmpty(listBean.getIsArchive()) || listBean.getIsArchive().equals("0") ? "1" : "0";
        // The request runs on Schedulers.io, and the subscriber's callbacks run on the Android
        // main thread, where touching views and posting events is allowed.
        HttpClient.Builder.getZgServer(false).projectFile(listBean.getProjectId(), isArchive).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<String>() {
                    @Override
                    public void handleSuccess(ResultObjBean<String> stringResultObjBean) {
                        // The bean is not updated here, so the row changes only when a receiver of
                        // BusEvent 54 reloads the list.
                        EventBus.getDefault().post(new BusEvent(54, 0, false, null, null));
                    }

                    @Override
                    public void handleFail(String errorMsg) {
                        // Failures get MyObjSubscriber's default handling, and no local state is
                        // changed.
                        super.handleFail(errorMsg);
                    }
                });
    }

    private void topOperation(ProjectListBean.TaskProjectListBean.ListBean listBean) {
        // Sends only the project id, with no pin or unpin flag. The menu label came from topId as
        // it stood when the dialog opened.
        HttpClient.Builder.getZgServer(false).top0peration(listBean.getProjectId()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<String>() {
                    @Override
                    public void handleSuccess(ResultObjBean<String> stringResultObjBean) {
                        EventBus.getDefault().post(new BusEvent(54, 0, false, null, null));
                    }

                    @Override
                    public void handleFail(String errorMsg) {
                        super.handleFail(errorMsg);
                    }
                });
    }

    /**
     * On success the icon, the project's watcher state and the tracked entry at position are
     * updated. The tracked list holds one entry per bind rather than per item, so position may
     * not match.
     */
    private void followOperation(String projectId, String matrixId, String taskId, int type, String role_type, final ImageView imageView, final int position) {
        // The user id is read from SPUtils under "userId". matrixId and taskId pass through as
        // given, and this adapter passes null for both when following a project.
        String userId = SPUtils.share().getString("userId");
        HttpClient.Builder.getZgServer(false).followOperation(projectId, matrixId, userId, taskId, type, role_type).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<Integer>() {
                               @Override
                               public void handleSuccess(ResultObjBean<Integer> resultObjBean) {
                                   // type is the operation passed in: 1 followed, 0 unfollowed.
                                   listBeans.get(position).setWatcher(type);
                                   // Followed is recorded as 0 and unfollowed as 1, the same codes
                                   // binding uses. The star drawn here differs from the one used
                                   // at bind time, until the row is bound again.
                                   if (type == 1) {
                                       operationTypeList.set(position, 0);
                                       imageView.setImageResource(R.drawable.star);
                                   } else {
                                       operationTypeList.set(position, 1);
                                       imageView.setImageResource(R.drawable.icon_collect_false);
                                   }
                               }

                               @Override
                               public void handleFail(String errorMsg) {
                                   super.handleFail(errorMsg);
                               }
                           }
                );
    }

    @Override
    public int getItemCount() {
        return listBeans.size();
    }

    /**
     * Looks up the row's views once in the constructor, so binding does not search the layout
     * again on every scroll.
     */
    public class ProjectListViewHolder extends RecyclerView.ViewHolder {
        private TextView project_name_tv;
        private TextView project_code_tv;
        private TextView project_state_tv;
        private TextView project_manager_name_tv;
        private TextView project_type_tv;
        private ImageView folderIsRead_iv;
        private ImageView project_attention_icon;
        private LinearLayout linearCollect;
        private TextView project_company_name_tv;

        public ProjectListViewHolder(View itemView) {
            super(itemView);
            project_name_tv = itemView.findViewById(R.id.project_name_tv);
            project_code_tv = itemView.findViewById(R.id.project_code_tv);
            project_state_tv = itemView.findViewById(R.id.project_state_tv);
            project_manager_name_tv = itemView.findViewById(R.id.project_manager_name_tv);
            project_type_tv = itemView.findViewById(R.id.project_type_tv);
            project_attention_icon = itemView.findViewById(R.id.project_attention_icon);
            linearCollect = itemView.findViewById(R.id.linearCollect);
            project_company_name_tv = itemView.findViewById(R.id.project_company_name_tv);
            folderIsRead_iv = itemView.findViewById(R.id.folderIsRead_iv);
        }
    }
}

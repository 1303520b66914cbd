/*
 * Shows a paged list of comments for the one activity passed in the launching intent, and lets the
 * user reply to a comment, delete a comment or delete a comment's reply. openCommentList puts the
 * whole item into the intent under "actId", and initViews reads it back to fill the header, attach
 * the adapter to the shared comments list and load page 1. Pull-to-refresh resets the page to 1
 * and load-more increments it; getCommentList then either replaces or appends the results, and
 * steps the page back when a load-more returns nothing or fails. The adapter's callbacks lead to
 * the delete requests or to the reply dialog, and each one edits the shared list in place by
 * adapter position and then tells the adapter to redraw.
 */
package webapp.xinlianpu.com.xinlianpu.operate.ui;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.base.BaseActivity;
import webapp.xinlianpu.com.xinlianpu.http.HttpClient;
import webapp.xinlianpu.com.xinlianpu.http.MyObjSubscriber;
import webapp.xinlianpu.com.xinlianpu.http.entity.ResultObjBean;
import webapp.xinlianpu.com.xinlianpu.operate.adapter.CommentAdapter;
import webapp.xinlianpu.com.xinlianpu.operate.entity.ActivityBean;
import webapp.xinlianpu.com.xinlianpu.operate.entity.CommentData;
import webapp.xinlianpu.com.xinlianpu.utils.ImageLoadUitls;
import webapp.xinlianpu.com.xinlianpu.utils.ToastUtils;
import webapp.xinlianpu.com.xinlianpu.utils.UIUtils;
import webapp.xinlianpu.com.xinlianpu.utils.Utils;
import webapp.xinlianpu.com.xinlianpu.widget.EaseImageView;
import webapp.xinlianpu.com.xinlianpu.widget.itemDecoration.DeviderDecoration;

/**
 * Receives both the refresh-layout gestures and CommentAdapter's per-row actions; initViews passes
 * this instance to the adapter as its action listener.
 */
public class CommentListActivity extends BaseActivity implements OnRefreshLoadMoreListener, CommentAdapter.CommentActionListenner {

    @BindView(R.id.imgAvater)
    EaseImageView imgAvater;
    @BindView(R.id.tvActivityName)
    TextView tvActivityName;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.recyclerComments)
    RecyclerView recyclerComments;
    @BindView(R.id.emptyView)
    View emptyView;
    /**
     * Read from the intent in initViews; its id keys every list request, so it must be set before
     * getCommentList runs.
     */
    private ActivityBean.ActivityListBean.ActivityItem activityItem;

    private CommentAdapter adapter;
    /**
     * The same list instance is handed to the adapter, so it is only ever mutated in place and
     * followed by a notify call; assigning a new list would leave the adapter showing the old one.
     */
    private List<CommentData.CommentItem> comments;
    /**
     * 1-based number of the page last requested: onRefresh sets it to 1, onLoadMore increments it
     * before the request, and an empty or failed load-more steps it back so the next load-more
     * asks for the same page again.
     */
    private int page = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_comment_list;
    }

    @Override
    protected void setClickListener() {
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
    }

    @Override
    protected void setupToolbar() {
    }

    @Override
    protected void initViews() {
        super.initViews();
        UIUtils.StatusBarLightMode(this);
        // Expects the parcelable stored under "actId" by openCommentList; the next two lines read
        // it straight away.
        activityItem = getIntent().getParcelableExtra("actId");
        tvActivityName.setText(Utils.checkNotNull(activityItem.getActivityName()));
        ImageLoadUitls.loadHeaderImage(imgAvater, activityItem.getCoverPic());
        // Created before the adapter so that the adapter and this activity share one list.
        comments = new ArrayList<>();
        adapter = new CommentAdapter(this, comments, this);
        recyclerComments.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerComments.addItemDecoration(new DeviderDecoration(this, R.color.gray_EEE, (int) getResources().getDimension(R.dimen.dimen_5dp)));
        recyclerComments.setItemAnimator(new DefaultItemAnimator());
        recyclerComments.setAdapter(adapter);
        // First load: page is still 1 here, so the result replaces the empty list.
        getCommentList();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Incremented before the request, e.g. 2 becomes 3; if page 3 comes back empty or fails,
        // getCommentList sets it back to 2.
        page++;
        getCommentList();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        page = 1;
        getCommentList();
    }

    /**
     * Shows progress, runs the request on the io scheduler and handles the result on the main
     * thread; both handlers end the refresh and the load-more animations, because the call does
     * not record which gesture started it.
     */
    private void getCommentList() {
        showProgress();
        HttpClient.Builder.getZgServer(false).getCommentList(activityItem.getId(), page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<CommentData>() {
                    @Override
                    public void handleSuccess(ResultObjBean<CommentData> bean) {
                        dismissProgress();
                        CommentListActivity.this.smartRefreshLayout.finishRefresh();
                        CommentListActivity.this.smartRefreshLayout.finishLoadMore();
                        // Raw cast of the result's list to an ArrayList of comment items; the
                        // warning is suppressed for that unchecked conversion.
                        @SuppressWarnings("unchecked")
                        ArrayList<CommentData.CommentItem> list = ((ArrayList) bean.getResult().getList());
                        if (CommentListActivity.this.comments != null) {
                            // Page 1 means first load or refresh, so the old rows are cleared and
                            // the new results replace them instead of being appended.
                            if (CommentListActivity.this.page == 1) {
                                CommentListActivity.this.comments.clear();
                            }
                            // Example: page 3 returns zero items, so page drops to 2 and the empty
                            // list adds nothing; a later load-more asks for page 3 again.
                            if (list.size() == 0 && CommentListActivity.this.page > 1) {
                                CommentListActivity.this.page--;
                            }
                            CommentListActivity.this.comments.addAll(list);
                            adapter.notifyDataSetChanged();
                        } else {
                            if (CommentListActivity.this.page > 1) {
                                CommentListActivity.this.page--;
                            }
                        }
                        // Checked after merging, so a refresh that returns nothing shows the empty
                        // view, while an empty load-more keeps the existing rows visible.
                        if (CommentListActivity.this.comments.size() == 0) {
                            CommentListActivity.this.emptyView.setVisibility(View.VISIBLE);
                        } else {
                            CommentListActivity.this.emptyView.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void handleFail(String error) {
                        super.handleFail(error);
                        dismissProgress();
                        // Same rollback as an empty page; on page 1 the number stays 1.
                        if (page > 1) {
                            page--;
                        }
                        CommentListActivity.this.smartRefreshLayout.finishRefresh();
                        CommentListActivity.this.smartRefreshLayout.finishLoadMore();
                    }
                });
    }

    /**
     * Passes the whole item, not just its id, so initViews can show the name and cover without
     * another request.
     */
    public static void openCommentList(Context context, ActivityBean.ActivityListBean.ActivityItem activityItem) {
        Intent intent = new Intent(context, CommentListActivity.class);
        intent.putExtra("actId", activityItem);
        context.startActivity(intent);
    }


    @Override
    public void onReply(CommentData.CommentItem commentItem, int position) {
        // Replying goes through a dialog; the comment id and row position are captured there and
        // handed on to replyComment.
        showChooseDialog(commentItem.getId(), position);
    }

    @Override
    public void onDeleteComment(CommentData.CommentItem commentItem, int position) {
        // The position is the index the adapter reported when the action was triggered, and it is
        // used as-is against comments once the request returns.
        showProgress();
        HttpClient.Builder.getZgServer(false).deleteComment(commentItem.getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<String>() {
                    @Override
                    public void handleSuccess(ResultObjBean<String> bean) {
                        dismissProgress();
                        comments.remove(position);
                        // A full redraw after the removal, so every row below moves up by one.
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void handleFail(String error) {
                        super.handleFail(error);
                        dismissProgress();
                        // Shows the error text passed to handleFail, after the base class has
                        // handled it.
                        ToastUtils.showShort(error);
                    }
                });
    }

    @Override
    public void onDeleteReply(CommentData.CommentItem commentItem, int position) {
        showProgress();
        // Only the reply is deleted: on success the comment stays in the list, its reply is set to
        // null and just that row is redrawn.
        HttpClient.Builder.getZgServer(false).deleteCommentReply(commentItem.getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<String>() {
                    @Override
                    public void handleSuccess(ResultObjBean<String> bean) {
                        dismissProgress();
                        comments.get(position).setTbCourseActivityCommentReply(null);
                        adapter.notifyItemChanged(position);
                    }

                    @Override
                    public void handleFail(String error) {
                        super.handleFail(error);
                        dismissProgress();
                        ToastUtils.showShort(error);
                    }
                });
    }

    /**
     * Builds a custom dialog that cannot be closed by touching outside it, so only cancel, the
     * close icon or a submitted non-empty reply close it.
     */
    private void showChooseDialog(String commentId, int position) {
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setCanceledOnTouchOutside(false);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_reply_content, null);
        TextView cancelView = view.findViewById(R.id.tvCancel);
        TextView confirmView = view.findViewById(R.id.tvConfirm);
        ImageView dismissView = view.findViewById(R.id.imgDismiss);
        EditText editReply = view.findViewById(R.id.editReplyContent);
        alertDialog.setView(view);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is trimmed first, so input made only of spaces counts as empty; the
                // dialog stays open and a prompt is shown.
                String content = editReply.getText().toString().trim();
                if (!TextUtils.isEmpty(content)) {
                    alertDialog.dismiss();
                    replyComment(commentId, content, position);
                } else {
                    ToastUtils.showShort(R.string.input_reply_content);
                }
            }
        });


        editReply.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Reacts only to the keyboard's send action; here the text is checked and sent
                // without trimming.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    String content = editReply.getText().toString();
                    if (!TextUtils.isEmpty(content)) {
                        alertDialog.dismiss();
                        replyComment(commentId, content, position);
                    } else {
                        ToastUtils.showShort(R.string.input_reply_content);
                    }
                }
                // Returning false leaves the action unconsumed, so the editor's default handling
                // still runs.
                return false;
            }
        });
        dismissView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        alertDialog.show();
    }

    /**
     * 回复评论
     *
     * @param commentId
     * @param content
     * @param position
     */
    private void replyComment(String commentId, String content, int position) {
        showProgress();
        HttpClient.Builder.getZgServer(false).replyComment(commentId, content)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<CommentData.CommentItem.TbCourseActivityCommentReplyBean>() {
                    @Override
                    public void handleSuccess(ResultObjBean<CommentData.CommentItem.TbCourseActivityCommentReplyBean> bean) {
                        dismissProgress();
                        // The server returns the created reply, which is attached to the comment
                        // at the given row and redrawn there; a null result leaves the row
                        // unchanged.
                        CommentData.CommentItem.TbCourseActivityCommentReplyBean replayBean = bean.getResult();
                        if (replayBean != null) {
                            comments.get(position).setTbCourseActivityCommentReply(replayBean);
                            adapter.notifyItemChanged(position);
                        }
                    }

                    @Override
                    public void handleFail(String error) {
                        super.handleFail(error);
                        // Apart from what the base handleFail does, this only hides the progress
                        // indicator; the dialog is already closed and the list is left as it was.
                        dismissProgress();
                    }
                });
    }
}

/*
 * Loads the paged matrix task list and confirms single tasks for MatrixFragment. getMatrixTasks
 * converts the page's filter indices to server values and requests one page of MAX_PAGE_SIZE tasks
 * on an io thread. On the main thread it sends the result to refresh, append or no-more handling
 * according to the page number. verifyTask shows a progress dialog, confirms one task, and tells
 * the fragment which row to update.
 */
package webapp.xinlianpu.com.xinlianpu.matrix.presenter;

import android.text.TextUtils;

import java.util.ArrayList;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.base.BasePresenter;
import webapp.xinlianpu.com.xinlianpu.http.HttpClient;
import webapp.xinlianpu.com.xinlianpu.http.HttpUtils;
import webapp.xinlianpu.com.xinlianpu.http.MyObjSubscriber;
import webapp.xinlianpu.com.xinlianpu.http.entity.ResultObjBean;
import webapp.xinlianpu.com.xinlianpu.matrix.entity.MatrixTask;
import webapp.xinlianpu.com.xinlianpu.matrix.entity.MatrixTaskBean;
import webapp.xinlianpu.com.xinlianpu.matrix.ui.MatrixFragment;
import webapp.xinlianpu.com.xinlianpu.utils.ToastUtils;

public class MatrixPresenter implements BasePresenter {
    /**
     * Page size sent with every matrix task request from this presenter.
     */
    public static final int MAX_PAGE_SIZE = 20;
    private MatrixFragment matrixFragment;

    public MatrixPresenter(MatrixFragment matrixFragment) {
        this.matrixFragment = matrixFragment;
    }

    @Override
    public void loadData() {

    }

    /**
     * 获取矩阵任务列表
     * @param pageNo   页码
     * @param keyword  关键字
     * @param status   任务状态
     * @param type     任务类型
     * @param priority 优先级
     */
    public void getMatrixTasks(int pageNo, String keyword, int status, int type, int priority, String resourceId) {
        // 页面取值转换为服务端取值：0→1, 1→2, 2→3, 3→0，其余→1
        if (status==0){
            status = 1;
        }else if (status==1){
            status = 2;
        }else if (status==2){
            status = 3;
        }else if (status==3){
            status = 0;
        }else {
            status = 1;
        }
        // type uses the same mapping as status. For example, page type 3 is sent as 0, and any
        // value outside 0 to 3 is sent as 1.
        if (type==0){
            type = 1;
        }else if (type==1){
            type = 2;
        }else if (type==2){
            type = 3;
        }else if (type==3){
            type = 0;
        }else {
            type = 1;
        }
        // priority is mapped the same way, so page priority 2 is sent as 3.
        if (priority==0){
            priority = 1;
        }else if (priority==1){
            priority = 2;
        }else if (priority==2){
            priority = 3;
        }else if (priority==3){
            priority = 0;
        }else {
            priority = 1;
        }
        HttpUtils.getInstance()
                .getZgServer(HttpClient.class, false)
                .getMatrixTask(pageNo, MAX_PAGE_SIZE, keyword, status, type, priority, resourceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<MatrixTaskBean>() {
                    @Override
                    public void handleSuccess(ResultObjBean<MatrixTaskBean> o) {
                        // The refresh and loading indicators and the dialog are closed first,
                        // whichever branch follows.
                        matrixFragment.finishRefreshAndLoading();
                        matrixFragment.closeProgressDialog();
                        MatrixTaskBean matrixTaskBean = o.getResult();
                        int unReadCount = matrixTaskBean.getTaskUnreadCount();
                        ArrayList<MatrixTask> tbMcTaskList = matrixTaskBean.getTbMcTaskList();
                        // When tasks are returned, page 2 and later are appended through
                        // loadFinish, while page 1 replaces the list through refreshFinish.
                        // unReadCount goes along with both.
                        if (tbMcTaskList != null && tbMcTaskList.size() > 0) {
                            if (pageNo > 1) {
                                matrixFragment.loadFinish(tbMcTaskList, unReadCount);
                                return;
                            }
                            matrixFragment.refreshFinish(tbMcTaskList, unReadCount);
                            return;
                        }
                        // An empty or null list on page 2 or later means there are no more pages.
                        // On page 1, refreshFinish still runs with that empty or null list.
                        if (pageNo > 1) {
                            matrixFragment.loadNomore();
                            return;
                        }
                        matrixFragment.refreshFinish(tbMcTaskList, unReadCount);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failure closes every indicator and reports through loadFailed, the same
                        // way for a refresh or a load.
                        super.onError(e);
                        matrixFragment.closeProgressDialog();
                        matrixFragment.finishRefreshAndLoading();
                        matrixFragment.loadFailed();
                    }
                });
    }

    /**
     * 确认任务
     *
     * @param topicId
     * @param position
     */
    public void verifyTask(String topicId, final int position) {
        // The dialog shown here is closed on both outcomes.
        matrixFragment.showProgressDialog();
        HttpUtils.getInstance()
                .getZgServer(HttpClient.class, false)
                .checkTask(topicId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<String>() {
                    @Override
                    public void handleSuccess(ResultObjBean<String> o) {
                        matrixFragment.closeProgressDialog();
                        String result = o.getResult();
                        // A non-empty result counts as confirmed and goes to notifyData with
                        // position, so the fragment can update that row. An empty result shows the
                        // check-failed toast instead.
                        if (!TextUtils.isEmpty(result)) {
                            matrixFragment.notifyData(result, position);
                        } else {
                            ToastUtils.showShort(R.string.check_failed);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        matrixFragment.closeProgressDialog();
                        ToastUtils.showShort(R.string.check_failed);
                    }
                });
    }

    public void onDestroy() {
    }
}

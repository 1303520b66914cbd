/*
 * Runs ChatActivity's server calls and a translation request off the main thread and hands the
 * results back to the activity. Each call subscribes on the io scheduler and observes on the main
 * thread, so the activity callbacks run on the UI thread. getEmployeeList and getTaskId call
 * showProgress before the request and dismissProgress on both success and failure. getChatInfo
 * shows no progress. The only shared state is the ChatActivity passed to the constructor.
 */
package webapp.xinlianpu.com.xinlianpu.rongyun.presenter;

import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.base.BasePresenter;
import webapp.xinlianpu.com.xinlianpu.entity.chat.Employee;
import webapp.xinlianpu.com.xinlianpu.entity.chat.ResultGetChatMember;
import webapp.xinlianpu.com.xinlianpu.http.HttpClient;
import webapp.xinlianpu.com.xinlianpu.http.MyObjSubscriber;
import webapp.xinlianpu.com.xinlianpu.http.entity.ResultObjBean;
import webapp.xinlianpu.com.xinlianpu.rongyun.entity.TaskData;
import webapp.xinlianpu.com.xinlianpu.rongyun.entity.TranslateBean;
import webapp.xinlianpu.com.xinlianpu.rongyun.translate.TransApi;
import webapp.xinlianpu.com.xinlianpu.rongyun.ui.ChatActivity;
import webapp.xinlianpu.com.xinlianpu.utils.SPUtils;
import webapp.xinlianpu.com.xinlianpu.utils.ToastUtils;

public class ChatActivityPresenter implements BasePresenter {

    /**
     * Receives every callback; it is never cleared in this class.
     */
    private ChatActivity context;
    public ChatActivityPresenter(ChatActivity mainActivity) {
        context = mainActivity;
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onDestroy() {

    }

    public void getChatInfo(String roomId) {
       HttpClient.Builder.getZgServer()
               .getRoomId(roomId)
               .subscribeOn(Schedulers.io())
               .observeOn(AndroidSchedulers.mainThread())
               .subscribe(new MyObjSubscriber<String>(){
                   @Override
                   public void handleSuccess(ResultObjBean<String> data) {
                       String result = data.getResult();
                       // The raw result string is passed on unchanged.
                       context.onChatinfoCallback(result);
                   }

                   @Override
                   public void handleFail(String msg) {
                       super.handleFail(msg);
                   }
               });
    }

    public void getEmployeeList(String roomId, final RongIM.IGroupMemberCallback callback) {
        context.showProgress();
        HttpClient.Builder.getZgServer().getChatMember(SPUtils.share().getString("userId"),roomId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<ResultGetChatMember>() {
                    @Override
                    public void handleSuccess(ResultObjBean<ResultGetChatMember> data) {
                        context.dismissProgress();
                        ResultGetChatMember result = data.getResult();
                        // The user counts as a manager only when isSuper is exactly 1; any other
                        // value clears the flag.
                        context.setIsManager(result.getIsSuper()==1);
                        // The manager flag is set even when no callback is given.
                        if(callback != null){
                            ArrayList<Employee> memberList = (ArrayList<Employee>) result.getMemberList();
                            // If the member list is null or empty, the callback is not invoked at
                            // all, so RongIM gets no result for this request.
                            if(memberList != null && memberList.size()>0){
                                ArrayList<UserInfo> list = new ArrayList<UserInfo>();
                                for (Employee employee : memberList) {
                                    String portraitUrl = employee.getPortraitUrl();
                                    // Null or empty portrait URLs become "" so Uri.parse always
                                    // gets a string. Each employee becomes a UserInfo made of its
                                    // id, name and that Uri.
                                    portraitUrl=TextUtils.isEmpty(portraitUrl)?"":portraitUrl;
                                    UserInfo userInfo = new UserInfo(employee.getUserId(), employee.getEmployeeName(), Uri.parse(portraitUrl));
                                    list.add(userInfo);
                                }
                                callback.onGetGroupMembersResult(list);
                            }
                        }
                    }
                    @Override
                    public void handleFail(String msg) {
                        super.handleFail(msg);
                        // Dismissing here as well removes the progress shown above when the
                        // request fails.
                        context.dismissProgress();
                    }
                });
    }

    public void getTaskId(String taskId) {
        context.showProgress();
        HttpClient.Builder.getZgServer(false).getTaskId(taskId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<TaskData>() {
                    @Override
                    public void handleSuccess(ResultObjBean<TaskData> data) {
                        context.dismissProgress();
                        TaskData result = data.getResult();
                        // A null result shows the data_error toast and skips onGetTask.
                        if(result!=null){
                            context.onGetTask(result);
                        }else{
                            ToastUtils.showShort(R.string.data_error);
                        }
                    }
                    @Override
                    public void handleFail(String msg) {
                        super.handleFail(msg);
                        context.dismissProgress();
                    }
                });
    }

    /**
     * Translates source from the language code in from to the one in to. The activity gets the
     * first translated segment, or "" if an exception is thrown.
     */
    public void getTranslateText(final String source, final String from, final String to){

        Observable.OnSubscribe<String> onSubscribe = new Observable.OnSubscribe<String>()   {
            @Override
            public void call(Subscriber<? super String> subscriber) {

                try {
                    // This runs inside call on the io scheduler, so the blocking request stays off
                    // the main thread.
                    String transResult = TransApi.getInstance().getTransResult(source, from, to);

                    // fastjson maps the response JSON onto TranslateBean. If trans_result holds
                    // three entries, only the dst of entry 0 is emitted.
                    TranslateBean translateBean = JSONObject.parseObject(transResult, TranslateBean.class);
                    ArrayList<TranslateBean.TranslateResult> trans_result = (ArrayList<TranslateBean.TranslateResult>) translateBean.getTrans_result();
                    // When trans_result is null or empty, nothing is emitted and neither
                    // onCompleted nor onError is called, so onTranslate does not run for that
                    // request.
                    if(trans_result!=null && trans_result.size()>0){
                        String dst = trans_result.get(0).getDst();
                        subscriber.onNext(dst);
                        subscriber.onCompleted();
                    }
                } catch (Exception e) {
                    // Any exception from the request or the parsing ends up here and reaches the
                    // activity as "".
                    subscriber.onError(e);
                }

            }
        };

        Subscriber<String> observer =new Subscriber<String>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable throwable) {
                // Errors are reported as an empty string, the same value an empty translation
                // would produce.
                context.onTranslate("");
            }

            @Override
            public void onNext(String s) {
                context.onTranslate(s);
            }
        };

        // Nothing runs until subscribe; after that the observer gets results on the main thread.
        Observable.create(onSubscribe).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(observer);
    }
}

/*
 * Presenter for the start-conversation screen that makes one network call. The room request runs
 * on the io scheduler and its result is delivered on the main thread. There the progress is
 * dismissed before the room is passed to onChatinfoCallback. loadData and onDestroy are empty, so
 * getChatInfo is the only entry point.
 */
package webapp.xinlianpu.com.xinlianpu.conversation.presenter;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import webapp.xinlianpu.com.xinlianpu.base.BasePresenter;
import webapp.xinlianpu.com.xinlianpu.conversation.entity.ChatRoom;
import webapp.xinlianpu.com.xinlianpu.conversation.ui.StartConversationActivity;
import webapp.xinlianpu.com.xinlianpu.http.HttpClient;
import webapp.xinlianpu.com.xinlianpu.http.MyObjSubscriber;
import webapp.xinlianpu.com.xinlianpu.http.entity.ResultObjBean;

/**
 * Looks up a newly made room for the start-conversation screen, which then opens its chat.
 */
public class StartConversationPresenter implements BasePresenter {

    private StartConversationActivity activity;

    public StartConversationPresenter(StartConversationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onDestroy() {

    }

    /**
     * Fetches the room's info and hands it to the screen; a failure only hides the progress.
     */
    public void getChatInfo(String roomId) {
        // Shown before subscribing so that either callback can dismiss it.
        activity.showProgress();
        HttpClient.Builder.getZgServer().getSingleChatInfo(roomId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<ChatRoom>() {
                    @Override
                    public void handleSuccess(ResultObjBean<ChatRoom> t) {
                        activity.dismissProgress();
                        activity.onChatinfoCallback(t.getResult());
                    }

                    @Override
                    public void handleFail(String msg) {
                        // The base class handles msg before the progress is dismissed.
                        // onChatinfoCallback is not called on failure.
                        super.handleFail(msg);
                        activity.dismissProgress();
                    }
                });
    }
}

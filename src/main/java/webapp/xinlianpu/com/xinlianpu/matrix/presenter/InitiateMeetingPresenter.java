/*
 * Drives the meeting-creation screen by sending one server request per public method and reporting
 * the answer to InitiateMeetingActivity. Each request runs on an io thread, and its callbacks run
 * on the main thread. getLetMeeting creates a meeting for a task and topic. getChatRoomInfo
 * creates a group chat from chosen users, and getChatInfo fetches one chat's details. The two
 * create paths turn user lists into comma-joined id strings and disable the UI until a callback
 * re-enables it. Both then pass the new room id to onGetRoomId, with a flag that tells the two
 * paths apart.
 */
package webapp.xinlianpu.com.xinlianpu.matrix.presenter;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import webapp.xinlianpu.com.xinlianpu.base.BasePresenter;
import webapp.xinlianpu.com.xinlianpu.conversation.entity.ChatRoom;
import webapp.xinlianpu.com.xinlianpu.entity.friend.User;
import webapp.xinlianpu.com.xinlianpu.http.HttpClient;
import webapp.xinlianpu.com.xinlianpu.http.MyObjSubscriber;
import webapp.xinlianpu.com.xinlianpu.http.entity.ResultObjBean;
import webapp.xinlianpu.com.xinlianpu.matrix.ui.InitiateMeetingActivity;
import webapp.xinlianpu.com.xinlianpu.utils.SPUtils;

public class InitiateMeetingPresenter implements BasePresenter {

    /**
     * Every request callback reports to this activity on the main thread; it is the presenter's
     * only state.
     */
    private InitiateMeetingActivity activity;

    public InitiateMeetingPresenter(InitiateMeetingActivity initiateMeetingActivity) {
        this.activity = initiateMeetingActivity;
    }

    @Override
    public void loadData() {

    }
    /**
     * 获取任务议题群聊Id
     *
     * @param checkFriends
     * @param taskId
     */
    public void getLetMeeting(List<User> checkFriends, String theme, String str, final String taskId) {
        // Progress is shown before the request is built, and both the success and the failure
        // callbacks dismiss it.
        activity.showProgress();

        StringBuilder idBuilder = new StringBuilder();
        // Each friend id is followed by a comma, so ids 7 and 9 give "7,9,".
        for (User u : checkFriends) {
            idBuilder.append(u.getId() + ",");
        }

        String idStr = idBuilder.toString();
        // Extra ids in str are appended as given. Both a null reference and the literal text
        // "null" are skipped.
        if (str != null && !TextUtils.equals(str, "null"))
            idStr += str;

        // Dropping the final character removes the trailing comma, so "7,9," becomes "7,9". The
        // length check keeps an empty string from reaching substring(0, -1).
        if (idStr.length() > 0) {
            int size = idStr.length();
            idStr = idStr.substring(0, size - 1);
        }

        // The UI stays disabled until one of the two callbacks re-enables it.
        activity.enableUI(false);

        HttpClient.Builder.getZgServer(false).tbThemeMeetingSave(taskId, theme, idStr)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<String>() {
                    @Override
                    public void handleSuccess(ResultObjBean<String> o) {
                        activity.enableUI(true);
                        activity.dismissProgress();
                        // The result is the new room id. true tells onGetRoomId that the id came
                        // from a task meeting. taskId is final so that this anonymous subscriber
                        // can read it and refresh that task's detail.
                        String roomId = o.getResult();
                        activity.onGetRoomId(roomId, true);
                        activity.refreshTaskDetail(taskId);
                    }

                    @Override
                    public void handleFail(String msg) {
                        // The base failure handler runs first, and then the UI and progress are
                        // restored so the user can try again.
                        super.handleFail(msg);
                        activity.enableUI(true);
                        activity.dismissProgress();
                    }
                });
    }

    /**
     * Sends a push notice whose text includes the current user's name from SPUtils and the room
     * name. The fixed code and jPushContent are passed through unchanged.
     */
    private void sendJPush(String jPushContent, String roomId, String roomName) {

        HttpClient.Builder.getZgServer(false).sendJPush("您已被" + SPUtils.share().getString("userName") + "加入群聊" + roomName, SPUtils.share().getString("userName"), roomId, "30001", jPushContent)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<Object>() {
                    @Override
                    public void handleSuccess(ResultObjBean<Object> o) {
                        activity.dismissProgress();
                    }

                    @Override
                    public void handleFail(String msg) {
                        activity.dismissProgress();
                    }
                });
    }

    /**
     * Fetches one chat's details by code. This method does not show progress, but it dismisses
     * progress on either outcome.
     */
    public void getChatInfo(String chatCode) {
        HttpClient.Builder.getZgServer()
                .getSingleChatInfo(chatCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<ChatRoom>() {
                    @Override
                    public void handleSuccess(ResultObjBean<ChatRoom> resultObjBean) {
                        activity.dismissProgress();
                        ChatRoom chatRoom = resultObjBean.getResult();
                        activity.onChatinfoCallback(chatRoom);
                    }

                    @Override
                    public void handleFail(String msg) {
                        super.handleFail(msg);
                        activity.dismissProgress();
                    }
                });
    }

    /**
     * Creates a group chat from the chosen users. The current user's id, read from SPUtils, is
     * sent as the first argument.
     */
    public void getChatRoomInfo(ArrayList<User> meetingStatus, String title) {
        activity.showProgress();

        String userId = SPUtils.share().getString("userId");

        StringBuilder idBuilder = new StringBuilder();
        StringBuilder userNames = new StringBuilder();
        // Builds the id list and the name list in the same order. For example, users (3, Li) and
        // (5, Wang) give "3,5" and "Li,Wang" once the trailing commas are trimmed.
        for (User u : meetingStatus) {
            idBuilder.append(u.getId() + ",");
            userNames.append(u.getEmployeeName() + ",");
        }

        String idStr = idBuilder.toString();
        if (idStr.length() > 0) {
            int size = idStr.length();
            idStr = idStr.substring(0, size - 1);
        }

        String userNameStr = userNames.toString();
        if (userNameStr.length() > 0) {
            int size = userNameStr.length();
            userNameStr = userNameStr.substring(0, size - 1);
        }

        activity.enableUI(false);

        HttpClient.Builder.getZgServer().saveOrUpdate(userId, idStr, userNameStr, "", title)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<String>() {
                    @Override
                    public void handleSuccess(ResultObjBean<String> o) {
                        activity.enableUI(true);
                        String roomId = o.getResult();
                        // false tells onGetRoomId that this id came from getChatRoomInfo and not
                        // from getLetMeeting.
                        activity.onGetRoomId(roomId, false);
                    }

                    @Override
                    public void handleFail(String msg) {
                        super.handleFail(msg);
                        activity.enableUI(true);
                        activity.dismissProgress();
                    }
                });
    }

    @Override
    public void onDestroy() {

    }
}

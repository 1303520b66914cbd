/*
 * Connects the chat screen to the chat server and to the local LitePal store. Each network method
 * builds a request from the shared HttpClient builder, runs it on the RxJava io scheduler and
 * switches to the Android main thread before its subscriber runs, so the ChatFragment callbacks it
 * invokes can touch views directly. Results reach the screen through those callbacks, while
 * loadDataFromDB answers synchronously from the database on the caller's thread. File uploads are
 * handed to HttpFileUtils along with the caller's listener.
 */
package webapp.xinlianpu.com.xinlianpu.conversation.presenter;

import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;

import org.litepal.LitePal;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.base.BasePresenter;
import webapp.xinlianpu.com.xinlianpu.conversation.entity.ChatRoom;
import webapp.xinlianpu.com.xinlianpu.conversation.entity.ChatUser;
import webapp.xinlianpu.com.xinlianpu.conversation.entity.GroupCovers;
import webapp.xinlianpu.com.xinlianpu.conversation.entity.HistoryListBean;
import webapp.xinlianpu.com.xinlianpu.conversation.entity.MsgHistoryBean;
import webapp.xinlianpu.com.xinlianpu.conversation.entity.SearchResult;
import webapp.xinlianpu.com.xinlianpu.conversation.entity.WebMessage;
import webapp.xinlianpu.com.xinlianpu.conversation.ui.ChatFragment;
import webapp.xinlianpu.com.xinlianpu.http.HttpClient;
import webapp.xinlianpu.com.xinlianpu.http.HttpFileUtils;
import webapp.xinlianpu.com.xinlianpu.http.HttpUtils;
import webapp.xinlianpu.com.xinlianpu.http.MyObjSubscriber;
import webapp.xinlianpu.com.xinlianpu.http.entity.ResultObjBean;
import webapp.xinlianpu.com.xinlianpu.http.utils.FileUploadListenner;
import webapp.xinlianpu.com.xinlianpu.utils.SPUtils;
import webapp.xinlianpu.com.xinlianpu.utils.ToastUtils;

public class ChatFragmentPresenter implements BasePresenter{
    /**
     * Receives the result callbacks; it is held for the presenter's lifetime and only called from
     * main-thread subscribers.
     */
    private ChatFragment chatFragment;

    public ChatFragmentPresenter(ChatFragment chatFragment) {
        this.chatFragment = chatFragment;
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onDestroy() {

    }

    public void getHistoryMessages(String userId,String roomId,int page)
    {
        HttpClient.Builder.getZgServer().getHistoriesMsg(userId,roomId,page).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<MsgHistoryBean>() {
                    @Override
                    public void handleSuccess(ResultObjBean<MsgHistoryBean> t) {
                        MsgHistoryBean msgHistoryBean= t.getResult();

                    }

                });
    }

    /**
     * Asks the server for the room shared with the given user; the returned id is logged and then
     * passed to onGetRoomId.
     */
    public void getRoomId(String userId)
    {
        HttpClient.Builder.getZgServer().getRoomId(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<String>() {
                    @Override
                    public void handleSuccess(ResultObjBean<String> t) {
                        Log.e("getRoomId",t.getResult());
                        chatFragment.onGetRoomId(t.getResult());
                    }
                });
    }

    /**
     * Same flow as getRoomId, but against the secret-room endpoint, with the result passed to
     * onGetSecreteId.
     */
    public void getChatSecretRoomId(String userId)
    {
        HttpClient.Builder.getZgServer().getSecreteRoomId(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<String>() {
                    @Override
                    public void handleSuccess(ResultObjBean<String> t) {
                        Log.e("getSecreteId",t.getResult());
                        chatFragment.onGetSecreteId(t.getResult());
                    }
                });
    }
    /**
     * Looks up a chat user by name and passes the parsed ChatUser, possibly null, straight to the
     * fragment.
     */
    public void getChatUserInfo(String userName)
    {
        HttpClient.Builder.getZgServer().getChatUserInfo(userName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<ChatUser>() {
                    @Override
                    public void handleSuccess(ResultObjBean<ChatUser> t) {
                        chatFragment.onGetChatuserInfo(t.getResult());
                    }
                });
    }
    /**
     * Sends the search key unchanged and forwards the whole SearchResult; no trimming or empty-key
     * check happens here.
     */
    public void getSearchResult(String key)
    {
        HttpClient.Builder.getZgServer().getSearchResult(key)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<SearchResult>() {
                    @Override
                    public void handleSuccess(ResultObjBean<SearchResult> t) {
                        chatFragment.onGetSearchResult(t.getResult());
                    }

                });
    }
    /**
     * Fetches the cover data for a group room and forwards it as returned.
     */
    public void getGroupCover(String roomId)
    {
        HttpClient.Builder.getZgServer().
                getGroupCover(roomId).
                subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<GroupCovers>() {
                    @Override
                    public void handleSuccess(ResultObjBean<GroupCovers> t) {
                        chatFragment.onGetGroupCovers(t.getResult());
                    }

                });
    }
    /**
     * Fetches one room's details and passes them to onChatinfoCallback without a null check.
     */
    public void getChatInfo(String roomId){
        HttpClient.Builder.getZgServer().getSingleChatInfo(roomId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<ChatRoom>() {
                    @Override
                    public void handleSuccess(ResultObjBean<ChatRoom> t) {
                        ChatRoom chatRoom=t.getResult();

                        chatFragment.onChatinfoCallback(chatRoom);
                    }
                });
    }

    /**
     * Wraps the single file in a one-element list because postFiles takes a list; the message and
     * listener are passed through unchanged for postFiles to use.
     */
    public void postFile2Server(File file, WebMessage message, FileUploadListenner fileUploadListenner)
    {
        ArrayList<File> files= new ArrayList<>();
        files.add(file);
        HttpFileUtils.getInstance().postFiles(files,message,fileUploadListenner);

    }


    public ArrayList<WebMessage> loadDataFromDB(String roomId) {
        ArrayList<WebMessage> webMessages= new ArrayList<>();
        // A null or empty roomId returns the fresh empty list without querying the database.
        if(TextUtils.isEmpty(roomId))
            return webMessages;
        // Rows must match both the room and the logged-in user id read from SPUtils, so stored
        // messages of other accounts are not returned. LIKE with a plain value behaves as a
        // whole-value match, but a % or _ inside an id would act as a wildcard.
        webMessages= (ArrayList<WebMessage>) LitePal.where("roomId like ? and userId like ?",roomId,SPUtils.share().getString("userId")).find(WebMessage.class);

        return webMessages;
    }
    /**
     * Requests older messages from startId, passing a fixed count of 10 as the first argument.
     */
    public void getHistoryMessages(String userId,String roomId,String startId)
    {
        HttpClient.Builder.getZgServer().getHistoryMessage(10,userId,roomId,startId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<HistoryListBean>() {
                    @Override
                    public void handleSuccess(ResultObjBean<HistoryListBean> t) {
                        HistoryListBean listBean = t.getResult();
                        // A null result is taken as having reached the top: a toast is shown and
                        // the fragment gets no callback.
                        if(listBean!=null)
                            chatFragment.onHistoryCallBack(listBean);
                        else
                            ToastUtils.showShort(R.string.text_is_top);
                    }
                    @Override
                    public void handleFail(String str) {
                        super.handleFail(str);

                        // On failure the fragment still hears back, with null, which differs from
                        // the null-result success path where only a toast appears.
                        chatFragment.onHistoryCallBack(null);

                    }
                });
    }

    /**
     * Builds the request through HttpUtils rather than the HttpClient builder; the reply is
     * received but never read, so only the server-side effect of the call matters.
     */
    public void updateUnreadMsgCount(String userId) {
        HttpUtils.getInstance().getZgServer(HttpClient.class).updateUnreadCount(userId)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber() {
                    @Override
                    public void handleSuccess(ResultObjBean t) {

                    }
                });
    }
}

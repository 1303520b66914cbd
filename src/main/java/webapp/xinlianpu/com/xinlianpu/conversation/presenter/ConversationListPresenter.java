/*
 * Loads the conversation list from the server, shows it, and mirrors it into the LitePal ChatRoom
 * table so that loadDataFromDB can return it without a request. A loadFinished flag drops loadData
 * calls while one is still in flight. Before saving, each room is stamped with the current user id
 * from SPUtils, which is the key loadDataFromDB filters on. Database writes run on plain new
 * threads, while network replies arrive on the main thread.
 */
package webapp.xinlianpu.com.xinlianpu.conversation.presenter;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import webapp.xinlianpu.com.xinlianpu.base.BasePresenter;
import webapp.xinlianpu.com.xinlianpu.conversation.entity.ChatInitBean;
import webapp.xinlianpu.com.xinlianpu.conversation.entity.ChatRoom;
import webapp.xinlianpu.com.xinlianpu.conversation.ui.ConversationListFragment;
import webapp.xinlianpu.com.xinlianpu.http.HttpClient;
import webapp.xinlianpu.com.xinlianpu.http.MyObjSubscriber;
import webapp.xinlianpu.com.xinlianpu.http.entity.ResultObjBean;
import webapp.xinlianpu.com.xinlianpu.utils.SPUtils;

public class ConversationListPresenter implements BasePresenter {
    private ConversationListFragment conversationListFragment;


    public ConversationListPresenter(ConversationListFragment conversationListFragment) {
        this.conversationListFragment = conversationListFragment;
    }

    /**
     * True when no loadData request is outstanding; it starts true so the first call proceeds, and
     * both reply handlers set it back.
     */
    private boolean loadFinished =true;
    @Override
    public void loadData() {
        if(!loadFinished)
            return;

        loadFinished = false;
        // Captured only so both reply handlers can log the elapsed time.
        final long startTime = System.currentTimeMillis();

        HttpClient.Builder.getZgServer(false).getChatInfo().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<ChatInitBean>() {
                    @Override
                    public void handleSuccess(ResultObjBean<ChatInitBean> t) {
                        Log.e("time2",(System.currentTimeMillis()-startTime)+"");
                        // A null reply skips the display and the save but still resets the flag
                        // below.
                        if(t!=null) {
                            ArrayList<ChatRoom> chatRooms = t.getResult().getRoomData().getRoomList();
                            String userId =SPUtils.share().getString("userId");
                            final ArrayList<ChatRoom> list= new ArrayList<>();
                            // Every room gets the user id, but rooms whose isMc is 1 are left out
                            // of both the displayed list and the saved list.
                            for (ChatRoom room:chatRooms
                                 ) {
                                room.setUserId(userId);
                                //跳过任务会话
                                if(room.getIsMc()==1)
                                    continue;
                                list.add(room);
                            }

                            // The fragment is updated before the save starts, so the screen never
                            // waits on the database.
                            conversationListFragment.onConversationLoadFinished(list);
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    // deleteAll is called without a userId filter before saveAll,
                                    // and the thread saves the same list object that was handed to
                                    // the fragment.
                                    LitePal.deleteAll(ChatRoom.class,"");
                                    LitePal.saveAll(list);
                                }
                            }).start();
                        }
                        loadFinished =true;
                    }

                    @Override
                    public void handleFail(String str) {
                        super.handleFail(str);
                        Log.e("time2",(System.currentTimeMillis()-startTime)+"");
                        // The fragment is told about the failure before the flag is reset, so a
                        // retry from onError can start a new load.
                        conversationListFragment.onError();
                        loadFinished =true;
                    }
                });
    }

    @Override
    public void onDestroy() {

    }
    /**
     * Stores msgId in the room through setLastMessage before handing it to the fragment; the inner
     * class can capture msgId because it is never reassigned.
     */
    public void getChatInfo(String roomId,String msgId){
        HttpClient.Builder.getZgServer().getSingleChatInfo(roomId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<ChatRoom>() {
                    @Override
                    public void handleSuccess(ResultObjBean<ChatRoom> t) {
                        ChatRoom chatRoom=t.getResult();
                        chatRoom.setLastMessage(msgId);
                        conversationListFragment.onChatinfoCallback(chatRoom);
                    }
                });
    }

    /**
     * Returns the current user's stored rooms and never returns null. The LIKE acts as a
     * whole-value match unless the id contains % or _.
     */
    public ArrayList<ChatRoom> loadDataFromDB() {
        ArrayList<ChatRoom> chatRooms= (ArrayList<ChatRoom>) LitePal.where("userId like ?",SPUtils.share().getString("userId")).find(ChatRoom.class);
        if(chatRooms==null)
            chatRooms= new ArrayList<>();
        return chatRooms;
    }

    /**
     * Rewrites the stored rooms on a background thread, copying the list first so that remove(0)
     * leaves the caller's list unchanged. The first entry is always left out of the save, so the
     * list must hold at least one room; an empty list makes remove(0) throw on that thread.
     */
    public void resetChatroomDB(List<ChatRoom> conversationList) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                LitePal.deleteAll(ChatRoom.class,"");
                ArrayList<ChatRoom> chatRooms= new ArrayList<>();
                chatRooms.addAll(conversationList);
                chatRooms.remove(0);
                LitePal.saveAll(chatRooms);
            }
        }).start();
    }
}

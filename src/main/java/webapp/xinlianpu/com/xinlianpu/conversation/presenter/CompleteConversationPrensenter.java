/*
 * Presenter whose lifecycle hooks and conversation and meeting starters all have empty bodies, so
 * every call does nothing.
 */
package webapp.xinlianpu.com.xinlianpu.conversation.presenter;

import webapp.xinlianpu.com.xinlianpu.base.BasePresenter;

public class CompleteConversationPrensenter implements BasePresenter {
    @Override
    public void loadData() {
        
    }

    @Override
    public void onDestroy() {

    }
    public void startConversation()
    {
    }
    public void startMeeting()
    {
    }
}

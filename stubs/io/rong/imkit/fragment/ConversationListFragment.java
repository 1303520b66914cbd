/* Stand-in for the IM kit (not served): the conversation list, built in code (a list, and a line of text
   when it is empty). Its uri names the conversation types to show, each with "true" when all
   conversations of that type are gathered into one row (rong://<pkg>/conversationlist?private=false&...).
   Rows come from getConversationList (filtered by shouldFilterConversation) and are drawn by the adapter
   from onResolveAdapter. A tap goes to the app's ConversationListBehaviorListener, else opens the chat
   (or the sub-list of a gathered row); a long press offers to remove the conversation. The list reloads
   on resume and whenever the kit reports a message or info change. */
package io.rong.imkit.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.rong.eventbus.EventBus;
import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.Event;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.adapter.ConversationListAdapter;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

public class ConversationListFragment extends UriFragment {
    private ConversationListAdapter adapter;
    private TextView emptyView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        // This stub builds the list screen in code and uses a fixed English empty text, where the
        // IM kit inflates its layout resources and takes its texts from string resources.
        FrameLayout root = new FrameLayout(context);
        ListView list = new ListView(context);
        list.setId(kitId("rc_list"));
        emptyView = new TextView(context);
        emptyView.setText("No conversations yet");
        emptyView.setGravity(Gravity.CENTER);
        root.addView(list, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        root.addView(emptyView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        adapter = onResolveAdapter(context);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onItemClicked(view, adapter.getItem(position));
            }
        });
        list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                onItemLongClicked(view, adapter.getItem(position));
                return true;
            }
        });
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public ConversationListAdapter onResolveAdapter(Context context) {
        return new ConversationListAdapter(context);
    }

    /** true hides the conversation. */
    public boolean shouldFilterConversation(Conversation.ConversationType type, String targetId) {
        return false;
    }

    public void getConversationList(Conversation.ConversationType[] types,
                                    final IHistoryDataResultCallback<List<Conversation>> callback, boolean isClearCache) {
        RongIMClient.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversations) {
                List<Conversation> shown = new ArrayList<>();
                for (Conversation c : conversations) {
                    if (!shouldFilterConversation(c.getConversationType(), c.getTargetId())) shown.add(c);
                }
                if (callback != null) callback.onResult(shown);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                if (callback != null) callback.onError();
            }
        }, types);
    }

    public void onEventMainThread(Event.OnReceiveMessageEvent event) {
        refresh();
    }

    public void onEventMainThread(Message message) {
        refresh();
    }

    public void onEventMainThread(Event.MessageDeleteEvent event) {
        refresh();
    }

    public void onEventMainThread(UserInfo userInfo) {
        refresh();
    }

    public void onEventMainThread(Group group) {
        refresh();
    }

    /** The types this list shows, each mapped to whether its conversations are gathered into one row. */
    protected Map<Conversation.ConversationType, Boolean> getConversationTypes(Uri uri) {
        Map<Conversation.ConversationType, Boolean> types = new LinkedHashMap<>();
        for (Conversation.ConversationType type : Conversation.ConversationType.values()) {
            String value = uri == null ? null : uri.getQueryParameter(type.getName());
            if (value != null) types.put(type, "true".equals(value));
        }
        if (types.isEmpty()) {
            for (Conversation.ConversationType type : Conversation.ConversationType.values()) types.put(type, false);
        }
        return types;
    }

    private void refresh() {
        if (adapter == null || getActivity() == null) return;
        final Map<Conversation.ConversationType, Boolean> types = getConversationTypes(getUri());
        getConversationList(types.keySet().toArray(new Conversation.ConversationType[0]),
                new IHistoryDataResultCallback<List<Conversation>>() {
                    @Override
                    public void onResult(List<Conversation> conversations) {
                        if (getActivity() == null) return;
                        List<UIConversation> rows = new ArrayList<>();
                        Map<Conversation.ConversationType, UIConversation> gatheredRows = new LinkedHashMap<>();
                        for (Conversation c : conversations) {
                            if (Boolean.TRUE.equals(types.get(c.getConversationType()))) {
                                UIConversation row = gatheredRows.get(c.getConversationType());
                                if (row == null) {
                                    row = UIConversation.obtain(getActivity(), c, true);
                                    gatheredRows.put(c.getConversationType(), row);
                                    rows.add(row);
                                } else {
                                    row.addUnReadMessageCount(c.getUnreadMessageCount());
                                }
                            } else {
                                rows.add(UIConversation.obtain(getActivity(), c, false));
                            }
                        }
                        adapter.clear();
                        adapter.addCollection(rows);
                        adapter.notifyDataSetChanged();
                        emptyView.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onError() {
                    }
                }, false);
    }

    private void onItemClicked(View view, UIConversation row) {
        RongIM.ConversationListBehaviorListener listener = RongContext.getInstance().getConversationListBehaviorListener();
        if (listener != null && listener.onConversationClick(view.getContext(), view, row)) return;
        if (row.getConversationGatherState()) {
            Uri uri = Uri.parse("rong://" + view.getContext().getPackageName()).buildUpon()
                    .appendPath("subconversationlist")
                    .appendQueryParameter("type", row.getConversationType().getName())
                    .build();
            startActivity(new Intent(Intent.ACTION_VIEW, uri).setPackage(view.getContext().getPackageName()));
        } else {
            RongIM.getInstance().startConversation(view.getContext(), row.getConversationType(),
                    row.getConversationTargetId(), row.getUIConversationTitle());
        }
    }

    private void onItemLongClicked(View view, final UIConversation row) {
        RongIM.ConversationListBehaviorListener listener = RongContext.getInstance().getConversationListBehaviorListener();
        if (listener != null && listener.onConversationLongClick(view.getContext(), view, row)) return;
        if (row.getConversationGatherState()) return;
        // The stub's long-press dialog offers only removal, where the IM kit's dialog also offers
        // pinning the conversation to the top of the list.
        new AlertDialog.Builder(view.getContext())
                .setTitle(row.getUIConversationTitle())
                .setItems(new String[]{"Remove from list"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        RongIM.getInstance().removeConversation(row.getConversationType(), row.getConversationTargetId(),
                                new RongIMClient.ResultCallback<Boolean>() {
                                    @Override
                                    public void onSuccess(Boolean removed) {
                                        refresh();
                                    }

                                    @Override
                                    public void onError(RongIMClient.ErrorCode errorCode) {
                                    }
                                });
                    }
                })
                .show();
    }
}

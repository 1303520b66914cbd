/*
 * Shows chat rooms in a RecyclerView whose adapter shares the rooms list, so every change to that
 * list is followed by notifyDataSetChanged. onCreateView fills the list from the presenter's local
 * store before setUpView asks the presenter for the server list. onConversationLoadFinished
 * replaces the list wholesale, onChatinfoCallback moves or inserts one room at the top, and
 * onError keeps what is there. After each change, the empty view is shown only when the list holds
 * no rooms.
 */
package webapp.xinlianpu.com.xinlianpu.conversation.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Iterator;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.base.BaseFragment;
import webapp.xinlianpu.com.xinlianpu.conversation.entity.ChatRoom;
import webapp.xinlianpu.com.xinlianpu.conversation.model.TaskConversationAdapter;
import webapp.xinlianpu.com.xinlianpu.conversation.presenter.ConversationListPresenter;

/**
 * The user's chat rooms (task rooms left out): the cached rooms show at once and are replaced by
 * the server's list when it arrives. A room reported on its own moves to the top.
 */
public class ConversationListFragment extends BaseFragment {

    private final ArrayList<ChatRoom> rooms = new ArrayList<>();
    private TaskConversationAdapter adapter;
    private TextView emptyView;
    private ConversationListPresenter presenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.screens_a_list, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.screens_a_recycler);
        emptyView = view.findViewById(R.id.screens_a_empty);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new TaskConversationAdapter(rooms, getActivity());
        recyclerView.setAdapter(adapter);
        presenter = new ConversationListPresenter(this);
        // Cleared first because the fragment instance, and so this final list, outlives a
        // recreated view. Without the clear, the stored rooms would be appended a second time. No
        // notify is needed yet, since the adapter has only just been attached.
        rooms.clear();
        rooms.addAll(presenter.loadDataFromDB());
        return view;
    }

    @Override
    protected void setUpView() {
        showEmptyView();
        presenter.loadData();
    }

    public void onConversationLoadFinished(ArrayList<ChatRoom> list) {
        rooms.clear();
        rooms.addAll(list);
        adapter.notifyDataSetChanged();
        showEmptyView();
    }

    public void onChatinfoCallback(ChatRoom room) {
        Iterator<ChatRoom> iterator = rooms.iterator();
        while (iterator.hasNext()) {
            // Removes every room with the same id, duplicates included. For example, rooms [A, B,
            // A] and a new A give [A(new), B].
            if (TextUtils.equals(iterator.next().getRoomId(), room.getRoomId())) {
                iterator.remove();
            }
        }
        rooms.add(0, room);
        adapter.notifyDataSetChanged();
        showEmptyView();
    }

    public void onError() {
        showEmptyView();
    }

    private void showEmptyView() {
        emptyView.setVisibility(rooms.isEmpty() ? View.VISIBLE : View.GONE);
    }
}

/*
 * Loads the members of the group named by the targetId extra from the chat server and shows their
 * names in a plain list. When one is tapped, that member goes to the IM kit's mention manager as a
 * UserInfo and the screen closes. The members and names lists are kept index-aligned, so a list
 * position selects the matching Employee. The adapter is bound to names once in initViews and
 * refreshed after each load, and the signed-in user is left out of the list.
 */
package webapp.xinlianpu.com.xinlianpu.rongyun.ui;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import io.rong.imkit.mention.RongMentionManager;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.base.BaseActivity;
import webapp.xinlianpu.com.xinlianpu.entity.chat.Employee;
import webapp.xinlianpu.com.xinlianpu.entity.chat.ResultGetChatMember;
import webapp.xinlianpu.com.xinlianpu.http.HttpClient;
import webapp.xinlianpu.com.xinlianpu.http.MyObjSubscriber;
import webapp.xinlianpu.com.xinlianpu.http.entity.ResultObjBean;
import webapp.xinlianpu.com.xinlianpu.utils.SPUtils;

/**
 * Opened when "@" is typed in a group chat (extras "conversationType", "targetId"): lists the
 * members of the group; the one picked is mentioned in the message being written.
 */
public class MemberMentionedActivity extends BaseActivity {

    private ListView listView;
    private TextView tvBack;
    /**
     * Parallel to names: entry i here is the employee shown at row i, which the item click relies
     * on.
     */
    private final List<Employee> members = new ArrayList<>();
    private final List<String> names = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_member_mentioned;
    }

    @Override
    protected void setupToolbar() {
        ((TextView) findViewById(R.id.screens_a_title)).setText(R.string.rong_mention_title);
    }

    @Override
    protected void initViews() {
        super.initViews();
        tvBack = findViewById(R.id.screens_a_back);
        listView = findViewById(R.id.member_mentioned_list);
        // The adapter holds the names list itself, so clearing and refilling that list and then
        // calling notifyDataSetChanged updates the rows without a new adapter.
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names);
        listView.setAdapter(adapter);
        // The request starts as soon as the views exist; until it returns the list is empty and
        // there is nothing to tap.
        getMembers(getIntent().getStringExtra("targetId"));
    }

    @Override
    protected void setClickListener() {
        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Employee employee = members.get(position);
                // A null or empty portrait becomes an empty string, so Uri.parse is always handed
                // a string.
                String portraitUrl = TextUtils.isEmpty(employee.getPortraitUrl()) ? "" : employee.getPortraitUrl();
                // The member's id, name and portrait go to mentionMember; finishing then returns
                // to the chat screen that opened this list.
                RongMentionManager.getInstance().mentionMember(
                        new UserInfo(employee.getUserId(), employee.getEmployeeName(), Uri.parse(portraitUrl)));
                finish();
            }
        });
    }

    private void getMembers(String targetId) {
        showProgress();
        // The server is asked with both the signed-in user's id and the group id; the reply is
        // delivered on the main thread, so the handlers touch the lists and adapter directly.
        HttpClient.Builder.getZgServer().getChatMember(SPUtils.share().getString("userId"), targetId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<ResultGetChatMember>() {
                    @Override
                    public void handleSuccess(ResultObjBean<ResultGetChatMember> result) {
                        dismissProgress();
                        // Both lists are emptied first so a reply replaces earlier rows rather
                        // than adding to them; with a null result or member list the screen ends
                        // up empty.
                        members.clear();
                        names.clear();
                        if (result.getResult() != null && result.getResult().getMemberList() != null) {
                            String userId = SPUtils.share().getString("userId");
                            // The writer does not mention themselves.
                            for (Employee employee : result.getResult().getMemberList()) {
                                // TextUtils.equals treats two nulls as equal, so when the stored
                                // user id is null, members without an id are dropped too.
                                if (!TextUtils.equals(employee.getUserId(), userId)) {
                                    members.add(employee);
                                    names.add(employee.getEmployeeName());
                                }
                            }
                        }
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void handleFail(String msg) {
                        // The message goes to the superclass handler first; the lists keep
                        // whatever they held before the failed request.
                        super.handleFail(msg);
                        dismissProgress();
                    }
                });
    }
}

/*
 * Searches teams by a keyword typed into the search field and lists the matches. The search runs
 * on the keyboard's action key. GetTeamDataPresenter answers through getDataSuccess or
 * getDataFail. The teams list is shared with TeamAdapter, so results are written into it in place
 * and the adapter is then notified. The empty view follows whether that list has any entries after
 * each answer.
 */
package webapp.xinlianpu.com.xinlianpu.registve.ui;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.base.BaseActivity;
import webapp.xinlianpu.com.xinlianpu.login.entity.TeamBean;
import webapp.xinlianpu.com.xinlianpu.login.presenter.GetTeamDataPresenter;
import webapp.xinlianpu.com.xinlianpu.login.view.TeamDataView;
import webapp.xinlianpu.com.xinlianpu.registve.adapter.TeamAdapter;
import webapp.xinlianpu.com.xinlianpu.utils.ToastUtils;
import webapp.xinlianpu.com.xinlianpu.utils.UIUtils;
import webapp.xinlianpu.com.xinlianpu.widget.titleview.ZQTitleView;

/**
 * Finds a team (organisation) by name; each team not joined yet offers "apply", which opens the
 * application form.
 */
public class JoinTeamActivity extends BaseActivity implements TeamDataView {

    private ZQTitleView titleView;
    private EditText editSearch;
    private RecyclerView recyclerView;
    private View emptyView;

    private GetTeamDataPresenter presenter;
    private TeamAdapter adapter;
    /**
     * The same instance is handed to TeamAdapter, so it must be cleared and refilled, never
     * reassigned, or the adapter would keep showing the old list.
     */
    private ArrayList<TeamBean> teams = new ArrayList<>();

    public static void open(Activity activity) {
        activity.startActivity(new Intent(activity, JoinTeamActivity.class));
    }

    @Override
    protected int getLayoutId() {
        // Reuses the channels layout, which must contain the titleView, editSearch, recyclerView
        // and emptyView ids looked up in initViews.
        return R.layout.activity_all_channels;
    }

    @Override
    protected void initViews() {
        super.initViews();
        titleView = findViewById(R.id.titleView);
        editSearch = findViewById(R.id.editSearch);
        recyclerView = findViewById(R.id.recyclerView);
        emptyView = findViewById(R.id.emptyView);

        // The adapter keeps a reference to teams rather than its own list.
        adapter = new TeamAdapter(this, teams);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        recyclerView.setAdapter(adapter);
        presenter = new GetTeamDataPresenter(this, this);
    }

    @Override
    protected void setupToolbar() {
        UIUtils.StatusBarLightMode(this);
        titleView.setTitleText(getString(R.string.sb_join_team));
        editSearch.setHint(R.string.sb_team_name_hint);
        // The keyboard shows a search key. The listener below does not check actionId, so any
        // editor action starts a search.
        editSearch.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
    }

    @Override
    protected void setClickListener() {
        editSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                search();
                // Returning true consumes the action, so the default editor handling does not run
                // as well.
                return true;
            }
        });
    }

    private void search() {
        String keyword = editSearch.getText().toString().trim();
        // A blank or all-space keyword only shows a toast and sends no request.
        if (TextUtils.isEmpty(keyword)) {
            ToastUtils.showShort(R.string.pls_enter_search_content);
            return;
        }
        showProgress();
        presenter.getTeamData(keyword);
    }

    @Override
    public void getDataSuccess(ArrayList<TeamBean> beans) {
        dismissProgress();
        teams.clear();
        // A null result is treated like an empty one, so the empty view appears.
        if (beans != null) {
            teams.addAll(beans);
        }
        adapter.notifyDataSetChanged();
        emptyView.setVisibility(teams.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void getDataFail(String msg) {
        dismissProgress();
        // After a failure the earlier results stay on screen; the empty view shows only if there
        // were none before.
        emptyView.setVisibility(teams.isEmpty() ? View.VISIBLE : View.GONE);
    }
}

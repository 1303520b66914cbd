/*
 * Shows the root of the file manager as a list of entries. Three fixed entries are built in
 * initViews, then one entry per organisation is appended when getEnterprise answers. Tapping an
 * entry opens project files in ProjectFileActivity, and every other entry in SubFilesActivity with
 * its category and, for an organisation, its EnterpriseCert. The chat to send a picked file to is
 * held in public static fields set by open, so any class can reach it without intent extras. When
 * the browser finishes with RESULT_SENT, onActivityResult passes that result on and closes this
 * screen too.
 */
package webapp.xinlianpu.com.xinlianpu.me.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.base.BaseActivity;
import webapp.xinlianpu.com.xinlianpu.http.HttpClient;
import webapp.xinlianpu.com.xinlianpu.http.MyObjSubscriber;
import webapp.xinlianpu.com.xinlianpu.http.entity.ResultObjBean;
import webapp.xinlianpu.com.xinlianpu.registve.model.EnterpriseCert;
import webapp.xinlianpu.com.xinlianpu.utils.UIUtils;
import webapp.xinlianpu.com.xinlianpu.utils.Utils;
import webapp.xinlianpu.com.xinlianpu.widget.titleview.ZQTitleView;

/**
 * Entry of the file manager: my files, project files, shared files and the files of each
 * organisation the user belongs to. Opened from a chat (targetId and conversationType set), a
 * file picked further down is sent to that chat; the browser then returns RESULT_SENT, and this
 * screen closes with it too.
 */
public class FilesActivity extends BaseActivity {

    /** The chat a picked file is sent to: Rong conversation type value, or -1 for none. */
    public static int conversationType = -1;
    /**
     * Static like conversationType, so it keeps its value after this screen closes, until open is
     * called again.
     */
    public static String targetId;

    /**
     * Result code passed back up the chain of screens once a file has been sent. Callers must
     * compare against this constant.
     */
    public static final int RESULT_SENT = 44;
    private static final int REQUEST_SUB_FILES = 1;
    /**
     * Categories handed to SubFilesActivity. Project is the only category that openEntry routes
     * elsewhere.
     */
    private static final int CATEGORY_PERSONAL = 0;
    private static final int CATEGORY_PROJECT = 1;
    private static final int CATEGORY_SHARED = 2;
    private static final int CATEGORY_ENTERPRISE = 3;

    private ZQTitleView titleView;
    private RecyclerView recyclerView;

    /**
     * Entries in display order. The three fixed entries always come first, and organisations are
     * appended after them.
     */
    private final List<Entry> entries = new ArrayList<>();
    private EntryAdapter adapter;

    /**
     * @param targetId         chat to send a picked file to, or null
     * @param conversationType its conversation type value, or -1
     */
    public static void open(Activity activity, int requestCode, String targetId, int conversationType) {
        // The chat is written before the screen starts, overwriting whatever an earlier call left.
        // Callers that do not come from a chat pass null and -1.
        FilesActivity.targetId = targetId;
        FilesActivity.conversationType = conversationType;
        Intent intent = new Intent(activity, FilesActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getLayoutId() {
        // The same shared list layout as the search screen; its search box is hidden in initViews.
        return R.layout.activity_all_channels;
    }

    @Override
    protected void initViews() {
        super.initViews();
        titleView = findViewById(R.id.titleView);
        recyclerView = findViewById(R.id.recyclerView);
        findViewById(R.id.editSearch).setVisibility(View.GONE);

        // Fixed entries carry no cert; only organisation entries have one.
        entries.add(new Entry(getString(R.string.text_my_file), R.drawable.icon_files, CATEGORY_PERSONAL, null));
        entries.add(new Entry(getString(R.string.text_project_file), R.drawable.icon_file_program, CATEGORY_PROJECT, null));
        entries.add(new Entry(getString(R.string.text_shared_file), R.drawable.icon_file_public, CATEGORY_SHARED, null));
        adapter = new EntryAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        recyclerView.setAdapter(adapter);
        // Started after the adapter is attached, so the reply can append rows and notify it.
        loadEnterprises();
    }

    @Override
    protected void setupToolbar() {
        UIUtils.StatusBarLightMode(this);
        titleView.setTitleText(getString(R.string.text_file_manage));
    }

    @Override
    protected void setClickListener() {
    }

    /**
     * One entry for each organisation whose files the user can see.
     */
    private void loadEnterprises() {
        HttpClient.Builder.getZgServer(false).getEnterprise()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<ArrayList<EnterpriseCert>>() {
                    @Override
                    public void handleSuccess(ResultObjBean<ArrayList<EnterpriseCert>> bean) {
                        // A null result leaves only the three fixed entries. A failed request does
                        // the same, because no failure handler is overridden here.
                        if (bean.getResult() == null) {
                            return;
                        }
                        for (EnterpriseCert cert : bean.getResult()) {
                            // Every organisation gets the same internal-files icon and
                            // CATEGORY_ENTERPRISE, so organisation rows differ only by name and
                            // cert.
                            entries.add(new Entry(Utils.checkNotNull(cert.getNameCn()), R.drawable.icon_file_internal,
                                    CATEGORY_ENTERPRISE, cert));
                        }
                        // Refreshes the whole list, so the fixed entries are rebound as well.
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    private void openEntry(Entry entry) {
        if (entry.category == CATEGORY_PROJECT) {
            // Project files have their own screen, started without a request code, so its result
            // does not come back to onActivityResult.
            ProjectFileActivity.openProjectFilesActivity(this);
        } else {
            // Personal and shared entries pass a null cert. Organisation entries pass their own,
            // so the browser receives the organisation that was tapped.
            SubFilesActivity.openCompanyActivity(this, null, entry.cert, null, REQUEST_SUB_FILES, entry.category, true, null);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a send from a browser opened here counts. Any other result leaves this screen open.
        if (requestCode == REQUEST_SUB_FILES && resultCode == RESULT_SENT) {
            // Passes the send upward, so the screen that opened this one also gets RESULT_SENT.
            setResult(RESULT_SENT);
            finish();
        }
    }

    /**
     * An immutable row holding the title, icon resource, category and an optional cert.
     */
    private static class Entry {
        final String name;
        final int icon;
        final int category;
        final EnterpriseCert cert;

        Entry(String name, int icon, int category, EnterpriseCert cert) {
            this.name = name;
            this.icon = icon;
            this.category = category;
            this.cert = cert;
        }
    }

    private class EntryAdapter extends RecyclerView.Adapter<EntryAdapter.Holder> {
        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_source_type, parent, false));
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            // Captured as final so the click listener opens the entry bound at this position.
            final Entry entry = entries.get(position);
            holder.ivLogo.setImageResource(entry.icon);
            holder.tvName.setText(entry.name);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openEntry(entry);
                }
            });
        }

        @Override
        public int getItemCount() {
            return entries.size();
        }

        class Holder extends RecyclerView.ViewHolder {
            ImageView ivLogo;
            TextView tvName;

            Holder(View itemView) {
                super(itemView);
                ivLogo = itemView.findViewById(R.id.iv_logo);
                tvName = itemView.findViewById(R.id.tv_name);
                // The shared row layout has a description and a drag handle that this list does
                // not use.
                itemView.findViewById(R.id.tvDesc).setVisibility(View.GONE);
                itemView.findViewById(R.id.imgDrag).setVisibility(View.GONE);
            }
        }
    }
}

/*
 * Dialog showing a title, an optional text body and a list of TaskAgreement rows, plus an empty
 * view whose visibility is fixed at construction. The chained setters only store the title and
 * body, and onCreate writes them into the views when the dialog is first shown. The setters must
 * therefore be called before show(). The adapter is created in the constructor, so showList can
 * fill it either before or after the dialog is shown.
 */
package webapp.xinlianpu.com.xinlianpu.matrix.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.matrix.adapter.DialogAdapter;
import webapp.xinlianpu.com.xinlianpu.matrix.entity.TaskAgreement;

public class DialogProtocol extends AlertDialog {

    private Context context;
    private RecyclerView mRecycler;
    private DialogAdapter mAdapter;
    private TextView tvTitle;
    private TextView tvContent;
    private View emptyView;
    private String titleText = "";
    private String contentText = "";
    /**
     * flag hides the text body. showEmpty alone decides whether emptyView is visible, whatever the
     * list holds.
     */
    private boolean flag = false;
    private boolean showEmpty = false;

    public DialogProtocol(Context context, boolean flag, boolean showEmpty) {
        super(context);
        this.context = context;
        mAdapter = new DialogAdapter(context);
        this.flag = flag;
        this.showEmpty = showEmpty;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dilog_protocol);
        tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText(titleText);
        tvContent = findViewById(R.id.tv_content);
        tvContent.setText(contentText);
        mRecycler = findViewById(R.id.mRecyclerView);
        mRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        mRecycler.setItemAnimator(new DefaultItemAnimator());
        mRecycler.setAdapter(mAdapter);
        if (flag) {
            tvContent.setVisibility(View.GONE);
        }
        emptyView = findViewById(R.id.emptyView);
        if (showEmpty) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * An empty string is ignored and keeps the earlier text. A null argument throws
     * NullPointerException from isEmpty.
     */
    public DialogProtocol setContentText(String contentText) {
        if (!contentText.isEmpty()) {
            this.contentText = contentText;
        }
        return this;
    }

    public DialogProtocol setTitleText(String titleText) {
        if (!titleText.isEmpty()) {
            this.titleText = titleText;
        }
        return this;
    }

    /**
     * A null or empty list leaves the adapter's earlier data in place and calls showEmptyView
     * instead.
     */
    public DialogProtocol showList(ArrayList<TaskAgreement> lists) {
        if (lists != null && lists.size() > 0) {
            mAdapter.setData(lists);
            mAdapter.notifyDataSetChanged();
        } else {
            showEmptyView();
        }

        return this;
    }


    private void showEmptyView() {
        
    }


}

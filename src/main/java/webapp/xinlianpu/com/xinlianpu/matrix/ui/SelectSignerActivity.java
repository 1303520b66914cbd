/*
 * Shows the signers a meeting's agreement can have, grouped by company, and forwards the ticked
 * people to the sign application screen. initViews reads the agreement details from the intent and
 * asks the presenter for the companies of the meeting. onGetSignCompanies flattens them into one
 * list shared with SignerAdapter. The confirm button reads the adapter's selection. The result of
 * the application screen decides whether this screen closes too.
 */
package webapp.xinlianpu.com.xinlianpu.matrix.ui;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.base.BaseActivity;
import webapp.xinlianpu.com.xinlianpu.matrix.adapter.SignerAdapter;
import webapp.xinlianpu.com.xinlianpu.matrix.entity.Company;
import webapp.xinlianpu.com.xinlianpu.matrix.entity.CompanyUser;
import webapp.xinlianpu.com.xinlianpu.matrix.presenter.ApplySignPresenter;
import webapp.xinlianpu.com.xinlianpu.matrix.presenter.SelectSignerPresenter;
import webapp.xinlianpu.com.xinlianpu.utils.ToastUtils;
import webapp.xinlianpu.com.xinlianpu.utils.UIUtils;
import webapp.xinlianpu.com.xinlianpu.widget.titleview.OnRightTextBtnClickListener;
import webapp.xinlianpu.com.xinlianpu.widget.titleview.ZQTitleView;

/**
 * Picks who signs a meeting's agreement for each of the other companies: every company is a title
 * row followed by its people, one of whom can be ticked. Confirming opens the sign application
 * with the ticked people; when that succeeds this screen closes with RESULT_OK too.
 */
public class SelectSignerActivity extends BaseActivity {

    /**
     * Only tells the apply-sign result apart in onActivityResult; the value just has to match the
     * one passed to openApplySignActivity.
     */
    private static final int REQUEST_APPLY_SIGN = 1;

    private ZQTitleView titleView;
    private RecyclerView recyclerView;
    private View emptyView;

    private SelectSignerPresenter presenter;
    private SignerAdapter adapter;
    /**
     * One flat list shared with SignerAdapter: title rows and person rows in display order,
     * rebuilt whole on every load.
     */
    private ArrayList<CompanyUser> signers = new ArrayList<>();

    private String protocolType;
    private String meetingId;
    private String agreementType;
    private String agreementTitle;
    private String agreementAddress;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_all_channels;
    }

    @Override
    protected void initViews() {
        super.initViews();
        titleView = findViewById(R.id.titleView);
        recyclerView = findViewById(R.id.recyclerView);
        emptyView = findViewById(R.id.emptyView);
        findViewById(R.id.editSearch).setVisibility(View.GONE);

        Intent intent = getIntent();
        // Missing extras stay null and are passed on unchanged to the apply-sign screen.
        protocolType = intent.getStringExtra("protocol_type");
        meetingId = intent.getStringExtra("meeting_id");
        agreementType = intent.getStringExtra("agreement_type");
        agreementTitle = intent.getStringExtra("agreement_title");
        agreementAddress = intent.getStringExtra("agreement_address");

        adapter = new SignerAdapter(this, signers);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);

        presenter = new SelectSignerPresenter(this);
        showProgress();
        presenter.getSigners(meetingId);
    }

    @Override
    protected void setupToolbar() {
        UIUtils.StatusBarLightMode(this);
        titleView.setTitleText(getString(R.string.sb_select_signer));
        titleView.setRightBtnText(getString(R.string.confirm));
    }

    @Override
    protected void setClickListener() {
        titleView.setOnRightTextBtnClickListener(new OnRightTextBtnClickListener() {
            @Override
            public void onClick(View v) {
                // The selection is copied into a new ArrayList so the list handed to the next
                // screen is an ArrayList independent of the adapter.
                ArrayList<CompanyUser> selected = new ArrayList<>(adapter.getSelectedUsers());
                if (selected.isEmpty()) {
                    // With nothing ticked the user only gets a toast and stays here; no screen is
                    // opened.
                    ToastUtils.showShort(R.string.sb_select_signer);
                    return;
                }
                ApplySignPresenter.openApplySignActivity(SelectSignerActivity.this, protocolType, meetingId,
                        agreementType, agreementTitle, agreementAddress, selected, REQUEST_APPLY_SIGN);
            }
        });
    }

    /**
     * Lists each company as a title row (its name) followed by its people.
     */
    public void onGetSignCompanies(ArrayList<Company> companies) {
        signers.clear();
        for (Company company : companies) {
            // The title row is a made-up CompanyUser: its user name holds the company name and its
            // type marks it as a header, so the adapter can draw both kinds from one list.
            CompanyUser title = new CompanyUser();
            title.setTitleType(SignerAdapter.TYPE_TITLE);
            title.setUserName(company.getResourceNameCn());
            // Title and person rows share the company's resource id in belongCompany, which ties
            // each person to their header.
            title.setBelongCompany(company.getResourceId());
            signers.add(title);
            if (company.getUser() != null) {
                for (CompanyUser user : company.getUser()) {
                    // The company's own user objects are changed in place and added, not copied.
                    user.setTitleType(SignerAdapter.TYPE_NORMAL);
                    user.setBelongCompany(company.getResourceId());
                    signers.add(user);
                }
            }
        }
        adapter.notifyDataSetChanged();
        // Companies without people still add a title row. For example, A with two people and B
        // with none gives four rows: A, a1, a2 and B. The empty view appears only when no
        // companies came back.
        emptyView.setVisibility(signers.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed application leaves this screen open with its ticks kept; only
        // success closes it with RESULT_OK.
        if (requestCode == REQUEST_APPLY_SIGN && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }
}

/*
 * Screen where the user enters a reason and picks a signer to apply, or reapply, for an agreement
 * on a meeting. initViews reads the intent extras before asking the presenter for signers, which
 * arrive through onGetSigners and fill the list shared with the adapter. On commit, type "1"
 * builds a nested parameter map for a fresh application, while types "2" and "4" send only signer,
 * reason and meeting id. The presenter reports back through onApplySignSuccess or reapplySuccess,
 * and both return RESULT_OK and close the screen.
 */
package webapp.xinlianpu.com.xinlianpu.matrix.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.HashMap;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.base.BaseActivity;
import webapp.xinlianpu.com.xinlianpu.matrix.adapter.SignerAdapter;
import webapp.xinlianpu.com.xinlianpu.matrix.entity.CompanyUser;
import webapp.xinlianpu.com.xinlianpu.matrix.presenter.ApplySignPresenter;
import webapp.xinlianpu.com.xinlianpu.utils.ToastUtils;

public class ApplySignActivity extends BaseActivity implements View.OnClickListener {
    private static final String PROTOCOL_ID = "protocol_id";
    @BindView(R.id.emptyView)
    View emptyView;
    private ImageView imgBack;
    private LinearLayout linearApplyReason;
    private EditText mEditReason;
    private RecyclerView mRecycler;
    private Button mBtnCommit;
    private TextView mTitle;
    /**
     * Same list instance the adapter was given, so rows added here appear after
     * notifyDataSetChanged.
     */
    private ArrayList<CompanyUser> users;
    private SignerAdapter adapter;
    private ApplySignPresenter presenter;
    private String protocolType;//1：申请协议；2：重新申请协议
    private String meetingId;
    private String applicationCause;
    private String agreementTitle;
    private String agreementType;
    private String agreementSignatory;
    private String agreementAddress;
    /**
     * Filled only for type "1"; it stays null if the intent carries no such extra.
     */
    private ArrayList<CompanyUser> agreementOriginator;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_apply_sign;
    }

    @Override
    protected void setClickListener() {
        imgBack.setOnClickListener(this);
        mBtnCommit.setOnClickListener(this);
    }

    @Override
    protected void setupToolbar() {

    }

    @Override
    protected void initViews() {
        super.initViews();
        imgBack = findViewById(R.id.imageBack);
        mTitle = findViewById(R.id.textTitle);
        linearApplyReason = findViewById(R.id.linearApplyReason);
        mEditReason = findViewById(R.id.editApplyReason);
        mRecycler = findViewById(R.id.recycler);
        mBtnCommit = findViewById(R.id.btnCommit);
        findViewById(R.id.imageRight).setVisibility(View.GONE);

        mTitle.setText(R.string.apply_sign);
        mRecycler.setLayoutManager(new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false));
        mRecycler.addItemDecoration(new DividerItemDecoration(this,
                DividerItemDecoration.VERTICAL));
        mRecycler.setItemAnimator(new DefaultItemAnimator());
        users = new ArrayList<>();
        adapter = new SignerAdapter(this, users);
        mRecycler.setAdapter(adapter);

        presenter = new ApplySignPresenter(this);
        // Reads the type and meeting id from the intent before the signer request starts.
        distinguishActivity();
        presenter.getSigners();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imageBack:
                finish();
                break;
            case R.id.btnCommit:
                // Whitespace-only input trims to empty and is rejected like no input.
                applicationCause = mEditReason.getText().toString().trim();
                if (TextUtils.isEmpty(applicationCause)) {
                    ToastUtils.showShort(R.string.text_input_apply_reason);
                    return;
                }
                if (adapter.getSelectedUsers().size() == 0)
                    ToastUtils.showShort(R.string.pls_select_signers);
                else {
                    // Only the first selected user becomes the signatory, even if more are
                    // selected.
                    agreementSignatory = adapter.getSelectedUsers().get(0).getUserId();
                    switch (protocolType) {
                        case "1":
                            // Joins originator ids with commas and drops the trailing one: ids A
                            // and B give "A,B," and then "A,B"; a null or empty list leaves an
                            // empty string, which is sent as is.
                            StringBuilder builder = new StringBuilder();
                            if (agreementOriginator != null && agreementOriginator.size() > 0) {
                                for (CompanyUser user : agreementOriginator) {
                                    builder.append(user.getUserId()).append(",");
                                }
                            }
                            String originators = builder.toString();
                            if (!TextUtils.isEmpty(originators))
                                originators = originators.substring(0, originators.length() - 1);
                            // The fields are nested under one paramData key before being handed to
                            // applySign.
                            HashMap<String, HashMap<String, String>> paramMap = new HashMap<>();
                            HashMap<String, String> map = new HashMap<>();
                            map.put("meetingId", meetingId);
                            map.put("agreementType", agreementType);
                            map.put("agreementSignatory", agreementSignatory);
                            // A blank title or address is replaced by fixed placeholder text
                            // rather than sent empty.
                            map.put("agreementTitle", TextUtils.isEmpty(agreementTitle) ?
                                    "暂无标题" : agreementTitle);
                            map.put("agreementAddress", TextUtils.isEmpty(agreementAddress) ?
                                    "暂无地址" : agreementAddress);
                            map.put("agreementOriginator", originators);
                            map.put("applicationCause", applicationCause);
                            paramMap.put("paramData", map);
                            presenter.applySign(paramMap);
                            break;
                        case "2":
                        // Type "4" takes the reapply path as well; any other type matches neither
                        // case and sends nothing.
                        case "4":
                            presenter.reapplySign(agreementSignatory, applicationCause, meetingId);
                            break;
                    }
                }
                break;
        }
    }

    /**
     * A null or empty result only shows emptyView; otherwise a header row of TYPE_TITLE is added
     * before the signers, and every signer is tagged with the local company name.
     */
    public void onGetSigners(ArrayList<CompanyUser> signers) {
        if (signers == null || signers.size() == 0) emptyView.setVisibility(View.VISIBLE);
        else {
            emptyView.setVisibility(View.GONE);
            CompanyUser title = new CompanyUser();
            title.setUserName(getString(R.string.select_excutor));
            title.setTitleType(SignerAdapter.TYPE_TITLE);
            title.setBelongCompany(getString(R.string.local_company));
            users.add(title);
            for (CompanyUser user : signers) {
                user.setBelongCompany(getString(R.string.local_company));
            }
            users.addAll(signers);
            adapter.notifyDataSetChanged();
        }
    }

    public void reapplySuccess() {
        // Sends a push message to the chosen signatory before closing; this path returns RESULT_OK
        // without extras.
        presenter.sendJPush(getString(R.string.new_apply_info), agreementSignatory);
        ToastUtils.showShort(getString(R.string.apply_sign_success));
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Returns the new protocol id to the caller under the protocol_id extra.
     */
    public void onApplySignSuccess(String protocol_id) {
        ToastUtils.showShort(R.string.apply_sign_success);
        Intent intent = new Intent();
        intent.putExtra(PROTOCOL_ID, protocol_id);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void distinguishActivity() {
        Intent intent = getIntent();
        // The protocol_type extra is required, since equals is called on it directly; title, type,
        // address and originators are read only for type "1".
        protocolType = intent.getStringExtra("protocol_type");
        meetingId = intent.getStringExtra("meeting_id");
        if (protocolType.equals("1")) {
            agreementTitle = intent.getStringExtra("agreement_title");
            agreementType = intent.getStringExtra("agreement_type");
            agreementAddress = intent.getStringExtra("agreement_address");
            agreementOriginator = intent.getParcelableArrayListExtra("agreement_originator");
        }
    }
}

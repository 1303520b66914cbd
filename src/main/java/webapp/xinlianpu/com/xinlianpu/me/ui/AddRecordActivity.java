/*
 * Lets the user enter text records one at a time and returns the collected list to the caller.
 * openAddRecordActivity starts the screen for a result, with an int type that only chooses the
 * title. Each save trims the input, appends a non-empty entry to records and opens a dialog. From
 * that dialog the user either finishes, which returns every entry under RECORD with RESULT_OK, or
 * clears the field to add another. Pressing back once entries exist asks before leaving, because
 * cancelling there discards them.
 */
package webapp.xinlianpu.com.xinlianpu.me.ui;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.base.BaseActivity;
import webapp.xinlianpu.com.xinlianpu.utils.ToastUtils;
import webapp.xinlianpu.com.xinlianpu.utils.UIUtils;
import webapp.xinlianpu.com.xinlianpu.widget.dialog.CheckDialog;

public class AddRecordActivity extends BaseActivity {

    @BindView(R.id.imageBack)
    ImageView imgBack;
    @BindView(R.id.actionRoot)
    RelativeLayout relaRoot;
    @BindView(R.id.textTitle)
    TextView tvTitle;
    @BindView(R.id.textRight)
    TextView tvRight;
    @BindView(R.id.editRecord)
    EditText editRecord;
    /**
     * Intent extra key for the title type; when the extra is absent getIntExtra yields 0, which
     * selects the generic title.
     */
    private static String TYPE = "type";

    /**
     * Result extra key whose value is the records list.
     */
    public static final String RECORD = "record";


    /**
     * Entries saved so far, in save order, duplicates allowed; created in initViews, which the
     * click handlers rely on having run.
     */
    private ArrayList<String> records;

    /**
     * The most recent dialog, checked so that a second one is not stacked on top of a showing one.
     */
    private CheckDialog checkDialog;

    @Override
    protected void setupToolbar() {
    }

    @OnClick(R.id.imageBack)
    void onBackClick() {
        // With nothing saved there is nothing to lose, so back cancels at once; otherwise the
        // dialog opens in its ask-before-leaving mode.
        if (records.size() == 0) {
            setResult(Activity.RESULT_CANCELED);
            finish();
        } else {
            showAddDialog(true);
        }
    }

    @OnClick(R.id.textRight)
    void onSaveClick() {
        String content = editRecord.getText().toString().trim();
        // Input of only spaces trims to empty, so it shows a toast and adds nothing.
        if (!TextUtils.isEmpty(content)) {
            records.add(content);
            showAddDialog(false);
        } else ToastUtils.showShort(R.string.complete_content);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_record;
    }

    @Override
    protected void initViews() {
        super.initViews();
        // For example, type 2 shows the teaching-experience title, while 0 or 4 falls to the
        // default add_record title.
        int type = getIntent().getIntExtra(TYPE, 0);
        UIUtils.StatusBarLightMode(this);
        switch (type) {
            case 1:
                tvTitle.setText(R.string.add_award_record);
                break;
            case 2:
                tvTitle.setText(R.string.add_teach_experience);
                break;
            case 3:
                tvTitle.setText(R.string.add_works_record);
                break;
            default:
                tvTitle.setText(R.string.add_record);
                break;
        }
        // The right-hand image is hidden so the text button, bound to onSaveClick, takes its
        // place.
        findViewById(R.id.imageRight).setVisibility(View.GONE);
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText(R.string.save);
        records = new ArrayList<String>();
    }

    @Override
    protected void setClickListener() {
    }

    public static void openAddRecordActivity(Activity activity, int requestCode, int type) {
        Intent intent = new Intent(activity, AddRecordActivity.class);
        intent.putExtra(TYPE, type);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 添加对话框
     */
    private void showAddDialog(final boolean saveBefore) {
        // If a dialog is already showing, no second one opens; the entry appended by onSaveClick
        // just before this call stays in records.
        if (checkDialog != null && checkDialog.isShowing()) return;
        checkDialog = new CheckDialog(AddRecordActivity.this, false);
        // saveBefore chooses the texts: true asks about saving with confirm and cancel, false
        // reports the entry added with complete and add-more.
        checkDialog.setMessageText(getString(saveBefore ? R.string.text_save_all_before : R.string.text_added_already),
                "",
                getString(saveBefore ? R.string.confirm : R.string.complete),
                getString(saveBefore ? R.string.cancel : R.string.text_add_more));
        checkDialog.setCancelOnclickListener(new CheckDialog.onCancelOnclickListener() {
            @Override
            public void onCancelClick() {
                checkDialog.dismiss();
                // In back mode, cancel leaves with RESULT_CANCELED and discards every entry; in
                // save mode it only clears the field, keeping records for the next entry.
                if (saveBefore) {
                    setResult(RESULT_CANCELED);
                    finish();
                } else {
                    editRecord.setText("");
                }
            }
        });
        checkDialog.setYesOnclickListener(new CheckDialog.onYesOnclickListener() {
            @Override
            public void onYesClick() {
                // Yes in either mode returns all saved entries; the ArrayList is stored through
                // the Serializable putExtra overload.
                checkDialog.dismiss();
                Intent intent = new Intent();
                intent.putExtra(RECORD, records);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
        checkDialog.show();
    }
}

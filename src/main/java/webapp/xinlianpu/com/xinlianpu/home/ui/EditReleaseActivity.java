/*
 * Lets the user edit a block of text and hand it back to the screen that opened it. open() starts
 * the activity for a result, passing a title and the current text as extras under TITLE and
 * DETAIL. initViews shows the title and pre-fills the editor. The title bar's right text button
 * returns the edited text under DETAIL with RESULT_OK, then finishes.
 */
package webapp.xinlianpu.com.xinlianpu.home.ui;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.base.BaseActivity;
import webapp.xinlianpu.com.xinlianpu.utils.UIUtils;
import webapp.xinlianpu.com.xinlianpu.widget.titleview.OnRightTextBtnClickListener;
import webapp.xinlianpu.com.xinlianpu.widget.titleview.ZQTitleView;

public class EditReleaseActivity extends BaseActivity {

    @BindView(R.id.titleView)
    ZQTitleView titleView;
    @BindView(R.id.editDetail)
    EditText editDetail;

    private String title;
    private String details;

    /**
     * Extra keys shared by open(), initViews and the result intent; the caller reads the edited
     * text back under DETAIL.
     */
    public static final String TITLE = "title";
    public static final String DETAIL = "details";


    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_details;
    }

    @Override
    protected void setupToolbar() {

    }

    @Override
    protected void setClickListener() {
        //保存编辑内容
        titleView.setOnRightTextBtnClickListener(new OnRightTextBtnClickListener() {
            @Override
            public void onClick(View v) {
                // putExtra returns the launching intent itself, so the result still carries TITLE,
                // and DETAIL is overwritten with the editor's current text, which may be empty.
                Intent intent = getIntent().putExtra(DETAIL, editDetail.getText().toString());
                // Leaving by any other route sets no result, so the caller sees RESULT_CANCELED
                // and gets no text.
                setResult(RESULT_OK, intent);
                EditReleaseActivity.this.finish();
            }
        });
    }

    @Override
    protected void initViews() {
        super.initViews();
        UIUtils.StatusBarLightMode(this);
        Intent intent = getIntent();
        title = intent.getStringExtra(TITLE);
        details = intent.getStringExtra(DETAIL);
        titleView.setTitleText(title);
        // Null or empty details leave the editor as the layout defines it.
        if (!TextUtils.isEmpty(details)) {
            editDetail.setText(details);
        }
    }

    /*编辑服务内容*/
    public static void open(Activity context, String title, String details, int requestCode) {
        Intent intent = new Intent(context, EditReleaseActivity.class);
        intent.putExtra(EditReleaseActivity.TITLE, title);
        intent.putExtra(EditReleaseActivity.DETAIL, details);
        // requestCode comes back unchanged in the caller's onActivityResult, which is how the
        // caller tells this edit apart from its other requests.
        context.startActivityForResult(intent, requestCode);
    }
}

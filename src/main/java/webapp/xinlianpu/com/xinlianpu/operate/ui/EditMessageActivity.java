/*
 * Lets the user type a message for one activity and send it to a set of users. open() passes the
 * activity id and the user-id string as intent extras, and setupToolbar reads them back.
 * setupToolbar also keeps `content` in step with the text field through a watcher, and wires the
 * title bar's right button to check the text and then call sendMessage. sendMessage skips the
 * request if either extra is empty, runs the server call off the main thread, and on success shows
 * a toast and closes the screen.
 */
package webapp.xinlianpu.com.xinlianpu.operate.ui;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.base.BaseActivity;
import webapp.xinlianpu.com.xinlianpu.http.HttpClient;
import webapp.xinlianpu.com.xinlianpu.http.MyObjSubscriber;
import webapp.xinlianpu.com.xinlianpu.http.entity.ResultObjBean;
import webapp.xinlianpu.com.xinlianpu.utils.ToastUtils;
import webapp.xinlianpu.com.xinlianpu.utils.UIUtils;
import webapp.xinlianpu.com.xinlianpu.widget.titleview.OnRightTextBtnClickListener;
import webapp.xinlianpu.com.xinlianpu.widget.titleview.ZQTitleView;

public class EditMessageActivity extends BaseActivity {

    @BindView(R.id.message_et)
    EditText message_et;

    @BindView(R.id.titleView)
    ZQTitleView titleView;

    private String activityId,userIds;

    private String content;

    /**
     * The extra keys "activityId" and "userIds" must match the ones read in setupToolbar. userIds
     * travels as one string and is passed to the server unchanged.
     */
    public static void open(Activity context,String id,String userIds){
        Intent intent = new Intent(context, EditMessageActivity.class);
        intent.putExtra("activityId",id);
        intent.putExtra("userIds",userIds);
        context.startActivity(intent);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_message;
    }

    @Override
    protected void setupToolbar() {
        UIUtils.StatusBarLightMode(this);

        message_et.setBackground(UIUtils.getRoundRectDrawable(this, 0, R.color.gray_light, false, 1));

        // If an extra is absent, its field stays null, and sendMessage later returns without
        // making any request.
        Intent intent = getIntent();
        activityId = intent.getStringExtra("activityId");
        userIds = intent.getStringExtra("userIds");

        titleView.setOnRightTextBtnClickListener(new OnRightTextBtnClickListener() {
            @Override
            public void onClick(View view) {
                // content is set only by the watcher, so it is null until the user types. isEmpty
                // treats null and "" alike, but whitespace-only text still passes this check.
                if(TextUtils.isEmpty(content)){
                    ToastUtils.showShort(getResources().getString(R.string.pls_enter_content));
                    return;
                }

                sendMessage();
            }
        });

        message_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Mirrors the field's full text after each edit, so the send button always sees
                // the current text without reading the view.
                content = s.toString();
            }
        });
    }

    private void sendMessage(){
        // Both ids are required. A missing one ends the send silently, with no toast, and the
        // screen stays open.
        if(TextUtils.isEmpty(activityId)){
            return;
        }

        if(TextUtils.isEmpty(userIds)){
            return;
        }

        // The call runs on the IO scheduler and results arrive on the main thread, so the toast
        // and finish() run on the UI thread. Only the success path is overridden here.
        HttpClient.Builder.getZgServer(false).sendActivityMessage(activityId,content,userIds)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<Integer>() {
                    @Override
                    public void handleSuccess(ResultObjBean<Integer> bean) {
                        ToastUtils.showShort(getResources().getString(R.string.send_successfully));
                        finish();
                    }
                });
    }

    @Override
    protected void setClickListener() {

    }
}

/*
 * Hosts a ChatFragment for one chat and handles the device work that fragment cannot do itself.
 * Launch extras (user id, chat room, can-chat flag) are read in initViews and passed to the
 * fragment, which is the only entry on the back stack. A full-screen PhotoView sits over the chat,
 * shown when a type-2 BusEvent arrives and hidden by a tap or by Back. The fragment asks for
 * images through getFromGallery or getFromCamera; TakePhoto results come back through takeSuccess,
 * which hands the file to chatFragment.onGetfile. Permission prompts pause in invoke and resume in
 * onRequestPermissionsResult.
 */
package webapp.xinlianpu.com.xinlianpu.conversation.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.github.chrisbanes.photoview.PhotoView;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoImpl;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.InvokeParam;
import com.jph.takephoto.model.TContextWrap;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.permission.InvokeListener;
import com.jph.takephoto.permission.PermissionManager;
import com.jph.takephoto.permission.TakePhotoInvocationHandler;

import java.io.File;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.aop.eventbus.BusEvent;
import webapp.xinlianpu.com.xinlianpu.aop.eventbus.ChatInfoEvent;
import webapp.xinlianpu.com.xinlianpu.base.BaseActivity;
import webapp.xinlianpu.com.xinlianpu.conversation.entity.ChatRoom;
import webapp.xinlianpu.com.xinlianpu.conversation.entity.JGMessage;
import webapp.xinlianpu.com.xinlianpu.http.HttpClient;
import webapp.xinlianpu.com.xinlianpu.http.MyObjSubscriber;
import webapp.xinlianpu.com.xinlianpu.http.entity.ResultObjBean;
import webapp.xinlianpu.com.xinlianpu.utils.ImageLoadUitls;
import webapp.xinlianpu.com.xinlianpu.utils.SPUtils;
import webapp.xinlianpu.com.xinlianpu.utils.ToastUtils;

public class ChatActivity extends BaseActivity implements View.OnClickListener, TakePhoto.TakeResultListener, InvokeListener, ChatFragment.ActionListener {
    /**
     * Intent extra keys written by open and openForResult and read back in initViews.
     */
    public static final String USER_ID = "user_id";
    public static final String CHAT_BEAN = "chat_bean";
    public static final String CAN_CAHT = "canChat";


    private String userId;


    private ChatFragment chatFragment;

    private static final String TAG_CHAT = "chat_fragment";
    private static final String TAG_INFO = "INFO_fragment";
    private static final String TAG_ADDFRIEND = "addfriend_fragment";

    private PhotoView mImage;


    private ChatRoom bean;
    private boolean canChat;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat;
    }


    @Override
    protected void setClickListener() {
        mImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mImage.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void initViews() {
        super.initViews();
        getChatToken();
        Intent intent = getIntent();
        // With no intent, userId and bean stay null and canChat stays false, the field default,
        // instead of the extra's default of true.
        if (intent != null) {
            userId = intent.getStringExtra(USER_ID);
            bean = intent.getParcelableExtra(CHAT_BEAN);
            canChat = intent.getBooleanExtra(CAN_CAHT, true);
        }

        chatFragment = ChatFragment.newInstance(userId,bean, canChat);
        // Because the fragment goes on the back stack, Back pops it first, and onBackPressed then
        // finishes the activity once the stack is empty.
        addFragmentToBackstack(chatFragment, TAG_CHAT);

        mImage = findViewById(R.id.imagePhoto);
        // EventBus throws if the same subscriber registers twice, so the check is needed.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

    }

    /**
     * Fetches a web-socket token and keeps it as "userToken", which the socket service signs in
     * with whenever it connects.
     */
    public void getChatToken() {
        HttpClient.Builder.getZgServer().getToken(SPUtils.share().getString("userToken"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<String>() {
                    @Override
                    public void handleSuccess(ResultObjBean<String> t) {
                        SPUtils.share().put("userToken", t.getResult());
                    }
                });
    }

    @Override
    public void onClick(View v) {
        getChatToken();
    }


    /**
     * FLAG_ACTIVITY_NEW_TASK lets this start from a Context that is not an Activity.
     */
    public static void open(final Context context, ChatRoom chatusr, String userId, boolean canChat) {
        Intent intent = new Intent(context, ChatActivity.class);

        intent.putExtra(CHAT_BEAN, chatusr);
        intent.putExtra(USER_ID, userId);
        intent.putExtra(CAN_CAHT, canChat);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * The caller always receives RESULT_OK, because finish sets it on every exit path.
     */
    public static void openForResult(int requestCode, FragmentActivity context, ChatRoom chatusr, String userId,boolean is_group, boolean canChat) {
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra(CHAT_BEAN, chatusr);
        intent.putExtra(USER_ID, userId);
        intent.putExtra(CAN_CAHT, canChat);
        context.startActivityForResult(intent, requestCode);
    }


    private void addFragmentToBackstack(Fragment fragment, String tag) {
        // commitAllowingStateLoss lets the transaction run even after the state has been saved, at
        // the cost of not restoring it.
        getSupportFragmentManager().beginTransaction().add(R.id.fragmentContainer, fragment).addToBackStack(tag).commitAllowingStateLoss();
    }


    @Override
    public void onBackPressed() {
        // Back closes the photo overlay first and leaves the chat itself open.
        if (mImage.getVisibility() == View.VISIBLE) {
            mImage.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
            if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                finish();
            }
        }

    }


    @Override
    protected void setupToolbar() {

    }

    @Override
    public void finish() {
        setResult(RESULT_OK);
        super.finish();
    }

    @Override
    protected void onDestroy() {
        // Unregister before the activity is torn down so that bus events stop reaching it.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRightClick(ChatInfoEvent chatInfoEvent) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPhotoClick(BusEvent busEvent) {
        // type 2: show a photo full screen
        if (busEvent.getType() == 2) {
            // The event's message is the image path. An empty path leaves the overlay hidden.
            String path = busEvent.getMessage();
            if (!TextUtils.isEmpty(path)) {
                mImage.setVisibility(View.VISIBLE);
                ImageLoadUitls.loadImage(mImage, path, R.drawable.icon_load_failed_def, R.drawable.icon_load_failed_def);
            }
        }
    }


    private TakePhoto takePhoto;
    private InvokeParam invokeParam;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // TakePhoto is given the bundle too, so it can rebuild its state after the activity is
        // recreated.
        getTakePhoto().onSaveInstanceState(outState);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getTakePhoto builds the TakePhoto instance here, so it exists before any pick or
        // activity result reaches it.
        getTakePhoto().onCreate(savedInstanceState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The raw grant result becomes a permission type, and handlePermissionsResult resumes the
        // invokeParam that invoke saved while the request was pending.
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);

    }

    private CompressConfig compressConfig;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding the result lets TakePhoto finish a gallery or camera request and call
        // takeSuccess, takeFail or takeCancel.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        // A result for request code 101 whose refreshFlag extra is true also closes the chat.
        if (requestCode == 101 && data != null) {
            boolean refreshFlag = data.getBooleanExtra("refreshFlag", false);

            if (refreshFlag) {
                finish();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void takeSuccess(TResult result) {
        if (result != null) {
            // The fragment gets the file only if it exists on disk; otherwise a toast reports that
            // it is missing.
            String srcPath = result.getImage().getPath();
            File file = new File(srcPath);
            if (file.exists()) {

                chatFragment.onGetfile(file);

            } else {
                ToastUtils.showShort(R.string.text_file_not_exist);
            }
        }
    }

    @Override
    public void takeFail(TResult result, String msg) {
        ToastUtils.showShort(msg);
    }

    @Override
    public void takeCancel() {
        Log.e("TAKE PHOTO", "CANCEL");
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        // WAIT means a permission request is still outstanding. The invokeParam is kept so that
        // onRequestPermissionsResult can resume the call later.
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            // The proxy sends each TakePhoto call through invoke, this activity's permission
            // check, before TakePhotoImpl runs it.
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));

            // 1048576 is 1024 × 1024, the size limit given to the compressor.
            compressConfig = new CompressConfig.Builder().setMaxSize(1048576).create();
            takePhoto.onEnableCompress(compressConfig, false);

        }
        return takePhoto;
    }

    private File file;

    @Override
    public void getFromGallery() {
        getTakePhoto().onPickFromGallery();
    }

    @Override
    public void getFromCamera() {
        // Each capture gets a file name from the current time in milliseconds, so later shots do
        // not overwrite earlier ones; mkdirs creates the folder on first use.
        file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/newfacialmask/" + System.currentTimeMillis() + ".jpg");
        file.getParentFile().mkdirs();
        Uri imageUri = Uri.fromFile(file);
        getTakePhoto().onPickFromCapture(imageUri);

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(JGMessage busEvent) {
        String code = busEvent.getCode();
        // Only code "30002" closes the chat; every other code is ignored.
        switch (code) {
            case "30002":   //离开群聊
                finish();
                break;
        }
    }
}

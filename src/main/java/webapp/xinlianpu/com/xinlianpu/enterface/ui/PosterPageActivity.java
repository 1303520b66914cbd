/*
 * Builds and shares a poster made of a title plus an image inside linearPoster. The image is
 * either a picture loaded from a URL or a QR code that encodes `info` with the user's portrait (or
 * the app icon) as its logo. The WeChat and Moments buttons set `platForm`, clear `user` and call
 * generateADPic. generateADPic needs write permission and a non-empty `id`, renders the poster to
 * a JPEG on a background task, then either shares it through Umeng or, when a BusEvent of type 79
 * has set `user`, confirms in a dialog and sends it as a Rong private image message followed by
 * optional text. The favourite button skips the file and saves the rendered bitmap straight to the
 * gallery.
 */
package webapp.xinlianpu.com.xinlianpu.enterface.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.qrcode.core.BGAQRCodeUtil;
import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.EasyPermissions;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.aop.eventbus.BusEvent;
import webapp.xinlianpu.com.xinlianpu.base.BaseActivity;
import webapp.xinlianpu.com.xinlianpu.constant.PermissionConstant;
import webapp.xinlianpu.com.xinlianpu.entity.friend.User;
import webapp.xinlianpu.com.xinlianpu.http.utils.LogUtils;
import webapp.xinlianpu.com.xinlianpu.matrix.ui.selectsupervisor.SupervisorSelectActivity;
import webapp.xinlianpu.com.xinlianpu.utils.FileUtils;
import webapp.xinlianpu.com.xinlianpu.utils.ImageLoadUitls;
import webapp.xinlianpu.com.xinlianpu.utils.ImgUtils;
import webapp.xinlianpu.com.xinlianpu.utils.SPUtils;
import webapp.xinlianpu.com.xinlianpu.utils.ToastUtils;
import webapp.xinlianpu.com.xinlianpu.utils.UIUtils;
import webapp.xinlianpu.com.xinlianpu.utils.Utils;
import webapp.xinlianpu.com.xinlianpu.widget.EaseImageView;
import webapp.xinlianpu.com.xinlianpu.widget.dialog.ConfirmShareDialog;

public class PosterPageActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {

    public static final String TITLE = "title";
    public static final String SHOW_QR_MAIN = "show_qr_main";
    public static final String ID = "id";
    public static final String BACK_URL = "backUrl";
    public static final String INFO = "info";
    /**
     * Holds a String array, not a String, because openPosterActivity passes its varargs parameter
     * as it stands; initViews reads only element 0.
     */
    public static final String SHOW_TYPE = "type";

    @BindView(R.id.linearPoster)
    LinearLayout linearPoster;
    @BindView(R.id.imgPoster)
    EaseImageView imgPoster;
    @BindView(R.id.txTitle)
    TextView tvTitle;

    @BindView(R.id.portrait_iv)
    ImageView portrait_iv;

    @BindView(R.id.actionRoot)
    RelativeLayout actionRoot;
    @BindView(R.id.textTitle)
    TextView tvTop;
    @BindView(R.id.imageRight)
    ImageView imgRight;
    @BindView(R.id.imgEnterFace)
    ImageView imgEnterFace;
    @BindView(R.id.imageBack)
    ImageView imageBack;

    @BindView(R.id.top_ll)
    LinearLayout top_ll;
    /**
     * `content` is the text typed in the confirmation dialog; it must be set before sendMessage,
     * whose success callback reads it.
     */
    private String title, backUrl, id, info ,content;
    /**
     * Stays "0" (company-join layout) when the caller passes no type.
     */
    private String type = "0";
    /**
     * The poster-writing task in flight; generateADPic cancels it before starting another, so only
     * the newest click reaches onPostExecute.
     */
    private AsyncTask<Void, Void, File> task;
    /**
     * `bitmap` is the last rendered poster, shared by generateADPic and onFavClick; `headBitmap`
     * is the logo drawn into the QR code; `codeBitmap` keeps the last generated QR code.
     */
    private Bitmap bitmap,codeBitmap,headBitmap;
    private ConfirmShareDialog dialog;
    /**
     * Recipient chosen through the event bus; null means share to `platForm` instead of sending a
     * chat message.
     */
    private User user;
    /**
     * Calling with no trailing type argument stores an empty array, which initViews treats as type
     * "0".
     */
    public static void openPosterActivity(Context context, String id, String backUrl, String info, String title, String... type) {
        Intent intent = new Intent(context, PosterPageActivity.class);
        intent.putExtra(TITLE, title);
        intent.putExtra(BACK_URL, backUrl);
        intent.putExtra(INFO, info);
        intent.putExtra(ID, id);
        intent.putExtra(SHOW_TYPE, type);
        context.startActivity(intent);
    }


    @OnClick(R.id.imgWechat)
    void onWechatClick() {
        // Clearing `user` makes generateADPic's completion share to this platform rather than open
        // the send dialog.
        platForm = SHARE_MEDIA.WEIXIN;
        user = null;
        generateADPic();
    }

    @OnClick(R.id.imgWxCircle)
    void onWxCircleClick() {
        platForm = SHARE_MEDIA.WEIXIN_CIRCLE;
        user = null;
        generateADPic();
    }

    @OnClick(R.id.imgFav)
    void onFavClick() {
        // Unlike the other share buttons, this one does not write a named file; it renders the
        // poster once and saves the cached bitmap to the gallery.
        platForm = SHARE_MEDIA.WEIXIN_FAVORITE;
        user = null;
        // Reuses any bitmap already rendered by an earlier generateADPic, so it saves whichever
        // poster was rendered last.
        if(bitmap ==null){
            bitmap = Utils.generPoster(linearPoster);
        }
        // Without permission it only requests it and returns; onPermissionsGranted is empty, so
        // the user has to tap again after granting.
        if (!EasyPermissions.hasPermissions(this, PermissionConstant.WRITE_FILE)) {
            EasyPermissions.requestPermissions(this, getString(R.string.rationale_write_permission), 0, PermissionConstant.WRITE_FILE);
            return;
        }

        if (ImgUtils.saveImageToGallery(this, bitmap)) {
            ToastUtils.showShortSafe(R.string.image_save_success);
        } else {
            ToastUtils.showShortSafe(getString(R.string.image_save_fail));
        }
    }

    @OnClick(R.id.imgEnterFace)
    void onEnterFaceClick(){
        SupervisorSelectActivity.startActivity(this, null, 1, 10);
    }

    @Override
    protected void setupToolbar() {
        // Subscribes so refeshMeeting receives the selected user; the matching unregister is in
        // onDestroy.
        EventBus.getDefault().register(this);
        actionRoot.setBackgroundColor(getResources().getColor(R.color.gray_EF));
        UIUtils.StatusBarLightMode(this, R.color.gray_EF);
        tvTop.setTextColor(getResources().getColor(R.color.black));
        imageBack.setImageResource(R.drawable.icon_black_left_arrow);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_poster;
    }

    @Override
    protected void setClickListener() {
    }

    @OnClick(R.id.imageBack)
    void onBackClick() {
        finish();
    }

    @Override
    protected void initViews() {
        super.initViews();
        Intent intent = getIntent();
        title = intent.getStringExtra(TITLE);
        backUrl = intent.getStringExtra(BACK_URL);
        info = intent.getStringExtra(INFO);
        id = intent.getStringExtra(ID);
        // A null or empty type array leaves `type` at its default "0".
        if (intent.getStringArrayExtra(SHOW_TYPE)!=null&&intent.getStringArrayExtra(SHOW_TYPE).length > 0) {
            type = intent.getStringArrayExtra(SHOW_TYPE)[0];
        }
        tvTop.setText(R.string.text_share);
        imgRight.setVisibility(View.GONE);
        // backUrl is shown first; the type branches below may replace it with a QR code or another
        // URL.
        if (!TextUtils.isEmpty(backUrl))
            ImageLoadUitls.loadHeaderImage(imgPoster, backUrl);
        ViewGroup.LayoutParams params = imgPoster.getLayoutParams();
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        // Makes the image square at a third of the screen height, e.g. a 2400 px tall display
        // gives 800 x 800 px.
        params.height = params.width = metric.heightPixels / 3;
        imgPoster.setLayoutParams(params);
        tvTitle.setText(Utils.checkNotNull(title));

        // type:0 加入企业   1: 群二维码邀请 2: 个人展业二维码
        if (type.equals("0")) {
            portrait_iv.setVisibility(View.GONE);
            // For the company invite code the organisation name replaces the title and `info` is
            // loaded as an image URL; any other title gets a QR code encoding `info`.
            if (title.equals(getString(R.string.company_invite_code))) {
                tvTitle.setText(SPUtils.share().getString("orgName"));
                ImageLoadUitls.loadHeaderImage(imgPoster, info);
            } else {
                loadBitmapImage();
            }
        }else if (type.equals("1")) {
            tvTop.setText(R.string.group_add_member);
            portrait_iv.setVisibility(View.GONE);
            // The invitation sentence is built only when both id and info exist; otherwise the
            // title from the intent stays.
            if(id!=null && info!=null){
                tvTitle.setText(SPUtils.share().getString("userName") + getResources().getString(R.string.invite_you_join) + info);
            }
            ImageLoadUitls.loadHeaderImage(imgPoster, backUrl);

        } else if (type.equals("2")) {
            tvTop.setText(R.string.my_code);
            top_ll.setGravity(Gravity.CENTER_VERTICAL);
            portrait_iv.setVisibility(View.VISIBLE);
            // Type 2 shows the user's own portrait beside the name and, via loadBitmapImage, a QR
            // code of `info` with that portrait as logo.
            ImageLoadUitls.loadCornerImage(this, portrait_iv, SPUtils.share().getString("portraitUrl"),6);
            tvTitle.setText(SPUtils.share().getString("userName"));
            loadBitmapImage();
        }

    }


    /**
     * 加载头像并转为Bitmap，用作二维码logo
     */
    public void loadBitmapImage() {
        // Reads the stored portrait URL; an empty one falls back to the app icon at once without a
        // network load.
        String url = SPUtils.share().getString("portraitUrl");
        if (TextUtils.isEmpty(url)){

            drawableToBitmap(getResources().getDrawable(R.mipmap.icon_app));
        }else {
            // Glide delivers the drawable asynchronously; both its success and its failure path
            // end in drawableToBitmap, which then starts QR generation.
            Glide.with(this).load(url).into(new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                    drawableToBitmap(resource);
                }

                @Override
                public void onLoadFailed(Drawable errorDrawable) {
                    Drawable drawable = getResources().getDrawable(R.mipmap.icon_app);
                    drawableToBitmap(drawable);
                }
            });
        }
    }

    private void drawableToBitmap(Drawable drawable) {
        // createBitmap rejects a non-positive size, so this relies on the drawable reporting a
        // positive intrinsic width and height.
        int w = drawable.getIntrinsicWidth();
        int h = drawable.getIntrinsicHeight();
        // A drawable that is not opaque keeps its alpha in ARGB_8888 (4 bytes per pixel); an
        // opaque one uses RGB_565 (2 bytes per pixel), halving memory.
        Bitmap.Config config =  drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565;
        headBitmap = Bitmap.createBitmap(w, h, config);
        Canvas canvas = new Canvas(headBitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        // The text encoded into the QR code is `info`; headBitmap must be filled first because the
        // encoder reads it as the logo.
        createQRCodeWithLogo(info);

    }

    /**
     * 生成带logo的二维码
     */
    private void createQRCodeWithLogo(String userId) {
        new AsyncTask<Void, Void, Bitmap>() {
            @Override
            protected Bitmap doInBackground(Void... params) {
                // Runs off the main thread; the size is 80 dp in pixels, e.g. 240 px at density 3.
                return QRCodeEncoder.syncEncodeQRCode(userId, BGAQRCodeUtil.dp2px(PosterPageActivity.this, 80), Color.BLACK, Color.WHITE, headBitmap);
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                // A null result means encoding failed; the toast is shown and imgPoster keeps
                // whatever image it had.
                if (bitmap != null) {
                    codeBitmap = bitmap;
                    imgPoster.setImageBitmap(bitmap);
                } else {
                    ToastUtils.showShortSafe(R.string.code_create_fail);
                }
            }
        }.execute();
    }

    /**
     * Set by the share buttons and read when generateADPic's task completes.
     */
    private SHARE_MEDIA platForm;

    private void share(SHARE_MEDIA share_media, File file) {
        // For the favourite target it only reports the folder holding the file, and only when the
        // file exists.
        if (share_media == SHARE_MEDIA.WEIXIN_FAVORITE) {
            if (file != null && file.exists())
                ToastUtils.showShort(getString(R.string.download_location) + file.getParent());
        } else {
            UMImage umImage = null;
            try {
                // Decodes the JPEG just written back into a bitmap for Umeng, and uses the same
                // image as its own thumbnail.
                umImage = new UMImage(this, BitmapFactory.decodeStream(new FileInputStream(file.getPath())));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            umImage.setThumb(umImage);
            // Shares `title` as text with the image; the listener callbacks are empty, so no
            // result is reported to the user.
            new ShareAction(this).setPlatform(share_media).withText(title)
                    .withMedia(umImage).setCallback(new UMShareListener() {
                @Override
                public void onStart(SHARE_MEDIA share_media) {

                }

                @Override
                public void onResult(SHARE_MEDIA share_media) {

                }

                @Override
                public void onError(SHARE_MEDIA share_media, Throwable throwable) {

                }

                @Override
                public void onCancel(SHARE_MEDIA share_media) {

                }
            }).share();
        }
    }

    public void generateADPic() {
        // Without permission it only requests it and returns; nothing resumes after the grant.
        if (!EasyPermissions.hasPermissions(this, PermissionConstant.WRITE_FILE)) {
            EasyPermissions.requestPermissions(this, getString(R.string.rationale_write_permission), 0, PermissionConstant.WRITE_FILE);
            return;
        }
        // An empty id ends the method quietly, with no progress dialog or message.
        if (TextUtils.isEmpty(id)) {
            return;
        }

        final String name;
        // The suffix check is case-sensitive: "a/b/pic.png" gives "pic.png", "123" gives
        // "123.jpeg", and "X.PNG" gives "X.PNG.jpeg".
        if (id.endsWith("png") || id.endsWith("jpg") || id.endsWith("jpeg")) {
            name = id.substring(id.lastIndexOf("/") + 1);
        } else {
            name = id + ".jpeg";
        }
        FileUtils.getFile(name);

        if (task != null) {
            // A cancelled AsyncTask gets onCancelled instead of onPostExecute, so an earlier click
            // never shares or opens the dialog after a newer one.
            task.cancel(true);
            task = null;
        }

        task = new AsyncTask<Void, Void, File>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                showProgress();
            }

            @Override
            protected File doInBackground(Void... params) {
                try {
                    // Stores the render in the shared `bitmap` field, so a later favourite click
                    // reuses this poster.
                    bitmap = Utils.generPoster(linearPoster);

                    File file = FileUtils.getFile(name);
                    BufferedOutputStream fos = new BufferedOutputStream(new FileOutputStream(file));

                    // 压缩质量取最高值100
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                    fos.flush();
                    fos.close();

                    // Writes at JPEG quality 100 and returns the file for onPostExecute.
                    return file;
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Any I/O failure returns null, so onPostExecute only hides the progress dialog,
                // with no message.
                return null;
            }

            @Override
            protected void onPostExecute(final File file) {
                dismissProgress();
                if (file != null) {
                    // onPostExecute already runs on the main thread, so this Runnable runs
                    // straight away.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A non-null `user` means this render came from the selection event,
                            // so it asks for confirmation before sending; otherwise it shares to
                            // the last chosen platform.
                            if (user != null) {
                                showConfirmDialog(file);
                            } else {
                                share(platForm, file);
                            }
                        }
                    });
                }
            }
        };
        task.execute();
    }

    private void sendMessage(File file) {
        // The same local file URI serves as both thumbnail and full image for the Rong image
        // message.
        ImageMessage imageMessage = ImageMessage.obtain(Uri.parse("file://" + file.getPath()),
                Uri.parse("file://" + file.getPath()));
        // Sends to the selected user's id as a private conversation; errors are only logged.
        RongIM.getInstance().sendImageMessage(Conversation.ConversationType.PRIVATE, user.getId(), imageMessage, null, null, new RongIMClient.SendImageMessageCallback() {
            @Override
            public void onAttached(Message message) {

            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                LogUtils.e(errorCode.toString());
            }

            @Override
            public void onSuccess(Message message) {
                // The dialog text goes as a separate message only after the image succeeds, so it
                // arrives after the poster; empty text sends the image alone.
                if (!TextUtils.isEmpty(content)) {
                    sendTextMessage(content, user.getId());
                }

            }

            @Override
            public void onProgress(Message message, int i) {

            }
        });
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> list) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> list) {
        // A denial only shows a toast; the pending share or save is not retried.
        ToastUtils.showShort(R.string.rationale_share_permission);
    }

    /**
     * 选中用户后生成海报并发送给该用户
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refeshMeeting(BusEvent event) {
        // Only type 79 events are handled; the payload is cast to User, and setting `user` before
        // generateADPic routes its completion to the confirmation dialog.
        if (event.getType() == 79) {
            user = (User) event.getObj();
            generateADPic();
        }
    }

    /**
     * Shows the recipient's name and portrait; "yes" stores the typed text in `content` before
     * sendMessage, because the image's success callback reads `content` to decide on the follow-up
     * text.
     */
    private void showConfirmDialog(final File file) {
        dialog = new ConfirmShareDialog(this, true);
        dialog.setName(user.getEmployeeName());
        dialog.setPortraitUrl(user.getPortraitUrl());
        dialog.setYesOnclickListener(new ConfirmShareDialog.onYesOnclickListener() {
            @Override
            public void onYesClick(String editText) {
                content = editText;
                sendMessage(file);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Wraps the text in a private-conversation Message addressed to supervisorId; every callback
     * is empty, so failures go unnoticed.
     */
    private void sendTextMessage(String content, String supervisorId) {

        TextMessage textMessage = TextMessage.obtain(content);
        Message myMessage = Message.obtain(supervisorId, Conversation.ConversationType.PRIVATE, textMessage);
        RongIM.getInstance().sendMessage(myMessage, null, null, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {
            }

            @Override
            public void onSuccess(Message message) {
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI umShareAPI = UMShareAPI.get(this);
        // Passes activity results to Umeng so its share flow can finish.
        umShareAPI.onActivityResult(requestCode, resultCode, data);
    }

}

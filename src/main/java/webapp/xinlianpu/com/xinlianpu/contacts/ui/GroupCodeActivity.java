/*
 * Shows a group's QR code card and lets it be shared or sent. A GroupCodeBean from the intent
 * fills in the name, portrait and expiry. The portrait is turned into a bitmap, and only then is a
 * QR code of the bean's JSON encoded on a background thread. The share menu offers WeChat, saving
 * to the gallery, or a custom send option. When a BusEvent of type 79 brings a User, the card is
 * saved as a JPEG, which needs write permission. A confirm dialog then sends it to that user over
 * RongIM as an image, plus optional text.
 */
package webapp.xinlianpu.com.xinlianpu.contacts.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;

import java.io.BufferedOutputStream;
import java.io.File;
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
import webapp.xinlianpu.com.xinlianpu.contacts.entity.GroupCodeBean;
import webapp.xinlianpu.com.xinlianpu.entity.friend.User;
import webapp.xinlianpu.com.xinlianpu.http.utils.LogUtils;
import webapp.xinlianpu.com.xinlianpu.matrix.ui.selectsupervisor.SupervisorSelectActivity;
import webapp.xinlianpu.com.xinlianpu.utils.DateUtil;
import webapp.xinlianpu.com.xinlianpu.utils.FileUtils;
import webapp.xinlianpu.com.xinlianpu.utils.ImageLoadUitls;
import webapp.xinlianpu.com.xinlianpu.utils.ToastUtils;
import webapp.xinlianpu.com.xinlianpu.utils.UIUtils;
import webapp.xinlianpu.com.xinlianpu.utils.Utils;
import webapp.xinlianpu.com.xinlianpu.widget.EaseImageView;
import webapp.xinlianpu.com.xinlianpu.widget.dialog.ConfirmShareDialog;
import webapp.xinlianpu.com.xinlianpu.widget.titleview.OnIconRightBtnClickListener;
import webapp.xinlianpu.com.xinlianpu.widget.titleview.ZQTitleView;

public class GroupCodeActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {
    @BindView(R.id.code_ll)
    LinearLayout code_ll;
    @BindView(R.id.titleView)
    ZQTitleView titleView;
    @BindView(R.id.date_tv)
    TextView date_tv;
    @BindView(R.id.code_iv)
    ImageView code_iv;
    @BindView(R.id.group_name)
    TextView group_name;
    @BindView(R.id.group_iv)
    EaseImageView group_iv;

    private GroupCodeBean groupCodeBean;
    private String groupId;
    private String groupName;
    private String groupUrl;
    private Long expireDate;
    /**
     * Poster-writing task; a new generateADPic call cancels a running one before starting its own.
     */
    private AsyncTask<Void, Void, File> task;
    /**
     * Latest capture of the code_ll card; share() and the file-writing task both overwrite it.
     */
    private Bitmap bitmap;
    private Bitmap headBitmap;
    /**
     * Recipient delivered by the type-79 event; stays null until then, and the dialog and both
     * sends depend on it.
     */
    private User user;
    private ConfirmShareDialog dialog;
    /**
     * Text typed in the confirm dialog, read after the image has been sent.
     */
    private String content;

    /**
     * The bean travels as a parcelable extra under "groupCodeBean", the key setupToolbar reads
     * back.
     */
    public static void open(Activity activity, GroupCodeBean groupCodeBean) {
        Intent intent = new Intent(activity, GroupCodeActivity.class);
        intent.putExtra("groupCodeBean", groupCodeBean);
        activity.startActivity(intent);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_group_code;
    }

    @Override
    protected void setClickListener() {
    }

    @Override
    protected void onDestroy() {
        // Pairs with the register call in setupToolbar so the destroyed activity stops receiving
        // events.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void setupToolbar() {
        // While registered, refeshMeeting receives BusEvents on the main thread.
        EventBus.getDefault().register(this);

        // Without this extra groupCodeBean is null and the getters below throw.
        groupCodeBean = getIntent().getParcelableExtra("groupCodeBean");

        UIUtils.StatusBarLightMode(this);

        groupId = groupCodeBean.getGroupId();
        groupName = groupCodeBean.getGroupName();
        groupUrl = groupCodeBean.getGroupPortail();
        expireDate = groupCodeBean.getExpireDate();
        date_tv.setText("该二维码有效期至: " + DateUtil.FormatStringTime2(expireDate));

        ImageLoadUitls.loadCornerImage(this, group_iv, groupUrl, 6);

        group_name.setText(groupName);

        titleView.setOnIconRightBtnClickListener(new OnIconRightBtnClickListener() {
            @Override
            public void onClick(View view) {
                share();
            }
        });

        ViewGroup.LayoutParams layoutParams = code_ll.getLayoutParams();
        // The card takes two thirds of the screen height, divided first in integers: for a 2000 px
        // screen, 2000 / 3 = 666, times 2 = 1332.
        layoutParams.height = UIUtils.getScreenHeight(this) / 3 * 2;
        code_ll.setLayoutParams(layoutParams);
        // QR generation starts only once the portrait has been turned into a bitmap, so the code
        // appears after the image load finishes or fails.
        loadBitmapImage();

    }

    public void loadBitmapImage() {

        String url = groupUrl;
        // With no portrait URL, or when Glide fails, the app icon is used instead, so
        // drawableToBitmap is reached on every path.
        if (TextUtils.isEmpty(url)) {
            Drawable drawable = getResources().getDrawable(R.mipmap.icon_app);
            drawableToBitmap(drawable);
        } else {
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

    /**
     * Drawable转为Bitmap
     * @param drawable
     */
    private void drawableToBitmap(Drawable drawable) {
        int width = drawable.getIntrinsicWidth();   // 取 drawable 的长宽
        int height = drawable.getIntrinsicHeight();
        // Drawables that are not fully opaque get ARGB_8888 to keep alpha; opaque ones use
        // RGB_565, which needs half the bytes per pixel.
        Bitmap.Config config = drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565;
        // The drawable must report a positive intrinsic size, since createBitmap rejects zero or
        // negative dimensions.
        headBitmap = Bitmap.createBitmap(width, height, config);   // 建立对应 bitmap
        Canvas canvas = new Canvas(headBitmap);         // 建立对应 bitmap 的画布
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        createQRCodeWithLogo(groupId);
    }

    private void createQRCodeWithLogo(String groupId) {

        new AsyncTask<Void, Void, Bitmap>() {
            @Override
            protected Bitmap doInBackground(Void... voids) {
                // Encodes the prefix "GINGroupQRCode:" followed by the whole bean as JSON, as a
                // square two thirds of the screen width: 1080 px gives 1080 / 3 * 2 = 720 px.
                Bitmap bitmap = QRCodeEncoder.syncEncodeQRCode("GINGroupQRCode:"+ new Gson().toJson(groupCodeBean), UIUtils.getScreenWidth(GroupCodeActivity.this) / 3 * 2, Color.BLACK, Color.WHITE, null);
                return bitmap;
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                // If the encoder returns null, a failure toast is shown instead of an image.
                if (bitmap != null) {
                    code_iv.setImageBitmap(bitmap);
                } else {
                    ToastUtils.showShortSafe(R.string.code_create_fail);
                }
            }
        }.execute();
    }
    /**
     * 生成广告图片
     */
    public void generateADPic() {
        // Without write permission this only asks for it with request code 0; onPermissionsGranted
        // calls this method again when that request is granted.
        if (!EasyPermissions.hasPermissions(this, PermissionConstant.WRITE_FILE)) {
            EasyPermissions.requestPermissions(this, getString(R.string.rationale_write_permission), 0, PermissionConstant.WRITE_FILE);
        } else {
            // The file is named after groupId, so nothing is written without one.
            if (TextUtils.isEmpty(groupId)) {
                return;
            }
            final String fileName = groupId + ".jpeg";

            // Only one poster task is kept; an earlier one is cancelled and replaced.
            if (task != null) {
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
                    FileOutputStream fos;
                    try {
                        // The poster captures the whole code_ll card and is written to a file
                        // named after the group, e.g. g1.jpeg for group id g1.
                        bitmap = Utils.generPoster(code_ll);
                        File file = FileUtils.getFile(fileName);
                        fos = new FileOutputStream(file);
                        BufferedOutputStream bos = new BufferedOutputStream(fos);
                        // JPEG quality is kept at full so the code stays scannable.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                        bos.flush();
                        bos.close();
                        return file;
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // Any file error is printed and yields null, which onPostExecute treats as no
                    // file.
                    return null;
                }

                @Override
                protected void onPostExecute(final File file) {
                    dismissProgress();
                    if (file != null) {
                        // The dialog step happens only when an event has supplied a user;
                        // otherwise the file is written and nothing follows.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (user == null) {

                                } else {
                                    showConfirmDialog(file);
                                }
                            }
                        });
                    }
                }
            };
            task.execute();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refeshMeeting(BusEvent busEvent) {

        // Only type-79 events are handled. Their payload must be a User, which becomes the
        // recipient before the poster is generated.
        if (busEvent.getType() == 79) {
            user = (User) busEvent.getObj();

            generateADPic();
        }
    }

    private void showConfirmDialog(final File file) {
        // The dialog shows the recipient's name and portrait.
        dialog = new ConfirmShareDialog(this, true);
        dialog.setName(user.getEmployeeName());
        dialog.setPortraitUrl(user.getPortraitUrl());
        dialog.setYesOnclickListener(new ConfirmShareDialog.onYesOnclickListener() {
            @Override
            public void onYesClick(String string) {
                // The typed text goes into content before sending, because sendMessage's success
                // callback reads it to send a follow-up text.
                content = string;
                sendMessage(file);
                dialog.dismiss();
            }
        });
        dialog.show();
    }
    private void sendTextMessage(String content, String targetId) {
        TextMessage textMessage = TextMessage.obtain(content);
        // Always a private conversation with targetId; the result callbacks do nothing.
        Message myMessage = Message.obtain(targetId, Conversation.ConversationType.PRIVATE, textMessage);
        RongIM.getInstance().sendMessage(myMessage, null, null, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {
                //消息成功存到本地数据库的回调
            }

            @Override
            public void onSuccess(Message message) {
                //消息发送成功
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                //消息发送失败
            }
        });
    }

    private void sendMessage(File file) {
        // The same file URI serves as both the thumbnail and the local image of the message.
        ImageMessage imageMessage = ImageMessage.obtain(Uri.parse("file://"+file.getPath()), Uri.parse("file://"+file.getPath()));
        RongIM.getInstance().sendImageMessage(Conversation.ConversationType.PRIVATE, user.getId(), imageMessage, null, null, new RongIMClient.SendImageMessageCallback() {
            @Override
            public void onAttached(io.rong.imlib.model.Message message) {
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                // Failures are only logged, and no text message follows.
                LogUtils.e(errorCode.toString());
            }

            @Override
            public void onSuccess(Message message) {
                // The text goes out only after the image succeeds and only when something was
                // typed, so it arrives after the image.
                if (!TextUtils.isEmpty(content)) {
                    sendTextMessage(content, user.getId());
                }
            }

            @Override
            public void onProgress(Message message, int i) {

            }
        });
    }

    private void share() {
        // The card is captured when the menu opens, so saving and platform sharing both use that
        // snapshot.
        bitmap = Utils.generPoster(code_ll);

        SHARE_MEDIA[] list = new SHARE_MEDIA[]{
                SHARE_MEDIA.WEIXIN,
                SHARE_MEDIA.WEIXIN_CIRCLE,
        };
        // Two custom buttons are added besides the two WeChat platforms; their keywords
        // "enterface" and "download" identify them in the click callback.
        ShareAction action = new ShareAction(this).setDisplayList(list).addButton(getString(R.string.enterface), "enterface", "icon_app_invite_share", "icon_app_invite_share")
                .addButton("保存到本地", "download", "icon_share_down", "icon_share_down").setShareboardclickCallback(new ShareBoardlistener() {
            @Override
            public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA media) {

                // Custom buttons arrive with a null media, so the keyword decides the action.
                if (media == null) {
                    if (snsPlatform.mKeyword.equals("enterface")) { //发给我的朋友
                        // Opens SupervisorSelectActivity with the arguments shown; nothing is sent
                        // from here.
                        SupervisorSelectActivity.startActivity(GroupCodeActivity.this, null, 1, 10);
                    } else if (snsPlatform.mKeyword.equals("download")) {  // 下载到本地
                        // insertImage adds the snapshot to the media store with an empty title and
                        // description and returns null on failure, which ends with a toast.
                        String savedUrl = MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, "", "");
                        if (savedUrl == null) {
                            ToastUtils.showShort("图片保存失败");
                            return;
                        }
                        // 最后通知图库更新
                        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        // The scan broadcast names the image insertImage wrote.
                        Uri uri = Uri.parse(savedUrl);
                        intent.setData(uri);
                        sendBroadcast(intent);
                        ToastUtils.showShort("图片已经保存到本地");
                    }
                } else {
                    // For a real platform, a new ShareAction sends the snapshot, using the image
                    // itself as its thumbnail.
                    UMImage image = new UMImage(GroupCodeActivity.this, bitmap);//本地文件
                    image.setThumb(image);

                    new ShareAction(GroupCodeActivity.this).setDisplayList(list)
                            .withMedia(image)
                            .setPlatform(media)
                            .share();
                }
            }
        });

        action.open();

    }
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Code 0 is the write-permission request from generateADPic, which is retried once
        // granted.
        if (requestCode == 0) {
            //获取到权限执行创建生成图片
            generateADPic();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Every denial shows the same toast, whatever the request code.
        ToastUtils.showShort(R.string.rationale_share_permission);
    }

}

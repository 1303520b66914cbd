/*
 * Shows a poster dialog with a background image loaded from url and a QR code encoded from
 * content, and lets the user save a snapshot of the poster to the gallery. onCreate sizes the
 * views from the screen dimensions, loads the background and starts QR encoding on a background
 * thread. onPostExecute later puts the bitmap into code_iv. Tapping down_icon renders rl into
 * screenBm, inserts it into MediaStore and broadcasts a media scan for the new entry.
 */
package webapp.xinlianpu.com.xinlianpu.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.bingoogolapple.qrcode.core.BGAQRCodeUtil;
import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;

import com.bumptech.glide.load.engine.DiskCacheStrategy;


import webapp.xinlianpu.com.xinlianpu.GlideApp;
import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.utils.ImageLoadUitls;
import webapp.xinlianpu.com.xinlianpu.utils.ToastUtils;
import webapp.xinlianpu.com.xinlianpu.utils.UIUtils;
import webapp.xinlianpu.com.xinlianpu.utils.Utils;

public class PosterDialog extends Dialog {
    private ImageView code_iv;

    private String content;
    private String url;
    private Context context;
    private RelativeLayout rl;
    private RelativeLayout total_rl;
    private ImageView down_icon;
    private Bitmap screenBm;


    public PosterDialog(Context context, String content, String url) {
        super(context, R.style.PromptOrderDialog);
        this.context = context;
        this.content = content;
        this.url = url;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_poster);
        ImageView bg_iv = findViewById(R.id.bg_iv);
        rl = findViewById(R.id.rl);
        total_rl = findViewById(R.id.total_rl);
        code_iv = findViewById(R.id.code_iv);
        down_icon = findViewById(R.id.down_icon);
        ViewGroup.LayoutParams layoutParams = total_rl.getLayoutParams();
        // Integer division runs before the multiply, so a 1920 px tall screen gives 1920 / 4 =
        // 480, then 480 * 3 = 1440 px.
        layoutParams.height = UIUtils.getScreenHeight(context) / 4 * 3;
        layoutParams.width = UIUtils.getScreenWidth(context);
        total_rl.setLayoutParams(layoutParams);
        getWindow().setGravity(Gravity.CENTER);
        ViewGroup.LayoutParams layoutParam1 = code_iv.getLayoutParams();
        // The QR view is a square a quarter of the screen width, for example 270 x 270 px on a
        // 1080 px wide screen.
        layoutParam1.height = UIUtils.getScreenWidth(context) / 4;
        layoutParam1.width = UIUtils.getScreenWidth(context) / 4;
        code_iv.setLayoutParams(layoutParam1);
        ImageLoadUitls.loadHeaderImage(bg_iv, url);
        // This returns at once, and code_iv shows no QR code until onPostExecute runs.
        createQRCodeWithLogo(content);
        down_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the rl container is captured, and each tap replaces screenBm.
                screenBm = Utils.getScreenPhoto(context, rl);
                // insertImage returns the content URI string of the new gallery entry, or null if
                // the insert fails, so a null result ends the handler after a failure toast.
                String savedUrl = MediaStore.Images.Media.insertImage(context.getContentResolver(), screenBm, "", "");
                if (savedUrl == null) {
                    ToastUtils.showShort("图片保存失败");
                    return;
                }
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                // The scan broadcast names the entry that insertImage just created.
                Uri uri = Uri.parse(savedUrl);
                intent.setData(uri);
                context.sendBroadcast(intent);
                ToastUtils.showShort("图片已经保存到本地");
            }
        });
    }
    private void createQRCodeWithLogo(final String ustID) {
        new AsyncTask<Void, Void, Bitmap>() {
            @Override
            protected Bitmap doInBackground(Void... params) {
                // Encodes ustID as a black-on-white QR bitmap 160 dp square, converted to pixels
                // for this context, with no logo bitmap passed.
                return QRCodeEncoder.syncEncodeQRCode(ustID, BGAQRCodeUtil.dp2px(context, 160), Color.BLACK, Color.WHITE, null);

            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                // The task can finish after the host Activity is gone, and Glide will not start a
                // load for a destroyed Activity, so the result is dropped in that case.
                // isDestroyed exists only from API 17, so older devices check only isFinishing.
                if (context instanceof Activity) {
                    Activity activity = (Activity) context;
                    if (activity.isFinishing() || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed())) {
                        return;
                    }
                }
                // A null encoder result leaves code_iv unchanged.
                if (bitmap != null) {
                    GlideApp.with(context)
                            .load(bitmap)
                            .error(R.drawable.img_default)
                            .dontAnimate()//去除淡入淡出效果
                            .placeholder(R.drawable.img_default)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(code_iv);
                }
            }
        }.execute();
    }
}

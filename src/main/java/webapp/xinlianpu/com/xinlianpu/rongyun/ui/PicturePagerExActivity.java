/*
 * Full-screen viewer for a single image message. open() puts the whole Message into the intent,
 * initViews reads it back and loads the picture with Glide, and a tap on the image finishes the
 * activity. The content must be an ImageMessage; any other content, or a missing extra, leaves the
 * image view empty.
 */
package webapp.xinlianpu.com.xinlianpu.rongyun.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import io.rong.imlib.model.Message;
import io.rong.message.ImageMessage;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.base.BaseActivity;

/**
 * Shows the picture of a tapped image message full screen (the sent file when there is one,
 * otherwise the local file); a tap closes it.
 */
public class PicturePagerExActivity extends BaseActivity {

    public static final String MESSAGE = "message";

    private ImageView imageView;

    public static void open(Context context, Message message) {
        Intent intent = new Intent(context, PicturePagerExActivity.class);
        // The Message travels as a Parcelable extra and is read back in initViews with
        // getParcelableExtra under the same key.
        intent.putExtra(MESSAGE, message);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_picture_pager_ex;
    }

    @Override
    protected void setupToolbar() {

    }

    @Override
    protected void initViews() {
        super.initViews();
        imageView = findViewById(R.id.picture_pager_image);
        Message message = getIntent().getParcelableExtra(MESSAGE);
        if (message != null && message.getContent() instanceof ImageMessage) {
            ImageMessage imageMessage = (ImageMessage) message.getContent();
            // The remote uri is preferred; the local uri is used only when getRemoteUri returns
            // null.
            Uri uri = imageMessage.getRemoteUri() != null ? imageMessage.getRemoteUri() : imageMessage.getLocalUri();
            Glide.with(this).load(uri).into(imageView);
        }
    }

    @Override
    protected void setClickListener() {
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}

/*
 * Shows one image full screen in a zoomable PhotoView and closes when the image is tapped. The
 * image URL comes from the vueImageUrl Intent extra; when that extra is missing or empty, the view
 * stays blank.
 */
package webapp.xinlianpu.com.xinlianpu.enterface.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.github.chrisbanes.photoview.PhotoView;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.utils.ImageLoadUitls;

public class ShowVueImageActivity extends AppCompatActivity {
    private PhotoView showVueImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window flags are set before super.onCreate so full-screen mode is in place before the
        // content view is created.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_vue_image);
        initViews();
    }

    protected void initViews() {
        showVueImage = (PhotoView) findViewById(R.id.showVueImage);
        showVueImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowVueImageActivity.this.finish();
            }
        });
        String vueImageUrl = getIntent().getStringExtra("vueImageUrl");
        if (!TextUtils.isEmpty(vueImageUrl)) {
            ImageLoadUitls.loadHeaderImage(showVueImage, vueImageUrl);
        }

    }
}

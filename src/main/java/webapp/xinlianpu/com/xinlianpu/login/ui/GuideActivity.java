/*
 * Shows a full-screen, titleless onboarding pager. It passes three page images and two indicator
 * drawables to GuideCustomViews, with itself as the callback. When the view reports a slide past
 * the last page, it opens the login screen.
 */
package webapp.xinlianpu.com.xinlianpu.login.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.constant.PermissionConstant;
import webapp.xinlianpu.com.xinlianpu.login.adapter.CallBack;
import webapp.xinlianpu.com.xinlianpu.widget.GuideCustomViews;

public class GuideActivity extends Activity implements CallBack,EasyPermissions.PermissionCallbacks {
    private final int[] mPageImages = new int[]{
            R.drawable.icon_guide_first,
            R.drawable.icon_guide_second,
            R.drawable.icon_guide_third,
    };

    /**
     * Indicator drawables handed to the custom view together with the page images.
     */
    private final int[] mGuidePoint = new int[]{
            R.drawable.cycle_corner_gray_bg_big_corner,
            R.drawable.cycle_corner_red_bg_big_corner,
    };
    /**
     * 自定义引导页视图布局
     */
    private GuideCustomViews guide_CustomView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, or Android throws when the
        // content is set.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_guide);

        guide_CustomView = (GuideCustomViews) findViewById(R.id.guide_CustomView);
        // Registers this activity as the CallBack, which is how the slide events below arrive.
        guide_CustomView.setData(mPageImages, mGuidePoint, this);
    }

    private void getPermissions() {

        if(!EasyPermissions.hasPermissions(this, PermissionConstant.WRITE_FILE)){
            EasyPermissions.requestPermissions(this, getString(R.string.rationale_write_permission), 0, PermissionConstant.WRITE_FILE);

        }

    }

    @Override
    public void callSlidingPosition(int position) {

    }

    @Override
    public void callSlidingLast() {
        // Login is started, but this activity is not finished here, so it stays on the back stack.
        LoginActivity.startActivity(GuideActivity.this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Lets the custom view release what it holds when the activity goes away.
        guide_CustomView.clear();
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

    }
}

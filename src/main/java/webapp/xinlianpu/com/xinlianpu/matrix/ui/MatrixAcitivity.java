package webapp.xinlianpu.com.xinlianpu.matrix.ui;

import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.base.BaseActivity;

/**
 * Hosts a MatrixFragment and passes the "resourceId" intent extra to it as a fragment argument.
 */
public class MatrixAcitivity extends BaseActivity {

    @BindView(R.id.fg_container)
    LinearLayout fg_container;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_matrix;
    }

    @Override
    protected void initViews() {
        super.initViews();
        if (getSupportFragmentManager().findFragmentById(R.id.fg_container) != null) {
            return;
        }
        String resourceId = getIntent().getStringExtra("resourceId");
        MatrixFragment fragment_test = new MatrixFragment();
        Bundle args1 = new Bundle();
        args1.putString("resourceId",resourceId);
        fragment_test.setArguments(args1);
        // A new fragment is added only when the container holds none, such as a copy restored from
        // saved state after the activity is recreated. commitAllowingStateLoss does not fail if the
        // state has already been saved.
        FragmentTransaction add = getSupportFragmentManager().beginTransaction().add(R.id.fg_container, fragment_test);
        add.show(fragment_test);

        add.commitAllowingStateLoss();

    }

    @Override
    protected void setupToolbar() {

    }

    @Override
    protected void setClickListener() {
    }
}

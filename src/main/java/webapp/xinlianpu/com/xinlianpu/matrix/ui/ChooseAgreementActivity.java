/*
 * An activity that only supplies its layout to BaseActivity; its toolbar, click-listener and
 * view-setup hooks add nothing beyond the base behaviour, and onCreate just defers to the
 * superclass.
 */
package webapp.xinlianpu.com.xinlianpu.matrix.ui;

import android.os.Bundle;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.base.BaseActivity;

public class ChooseAgreementActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choose_agreement;
    }

    @Override
    protected void setupToolbar() {

    }

    @Override
    protected void setClickListener() {

    }

    @Override
    protected void initViews() {
        super.initViews();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


}

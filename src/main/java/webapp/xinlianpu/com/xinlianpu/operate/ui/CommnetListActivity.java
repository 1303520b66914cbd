/*
 * BaseActivity subclass whose hooks do nothing of their own: the layout id is 0, no listeners or
 * toolbar are set, and initViews only calls the base version.
 */
package webapp.xinlianpu.com.xinlianpu.operate.ui;

import webapp.xinlianpu.com.xinlianpu.base.BaseActivity;

public class CommnetListActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void setClickListener() {

    }

    @Override
    protected void setupToolbar() {

    }

    @Override
    protected void initViews() {
        super.initViews();
    }
}

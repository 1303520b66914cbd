/*
 * Activity that shows the vote-members layout, keeps the base initViews setup through super and
 * leaves the click and toolbar hooks empty.
 */
package webapp.xinlianpu.com.xinlianpu.matrix.ui;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.base.BaseActivity;

public class EnterpriseSelectActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_vote_members;
    }

    @Override
    protected void initViews() {
        super.initViews();

    }

    @Override
    protected void setClickListener() {
    }


    @Override
    protected void setupToolbar() {
    }

}

/*
 * Builds and submits a new-team form. On start the presenter loads the province and city list,
 * which is kept in areas. The scale, province and city are picked in dialogs, and only the chosen
 * ids (provinceId, cityId) and the visible label texts are kept. commit reads those values back,
 * checks the required fields and passes them to the presenter. The presenter answers through the
 * CreateTeamView callbacks below. Every request shows progress first, and every callback dismisses
 * it.
 */
package webapp.xinlianpu.com.xinlianpu.registve.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.aop.eventbus.BusEvent;
import webapp.xinlianpu.com.xinlianpu.base.BaseActivity;
import webapp.xinlianpu.com.xinlianpu.registve.model.AreaBean;
import webapp.xinlianpu.com.xinlianpu.registve.presenter.CreateTeamPresenter;
import webapp.xinlianpu.com.xinlianpu.registve.view.CreateTeamView;
import webapp.xinlianpu.com.xinlianpu.utils.PerfectClickListener;
import webapp.xinlianpu.com.xinlianpu.utils.SPUtils;
import webapp.xinlianpu.com.xinlianpu.utils.ToastUtils;
import webapp.xinlianpu.com.xinlianpu.utils.UIUtils;
import webapp.xinlianpu.com.xinlianpu.utils.Utils;
import webapp.xinlianpu.com.xinlianpu.widget.titleview.ZQTitleView;

/**
 * Creates a team (organisation): name, industry, size, office province and city, and the
 * creator's name. On success BusEvent 15 makes the "me" tab reload the user's data.
 */
public class CreateTeamActivity extends BaseActivity implements CreateTeamView {

    private ZQTitleView titleView;
    private EditText editTeamName;
    private EditText editSphere;
    private TextView tvScale;
    private TextView tvArea;
    private EditText editUserName;
    private Button btnCommit;

    private CreateTeamPresenter presenter;
    /**
     * Filled only by getAreaDataSuccess and indexed in the same order as the province dialog. It
     * stays empty until a load succeeds.
     */
    private List<AreaBean> areas = new ArrayList<>();
    /**
     * Set only when a province or city is picked in chooseCity. commit refuses to submit while it
     * is empty; cityId may stay null.
     */
    private String provinceId;
    private String cityId;

    public static void open(Activity activity) {
        activity.startActivity(new Intent(activity, CreateTeamActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_create_team;
    }

    @Override
    protected void initViews() {
        super.initViews();
        titleView = findViewById(R.id.titleView);
        editTeamName = findViewById(R.id.editTeamName);
        editSphere = findViewById(R.id.editSphere);
        tvScale = findViewById(R.id.tvScale);
        tvArea = findViewById(R.id.tvArea);
        editUserName = findViewById(R.id.editUserName);
        btnCommit = findViewById(R.id.btnCommit);

        // Prefills the creator name from the saved "userName" value; the user can still edit it
        // before committing.
        editUserName.setText(SPUtils.share().getString("userName"));
        presenter = new CreateTeamPresenter(this, this);
        // Loads the areas up front so the province dialog can open at once. No progress is shown
        // for this first load.
        presenter.getArea();
    }

    @Override
    protected void setupToolbar() {
        UIUtils.StatusBarLightMode(this);
        titleView.setTitleText(getString(R.string.sb_create_team));
    }

    @Override
    protected void setClickListener() {
        // One listener serves all three views, and the switch on the view id picks the action;
        // only the three views registered below reach it.
        PerfectClickListener listener = new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                switch (v.getId()) {
                    case R.id.tvScale:
                        chooseScale();
                        break;
                    case R.id.tvArea:
                        chooseProvince();
                        break;
                    case R.id.btnCommit:
                        commit();
                        break;
                    default:
                        break;
                }
            }
        };
        tvScale.setOnClickListener(listener);
        tvArea.setOnClickListener(listener);
        btnCommit.setOnClickListener(listener);
    }

    private void chooseScale() {
        // The chosen label is only written into tvScale, and commit reads it back from there, so
        // the visible text itself is the value that gets submitted.
        final String[] scales = getResources().getStringArray(R.array.sb_team_scales);
        new AlertDialog.Builder(this).setItems(scales, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                tvScale.setText(scales[which]);
            }
        }).show();
    }

    private void chooseProvince() {
        // With no areas yet, because the first load failed or has not finished, this starts a
        // reload and returns; the user must tap again once the list has arrived.
        if (areas.isEmpty()) {
            showProgress();
            presenter.getArea();
            return;
        }
        // names[i] comes from areas[i], so the dialog's which index maps straight back to the same
        // AreaBean.
        String[] names = new String[areas.size()];
        for (int i = 0; i < areas.size(); i++) {
            names[i] = Utils.checkNotNull(areas.get(i).getProvinceName());
        }
        new AlertDialog.Builder(this).setItems(names, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                chooseCity(areas.get(which));
            }
        }).show();
    }

    private void chooseCity(final AreaBean province) {
        final List<AreaBean.CityListBean> cities = province.getCityList();
        // A province without cities is taken on its own. cityId is cleared so that a city picked
        // earlier under another province is not submitted with it.
        if (cities == null || cities.isEmpty()) {
            provinceId = province.getProvinceId();
            cityId = null;
            tvArea.setText(province.getProvinceName());
            return;
        }
        String[] names = new String[cities.size()];
        for (int i = 0; i < cities.size(); i++) {
            names[i] = Utils.checkNotNull(cities.get(i).getName());
        }
        new AlertDialog.Builder(this).setTitle(province.getProvinceName()).setItems(names, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                AreaBean.CityListBean city = cities.get(which);
                // Both ids are set together only when a city is tapped; dismissing the dialog
                // keeps the previous selection unchanged.
                provinceId = province.getProvinceId();
                cityId = city.getId();
                // Shows the province and city joined by a space, for example province "A" and city
                // "B" give "A B".
                tvArea.setText(province.getProvinceName() + " " + city.getName());
            }
        }).show();
    }

    private void commit() {
        String teamName = editTeamName.getText().toString().trim();
        String sphere = editSphere.getText().toString().trim();
        String scale = tvScale.getText().toString().trim();
        String userName = editUserName.getText().toString().trim();
        // The team field (sphere) and the city are optional. For example, when everything is
        // filled but no area was ever picked, provinceId is still null, so the toast appears and
        // nothing is sent.
        if (TextUtils.isEmpty(teamName) || TextUtils.isEmpty(scale) || TextUtils.isEmpty(provinceId)
                || TextUtils.isEmpty(userName)) {
            ToastUtils.showShort(R.string.text_condition_error);
            return;
        }
        // Dismissed again in CreateTeamSuccess or CreateTeamFail.
        showProgress();
        // The presenter sends (teamName, scopeType, province, city, district, description) as
        // nameCn, spherelink, scale, officeProvinceId, officeCityId, userName.
        presenter.createTeam(teamName, sphere, scale, provinceId, cityId, userName);
    }

    @Override
    public void getAreaDataSuccess(ArrayList<AreaBean> list) {
        // Also dismisses after the first load in initViews, which showed no progress; only the
        // retry from chooseProvince shows it.
        dismissProgress();
        // Replaces the list in place, so a later reload never leaves duplicate provinces behind.
        areas.clear();
        areas.addAll(list);
    }

    @Override
    public void getAreaDataFail(String msg) {
        // areas keeps its old contents. After a failed first load it stays empty, and the next tap
        // on the area retries the load.
        dismissProgress();
    }

    @Override
    public void CreateTeamSuccess(String result) {
        dismissProgress();
        ToastUtils.showShort(R.string.sb_team_created);
        // The event is posted before finish, with the presenter's result string as its last
        // argument.
        EventBus.getDefault().post(new BusEvent(15, 0, false, null, result));
        finish();
    }

    @Override
    public void CreateTeamFail(String msg) {
        // The form keeps its input, so the user can correct it and submit again; this callback
        // shows no message of its own.
        dismissProgress();
    }
}

/*
 * Collects a demand's title, details, type, industry, district and highlights and sends it as a
 * new demand or, given a demand id, as a change to that demand. initViews starts up to four
 * presenter requests whose answers arrive in any order through onLoadTypes, onLoadIndustries,
 * onLoadDistricts and onGetdata, and each ends in matchNames. Tapping a picker field opens a list
 * dialog that sets both its text and its id, and commit checks the required fields before choosing
 * the publish or modify call.
 */
package webapp.xinlianpu.com.xinlianpu.enterface.ui;

import android.content.Context;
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

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.aop.eventbus.BusEvent;
import webapp.xinlianpu.com.xinlianpu.base.BaseActivity;
import webapp.xinlianpu.com.xinlianpu.enterface.entity.District;
import webapp.xinlianpu.com.xinlianpu.enterface.entity.demand.DemandResultBean;
import webapp.xinlianpu.com.xinlianpu.enterface.entity.demand.TbDanDemandRelease;
import webapp.xinlianpu.com.xinlianpu.enterface.presenter.PublishDemandPresenter;
import webapp.xinlianpu.com.xinlianpu.registve.model.Category;
import webapp.xinlianpu.com.xinlianpu.utils.PerfectClickListener;
import webapp.xinlianpu.com.xinlianpu.utils.ToastUtils;
import webapp.xinlianpu.com.xinlianpu.utils.UIUtils;
import webapp.xinlianpu.com.xinlianpu.utils.Utils;
import webapp.xinlianpu.com.xinlianpu.widget.titleview.ZQTitleView;

/**
 * Publishes a demand (title, details, demand type, industry, district, highlights) or, when
 * started with a demand id, edits that demand. The type, industry and district lists are loaded
 * from the server and picked from a list dialog. A successful commit posts BusEvent 28 (the
 * demand lists reload) and closes the screen.
 */
public class PublishDemandActivity extends BaseActivity {

    /**
     * Intent key for the id of the demand to edit; absent or empty means a new demand.
     */
    public static final String DEMAND_ID = "demandId";

    private ZQTitleView titleView;
    private EditText editTitle;
    private EditText editDetails;
    private TextView tvType;
    private TextView tvIndustry;
    private TextView tvDistrict;
    private EditText editBrightSpot;
    private Button btnCommit;

    private PublishDemandPresenter presenter;
    private String demandId;

    /**
     * Lists behind the three pickers; they are empty until the server answers, and a picker will
     * not open while its list is empty.
     */
    private ArrayList<Category> types = new ArrayList<>();
    private ArrayList<Category> industries = new ArrayList<>();
    private ArrayList<District> districts = new ArrayList<>();
    /**
     * Ids sent on commit. They start null; a dialog pick or matchNames sets them, and matchNames
     * never overwrites one already set.
     */
    private String typeId;
    private String industryId;
    private String districtId;

    /**
     * @param demandId the demand to edit, or null to publish a new one
     */
    public static void startPublishDemand(Context context, String demandId) {
        Intent intent = new Intent(context, PublishDemandActivity.class);
        intent.putExtra(DEMAND_ID, demandId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_demand_publish;
    }

    @Override
    protected void initViews() {
        super.initViews();
        titleView = findViewById(R.id.titleView);
        editTitle = findViewById(R.id.editTitle);
        editDetails = findViewById(R.id.editDetails);
        tvType = findViewById(R.id.tvType);
        tvIndustry = findViewById(R.id.tvIndustry);
        tvDistrict = findViewById(R.id.tvDistrict);
        editBrightSpot = findViewById(R.id.editBrightSpot);
        btnCommit = findViewById(R.id.btnCommit);

        demandId = getIntent().getStringExtra(DEMAND_ID);
        presenter = new PublishDemandPresenter(this);
        presenter.getTypeList();
        presenter.getIndustriesList();
        presenter.getDistricts();
        // Only an edit needs the saved demand; its answer fills the form through onGetdata.
        if (!TextUtils.isEmpty(demandId)) {
            presenter.getDemandDetail(demandId);
        }
    }

    @Override
    protected void setupToolbar() {
        UIUtils.StatusBarLightMode(this);
        titleView.setTitleText(getString(R.string.text_publish_demands));
    }

    @Override
    protected void setClickListener() {
        tvType.setOnClickListener(noDoubleClick);
        tvIndustry.setOnClickListener(noDoubleClick);
        tvDistrict.setOnClickListener(noDoubleClick);
        btnCommit.setOnClickListener(noDoubleClick);
    }

    /**
     * One listener serves all four views and routes by view id; any other id does nothing.
     */
    private PerfectClickListener noDoubleClick = new PerfectClickListener() {
        @Override
        protected void onNoDoubleClick(View v) {
            switch (v.getId()) {
                case R.id.tvType:
                    chooseCategory(types, tvType, 0);
                    break;
                case R.id.tvIndustry:
                    chooseCategory(industries, tvIndustry, 1);
                    break;
                case R.id.tvDistrict:
                    chooseDistrict();
                    break;
                case R.id.btnCommit:
                    commit();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * which selects the id to store: 0 writes typeId, any other value writes industryId. The
     * dialog rows follow list order, so position indexes list directly.
     */
    private void chooseCategory(final ArrayList<Category> list, final TextView target, final int which) {
        if (list.isEmpty()) {
            ToastUtils.showShort(R.string.data_error);
            return;
        }
        String[] names = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            names[i] = Utils.checkNotNull(list.get(i).getName());
        }
        // A pick replaces both the shown name and the id, even an id that matchNames filled in for
        // an edited demand.
        new AlertDialog.Builder(this).setItems(names, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int position) {
                Category category = list.get(position);
                target.setText(category.getName());
                if (which == 0) {
                    typeId = category.getId();
                } else {
                    industryId = category.getId();
                }
            }
        }).show();
    }

    /**
     * Same flow as chooseCategory, for the district list and districtId.
     */
    private void chooseDistrict() {
        if (districts.isEmpty()) {
            ToastUtils.showShort(R.string.data_error);
            return;
        }
        String[] names = new String[districts.size()];
        for (int i = 0; i < districts.size(); i++) {
            names[i] = Utils.checkNotNull(districts.get(i).getName());
        }
        new AlertDialog.Builder(this).setItems(names, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int position) {
                District district = districts.get(position);
                tvDistrict.setText(district.getName());
                districtId = district.getId();
            }
        }).show();
    }

    private void commit() {
        // Text is trimmed, so input of only spaces counts as empty.
        String title = editTitle.getText().toString().trim();
        String details = editDetails.getText().toString().trim();
        String brightSpot = editBrightSpot.getText().toString().trim();
        // Every field but the highlights is required. The three ids must be resolved, so a name
        // shown from an edited demand that matched no list entry blocks commit until the user
        // picks again.
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(details) || TextUtils.isEmpty(typeId)
                || TextUtils.isEmpty(industryId) || TextUtils.isEmpty(districtId)) {
            ToastUtils.showShort(R.string.text_condition_error);
            return;
        }
        // demandId decides the call: empty publishes a new demand, otherwise that demand is
        // modified, with null as the last argument.
        if (TextUtils.isEmpty(demandId)) {
            // The presenter sends (title, contents, persongproperty, budget, selectDanTwo,
            // selectDanOne) as title, details, demandType, industry, address, brightSpot.
            presenter.commitDemand(title, details, typeId, industryId, districtId, brightSpot);
        } else {
            // The presenter sends (id, title, contents, persongproperty, budget, selectDanTwo,
            // selectDanOne, district) as title, details, demandType, industry, address,
            // brightSpot, id, demandState.
            presenter.modifyDemand(title, details, typeId, industryId, districtId, brightSpot, demandId, null);
        }
    }

    /**
     * Raw list from the presenter; only Category items are kept, and a null list leaves types
     * empty.
     */
    public void onLoadTypes(ArrayList list) {
        types.clear();
        addCategories(types, list);
        matchNames();
    }

    public void onLoadIndustries(ArrayList list) {
        industries.clear();
        addCategories(industries, list);
        matchNames();
    }

    /**
     * Entries of any other class are skipped silently, so the picker shows only Category items.
     */
    private void addCategories(ArrayList<Category> target, ArrayList list) {
        if (list == null) {
            return;
        }
        for (Object o : list) {
            if (o instanceof Category) {
                target.add((Category) o);
            }
        }
    }

    /**
     * Replaces the districts, then retries matching in case the edited demand arrived first.
     */
    public void onLoadDistricts(ArrayList<District> list) {
        districts.clear();
        districts.addAll(list);
        matchNames();
    }

    /**
     * Fills the form with the demand being edited.
     */
    public void onGetdata(DemandResultBean bean) {
        // A detail answer without a release leaves the form blank and the ids null, so commit will
        // ask for picks.
        TbDanDemandRelease release = bean.getTbDanDemandRelease();
        if (release == null) {
            return;
        }
        editTitle.setText(Utils.checkNotNull(release.getTitle()));
        editDetails.setText(Utils.checkNotNull(release.getDetails()));
        editBrightSpot.setText(Utils.checkNotNull(release.getBrightSpot()));
        tvType.setText(Utils.checkNotNull(release.getDemandTypeName()));
        tvIndustry.setText(Utils.checkNotNull(release.getIndustryName()));
        tvDistrict.setText(Utils.checkNotNull(release.getAddressName()));
        // Matches against whichever lists have already loaded; lists that arrive later match in
        // their own callbacks.
        matchNames();
    }

    /**
     * The demand being edited names its type, industry and district; their ids are found in the
     * loaded lists, whichever arrives last.
     */
    private void matchNames() {
        // Example: the edited demand shows type name A, and when types arrive with an entry named
        // A, typeId takes that entry's id. If two entries share the name, the first sets the id
        // and the null check skips the rest.
        String typeName = tvType.getText().toString();
        for (Category category : types) {
            if (typeId == null && typeName.equals(category.getName())) {
                typeId = category.getId();
            }
        }
        String industryName = tvIndustry.getText().toString();
        for (Category category : industries) {
            if (industryId == null && industryName.equals(category.getName())) {
                industryId = category.getId();
            }
        }
        String districtName = tvDistrict.getText().toString();
        for (District district : districts) {
            if (districtId == null && districtName.equals(district.getName())) {
                districtId = district.getId();
            }
        }
    }

    public void commitSuccess() {
        ToastUtils.showShort(R.string.text_commit_success);
        EventBus.getDefault().post(new BusEvent(28, 0, false, null, null));
        finish();
    }

    @Override
    protected void onDestroy() {
        // The presenter is released first, before the base class handles destruction.
        presenter.onDestroy();
        super.onDestroy();
    }
}

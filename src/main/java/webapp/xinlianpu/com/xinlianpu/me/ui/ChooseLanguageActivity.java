/*
 * Lets the user pick the app language from three radio buttons and apply it with the title bar's
 * right button. The selection is tracked in currentLanguage, seeded from MultiLanguageUtil. It
 * takes effect only when the right button is pressed: the language is then updated, the choice is
 * stored and MainActivity is started again.
 */
package webapp.xinlianpu.com.xinlianpu.me.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.base.BaseActivity;
import webapp.xinlianpu.com.xinlianpu.main.ui.MainActivity;
import webapp.xinlianpu.com.xinlianpu.utils.SPUtils;
import webapp.xinlianpu.com.xinlianpu.utils.UIUtils;
import webapp.xinlianpu.com.xinlianpu.utils.multilanguage.MultiLanguageUtil;
import webapp.xinlianpu.com.xinlianpu.widget.titleview.OnRightTextBtnClickListener;
import webapp.xinlianpu.com.xinlianpu.widget.titleview.ZQTitleView;

public class ChooseLanguageActivity extends BaseActivity {

    /**
     * Preference key under which the chosen language number is stored.
     */
    public static final String APP_LANGUAGE = "app_language";

    private RadioGroup rgLanguages;

    private ZQTitleView titleView;

    /**
     * Language number 0, 1 or 2, matching the radio buttons. Any other value read at start is kept
     * as is, because initData then checks no button.
     */
    private int currentLanguage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public static void startActivity(Activity activity){
        activity.startActivity(new Intent(activity, ChooseLanguageActivity.class));
    }

    @Override
    protected void initViews() {
        UIUtils.StatusBarLightMode(this);
        super.initViews();

        rgLanguages = (RadioGroup) findViewById(R.id.rgLanguages);
        titleView = (ZQTitleView) findViewById(R.id.titleView);

        // initData checks a button before initListener attaches the listener, so that first check
        // never reaches onCheckedChanged; currentLanguage is set directly instead.
        initData();
        initListener();

        titleView.setOnRightTextBtnClickListener(new OnRightTextBtnClickListener() {
            @Override
            public void onClick(View v) {
                // Resets the isLabelSaved preference to false, applies and stores the selected
                // number, then starts MainActivity with the clear-top and clear-task flags.
                SPUtils.share().put("isLabelSaved",false);
                MultiLanguageUtil.getInstance().updateLanguage(currentLanguage);
                SPUtils.share().put(APP_LANGUAGE,currentLanguage);
                Intent intent = new Intent(ChooseLanguageActivity.this,MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choose_language;
    }

    @Override
    protected void setClickListener() {

    }

    @Override
    protected void setupToolbar() {

    }

    private void initData(){
        int appLanguageType = MultiLanguageUtil.getInstance().getLanguageType();
        currentLanguage = appLanguageType;
        switch (appLanguageType){
            case 0://跟随系统
                rgLanguages.check(R.id.rbFollowSystem);
                break;
            case 1://英语
                rgLanguages.check(R.id.rbEnglish);
                break;
            case 2://简体中文
                rgLanguages.check(R.id.rbSimpleChinese);
                break;
        }
    }

    private void initListener(){
        rgLanguages.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Maps the checked button back to the same numbers that initData reads; an unknown
                // id leaves currentLanguage unchanged.
                switch (checkedId){
                    case R.id.rbFollowSystem:
                        currentLanguage = 0;
                        break;
                    case R.id.rbEnglish:
                        currentLanguage = 1;
                        break;
                    case R.id.rbSimpleChinese:
                        currentLanguage = 2;
                        break;
                }
            }
        });
    }
}

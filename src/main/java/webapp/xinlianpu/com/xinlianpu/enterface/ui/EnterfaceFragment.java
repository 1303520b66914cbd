/*
 * Home screen fragment that turns five tiles into entry points, some opening other activities and
 * three opening web pages through WebViewActivity. onCreateView inflates or reuses the root view.
 * initView then looks up the tiles and attaches click listeners. Each web tile's URL carries the
 * stored account, password and language code, read once when initView runs.
 */
package webapp.xinlianpu.com.xinlianpu.enterface.ui;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.base.BaseFragment;
import webapp.xinlianpu.com.xinlianpu.dan.ui.DesignAcquirementActivity;
import webapp.xinlianpu.com.xinlianpu.utils.SPUtils;

public class EnterfaceFragment extends BaseFragment {

    private static String LANGUAGE_TYPE_ZH = "zh";
    private static String LANGUAGE_TYPE_EN = "en";

    private View rootView;

    private View home_layout_sheng;
    private View home_layout_dan;
    private View home_layout_jing;
    private View home_layout_mo;
    private View home_layout_chou;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // When a cached view is still attached to an old parent, it is detached and returned as
        // is. If the cached view has no parent, control falls through and a fresh layout is
        // inflated, replacing rootView.
        if (rootView != null) {//复用已创建的视图，先从旧的父布局中移除
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
                return rootView;
            }
        }
        // Passing false keeps the inflater from attaching the view itself, since the fragment
        // framework adds the returned view to container.
        rootView = inflater.inflate(R.layout.fragment_home, container,
                false);
        return rootView;
    }

    @Override
    protected void setUpView() {

    }

    /**
     * The Bundle is empty. It is attached only so getArguments() returns non-null later.
     */
    public static EnterfaceFragment newInstance() {
        EnterfaceFragment fragment = new EnterfaceFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView() {
        // Falls back to 2 when no value is stored. Values 0 and 2 both give "zh", and 1 gives
        // "en". Any other number matches no case and keeps the initial "zh".
        int mAppLanguage = SPUtils.share().getInt("app_language", 2);
        String languageType = LANGUAGE_TYPE_ZH;
        switch (mAppLanguage) {//0：跟随系统;1:英语;2:中文
            case 0:
                languageType = LANGUAGE_TYPE_ZH;
                break;
            case 1:
                languageType = LANGUAGE_TYPE_EN;
                break;
            case 2:

                languageType = LANGUAGE_TYPE_ZH;
                break;
        }
        // The final copy lets the anonymous listeners below capture the chosen code.
        final String finalLanguageType = languageType;

        // Both values are percent-encoded with Uri.encode so characters such as & or = cannot
        // break the query string. They are captured at this moment, so a later change to the
        // stored account is not seen until initView runs again.
        final String name = Uri.encode(SPUtils.share().getString("userAccount"));
        final String psd = Uri.encode(SPUtils.share().getString("userPassword"));

        // getView() is non-null only after onCreateView has returned, so this method depends on
        // being called after the view exists.
        home_layout_sheng = getView().findViewById(R.id.home_layout_sheng);
        home_layout_sheng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebViewActivity.startActivity(getContext(), "jing/supplychain?" + "name=" + name + "&psd=" + psd + "&language="+finalLanguageType);
            }
        });

        home_layout_dan = getView().findViewById(R.id.home_layout_dan);
        home_layout_dan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v){
                DesignAcquirementActivity.startActivity(getContext());
            }
        });

        home_layout_jing = getView().findViewById(R.id.home_layout_jing);
        home_layout_jing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                WebViewActivity.startActivity(getContext(), "jing/bank?" + "name=" + name + "&psd=" + psd + "&language="+finalLanguageType);
            }
        });
        home_layout_mo = getView().findViewById(R.id.home_layout_mo);
        home_layout_mo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebViewActivity.startActivity(getContext(), "me?" + "name=" + name + "&psd=" + psd+ "&language="+finalLanguageType);
            }
        });
        home_layout_chou = getView().findViewById(R.id.home_layout_chou);
        home_layout_chou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IndustrySolutions.startActivity(getContext());
            }
        });
    }
}

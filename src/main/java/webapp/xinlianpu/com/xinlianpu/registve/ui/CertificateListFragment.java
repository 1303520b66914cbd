/*
 * Shows one page of the certification screen: a header with the user's avatar and an overall state
 * line, plus one or two tappable cards. Each card shows a background, a type label, a status text
 * and an icon. The type argument given to newInstance fixes which cards appear. The host activity
 * later pushes server results in through setPersonalData, setVirturlData, updateAuthState and
 * setEnterPriseAuthend. These only overwrite views looked up in initView, so they must run after
 * it. The click handler reads the status text back from the cards to decide whether to open the
 * authorization or the registration screen.
 */
package webapp.xinlianpu.com.xinlianpu.registve.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.base.BaseFragment;
import webapp.xinlianpu.com.xinlianpu.registve.model.EnterpriseCert;
import webapp.xinlianpu.com.xinlianpu.registve.model.PersonalCert;
import webapp.xinlianpu.com.xinlianpu.utils.ImageLoadUitls;
import webapp.xinlianpu.com.xinlianpu.utils.PerfectClickListener;
import webapp.xinlianpu.com.xinlianpu.utils.SPUtils;
import webapp.xinlianpu.com.xinlianpu.widget.EaseImageView;

/**
 * 个人认证和企业认证界面
 */
public class CertificateListFragment extends BaseFragment {
    /**
     * Argument key under which newInstance stores the card mode; initView reads it back.
     */
    public static final String TYPE = "type";
    /**
     * Card modes: PERSONAL shows only the first card, and ENTERPRISE shows both the
     * business-license card and the virtual-enterprise card.
     */
    public static final int PERSONAL = 0;
    public static final int ENTERPRISE = 1;
    /**
     * Request code for the authorization and registration screens; its value matches the literal
     * 10 the host activity checks in onActivityResult.
     */
    public static final int REQUEST_AUTH = 10;

    private View rootView;
    private EaseImageView avatar;
    private TextView textState;                                 //用户认证状态
    private TextView txtType1, txtType2;                        //个人or 企业  虚拟企业
    private TextView txtStatus1, txtStatus2;                    //认证状态
    private ImageView imgAuth1, imgAuth2;                       //认证状态图标
    private LinearLayout linear1, linear2;                      //分为2个圆角的带背景图的LinearLayout
    /**
     * Copied from the arguments in initView; decides both the card layout and how taps on the
     * first card are routed.
     */
    private int type;

    /**
     * The mode goes into the arguments Bundle rather than a field, so Android can restore it when
     * it recreates the fragment.
     */
    public static CertificateListFragment newInstance(int type) {

        Bundle args = new Bundle();
        CertificateListFragment fragment = new CertificateListFragment();
        args.putInt(TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void setUpView() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Reuses a view inflated earlier: if it is still attached to a parent, it is detached and
        // returned so it is not added twice. If it has no parent, a fresh view is inflated
        // instead.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
                return rootView;
            }
        }
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_certification_list, container, false);
        return rootView;
    }

    @Override
    protected void initView() {
        super.initView();

        // getArguments() is only non-null when the fragment was built through newInstance;
        // otherwise this line throws.
        type = getArguments().getInt(TYPE);
        // getView() returns the view made in onCreateView, so these lookups depend on initView
        // running after onCreateView.
        avatar = (EaseImageView) getView().findViewById(R.id.avatar);
        textState = (TextView) getView().findViewById(R.id.textState);
        linear1 = (LinearLayout) getView().findViewById(R.id.rela1);
        linear2 = (LinearLayout) getView().findViewById(R.id.rela2);
        txtType1 = (TextView) getView().findViewById(R.id.textType1);
        txtType2 = (TextView) getView().findViewById(R.id.textType2);
        imgAuth1 = (ImageView) getView().findViewById(R.id.imgAuth1);
        imgAuth2 = (ImageView) getView().findViewById(R.id.imgAuth2);
        txtStatus1 = (TextView) getView().findViewById(R.id.textStatus1);
        txtStatus2 = (TextView) getView().findViewById(R.id.textStatus2);

        // Both modes start with the "not registered" header and the get-authorized status until
        // the host pushes real data.
        if (type == PERSONAL) { //个人认证

            textState.setText("个人未注册");
            linear2.setVisibility(View.GONE);
            linear1.setBackgroundResource(R.drawable.bg_certificate_personal);
            txtType1.setText(getString(R.string.text_certification_personal));
            imgAuth1.setImageResource(R.drawable.icon_unauthorized);
            txtStatus1.setText(getString(R.string.text_get_authorized));

        } else if (type == ENTERPRISE) { //企业认证

            textState.setText("企业未注册");
            linear1.setBackgroundResource(R.drawable.bg_certificate_liecense);
            txtType1.setText(getString(R.string.text_business_license));
            imgAuth1.setImageResource(R.drawable.icon_unauthorized);
            txtStatus1.setText(getString(R.string.text_get_authorized));
            linear2.setBackgroundResource(R.drawable.bg_virturl_company);
            txtType2.setText(getString(R.string.text_virturl_enterprise));
            imgAuth2.setImageResource(R.drawable.icon_unauthorized);
            txtStatus2.setText(getString(R.string.text_get_authorized));
        }

        // The avatar URL is read from the shared-preferences key "portraitUrl".
        String avatarUrl = SPUtils.share().getString("portraitUrl");

        ImageLoadUitls.loadHeaderImage(avatar, avatarUrl);

        // Both cards share one listener. In PERSONAL mode the second card is GONE, so it cannot
        // receive taps.
        linear1.setOnClickListener(noDoubleClick);
        linear2.setOnClickListener(noDoubleClick);
    }

    private PerfectClickListener noDoubleClick = new PerfectClickListener() {
        @Override
        protected void onNoDoubleClick(View v) {
            int id = v.getId();
            switch (id) {
                case R.id.rela1:
                    // Tapping only does something while the status text still reads get-authorized
                    // or re-authorize. For example, after setPersonalData sets status 1, the card
                    // reads has-authorized and the tap is ignored. Mode 0 opens personal
                    // authorization.
                    if (type == PERSONAL && (txtStatus1.getText().equals(getString(R.string.text_get_authorized)) || txtStatus1.getText().equals(getString(R.string.text_get_authorized_agin)))) {
                        AuthorizeActivity.openAuthActivity(REQUEST_AUTH, mActivity, 0);
                    } else if (type == ENTERPRISE && txtStatus1.getText().equals(getString(R.string.text_get_authorized)) || txtStatus1.getText().equals(getString(R.string.text_get_authorized_agin))) {
                        // Mode 1 opens business-license authorization.
                        AuthorizeActivity.openAuthActivity(REQUEST_AUTH, mActivity, 1);
                    }
                    break;
                case R.id.rela2:
                    // Registration opens only while the card shows its initial get-authorized
                    // text. Any status written by setVirturlData (in review, passed, refused,
                    // frozen) replaces that text, so the tap then does nothing.
                    if (txtStatus2.getText().equals(getString(R.string.text_get_authorized))) {
                        RegistVEActivity.startRegistVEActivity(mActivity, REQUEST_AUTH);
                    }
                    break;
            }
        }
    };

    /**
     * Type picks the first card's look: 0 means ordinary person, 3 means volunteer, 6 means
     * business license. Any other type leaves the background and label unchanged.
     */
    public void setPersonalData(int type, PersonalCert cert, int state) {

        switch (type) {
            case 0:
                linear1.setBackgroundResource(R.drawable.bg_certificate_personal);
                txtType1.setText(getString(R.string.text_normal_person));
                break;
            case 3:
                linear1.setBackgroundResource(R.drawable.bg_certificate_volunteer);
                txtType1.setText(getString(R.string.text_certification_volenteer));
                break;
            case 6:
                linear1.setBackgroundResource(R.drawable.bg_certificate_liecense);
                txtType1.setText(getString(R.string.text_business_license));
                break;
        }

        // Status 0 means in review with the unauthorized icon, 1 means authorized, and 2 shows the
        // re-authorize text with the authorized icon. That text lets the card be tapped again.
        // Other values keep the previous status text.
        int status = cert.getStatus();
        switch (status) {

            case 0:
                txtStatus1.setText(getString(R.string.text_status_in_authoring));
                imgAuth1.setImageResource(R.drawable.icon_unauthorized);
                break;
            case 1:
                txtStatus1.setText(getString(R.string.text_has_authorized));
                imgAuth1.setImageResource(R.drawable.icon_authorized);
                break;
            case 2:
                txtStatus1.setText(getString(R.string.text_get_authorized_agin));
                imgAuth1.setImageResource(R.drawable.icon_authorized);
                break;
        }
    }

    /**
     * Always resets the second card's background, then maps status 0 to in review, 1 to
     * authorized, 2 to refused and 3 to frozen. Unlisted values leave the old text. Each call
     * overwrites the same card, so with several calls the last one wins.
     */
    public void setVirturlData(EnterpriseCert cert) {

        int status = cert.getStatus();
        linear2.setBackgroundResource(R.drawable.bg_virturl_company);

        switch (status) {

            case 0:
                txtStatus2.setText(getString(R.string.text_status_in_authoring));
                imgAuth2.setImageResource(R.drawable.icon_unauthorized);
                break;
            case 1:
                txtStatus2.setText(getString(R.string.text_has_authorized));
                imgAuth2.setImageResource(R.drawable.icon_authorized);
                break;
            case 2:
                txtStatus2.setText(getString(R.string.text_refuse_authorize));
                imgAuth2.setImageResource(R.drawable.icon_unauthorized);
                break;
            case 3:
                txtStatus2.setText(getString(R.string.text_frozen));
                imgAuth2.setImageResource(R.drawable.icon_authorized);
                break;
        }
    }

    /**
     * A null or empty state leaves the header as initView set it, for example "个人未注册" on the
     * personal page.
     */
    public void updateAuthState(String authState) {

        if (!TextUtils.isEmpty(authState)) {
            textState.setText(authState);
        }

        if (TextUtils.equals(authState, getString(R.string.text_status_unauthorized))) { //未认证状态
        } else if (TextUtils.equals(authState, getString(R.string.text_status_unauthorized))) {

        }
    }


    /**
     * Forces the first card to the authorized look. The host calls this before walking the attest
     * list, so a later setPersonalData for type 6 can overwrite it.
     */
    public void setEnterPriseAuthend() {

        txtStatus1.setText(getString(R.string.text_has_authorized));
        imgAuth1.setImageResource(R.drawable.icon_authorized);
    }
}

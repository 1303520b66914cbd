/*
 * Shows whichever layout resource the caller passes in, inflated into this activity's parentView
 * container; startNoticeActivity is the entry point that packs that layout id into the intent.
 * When the layout is the privacy-policy page, a fixed phrase in its description text becomes a
 * tappable span that opens a web page describing the app's permission use.
 */
package webapp.xinlianpu.com.xinlianpu.registve.ui;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.base.BaseActivity;
import webapp.xinlianpu.com.xinlianpu.me.ui.WebViewActivity;
import webapp.xinlianpu.com.xinlianpu.utils.UIUtils;

public class NoticeActivity extends BaseActivity {


    /**
     * Intent extra key: startNoticeActivity writes the layout resource id under it, and initViews
     * reads it back.
     */
    public static String LAYOUT_ID = "layoutId";

    private   LinearLayout parentView;

    @Override
    protected void setupToolbar() {
        hideLogout = true;
    }

    private int layoutId;

    @Override
    protected void initViews() {
        UIUtils.StatusBarLightMode(this);
        super.initViews();
        parentView = findViewById(R.id.parentView);
        // The layout id comes only from this extra, so callers must go through startNoticeActivity
        // or set the same key themselves.
        layoutId = getIntent().getIntExtra(LAYOUT_ID, 0);
        // Inflated without a parent, so the root's own layout params are not applied; the
        // MATCH_PARENT params built below decide its size inside parentView.
        View view = getLayoutInflater().inflate(layoutId, null, false);
        if (layoutId == R.layout.layout_private_policy) {
            TextView text = view.findViewById(R.id.tvPrivateDesc);
            // Tapping the span opens WebViewActivity on the permissions description page, titled
            // with the same phrase that is used to locate the span.
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    String key = "应用权限申请与使用情况说明";
                    String url="https://mobile.notice-host.example/pages/quanyi_info/permissions20220418.html";
                    WebViewActivity.open(NoticeActivity.this,url,key);
                }
            };
            String key = "应用权限申请与使用情况说明";
            String msg = text.getText().toString();
            // The span is anchored at the first occurrence of the phrase in the text the layout
            // already holds, so it follows that text rather than a fixed offset.
            int index = msg.indexOf(key);
            SpannableString spannableString = new SpannableString(msg);
            spannableString.setSpan(clickableSpan, index, index + 14, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            text.setText(spannableString);
            // LinkMovementMethod is what makes the TextView pass taps to its ClickableSpan;
            // without it the span is drawn but never reacts.
            text.setMovementMethod(LinkMovementMethod.getInstance());
        }
        LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
        parentView.addView(view,layoutParams);
    }

    public static void startNoticeActivity(Context context,int layoutId){
        Intent intent=new Intent(context,NoticeActivity.class);
        intent.putExtra(LAYOUT_ID,layoutId);
        context.startActivity(intent);
    }



    @Override
    protected void setClickListener() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_notice;
    }
}

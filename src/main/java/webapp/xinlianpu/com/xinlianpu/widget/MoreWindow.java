/*
 * Builds a bottom popup menu in code. init() fills a white vertical column with one text row per
 * action, thin lines between rows and a grey gap before the cancel row, then makes the popup full
 * width and focusable. Each row's listener first dismisses the popup, then reads the auth and
 * noGroup flags at click time, so flags changed after init still apply. Actions open other screens
 * from the Activity given to the constructor, post a BusEvent, or show a toast.
 */
package webapp.xinlianpu.com.xinlianpu.widget;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.aop.eventbus.BusEvent;
import webapp.xinlianpu.com.xinlianpu.enterface.ui.ScanActivity;
import webapp.xinlianpu.com.xinlianpu.home.ui.SourceTypeListActivity;
import webapp.xinlianpu.com.xinlianpu.matrix.ui.CreateProjectActivity;
import webapp.xinlianpu.com.xinlianpu.me.ui.PublishNewsActivity;
import webapp.xinlianpu.com.xinlianpu.utils.ToastUtils;

/**
 * The home page's "more" menu, shown along the bottom of the screen: publish news, publish
 * cooperation, create a project, scan, and cancel. As on the home page, a user without a team
 * (setNoGroup(true)) is not sent to publishing: BusEvent 72 is posted instead. Publishing
 * cooperation also needs an authenticated enterprise (setAuth); without it a hint is shown.
 * Set the flags, call init() once, then showMoreWindow(parent) each time; the flags may change
 * between shows.
 */
public class MoreWindow extends PopupWindow {
    private final Activity mContext;
    /**
     * Read only by the cooperation entry when it is tapped; false until setAuth is called.
     */
    private boolean auth;
    /**
     * Checked by both publish entries at tap time; false by default, which lets the user through.
     */
    private boolean noGroup;

    public MoreWindow(Activity context) {
        super(context);
        mContext = context;
    }

    public void setAuth(boolean auth) {
        this.auth = auth;
    }

    public void setNoGroup(boolean noGroup) {
        this.noGroup = noGroup;
    }

    public void init() {
        LinearLayout content = new LinearLayout(mContext);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);

        addEntry(content, R.string.widget_more_publish_news, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed before anything else, so the menu closes whichever branch follows,
                // including the early returns.
                dismiss();
                if (noGroup) {
                    // Posted on the default EventBus, and the publish screen is not opened.
                    EventBus.getDefault().post(new BusEvent(72, 0, false, null, null));
                    return;
                }
                PublishNewsActivity.open(mContext, String.valueOf(0), null, null);
            }
        });
        addEntry(content, R.string.widget_more_publish_cooperation, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // The team check comes before the authentication check, so a user lacking both
                // gets the event, not the toast.
                if (noGroup) {
                    EventBus.getDefault().post(new BusEvent(72, 0, false, null, null));
                    return;
                }
                if (!auth) {
                    ToastUtils.showShort(R.string.text_enterprise_unauthenticated);
                    return;
                }
                SourceTypeListActivity.openSourceTypes(mContext, 0);
            }
        });
        addEntry(content, R.string.widget_more_create_project, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // Started from the Activity itself, so no new-task flag is needed.
                Intent intent = new Intent(mContext, CreateProjectActivity.class);
                intent.putExtra("type", "0");
                mContext.startActivity(intent);
            }
        });
        addEntry(content, R.string.widget_more_scan, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                ScanActivity.startActivity(mContext);
            }
        });
        // The 8dp strip separates the action rows from cancel; addEntry still adds a 1px line
        // after it, because the column already has children.
        View gap = new View(mContext);
        gap.setBackgroundColor(Color.parseColor("#F2F2F2"));
        content.addView(gap, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(8)));
        addEntry(content, R.string.cancel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Runs on every init, so a second init replaces the whole menu.
        setContentView(content);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        // Together with the background drawable set next, a touch outside the menu dismisses it.
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    private void addEntry(LinearLayout content, int textRes, View.OnClickListener listener) {
        // The first row gets no line above it; every later row, including cancel after the gap,
        // gets a 1px divider.
        if (content.getChildCount() > 0) {
            View line = new View(mContext);
            line.setBackgroundColor(Color.parseColor("#EEEEEE"));
            content.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        TextView entry = new TextView(mContext);
        entry.setText(textRes);
        entry.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        entry.setTextColor(Color.parseColor("#333333"));
        entry.setGravity(Gravity.CENTER);
        entry.setOnClickListener(listener);
        // Rows are 52dp tall and full width, while the text is in sp, so it scales with the user's
        // font setting and the row height does not.
        content.addView(entry, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(52)));
    }

    private int dp(int value) {
        // Same rounding as elsewhere: 52dp at density 3 is 156 + 0.5, truncated to 156.
        return (int) (value * mContext.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Shows the menu along the bottom of the window that holds parent.
     */
    public void showMoreWindow(View parent) {
        // BOTTOM gravity with offsets 0,0 puts the full-width menu flush with the window's bottom
        // edge; parent only supplies the window.
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }
}

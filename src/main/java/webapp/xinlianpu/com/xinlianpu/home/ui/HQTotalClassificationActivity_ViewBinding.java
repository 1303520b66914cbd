/*
 * Connects HQTotalClassificationActivity's grid and empty-state image fields to views found by id,
 * and clears them again on unbind. The one-argument constructor looks the views up anywhere in the
 * activity's window.
 */
package webapp.xinlianpu.com.xinlianpu.home.ui;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import webapp.xinlianpu.com.xinlianpu.R;

/**
 * 高品质服务页面：全部分类
 */
public class HQTotalClassificationActivity_ViewBinding implements Unbinder {
    private HQTotalClassificationActivity target;

    @UiThread
    public HQTotalClassificationActivity_ViewBinding(HQTotalClassificationActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public HQTotalClassificationActivity_ViewBinding(HQTotalClassificationActivity target, View source) {
        this.target = target;

        // Each lookup is required: an absent id, or a view that is not the expected type, fails at
        // once with the quoted field name in the message.
        target.hq_total_rcv = Utils.findRequiredViewAsType(source, R.id.hq_total_rcv, "field 'hq_total_rcv'", RecyclerView.class);
        target.emptyView =  Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", ImageView.class);
    }

    @Override
    public void unbind() {
        HQTotalClassificationActivity target = this.target;
        // Unbinding twice throws, because target is nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.hq_total_rcv = null;
        target.emptyView = null;
    }
}

/*
 * Looks up VDetailActivity's six annotated views and assigns them to its fields. It searches the
 * given root, or the window's decor view when the one-argument constructor is used. No click
 * listeners are attached here; the activity wires them itself in setClickListener. unbind nulls
 * the fields and throws if it is called a second time.
 */
package webapp.xinlianpu.com.xinlianpu.enterface.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import webapp.xinlianpu.com.xinlianpu.R;

public class VDetailActivity_ViewBinding implements Unbinder {
    private VDetailActivity target;

    public VDetailActivity_ViewBinding(VDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public VDetailActivity_ViewBinding(VDetailActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with the quoted field name when an id is missing from the
        // layout or its view has a different type.
        target.head_back_rl = Utils.findRequiredViewAsType(source, R.id.head_back_rl, "field 'head_back_rl'", RelativeLayout.class);
        target.title_right_tv = Utils.findRequiredViewAsType(source, R.id.title_right_tv, "field 'title_right_tv'", TextView.class);
        target.rcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'rcv'", RecyclerView.class);
        target.empty_iv = Utils.findRequiredViewAsType(source, R.id.empty_iv, "field 'empty_iv'", ImageView.class);
        target.add_v_tv = Utils.findRequiredViewAsType(source, R.id.add_v_tv, "field 'add_v_tv'", TextView.class);
        target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh,"field 'refresh'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        VDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any later unbind hit the IllegalStateException above.
        this.target = null;

        target.head_back_rl = null;
        target.title_right_tv = null;
        target.rcv = null;
        target.empty_iv = null;
        target.add_v_tv = null;
        target.refresh = null;
    }
}

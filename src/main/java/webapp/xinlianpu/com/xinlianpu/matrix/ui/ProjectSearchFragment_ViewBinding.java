/*
 * Binds ProjectSearchFragment's two view fields against a given root view and clears them again on
 * unbind.
 */
package webapp.xinlianpu.com.xinlianpu.matrix.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import webapp.xinlianpu.com.xinlianpu.R;

public class ProjectSearchFragment_ViewBinding implements Unbinder {
    private ProjectSearchFragment target;

    /**
     * Each lookup throws if the id is missing or the view is not of the stated class.
     */
    public ProjectSearchFragment_ViewBinding(ProjectSearchFragment target, View source) {
        this.target = target;

        target.search_rcv = Utils.findRequiredViewAsType(source, R.id.recy, "field 'search_rcv'", RecyclerView.class);
        target.tv_no_result = Utils.findRequiredViewAsType(source, R.id.tv_no_result, "field 'tv_no_result'", TextView.class);
    }

    @Override
    public void unbind() {
        ProjectSearchFragment target = this.target;
        // A second unbind throws; nulling target first makes this binding single-use.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.search_rcv = null;
        target.tv_no_result = null;
    }
}

/*
 * Binds TerminatedTaskActivity's four @BindView image fields from a view tree, using the window's
 * decor view by default. findRequiredViewAsType fails if an id is missing or has the wrong type,
 * naming the field in its message. unbind clears the fields and the stored target, and a second
 * call throws IllegalStateException.
 */
package webapp.xinlianpu.com.xinlianpu.matrix.ui;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import webapp.xinlianpu.com.xinlianpu.R;

public class TerminatedTaskActivity_ViewBinding implements Unbinder {

    private TerminatedTaskActivity target;

    public TerminatedTaskActivity_ViewBinding(TerminatedTaskActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public TerminatedTaskActivity_ViewBinding(TerminatedTaskActivity target, View source) {
        this.target = target;

        target.imgAddMember = Utils.findRequiredViewAsType(source, R.id.imageAddMembers, "field 'imgAddMember'", ImageView.class);
        target.imgAddFollowers = Utils.findRequiredViewAsType(source, R.id.imageAddFollowers, "field 'imgAddFollowers'", ImageView.class);
        target.imgDeleteMember = Utils.findRequiredViewAsType(source, R.id.imageDeleteMembers, "field 'imgDeleteMember'", ImageView.class);
        target.imgDeleteFollowers = Utils.findRequiredViewAsType(source, R.id.imageDeleteFollowers, "field 'imgDeleteFollowers'", ImageView.class);

    }

    /**
     * target is cleared first so a repeated unbind is detected by the null check.
     */
    @Override
    public void unbind() {
        TerminatedTaskActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.imgAddMember = null;
        target.imgAddFollowers = null;
        target.imgDeleteMember = null;
        target.imgDeleteFollowers = null;
    }
}

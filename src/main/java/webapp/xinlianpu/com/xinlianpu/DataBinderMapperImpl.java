/*
 * Maps the app's two data-bound layouts to their binding classes, and maps tags back to layout
 * ids. A root view is bound only when the requested layout id and the view's tag both match one
 * layout. Any other combination gives null.
 */
package webapp.xinlianpu.com.xinlianpu;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import webapp.xinlianpu.com.xinlianpu.databinding.ActivityCreateTaskBindingImpl;
import webapp.xinlianpu.com.xinlianpu.databinding.ActivityInviteBindingImpl;

/** The per-module mapper data binding's compiler would generate for the app's two bound layouts. */
public class DataBinderMapperImpl extends DataBinderMapper {
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // The tag is the one data binding's compiler writes on the layout's root. A view with no
        // tag, or with the tag of another layout or variant, fails both checks and gets null.
        Object tag = view.getTag();
        if (layoutId == R.layout.activity_create_task && "layout/activity_create_task_0".equals(tag)) {
            return new ActivityCreateTaskBindingImpl(component, view);
        }
        if (layoutId == R.layout.activity_invite && "layout/activity_invite_0".equals(tag)) {
            return new ActivityInviteBindingImpl(component, view);
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // Layouts with several root views are never bound here, so this overload always gives
        // null.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        if ("layout/activity_create_task_0".equals(tag)) {
            return R.layout.activity_create_task;
        }
        // Any other tag, including null, gives 0.
        return "layout/activity_invite_0".equals(tag) ? R.layout.activity_invite : 0;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // Only BR id 0 has a name ("_all"); every other id maps to null.
        return localId == 0 ? "_all" : null;
    }
}

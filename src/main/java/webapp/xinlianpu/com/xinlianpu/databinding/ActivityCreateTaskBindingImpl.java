/*
 * Concrete binding for the task-creation layout. A static table maps each view id to a slot,
 * mapBindings walks the root once to fill a 15-slot array, and the private constructor hands those
 * slots to the parent's fields. The layout carries no variables or observables, so invalidateAll,
 * hasPendingBindings and executeBindings only set, test and clear one dirty flag under the
 * object's lock.
 */
package webapp.xinlianpu.com.xinlianpu.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.widget.titleview.ZQTitleView;

public class ActivityCreateTaskBindingImpl extends ActivityCreateTaskBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No included layouts, so mapBindings receives null for them.
        sIncludes = null;
        // Slot 0 is the root LinearLayout, so the ids take slots 1 to 14; for example
        // R.id.btnSubmit maps to 14, read back as bindings[14] and cast to Button.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.titleView, 1);
        sViewsWithIds.put(R.id.tvTaskName, 2);
        sViewsWithIds.put(R.id.tvDesc, 3);
        sViewsWithIds.put(R.id.layoutTransactor, 4);
        sViewsWithIds.put(R.id.tv1, 5);
        sViewsWithIds.put(R.id.img, 6);
        sViewsWithIds.put(R.id.tvUserName, 7);
        sViewsWithIds.put(R.id.layoutSupervisor, 8);
        sViewsWithIds.put(R.id.tv2, 9);
        sViewsWithIds.put(R.id.image2, 10);
        sViewsWithIds.put(R.id.tvSupervisor, 11);
        sViewsWithIds.put(R.id.tvStartTime, 12);
        sViewsWithIds.put(R.id.tvEndTime, 13);
        sViewsWithIds.put(R.id.btnSubmit, 14);
    }
    @NonNull
    private final LinearLayout mboundView0;

    public ActivityCreateTaskBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 15 is the array size: the root plus the 14 id entries; adding a view id means raising
        // this count and adding its cast below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private ActivityCreateTaskBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 passed as field count matches onFieldChange tracking nothing; the casts must
        // follow the parent constructor's parameter order, or views land in the wrong fields.
        super(bindingComponent, root, 0
            , (Button) bindings[14]
            , (ImageView) bindings[10]
            , (ImageView) bindings[6]
            , (RelativeLayout) bindings[8]
            , (RelativeLayout) bindings[4]
            , (ZQTitleView) bindings[1]
            , (TextView) bindings[5]
            , (TextView) bindings[9]
            , (EditText) bindings[3]
            , (TextView) bindings[13]
            , (TextView) bindings[12]
            , (RecyclerView) bindings[11]
            , (EditText) bindings[2]
            , (ImageView) bindings[7]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so a later lookup on that view returns this
        // instance.
        setRootTag(root);
        // Marks the binding dirty and schedules its first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only the lowest bit is used, since there is a single thing to rebind.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from invalidateAll until the next executeBindings clears the flag.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for any id and stores nothing; the class holds no variables.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // With no expressions to evaluate, a pass only resets the flag to 0, which ends the
        // pending state.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    /**
     * Starts with every bit set, then the constructor's invalidateAll narrows it to 0x1.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

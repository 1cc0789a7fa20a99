/*
 * Binds a layout whose root LinearLayout holds a ViewPager2 and a RecyclerView, passing both to
 * the superclass. The layout has no variables or observable fields, so the only state is the
 * dirty-flag word: invalidateAll sets it and asks for a rebind, and executeBindings clears it. The
 * public constructor maps the view tree first, then the private one casts the mapped slots, clears
 * the root child's tag, tags the root and invalidates.
 */
package com.valtaza.game.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import qcxsk.buhe.xvfd.R;

public class FragmentGameYbLevelContainerBindingImpl extends FragmentGameYbLevelContainerBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Maps view ids to slots in the bindings array, with slot 0 kept for the root, so
        // viewPager is 1 and rvPage is 2; the array size of 3 given to mapBindings must cover the
        // highest slot.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.viewPager, 1);
        sViewsWithIds.put(R.id.rvPage, 2);
    }

    public FragmentGameYbLevelContainerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FragmentGameYbLevelContainerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts must follow the slot numbers in sViewsWithIds: bindings[2] is the RecyclerView
        // and bindings[1] the ViewPager2; the 0 means no observable fields are tracked.
        super(bindingComponent, root, 0
            , (RecyclerView) bindings[2]
            , (ViewPager2) bindings[1]
            );
        ((LinearLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only dirty state this layout has; requestRebind then schedules
                // executeBindings, which clears it.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Read under the same lock that invalidateAll and executeBindings write under.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for any id and ignores the value, since the layout declares no variables.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // There are no expressions to apply to views, so a rebind only resets the flag, after
        // which hasPendingBindings returns false.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}

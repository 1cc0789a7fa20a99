/*
 * Binds a RelativeLayout item holding two ImageViews, ivBomb and ivCover, handing both to the
 * superclass. No variables or observable fields exist, so the dirty-flag word alone tracks whether
 * a rebind is pending: invalidateAll sets it and requests a rebind, and executeBindings clears it.
 * The public constructor maps the view tree; the private one casts the slots, clears the root
 * child's tag, tags the root and invalidates.
 */
package com.valtaza.game.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import qcxsk.buhe.xvfd.R;

public class ItemGameCbvDataBindingImpl extends ItemGameCbvDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 holds the root, so ivBomb is slot 1 and ivCover slot 2, matching the array size
        // of 3 passed to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ivBomb, 1);
        sViewsWithIds.put(R.id.ivCover, 2);
    }

    public ItemGameCbvDataBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemGameCbvDataBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order is ivBomb from bindings[1], then ivCover from bindings[2]; swapping the
        // slots would hand each field the other image view.
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (ImageView) bindings[2]
            );
        ((RelativeLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Marks the only dirty bit before requestRebind, so hasPendingBindings reports
                // true until executeBindings runs.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Uses the same lock as the writers of mDirtyFlags so a concurrent invalidate is not
            // missed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Reports success for any variable id without storing anything, since the layout has no
        // variables.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // Nothing is bound to the views, so executing bindings only resets the flag.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}

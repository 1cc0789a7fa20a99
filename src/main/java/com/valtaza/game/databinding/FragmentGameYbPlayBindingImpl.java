/*
 * Binds a layout whose root FrameLayout holds a single YibiGridView, handed to the superclass as
 * its only view field. With no variables or observed fields, the dirty-flag word is the whole
 * state: invalidateAll marks it and requests a rebind, and executeBindings clears it. The public
 * constructor maps the views before the private one casts them, clears the root child's tag, tags
 * the root and invalidates.
 */
package com.valtaza.game.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valtaza.game.yibi.YibiGridView;

import qcxsk.buhe.xvfd.R;

public class FragmentGameYbPlayBindingImpl extends FragmentGameYbPlayBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // yibiView takes slot 1 because slot 0 is the root; that is why mapBindings is given an
        // array size of 2.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.yibiView, 1);
    }

    public FragmentGameYbPlayBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private FragmentGameYbPlayBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // bindings[1] must be the YibiGridView registered in sViewsWithIds; the 0 means no fields
        // are observed.
        super(bindingComponent, root, 0
            , (YibiGridView) bindings[1]
            );
        ((FrameLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting the single dirty bit and then calling requestRebind makes
                // hasPendingBindings true until executeBindings runs.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Checked under the lock also used by invalidateAll and executeBindings, so a flag set
            // on another thread is seen here.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts every variable id and discards the value, as this layout has none.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // Clearing the flag is the entire rebind, because no view properties depend on data.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}

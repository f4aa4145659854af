/*
 * Binds fragment_album_description's description text view to the description string.
 * setDescription stores the string, sets dirty bit 1 and requests a rebind; invalidateAll sets bit
 * 2. executeBindings consumes either bit and writes the text. No observable fields exist, so
 * onFieldChange never marks anything.
 */
package com.ximalaya.ting.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.ximalaya.ting.app.R;

public class FragmentAlbumDescriptionBindingImpl extends FragmentAlbumDescriptionBinding {

    /**
     * Maps tv_title to slot 2 and tv_ok to slot 3. The constructor hands slot 3 to the superclass
     * as okButton and slot 2 as titleView.
     */
    @Nullable
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    /**
     * Slot 1 of the mapped array, filled from its binding tag. It lives here because the base
     * class has no field for it.
     */
    @NonNull
    public final TextView descriptionView;
    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces this with 2 before
     * any binding runs.
     */
    public long dirtyFlags = -1L;

    static {
        viewIdMap.put(R.id.tv_title, 2);
        viewIdMap.put(R.id.tv_ok, 3);
    }

    /**
     * mapBindings fills a four-slot array from root: slot 0 is the root ConstraintLayout, slot 1
     * the description view, and slots 2 and 3 come from viewIdMap.
     */
    public FragmentAlbumDescriptionBindingImpl(@NonNull View root, @Nullable DataBindingComponent component) {
        this(component, root, ViewDataBinding.mapBindings(component, root, 4, null, viewIdMap));
    }

    // Views are mapped once and handed over before the super constructor runs.
    private FragmentAlbumDescriptionBindingImpl(DataBindingComponent component, View root, Object[] views) {
        super(component, root, ((TextView) views[3]), ((TextView) views[2]));
        // The layout root must be a ConstraintLayout or this cast throws ClassCastException.
        ConstraintLayout layout = (ConstraintLayout) views[0];
        layout.setTag(null);
        this.descriptionView = (TextView) views[1];
        this.descriptionView.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    /**
     * Bit 1 records a new description. Both this bit and invalidateAll's bit 2 lead to the same
     * setText branch.
     */
    @Override
    public final void setDescription(@Nullable String description) {
        this.description = description;

        synchronized (this) {
            dirtyFlags |= 1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    /**
     * 3 is 1 | 2, so either a new description or a full invalidate rewrites the text. The string
     * is read after the flags are cleared, so a setDescription racing with this pass either lands
     * here or sets a fresh bit for the next pass.
     */
    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        String text = this.description;

        if ((3L & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.descriptionView, text);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Overwrites any pending bit with 2, which mask 3 in executeBindings already covers.
     */
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 2L;
        }
        requestRebind();
    }

    /**
     * No observable is ever registered for this layout, so no notification is handled.
     */
    @Override
    public final boolean onFieldChange(int localFieldId, Object observable, int fieldId) {
        return false;
    }

    /**
     * Only id 1 is accepted, and it is routed through setDescription so the dirty bit and rebind
     * follow. A non-String value throws ClassCastException. Other ids return false.
     */
    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (1 == variableId) {
            setDescription((String) variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

}

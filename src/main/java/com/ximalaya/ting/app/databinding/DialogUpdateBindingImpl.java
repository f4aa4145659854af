/*
 * Binds an update dialog's views to an UpdateViewModel: the change-log text, the version text and
 * its visibility, and whether the close and ignore controls show. Each observable the model
 * exposes is registered under its own local slot, 0 to 3. A change in one calls onFieldChange,
 * which sets that slot's dirty bit, and the library later runs executeBindings on the bits
 * collected so far. Bits 1, 2, 4 and 8 follow the four observables, 16 follows the view-model
 * variable and 32 is set by invalidateAll. Every read or write of dirtyFlags is done under this
 * object's lock, so listeners can mark changes while a pass consumes them.
 */
package com.ximalaya.ting.app.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.ximalaya.ting.app.R;
import com.ximalaya.ting.app.manager.update.view.UpdateViewModel;
import com.ximalaya.ting.common.databinding.adapter.TextViewBindingAdapter;

public class DialogUpdateBindingImpl extends DialogUpdateBinding {

    /**
     * Maps three layout ids to slots in the array that mapBindings fills. Slot 5 (tv_title) and
     * slot 7 (tv_update) reach the super constructor as TextViews.
     */
    @Nullable
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    /**
     * Bit set of inputs that changed since the last executeBindings. It starts at zero and gets
     * bit 32 from invalidateAll at the end of construction.
     */
    public long dirtyFlags;

    static {
        viewIdMap.put(R.id.tv_title, 5);
        viewIdMap.put(R.id.sw_change_log, 6);
        viewIdMap.put(R.id.tv_update, 7);
    }

    /**
     * mapBindings walks root and fills an eight-slot array. Views whose ids appear in viewIdMap
     * land at their mapped slots, and the remaining slots are filled from the layout's binding
     * tags.
     */
    public DialogUpdateBindingImpl(DataBindingComponent component, View root) {
        this(component, root, mapBindings(component, root, 8, null, viewIdMap));
    }

    /**
     * Hands the mapped views to the superclass, then clears the binding tags that mapBindings
     * matched on.
     */
    private DialogUpdateBindingImpl(DataBindingComponent component, View root, Object[] bindings) {
        super(component, root, (ImageView) bindings[1], (TextView) bindings[3], (TextView) bindings[4],
                (TextView) bindings[5], (TextView) bindings[7], (TextView) bindings[2]);
        ((View) bindings[0]).setTag(null);
        ivClose.setTag(null);
        tvChangeLog.setTag(null);
        tvIgnore.setTag(null);
        tvVersion.setTag(null);
        // Ties the root view to this binding, so the library can find the binding again from that
        // view.
        setRootTag(root);
        // Sets bit 32. Every mask in executeBindings includes it, so the first pass fills all four
        // bound views.
        invalidateAll();
    }

    /**
     * Recomputes only the views whose inputs changed. For example, if only the version field
     * changed, flags is 2. 63 & 2 is non-zero and 50 & 2 is non-zero, but 49, 52 and 56 each give
     * zero with 2, so only tvVersion's text and visibility are rewritten.
     */
    @Override
    public final void executeBindings() {
        long flags;
        // Copying and clearing happen together under the lock. A change that arrives while views
        // are being updated then sets a fresh bit for the next pass instead of being wiped by this
        // one.
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        // These defaults matter only when a group is skipped, and a skipped value is never
        // written, because each write below tests the same mask that guarded its computation.
        String changeLog = null, version = null;
        UpdateViewModel viewModel = this.viewModel;
        // 0 is View.VISIBLE.
        int versionVisibility = 0, forceVisibility = 0, ignoreVisibility = 0;

        // 63 is the union of all six dirty bits, so this test skips the reads only when nothing at
        // all is pending.
        if ((63L & flags) != 0) {
            // 49 is 32 | 16 | 1: the change log is re-read on a full invalidate, on a new view
            // model, or on a change-log notification.
            if ((flags & 49L) != 0) {
                ObservableField<String> changeLogField = null;
                if (viewModel != null) {
                    changeLogField = viewModel.getMChangeLog();
                }
                // Points the slot-0 listener at the field the current view model returns. With a
                // null field the slot's earlier listener is dropped. Doing this on every pass
                // keeps the listener on the present model's field after setVariable swaps models.
                updateRegistration(0, changeLogField);
                if (changeLogField != null) {
                    changeLog = changeLogField.get();
                }
            }

            // 50 is 32 | 16 | 2, the inputs of the version text and its visibility.
            if ((flags & 50L) != 0) {
                ObservableField<String> updateVersionField = null;
                if (viewModel != null) {
                    updateVersionField = viewModel.getMUpdateVersion();
                }
                updateRegistration(1, updateVersionField);
                if (updateVersionField != null) {
                    version = updateVersionField.get();
                }
                // A null view model, a null field or an empty string all hide the version.
                boolean empty = TextUtils.isEmpty(version);
                if ((flags & 50L) != 0) {
                    flags |= empty ? 128L : 64L;
                }
                // GONE rather than INVISIBLE, so a hidden version takes no layout space.
                versionVisibility = empty ? View.GONE : View.VISIBLE;
            }

            // 52 is 32 | 16 | 4. The value read here comes from getMForceUpdate and ends up
            // controlling ivClose.
            if ((flags & 52L) != 0) {
                ObservableBoolean ignoreBooleField = null;
                if (viewModel != null) {
                    ignoreBooleField = viewModel.getMForceUpdate();
                }
                // Slot 2; notifications for this field return through onFieldChange as case 2 and
                // set bit 4.
                updateRegistration(2, ignoreBooleField);
                boolean ignore = false;
                if (ignoreBooleField != null) {
                    ignore = ignoreBooleField.get();
                }
                if ((flags & 52L) != 0) {
                    flags |= (ignore) ? 512L : 256L;
                }
                // A true getMForceUpdate value hides the close button; false or a missing field
                // leaves it visible.
                forceVisibility = (ignore) ? View.GONE : View.VISIBLE;
            }

            // 56 is 32 | 16 | 8. The value read here comes from getMHideIgnoreUpdate and ends up
            // controlling tvIgnore.
            if ((flags & 56L) != 0) {
                ObservableBoolean forceUpdateField = null;
                if (viewModel != null) {
                    forceUpdateField = viewModel.getMHideIgnoreUpdate();
                }
                updateRegistration(3, forceUpdateField);
                boolean hide = false;
                if (forceUpdateField != null) {
                    hide = forceUpdateField.get();
                }
                if ((flags & 56L) != 0) {
                    flags |= hide ? 2048L : 1024L;
                }
                // A true getMHideIgnoreUpdate value hides the ignore button; false or a missing
                // field leaves it visible.
                ignoreVisibility = hide ? View.GONE : View.VISIBLE;
            }
        }

        // All writes come after all reads. Each write is guarded by the mask that produced its
        // value, so a view is touched only when one of its own inputs changed.
        if ((flags & 52L) != 0) {
            this.ivClose.setVisibility(forceVisibility);
        }
        if ((flags & 49L) != 0) {
            // changeLog is still null here when the view model or its change-log field is absent.
            TextViewBindingAdapter.loadHtml(this.tvChangeLog, changeLog);
        }
        if ((flags & 56L) != 0) {
            this.tvIgnore.setVisibility(ignoreVisibility);
        }
        if ((flags & 50L) != 0) {
            // The library adapter is named in full because the project's own
            // TextViewBindingAdapter is imported under the same simple name.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvVersion, version);
            this.tvVersion.setVisibility(versionVisibility);
        }
    }

    /**
     * True from the moment a change is recorded until the next executeBindings clears the bits.
     */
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
     * Assigns instead of OR-ing. Bit 32 alone selects every group in executeBindings, so
     * overwriting other pending bits loses no update.
     */
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 32L;
        }
        requestRebind();
    }

    /**
     * Dispatches on the local slot that updateRegistration was given in executeBindings. An
     * unknown slot returns false and marks nothing.
     */
    @Override
    public final boolean onFieldChange(int localFieldId, Object observable, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeMViewModelMChangeLog((ObservableField<String>) observable, fieldId);
            case 1:
                return onChangeMViewModelMUpdateVersion((ObservableField<String>) observable, fieldId);
            case 2:
                return onChangeMViewModelMForceUpdate((ObservableBoolean) observable, fieldId);
            case 3:
                return onChangeMViewModelMHideIgnoreUpdate((ObservableBoolean) observable, fieldId);
        }
        return false;
    }

    /**
     * fieldId 0 is the whole-object notification that ObservableField.set sends. Any other id is
     * ignored and returns false, which tells the library no rebind is needed.
     */
    private boolean onChangeMViewModelMChangeLog(ObservableField<String> observableField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    /**
     * The same rule for the version field, marking bit 2 so that only the version group is
     * recomputed.
     */
    private boolean onChangeMViewModelMUpdateVersion(ObservableField<String> observableField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Marks bit 4. The field behind slot 2 drives ivClose's visibility.
     */
    private boolean onChangeMViewModelMForceUpdate(ObservableBoolean observableField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Marks bit 8. The field behind slot 3 drives tvIgnore's visibility.
     */
    private boolean onChangeMViewModelMHideIgnoreUpdate(ObservableBoolean observableField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Accepts only variable id 2 and stores it as the view model; a value of another type throws
     * ClassCastException. Bit 16 then makes all four groups rebind against the new model and move
     * their listeners to its fields. notifyPropertyChanged lets listeners on this binding see the
     * swap. Any other id returns false and leaves state untouched.
     */
    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (2 == variableId) {
            viewModel = (UpdateViewModel) variable;

            synchronized (this) {
                dirtyFlags |= 16L;
            }
            notifyPropertyChanged(2);
            super.requestRebind();
        } else {
            variableSet = false;
        }
        return variableSet;
    }

}

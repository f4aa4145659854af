/*
 * Guards against showing the same dialog twice. show adds it through a transaction only when it is
 * neither showing nor pending, and only when the manager holds no fragment under the tag whose
 * class name equals that tag. The pendingShow flag covers the gap before the fragment reports
 * itself added. It is cleared on each path where the add does not happen, on dismiss and in
 * onDestroy.
 */
package com.ximalaya.ting.android.car.framework.base;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ximalaya.ting.android.car.base.util.CollectionUtils;
import com.ximalaya.ting.android.car.core.mvp.presenter.BasePresenter;

/**
 * 通用弹窗 封装类 建议只要是通用弹窗 统一都继承它
 */
public abstract class AbsCommonDialogFragment <P extends BasePresenter> extends BaseDialogFragment<P> {
    /**
     * Set by show, and cleared when the add is skipped or throws, in dismiss, and in onDestroy;
     * read by isShowing.
     */
    private boolean pendingShow = false; // 接下来马上要执行的显示

    private boolean hasFragmentWithTag(FragmentManager manager, String tag) {
        if (CollectionUtils.isEmpty(tag)) {
            tag = getClass().getName();
        }
        Fragment fragment = manager.findFragmentByTag(tag);
        // A found fragment counts only if its class name equals the tag. A custom tag such as
        // "home" therefore never matches, and show goes on to add the dialog.
        return fragment != null && fragment.getClass().getName().equals(tag);
    }

    public void show(FragmentManager manager, String tag) {
        if (isShowing()) {
            return;
        }
        // Set before the existing-fragment check; cleared again if this dialog is not added.
        setPendingShow(true);
        try {
            dismissed = false;
            shownByMe = true;
            if (hasFragmentWithTag(manager, tag)) {
                setPendingShow(false);
                return;
            }
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.add(this, tag);
            transaction.d();
        } catch (Exception ex) {
            setPendingShow(false);
            ex.printStackTrace();
        }
    }

    public void dismiss() {
        if (isShowing()) {
            dismissAllowingStateLoss();
            setPendingShow(false);
        }
    }

    /**
     * 正在显示 或 即将显示
     */
    public boolean isShowing() {
        // Counting pendingShow makes a second show call return early even before isAdded turns
        // true.
        return pendingShow || isAdded();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        setPendingShow(false);
    }

    public void setPendingShow(boolean pendingShow) {
        this.pendingShow = pendingShow;
    }
}

/*
 * Builds ItemSearchChosenAnnouncerBindingImpl by hand on the inflated item layout. It checks that
 * the binding picks up its views by id and by position and registers itself on the root. It also
 * checks that the binding sets the icon's text when its pending bindings run.
 */
package com.ximalaya.ting.app.databinding;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.ximalaya.ting.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ItemSearchChosenAnnouncerBindingTest {

    @Test
    public void bindsTaggedAndIdViewsAndAppliesTheIconOnRebind() {
        ViewGroup root = (ViewGroup) LayoutInflater.from(RuntimeEnvironment.getApplication())
                .inflate(R.layout.item_search_chosen_announcer, null, false);

        ItemSearchChosenAnnouncerBindingImpl binding = new ItemSearchChosenAnnouncerBindingImpl(root, null);

        assertSame(root.findViewById(R.id.tv_title), binding.tvTitle);
        assertSame(root.findViewById(R.id.fl_cover), binding.flCover);
        // The icon view is taken by position, as the root's first child, and its tag is null once
        // the binding holds it.
        assertSame(root.getChildAt(0), binding.fansIconView);
        assertNull(binding.fansIconView.getTag());
        assertSame(binding, DataBindingUtil.getBinding(root));

        // A new binding starts with bindings pending; executing them clears the flag and fills in
        // the icon's text.
        assertTrue(binding.hasPendingBindings());
        binding.executePendingBindings();
        assertFalse(binding.hasPendingBindings());
        assertFalse(binding.fansIconView.getText().toString().isEmpty());
    }
}

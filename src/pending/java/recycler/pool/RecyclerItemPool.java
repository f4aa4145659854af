/*
 * Holds a growable list of item views and a pending counter that starts at zero, both open for
 * direct use.
 */
package recycler.pool;

import com.ximalaya.reactnative.widgets.recyclerview.ReactRecyclerItemView;

import java.util.ArrayList;

public final class RecyclerItemPool {
    public final ArrayList<ReactRecyclerItemView> items = new ArrayList();
    public int pendingCount = 0;
}

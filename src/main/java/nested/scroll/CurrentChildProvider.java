/*
 * Supplies whichever child list view is currently active to callers that need it.
 */
package nested.scroll;

import com.ximalaya.ting.app.widget.nestedrv.ChildRecyclerView;

public interface CurrentChildProvider {
	ChildRecyclerView getCurrentChildRecyclerView();
}

/*
 * Hands a vertical fling from a nested child list to its enclosing parent list once the child
 * comes to rest at its top. On idle it resolves the parent, estimates the leftover velocity and
 * flings the parent with it.
 */
package nested.scroll;

import android.view.ViewParent;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ximalaya.ting.app.widget.nestedrv.ChildRecyclerView;
import com.ximalaya.ting.app.widget.nestedrv.ParentRecyclerView;

public final class ChildScrollListener extends RecyclerView.OnScrollListener {
	private final ChildRecyclerView recyclerView;

	public ChildScrollListener(ChildRecyclerView recyclerView) {
		this.recyclerView = recyclerView;
	}

	@Override
	public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
		super.onScrollStateChanged(recyclerView, newState);
		switch (newState) {
			case RecyclerView.SCROLL_STATE_IDLE:
				// idle
				if (this.recyclerView.parentRecyclerView == null) {
					// 寻找父级 ParentRecyclerView
					ViewParent viewParent = this.recyclerView.getParent();
					// Walks up the view tree to the nearest ParentRecyclerView. The result is
					// cached once found, so this lookup runs once.
					while (viewParent != null && !(viewParent instanceof ParentRecyclerView)) {
						viewParent = viewParent.getParent();
					}
					// If no ancestor matches, null is stored and the search repeats on the next
					// idle event.
					this.recyclerView.parentRecyclerView = (ParentRecyclerView) viewParent;
				}
				if (this.recyclerView.parentRecyclerView != null // 父级存在
						&& !this.recyclerView.canScrollVertically(-1) // 到顶部了
						&& this.recyclerView.velocityY != 0
				) {
					float velocityAsAnimator;
					// The live scroller velocity is used only above a tiny threshold and is scaled
					// by 0.65, so 2000 becomes 1300. Otherwise the recorded velocityY is halved,
					// so -3000 gives -1500.
					float velocityAsRecyclerView = ScrollVelocityUtils.getFlingVelocity(this.recyclerView);
					if (Math.abs(velocityAsRecyclerView) > 0.00002F) {
						velocityAsAnimator = velocityAsRecyclerView * 0.65F;
					} else {
						velocityAsAnimator = this.recyclerView.velocityY * 0.5F;
					}
					this.recyclerView.parentRecyclerView.fling(0, (int) velocityAsAnimator);
					// Cleared so that a later idle event at the top does not fling the parent
					// again.
					this.recyclerView.velocityY = 0;
				}
				break;
			default:
				break;
		}
	}
}

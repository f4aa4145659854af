/*
 * Passes a vertical fling from the parent list down to its child list when the parent comes to
 * rest at its bottom. It is the counterpart to the child-side listener.
 */
package nested.scroll;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ximalaya.ting.app.widget.nestedrv.ChildRecyclerView;
import com.ximalaya.ting.app.widget.nestedrv.ParentRecyclerView;

public final class ParentScrollListener extends RecyclerView.OnScrollListener {
	private final ParentRecyclerView parentView;

	public ParentScrollListener(ParentRecyclerView parentView) {
		this.parentView = parentView;
	}

	@Override
	public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
		super.onScrollStateChanged(recyclerView, newState);
		switch (newState) {
			case RecyclerView.SCROLL_STATE_IDLE:
				// idle
				if (!this.parentView.canScrollVertically(1) // 底部
						&& this.parentView.velocityY != 0
				) {
					float velocityAsAnimator;
					float velocityAsRecyclerView = ScrollVelocityUtils.getFlingVelocity(this.parentView);
					// Live scroller velocity above the threshold is scaled by 0.46, so 1000
					// becomes 460; otherwise the recorded velocityY is halved.
					if (Math.abs(velocityAsRecyclerView) > 0.00002F) {
						velocityAsAnimator = velocityAsRecyclerView * 0.46F;
					} else {
						velocityAsAnimator = this.parentView.velocityY * 0.5F;
					}
					ChildRecyclerView childRecyclerView = this.parentView.findChildRecyclerView();
					if (childRecyclerView != null) {
						childRecyclerView.fling(0, (int) velocityAsAnimator);
					}
				}
				// Reset on every idle event, whether or not a fling was passed on.
				this.parentView.velocityY = 0;
				break;
			default:
				break;
		}
	}
}

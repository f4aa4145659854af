package page;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The page the user is on, the one before it, and the stack of pages shown (kept by pageview
 * events).
 */
public final class PageTracker {
    public static final AtomicReference<PageSnapshot> currentState = new AtomicReference<>();
    public static final AtomicReference<PageSnapshot> lastState = new AtomicReference<>();
    public static final CopyOnWriteArrayList<PageSnapshot> stateStack = new CopyOnWriteArrayList<>();

    public static final class PageSnapshot {
        public String pageName;
        public boolean shown;
    }

    public static String getCurrentPage() {
        PageSnapshot state = currentState.get();
        return state != null ? state.pageName : null;
    }

    /**
     * The entry below the current page in the stack.
     */
    public static String getPreviousPage() {
        int size = stateStack.size();
        return size >= 2 ? stateStack.get(size - 2).pageName : null;
    }
}

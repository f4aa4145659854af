package loader;

import com.facebook.react.bridge.JSExceptionHandler;

import java.lang.ref.WeakReference;

/**
 * The JS exception handler of one React Native host. An exception goes to the view listening
 * through viewRef; while no view listens it is held in exception, for the view to take when it
 * attaches.
 */
public class JSExceptionRelay implements JSExceptionHandler {
    public interface ExceptionListener {
        void onExceptionCaught(Exception e);
    }

    public volatile WeakReference<? extends ExceptionListener> viewRef;
    public volatile Exception exception;

    @Override
    public void handleException(Exception e) {
        ExceptionListener listener = viewRef != null ? viewRef.get() : null;
        if (listener != null) {
            listener.onExceptionCaught(e);
        } else {
            exception = e;
        }
    }
}

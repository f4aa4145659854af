package util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/** Main-thread handler that hands each message to its callback, held weakly (written from XmReactRootView and XMReactView). */
public final class MessageHandler extends Handler {

    public interface MessageCallback {
        void handlerMessage(Message message);
    }

    private final WeakReference<MessageCallback> callbackRef;

    public MessageHandler(MessageCallback callback) {
        super(Looper.getMainLooper());
        this.callbackRef = new WeakReference<>(callback);
    }

    @Override
    public void handleMessage(Message msg) {
        MessageCallback callback = callbackRef.get();
        if (callback != null) {
            callback.handlerMessage(msg);
        }
    }
}

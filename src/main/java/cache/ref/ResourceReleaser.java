/*
 * Callback contract that is handed a value to release; implementations decide what releasing
 * means.
 */
package cache.ref;

import com.facebook.infer.annotation.Nullsafe;

@Nullsafe(Nullsafe.Mode.LOCAL)
public interface ResourceReleaser<T> {
    void release(T value);
}

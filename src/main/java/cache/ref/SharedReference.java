/*
 * Wraps a non-null value with an owner count that starts at one and an optional releaser. It can
 * also tally, across all instances, how many wrappers were created for the same object.
 * Per-instance fields are guarded by the instance lock, and the shared tally is guarded by locking
 * the map itself.
 */
package cache.ref;

import com.facebook.infer.annotation.Nullsafe;

import java.util.IdentityHashMap;

import javax.annotation.Nullable;
import javax.annotation.concurrent.GuardedBy;

@Nullsafe(Nullsafe.Mode.LOCAL)
public final class SharedReference<T> {
    public static class NullReferenceException extends RuntimeException {
        public NullReferenceException() {
            super("Null shared reference");
        }
    }

    @GuardedBy("this")
    @Nullable
    public T value;
    @GuardedBy("this")
    public int refCount;
    @Nullable
    public final ResourceReleaser<T> releaser;
    /**
     * Keyed by object identity rather than equals, so two equal but distinct values get separate
     * tallies.
     */
    @GuardedBy("itself")
    public final static IdentityHashMap refCounts = new IdentityHashMap();

    public SharedReference(T value, @Nullable ResourceReleaser<T> releaser, boolean trackRefCount) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.value = value;
        this.releaser = releaser;
        this.refCount = 1;
        if (trackRefCount) {
            synchronized(refCounts) {
                Integer count = (Integer)refCounts.get(value);
                if (null == count) {
                    refCounts.put(value, 1);
                } else {
                    refCounts.put(value, count + 1);
                }
            }
        }

    }

    @Nullable
    public final synchronized T getValue() {
        return this.value;
    }
}

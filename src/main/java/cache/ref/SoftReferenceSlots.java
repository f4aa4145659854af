/*
 * Holds up to three soft references as mutable slots that each start null. The garbage collector
 * may clear their referents under memory pressure.
 */
package cache.ref;

import com.facebook.infer.annotation.Nullsafe;

import java.lang.ref.SoftReference;

import javax.annotation.Nullable;

@Nullsafe(Nullsafe.Mode.LOCAL)
public final class SoftReferenceSlots<T> {
    @Nullable public SoftReference<T> first = null;
    @Nullable public SoftReference<T> second = null;
    @Nullable public SoftReference<T> third = null;
}

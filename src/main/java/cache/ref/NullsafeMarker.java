/*
 * Empty marker interface that declares no members and opts into local null-safety checking.
 */
package cache.ref;

import com.facebook.infer.annotation.Nullsafe;

@Nullsafe(Nullsafe.Mode.LOCAL)
public interface NullsafeMarker {}

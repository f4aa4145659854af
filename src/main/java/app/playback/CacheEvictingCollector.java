/*
 * Collects a flow only for its side effect: each emitted value, whatever it is, evicts every entry
 * from the manager's list cache, and emit returns Unit without suspending.
 */
package app.playback;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class CacheEvictingCollector implements FlowCollector {
    public final SoundEffectManager cacheHolder;
    public CacheEvictingCollector(SoundEffectManager controller) {
        this.cacheHolder = controller;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        this.cacheHolder.getListCache().evictAll();
        return Unit.INSTANCE;
    }
}

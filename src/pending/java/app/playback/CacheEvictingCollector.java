package app.playback;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class CacheEvictingCollector implements FlowCollector {
    public final SoundEffectController cacheHolder;
    public CacheEvictingCollector(SoundEffectController controller) {
        this.cacheHolder = controller;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        this.cacheHolder.listCache.evictAll();
        return Unit.INSTANCE;
    }
}

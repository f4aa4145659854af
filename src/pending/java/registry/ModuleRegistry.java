/*
 * Process-wide atomic holder for an array of RegistryEntry, null until something sets it.
 */
package registry;

import java.util.concurrent.atomic.AtomicReference;

public final class ModuleRegistry {
    public static final AtomicReference<RegistryEntry[]> registry = new AtomicReference<>();
}

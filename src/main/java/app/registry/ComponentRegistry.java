package app.registry;

import collections.ComponentMap;
import components.ComponentDescriptor;
import components.ComponentSpec;
import keys.ServiceKey;
import meta.ComponentMeta;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Holds the specs registered per service key; pendingKey carries at most one key between threads,
 * and its swaps are atomic.
 */
public class ComponentRegistry {

    public final ComponentMap<ServiceKey, ComponentSpec<?, ?, ?>> components =
            new ComponentMap<>();
    public final AtomicReference<ServiceKey> pendingKey = new AtomicReference<>();
    // Shared spec holding a single descriptor with no entries.
    public static final ComponentSpec<?, ?, ?> EMPTY_SPEC =
            new ComponentSpec<Object, Object, Object>(
                    Object.class,
                    Object.class,
                    Object.class,
                    Collections.singletonList(
                            new ComponentDescriptor<>(
                                    Object.class,
                                    Object.class,
                                    Object.class,
                                    Collections.emptyList(),
                                    new ComponentMeta<>(),
                                    null)),
                    null);
}

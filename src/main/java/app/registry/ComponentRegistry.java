/*
 * Holds shared Glide load-path state: a map from MultiClassKey to LoadPath, an atomic slot for a
 * pending key, and a shared LoadPath built over Object types.
 */
package app.registry;

import androidx.collection.ArrayMap;

import com.bumptech.glide.load.engine.DecodePath;
import com.bumptech.glide.load.engine.LoadPath;
import com.bumptech.glide.load.resource.transcode.UnitTranscoder;
import com.bumptech.glide.util.MultiClassKey;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public class ComponentRegistry {

    /**
     * ArrayMap is not synchronized, so any code sharing this map across threads has to coordinate
     * access itself.
     */
    public final ArrayMap<MultiClassKey, LoadPath<?, ?, ?>> components =
            new ArrayMap<>();
    /**
     * AtomicReference lets a single MultiClassKey be set and read across threads without locking.
     */
    public final AtomicReference<MultiClassKey> pendingKey = new AtomicReference<>();
    // Shared spec holding a single descriptor with no entries.
    public static final LoadPath<?, ?, ?> EMPTY_SPEC =
            new LoadPath<Object, Object, Object>(
                    Object.class,
                    Object.class,
                    Object.class,
                    Collections.singletonList(
                            new DecodePath<>(
                                    Object.class,
                                    Object.class,
                                    Object.class,
                                    Collections.emptyList(),
                                    new UnitTranscoder<>(),
                                    null)),
                    null);
}

package com.quabevel.script.core.lang.runtime.meta.block;

import com.quabevel.script.api.execution.RecordsetSchema;
import com.quabevel.script.api.execution.sql.QueryTags;
import com.quabevel.script.core.lang.runtime.Evaluator;
import com.quabevel.script.core.lang.runtime.RuntimeKeyword;
import com.quabevel.script.core.lang.runtime.RuntimeMap;
import com.quabevel.script.core.lang.runtime.meta.block.publication.PublicationConfig;

import java.util.Optional;

import javax.annotation.Nullable;

/**
 * Runtime view of block metadata (meta head properties and publication).
 *
 * <p>Resolution methods take the {@link Evaluator} explicitly.
 */
public interface BlockMetadata {

    /**
     * Keys carry the leading colon; lookups wrap them with RuntimeKeyword.key and messages strip
     * it with MetadataUtil.keyToName.
     */
    String QUERY_TAGS_KEY = ":query_tags";
    String CACHE_RESULTS_KEY = ":cache_results";
    String SCHEMA_KEY = ":schema";

    /**
     * Empty by default; implementations backed by a metadata map resolve :query_tags.
     */
    default Optional<QueryTags> queryTags(Evaluator eval) {
        return Optional.empty();
    }

    /**
     * Typed {@code meta {:publication ...}} configuration. Empty when the block has no publication.
     */
    default Optional<PublicationConfig> publicationConfig(Evaluator eval) {
        return Optional.empty();
    }

    /**
     * Schema declared in {@code meta {:schema ...}}, if any.
     */
    default Optional<RecordsetSchema> schema(Evaluator eval) {
        return Optional.empty();
    }

    /**
     * Whether the block opts into query-result caching via {@code meta {:cache_results true}} (default {@code true}).
     */
    default boolean cacheResults(Evaluator eval) {
        // The default implementation reports caching on; fromMap overrides this with its
        // defaultCacheValue when the key is absent.
        return true;
    }

    /**
     * No-op when metadata is valid; throws otherwise.
     */
    default void validate(Evaluator eval) {}

    /**
     * A {@link BlockMetadata} backed by {@code map}, resolving the map's properties lazily against an {@link Evaluator}.
     */
    static BlockMetadata fromMap(RuntimeMap map) {
        // Caching defaults to on and the block type is null when this overload is used.
        return fromMap(map, true, null);
    }

    /**
     * As {@link #fromMap(RuntimeMap)} but with the block's default cache-results and the block type.
     */
    static BlockMetadata fromMap(RuntimeMap map, boolean defaultCacheValue, @Nullable String blockType) {
        // Nothing is resolved here; each method re-reads the map against the given Evaluator on
        // every call, so results are not cached.
        return new BlockMetadata() {
            @Override
            public Optional<PublicationConfig> publicationConfig(Evaluator eval) {
                return eval.publicationConfigResolver().resolve(
                        map, eval.publicationOpts(), eval.errorPositionFactory(), blockType, eval.environment().platformService);
            }

            @Override
            public Optional<QueryTags> queryTags(Evaluator eval) {
                return QueryTagsResolver.fromMap(eval, map);
            }

            @Override
            public boolean cacheResults(Evaluator eval) {
                // An absent key yields defaultCacheValue; a present non-boolean value throws
                // rather than falling back.
                return map.get(RuntimeKeyword.key(CACHE_RESULTS_KEY))
                        .map(o -> MetadataUtil.resolveBooleanMetadata(eval.errorPositionFactory(), o, CACHE_RESULTS_KEY))
                        .orElse(defaultCacheValue);
            }

            @Override
            public Optional<RecordsetSchema> schema(Evaluator eval) {
                return RecordsetSchemaResolver.fromMap(eval, map);
            }

            // Only :cache_results is checked here; query tags, schema and publication errors
            // surface when those methods are called.
            @Override
            public void validate(Evaluator eval) {
                // The cache-results value must resolve (throws when non-boolean).
                cacheResults(eval);
            }
        };
    }
}

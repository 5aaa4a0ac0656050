/*
 * Resolves the :query_tags entry of a block's metadata map into QueryTags. An absent entry yields
 * an empty Optional; any value other than a map is rejected. Each entry's key and value are
 * converted under the same type rules. The environment's QueryTagsValidator checks each pair
 * first, then the whole collection, and the first reported error is thrown as a
 * QuabevelScriptException positioned at the offending node.
 */
package com.quabevel.script.core.lang.runtime.meta.block;

import com.quabevel.script.api.QuabevelScriptException;
import com.quabevel.script.api.execution.sql.QueryTags;
import com.quabevel.script.api.execution.sql.QueryTagsValidator;
import com.quabevel.script.core.lang.runtime.ErrorPositionFactory;
import com.quabevel.script.core.lang.runtime.Evaluator;
import com.quabevel.script.core.lang.runtime.RuntimeBoolean;
import com.quabevel.script.core.lang.runtime.RuntimeKeyword;
import com.quabevel.script.core.lang.runtime.RuntimeMap;
import com.quabevel.script.core.lang.runtime.RuntimeNumber;
import com.quabevel.script.core.lang.runtime.RuntimeObject;
import com.quabevel.script.core.lang.runtime.RuntimeString;
import com.quabevel.script.core.lang.runtime.RuntimeTypes;

import java.util.Optional;

/**
 * Package-private, so it is reached only through BlockMetadata.fromMap in this package.
 */
final class QueryTagsResolver {

    private QueryTagsResolver() {}

    static Optional<QueryTags> fromMap(Evaluator evaluator, RuntimeMap map) {
        // This overload only takes the error-position factory and the validator from the
        // evaluator's state.
        return fromMap(evaluator.errorPositionFactory(), evaluator.environment().queryTagsValidator, map);
    }

    static Optional<QueryTags> fromMap(
            ErrorPositionFactory errorPositionFactory,
            QueryTagsValidator queryTagsValidator,
            RuntimeMap map) {
        // The lookup returns an Optional, so a block without :query_tags skips both conversion and
        // validation.
        return map.get(RuntimeKeyword.key(BlockMetadata.QUERY_TAGS_KEY))
                .map(val -> {
                    if (val instanceof RuntimeMap rm) {
                        // The tags are built from the map's values, each a pair carrying its own
                        // key, value and origin; list order follows the map's value iteration.
                        var queryTags = new QueryTags(rm.getMap().values().stream()
                                .map(pair -> {
                                    // The key is resolved before the value, so when both have
                                    // unsupported types the error points at the key.
                                    var kv = new QueryTags.QueryTagKeyValue(
                                            resolveQueryTagValue(pair.getKey(), errorPositionFactory, "key"),
                                            resolveQueryTagValue(pair.getValue(), errorPositionFactory, "value"));
                                    // A per-pair error thrown inside the stream stops collection,
                                    // so later pairs are not converted or checked.
                                    queryTagsValidator.validateQueryTag(kv).ifPresent(error -> {
                                        throw new QuabevelScriptException(
                                                error,
                                                errorPositionFactory.forNode(pair.getOrigin()));
                                    });

                                    return kv;
                                })
                                .toList());
                        // The collection-wide check runs only after every pair passed, and its
                        // error points at the whole map's origin, not at a single pair.
                        queryTagsValidator.validateQueryTags(queryTags).ifPresent(error -> {
                            throw new QuabevelScriptException(
                                    error,
                                    errorPositionFactory.forNode(val.getOrigin()));
                        });

                        return queryTags;
                    }
                    // A non-map value is reported as, for example, "'<type>' is unsupported as
                    // metadata query_tags value, map value is expected".
                    throw new QuabevelScriptException(
                            Messages.UNSUPPORTED_METADATA_VALUE.formatted(val.typeName(),
                                    MetadataUtil.keyToName(BlockMetadata.QUERY_TAGS_KEY)),
                            errorPositionFactory.forNode(val.getOrigin()));
                });
    }

    /**
     * Despite the parameter name, this handles both pair keys and pair values; the label only
     * picks "key" or "value" in the error text.
     */
    private static QueryTags.Value resolveQueryTagValue(
            RuntimeObject pairKey, ErrorPositionFactory errorPositionFactory, String label) {
        if (pairKey instanceof RuntimeString s) {
            return new QueryTags.StringValue(s.getValue());
        } else if (pairKey instanceof RuntimeKeyword k) {
            // Keywords become string tags through cleanStringValue, so tag strings can be written
            // as either strings or keywords.
            return new QueryTags.StringValue(k.cleanStringValue());
        } else if (pairKey instanceof RuntimeNumber n) {
            // Numbers stay numeric, so a value such as 5 is kept as a NumberValue, not the text
            // "5".
            return new QueryTags.NumberValue(n.getValue());
        } else if (pairKey instanceof RuntimeBoolean b) {
            return new QueryTags.BooleanValue(b.isValue());
        } else {
            // The accepted types are listed in the fixed order string, number, boolean, keyword.
            throw new QuabevelScriptException(
                    "'%s' is unsupported as %s %s, one of [%s] is expected"
                            .formatted(
                                    pairKey.typeName(),
                                    MetadataUtil.keyToName(BlockMetadata.QUERY_TAGS_KEY),
                                    label,
                                    String.join(
                                            ", ",
                                            RuntimeTypes.typeName(RuntimeString.class),
                                            RuntimeTypes.typeName(RuntimeNumber.class),
                                            RuntimeTypes.typeName(RuntimeBoolean.class),
                                            RuntimeTypes.typeName(RuntimeKeyword.class))),
                    errorPositionFactory.forNode(pairKey.getOrigin()));
        }
    }
}

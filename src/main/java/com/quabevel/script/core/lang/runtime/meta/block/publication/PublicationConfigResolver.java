/*
 * Defines the contract for per-type publication resolvers and the static helpers they share.
 * mandatoryKeyError reports a missing key. resolveIncremental reads the optional :incremental
 * entry, parses it into an IncrementalType and enforces the modes the calling resolver allows.
 * refuseIncremental is the strict form for types that allow no incremental mode.
 */
package com.quabevel.script.core.lang.runtime.meta.block.publication;

import com.quabevel.script.api.QuabevelScriptException;
import com.quabevel.script.api.execution.publication.PublicationExecutionOpts;
import com.quabevel.script.core.lang.ast.Node;
import com.quabevel.script.core.lang.runtime.ErrorPositionFactory;
import com.quabevel.script.core.lang.runtime.RuntimeMap;
import com.quabevel.script.core.lang.runtime.meta.block.MetadataUtil;

import static com.quabevel.script.core.lang.runtime.RuntimeKeyword.key;
import static com.quabevel.script.core.lang.runtime.meta.block.publication.PublicationConfig.PUBLICATION_INCREMENTAL_KEY;

public interface PublicationConfigResolver {
    PublicationConfig resolve(PublicationType type, RuntimeMap publicationMap, PublicationExecutionOpts publicationOpts, ErrorPositionFactory errorPositionFactory);

    @SuppressWarnings("SameReturnValue")
    static QuabevelScriptException mandatoryKeyError(ErrorPositionFactory errorPositionFactory, Node node, String name) {
        throw new QuabevelScriptException("Publication %s must be present".formatted(MetadataUtil.keyToName(name)), errorPositionFactory.forNode(node));
    }

    /**
     * An absent key yields NONE, and "none" always passes because it is neither enabled nor
     * merge-like. The flags are checked in order: with allowIncremental false, "merge" gets the
     * type-specific message first. With allowIncremental true and allowMerge false, "append"
     * returns APPEND and "merge_conditionally" fails the second check. A label that is no known
     * mode raises unsupportedIncrementalType.
     */
    static IncrementalType resolveIncremental(PublicationType type, RuntimeMap publicationMap, ErrorPositionFactory errorPositionFactory, boolean allowIncremental, boolean allowMerge) {
        return publicationMap.get(key(PUBLICATION_INCREMENTAL_KEY))
                .map(val -> {
                    String resolvedString = MetadataUtil.resolveStringPublication(errorPositionFactory, val, PUBLICATION_INCREMENTAL_KEY);
                    return IncrementalType.fromLabel(resolvedString)
                            .map(incrementalType -> {
                                if (!allowIncremental && incrementalType.enabled()) {
                                    throw new QuabevelScriptException(
                                            "incremental type '%s' is unsupported for '%s' publication".formatted(incrementalType.label, type.getName()),
                                            errorPositionFactory.forNode(val.getOrigin()));
                                }
                                if (!allowMerge && incrementalType.mergeLike()) {
                                    throw new QuabevelScriptException(
                                            "incremental type '%s' is unsupported".formatted(incrementalType.label),
                                            errorPositionFactory.forNode(val.getOrigin()));
                                }
                                return incrementalType;
                            })
                            .orElseThrow(() -> QuabevelScriptException.unsupportedIncrementalType(resolvedString, errorPositionFactory.forNode(val.getOrigin())));
                })
                .orElse(IncrementalType.NONE);
    }

    static void refuseIncremental(PublicationType type, RuntimeMap publicationMap, ErrorPositionFactory errorPositionFactory) {
        // With both flags false, only "none" or a missing key gets through. The result is
        // discarded, so the call serves purely as validation.
        resolveIncremental(type, publicationMap, errorPositionFactory, false, false);
    }
}

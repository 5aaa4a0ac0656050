/*
 * Classifies an entity block by its parent. For any entity header exactly one of the two tests
 * holds.
 */
package com.cynerix.treesitter.smdl.autocomplete;

public final class TsSmdlCompletionRules {

    private TsSmdlCompletionRules() {
    }

    /**
     * A missing parent header counts as top level, as does any parent whose type is not "domain".
     */
    static boolean isTopLevelEntity(final TsSmdlBlockHeader header, final TsSmdlBlockHeader parentHeader) {
        return header != null
            && "entity".equals(header.type())
            && !"domain".equals(parentHeader == null ? null : parentHeader.type());
    }

    /**
     * Needs a non-null parent whose type is exactly "domain".
     */
    static boolean isDomainEntity(final TsSmdlBlockHeader header, final TsSmdlBlockHeader parentHeader) {
        return header != null
            && "entity".equals(header.type())
            && parentHeader != null
            && "domain".equals(parentHeader.type());
    }
}

/*
 * Tells whether a script's parsed metadata literal declares a :run_condition entry, without
 * evaluating that entry. runConditionPresent takes the map literal from a ScriptMeta, and
 * findByKey scans its key-value pairs for the first keyword key whose text equals the given
 * string.
 */
package com.quabevel.script.core.lang.runtime.meta.script;

import com.quabevel.script.core.lang.ast.ScriptMeta;
import com.quabevel.script.core.lang.ast.expression.KeyValueExpr;
import com.quabevel.script.core.lang.ast.expression.KeywordExpr;
import com.quabevel.script.core.lang.ast.expression.MapLiteral;

import java.util.Objects;
import java.util.Optional;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public final class ScriptMetadataInspector {

    private ScriptMetadataInspector() {
    }

    /**
     * A null ScriptMeta yields false.
     */
    public static boolean runConditionPresent(@Nullable ScriptMeta scriptMeta) {
        if (scriptMeta == null) {
            return false;
        }
        return ScriptMetadataInspector.findByKey(scriptMeta.getMeta(), ScriptMetadata.RUN_CONDITION).isPresent();
    }

    @Nonnull
    private static Optional<KeyValueExpr> findByKey(MapLiteral map, String value) {
        // Pairs whose key is not a keyword expression are skipped, so a non-keyword key with the
        // same text does not match; when a key repeats, the first pair is returned.
        return map.getPairs().stream()
                .filter(kv -> kv.getKey() instanceof KeywordExpr key && Objects.equals(value, key.getValue()))
                .findFirst();
    }
}

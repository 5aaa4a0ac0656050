/*
 * Decides whether a script may run. The shared DEFAULT always allows it, while fromMap wraps a
 * runtime map and, on each isRunnable call, turns its :run_condition entry into a boolean through
 * MetadataUtil, allowing the run when that key is absent.
 */
package com.quabevel.script.core.lang.runtime.meta.script;

import com.quabevel.script.core.lang.runtime.Evaluator;
import com.quabevel.script.core.lang.runtime.RuntimeKeyword;
import com.quabevel.script.core.lang.runtime.RuntimeMap;
import com.quabevel.script.core.lang.runtime.meta.block.MetadataUtil;

public interface ScriptMetadata {
    /**
     * The keyword text looked up in runtime maps; ScriptMetadataInspector searches parsed map
     * literals for the same text.
     */
    String RUN_CONDITION = ":run_condition";
    ScriptMetadata DEFAULT = new ScriptMetadata() {
    };

    default boolean isRunnable(Evaluator evaluator) {
        return true;
    }

    static ScriptMetadata fromMap(RuntimeMap map) {
        return new ScriptMetadata() {
            @Override
            public boolean isRunnable(Evaluator evaluator) {
                return map
                        .get(RuntimeKeyword.key(RUN_CONDITION))
                        .map(o -> MetadataUtil.resolveBooleanMetadata(evaluator.errorPositionFactory(), o, RUN_CONDITION))
                        .orElse(true);
            }
        };
    }
}

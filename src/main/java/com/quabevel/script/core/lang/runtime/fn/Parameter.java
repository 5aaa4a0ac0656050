/*
 * Describes one script parameter: its name, an optional alias, the expected runtime type and
 * whether it may be omitted. lambda() is true only when the type is exactly RuntimeLambda.
 */
package com.quabevel.script.core.lang.runtime.fn;

import com.quabevel.script.core.lang.runtime.RuntimeLambda;
import com.quabevel.script.core.lang.runtime.RuntimeObject;

import javax.annotation.Nullable;

public record Parameter(String name, @Nullable String alias, Class<? extends RuntimeObject> type, boolean optional) {
    public boolean lambda() {
        return type == RuntimeLambda.class;
    }
}

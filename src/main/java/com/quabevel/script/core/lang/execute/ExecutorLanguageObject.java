/*
 * Carries generated code with its shift values and an optional return lambda; the two-argument
 * constructor is for results with no return expression and passes null.
 */
package com.quabevel.script.core.lang.execute;

import com.quabevel.script.api.OffsetCoordinates;
import com.quabevel.script.core.lang.runtime.RuntimeLambda;
import com.google.common.collect.Multimap;

import javax.annotation.Nullable;

public record ExecutorLanguageObject(
    String code,
    Multimap<OffsetCoordinates, Integer> evalShifts,
    @Nullable RuntimeLambda returnExpr
) {
    public ExecutorLanguageObject(String code, Multimap<OffsetCoordinates, Integer> evalShifts) {
        this(code, evalShifts, null);
    }

}

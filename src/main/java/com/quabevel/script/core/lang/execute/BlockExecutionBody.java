/*
 * Holds the result of evaluating a block body: generated code, shift values keyed by offset
 * coordinates (several per coordinate), an optional return lambda and the evaluation time.
 */
package com.quabevel.script.core.lang.execute;

import com.quabevel.script.api.OffsetCoordinates;
import com.quabevel.script.core.lang.runtime.RuntimeLambda;
import com.google.common.collect.Multimap;

import java.time.Duration;

import javax.annotation.Nullable;

public record BlockExecutionBody(
    String code,
    Multimap<OffsetCoordinates, Integer> evalShifts,
    @Nullable RuntimeLambda returnExpr,
    Duration evalDuration
) {

}

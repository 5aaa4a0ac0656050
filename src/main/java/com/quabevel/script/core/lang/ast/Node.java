/*
 * The base class of syntax tree nodes. It holds the source code and line/column coordinates, and
 * lazily derives absolute offset coordinates from the preprocessed code. Every eval call is
 * wrapped in a monitoring span and then delegated to the subclass's doEval. The three-argument
 * form also registers the eval source for the duration of the call. Coordinate updates go through
 * one synchronized method, so the line/column pair and the offset pair are always written
 * together.
 */
package com.quabevel.script.core.lang.ast;

import com.quabevel.pro.common.utils.NoThrowsAutoClosable;
import com.quabevel.pro.common.utils.StringPositionsUtils;
import com.quabevel.script.api.Coordinates;
import com.quabevel.script.api.OffsetCoordinates;
import com.quabevel.script.api.Position;
import com.quabevel.script.api.monitoring.Operation;
import com.quabevel.script.core.lang.Scope;
import com.quabevel.script.core.lang.SourceCode;
import com.quabevel.script.core.lang.runtime.EvalSource;
import com.quabevel.script.core.lang.runtime.Evaluator;
import com.quabevel.script.core.lang.runtime.RuntimeObject;

public abstract class Node implements WithSourceCode, WithCoordinates, Visitable, Evaluable {
    private final SourceCode sourceCode;
    private Coordinates coordinates;
    /**
     * Volatile so the double-checked read in getOffsetCoordinates sees a fully set value without
     * taking the lock. A null value means "not computed yet".
     */
    private volatile OffsetCoordinates offsetCoordinates;

    public Node(SourceCode sourceCode, Coordinates coordinates) {
        this(sourceCode, coordinates, null);
    }

    public Node(SourceCode sourceCode, Coordinates coordinates, OffsetCoordinates offsetCoordinates) {
        this.sourceCode = sourceCode;
        updateCoordinates(coordinates, offsetCoordinates);
    }

    @Override
    public void setCoordinates(Coordinates coordinates) {
        // New coordinates clear the cached offset, so the next getOffsetCoordinates call
        // recomputes it from the new position.
        updateCoordinates(coordinates, null);
    }

    /**
     * Node offset - is absolute position in source instead of coordinates (line + column).
     * Computed lazily from the preprocessed code.
     */
    public OffsetCoordinates getOffsetCoordinates() {
        if (offsetCoordinates == null) {
            synchronized (this) {
                if (offsetCoordinates == null) {
                    // The second null check inside the lock keeps two threads from both computing
                    // the offset. The offset is derived from the preprocessed code, not the raw
                    // source.
                    updateCoordinates(coordinates, coordinates.asOffset(sourceCode.preprocessedCode()));
                }
            }
        }
        return offsetCoordinates;
    }

    private synchronized void updateCoordinates(Coordinates coordinates, OffsetCoordinates offsetCoordinates) {
        this.coordinates = coordinates;
        this.offsetCoordinates = offsetCoordinates;
    }

    @Override
    public final RuntimeObject eval(final Evaluator evaluator, final Scope scope) {
        try (NoThrowsAutoClosable ignored = evaluator.monitoringService().track(Operation.Type.EVAL, this)) {
            return doEval(evaluator, scope);
        }
    }

    @Override
    public final RuntimeObject eval(final Evaluator evaluator, final Scope scope, EvalSource evalSource) {
        // Resources close in reverse order. The monitoring span ends first, then the eval-source
        // registration is released, even if doEval throws.
        try (NoThrowsAutoClosable ignored = evaluator.evalFrom(evalSource);
             NoThrowsAutoClosable ignored2 = evaluator.monitoringService().track(Operation.Type.EVAL, this);
        ) {
            return doEval(evaluator, scope);
        }
    }

    protected abstract RuntimeObject doEval(final Evaluator evaluator, final Scope scope);

    public String rawText() {
        // Coordinates are converted from 1-based to 0-based, except the end column, which is
        // passed unchanged. For example, begin 2:5 and end 2:9 become the arguments (1, 4, 1, 9).
        return StringPositionsUtils.getContentAt(getSourceCode().preprocessedCode(),
            coordinates.begin().line() - 1,
            coordinates.begin().column() - 1,
            coordinates.end().line() - 1,
            coordinates.end().column()
        ).toString();
    }

    public boolean containsPosition(Position position) {
        return getCoordinates().containsPosition(position);
    }

    @Override
    public SourceCode getSourceCode() {
        return sourceCode;
    }

    @Override
    public Coordinates getCoordinates() {
        return coordinates;
    }
}

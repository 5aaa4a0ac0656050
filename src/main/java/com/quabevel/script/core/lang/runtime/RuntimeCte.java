/*
 * Runtime value for a named query fragment produced from an executable block. It holds the query
 * text, the statement's offset coordinates and two multimaps of integer shifts keyed by offset
 * coordinates, one for the body and one for the statement. Every field except the name is fixed at
 * construction.
 */
package com.quabevel.script.core.lang.runtime;

import com.quabevel.script.api.OffsetCoordinates;
import com.quabevel.script.core.lang.ast.declaration.ExecutableBlock;
import com.google.common.collect.Multimap;

@TypeInfo(name = "cte")
public final class RuntimeCte extends AbstractRuntimeObject {
    /**
     * The only mutable field, changed through setName after construction.
     */
    private String name;
    private final String query;
    private final OffsetCoordinates stmtCoords;
    /**
     * A multimap, so one coordinate can carry several shift values.
     */
    private final Multimap<OffsetCoordinates, Integer> bodyEvalShifts;
    private final Multimap<OffsetCoordinates, Integer> stmtEvalShifts;

    public RuntimeCte(String name,
                      String query,
                      OffsetCoordinates stmtCoords,
                      Multimap<OffsetCoordinates, Integer> bodyEvalShifts,
                      Multimap<OffsetCoordinates, Integer> stmtEvalShifts,
                      ExecutableBlock origin) {
        super(origin);
        this.name = name;
        this.query = query;
        this.stmtCoords = stmtCoords;
        this.bodyEvalShifts = bodyEvalShifts;
        this.stmtEvalShifts = stmtEvalShifts;
    }

    @Override
    public ExecutableBlock getOrigin() {
        // Narrows the return type; the constructor takes an ExecutableBlock as the origin, which
        // this cast relies on.
        return (ExecutableBlock)super.getOrigin();
    }

    public String getName() {
        return name;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public String getQuery() {
        return query;
    }

    public OffsetCoordinates getStmtCoords() {
        return stmtCoords;
    }

    public Multimap<OffsetCoordinates, Integer> getBodyEvalShifts() {
        return bodyEvalShifts;
    }

    public Multimap<OffsetCoordinates, Integer> getStmtEvalShifts() {
        return stmtEvalShifts;
    }
}

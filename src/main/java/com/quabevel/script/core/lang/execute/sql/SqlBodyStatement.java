package com.quabevel.script.core.lang.execute.sql;

import com.quabevel.script.api.OffsetCoordinates;
import com.quabevel.script.core.lang.SourceCode;
import com.google.common.collect.ImmutableListMultimap;
import com.google.common.collect.Multimap;

import java.util.Map;

/**
 * An executable piece of SQL code.
 *
 * @param statement       an SQL code snippet
 * @param coordinates     offset coordinates of the statement inside the SQL code block
 * @param evalShifts      offset shifts of expressions that were substituted into the statement string
 * @param evalRelocations positions and contents of code snippets that were substituted into the statement string
 */
public record SqlBodyStatement(
        String statement,
        OffsetCoordinates coordinates,
        Multimap<OffsetCoordinates, Integer> evalShifts,
        Map<OffsetCoordinates, Relocation> evalRelocations) {

    /**
     * Used for generated SQL, such as select-all over a cached table, which has no substituted
     * expressions. The shifts and relocations are therefore empty.
     */
    public SqlBodyStatement(String statement, OffsetCoordinates coordinates) {
        this(statement, coordinates, ImmutableListMultimap.of(), Map.of());
    }

    /**
     * The shifts and coordinates of an expression substituted into a statement, kept apart for the
     * block body and for the statement so error positions can be mapped back.
     */
    record Relocation(
            SourceCode sourceCode, OffsetCoordinates stmtCoords,
            Multimap<OffsetCoordinates, Integer> bodyEvalShifts,
            Multimap<OffsetCoordinates, Integer> stmtEvalShifts) {
    }
}

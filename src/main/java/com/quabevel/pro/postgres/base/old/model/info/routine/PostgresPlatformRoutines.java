/*
 * Groups a schema's routines into four separate collections: procedures, scalar functions, table
 * functions and aggregate functions. Each collection is stored as an unmodifiable copy.
 */
package com.quabevel.pro.postgres.base.old.model.info.routine;

import java.util.Collection;
import java.util.List;

import lombok.Getter;

@Getter
public class PostgresPlatformRoutines
{
    /**
     * Shared instance with all four collections empty. Sharing it is possible because the
     * collections cannot be modified.
     */
    public static final PostgresPlatformRoutines EMPTY_ROUTINES = new PostgresPlatformRoutines(
        List.of(), List.of(), List.of(), List.of()
    );

    private final Collection<PostgresPlatformStoredProcedureInfo> procedures;
    private final Collection<PostgresPlatformScalarFunctionInfo> scalarFunctions;
    private final Collection<PostgresPlatformTableFunctionInfo> tableFunctions;
    private final Collection<PostgresPlatformAggregateFunctionInfo> aggregateFunctions;

    public PostgresPlatformRoutines(Collection<PostgresPlatformStoredProcedureInfo> procedures,
                                    Collection<PostgresPlatformScalarFunctionInfo> scalarFunctions,
                                    Collection<PostgresPlatformTableFunctionInfo> tableFunctions,
                                    Collection<PostgresPlatformAggregateFunctionInfo> aggregateFunctions)
    {
        // Copying detaches these lists from the caller's collections. Null collections or null
        // entries throw NullPointerException.
        this.procedures = List.copyOf(procedures);
        this.scalarFunctions = List.copyOf(scalarFunctions);
        this.tableFunctions = List.copyOf(tableFunctions);
        this.aggregateFunctions = List.copyOf(aggregateFunctions);
    }

}

/*
 * Immutable holder that pairs the integer column references from a parsed distribution clause with
 * the outcome of resolving their operators. A failed operator lookup is kept inside the Try rather
 * than thrown, so readers must check its state before using the list.
 */
package com.quabevel.pro.greenplum.model.info;

import io.vavr.control.Try;

import java.beans.ConstructorProperties;
import java.util.List;

/**
 * Value class for holding parsed "distributed by" clause of "create table" statements in Greenplum
 */
public class GreenplumDistributedByInfo {

    private final List<Integer> columns;
    private final Try<List<String>> tryOperators;

    /**
     * Bean-aware tools use these names to map the properties to constructor arguments, so the
     * order must match the parameter order.
     */
    @ConstructorProperties({ "columns", "tryOperators" })
    public GreenplumDistributedByInfo(final List<Integer> columns, final Try<List<String>> tryOperators) {
        this.columns = columns;
        this.tryOperators = tryOperators;
    }

    public List<Integer> getColumns() {
        return columns;
    }

    public Try<List<String>> getTryOperators() {
        return tryOperators;
    }
}

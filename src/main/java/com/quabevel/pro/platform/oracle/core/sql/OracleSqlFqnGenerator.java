/*
 * Turns a DbObjectFqn into SQL text by joining its component names with dots, for example HR and
 * EMP give HR.EMP. It adds no quoting of its own.
 */
package com.quabevel.pro.platform.oracle.core.sql;

import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.api.model.fqn.FqnComponent;

import java.util.stream.Collectors;

/**
 * Joins the (already quoted) component names of an FQN with dots.
 */
public class OracleSqlFqnGenerator {

    /**
     * Holds no state, so one shared instance serves every caller.
     */
    public static final OracleSqlFqnGenerator ORACLE_SQL_FQN_GENERATOR = new OracleSqlFqnGenerator();

    public String generateSqlFqn(final DbObjectFqn fqn) {
        return fqn.getComponents().stream()
                .map(FqnComponent::getName)
                .collect(Collectors.joining("."));
    }
}

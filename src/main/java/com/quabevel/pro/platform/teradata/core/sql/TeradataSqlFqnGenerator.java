/*
 * Renders a fully qualified object name as SQL by joining each component's name with dots, in
 * component order, with no quoting. For example, components db and t give db.t.
 */
package com.quabevel.pro.platform.teradata.core.sql;

import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.api.model.fqn.FqnComponent;

import java.util.stream.Collectors;

public class TeradataSqlFqnGenerator {

    public static final TeradataSqlFqnGenerator TERADATA_SQL_FQN_GENERATOR = new TeradataSqlFqnGenerator();

    public String generateSqlFqn(DbObjectFqn fqn) {
        return fqn.getComponents().stream()
                .map(FqnComponent::getName)
                .collect(Collectors.joining("."));
    }
}

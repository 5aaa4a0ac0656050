/*
 * Immutable result of parsing an SQL script. The constructor snapshots both collections with
 * List.copyOf, which rejects null elements, and Lombok @Data adds getters, equals, hashCode and
 * toString.
 */
package com.quabevel.lexer.api.sql;

import java.util.Collection;
import java.util.List;

import javax.annotation.Nonnull;

import lombok.Data;

@Data
public class SqlScript {
    private final List<SqlParameter> parameters;
    private final List<SqlStatement> statements;

    public SqlScript(@Nonnull Collection<SqlParameter> parameters, @Nonnull Collection<SqlStatement> statements) {
        this.parameters = List.copyOf(parameters);
        this.statements = List.copyOf(statements);
    }
}

package com.quabevel.lexer.api.sql;

import java.util.Collection;
import java.util.List;

import lombok.Data;

/**
 * One statement of a script: its SQL text and the parameters it uses, with their positions in the text.
 */
@Data
public class SqlStatement {
    private final String sql;
    private final List<SqlStatementParameter> parameters;

    public SqlStatement(String sql, Collection<SqlStatementParameter> parameters) {
        this.sql = sql;
        this.parameters = List.copyOf(parameters);
    }
}

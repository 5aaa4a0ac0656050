package com.quabevel.lexer.api.sql;

import java.util.Collection;

public interface SqlParser {
    /**
     * Splits the text given at construction into parameters and statements.
     */
    SqlScript parse();

    /**
     * Replaces parameter placeholders with the given parameter values.
     * @param parameters Substitution value for each parameter
     * @return Formatted string.
     */
    String substituteParameters(Collection<SqlParameter> parameters);
}

package com.quabevel.lexer.api.sql;

import java.util.LinkedHashSet;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * A named script parameter, with its substitution value and the default values given in the script.
 */
@Data
@NoArgsConstructor
public class SqlParameter {
    private String name;
    private Object value;
    private LinkedHashSet<String> defaultValues = new LinkedHashSet<>();

    public SqlParameter(String name) {
        this.name = name;
    }

    public void addDefaultValue(String defaultValue) {
        defaultValues.add(defaultValue);
    }
}

/*
 * Names a temporary table as a relation. Its SQL path is the name alone, with no schema, and two
 * temp tables match when their names are equal.
 */
package com.quabevel.script.core.lang.runtime;

import com.quabevel.script.core.lang.ast.declaration.ExecutableBlock;

import java.util.Objects;

import javax.annotation.Nullable;

@TypeInfo(name = "temp table")
public final class RuntimeTempTable extends AbstractRuntimeObject implements MatchableObject, RuntimeRelation {
    private final java.lang.String name;

    /**
     * origin may be null when the table does not come from a block.
     */
    public RuntimeTempTable(final java.lang.String name, @Nullable final ExecutableBlock origin) {
        super(origin);
        this.name = name;
    }

    @Override
    public boolean match(final MatchableObject other) {
        if (other instanceof RuntimeTempTable t) {
            return Objects.equals(name, t.name);
        }
        return false;
    }

    @Override
    public java.lang.String sqlPath() {
        return name;
    }

    public java.lang.String getName() {
        return name;
    }
}

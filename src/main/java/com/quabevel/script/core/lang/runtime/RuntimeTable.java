/*
 * Names a table, with an optional schema, as a relation that can be written into SQL and matched
 * against other tables.
 */
package com.quabevel.script.core.lang.runtime;

import com.quabevel.script.core.lang.ast.declaration.ExecutableBlock;

import java.util.Objects;

import javax.annotation.Nullable;

@TypeInfo(name = "table")
public final class RuntimeTable extends AbstractRuntimeObject implements MatchableObject, RuntimeRelation {
    @Nullable
    private final java.lang.String schema;
    private final java.lang.String name;

    /**
     * Tables built with this constructor have no origin block.
     */
    public RuntimeTable(@Nullable final java.lang.String schema, final java.lang.String name) {
        this(schema, name, null);
    }

    public RuntimeTable(@Nullable final java.lang.String schema,
                        final java.lang.String name,
                        @Nullable final ExecutableBlock origin) {
        super(origin);
        this.schema = schema;
        this.name = name;
    }

    /**
     * Names are compared exactly, case included. A null schema matches only another null schema,
     * so sales.orders and orders do not match.
     */
    @Override
    public boolean match(final MatchableObject other) {
        if (other instanceof RuntimeTable t) {
            return Objects.equals(schema, t.schema) && Objects.equals(name, t.name);
        }
        return false;
    }

    @Override
    public java.lang.String sqlPath() {
        // Schema and name are joined with a dot, without quoting. Schema sales and name orders
        // give sales.orders, and with no schema the result is orders.
        java.lang.StringBuilder sqlPath = new StringBuilder();

        if (schema != null) {
            sqlPath.append(schema).append(".");
        }

        sqlPath.append(name);

        return sqlPath.toString();
    }

    @Nullable
    public java.lang.String getSchema() {
        return schema;
    }

    public java.lang.String getName() {
        return name;
    }
}

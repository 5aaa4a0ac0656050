/*
 * Script value naming a database view by an optional schema and a name. Two views match only when
 * both parts are equal, and sqlPath joins the parts with a dot.
 */
package com.quabevel.script.core.lang.runtime;

import java.util.Objects;

import javax.annotation.Nullable;

@TypeInfo(name = "view")
public final class RuntimeView extends AbstractRuntimeObject implements MatchableObject, RuntimeRelation {
    private final String name;
    @Nullable
    private final String schema;

    public RuntimeView(@Nullable final String schema, String name) {
        super(null);
        this.schema = schema;
        this.name = name;
    }

    @Override
    public boolean match(final MatchableObject other) {
        if (other instanceof RuntimeView that)
            return Objects.equals(this.schema, that.schema)
                    && Objects.equals(this.name, that.name);
        return false;
    }

    @Override
    public String sqlPath() {
        StringBuilder sqlPath = new StringBuilder();
        // Without a schema only the bare name is used. Schema "sales" with name "orders_v" gives
        // "sales.orders_v". Neither part is quoted or escaped here.
        if (schema != null) sqlPath.append(schema).append(".");
        sqlPath.append(name);
        return sqlPath.toString();
    }

    public @Nullable String getSchema() {
        return schema;
    }

    public String getName() {
        return name;
    }
}

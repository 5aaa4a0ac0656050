/*
 * Jdbi argument factory that binds an EntityId as a java.util.UUID so it can be compared with
 * UUID-typed id columns.
 */
package com.quabevel.pro.catalog.infrastructure.persistence;

import com.quabevel.pro.catalog.core.model.EntityId;

import java.sql.Types;
import java.util.UUID;

import org.jdbi.v3.core.argument.AbstractArgumentFactory;
import org.jdbi.v3.core.argument.Argument;
import org.jdbi.v3.core.config.ConfigRegistry;

public class EntityIdArgumentFactory extends AbstractArgumentFactory<EntityId> {

    public EntityIdArgumentFactory() {
        // Types.OTHER is the SQL type that AbstractArgumentFactory uses when the bound value is
        // null.
        super(Types.OTHER);
    }

    @Override
    protected Argument build(final EntityId value, final ConfigRegistry config) {
        // UUID.fromString throws IllegalArgumentException when the string is not a UUID, so a bad
        // id fails only at the moment the statement binds its parameters.
        return (position, statement, ctx) -> statement.setObject(position, UUID.fromString(value.getUuid()));
    }
}

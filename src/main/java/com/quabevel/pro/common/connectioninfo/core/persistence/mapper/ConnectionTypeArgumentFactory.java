/*
 * Lets Jdbi bind a ConnectionType parameter as its numeric id rather than its constant name, which
 * keeps stored values readable by the matching column mapper.
 */
package com.quabevel.pro.common.connectioninfo.core.persistence.mapper;

import com.quabevel.pro.common.connectioninfo.api.enums.ConnectionType;

import java.sql.Types;

import org.jdbi.v3.core.argument.AbstractArgumentFactory;
import org.jdbi.v3.core.argument.Argument;
import org.jdbi.v3.core.config.ConfigRegistry;

/**
 * Mechanism of connection type argument binding into sql statements.
 */
public class ConnectionTypeArgumentFactory extends AbstractArgumentFactory<ConnectionType> {

    public ConnectionTypeArgumentFactory() {
        super(Types.TINYINT);
    }


    @Override
    protected Argument build(ConnectionType value, ConfigRegistry config) {
        // setInt writes 1 for CONNECTION or 2 for TEMPLATE into the TINYINT parameter slot.
        return (position, statement, ctx) -> statement.setInt(position, value.getId());
    }

}

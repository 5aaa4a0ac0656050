package com.quabevel.pro.template.api.persistence;

import com.quabevel.pro.template.api.model.TemplateConsumerType;

import java.sql.Types;

import org.jdbi.v3.core.argument.AbstractArgumentFactory;
import org.jdbi.v3.core.argument.Argument;
import org.jdbi.v3.core.config.ConfigRegistry;

public class TemplateConsumerTypeArgumentFactory extends AbstractArgumentFactory<TemplateConsumerType> {
    public TemplateConsumerTypeArgumentFactory() {
        // The SQL type given to the parent is the one Jdbi uses when binding a null value, because
        // build is only called for non-null values.
        super(Types.TINYINT);
    }

    @Override
    protected Argument build(TemplateConsumerType value, ConfigRegistry config) {
        // Writes the type's numeric id, not the enum name, so the parameter matches the TINYINT
        // column type declared above.
        return (position, statement, ctx) -> statement.setInt(position, value.getId());
    }
}

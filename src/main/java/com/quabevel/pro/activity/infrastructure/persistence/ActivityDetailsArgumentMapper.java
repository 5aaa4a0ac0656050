/*
 * Lets Jdbi bind an ActivityDetails parameter by serialising it to JSON with the ObjectMapper from
 * Jdbi's configuration and storing the text as a string.
 */
package com.quabevel.pro.activity.infrastructure.persistence;

import com.quabevel.pro.activity.api.ActivityDetails;
import com.quabevel.pro.jdbi.api.json.ObjectMapperJdbiConfig;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.sql.Types;

import org.jdbi.v3.core.argument.AbstractArgumentFactory;
import org.jdbi.v3.core.argument.Argument;
import org.jdbi.v3.core.config.ConfigRegistry;

public class ActivityDetailsArgumentMapper extends AbstractArgumentFactory<ActivityDetails> {
    public ActivityDetailsArgumentMapper() {
        // Jdbi's AbstractArgumentFactory binds null values itself as SQL NULL of this type, so
        // build only receives non-null details.
        super(Types.VARCHAR);
    }

    @Override
    protected Argument build(final ActivityDetails value, final ConfigRegistry config) {
        // The mapper is resolved once, when the argument is built, and captured by the lambda
        // below.
        ObjectMapper objectMapper = config.get(ObjectMapperJdbiConfig.class).getObjectMapper();
        return (position, statement, ctx) -> {
            try {
                statement.setString(position, objectMapper.writeValueAsString(value));
            } catch (JsonProcessingException e) {
                // Serialisation runs when the statement is bound, so a failure surfaces while the
                // SQL call executes, wrapped as an unchecked exception.
                throw new IllegalStateException("Failed to save activity details", e);
            }
        };
    }
}

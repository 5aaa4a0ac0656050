/*
 * Second scheduled_event step: adds a parameter-parsing preference and an empty
 * execution_parameters object.
 */
package com.quabevel.pro.catalog.core.migration;

import com.quabevel.lexer.api.enums.ParameterParsing;
import com.quabevel.pro.catalog.api.migration.Migrator;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.fasterxml.jackson.databind.node.ObjectNode;

public class ScheduledEventQueryParametersMigrator implements Migrator {

    @Override
    public String getType() {
        return "scheduled_event";
    }

    @Override
    public String fromVersion() {
        return "FY7wNm4TLtp03SewuxMMPgECGKAl6RfDHdKFj3a0z4U=";
    }

    @Override
    public String toVersion() {
        return "jGkgA1rkL7/uPwy7vzD8Eey8Wr4sLNGFO1Fpt6b49sw=";
    }

    @Override
    public ObjectNode migrate(final ObjectNode entityData) {
        // Stores the SKIP_REGULAR constant's name as text, replacing any existing preference.
        entityData.put("parse_parameters_preference", ParameterParsing.SKIP_REGULAR.name());
        // Replaces any existing execution_parameters with an empty object;
        // ScheduledEventExecutionParametersMigrator later turns this field into a list.
        entityData.set("execution_parameters", JsonNodeFactory.instance.objectNode());
        return entityData;
    }
}

/*
 * Immutable record of one server component, with its parsed version, status, owning schema and
 * supporting schema names.
 */
package com.quabevel.pro.platform.oracle.core.model.server;

import com.quabevel.pro.platform.commonapi.model.Version;

import java.util.List;

public record OracleServerComponent(
    String name,
    Version version,
    OracleServerComponentStatus status,
    String modified,
    String namespace,
    String createdBy,
    String schema,
    String validationProcedure,
    Boolean startupRequiredOnUpgrade,
    List<String> supportingSchemas) {
}

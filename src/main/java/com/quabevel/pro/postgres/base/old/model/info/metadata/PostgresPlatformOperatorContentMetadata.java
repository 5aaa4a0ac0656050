/*
 * Pairs an operator entity with a map from its operator functions to schema-qualified entities,
 * and returns that operator as the shared content-metadata entity.
 */
package com.quabevel.pro.postgres.base.old.model.info.metadata;

import com.quabevel.pro.postgres.base.old.model.entity.PostgresOperatorFunction;
import com.quabevel.pro.postgres.base.old.model.entity.operator.AbstractPostgresPlatformOperator;
import com.quabevel.pro.postgres.base.old.model.info.PostgresPlatformEntityWithSchema;
import lombok.Getter;

import java.beans.ConstructorProperties;
import java.util.Map;

@Getter
public class PostgresPlatformOperatorContentMetadata implements AbstractPostgresPlatformEntityContentMetadata {
    /**
     * Lombok's getEntity returns this narrower operator type, which satisfies the interface method
     * through a covariant return; the map below is stored as passed, not copied.
     */
    private final AbstractPostgresPlatformOperator entity;
    private Map<PostgresOperatorFunction, PostgresPlatformEntityWithSchema> functions;

    @ConstructorProperties({"entity", "functions"})
    public PostgresPlatformOperatorContentMetadata(final AbstractPostgresPlatformOperator entity,
                                                   final Map<PostgresOperatorFunction, PostgresPlatformEntityWithSchema> functions) {
        this.entity = entity;
        this.functions = functions;
    }
}

/*
 * Data type for an operator argument or result that stores its schema-qualified entity and takes
 * its base name from prefixWithNotPgCatalogSchema(), so later code can read both the schema and
 * the entity name.
 */
package com.quabevel.pro.postgres.base.old.model.entity.operator;

import com.quabevel.pro.platform.commonapi.datatype.BaseDataType;
import com.quabevel.pro.postgres.base.old.model.info.PostgresPlatformEntityWithSchema;
import lombok.Getter;

@Getter
public class PostgresPlatformDataType extends BaseDataType {
    private final PostgresPlatformEntityWithSchema entityWithSchema;

    public PostgresPlatformDataType(PostgresPlatformEntityWithSchema entityWithSchema) {
        // entityWithSchema must be non-null because it is dereferenced before being stored.
        super(entityWithSchema.prefixWithNotPgCatalogSchema());
        this.entityWithSchema = entityWithSchema;
    }
}

/*
 * Immutable carrier grouping an aggregate function reference with two column names, one for a
 * schema and one plain, and a metadata feature.
 */
package com.quabevel.pro.platform.postgres.base.infrastructure.postgres.reader.routine;

import com.quabevel.pro.platform.postgres.base.core.model.routine.property.PostgresPlatformAggregateFunctionReference;
import com.quabevel.pro.platform.postgres.base.core.model.server.feature.PostgresPlatformMetadataFeature;

record PostgresPlatformAggregateReferenceColumns(PostgresPlatformAggregateFunctionReference reference,
                                                 String schemaColumn, String column, PostgresPlatformMetadataFeature feature) {
}

/*
 * Immutable pair binding an aggregate function reference to an object-and-schema value; record
 * equality compares both components.
 */
package com.quabevel.pro.platform.postgres.base.infrastructure.postgres.reader.routine;

import com.quabevel.pro.platform.postgres.base.core.model.PostgresPlatformObjectAndSchema;
import com.quabevel.pro.platform.postgres.base.core.model.routine.property.PostgresPlatformAggregateFunctionReference;

record PostgresPlatformAggregateReferenceWithKey(PostgresPlatformAggregateFunctionReference reference, PostgresPlatformObjectAndSchema object) {
}

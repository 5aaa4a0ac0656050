/*
 * Recursive type record: arrayElementType nests another type, and getStructFields lists columns.
 */
package com.quabevel.pro.platform.bigquery.core.model.model;

import java.util.List;

public record BigQueryModelDataType(String typeKind, BigQueryModelDataType arrayElementType, List<BigQueryModelColumn> getStructFields) {
}

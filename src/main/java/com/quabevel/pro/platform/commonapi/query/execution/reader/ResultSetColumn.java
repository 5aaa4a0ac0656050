/*
 * Describes one result column by its label, JDBC type name, original database type and optional
 * canonical type, and converts itself to a RecordSchemaColumn.
 */
package com.quabevel.pro.platform.commonapi.query.execution.reader;

import com.quabevel.pro.dataio.api.CanonicalColumnType;
import com.quabevel.pro.dataio.api.RecordSchemaColumn;
import com.quabevel.pro.dataio.api.RecordValueType;
import com.quabevel.pro.dataio.api.SourceDataType;
import com.quabevel.pro.platform.commonapi.datatype.BaseDataType;
import com.quabevel.pro.platform.commonapi.datatype.CanonicalDataType;

import javax.annotation.Nullable;

public record ResultSetColumn(String name, String type, BaseDataType originalType, @Nullable CanonicalDataType canonicalType) {

  public RecordSchemaColumn toRecordSchemaColumn() {
    SourceDataType sourceDataType = new SourceDataType(originalType.getName(), originalType.getPrecision(), originalType.getScale());
    // A missing canonical type maps to STRING with null precision and scale; otherwise the
    // canonical type, precision and scale are copied over.
    RecordValueType valueType = canonicalType == null ? new RecordValueType(CanonicalColumnType.STRING, null, null) :
        new RecordValueType(canonicalType.type(), canonicalType.precision(), canonicalType.scale());
    return new RecordSchemaColumn(name, sourceDataType, valueType);
  }
}

/*
 * Couples the generated Avro record schema with its field-to-column mappings.
 */
package com.quabevel.pro.scriptexecutor.infrastructure.transformers.stream.file.parquet;

import java.util.List;

import org.apache.avro.Schema;

record ParquetSchema(Schema schema, List<FieldColumnMapping> mappings){

}

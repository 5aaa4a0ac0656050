/*
 * Pairs an Avro field name with the zero-based result-set column index whose value fills it.
 */
package com.quabevel.pro.scriptexecutor.infrastructure.transformers.stream.file.parquet;

public record FieldColumnMapping(String fieldName, int columnIndex) {

}

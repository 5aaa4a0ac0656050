package com.quabevel.pro.platform.commonapi.dataimport.datainsert.sqlgenerator.option;

import com.quabevel.pro.platform.api.dataimport.datainsert.DataInsertSourceType;

/**
 * Options parsed from the importer's advanced configuration.
 */
public record AdvancedQueryGeneratorOptions(DateTimeOptions dateTimeOptions, DataInsertSourceType sourceType) {
}

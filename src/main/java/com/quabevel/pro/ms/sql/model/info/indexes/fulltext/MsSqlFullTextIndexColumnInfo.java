package com.quabevel.pro.ms.sql.model.info.indexes.fulltext;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * One column of a full-text index, with its type column (for varbinary documents) and language.
 */
@Getter
@AllArgsConstructor
public class MsSqlFullTextIndexColumnInfo {
    private final String tableId;
    private final Integer columnId;
    private final Integer typeColumnId;
    private final Integer languageId;
    private final boolean statisticalSemantics;
}

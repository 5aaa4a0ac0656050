package com.quabevel.pro.ms.sql.model.info.indexes.fulltext;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * The full-text index of one table (a table has at most one): its key index, catalog, file group,
 * change tracking, stoplist and search property list.
 */
@Getter
@AllArgsConstructor
public class MsSqlFullTextIndexInfo {
    private final String tableId;
    private final String keyIndexName;
    private final String fullTextCatalogName;
    private final String fileGroupName;
    private final String changeTracking;
    private final String stopListName;
    private final String searchPropertyListName;
}

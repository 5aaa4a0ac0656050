/*
 * Describes a full-text index. The base index carries the key columns, and this class adds
 * catalog, file group, change-tracking, stop list and search property list settings, plus
 * per-column language options. All state is set once in the constructor and read through getters.
 * generateDdl passes the instance to a dedicated full-text DDL generator.
 */
package com.quabevel.pro.ms.sql.model.entities.index.fulltext;

import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.pro.ms.base.enums.MsPlatformIndexType;
import com.quabevel.pro.ms.base.model.entities.api.MsPlatformEntityWithColumns;
import com.quabevel.pro.ms.sql.model.entities.index.MsSqlIndex;
import com.quabevel.pro.ms.sql.model.entities.index.MsSqlIndexColumnSet;
import com.quabevel.pro.ms.sql.sqlscript.index.MsSqlFullTextDdlGenerator;

import java.util.ArrayList;
import java.util.List;

public class MsSqlFullTextIndex extends MsSqlIndex {
    private final String keyIndexName;

    private final String fullTextCatalogName;

    private final String fileGroupName;

    private final String changeTracking;

    private final String stopListName;

    private final String searchPropertyListName;

    private final List<MsSqlFullTextIndexColumn> fullTextIndexColumns;

    public MsSqlFullTextIndex(final MsSqlIndexColumnSet columns, final String keyIndexName, final String fullTextCatalogName,
                              final String fileGroupName, final String changeTracking,
                              final String stopListName, final String searchPropertyListName,
                              final List<MsSqlFullTextIndexColumn> fullTextIndexColumns, final MsPlatformEntityWithColumns parent) {
        // The header name is fixed to the full-text type name instead of coming from the caller.
        // No index options are passed, so the base holds null options for this subtype.
        super(new EntityHeader(MsPlatformIndexType.FULL_TEXT.getName()), MsPlatformIndexType.FULL_TEXT, columns, null, parent);

        this.keyIndexName = keyIndexName;
        this.fullTextCatalogName = fullTextCatalogName;
        this.fileGroupName = fileGroupName;
        this.changeTracking = changeTracking;
        this.stopListName = stopListName;
        this.searchPropertyListName = searchPropertyListName;
        // The list is copied, so later changes to the caller's list do not reach this index. A
        // null list stays null. The getter returns the copy itself, and that ArrayList can still
        // be modified by whoever reads it.
        this.fullTextIndexColumns = fullTextIndexColumns == null ? null : new ArrayList<MsSqlFullTextIndexColumn>(fullTextIndexColumns);
    }

    @Override
    public String generateDdl() {
        return new MsSqlFullTextDdlGenerator(this).generate();
    }

    public String getKeyIndexName() {
        return keyIndexName;
    }

    public String getFullTextCatalogName() {
        return fullTextCatalogName;
    }

    public String getFileGroupName() {
        return fileGroupName;
    }

    public String getChangeTracking() {
        return changeTracking;
    }

    public String getStopListName() {
        return stopListName;
    }

    public String getSearchPropertyListName() {
        return searchPropertyListName;
    }

    public List<MsSqlFullTextIndexColumn> getFullTextIndexColumns() {
        return fullTextIndexColumns;
    }
}

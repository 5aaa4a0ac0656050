/*
 * Declares streaming lookups of database objects for a document, narrowed by a filter and
 * optionally by a parent name.
 */
package com.quabevel.pro.lsp.core;

import com.quabevel.pro.lsp.core.documentservice.Document;

import java.util.stream.Stream;

public interface DbObjectsService {
    Stream<DbObject> getDbObjects(Document document, DbObjectFilter filter);

    Stream<DbObject> getDbObjectsByParentName(Document document, DbObjectFilter filter, String parentName);
}

/*
 * Contract for producing generated SQL scripts from a root prefix and a list of database object
 * names, returned in an Optional that may be empty.
 */
package com.quabevel.pro.platform.commonapi.sql;

import com.quabevel.pro.platform.api.dbtree.action.GeneratedSqlScript;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;

import java.util.List;
import java.util.Optional;

public interface CustomSqlScriptGenerator {
    Optional<List<GeneratedSqlScript>> generateCustomScripts(String rootPrefix, List<DbObjectFqn> dbObjects);
}

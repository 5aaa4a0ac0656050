/*
 * Declares the Teradata-specific reads layered on the generic MetadataReader. They cover
 * databases, the tables, views, join indexes and hash indexes inside one database, the index
 * objects over a base table, columns, constraints and indexes, foreign keys, and per-category
 * object counts. The batch methods take a list of fqns and return a map keyed by fqn, so one call
 * serves several objects.
 */
package com.quabevel.pro.platform.teradata.infrastructure.reader;

import com.quabevel.pro.platform.api.infrastructure.reader.MetadataReader;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.teradata.core.model.TeradataDatabase;
import com.quabevel.pro.platform.teradata.core.model.TeradataDbObjectInDatabase;
import com.quabevel.pro.platform.teradata.core.model.objectwithcolumns.TeradataColumn;
import com.quabevel.pro.platform.teradata.core.model.objectwithcolumns.TeradataHashIndex;
import com.quabevel.pro.platform.teradata.core.model.objectwithcolumns.TeradataJoinIndex;
import com.quabevel.pro.platform.teradata.core.model.objectwithcolumns.TeradataTable;
import com.quabevel.pro.platform.teradata.core.model.objectwithcolumns.TeradataTableConstraintsAndIndexes;
import com.quabevel.pro.platform.teradata.core.model.objectwithcolumns.TeradataView;
import com.quabevel.pro.platform.teradata.core.model.objectwithcolumns.constraint.TeradataForeignKey;

import java.util.List;
import java.util.Map;
import java.util.Optional;

public interface TeradataMetadataReader extends MetadataReader {
    List<TeradataDatabase> readDatabases();

    /**
     * Empty when no current database is reported; TeradataMetadataReaderImpl trims the reply and
     * treats a blank one as absent.
     */
    Optional<DbObjectName> readCurrentDatabase();

    List<TeradataTable> readTablesForDatabase(DbObjectFqn databaseFqn);

    List<TeradataView> readViewsForDatabase(DbObjectFqn databaseFqn);

    List<TeradataJoinIndex> readJoinIndexesForDatabase(DbObjectFqn databaseFqn);

    List<TeradataHashIndex> readHashIndexesForDatabase(DbObjectFqn databaseFqn);

    /**
     * The returned list can mix join indexes and hash indexes.
     */
    List<TeradataDbObjectInDatabase> readIndexObjectsOverBaseTable(DbObjectFqn baseTableFqn);

    List<TeradataColumn> readObjectColumns(DbObjectFqn objectFqn);

    /**
     * Unlike readObjectColumns, the implementation reads these without view data types.
     */
    Map<DbObjectFqn, List<TeradataColumn>> readColumnsForObjectsWithColumns(List<DbObjectFqn> objectFqns);

    TeradataTableConstraintsAndIndexes readConstraintsAndIndexes(DbObjectFqn tableFqn);

    Map<DbObjectFqn, List<TeradataForeignKey>> readForeignKeysForTables(List<DbObjectFqn> tableFqns);

    Map<EntityCategory, Integer> readObjectCountForDatabase(DbObjectFqn databaseFqn);
}

/*
 * Produces the SQL text for each step of an Iceberg data insert: the existence check, drop,
 * create, rename, insert-select, and the generator for row inserts. The class holds no fields, so
 * every call builds its own helper and calls are independent. Statements name tables by the full
 * path that IcebergDbObjectInSchema derives from the FQN, except the new name in a rename.
 */
package com.quabevel.pro.platform.iceberg.core.dataimport.datainsert.sqlgenerator;

import com.quabevel.pro.platform.api.dataimport.datainsert.sqlgenerator.DataInsertSqlGenerator;
import com.quabevel.pro.platform.api.infrastructure.reader.MetadataReader;
import com.quabevel.pro.platform.api.model.Column;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.api.sql.sqlgenerator.InsertIntoSelectFromSqlGeneratorUtil;
import com.quabevel.pro.platform.commonapi.dataimport.datainsert.sqlgenerator.InsertWithRowsScriptGenerator;
import com.quabevel.pro.platform.commonapi.dataimport.datainsert.sqlgenerator.option.AdvancedQueryGeneratorOptions;
import com.quabevel.pro.platform.commonapi.dataimport.datainsert.sqlgenerator.option.DateTimeOptions;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoterContainer;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.AppendSemicolon;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.builder.DropTableSqlBuilder;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.rename.DefaultRenameSqlGenerator;
import com.quabevel.pro.platform.iceberg.core.identifier.IcebergUserInputSqlQuoter;
import com.quabevel.pro.platform.iceberg.core.model.IcebergDbObjectInSchema;
import com.quabevel.pro.platform.iceberg.core.sql.sqlgenerator.create.IcebergTableDdlGenerator;
import com.quabevel.pro.platform.iceberg.core.sql.sqlgenerator.exists.IcebergTableExistsGenerator;

import java.util.List;

import javax.annotation.Nullable;

public class IcebergDataInsertSqlGenerator implements DataInsertSqlGenerator {

    @Override
    public String generateTableExists(DbObjectFqn tableFqn, SqlQuoter platformSqlQuoter) {
        // The existence query receives both the Iceberg user-input quoter and the platform quoter,
        // bundled together in one container.
        return new IcebergTableExistsGenerator(tableFqn,
                new SqlQuoterContainer(IcebergUserInputSqlQuoter.ICEBERG_INPUT_SQL_QUOTER, platformSqlQuoter))
                .generateTableExists();
    }

    @Override
    public String generateDropTable(DbObjectFqn tableFqn) {
        // The drop statement names the table by its full path.
        return DropTableSqlBuilder.generate(IcebergDbObjectInSchema.getDbObjectFullPath(tableFqn));
    }

    @Override
    public String generateTableDdl(DbObjectFqn tableFqn, MetadataReader tableMetadataReader) {
        return new IcebergTableDdlGenerator(tableFqn, tableMetadataReader).generateTableDdl();
    }

    @Override
    public String generateTableDdl(DbObjectFqn tableFqn, MetadataReader tableMetadataReader, boolean isTemporary) {
        // The two-argument overload leaves the temporary choice to the DDL generator's own
        // constructor, while this one passes the flag through explicitly.
        return new IcebergTableDdlGenerator(tableFqn, tableMetadataReader, isTemporary).generateTableDdl();
    }

    @Override
    public String generateRenameWithNewName(DbObjectFqn tableFqn, String newName) {
        // The new name is quoted only when it is not already quoted, so a name the caller has
        // already quoted is not quoted a second time.
        var quotedNewName = IcebergUserInputSqlQuoter.ICEBERG_INPUT_SQL_QUOTER.quoteIdentifierIfNotQuoted(newName);
        DbObjectName schemaName = tableFqn.getParentObjectNameOrThrow();
        // The old name is the full path, but the lambda ignores its argument and builds the new
        // name as the parent name, a dot and the quoted new name; with parent s and new name
        // orders, the result is s, then a dot, then orders in quoted form.
        return DefaultRenameSqlGenerator.generateRename("TABLE",
                IcebergDbObjectInSchema.getDbObjectFullPath(tableFqn),
                e -> schemaName + "." + quotedNewName,
                AppendSemicolon.APPEND_SEMICOLON);
    }

    @Override
    public String generateInsertIntoSelectFrom(DbObjectFqn targetFqn, DbObjectFqn sourceFqn,
                                               List<Column> sourceColumns, @Nullable DateTimeOptions dateTimeOptions) {
        // Target and source are both given by full path, each paired with an empty column list.
        return InsertIntoSelectFromSqlGeneratorUtil.generateInsertIntoSelectFrom(
                IcebergDbObjectInSchema.getDbObjectFullPath(targetFqn), List.of(),
                IcebergDbObjectInSchema.getDbObjectFullPath(sourceFqn), List.of());
    }

    @Override
    public InsertWithRowsScriptGenerator getInsertIntoTableGenerator(DbObjectFqn tableFqn,
                                                                     List<Column> columns,
                                                                     AdvancedQueryGeneratorOptions queryOptions) {
        // A new row-insert generator is created on every call for the given table, columns and
        // options.
        return new IcebergInsertWithRowsScriptGenerator(tableFqn, columns, queryOptions);
    }
}

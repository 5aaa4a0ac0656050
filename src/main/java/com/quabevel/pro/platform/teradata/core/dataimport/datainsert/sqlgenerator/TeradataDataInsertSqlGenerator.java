/*
 * Builds every SQL statement the Teradata data-insert flow needs: the existence query, DROP,
 * CREATE, RENAME and INSERT ... SELECT between tables, and the row-insert script generator. Table
 * references go through database-qualified SQL paths, so each statement names the table together
 * with its database. The only state is the session charset given at construction, and only the
 * row-insert generator uses it.
 */
package com.quabevel.pro.platform.teradata.core.dataimport.datainsert.sqlgenerator;

import com.quabevel.pro.platform.api.dataimport.datainsert.sqlgenerator.DataInsertSqlGenerator;
import com.quabevel.pro.platform.api.infrastructure.reader.MetadataReader;
import com.quabevel.pro.platform.api.model.Column;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.api.sql.sqlgenerator.InsertIntoSelectFromSqlGeneratorUtil;
import com.quabevel.pro.platform.commonapi.dataimport.datainsert.sqlgenerator.InsertWithRowsScriptGenerator;
import com.quabevel.pro.platform.commonapi.dataimport.datainsert.sqlgenerator.option.AdvancedQueryGeneratorOptions;
import com.quabevel.pro.platform.commonapi.dataimport.datainsert.sqlgenerator.option.DateTimeOptions;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoterContainer;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.drop.DefaultDropSqlGenerator;
import com.quabevel.pro.platform.teradata.core.connection.info.TeradataSessionCharset;
import com.quabevel.pro.platform.teradata.core.identifier.TeradataUserInputSqlQuoter;
import com.quabevel.pro.platform.teradata.core.sql.TeradataSqlPathAndOverridesGenerator;
import com.quabevel.pro.platform.teradata.core.sql.sqlgenerator.dataimport.datainsert.TeradataInsertWithRowsScriptGenerator;
import com.quabevel.pro.platform.teradata.core.sql.sqlgenerator.dataimport.datainsert.TeradataObjectWithColumnsExistsGenerator;
import com.quabevel.pro.platform.teradata.core.sql.sqlgenerator.dataimport.datainsert.TeradataTableDdlGenerator;
import com.quabevel.pro.platform.teradata.core.sql.sqlgenerator.rename.TeradataRenameSqlGenerator;

import java.util.List;

import javax.annotation.Nullable;

public class TeradataDataInsertSqlGenerator implements DataInsertSqlGenerator {

    /**
     * Passed to every row-insert generator this instance creates.
     */
    private final TeradataSessionCharset sessionCharset;

    public TeradataDataInsertSqlGenerator(TeradataSessionCharset sessionCharset) {
        this.sessionCharset = sessionCharset;
    }

    @Override
    public String generateTableExists(DbObjectFqn tableFqn, SqlQuoter platformSqlQuoter) {
        // Names that came from user input are quoted with the Teradata input quoter, while the
        // connection's own quoter is supplied alongside it.
        return new TeradataObjectWithColumnsExistsGenerator(
            tableFqn,
            new SqlQuoterContainer(TeradataUserInputSqlQuoter.TERADATA_INPUT_SQL_QUOTER, platformSqlQuoter)
        ).generateExists();
    }

    @Override
    public String generateDropTable(DbObjectFqn tableFqn) {
        // Drops by database-qualified path, so the statement never relies on the session's default
        // database.
        return DefaultDropSqlGenerator.generateDrop("TABLE",
            TeradataSqlPathAndOverridesGenerator.getTeradataDbObjectInDatabaseQualifiedSqlPath(tableFqn));
    }

    @Override
    public String generateTableDdl(DbObjectFqn tableFqn, MetadataReader tableMetadataReader) {
        // This overload leaves the temporary flag to the DDL generator's own constructor.
        return new TeradataTableDdlGenerator(tableFqn, tableMetadataReader).generateTableDdl();
    }

    @Override
    public String generateTableDdl(DbObjectFqn tableFqn, MetadataReader tableMetadataReader, boolean isTemporary) {
        // The flag lets the DDL generator emit the temporary form of the CREATE statement.
        return new TeradataTableDdlGenerator(tableFqn, tableMetadataReader, isTemporary).generateTableDdl();
    }

    @Override
    public String generateRenameWithNewName(DbObjectFqn tableFqn, String newName) {
        // The new name is quoted only if it is not already quoted, so a pre-quoted name is not
        // quoted twice.
        return TeradataRenameSqlGenerator.generateRename(
            "TABLE",
            TeradataSqlPathAndOverridesGenerator.getTeradataDbObjectInDatabaseQualifiedSqlPath(tableFqn),
            TeradataUserInputSqlQuoter.TERADATA_INPUT_SQL_QUOTER.quoteIdentifierIfNotQuoted(newName)
        );
    }

    @Override
    public String generateInsertIntoSelectFrom(DbObjectFqn targetFqn,
                                               DbObjectFqn sourceFqn,
                                               List<Column> sourceColumns,
                                               @Nullable DateTimeOptions dateTimeOptions) {
        // Both tables are addressed by database-qualified paths, and empty column lists are passed
        // for target and source.
        return InsertIntoSelectFromSqlGeneratorUtil.generateInsertIntoSelectFrom(
            TeradataSqlPathAndOverridesGenerator.getTeradataDbObjectInDatabaseQualifiedSqlPath(targetFqn),
            List.of(),
            TeradataSqlPathAndOverridesGenerator.getTeradataDbObjectInDatabaseQualifiedSqlPath(sourceFqn),
            List.of()
        );
    }

    @Override
    public InsertWithRowsScriptGenerator getInsertIntoTableGenerator(DbObjectFqn tableFqn,
                                                                     List<Column> columns,
                                                                     AdvancedQueryGeneratorOptions queryOptions) {
        // Each call builds a fresh generator for the given columns and options, carrying the
        // session charset.
        return new TeradataInsertWithRowsScriptGenerator(tableFqn, columns, queryOptions, sessionCharset);
    }
}

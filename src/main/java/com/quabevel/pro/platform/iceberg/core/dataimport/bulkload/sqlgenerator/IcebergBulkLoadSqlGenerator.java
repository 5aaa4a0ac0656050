/*
 * Produces each SQL statement the bulk load asks for against an Iceberg table: existence check,
 * drop, create DDL, COPY, rename with a suffix and commit. Most methods delegate to a dedicated
 * generator or builder. Drop, rename and COPY all address the table through the full path from
 * IcebergDbObjectInSchema.
 */
package com.quabevel.pro.platform.iceberg.core.dataimport.bulkload.sqlgenerator;

import com.quabevel.pro.externalfs.core.ExternalFSProperties;
import com.quabevel.pro.platform.api.dataimport.bulkload.sqlgenerator.BulkLoadSqlGenerator;
import com.quabevel.pro.platform.api.infrastructure.reader.MetadataReader;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.commonapi.dataimport.bulkload.copy.TemporaryFile;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoterContainer;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.builder.DropTableSqlBuilder;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.rename.DefaultRenameSqlGenerator;
import com.quabevel.pro.platform.iceberg.core.identifier.IcebergUserInputSqlQuoter;
import com.quabevel.pro.platform.iceberg.core.model.IcebergDbObjectInSchema;
import com.quabevel.pro.platform.iceberg.core.sql.sqlgenerator.create.IcebergTableDdlGenerator;
import com.quabevel.pro.platform.iceberg.core.sql.sqlgenerator.exists.IcebergTableExistsGenerator;

public class IcebergBulkLoadSqlGenerator implements BulkLoadSqlGenerator {

    @Override
    public String generateTableExists(final DbObjectFqn tableFqn, final SqlQuoter platformSqlQuoter) {
        // Pairs the Iceberg user-input quoter with the platform quoter the caller passes, so the
        // existence query can use both.
        return new IcebergTableExistsGenerator(tableFqn,
                new SqlQuoterContainer(IcebergUserInputSqlQuoter.ICEBERG_INPUT_SQL_QUOTER, platformSqlQuoter))
                .generateTableExists();
    }

    @Override
    public String generateDropTable(final DbObjectFqn tableFqn) {
        return DropTableSqlBuilder.generate(IcebergDbObjectInSchema.getDbObjectFullPath(tableFqn));
    }

    @Override
    public String generateTableDdl(final DbObjectFqn tableFqn, final MetadataReader tableMetadataReader) {
        return new IcebergTableDdlGenerator(tableFqn, tableMetadataReader)
                .generateTableDdl();
    }

    @Override
    public String generateCopy(final DbObjectFqn tableFqn,
                               final ExternalFSProperties fileSystemProperties,
                               final TemporaryFile temporaryFile) {
        // Creates a new copy generator per call, bound to this table fqn.
        return new IcebergCopyTableSqlGenerator(tableFqn).generateCopy(fileSystemProperties, temporaryFile);
    }

    @Override
    public String generateRenameWithSuffixSql(final DbObjectFqn tableFqn, final String suffix) {
        // Renames from the table's full path to the fqn's bare name with the suffix added.
        return DefaultRenameSqlGenerator.generateRenameTableFqnToTableNameSqlWithSuffix(
                IcebergDbObjectInSchema.getDbObjectFullPath(tableFqn), tableFqn.getNameOrThrow(), suffix);
    }

    @Override
    public String generateCommitTransaction() {
        // Returned as a fixed literal that needs no table or parameters.
        return "COMMIT";
    }
}

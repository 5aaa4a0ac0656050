/*
 * Produces each SQL statement the bulk-load flow needs for Redshift: table existence check, drop,
 * create DDL, COPY from external storage, and rename with a suffix. Most statements reuse shared
 * or Postgres builders, addressed by the Redshift schema-qualified path. The class keeps no state,
 * so one instance can serve any number of calls.
 */
package com.quabevel.pro.platform.redshift.core.dataimport.bulkload.sqlgenerator;

import com.quabevel.pro.externalfs.core.ExternalFSProperties;
import com.quabevel.pro.platform.api.dataimport.bulkload.sqlgenerator.BulkLoadSqlGenerator;
import com.quabevel.pro.platform.api.infrastructure.reader.MetadataReader;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.commonapi.dataimport.bulkload.copy.TemporaryFile;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoterContainer;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.builder.DropTableSqlBuilder;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.rename.DefaultRenameSqlGenerator;
import com.quabevel.pro.platform.postgres.base.core.sql.sqlgenerator.PostgresPlatformTableExistsGenerator;
import com.quabevel.pro.platform.redshift.core.identifier.RedshiftUserInputSqlQuoter;
import com.quabevel.pro.platform.redshift.core.model.objectwithcolumns.regular.RedshiftTable;
import com.quabevel.pro.platform.redshift.core.sql.RedshiftSqlPathAndOverridesGenerator;
import com.quabevel.pro.platform.redshift.core.sql.sqlgenerator.create.RedshiftTableDdlGenerator;

public class RedshiftBulkLoadSqlGenerator implements BulkLoadSqlGenerator {

    @Override
    public String generateTableExists(
            final DbObjectFqn tableFqn, final SqlQuoter platformSqlQuoter) {
        // Reuses the Postgres existence query; the container pairs the Redshift user-input quoter
        // with the platform quoter passed in.
        return new PostgresPlatformTableExistsGenerator(
                tableFqn, new SqlQuoterContainer(RedshiftUserInputSqlQuoter.REDSHIFT_INPUT_SQL_QUOTER, platformSqlQuoter))
                .generateTableExists();
    }

    @Override
    public String generateDropTable(final DbObjectFqn tableFqn) {
        // The table is addressed by its schema-qualified Redshift path.
        return DropTableSqlBuilder.generate(RedshiftSqlPathAndOverridesGenerator.getRedshiftObjectInSchemaSqlPath(tableFqn));
    }

    @Override
    public String generateTableDdl(final DbObjectFqn tableFqn, final MetadataReader tableMetadataReader) {
        // The reader must hold a RedshiftTable under tableFqn, as fillMetadataReaderWithTable
        // provides; otherwise readByFqnOrThrow or the cast fails.
        return new RedshiftTableDdlGenerator((RedshiftTable) tableMetadataReader.readByFqnOrThrow(tableFqn),
                tableMetadataReader)
                .generate();
    }

    @Override
    public String generateCopy(
            final DbObjectFqn tableFqn, final ExternalFSProperties fileSystemProperties, final TemporaryFile temporaryFile) {
        // A fresh generator is built per call, bound to this table.
        return new RedshiftCopyTableSqlGenerator(tableFqn).generateCopy(fileSystemProperties, temporaryFile);
    }

    @Override
    public String generateRenameWithSuffixSql(DbObjectFqn tableFqn, String suffix) {
        // getNameOrThrow requires tableFqn to carry a table name; the suffix is combined with that
        // name by the shared generator.
        return DefaultRenameSqlGenerator.generateRenameTableFqnToTableNameSqlWithSuffix(
                RedshiftSqlPathAndOverridesGenerator.getRedshiftObjectInSchemaSqlPath(tableFqn),
                tableFqn.getNameOrThrow(),
                suffix);
    }
}

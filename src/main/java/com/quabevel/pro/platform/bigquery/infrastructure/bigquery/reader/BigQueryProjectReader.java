/*
 * Lists BigQuery projects, which the JDBC metadata exposes as databases, or finds one project by
 * name. Each call builds a new JdbcBaseMetadataReader from the provider's metadata and cached SQL
 * quoter. An SQLException from the metadata read is rethrown as QuabevelRuntimeException with its
 * message and cause.
 */
package com.quabevel.pro.platform.bigquery.infrastructure.bigquery.reader;

import com.quabevel.amp.platformplugin.model.info.jdbc.reader.JdbcBaseMetadataReader;
import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.bigquery.core.model.BigQueryProject;
import com.quabevel.pro.platform.commonapi.query.execution.DataProvider;

import lombok.extern.slf4j.Slf4j;

import java.sql.SQLException;
import java.util.List;
import java.util.Optional;

@Slf4j
public final class BigQueryProjectReader {

    private BigQueryProjectReader() {
    }

    /**
     * Maps every database entry to a project that carries its name and description; if there are
     * no databases, the result is an empty list.
     */
    public static List<BigQueryProject> readProjects(DataProvider provider) {
        try {
            var reader = new JdbcBaseMetadataReader(provider.getMetadata(), provider.getOrCreateAndCacheSqlQuoter());

            return reader.readDatabases().stream()
                .map(info -> new BigQueryProject(BigQueryProject.fqn(info.getDbObjectName()), info.getDescription()))
                .toList();
        } catch (SQLException e) {
            throw new QuabevelRuntimeException(e.getMessage(), e);
        }
    }

    public static Optional<BigQueryProject> readProject(DbObjectFqn projectFqn,
                                                        DataProvider provider) {
        try {
            var reader = new JdbcBaseMetadataReader(provider.getMetadata(), provider.getOrCreateAndCacheSqlQuoter());

            var projectName = projectFqn.getObjectNameOrThrow();
            // The full database list is read and filtered by exact name equality; the first match
            // wins, and no match yields an empty Optional.
            return reader.readDatabases().stream()
                .filter(info -> projectName.equals(info.getDbObjectName()))
                .map(info -> new BigQueryProject(BigQueryProject.fqn(info.getDbObjectName()), info.getDescription()))
                .findFirst();
        } catch (SQLException e) {
            throw new QuabevelRuntimeException(e.getMessage(), e);
        }
    }
}

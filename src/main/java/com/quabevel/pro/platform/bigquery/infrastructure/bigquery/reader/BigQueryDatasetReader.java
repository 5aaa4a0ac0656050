/*
 * Lists the datasets (JDBC schemas) under a BigQuery project, or looks up one dataset, by reading
 * database metadata through the given DataProvider. Both static methods build a new
 * JdbcBaseMetadataReader from the provider's metadata and cached SQL quoter, map schema info to
 * BigQueryDataset and rethrow SQLException unchecked. Only the single-dataset lookup also asks
 * GoogleCloudMetadataProvider for dataset properties.
 */
package com.quabevel.pro.platform.bigquery.infrastructure.bigquery.reader;

import com.quabevel.amp.platformplugin.model.info.jdbc.reader.JdbcBaseMetadataReader;
import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.api.model.value.ValueOrError;
import com.quabevel.pro.platform.bigquery.core.model.BigQueryDataset;
import com.quabevel.pro.platform.bigquery.core.query.execution.BigQueryDataProvider;
import com.quabevel.pro.platform.bigquery.infrastructure.bigquery.reader.googlecloud.GoogleCloudMetadataProvider;
import com.quabevel.pro.platform.commonapi.query.execution.DataProvider;

import lombok.extern.slf4j.Slf4j;

import java.sql.SQLException;
import java.util.List;
import java.util.Optional;

import static com.quabevel.pro.platform.bigquery.core.BigQueryEntityCategories.PROJECTS;

@Slf4j
public final class BigQueryDatasetReader {

    private BigQueryDatasetReader() {
    }

    /**
     * Reads every schema of the project named by projectFqn's own name and returns one dataset per
     * schema, in the reader's order, with its description and null properties; a project with no
     * schemas yields an empty list.
     */
    public static List<BigQueryDataset> readDatasetsForProject(DbObjectFqn projectFqn,
                                                               DataProvider provider) {
        // Every SQLException is rethrown unchecked as QuabevelRuntimeException, keeping the cause
        // and its message.
        try {
            var reader = new JdbcBaseMetadataReader(provider.getMetadata(), provider.getOrCreateAndCacheSqlQuoter());

            return reader.readSchemas(projectFqn.getObjectNameOrThrow()).stream()
                .map(info -> new BigQueryDataset(
                    BigQueryDataset.fqn(projectFqn.getObjectNameOrThrow(), info.getDbObjectName()),
                    info.getDescription(), null))
                .toList();
        } catch (SQLException e) {
            throw new QuabevelRuntimeException(e.getMessage(), e);
        }
    }

    public static Optional<BigQueryDataset> readDataset(DbObjectFqn datasetFqn,
                                                        DataProvider provider,
                                                        GoogleCloudMetadataProvider cloudMetadataProvider) {
        try {
            var reader = new JdbcBaseMetadataReader(provider.getMetadata(), provider.getOrCreateAndCacheSqlQuoter());

            var datasetName = datasetFqn.getObjectNameOrThrow();
            // Schemas are read for the project segment of datasetFqn, then filtered by exact
            // equality with the dataset's own name; with no match the result is an empty Optional.
            return reader.readSchemas(datasetFqn.getObjectNameOrThrow(PROJECTS)).stream()
                .filter(info -> datasetName.equals(info.getDbObjectName()))
                .map(info -> {
                    // Because the stream is lazy and ends in findFirst, the cloud property lookup
                    // runs at most once, and only for the matching schema; its outcome is held in
                    // a ValueOrError rather than passed on bare.
                    var datasetProperties = ValueOrError.of(() ->
                        cloudMetadataProvider.getDatasetProperties(((BigQueryDataProvider) provider).getConnectionInfo(), datasetFqn).orElse(null));
                    return new BigQueryDataset(
                        BigQueryDataset.fqn(datasetFqn.getObjectNameOrThrow(PROJECTS), info.getDbObjectName()),
                        info.getDescription(), datasetProperties);
                })
                .findFirst();
        } catch (SQLException e) {
            throw new QuabevelRuntimeException(e.getMessage(), e);
        }
    }
}

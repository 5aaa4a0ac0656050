/*
 * Reads dataset and model metadata straight from the BigQuery API client instead of JDBC. Each
 * public call builds a new BigQuery client from the connection info, using credentials from
 * GoogleCloudAuthenticationFactory, the connection's project id and a host cut down to scheme and
 * host name. It then turns DbObjectFqn names into a DatasetId or ModelId. A missing dataset, model
 * or listing maps to an empty Optional, zero or an empty list rather than to null.
 */
package com.quabevel.pro.platform.bigquery.infrastructure.bigquery.reader.googlecloud;

import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.bigquery.core.connection.info.BigQueryJdbcConnectionInfo;
import com.quabevel.pro.platform.bigquery.core.model.BigQueryDatasetProperties;
import com.quabevel.pro.platform.bigquery.core.model.BigQueryLabel;
import com.quabevel.pro.platform.bigquery.infrastructure.bigquery.reader.util.BigQueryFqnList;
import com.google.cloud.bigquery.BigQuery;
import com.google.cloud.bigquery.BigQueryOptions;
import com.google.cloud.bigquery.DatasetId;
import com.google.cloud.bigquery.Model;
import com.google.cloud.bigquery.ModelId;

import java.net.URI;
import java.net.URISyntaxException;
import java.time.Duration;
import java.time.Instant;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import static com.quabevel.pro.common.utils.CommonStringUtils.compareCaseInsensitiveThenSensitive;
import static com.quabevel.pro.platform.bigquery.core.BigQueryEntityCategories.DATASETS;
import static com.quabevel.pro.platform.bigquery.core.BigQueryEntityCategories.PROJECTS;
import static java.util.Optional.ofNullable;

public class GoogleCloudMetadataProvider {

    /**
     * Page size for model listings; streamAll still walks every page, so this only sets how many
     * models each request fetches.
     */
    private static final Long MODEL_LIST_PAGE_SIZE = 100L;

    public Optional<BigQueryDatasetProperties> getDatasetProperties(BigQueryJdbcConnectionInfo connectionInfo,
                                                                    DbObjectFqn datasetFqn) {
        // Millisecond lifetimes become Durations and millisecond timestamps become ZonedDateTimes,
        // each staying null when BigQuery gives null. Labels are sorted by key with
        // compareCaseInsensitiveThenSensitive, so case is ignored first and used only to break
        // ties.
        return ofNullable(getBigQuery(connectionInfo).getDataset(getDatasetId(datasetFqn)))
            .map(ds -> new BigQueryDatasetProperties(
                ds.getLocation(),
                ds.getFriendlyName(),
                getDuration(ds.getDefaultTableLifetime()),
                getDuration(ds.getDefaultPartitionExpirationMs()),
                getZonedDateTime(ds.getCreationTime()),
                getZonedDateTime(ds.getLastModified()),
                ds.getLabels().entrySet().stream()
                    .map(entry -> new BigQueryLabel(entry.getKey(), entry.getValue()))
                    .sorted((l1, l2) -> compareCaseInsensitiveThenSensitive(l1.key(), l2.key()))
                    .toList()));
    }

    public Integer getModelCount(BigQueryJdbcConnectionInfo connectionInfo, DbObjectFqn datasetFqn) {
        // Counts models across all pages; Math.toIntExact throws ArithmeticException if the count
        // exceeds the int range.
        return ofNullable(getBigQuery(connectionInfo).listModels(getDatasetId(datasetFqn), BigQuery.ModelListOption.pageSize(MODEL_LIST_PAGE_SIZE)))
            .map(models -> Math.toIntExact(models.streamAll().count()))
            .orElse(0);
    }

    public List<Model> getModels(BigQueryJdbcConnectionInfo connectionInfo, BigQueryFqnList fqnList) {
        var names = fqnList.getFqns().stream()
            .map(fqn -> fqn.getUnquotedNameOrThrow())
            .collect(Collectors.toSet());
        // An empty name set means no filter, so every model of the dataset is returned; otherwise
        // models are matched by unquoted name, and the match is case sensitive.
        return ofNullable(getBigQuery(connectionInfo).listModels(getDatasetId(fqnList.getDatasetFqn()),
            BigQuery.ModelListOption.pageSize(MODEL_LIST_PAGE_SIZE)))
            .map(models -> models.streamAll()
                .filter(m -> names.isEmpty() || names.contains(m.getModelId().getModel()))
                .toList())
            .orElseGet(List::of);
    }

    public Optional<Model> getModel(BigQueryJdbcConnectionInfo connectionInfo, DbObjectFqn modelFqn) {
        return ofNullable(getBigQuery(connectionInfo).getModel(getModelId(modelFqn)));
    }

    public static ZonedDateTime getZonedDateTime(Long value) {
        // Epoch milliseconds are placed in the JVM's default time zone, so the same value prints
        // differently on hosts with different zones.
        return value == null ? null : ZonedDateTime.ofInstant(Instant.ofEpochMilli(value), ZoneId.systemDefault());
    }

    private static Duration getDuration(Long value) {
        return value == null ? null : Duration.ofMillis(value);
    }

    private BigQuery getBigQuery(BigQueryJdbcConnectionInfo connectionInfo) {
        try {
            var uri = new URI(connectionInfo.getHost());
            // Only the scheme and host name are kept, so any port, path or query in the configured
            // host is dropped before it reaches the client builder.
            String host = uri.getScheme() + "://" + uri.getHost();
            return BigQueryOptions.newBuilder()
                .setCredentials(GoogleCloudAuthenticationFactory.mapAuthentication(connectionInfo.getAuthentication()))
                .setProjectId(connectionInfo.getProjectId())
                .setHost(host)
                .build()
                .getService();
        } catch (URISyntaxException e) {
            throw new QuabevelRuntimeException(e.getMessage(), e);
        }
    }

    private static DatasetId getDatasetId(DbObjectFqn datasetFqn) {
        return DatasetId.of(datasetFqn.getObjectNameOrThrow(PROJECTS).getUnquotedName(),
            datasetFqn.getObjectNameOrThrow().getUnquotedName());
    }

    private static ModelId getModelId(DbObjectFqn datasetFqn) {
        // Despite the parameter name, this takes a model fqn: the project comes from the PROJECTS
        // segment, the dataset from DATASETS and the model from the fqn's own name.
        return ModelId.of(datasetFqn.getObjectNameOrThrow(PROJECTS).getUnquotedName(),
            datasetFqn.getObjectNameOrThrow(DATASETS).getUnquotedName(),
            datasetFqn.getObjectNameOrThrow().getUnquotedName());
    }
}

/*
 * Holds the settings for reaching and shaping a search index, bound from configuration data by
 * Jackson. The snake_case names on fields and setters map configuration keys to properties, and
 * keys that are not given keep the defaults from the public constants. Endpoints must be a
 * non-empty list when Jakarta Bean Validation runs, and no other field is checked here. Fields are
 * boxed, so a key given as null overwrites its default with null. Replicas and max connections
 * have no default and stay null when absent.
 */
package com.quabevel.pro.search.api.config;

import com.fasterxml.jackson.annotation.JsonProperty;

import jakarta.validation.constraints.NotEmpty;

import java.net.URL;
import java.time.Duration;
import java.util.List;

public class IndexConfig {
    /**
     * The default is in milliseconds: one minute gives 60000.
     */
    public final static long DEFAULT_HEALTHCHECK_TIMEOUT = Duration.ofMinutes(1).toMillis();
    public final static int DEFAULT_NUMBER_OF_SHARDS = 1;
    /**
     * Kept as a string such as "5s" rather than a parsed Duration, and nothing here checks its
     * format.
     */
    public final static String DEFAULT_BACKGROUND_REFRESH_INTERVAL = "5s";
    /**
     * Both socket defaults are in milliseconds: 1000 ms to connect and 30000 ms (30 s) on the
     * socket.
     */
    public final static int DEFAULT_CONNECT_TIMEOUT_MILLIS = 1000;
    public final static int DEFAULT_SOCKET_TIMEOUT_MILLIS = 30000;
    /**
     * Defaults for batch sizes and the write queue length; the queue default of 64 has room for
     * two write batches of 32.
     */
    public final static int DEFAULT_READ_BATCH_SIZE = 32;
    public final static int DEFAULT_WRITE_BATCH_SIZE = 32;
    public final static int DEFAULT_WRITE_QUEUE_LENGTH = 64;

    /**
     * Takes effect only when a validator checks the object, and then a null or empty list fails
     * validation.
     */
    @NotEmpty
    private List<URL> endpoints;

    /**
     * Has no default, so it stays null unless configured and readers of the getter must handle
     * null.
     */
    @JsonProperty("number_of_replicas")
    private Integer numberOfReplicas;

    @JsonProperty("number_of_shards")
    private Integer numberOfShards = DEFAULT_NUMBER_OF_SHARDS;

    @JsonProperty("background_refresh_interval")
    private String backgroundRefreshInterval = DEFAULT_BACKGROUND_REFRESH_INTERVAL;

    /**
     * Has no default, so it stays null unless configured, like the replica count.
     */
    @JsonProperty("max_connections")
    private Integer maxConnections;

    @JsonProperty("connect_timeout")
    private Integer connectTimeout = DEFAULT_CONNECT_TIMEOUT_MILLIS;

    @JsonProperty("socket_timeout")
    private Integer socketTimeout = DEFAULT_SOCKET_TIMEOUT_MILLIS;

    /**
     * Uses Long rather than Integer to match the millisecond value built from a Duration.
     */
    @JsonProperty("healthcheck_timeout")
    private Long healthcheckTimeout = DEFAULT_HEALTHCHECK_TIMEOUT;

    @JsonProperty("read_batch_size")
    private Integer readBatchSize = DEFAULT_READ_BATCH_SIZE;

    @JsonProperty("write_batch_size")
    private Integer writeBatchSize = DEFAULT_WRITE_BATCH_SIZE;

    @JsonProperty("write_queue_length")
    private Integer writeQueueLength = DEFAULT_WRITE_QUEUE_LENGTH;

    public IndexConfig() { }

    public List<URL> getEndpoints() {
        return endpoints;
    }

    public Integer getNumberOfReplicas() {
        return numberOfReplicas;
    }

    public Integer getNumberOfShards() {
        return numberOfShards;
    }

    public String getBackgroundRefreshInterval() {
        return backgroundRefreshInterval;
    }

    public Integer getMaxConnections() {
        return maxConnections;
    }

    public Integer getConnectTimeout() {
        return connectTimeout;
    }

    public Integer getSocketTimeout() {
        return socketTimeout;
    }

    public Long getHealthcheckTimeout() {
        return healthcheckTimeout;
    }

    public Integer getReadBatchSize() {
        return readBatchSize;
    }

    public Integer getWriteBatchSize() {
        return writeBatchSize;
    }

    public Integer getWriteQueueLength() {
        return writeQueueLength;
    }

    public void setEndpoints(final List<URL> endpoints) {
        this.endpoints = endpoints;
    }

    @JsonProperty("number_of_replicas")
    public void setNumberOfReplicas(final Integer numberOfReplicas) {
        this.numberOfReplicas = numberOfReplicas;
    }

    @JsonProperty("number_of_shards")
    public void setNumberOfShards(final Integer numberOfShards) {
        this.numberOfShards = numberOfShards;
    }

    @JsonProperty("background_refresh_interval")
    public void setBackgroundRefreshInterval(final String backgroundRefreshInterval) {
        this.backgroundRefreshInterval = backgroundRefreshInterval;
    }

    @JsonProperty("max_connections")
    public void setMaxConnections(final Integer maxConnections) {
        this.maxConnections = maxConnections;
    }

    @JsonProperty("connect_timeout")
    public void setConnectTimeout(final Integer connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    @JsonProperty("socket_timeout")
    public void setSocketTimeout(final Integer socketTimeout) {
        this.socketTimeout = socketTimeout;
    }

    @JsonProperty("healthcheck_timeout")
    public void setHealthcheckTimeout(final Long healthcheckTimeout) {
        this.healthcheckTimeout = healthcheckTimeout;
    }

    @JsonProperty("read_batch_size")
    public void setReadBatchSize(final Integer readBatchSize) {
        this.readBatchSize = readBatchSize;
    }

    @JsonProperty("write_batch_size")
    public void setWriteBatchSize(final Integer writeBatchSize) {
        this.writeBatchSize = writeBatchSize;
    }

    @JsonProperty("write_queue_length")
    public void setWriteQueueLength(final Integer writeQueueLength) {
        this.writeQueueLength = writeQueueLength;
    }
}

/*
 * Declares the database operations the agent tools rely on: listing connections, resolving a name
 * to a connection id, running queries with an abort check, and reading schema metadata.
 */
package com.quabevel.core.assistantai.core.agent;

import com.quabevel.core.assistantai.core.context.model.MetadataNode;

import java.util.List;
import java.util.Optional;
import java.util.function.BooleanSupplier;

import javax.annotation.Nullable;

/**
 * Bridge interface for database operations needed by agent tools.
 */
public interface AgentDatabaseService {

    record ConnectionEntry(String id, String name, String platform) {}

    /**
     * ExecuteSqlTool treats null columns as a result without a result set and then prints only
     * rowsAffected.
     */
    record QueryResult(
            @Nullable List<String> columns,
            @Nullable List<List<String>> rows,
            int rowsAffected,
            int totalRows,
            boolean truncated) {}

    List<ConnectionEntry> listConnections();

    Optional<String> findConnectionIdByName(String name);

    List<QueryResult> executeQueries(String connectionId, List<String> queries, BooleanSupplier isAborted);

    MetadataNode getDatabaseSchema(String connectionId);
}

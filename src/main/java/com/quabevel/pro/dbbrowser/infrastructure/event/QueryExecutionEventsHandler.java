/*
 * Converts each query executed event into up to three tracking events for the event's user. A base
 * map holding the execution id, platform name and any product properties is built first. A
 * parameters event and a script statistics event each copy that base before adding their own keys.
 * Only after both are sent are status, script scheme and authentication method added to the base
 * for the main event, whose type comes from the incoming event. Every send is logged at info level
 * with its properties sorted by key.
 */
package com.quabevel.pro.dbbrowser.infrastructure.event;

import com.quabevel.pro.common.connectedproduct.ConnectedProduct;
import com.quabevel.pro.dbbrowser.api.events.QueryExecutedEvent;
import com.quabevel.pro.event.api.Subscriber;
import com.quabevel.pro.event.api.SubscriptionType;
import com.quabevel.pro.tracking.api.TrackingService;
import com.quabevel.script.api.monitoring.QuabevelScriptExecutionStatistic;

import jakarta.inject.Inject;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import javax.annotation.Nullable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class QueryExecutionEventsHandler {

    private static final Logger log = LoggerFactory.getLogger(QueryExecutionEventsHandler.class);

    /**
     * Event type sent only when the query used at least one parameter.
     */
    private static final String PARAMETERS_SET_EVENT = "PARAMETERS_SET_EVENT";
    /**
     * Event type sent only when the event carries script statistics.
     */
    private static final String CYNERIX_SCRIPT_EXECUTION_EVENT = "CYNERIX_SCRIPT_EXECUTION_EVENT";
    private static final String PROPERTY_PLATFORM_NAME = "platform_name";
    private static final String PROPERTY_EXECUTION_STATUS = "execution_status";
    private static final String PROPERTY_SCRIPT_SCHEME = "script_scheme";
    private static final String PROPERTY_AUTHENTICATION_METHOD = "authentication_method";
    /**
     * Values written to execution_status, which appears only on the main event.
     */
    private static final String STATUS_SUCCESS = "Success";
    private static final String STATUS_FAILED = "Failed";

    private final TrackingService trackingService;

    @Inject
    public QueryExecutionEventsHandler(TrackingService trackingService) {
        this.trackingService = trackingService;
    }

    @Subscriber(type = SubscriptionType.UNICAST, name = "QueryExecutionEventsHandler#onQueryExecuted")
    private void onQueryExecuted(QueryExecutedEvent event) {
        // getPayload returns a fresh mutable HashMap, which the puts below depend on.
        Map<String, Object> baseProps = getPayload(event.getExecutionId(), event.getPlatformName(), event.getProduct());
        // The side events are sent first, each from a copy of the base, so they never carry
        // execution_status, script_scheme or authentication_method. Moving those puts above these
        // two calls would change the side-event payloads.
        sendParametersSet(event, baseProps);
        sendCynerixScriptStats(event, baseProps);
        baseProps.put(PROPERTY_EXECUTION_STATUS, event.isSuccess() ? STATUS_SUCCESS : STATUS_FAILED);
        baseProps.put(PROPERTY_SCRIPT_SCHEME, event.getScriptScheme());
        baseProps.put(PROPERTY_AUTHENTICATION_METHOD, event.getAuthenticationMethod());
        // The main event's type is taken from the incoming event, unlike the two fixed side-event
        // types.
        sendEvent(event.getEventType(), event.getUserId(), baseProps);
    }

    private void sendParametersSet(QueryExecutedEvent event, Map<String, Object> baseProps) {
        // Zero or a negative count sends nothing. A count of 3 sends the base keys plus
        // parameter_used_in_query_count=3 and the parsing mode.
        if (event.getParameterCount() > 0) {
            // A copy keeps these two keys out of the base map that the main event reuses.
            HashMap<String, Object> props = new HashMap<>(baseProps);
            props.put("parameter_parsing_as", event.getParameterParsing());
            props.put("parameter_used_in_query_count", event.getParameterCount());
            sendEvent(PARAMETERS_SET_EVENT, event.getUserId(), props);
        }
    }

    private void sendCynerixScriptStats(QueryExecutedEvent event, Map<String, Object> baseProps) {
        // A null statistics object means no script statistics event is sent at all.
        QuabevelScriptExecutionStatistic stats = event.getQuabevelScriptStatistics();
        if (stats != null) {
            // A copy again keeps the many counter keys out of the main event's payload.
            HashMap<String, Object> csProps = new HashMap<>(baseProps);
            csProps.put("cynerix_script_implicit_blocks", stats.getImplicitBlocks());
            csProps.put("cynerix_script_anon_blocks", stats.getAnonBlocks());
            csProps.put("cynerix_script_named_blocks", stats.getNamedBlocks());
            csProps.put("cynerix_script_llm_blocks", stats.getLlmBlocks());
            csProps.put("cynerix_script_macros", stats.getMacros());
            csProps.put("cynerix_script_test_blocks", stats.getTestBlocks());
            csProps.put("cynerix_script_table_publications", stats.getTablePublications());
            csProps.put("cynerix_script_view_publications", stats.getViewPublications());
            csProps.put("cynerix_script_csv_publications", stats.getCsvPublications());
            csProps.put("cynerix_script_parquet_publications", stats.getParquetPublications());
            csProps.put("cynerix_script_publications_incremental_append",
                stats.getPublicationsIncrementalAppend());
            csProps.put("cynerix_script_publications_incremental_merge",
                stats.getPublicationsIncrementalMerge());
            csProps.put("cynerix_script_publications_incremental_merge_conditionally",
                stats.getPublicationsIncrementalMergeConditionally());
            csProps.put("cynerix_script_publications_with_exclude_columns",
                stats.getPublicationsWithExcludeColumns());
            csProps.put("cynerix_script_publications_with_platform_config",
                stats.getPublicationsWithPlatformConfig());
            csProps.put("cynerix_script_csv_publications_with_header",
                stats.getCsvPublicationsWithHeader());
            csProps.put("cynerix_script_csv_publications_compression_gzip",
                stats.getCsvPublicationsCompressionGzip());
            csProps.put("cynerix_script_csv_publications_compression_zip",
                stats.getCsvPublicationsCompressionZip());
            csProps.put("cynerix_script_parquet_publications_compression_gzip",
                stats.getParquetPublicationsCompressionGzip());
            csProps.put("cynerix_script_parquet_publications_compression_snappy",
                stats.getParquetPublicationsCompressionSnappy());
            csProps.put("cynerix_script_publications_with_object_store",
                stats.getPublicationsWithObjectStore());
            csProps.put("cynerix_script_code_block_refs", stats.getCodeBlockRefs());
            csProps.put("cynerix_script_code_block_parameters", stats.getCodeBlockParameters());
            csProps.put("cynerix_script_package_refs", stats.getPackageRefs());
            csProps.put("cynerix_script_std_function_refs", stats.getStdFunctionRefs());
            csProps.put("cynerix_script_std_publication_refs", stats.getStdPublicationRefs());
            csProps.put("cynerix_script_std_test_refs", stats.getStdTestRefs());
            csProps.put("cynerix_script_std_print_refs", stats.getStdPrintRefs());
            csProps.put("cynerix_script_std_time_refs", stats.getStdTimeRefs());
            csProps.put("cynerix_script_std_runtime_refs", stats.getStdRuntimeRefs());
            csProps.put("cynerix_script_if_conditions", stats.getIfConditions());
            csProps.put("cynerix_script_for_loops", stats.getForLoops());
            csProps.put("cynerix_script_parameters", stats.getParameters());
            // All stats counters go out in one event, one key per counter, each prefixed
            // cynerix_script_.
            sendEvent(CYNERIX_SCRIPT_EXECUTION_EVENT, event.getUserId(), csProps);
        }
    }

    /**
     * Logging comes before sending, so the log line is written even if the tracking call then
     * throws.
     */
    private void sendEvent(String eventType, String userId, Map<String, Object> properties) {
        logEvent(eventType, userId, properties);
        trackingService.sendEvent(eventType, userId, properties);
    }
    /**
     * A null product adds no keys. Product properties are added after execution_id and
     * platform_name here, so a clashing product key overwrites them, which is the reverse of the
     * order in the public API handler.
     */
    private static Map<String, Object> getPayload(String executionId,
            String platformName, @Nullable ConnectedProduct product) {
        HashMap<String, Object> props = new HashMap<>();
        props.put("execution_id", executionId);
        props.put(PROPERTY_PLATFORM_NAME, platformName);
        Optional.ofNullable(product).ifPresent(p -> p.addToMap(props));
        return props;
    }

    private void logEvent(String eventType, String userId, Map<String, Object> properties) {
        // Entries are sorted by key for a stable order, and null values print literally, e.g.
        // script_scheme=null when the event has no scheme.
        log.info(String.format("Sending %s event for %s user (%s)",
                eventType,
                userId,
                properties.entrySet().stream()
                        .sorted(Map.Entry.comparingByKey())
                        .map(e -> String.format("%s=%s", e.getKey(), e.getValue()))
                        .collect(Collectors.joining(", "))
        ));
    }
}

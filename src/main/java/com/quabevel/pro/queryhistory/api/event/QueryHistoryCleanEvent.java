/*
 * Payload-free notification registered under the subtype identifier query_history_clean_event. The
 * @JsonSerialize annotation lets Jackson serialize a class with no properties.
 */
package com.quabevel.pro.queryhistory.api.event;

import com.quabevel.core.serialization.api.SubtypeIdentifier;
import com.quabevel.pro.event.api.Notification;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

@SuppressWarnings("DataFlowIssue")
@JsonSerialize
@SubtypeIdentifier(baseType = Notification.class, identifier = "query_history_clean_event")
public class QueryHistoryCleanEvent implements Notification {}

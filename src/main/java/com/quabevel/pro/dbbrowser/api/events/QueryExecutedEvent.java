/*
 * Immutable notification describing one finished query execution, filled once through its
 * all-argument constructor, which Jackson also uses when deserializing. Lombok generates getters
 * and value-based equals and hashCode over all twelve fields, so two events with identical values
 * compare equal. The SubtypeIdentifier annotation registers it as a Notification subtype under the
 * query_executed_event identifier.
 */
package com.quabevel.pro.dbbrowser.api.events;

import com.quabevel.core.serialization.api.SubtypeIdentifier;
import com.quabevel.pro.common.connectedproduct.ConnectedProduct;
import com.quabevel.pro.event.api.Notification;
import com.quabevel.script.api.monitoring.QuabevelScriptExecutionStatistic;
import com.fasterxml.jackson.annotation.JsonCreator;
import lombok.EqualsAndHashCode;
import lombok.Getter;

import javax.annotation.Nullable;

@Getter
@EqualsAndHashCode
@SubtypeIdentifier(baseType = Notification.class, identifier = "query_executed_event")
public class QueryExecutedEvent implements Notification {
  private final String executionId;
  private final String sessionId;
  private final String userId;
  private final String eventType;
  private final String platformName;
  private final int parameterCount;
  private final String parameterParsing;
  private final String authenticationMethod;
  /**
   * Product and script statistics may be null; getters return whatever was passed in.
   */
  @Nullable private final ConnectedProduct product;
  @Nullable private final QuabevelScriptExecutionStatistic quabevelScriptStatistics;
  private final boolean success;
  private final String scriptScheme;

  /**
   * Arguments are stored exactly as given, with no checks, so any reference field may be null;
   * only parameterCount and success always hold a value.
   */
  @JsonCreator
  public QueryExecutedEvent(String executionId, String sessionId, String userId, String eventType, String platformName, int parameterCount, String parameterParsing, String authenticationMethod, @Nullable ConnectedProduct product, @Nullable QuabevelScriptExecutionStatistic quabevelScriptStatistics, boolean success, String scriptScheme) {
    this.executionId = executionId;
    this.sessionId = sessionId;
    this.userId = userId;
    this.eventType = eventType;
    this.platformName = platformName;
    this.parameterCount = parameterCount;
    this.parameterParsing = parameterParsing;
    this.authenticationMethod = authenticationMethod;
    this.product = product;
    this.quabevelScriptStatistics = quabevelScriptStatistics;
    this.success = success;
    this.scriptScheme = scriptScheme;
  }
}

/*
 * Default handler for connection lifecycle events. On a modification it compares the old and new
 * connection parameters, derives a set of change flags and the template users that were removed,
 * and clears the connection service's cache when any parameter changed. The deletion callbacks do
 * nothing here; subclasses can override them and the parametersChanged hook.
 */
package com.quabevel.pro.platform.commonapi.event;

import com.quabevel.pro.platform.commonapi.connection.ConnectionParameters;
import com.quabevel.pro.platform.commonapi.connection.ConnectionService;
import com.quabevel.pro.platform.commonapi.connection.PlatformEventHandler;
import com.quabevel.pro.platform.commonapi.connection.TemplateParameters;
import com.quabevel.pro.platform.commonapi.connection.info.ConnectionChange;
import com.quabevel.pro.platform.commonapi.connection.info.ConnectionChangeDetails;

import java.util.HashSet;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

public class BasePlatformEventHandler implements PlatformEventHandler {
  /**
   * May be null, in which case onConnectionModified skips cache clearing.
   */
  protected final ConnectionService connectionService;

  public BasePlatformEventHandler(ConnectionService connectionService) {
    this.connectionService = connectionService;
  }

  @Override
  public ConnectionChangeDetails onConnectionModified(String connectionId,
                                                      ConnectionParameters oldParameters,
                                                      ConnectionParameters newParameters) {
    ConnectionChangeDetails result = processConnectionModified(connectionId, oldParameters, newParameters);

    // Only ANY_PARAMETER_CHANGED triggers clearing, so a change limited to a template's user list
    // returns its flags without touching the cache.
    if (connectionService != null && result.getChanges().contains(ConnectionChange.ANY_PARAMETER_CHANGED)) {
      connectionService.clearCache(connectionId, result.getChanges());
    }

    return result;
  }

  @Override
  public void onConnectionDeleted(String connectionId, String userId) {
    // Left empty; subclasses may override.
  }

  @Override
  public void onTemplateDeleted(String templateId, String userId) {
    // Left empty; subclasses may override.
  }

  /**
   * Flags come from three independent checks. Parameter changes add ANY_PARAMETER_CHANGED and
   * OBJECT_INDEX_RELATED_PARAMETERS_CHANGED, a differing user set adds
   * TEMPLATE_CONSUMER_LIST_CHANGED, and a new driver id adds ANY_PARAMETER_CHANGED and
   * DRIVER_CHANGED but not the index flag.
   */
  protected ConnectionChangeDetails processConnectionModified(String connectionId,
                                                              ConnectionParameters oldParameters,
                                                              ConnectionParameters newParameters) {
    // The flags are copied into a HashSet because the Set.of result is immutable and the later
    // checks add to it.
    HashSet<ConnectionChange> changes = new HashSet<>(parametersChanged(oldParameters, newParameters)
            ? Set.of(ConnectionChange.ANY_PARAMETER_CHANGED, ConnectionChange.OBJECT_INDEX_RELATED_PARAMETERS_CHANGED)
            : Set.of());

    if (templateConsumersChanged(oldParameters, newParameters)) {
      changes.add(ConnectionChange.TEMPLATE_CONSUMER_LIST_CHANGED);
    }

    if (!Objects.equals(oldParameters.getDriverId(), newParameters.getDriverId())) {
      changes.add(ConnectionChange.ANY_PARAMETER_CHANGED);
      changes.add(ConnectionChange.DRIVER_CHANGED);
    }

    return new ConnectionChangeDetails(changes, getRemovedUsers(oldParameters, newParameters));
  }

  /**
   * Overridable hook. The static calculation stays reachable for subclasses that extend this check
   * rather than replace it.
   */
  protected boolean parametersChanged(ConnectionParameters oldParameters, ConnectionParameters newParameters) {
    return calculateParametersChanged(oldParameters, newParameters);
  }

  protected static boolean calculateParametersChanged(ConnectionParameters oldParameters,
                                                      ConnectionParameters newParameters) {
    // For templates the share sensitive data flag is compared as well.
    return !Objects.equals(oldParameters.getParameters(), newParameters.getParameters()) ||
           !Objects.equals(oldParameters.getAdvancedParameters(), newParameters.getAdvancedParameters()) ||
           templateChanged(oldParameters, newParameters);
  }

  /**
   * Removed users are reported only when both sides are templates; any other combination gives an
   * empty set.
   */
  private static Set<String> getRemovedUsers(ConnectionParameters oldParameters,
                                             ConnectionParameters newParameters) {
    return oldParameters instanceof TemplateParameters oldTemplate &&
           newParameters instanceof TemplateParameters newTemplate
            ? getRemovedUsers(oldTemplate.getUsers(), newTemplate.getUsers())
            : Set.of();
  }

  /**
   * Returns the old users missing from the new set, e.g. old {a, b} and new {b, c} give {a}. Added
   * users are not reported.
   */
  private static Set<String> getRemovedUsers(Set<String> oldUsers, Set<String> newUsers) {
    return oldUsers.stream().filter(u -> !newUsers.contains(u)).collect(Collectors.toSet());
  }

  private static boolean templateChanged(ConnectionParameters oldParameters, ConnectionParameters newParameters) {
    return oldParameters instanceof TemplateParameters oldTemplate &&
           newParameters instanceof TemplateParameters newTemplate &&
           newTemplate.isShareSensitiveData() != oldTemplate.isShareSensitiveData();
  }

  /**
   * Compares the whole user sets, so additions count as changes as well as removals.
   */
  private static boolean templateConsumersChanged(ConnectionParameters oldParameters,
                                                  ConnectionParameters newParameters) {
    return oldParameters instanceof TemplateParameters oldTemplate &&
           newParameters instanceof TemplateParameters newTemplate &&
           !newTemplate.getUsers().equals(oldTemplate.getUsers());
  }
}

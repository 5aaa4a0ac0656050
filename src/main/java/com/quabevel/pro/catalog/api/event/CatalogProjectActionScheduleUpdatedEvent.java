/*
 * Notification carrying one project action's new schedule: the cron expression, misfire policy and
 * timezone, all as plain strings.
 */
package com.quabevel.pro.catalog.api.event;

import com.quabevel.core.serialization.api.SubtypeIdentifier;
import com.quabevel.pro.event.api.Notification;
import lombok.Getter;
import lombok.ToString;

/**
 * Identified as "catalog_project_action_schedule_updated_event"; a null cron means the action no
 * longer has a schedule.
 */
@ToString(callSuper = true)
@SubtypeIdentifier(identifier = "catalog_project_action_schedule_updated_event",
    baseType = Notification.class)
@Getter
public class CatalogProjectActionScheduleUpdatedEvent extends AbstractCatalogEvent {
  private final String actionId;
  private final String cron;
  /**
   * Nothing here parses or checks these strings.
   */
  private final String misfirePolicy;
  private final String timezone;

  /**
   * The triggering user comes first here, unlike the id-set events where it comes last; all five
   * arguments are strings, so a swapped order still compiles.
   */
  public CatalogProjectActionScheduleUpdatedEvent(String triggeredByUserId, String actionId, String cron,
                                                  String misfirePolicy, String timezone) {
    super(triggeredByUserId);
    this.actionId = actionId;
    this.cron = cron;
    this.misfirePolicy = misfirePolicy;
    this.timezone = timezone;
  }
}

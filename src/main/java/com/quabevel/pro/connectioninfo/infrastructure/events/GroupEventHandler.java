/*
 * Handles group deletion by removing the template assets tied to the deleted group. It injects the
 * concrete TemplateInfoApplicationServiceImpl rather than its interface.
 */
package com.quabevel.pro.connectioninfo.infrastructure.events;

import com.quabevel.pro.connectioninfo.core.service.TemplateInfoApplicationServiceImpl;
import com.quabevel.pro.event.api.Subscriber;
import com.quabevel.pro.event.api.SubscriptionType;
import com.quabevel.pro.logging.api.Loggable;
import com.quabevel.pro.user.api.events.GroupDeletedEvent;

import jakarta.inject.Inject;

import java.util.Map;

public class GroupEventHandler {
  private final TemplateInfoApplicationServiceImpl templateInfoApplicationService;

  @Inject
  public GroupEventHandler(TemplateInfoApplicationServiceImpl templateInfoApplicationService) {
    this.templateInfoApplicationService = templateInfoApplicationService;
  }

  @Loggable(info = "Remove group assets")
  @Subscriber(type = SubscriptionType.UNICAST, name = "TemplateInfoManager#GroupDeleted")
  private void onGroupDeletedEvent(final GroupDeletedEvent event) {
    // Builds a single-entry map from the event's member type to its affected members; Map.of
    // throws on a null key or value.
    templateInfoApplicationService.removeGroupAssets(
        event.getGroupId(), Map.of(event.getMemberType(), event.getAffectedMembers()));
  }
}

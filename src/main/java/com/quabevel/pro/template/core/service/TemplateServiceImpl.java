/*
 * Decides whether connection templates can be used. The team flag is read once at construction,
 * and a current-user admin check is added on top for permission. The verify methods turn a false
 * result into OperationNotAllowedException with the same message.
 */
package com.quabevel.pro.template.core.service;

import com.quabevel.pro.common.appinfo.api.ApplicationInfoService;
import com.quabevel.pro.template.api.service.TemplateService;
import com.quabevel.pro.template.core.Messages;
import com.quabevel.pro.user.api.UserClientService;
import com.quabevel.pro.user.api.exceptions.OperationNotAllowedException;

import jakarta.inject.Inject;

public class TemplateServiceImpl implements TemplateService {
  private final UserClientService userService;
  private final boolean isTeam;

  @Inject
  public TemplateServiceImpl(UserClientService userService,
                             ApplicationInfoService appInfoService) {
    // Cached at construction, so later changes in the application info are not seen by this
    // instance.
    this.isTeam = appInfoService.isTeam();
    this.userService = userService;
  }

  @Override
  public boolean areTemplateConnectionsRelevant() {
    return isTeam;
  }

  @Override
  public void verifyTemplateConnectionsAreRelevant() {
    if (!areTemplateConnectionsRelevant()) {
      throw new OperationNotAllowedException(Messages.OPERATION_NOT_ALLOWED);
    }
  }

  @Override
  public void verifyUserPermissionOnTemplates() {
    // Uses the combined check, so this also throws outside a team environment, not only for users
    // who are not admins.
    if (!areTemplatesAvailableForCurrentUser()) {
      throw new OperationNotAllowedException(Messages.OPERATION_NOT_ALLOWED);
    }
  }

  @Override
  public boolean areTemplatesAvailableForCurrentUser() {
    // Short-circuits, so the admin lookup is skipped when the environment is not a team one.
    return isTeam && userService.isCurrentUserAdmin();
  }
}

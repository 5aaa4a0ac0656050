package com.quabevel.pro.template.api.service;

/**
 * Contract for deciding whether connection templates can be used in this environment and by the
 * current user; the verify methods throw instead of returning false.
 */
public interface TemplateService {

  /**
   * {@code true} if the environment is ready to use templates.
   * Currently only Teams environment supports templates
   *
   * @return {@code true} if there is possibility to operate with connection templates
   */
  boolean areTemplateConnectionsRelevant();

  /**
   * Verify that current environment supports templates
   */
  void verifyTemplateConnectionsAreRelevant();

  /**
   * Verify that current user has admin rights to work with templates
   */
  void verifyUserPermissionOnTemplates();

  /**
   * Return results of {@link TemplateService#areTemplateConnectionsRelevant} and {@link
   * TemplateService#verifyUserPermissionOnTemplates} combined
   *
   * @return {@code true} if there is possibility to operate with connection templates with current
   * user
   */
  boolean areTemplatesAvailableForCurrentUser();
}

/*
 * Index action that carries only the provider id and the triggeredBy value.
 */
package com.quabevel.pro.search.core;

public class RefreshAction extends AbstractIndexAction {
  public RefreshAction(String providerId, String triggeredBy) {
    super(providerId, triggeredBy);
  }
}

/*
 * Fulfils UserSessionSyncService for in-process execution. Every method is empty, so updating or
 * closing sessions and their connections has no effect here.
 */
package com.quabevel.pro.execution.client.pro.infrastructure;

import com.quabevel.pro.execution.client.api.UserSessionInfo;
import com.quabevel.pro.execution.client.api.UserSessionSyncService;

import javax.annotation.Nullable;

public final class InProcessUserSessionSyncService implements UserSessionSyncService {
  @Override
  public void updateSession(UserSessionInfo sessionInfo) {

  }

  @Override
  public void closeSession(String sessionId) {

  }

  @Override
  public void closeSessionConnection(String sessionId, @Nullable Integer threadIndex) {

  }
}

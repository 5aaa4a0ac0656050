/*
 * Lifecycle hook that publishes a UserLoggedInEvent at startup for the stored current user, with
 * the loopback address as its IP. Nothing is published when no user is present.
 */
package com.quabevel.pro.user.core.service;

import com.quabevel.pro.common.lifecycle.Lifecycle;
import com.quabevel.pro.common.lifecycle.Task;
import com.quabevel.pro.event.api.EventPublisher;
import com.quabevel.pro.user.api.CurrentUserProvider;
import com.quabevel.pro.user.api.events.UserLoggedInEvent;

import jakarta.inject.Inject;

import java.util.Optional;

public class UserLoggedInStartTask implements Lifecycle {

  private static final String PRO_LOCALHOST_USER_IP = "127.0.0.1";

  private final CurrentUserProvider currentUserProvider;
  private final EventPublisher eventPublisher;

  @Inject
  public UserLoggedInStartTask(final CurrentUserProvider currentUserProvider, final EventPublisher eventPublisher) {
    this.currentUserProvider = currentUserProvider;
    this.eventPublisher = eventPublisher;
  }

  /**
   * The task is always returned; the decision to publish is made when it runs. Its priority is set
   * to Integer.MAX_VALUE.
   */
  @Override
  public Optional<Task> onStartTask() {
    return Optional.of(Task.local("UserLoggedInStartTask#initialize", () -> currentUserProvider.currentUser()
        .ifPresent(u -> eventPublisher.publish(new UserLoggedInEvent(u.getUniqueId(), PRO_LOCALHOST_USER_IP)))).withPriority(Integer.MAX_VALUE));
  }

}

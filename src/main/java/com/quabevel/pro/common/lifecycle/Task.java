/*
 * Immutable description of a lifecycle task that runs either locally from a Runnable instance or
 * distributed from a Runnable class. The two static factories set priority 0, no delay or rate,
 * and listenerEnabled true. The with methods derive copies and return the same instance when the
 * field already holds the given value. Lombok supplies the getters and equality over all fields.
 */
package com.quabevel.pro.common.lifecycle;

import java.beans.ConstructorProperties;
import java.time.Duration;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NonNull;

@Getter
@EqualsAndHashCode
public final class Task {

  /**
   * These are the int extremes, so no other priority value sits below or above them.
   */
  public static final int RUN_FIRST_PRIORITY = Integer.MIN_VALUE;
  public static final int RUN_LAST_PRIORITY = Integer.MAX_VALUE;

  @Nonnull private final String name;

  /**
   * Set only by local(); distributed() leaves it null and sets taskClass instead.
   */
  @Nullable private final Runnable taskAction;
  @Nullable private final Class<? extends Runnable> taskClass;

  private final boolean local;
  private final int priority;
  private final Duration delay;
  private final Duration rate;

  private final boolean listenerEnabled;

  public boolean isDistributed() {
    return !isLocal();
  }

  /**
   * Applies the delay first and then the rate, so up to two new Task objects are built.
   */
  public Task withDuration(@Nonnull final Duration delay, @Nonnull final Duration rate) {
    return withDelay(delay).withRate(rate);
  }

  public static Task local(@Nonnull String name, @Nonnull Runnable task) {
    return new Task(name, task, null, true, 0, null, null, true);
  }

  public static Task distributed(
      @Nonnull String name, @Nonnull Class<? extends Runnable> taskClass) {
    return new Task(name, null, taskClass, false, 0, null, null, true);
  }

  /**
   * Names the constructor arguments for libraries that bind properties through
   * java.beans.ConstructorProperties.
   */
  @ConstructorProperties({
    "name",
    "taskAction",
    "taskClass",
    "local",
    "priority",
    "delay",
    "rate",
    "listenerEnabled"
  })
  private Task(
      @NonNull String name,
      @Nullable Runnable taskAction,
      @Nullable Class<? extends Runnable> taskClass,
      boolean local,
      int priority,
      Duration delay,
      Duration rate,
      boolean listenerEnabled) {
    this.name = name;
    this.taskAction = taskAction;
    this.taskClass = taskClass;
    this.local = local;
    this.priority = priority;
    this.delay = delay;
    this.rate = rate;
    this.listenerEnabled = listenerEnabled;
  }

  public Task withPriority(int priority) {
    return this.priority == priority
        ? this
        : new Task(name, taskAction, taskClass, local, priority, delay, rate, listenerEnabled);
  }

  public Task withDelay(Duration delay) {
    // Compares Duration references, not values, so an equal but distinct Duration still yields a
    // new Task.
    return this.delay == delay
        ? this
        : new Task(name, taskAction, taskClass, local, priority, delay, rate, listenerEnabled);
  }

  public Task withRate(Duration rate) {
    return this.rate == rate
        ? this
        : new Task(name, taskAction, taskClass, local, priority, delay, rate, listenerEnabled);
  }

  public Task withListenerEnabled(boolean listenerEnabled) {
    return this.listenerEnabled == listenerEnabled
        ? this
        : new Task(name, taskAction, taskClass, local, priority, delay, rate, listenerEnabled);
  }
}

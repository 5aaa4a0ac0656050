/*
 * Start, repeated and stop hooks each default to Optional.empty(), so implementers override only
 * the phases they need.
 */
package com.quabevel.pro.common.lifecycle;

import java.util.Optional;

public interface Lifecycle {

  default Optional<Task> onStartTask() {
    return Optional.empty();
  }

  default Optional<Task> repeatedTask() {
    return Optional.empty();
  }

  default Optional<Task> onStopTask() {
    return Optional.empty();
  }
}

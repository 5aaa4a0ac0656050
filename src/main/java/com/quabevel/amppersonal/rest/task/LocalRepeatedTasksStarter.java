/*
 * Schedules the local repeated tasks declared by the registered lifecycle services, using
 * in-process actions instead of task classes. Its start task passes this instance as the action,
 * so starting it calls run. run collects each service's local repeated tasks and sends each one
 * through scheduleAtFixedRate to the task service.
 */
package com.quabevel.amppersonal.rest.task;

import com.quabevel.pro.common.lifecycle.Lifecycle;
import com.quabevel.pro.common.lifecycle.Task;
import com.quabevel.pro.id.api.IdGenerator;
import com.quabevel.pro.task.api.TaskException;
import com.quabevel.pro.task.api.TaskRequest;
import com.quabevel.pro.task.api.TaskService;

import java.util.Objects;
import java.util.Optional;
import java.util.Set;

import jakarta.inject.Inject;
import jakarta.inject.Provider;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LocalRepeatedTasksStarter extends AbstractRepeatedTasksStarter {
  private static final Logger log = LoggerFactory.getLogger(LocalRepeatedTasksStarter.class);

  @Inject
  public LocalRepeatedTasksStarter(final TaskService taskService,
                                   final Provider<Set<Lifecycle>> services,
                                   final IdGenerator idGenerator) {
    super(taskService, services, idGenerator);
  }

  @Override
  public Optional<Task> onStartTask() {
    return Optional.of(Task.local("LocalRepeatedTasksStarter/start", this));
  }

  @Override
  public void run() {
    services.get().stream()
        .flatMap(service -> service.repeatedTask().stream().filter(Task::isLocal))
        .forEach(this::scheduleAtFixedRate);
  }

  @Override
  protected void scheduleAtFixedRate(final Task task) {
    // A task with no action is skipped without logging.
    if (Objects.isNull(task.getTaskAction())) {
      return;
    }

    try {
      // Unlike the distributed request, this sets no only-once or cancel-existing flag. Only the
      // listener flag is copied from the task.
      TaskRequest taskRequest = TaskRequest.local(idGenerator.generate(), task.getName(), task.getTaskAction())
          .withListenerEnabled(task.isListenerEnabled());

      taskService.scheduleAtFixedRate(taskRequest, task.getDelay(), task.getRate());
    } catch (TaskException e) {
      log.error("Couldn't start local scheduled task - %s".formatted(task.getName()), e);
      // Rethrowing unchecked stops the stream in run, so tasks after a failed one are not
      // scheduled.
      throw new IllegalStateException(e);
    }

    log.info("Successfully scheduled local task - {}", task.getName());
  }

}

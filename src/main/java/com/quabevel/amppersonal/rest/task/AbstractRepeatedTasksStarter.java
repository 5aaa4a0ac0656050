/*
 * Base for a runnable lifecycle component that gives subclasses a task service, a lazily resolved
 * set of lifecycle services and an id generator. Each subclass decides how a task is run at a
 * fixed rate.
 */
package com.quabevel.amppersonal.rest.task;

import com.quabevel.pro.common.lifecycle.Lifecycle;
import com.quabevel.pro.common.lifecycle.Task;
import com.quabevel.pro.id.api.IdGenerator;
import com.quabevel.pro.task.api.TaskService;

import java.util.Set;

import jakarta.inject.Provider;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class AbstractRepeatedTasksStarter implements Runnable, Lifecycle {

	private static final Logger log = LoggerFactory.getLogger(AbstractRepeatedTasksStarter.class);

	protected final TaskService taskService;

	/**
	 * The Provider builds the set only when get is called, not when the constructor runs.
	 */
	protected final Provider<Set<Lifecycle>> services;

	protected final IdGenerator idGenerator;

	public AbstractRepeatedTasksStarter(final TaskService taskService, final Provider<Set<Lifecycle>> services, final IdGenerator idGenerator) {
		this.taskService = taskService;
		this.services = services;
		this.idGenerator = idGenerator;
	}

	protected abstract void scheduleAtFixedRate(final Task task);

}

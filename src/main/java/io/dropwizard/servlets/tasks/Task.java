package io.dropwizard.servlets.tasks;

import java.io.PrintWriter;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.checkerframework.checker.nullness.qual.Nullable;

/**
 * A simple unit of work which can be invoked given a set of parameters.
 */
public abstract class Task {
    /**
     * Identifies the task; it is stored as given, so a null name is never rejected here.
     */
    private final String name;
    @Nullable
    private final String responseContentType;

    /**
     * Creates a new task with the given name.
     *
     * @param name the name of the task
     */
    protected Task(String name) {
        // Delegates with no content type, so getResponseContentType returns an empty Optional for
        // such tasks.
        this(name, null);
    }

    /**
     * Creates a new task with the given name and response contentType.
     *
     * @param name        the name of the task
     * @param contentType the content type of the response
     */
    protected Task(String name, @Nullable String contentType) {
        this.name = name;
        this.responseContentType = contentType;
    }

    /**
     * Returns the task's name.
     *
     * @return the task's name
     */
    public String getName() {
        return name;
    }

    /**
     * Returns the task's response content type.
     *
     * @return the task's response content type
     */
    @SuppressWarnings("Nullness")
    public Optional<String> getResponseContentType() {
        // Wraps the nullable field so callers never see null; an empty Optional means no content
        // type was set.
        return Optional.ofNullable(responseContentType);
    }

    /**
     * Executes the task with the given parameters and writes the result to the given output.
     *
     * @param params a set of parameters
     * @param output the writer receiving the task's output
     */
    public abstract void execute(Map<String, List<String>> params, PrintWriter output) throws Exception;
}

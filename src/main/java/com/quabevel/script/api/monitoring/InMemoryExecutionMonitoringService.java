/*
 * Records nested operations in memory. track opens an operation whose parent is the one currently
 * open and makes it current. Closing the returned handle stamps the end time, appends the
 * operation to the shared list and restores the parent as current. Handles must be closed
 * innermost first, because each close puts back the parent it saw when opening. The list therefore
 * holds operations in completion order, children before their parents. A fork shares the id
 * counter and the list but keeps its own current pointer, which starts at the operation open when
 * it was forked.
 */
package com.quabevel.script.api.monitoring;

import com.quabevel.pro.common.utils.NoThrowsAutoClosable;
import com.quabevel.script.api.LanguageEnvironment;

import java.time.Instant;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

/**
 * In memory implementation of the {@link ExecutionMonitoringService}. A fork shares the id counter and the recorded operations,
 * but tracks its own current operation.
 */
public class InMemoryExecutionMonitoringService implements ExecutionMonitoringService {
    private final LanguageEnvironment environment;
    private final QuabevelScriptExecutionStatisticCalculator statisticCalculator;
    /**
     * Shared with every fork, so ids are drawn from one sequence across all of them.
     */
    private final AtomicLong idx;
    private final AtomicReference<Operation> current;
    /**
     * Synchronized list shared with every fork; an operation is added only when its handle is
     * closed, never when it starts.
     */
    private final List<Operation> operations;

    public InMemoryExecutionMonitoringService(final LanguageEnvironment environment, final QuabevelScriptExecutionStatisticCalculator statisticCalculator) {
        this(environment, statisticCalculator, new AtomicLong(), new AtomicReference<>(), Collections.synchronizedList(new ArrayList<>()));
    }

    private InMemoryExecutionMonitoringService(final LanguageEnvironment environment, final QuabevelScriptExecutionStatisticCalculator statisticCalculator, final AtomicLong idx,
                                               final AtomicReference<Operation> current, final List<Operation> operations) {
        this.environment = environment;
        this.statisticCalculator = statisticCalculator;
        this.idx = idx;
        this.current = current;
        this.operations = operations;
    }

    @Override
    public NoThrowsAutoClosable track(final Operation.Type type, final Object object) {
        // Example: with operation 3 open, a new track call creates an operation with parentId 3;
        // with nothing open, parentId is null.
        final Operation parent = current.get();
        final Operation operation = new Operation(idx.getAndIncrement(), parent != null ? parent.id() : null, type, object, Instant.now(), null);
        current.set(operation);

        return () -> {
            operation.endAt(Instant.now());
            operations.add(operation);
            // Restores the parent captured at open time, not whatever is current at close time.
            current.set(parent);
        };
    }

    @Override
    public List<Operation> operations() {
        // Read-only view over the live shared list, so it also shows operations that forks close
        // later.
        return Collections.unmodifiableList(operations);
    }

    @Override
    public Optional<QuabevelScriptExecutionStatistic> executionStatistics() {
        return statisticCalculator.compute(operations(), environment);
    }

    @Override
    public ExecutionMonitoringService fork() {
        // Operations tracked in the fork get the operation open here as parent; setting current in
        // the fork leaves this instance untouched.
        return new InMemoryExecutionMonitoringService(environment, statisticCalculator, idx, new AtomicReference<>(current.get()), operations);
    }
}

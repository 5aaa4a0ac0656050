/*
 * Exercises the query history repositories against a database from CatalogTestDatabase, whose
 * injector is given the two Jdbi repository classes to bind. Two executions of one run are saved
 * out of order. One carries its script directly; the other carries it only through the block it
 * ran from. The test reads them back sorted by index, counts successes and finds one by index. It
 * then lists both through the indexable repository, where each execution has a script.
 */
package com.quabevel.pro.queryhistory;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.quabevel.pro.catalog.CatalogTestDatabase;
import com.quabevel.pro.queryhistory.api.representation.ExecutionStatus;
import com.quabevel.pro.queryhistory.core.model.History;
import com.quabevel.pro.queryhistory.core.model.HistoryIndexable;
import com.quabevel.pro.queryhistory.core.model.HistoryIndexableRepository;
import com.quabevel.pro.queryhistory.core.model.HistoryRepository;
import com.quabevel.pro.queryhistory.infrastructure.persistence.JdbiHistoryIndexableRepository;
import com.quabevel.pro.queryhistory.infrastructure.persistence.JdbiHistoryRepository;
import com.google.inject.Injector;

import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;

/**
 * Query history (/rpc/query-history): executions are stored per statement, read back in order, and
 * indexed with the script of the block they ran from.
 */
class QueryHistoryRepositoryTest {

    /**
     * Every field except index, status, script and block is fixed, so the saved rows differ only
     * in those; the start time is truncated to milliseconds and the last two arguments are null.
     */
    private static History history(final int index, final ExecutionStatus status, final String script,
                                   final History.Block block) {
        return new History("alice", "exec-1", index, "session-1", "postgres", "localhost:5432", "sales", "alice",
                status, Instant.now().truncatedTo(ChronoUnit.MILLIS), 12L, 3L, script, block, null, null);
    }

    @Test
    void savesExecutionsAndIndexesTheScriptOfTheirBlock() throws Exception {
        Injector injector = CatalogTestDatabase.injector(
                List.of(JdbiHistoryRepository.class, JdbiHistoryIndexableRepository.class));
        HistoryRepository histories = injector.getInstance(HistoryRepository.class);

        // The block carries its own script text, select 2, which the indexed view reports for the
        // execution that is saved with a null script.
        History.Block block = new History.Block("block-1", new History.Fqn("/p/a.csl", "p", "a.csl", "a"),
                "select 2", History.Block.BlockOutputType.DEFAULT);
        // Index 1 is saved before index 0, so the ordered read below cannot pass on insertion
        // order alone.
        histories.saveAll(List.of(
                history(1, ExecutionStatus.FAILURE, null, block),
                history(0, ExecutionStatus.SUCCESS, "select 1", null)));

        assertEquals(List.of(0, 1),
                histories.all("alice", "exec-1").stream().map(History::executionIndex).toList());
        // Only the index 0 execution succeeded, so the count for SUCCESS is 1.
        assertEquals(1, histories.numberOfQueries(Set.of(ExecutionStatus.SUCCESS)));
        // The execution saved without a script still holds its block after the round trip through
        // the database.
        assertEquals("block-1", histories.find("alice", "exec-1", 1).orElseThrow().block().blockId());

        // Both statuses are requested, so both executions come back.
        List<HistoryIndexable> indexed = List.copyOf(injector.getInstance(HistoryIndexableRepository.class)
                .all(Set.of(ExecutionStatus.SUCCESS, ExecutionStatus.FAILURE), 10, 0));
        // Compared as a set, since the order of the indexed rows is not asserted.
        assertEquals(Set.of("select 1", "select 2"),
                Set.copyOf(indexed.stream().map(HistoryIndexable::script).toList()));
    }
}

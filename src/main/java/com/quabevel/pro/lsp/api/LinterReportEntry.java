/*
 * Models a linter report as a tree: source entries hold lists of problem entries, and both share
 * id, type and name through the sealed interface. Each convenience constructor fills in the type,
 * so a record built that way has a type matching its kind. Positions and ranges define their own
 * ordering for sorting problems.
 */
package com.quabevel.pro.lsp.api;

import java.util.List;

import org.eclipse.lsp4j.DiagnosticSeverity;

/**
 * With no permits clause, the permitted implementations are the two records declared here that
 * implement it.
 */
public sealed interface LinterReportEntry {
    enum LinterReportEntryType {
        SOURCE, PROBLEM
    }

    enum LinterReportProblemSeverity {
        ERROR,
        WARNING,
        INFO,
        HINT;

        /**
         * Maps each lsp4j severity one to one; a null severity makes the switch throw
         * NullPointerException.
         */
        public static LinterReportProblemSeverity fromSeverity(DiagnosticSeverity severity) {
            return switch (severity) {
                case Error -> ERROR;
                case Warning -> WARNING;
                case Information -> INFO;
                case Hint -> HINT;
            };
        }
    }

    record LinterReportSourceEntry(
            String id,
            LinterReportEntryType type,
            String name,
            String fqn,
            List<LinterReportProblemEntry> children
    ) implements LinterReportEntry {
        public LinterReportSourceEntry(
                String id,
                String name,
                String fqn,
                List<LinterReportProblemEntry> children
        ) {
            this(id, LinterReportEntryType.SOURCE, name, fqn, children);
        }
    }

    record LinterReportProblemPosition(int line, int column) implements Comparable<LinterReportProblemPosition> {
        @Override
        public int compareTo(LinterReportProblemPosition o) {
            // Orders by line, then column: (3, 10) sorts before (4, 1), and (4, 1) before (4, 2).
            if (line != o.line) return Integer.compare(line, o.line);
            return Integer.compare(column, o.column);
        }
    }

    record LinterReportProblemRange(LinterReportProblemPosition start,
                                    LinterReportProblemPosition end) implements Comparable<LinterReportProblemRange> {
        @Override
        public int compareTo(LinterReportProblemRange o) {
            // Ranges sort by start position, with the end breaking ties, so (1,0)-(1,5) precedes
            // (1,0)-(2,0).
            int startComparison = start.compareTo(o.start);
            if (startComparison != 0) return startComparison;
            return end.compareTo(o.end);
        }
    }

    record LinterReportProblemEntry(
            String id,
            LinterReportEntryType type,
            String name,
            LinterReportProblemSeverity severity,
            LinterReportProblemRange range
    ) implements LinterReportEntry {
        public LinterReportProblemEntry(
                String id,
                String name,
                LinterReportProblemSeverity severity,
                LinterReportProblemRange range
        ) {
            this(id, LinterReportEntryType.PROBLEM, name, severity, range);
        }
    }

    String id();

    LinterReportEntryType type();

    String name();
}

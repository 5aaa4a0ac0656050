/*
 * Turns a recorded list of runtime operations into usage counts for one script run. compute takes
 * the first EXECUTE_ENTRYPOINT operation as the root and walks depth-first, treating every
 * operation whose parentId equals a visited id as its child, found by rescanning the whole list.
 * Each visited operation is classified by its type and attached object, and the matching tallies
 * in one Counters object, passed through the whole walk, are incremented. At the end those tallies
 * are copied into the statistic. Operations not reachable from the root are never counted.
 */
package com.quabevel.script.core.lang.runtime.monitoring;

import com.quabevel.script.api.LanguageEnvironment;
import com.quabevel.script.api.execution.sql.ExecutionOptions;
import com.quabevel.script.api.execution.sql.ExecutionOptions.FileOptions;
import com.quabevel.script.api.execution.sql.ExecutionOptions.FileOptions.FileCompression;
import com.quabevel.script.api.monitoring.QuabevelScriptExecutionStatistic;
import com.quabevel.script.api.monitoring.QuabevelScriptExecutionStatisticCalculator;
import com.quabevel.script.api.monitoring.Operation;
import com.quabevel.script.api.monitoring.Operation.Type;
import com.quabevel.script.core.lang.ast.body.BodyForLoop;
import com.quabevel.script.core.lang.ast.body.BodyIf;
import com.quabevel.script.core.lang.ast.declaration.CodeBlock;
import com.quabevel.script.core.lang.ast.declaration.Macro;
import com.quabevel.script.core.lang.ast.declaration.TestCodeBlock;
import com.quabevel.script.core.lang.ast.expression.CallCodeBlockExpr;
import com.quabevel.script.core.lang.ast.expression.ParameterExpr;
import com.quabevel.script.core.lang.ast.expression.QualidentExpr;
import com.quabevel.script.core.lang.runtime.fn.ExternFunction;
import com.quabevel.script.core.lang.runtime.meta.block.publication.IncrementalType;
import com.quabevel.script.core.lang.runtime.meta.block.publication.PublicationConfig;
import com.quabevel.script.core.lang.runtime.meta.block.publication.PublicationCsvConfig;
import com.quabevel.script.core.lang.runtime.meta.block.publication.PublicationDbObjectConfig;
import com.quabevel.script.core.lang.runtime.meta.block.publication.PublicationFileConfig;
import com.quabevel.script.core.lang.runtime.meta.block.publication.PublicationParquetConfig;
import com.quabevel.script.core.lang.runtime.meta.block.publication.PublicationType;
import com.quabevel.script.core.lang.runtime.std.print.StdPrint;
import com.quabevel.script.core.lang.runtime.std.publication.StdPublication;
import com.quabevel.script.core.lang.runtime.std.runtime.StdRuntime;
import com.quabevel.script.core.lang.runtime.std.test.StdTest;
import com.quabevel.script.core.lang.runtime.std.time.StdTime;

import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Consumer;

/**
 * Holds no fields; each compute call builds its own Counters, so one instance can serve repeated
 * calls.
 */
public class DefaultQuabevelScriptExecutionStatisticCalculator implements QuabevelScriptExecutionStatisticCalculator {

    @Override
    public Optional<QuabevelScriptExecutionStatistic> compute(List<Operation> operations, LanguageEnvironment environment) {
        // Returns empty when no entrypoint operation exists, for example on an empty list. Only
        // the first entrypoint is walked, so a second one counts only if it hangs below the first.
        return operations.stream()
                .filter(operation -> operation.type().equals(Type.EXECUTE_ENTRYPOINT))
                .findFirst()
                .map(root -> {
                    var counters = new Counters();
                    computeOp(operations, root, counters, environment);
                    return counters.toStatistic();
                });
    }

    /**
     * Branches are tried in order and at most one fires. An EVAL is handled only by computeEvalOp,
     * whatever its object. A TestCodeBlock is counted for any other type that the CodeBlock branch
     * did not take.
     */
    private static void computeOp(List<Operation> operations, Operation op, Counters counters, LanguageEnvironment environment) {
        if (op.type() == Type.EVAL) {
            computeEvalOp(op, counters, environment);
        } else if ((op.type() == Type.EXECUTE_REF || op.type() == Type.EXECUTE_ENTRYPOINT) && op.object() instanceof CodeBlock cb) {
            computeCodeBlock(cb, counters);
        } else if (op.object() instanceof TestCodeBlock) {
            counters.testBlocks++;
        } else if ((op.type() == Type.PUBLICATION_REF || op.type() == Type.PUBLICATION_EXECUTE)
                && op.object() instanceof PublicationConfig config) {
            computePublicationConfig(config, counters);
        } else if (op.type() == Type.STD_FUNCTION_REF && op.object() instanceof ExternFunction<?, ?> func) {
            computeStdFunctionRef(func, counters);
        }
        // Children are visited even when this operation matched nothing, so counting continues
        // below unrecognised nodes.
        computeChildren(operations, op, counters, environment);
    }

    /**
     * Only the first matching object kind is counted. Every operation carrying a block or
     * expression adds to the tallies, so the same block reached through several operations is
     * counted each time.
     */
    private static void computeEvalOp(Operation op, Counters counters, LanguageEnvironment environment) {
        if (op.object() instanceof CodeBlock cb) {
            computeCodeBlock(cb, counters);
        } else if (op.object() instanceof Macro) {
            counters.macros++;
        } else if (op.object() instanceof CallCodeBlockExpr) {
            counters.codeBlockRefs++;
        } else if (op.object() instanceof QualidentExpr expr && expr.getQualifier() != null) {
            counters.packageRefs++;
        } else if (op.object() instanceof BodyIf) {
            counters.ifConditions++;
        } else if (op.object() instanceof BodyForLoop) {
            counters.forLoops++;
        } else if (op.object() instanceof ParameterExpr p
                && environment.parametersContext.parameterParsing() == p.getType()) {
            counters.parameters++;
        }
    }

    /**
     * Each visited operation rescans the whole list, so the walk costs about list size times
     * visited operations. Objects.equals also matches a null id with a null parentId. The parent
     * links must form a tree, since a cycle would recurse until the stack overflows.
     */
    private static void computeChildren(List<Operation> operations, Operation parent, Counters counters, LanguageEnvironment environment) {
        for (var op : operations) {
            if (Objects.equals(parent.id(), op.parentId())) {
                computeOp(operations, op, counters, environment);
            }
        }
    }

    /**
     * Each block lands in exactly one of implicit, anonymous or named, with implicit checked
     * first; the llm and parameter checks are independent of that. For example, an implicit block
     * of type "llm" with two parameters adds one each to implicitBlocks, llmBlocks and
     * codeBlockParameters. The last counts blocks that have parameters, not the parameters
     * themselves.
     */
    private static void computeCodeBlock(CodeBlock cb, Counters counters) {
        if (cb.isImplicit()) {
            counters.implicitBlocks++;
        } else if (cb.isAnonymous()) {
            counters.anonBlocks++;
        } else {
            counters.namedBlocks++;
        }
        // Exact, case-sensitive match; a null type simply fails it.
        if ("llm".equals(cb.type())) {
            counters.llmBlocks++;
        }
        if (!cb.getParameters().isEmpty()) {
            counters.codeBlockParameters++;
        }
    }

    /**
     * Every std function reference adds one to the total and at most one to a per-package tally. A
     * function outside the listed packages adds only to the total.
     */
    private static void computeStdFunctionRef(ExternFunction<?, ?> func, Counters counters) {
        counters.stdFunctionRefs++;
        StdPackage.incrementFor(func.functionPackageName(), counters);
    }

    /**
     * Links the Java package of each std library root class to the tally it increments. Each
     * package is read from the class when the enum is initialised, so it follows that class if the
     * class moves.
     */
    private enum StdPackage {
        PUBLICATION(StdPublication.class, c -> c.stdPublicationRefs++),
        TEST(StdTest.class, c -> c.stdTestRefs++),
        PRINT(StdPrint.class, c -> c.stdPrintRefs++),
        TIME(StdTime.class, c -> c.stdTimeRefs++),
        RUNTIME(StdRuntime.class, c -> c.stdRuntimeRefs++);

        private final String javaPackage;
        private final String javaPackagePrefix;
        private final Consumer<Counters> incrementer;

        StdPackage(Class<?> rootClass, Consumer<Counters> incrementer) {
            this.javaPackage = rootClass.getPackageName();
            // The trailing dot keeps prefix matches on package boundaries: with root package
            // a.b.time, a.b.time.zone matches but a.b.timezone does not.
            this.javaPackagePrefix = javaPackage + ".";
            this.incrementer = incrementer;
        }

        /**
         * Stops at the first match in declaration order, so one reference never increments two
         * tallies. pkg must be non-null because equals is called on it.
         */
        static void incrementFor(String pkg, Counters counters) {
            for (var stdPackage : values()) {
                if (pkg.equals(stdPackage.javaPackage) || pkg.startsWith(stdPackage.javaPackagePrefix)) {
                    stdPackage.incrementer.accept(counters);
                    return;
                }
            }
        }
    }

    /**
     * The type picks the kind tally and the config subclass picks which property tallies apply.
     * These are checked separately, so a type other than the four listed still reaches the
     * property checks.
     */
    private static void computePublicationConfig(PublicationConfig publicationConfig, Counters counters) {
        PublicationType type = publicationConfig.type();
        if (type == PublicationType.TABLE) {
            counters.tablePublications++;
        } else if (type == PublicationType.VIEW) {
            counters.viewPublications++;
        } else if (type == PublicationType.CSV) {
            counters.csvPublications++;
        } else if (type == PublicationType.PARQUET) {
            counters.parquetPublications++;
        }
        if (publicationConfig instanceof PublicationDbObjectConfig dbConfig) {
            computeDbObjectPublicationProps(dbConfig, counters);
        } else if (publicationConfig instanceof PublicationFileConfig fileConfig) {
            computeFilePublicationProps(fileConfig, counters);
        }
    }

    /**
     * A null or unlisted incremental type adds nothing. Excluded columns count only when the list
     * is non-null and non-empty.
     */
    private static void computeDbObjectPublicationProps(PublicationDbObjectConfig config, Counters counters) {
        var incrementalType = config.incrementalType();
        if (incrementalType == IncrementalType.APPEND) {
            counters.publicationsIncrementalAppend++;
        } else if (incrementalType == IncrementalType.MERGE) {
            counters.publicationsIncrementalMerge++;
        } else if (incrementalType == IncrementalType.MERGE_CONDITIONALLY) {
            counters.publicationsIncrementalMergeConditionally++;
        }
        if (config.excludeColumns() != null && !config.excludeColumns().isEmpty()) {
            counters.publicationsWithExcludeColumns++;
        }
        if (config.platformConfig() != null) {
            counters.publicationsWithPlatformConfig++;
        }
    }

    /**
     * Without file options, every file tally is skipped, including CSV header and compression,
     * even though the caller has already counted the publication kind.
     */
    private static void computeFilePublicationProps(PublicationFileConfig config, Counters counters) {
        FileOptions fileOptions = config.fileOptions();
        if (fileOptions == null) {
            return;
        }
        if (fileOptions.getObjectStoreConnectionName() != null) {
            counters.publicationsWithObjectStore++;
        }
        // The compression is read once and handed to the format-specific counter. A value not
        // listed for that format, such as ZIP on Parquet, is ignored.
        FileOptions.FileCompression compression = fileOptions.getCompression();
        if (config instanceof PublicationCsvConfig) {
            countCsvProps(config, counters, compression);
        } else if (config instanceof PublicationParquetConfig) {
            countParquetCompression(counters, compression);
        }
    }

    private static void countCsvProps(PublicationFileConfig config, Counters counters, FileCompression compression) {
        // The header flag exists only on CsvFileOptions, so a CSV config whose options are another
        // FileOptions type never counts a header.
        if (config.fileOptions() instanceof ExecutionOptions.CsvFileOptions csvOptions) {
            if (csvOptions.isIncludeHeader()) {
                counters.csvPublicationsWithHeader++;
            }
        }
        if (compression == FileOptions.FileCompression.GZIP) {
            counters.csvPublicationsCompressionGzip++;
        } else if (compression == FileOptions.FileCompression.ZIP) {
            counters.csvPublicationsCompressionZip++;
        }
    }

    private static void countParquetCompression(Counters counters, FileCompression compression) {
        if (compression == FileOptions.FileCompression.GZIP) {
            counters.parquetPublicationsCompressionGzip++;
        } else if (compression == FileOptions.FileCompression.SNAPPY) {
            counters.parquetPublicationsCompressionSnappy++;
        }
    }

    /**
     * Per-run tallies, mutated in place through the walk and never reset, so a Counters object
     * must not be reused across compute calls.
     */
    @SuppressWarnings({
        "PMD.SingularField",
        "PMD.UnusedLocalVariable"
    })
    private static final class Counters {
        // Exactly one of these three grows for each code block operation counted.
        private int implicitBlocks;
        private int anonBlocks;
        private int namedBlocks;
        private int testBlocks;
        private int llmBlocks;
        private int macros;

        // Each PUBLICATION_REF or PUBLICATION_EXECUTE operation adds one, so a config reached by
        // both kinds of operation is counted twice.
        private int tablePublications;
        private int viewPublications;
        private int csvPublications;
        private int parquetPublications;

        private int publicationsIncrementalAppend;
        private int publicationsIncrementalMerge;
        private int publicationsIncrementalMergeConditionally;
        private int publicationsWithExcludeColumns;
        private int publicationsWithPlatformConfig;

        // Counted only for CSV configs whose file options are non-null.
        private int csvPublicationsWithHeader;
        private int csvPublicationsCompressionGzip;
        private int csvPublicationsCompressionZip;

        private int parquetPublicationsCompressionGzip;
        private int parquetPublicationsCompressionSnappy;

        private int publicationsWithObjectStore;

        private int packageRefs;
        private int codeBlockRefs;
        private int codeBlockParameters;
        // stdFunctionRefs is at least the sum of the five per-package tallies below it, since each
        // reference raises the total and at most one of them.
        private int stdFunctionRefs;
        private int stdPublicationRefs;
        private int stdTestRefs;
        private int stdPrintRefs;
        private int stdTimeRefs;
        private int stdRuntimeRefs;

        private int ifConditions;
        private int forLoops;

        private int parameters;

        // Passes all 33 tallies by position, so their order must match the statistic's
        // constructor. Two swapped tallies would still compile and would silently trade places in
        // the output.
        QuabevelScriptExecutionStatistic toStatistic() {
            return new QuabevelScriptExecutionStatistic(
                    implicitBlocks,
                    anonBlocks,
                    namedBlocks,
                    testBlocks,
                    llmBlocks,
                    macros,
                    tablePublications,
                    viewPublications,
                    csvPublications,
                    parquetPublications,
                    publicationsIncrementalAppend,
                    publicationsIncrementalMerge,
                    publicationsIncrementalMergeConditionally,
                    publicationsWithExcludeColumns,
                    publicationsWithPlatformConfig,
                    csvPublicationsWithHeader,
                    csvPublicationsCompressionGzip,
                    csvPublicationsCompressionZip,
                    parquetPublicationsCompressionGzip,
                    parquetPublicationsCompressionSnappy,
                    publicationsWithObjectStore,
                    packageRefs,
                    codeBlockRefs,
                    codeBlockParameters,
                    stdFunctionRefs,
                    stdPublicationRefs,
                    stdTestRefs,
                    stdPrintRefs,
                    stdTimeRefs,
                    stdRuntimeRefs,
                    ifConditions,
                    forLoops,
                    parameters
            );
        }
    }
}

package com.quabevel.script.core.lang.runtime.std.publication;

import com.quabevel.pro.common.utils.NoThrowsAutoClosable;
import com.quabevel.script.api.QuabevelScriptException;
import com.quabevel.script.api.fn.Function0;
import com.quabevel.script.core.lang.runtime.Evaluator;
import com.quabevel.script.core.lang.runtime.Interpreter;
import com.quabevel.script.core.lang.runtime.RuntimeBoolean;
import com.quabevel.script.core.lang.runtime.RuntimeContext;
import com.quabevel.script.core.lang.runtime.RuntimeTable;
import com.quabevel.script.core.lang.runtime.meta.block.publication.PublicationConfig;

import java.util.Map;
import java.util.Objects;
import java.util.function.BiPredicate;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A function that determines whether the current publication should be executed incrementally or in full mode.
 * <p>
 * The {@code Incremental} function is callable only within a "publication context" (i.e., when a {@code publication}
 * block is being evaluated). It returns {@code true} if all the following conditions are met:
 * <ul>
 *   <li>The {@code incremental: true} flag is set in the publication configuration.</li>
 *   <li>The target table exists.</li>
 *   <li>The current execution is not forced into full refresh mode.</li>
 * </ul>
 *
 * <p><strong>Behavior outside of publication context will result in an exception.</strong></p>
 */
public class PublicationIncrementalFunction implements Function0<RuntimeBoolean> {
    private static final Logger log = LoggerFactory.getLogger(PublicationIncrementalFunction.class);
    public static final String EXECUTION_CONTEXT_ERROR = "'publication.Incremental' should be called only from the execution context.";
    public static final String CURRENT_EMPTY = "'publication.Incremental' should be called only from the publication context.";
    private static final String CURRENT_CONFIG_KEY = "publication.Incremental.currentConfig";
    private static final String CURRENT_FULL_REFRESH_KEY = "publication.Incremental.currentFullRefresh";
    private final BiPredicate<Interpreter, PublicationConfig> targetExistsChecker;

    public PublicationIncrementalFunction() {
        this(PublicationIncrementalFunction::targetExists);
    }

    /**
     * Lets a caller replace the database lookup, for example with a fixed answer.
     */
    protected PublicationIncrementalFunction(final BiPredicate<Interpreter, PublicationConfig> targetExistsChecker) {
        this.targetExistsChecker = targetExistsChecker;
    }

    public static NoThrowsAutoClosable use(RuntimeContext runtimeContext, PublicationConfig config, boolean fullRefresh) {
        // Config and full-refresh flag are pushed together, so Incremental sees both or neither;
        // Map.of rejects a null config.
        return runtimeContext.with(Map.of(CURRENT_CONFIG_KEY, config, CURRENT_FULL_REFRESH_KEY, fullRefresh));
    }

    @Override
    public RuntimeBoolean call(Evaluator evaluator) {
        // Only an Interpreter carries the SQL context that the target check needs.
        if (evaluator instanceof Interpreter interpreter) {
            var ctx = evaluator.runtimeContext();
            // A missing or non-Boolean flag counts as not forced, so only an explicit true
            // disables incremental mode.
            boolean currentFullRefresh = ctx.get(CURRENT_FULL_REFRESH_KEY) instanceof Boolean fullRefresh && fullRefresh;

            if (ctx.get(CURRENT_CONFIG_KEY) instanceof PublicationConfig pc) {
                // The target check runs last, so the database lookup is skipped whenever the flag
                // or full refresh already decide false.
                return RuntimeBoolean.of(pc.incremental() && !currentFullRefresh && targetExistsChecker.test(interpreter, pc));
            } else
                throw new QuabevelScriptException(CURRENT_EMPTY);
        } else {
            throw new QuabevelScriptException(EXECUTION_CONTEXT_ERROR);
        }
    }

    /**
     * A target that is not a table, such as a view or no target at all, counts as missing, so
     * Incremental returns false.
     */
    private static boolean targetExists(Interpreter interpreter, PublicationConfig config) {
        // Fails fast when the interpreter has no SQL context.
        var sqlCtx = Objects.requireNonNull(interpreter.sqlExecutionContext());
        return config
                .target(sqlCtx.identifierQuoter)
                .filter(RuntimeTable.class::isInstance)
                .map(RuntimeTable.class::cast)
                .map(table -> sqlCtx.sqlScriptService.tableExists(table.getSchema(), table.getName()))
                .orElse(false);
    }
}

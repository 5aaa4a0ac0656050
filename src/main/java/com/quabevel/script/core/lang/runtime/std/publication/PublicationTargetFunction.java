package com.quabevel.script.core.lang.runtime.std.publication;

import com.quabevel.pro.common.utils.NoThrowsAutoClosable;
import com.quabevel.script.api.QuabevelScriptException;
import com.quabevel.script.api.fn.Function0;
import com.quabevel.script.core.lang.runtime.Evaluator;
import com.quabevel.script.core.lang.runtime.RuntimeContext;
import com.quabevel.script.core.lang.runtime.RuntimeObject;

/**
 * A function that retrieves the target object of the current publication block.
 * <p>
 * The {@code Target} function is callable only within the context of a {@code publication} block.
 * It returns the target specified in the publication configuration.
 *
 * <p><strong>Behavior outside of publication context will result in an exception.</strong></p>
 */
public class PublicationTargetFunction implements Function0<RuntimeObject> {
    /**
     * Error message used when no target has been pushed into the runtime context.
     */
    public static final String CURRENT_EMPTY = "'publication.Target' is empty. It should be called only from the publication context.";
    private static final String CURRENT_KEY = "publication.Target.current";

    /**
     * Pushes the value for the lifetime of the returned handle; closing it restores the previous
     * state.
     */
    public static NoThrowsAutoClosable use(RuntimeContext runtimeContext, RuntimeObject object) {
        return runtimeContext.with(CURRENT_KEY, object);
    }

    @Override
    public RuntimeObject call(Evaluator evaluator) {
        var ctx = evaluator.runtimeContext();

        // A value that is absent or not a runtime object is treated as being outside a publication
        // block.
        if (ctx.get(CURRENT_KEY) instanceof RuntimeObject obj) {
            return obj;
        } else
            throw new QuabevelScriptException(CURRENT_EMPTY);
    }
}

package com.quabevel.script.core.lang.runtime.std.publication;

import com.quabevel.pro.common.utils.NoThrowsAutoClosable;
import com.quabevel.script.api.QuabevelScriptException;
import com.quabevel.script.api.fn.Function0;
import com.quabevel.script.core.lang.runtime.Evaluator;
import com.quabevel.script.core.lang.runtime.RuntimeContext;
import com.quabevel.script.core.lang.runtime.RuntimeString;
import com.quabevel.script.core.lang.runtime.meta.block.publication.PublicationType;

/**
 * A function that returns the current publication type as a string.
 * <p>
 * The {@code Type} function is callable only within the context of a {@code publication} block.
 * It returns the name of the {@link PublicationType} of the publication currently being executed.
 *
 * <p><strong>Behavior outside of publication context will result in an exception.</strong></p>
 */
public class PublicationTypeFunction implements Function0<RuntimeString> {
    public static final String CURRENT_EMPTY = "'publication.Type' is empty. It should be called only from the publication context.";
    /**
     * Public key under which the current publication type name is stored in the runtime context.
     */
    public static final String PUBLICATION_TYPE_KEY = "publication.Type";

    public static NoThrowsAutoClosable use(RuntimeContext runtimeContext, PublicationType type) {
        // The type is stored as a script string, so call returns it without converting again.
        return runtimeContext.with(PUBLICATION_TYPE_KEY, new RuntimeString(type.getName(), null));
    }

    @Override
    public RuntimeString call(Evaluator evaluator) {
        var ctx = evaluator.runtimeContext();

        // Anything other than a string under the key, including absence, means no publication
        // block is active.
        if (ctx.get(PUBLICATION_TYPE_KEY) instanceof RuntimeString rs) {
            return rs;
        } else
            throw new QuabevelScriptException(CURRENT_EMPTY);
    }
}

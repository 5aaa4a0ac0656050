/*
 * Fetches the argument for one extern-function parameter from the local scope, by its name or its
 * alias. It rejects an argument given under both names, checks the argument's type and enforces
 * the mandatory-parameter rule. Failures surface as QuabevelScriptException with the formatted
 * messages below.
 */
package com.quabevel.script.core.lang.runtime.fn;

import com.quabevel.script.api.QuabevelScriptException;
import com.quabevel.script.core.lang.Scope;
import com.quabevel.script.core.lang.runtime.RuntimeNull;
import com.quabevel.script.core.lang.runtime.RuntimeObject;
import com.quabevel.script.core.lang.runtime.RuntimeTypes;

import java.util.Optional;

final class ArgResolver {

    public static final String MANDATORY_PARAMETER = "'%s' is a mandatory parameter";
    public static final String TYPE_MISMATCH = "Wrong '%s' argument type, expected %s but got %s";
    public static final String AMBIGUOUS_PARAMETER = "Ambiguous argument: both '%s' and '%s' cannot be used at the same time";

    private ArgResolver() {
    }

    /**
     * Supplying both name and alias is an error. Otherwise the value under the name is used,
     * falling back to the alias. If neither gives a value, a mandatory parameter throws and an
     * optional one resolves to null. The unchecked cast to T assumes the caller's type argument
     * matches param.type().
     */
    static <T extends RuntimeObject> T resolve(Scope scope, Parameter param) {
        Optional<RuntimeObject> argByName = scope.lookupLocal(param.name());
        Optional<RuntimeObject> argByAlias = Optional.ofNullable(param.alias()).flatMap(scope::lookupLocal);

        if (argByName.isPresent() && argByAlias.isPresent())
            throw new QuabevelScriptException(AMBIGUOUS_PARAMETER.formatted(param.name(), param.alias()));

        return (T) argByName.flatMap(arg -> checkArg(arg, param, param.name()))
                .or(() -> argByAlias.flatMap(arg -> checkArg(arg, param, param.alias())))
                .orElseGet(() -> {
                    if (!param.optional()) throw new QuabevelScriptException(MANDATORY_PARAMETER.formatted(param.name()));
                    return null;
                });
    }

    private static <T extends RuntimeObject> Optional<T> checkArg(T arg, Parameter param, String name) {
        // An explicit null passed to an optional parameter is treated as absent. For a mandatory
        // parameter, a RuntimeNull goes on to the type check below.
        if (param.optional() && arg instanceof RuntimeNull) return Optional.empty();
        if (param.type().isAssignableFrom(arg.getClass())) return Optional.of(arg);
        // The message names the argument as written by the caller (name or alias) together with
        // the script names of both types.
        throw new QuabevelScriptException(TYPE_MISMATCH.formatted(name, RuntimeTypes.typeName(param.type()), arg.typeName()));
    }

}

/*
 * Immutable routine properties extended with three function-only flags. The parent constructor
 * stores the shared routine fields first, then this constructor sets the extra flags; all values
 * are final and exposed through plain getters.
 */
package com.quabevel.pro.db2.model.info.routine;

public class Db2FunctionProperties extends Db2RoutineProperties
{
    /**
     * True when the function yields null for a null argument instead of being invoked.
     */
    private final boolean returnsNullOnNullInput;
    /**
     * Flags set by the caller at construction and never changed afterwards.
     */
    private final boolean castFunction;
    private final boolean assignFunction;

    public Db2FunctionProperties(final String source, final boolean external, final String externalName,
                                       final String language, final boolean deterministic, final boolean builtin,
                                       final boolean varArgs, final boolean returnsNullOnNullInput,
                                       final boolean castFunction, final boolean assignFunction)
    {
        // The parent constructor must run first in Java, so the shared fields are set before the
        // function flags.
        super(source, external, externalName, language, deterministic, builtin, varArgs);

        this.returnsNullOnNullInput = returnsNullOnNullInput;
        this.castFunction = castFunction;
        this.assignFunction = assignFunction;
    }

    public boolean isReturnsNullOnNullInput()
    {
        return returnsNullOnNullInput;
    }

    public boolean isCastFunction()
    {
        return castFunction;
    }

    public boolean isAssignFunction()
    {
        return assignFunction;
    }
}

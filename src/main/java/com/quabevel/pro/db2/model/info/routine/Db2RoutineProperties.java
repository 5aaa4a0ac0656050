/*
 * Immutable set of properties shared by every routine: its source text, external linkage and name,
 * language, and the deterministic, built-in and variable-argument flags. All values come from the
 * single constructor and are exposed only through getters, so an instance never changes after it
 * is built.
 */
package com.quabevel.pro.db2.model.info.routine;

import java.beans.ConstructorProperties;

public class Db2RoutineProperties
{
    private final String source;
    private final boolean external;
    private final String externalName;
    private final String language;
    private final boolean deterministic;
    private final boolean builtin;
    private final boolean varArgs;

    public String getSource()
    {
        return source;
    }

    public boolean isExternal()
    {
        return external;
    }

    public String getExternalName()
    {
        return externalName;
    }

    public String getLanguage()
    {
        return language;
    }

    public boolean isDeterministic()
    {
        return deterministic;
    }

    public boolean isBuiltin()
    {
        return builtin;
    }

    public boolean isVarArgs()
    {
        return varArgs;
    }

    /**
     * The java.beans annotation lists the constructor parameter names in order, matching the
     * getters, so bean-aware tools can rebuild this immutable object through the constructor
     * rather than through setters.
     */
    @ConstructorProperties({"source", "external", "externalName", "language", "deterministic", "builtin", "varArgs"})
    public Db2RoutineProperties(final String source, final boolean external, final String externalName,
                                final String language, final boolean deterministic, final boolean builtin,
                                final boolean varArgs)
    {
        this.source = source;
        this.external = external;
        this.externalName = externalName;
        this.language = language;
        this.deterministic = deterministic;
        this.builtin = builtin;
        this.varArgs = varArgs;
    }
}

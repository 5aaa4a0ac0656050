/*
 * Represents an imported package as the scope holding its contents, with the import node as
 * origin. getImport casts that origin back, relying on the Import passed to the constructor.
 */
package com.quabevel.script.core.lang.runtime;

import com.quabevel.script.core.lang.Scope;
import com.quabevel.script.core.lang.ast.Import;

@TypeInfo(name = "package")
public final class RuntimePackage extends AbstractRuntimeObject {
    private final Scope packageScope;

    public RuntimePackage(final Scope packageScope, final Import origin) {
        super(origin);
        this.packageScope = packageScope;
    }

    public Import getImport() {
        return (Import) getOrigin();
    }

    public Scope getPackageScope() {
        return packageScope;
    }
}

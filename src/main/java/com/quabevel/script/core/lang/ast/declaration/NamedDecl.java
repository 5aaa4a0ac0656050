/*
 * Gives named declarations a fully qualified name and a source position, both derived from the
 * declaration's source code and coordinates. Blank or missing parts of the source description are
 * dropped or turned into null.
 */
package com.quabevel.script.core.lang.ast.declaration;

import com.quabevel.script.api.DeclFqn;
import com.quabevel.script.api.DeclPosition;
import com.quabevel.script.core.lang.ast.Visitable;
import com.quabevel.script.core.lang.ast.WithNameAndId;

public interface NamedDecl extends WithNameAndId, Visitable {
    boolean isAnonymous();

    default DeclFqn fqn() {
        var sourceCode = getSourceCode();
        // Blank and null are both turned into null, so consumers see a single "absent" value.
        var packagePath = sourceCode.packagePath() != null && !sourceCode.packagePath().isBlank() ? sourceCode.packagePath() : null;
        var sourceName = sourceCode.sourceName() != null && !sourceCode.sourceName().isBlank() ? sourceCode.sourceName() : null;
        // For example, path "reports/daily" and name "totals" give "reports/daily/totals"; a null
        // or blank path gives just "totals".
        var fqn = (sourceCode.path() != null && !sourceCode.path().isBlank())
                ? sourceCode.path() + "/" + name()
                : name();

        return new DeclFqn(fqn, packagePath, sourceName, name());
    }

    default DeclPosition position() {
        var sourceCode = getSourceCode();
        // Only the start of the node's coordinates is reported.
        var position = getCoordinates().begin();
        return new DeclPosition(sourceCode.scheme(), sourceCode.id(), sourceCode.path(), position);
    }
}

/*
 * Builds error positions by asking the package system to turn a position into a raw position in
 * the stored source. It records the source's scheme, id and path with that raw position. The node
 * and plain source variants work out a location hint from the raw code.
 */
package com.quabevel.script.core.lang.runtime;

import com.quabevel.script.api.ErrorPosition;
import com.quabevel.script.api.PackageSystem;
import com.quabevel.script.api.Position;
import com.quabevel.script.core.lang.SourceCode;
import com.quabevel.script.core.lang.ast.WithCoordinates;
import com.quabevel.script.core.lang.ast.WithSourceCode;

public record ErrorPositionFactoryForPackageSystem(PackageSystem packageSystem)
    implements ErrorPositionFactory {

    @Override
    public <N extends WithSourceCode & WithCoordinates> ErrorPosition forNode(N node) {
        // A null node yields a null position rather than an exception; otherwise the node's begin
        // coordinate is used.
        if (node != null) {
            return forSourceCode( node.getSourceCode(), node.getCoordinates().begin());
        }
        return null;
    }

    @Override
    public ErrorPosition forSourceCode(SourceCode sourceCode, Position position) {
        var rawPosition = packageSystem.rawPosition(sourceCode.scheme(), sourceCode.id(), position);
        var rawCode = sourceCode.rawCode();
        var locationHint = LocationHinter.locationHint(rawCode, rawPosition);
        return new ErrorPosition(sourceCode.scheme(), sourceCode.id(), sourceCode.path(), rawPosition, locationHint);
    }

    @Override
    public ErrorPosition forSourceCodeAndHint(SourceCode sourceCode, Position position, String locationHint) {
        // Skips LocationHinter and keeps the caller's hint as given.
        var rawPosition = packageSystem.rawPosition(sourceCode.scheme(), sourceCode.id(), position);
        return new ErrorPosition(sourceCode.scheme(), sourceCode.id(), sourceCode.path(), rawPosition, locationHint);
    }
}

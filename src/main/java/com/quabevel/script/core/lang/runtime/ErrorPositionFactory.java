/*
 * Contract for turning an AST node, or a source plus a position in it, into an ErrorPosition for
 * script error reports; one variant takes a location hint from the caller.
 */
package com.quabevel.script.core.lang.runtime;

import com.quabevel.script.api.ErrorPosition;
import com.quabevel.script.api.Position;
import com.quabevel.script.core.lang.SourceCode;
import com.quabevel.script.core.lang.ast.WithCoordinates;
import com.quabevel.script.core.lang.ast.WithSourceCode;

public interface ErrorPositionFactory {


    <N extends WithSourceCode & WithCoordinates> ErrorPosition forNode(N node);

    ErrorPosition forSourceCode(SourceCode sourceCode, Position position);

    ErrorPosition forSourceCodeAndHint(SourceCode sourceCode, Position position, String locationHint);
}

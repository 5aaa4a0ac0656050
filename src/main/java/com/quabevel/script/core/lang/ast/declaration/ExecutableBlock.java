/*
 * Base for named declarations that can be run. There are two routes in: executeAsRef for a run
 * triggered from another node with metadata supplied, and executeAsEntrypoint for a direct run.
 * Macro bodies look up the nearest caller of this type to build their scope.
 */
package com.quabevel.script.core.lang.ast.declaration;

import com.quabevel.script.api.Coordinates;
import com.quabevel.script.core.lang.Scope;
import com.quabevel.script.core.lang.SourceCode;
import com.quabevel.script.core.lang.ast.Node;
import com.quabevel.script.core.lang.runtime.Interpreter;
import com.quabevel.script.core.lang.runtime.RuntimeObject;
import com.quabevel.script.core.lang.runtime.meta.block.BlockMetadata;

public abstract class ExecutableBlock extends Decl implements NamedDecl {

    public ExecutableBlock(SourceCode sourceCode, Scope scriptScope, Coordinates coordinates) {
        super(sourceCode, scriptScope, coordinates);
    }

    /**
     * The ref argument is the node through which this block is reached.
     */
    public abstract RuntimeObject executeAsRef(
            Interpreter interpreter, Scope scope, BlockMetadata metadata, Node ref
    );

    public abstract RuntimeObject executeAsEntrypoint(Interpreter interpreter, Scope scope);

    /**
     * Free-form type name; TestCodeBlock uses it to choose its executor.
     */
    public abstract String type();
}

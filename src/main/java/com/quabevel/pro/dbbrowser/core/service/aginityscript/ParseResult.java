/*
 * Bundles the parsed package with the block representations and the parameters collected from it.
 */
package com.quabevel.pro.dbbrowser.core.service.aginityscript;

import com.quabevel.pro.dbbrowser.api.representations.result.scripts.BlockRepresentation;
import com.quabevel.pro.dbbrowser.core.service.Parameter;

import java.util.List;

public record ParseResult(com.quabevel.script.core.lang.ast.Package pack, List<BlockRepresentation> blocks,
                          List<Parameter> parameters) {
}

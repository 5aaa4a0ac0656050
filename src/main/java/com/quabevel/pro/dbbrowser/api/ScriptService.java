/*
 * Prepares the script of a catalog SQL entity for a platform and returns its query parameters. A
 * string argument controls how parameter prompts are substituted.
 */
package com.quabevel.pro.dbbrowser.api;

import com.quabevel.pro.catalog.api.representations.SqlEntityRepresentation;
import com.quabevel.pro.dbbrowser.api.representations.result.scripts.QueryParameterRepresentation;
import com.quabevel.pro.platform.commonapi.PlatformInfo;

import java.util.Collection;

public interface ScriptService {

    Collection<QueryParameterRepresentation> prepareScript(PlatformInfo platformInfo,
                                                           String substituteParameterPrompts,
                                                           SqlEntityRepresentation representation);
}

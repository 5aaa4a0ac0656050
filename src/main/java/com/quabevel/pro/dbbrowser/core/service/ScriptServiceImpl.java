/*
 * Extracts the parameters of a catalog SQL entity by running a full, session-less script
 * preparation in SCRIPT mode and keeping only its parameter list.
 */
package com.quabevel.pro.dbbrowser.core.service;

import com.quabevel.lexer.api.enums.ParameterParsing;
import com.quabevel.lexer.api.sql.SqlParserOptions;
import com.quabevel.pro.catalog.api.representations.SqlEntityRepresentation;
import com.quabevel.pro.dbbrowser.api.ScriptService;
import com.quabevel.pro.dbbrowser.api.enums.ExecutionMode;
import com.quabevel.pro.dbbrowser.api.enums.RunQueryMode;
import com.quabevel.pro.dbbrowser.api.representations.ScriptResourceRepresentation;
import com.quabevel.pro.dbbrowser.api.representations.result.scripts.QueryParameterRepresentation;
import com.quabevel.pro.platform.commonapi.PlatformInfo;

import jakarta.inject.Inject;

import java.util.Collection;

public class ScriptServiceImpl implements ScriptService {
    private final SqlScriptPreparer sqlScriptPreparer;

    @Inject
    public ScriptServiceImpl(SqlScriptPreparer sqlScriptPreparer) {
        this.sqlScriptPreparer = sqlScriptPreparer;
    }

    @Override
    public Collection<QueryParameterRepresentation> prepareScript(final PlatformInfo platformInfo, final String parseParametersPreference, final SqlEntityRepresentation sqlEntityRepresentation) {
        // The preference string must exactly match a ParameterParsing constant name, or valueOf
        // throws IllegalArgumentException. Explain is off.
        SqlParserOptions parserOptions =
                new SqlParserOptions(ParameterParsing.valueOf(parseParametersPreference), false, false);

        final ScriptResourceRepresentation script = new ScriptResourceRepresentation("catalog",
                sqlEntityRepresentation.getId(), sqlEntityRepresentation.getContent());

        // Passes no range, position 0, no explain, no session id and ExecutionMode.DEFAULT;
        // everything except getParameters() is discarded.
        return sqlScriptPreparer.prepareScript(platformInfo, script, null, RunQueryMode.SCRIPT, 0, parserOptions, false, null, ExecutionMode.DEFAULT).getParameters();
    }
}

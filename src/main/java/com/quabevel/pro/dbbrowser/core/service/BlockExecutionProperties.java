/*
 * Bundles the inputs for running script blocks: the script, the ids of the blocks to run,
 * parameter values, arguments, run mode, range, position and the kind of call.
 */
package com.quabevel.pro.dbbrowser.core.service;

import com.quabevel.pro.dbbrowser.api.enums.QueryExecutionCall;
import com.quabevel.pro.dbbrowser.api.enums.RunQueryMode;
import com.quabevel.pro.dbbrowser.api.representations.RangeRepresentation;
import com.quabevel.pro.dbbrowser.api.representations.ScriptResourceRepresentation;

import java.util.List;
import java.util.Map;

/**
 * Record components are final, but the list and maps are kept as passed in, not copied, so later
 * changes to them by the caller show through.
 */
public record BlockExecutionProperties(ScriptResourceRepresentation script,
                                       List<String> blockIds,
                                       Map<String, Object> parameterValues,
                                       Map<String, Object> arguments,
                                       RunQueryMode mode,
                                       RangeRepresentation range,
                                       Integer position,
                                       QueryExecutionCall call) {
}

package com.quabevel.pro.dbbrowser.api.representations.result.scripts;

// Can be ClientExecutionRepresentation or BlockRepresentation
public interface ExecutionEntityRepresentation {}

/*
 * Runtime exception for explain plan parsing failures, with constructors that take a message or a
 * cause, and factories that fill fixed templates for an empty output or for a line with no
 * identifiable operator.
 */
package com.quabevel.pro.platform.commonapi.queryplan;

import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;

/**
 * Explain plan parser specific exception.
 */
public class QuabevelExplainPlanParserException extends QuabevelRuntimeException {

  private static final String EXCEPTION_TEMPLATE = "Could not parse '%s' for the line '%s'";
  private static final String EXCEPTION_OPERATOR_TEMPLATE = "Could not define the operator for the line '%s'";
  private static final String EXCEPTION_EMPTY_OUTPUT = "No output to parse";

  public QuabevelExplainPlanParserException(final String message) {
    super(message);
  }

  public QuabevelExplainPlanParserException(final Throwable cause) {
    super(cause);
  }

  /**
   * Fills the first template with the value that failed to parse and its line; for example
   * ("cost", "x") gives Could not parse 'cost' for the line 'x'.
   */
  public QuabevelExplainPlanParserException(String parameter, String line) {
    super(String.format(EXCEPTION_TEMPLATE, parameter, line));
  }

  public static QuabevelExplainPlanParserException emptyOutput() {
    return new QuabevelExplainPlanParserException(EXCEPTION_EMPTY_OUTPUT);
  }

  public static QuabevelExplainPlanParserException operatorException(String line) {
    return new QuabevelExplainPlanParserException(String.format(EXCEPTION_OPERATOR_TEMPLATE, line));
  }

}

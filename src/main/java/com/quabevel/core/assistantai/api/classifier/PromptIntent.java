/*
 * Lists five request kinds: explaining, generating, fixing or optimizing code, and general help.
 */
package com.quabevel.core.assistantai.api.classifier;

public enum PromptIntent {
  EXPLAIN_CODE,
  GENERATE_CODE,
  FIX_CODE,
  OPTIMIZE_CODE,
  GENERAL_HELP
}

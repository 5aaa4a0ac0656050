/*
 * Takes a prompt string and returns a reply string.
 */
package com.quabevel.core.assistantai.core;

public interface Assistant {
  String chat(String prompt);
}

/*
 * Maps a free-text prompt to one PromptIntent value through a single method.
 */
package com.quabevel.core.assistantai.api.classifier;

public interface PromptClassifierService {
  PromptIntent classify(String prompt);
}

/*
 * Callback for streamed chat output, with separate hooks for response text and thinking text;
 * noop() returns a new handler that ignores both.
 */
package com.quabevel.core.assistantai.core;

public interface AsyncChatResponseHandler {
  void onPartialResponse(String partialResponse);

  void onPartialThinking(String partialThinking);

  static AsyncChatResponseHandler noop() {
    return new NoopHandler();
  }

  class NoopHandler implements AsyncChatResponseHandler {
    @Override
    public void onPartialResponse(String partialResponse){}

    @Override
    public void onPartialThinking(String partialThinking){}
  }
}

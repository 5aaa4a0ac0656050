/*
 * Read-only view shared by the message and its builder, exposing one 32-bit integer field,
 * sentiment, with field number 1.
 */
package com.google.cloud.aiplatform.v1.schema.predict.prediction;

import com.google.protobuf.MessageOrBuilder;

public interface TextSentimentPredictionResultOrBuilder
    extends
    // @@protoc_insertion_point(interface_extends:google.cloud.aiplatform.v1.schema.predict.prediction.TextSentimentPredictionResult)
    MessageOrBuilder {

  /**
   * <code>int32 sentiment = 1;</code>
   *
   * @return The sentiment.
   */
  int getSentiment();
}

/*
 * Holds the descriptor for the sentiment prediction result message, built once in a static
 * initializer from embedded descriptor data. Message classes can then read the message descriptor
 * and field accessor table from here. The initializer order matters: the file descriptor must
 * exist before its message type and accessor table are taken from it.
 */
package com.google.cloud.aiplatform.v1.schema.predict.prediction;

public final class TextSentimentPredictionResultProto {

  static final com.google.protobuf.Descriptors.Descriptor internal_static_google_cloud_aiplatform_v1_schema_predict_prediction_TextSentimentPredictionResult_descriptor;
    static final
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable internal_static_google_cloud_aiplatform_v1_schema_predict_prediction_TextSentimentPredictionResult_fieldAccessorTable;

  /**
   * The file declares no extensions, so there is nothing to add to the registry.
   */
  public static void registerAllExtensions(com.google.protobuf.ExtensionRegistryLite registry) {}

  /**
   * Forwards to the lite overload, so both registry kinds get the same empty registration.
   */
  public static void registerAllExtensions(com.google.protobuf.ExtensionRegistry registry) {
    registerAllExtensions((com.google.protobuf.ExtensionRegistryLite) registry);
  }

  /**
   * Returns the descriptor set by the static initializer, which has run before any caller can
   * reach this method.
   */
  public static com.google.protobuf.Descriptors.FileDescriptor getDescriptor() {
    return descriptor;
  }

  private static com.google.protobuf.Descriptors.FileDescriptor descriptor;

  static {
    // Serialized descriptor data for the proto file, kept as string pieces that the protobuf
    // runtime parses.
    String[] descriptorData =
        new String[] {
          "\nIgoogle/cloud/aiplatform/v1/schema/predict/prediction/text_sentiment.proto\0224goog"
              + "le.cloud.aiplatform.v1.schema.predict.prediction\"2\n\035TextSentimentPredi"
              + "ctionResult\022\021\n\tsentiment\030\001"
              + " \001(\005B\345\002\n8com.google.cloud.aiplatform.v1.schema.predict.predictionB\""
              + "TextSentimentPredictionResultProtoP\001ZXcloud.go"
              + "ogle.com/go/aiplatform/apiv1/schema/predict/predic"
              + "tion/predictionpb;predictionpb\252\0024Google."
              + "Cloud.AIPlatform.V1.Schema.Predict.Pre"
              + "diction\312\0024Google\\Cloud\\AIPlatform\\V1\\Sc"
              + "hema\\Predict\\Prediction\352\002:Google::Cloud:"
              + ":AIPlatform::V1::Schema::Predict::Pre"
              + "dictionb\006proto3"
        };
    // The empty dependency array means the file imports no other proto files.
    descriptor =
        com.google.protobuf.Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(
            descriptorData, new com.google.protobuf.Descriptors.FileDescriptor[] {});
    // Index 0 is the first and only message type declared in the file.
    internal_static_google_cloud_aiplatform_v1_schema_predict_prediction_TextSentimentPredictionResult_descriptor =
        getDescriptor().getMessageTypes().get(0);
    // The accessor table finds the generated getters and setters by the camel-case field names,
    // listed in field order.
    internal_static_google_cloud_aiplatform_v1_schema_predict_prediction_TextSentimentPredictionResult_fieldAccessorTable =
        new com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
            internal_static_google_cloud_aiplatform_v1_schema_predict_prediction_TextSentimentPredictionResult_descriptor,
            new String[] {
              "Sentiment",
            });
  }

  /**
   * The private constructor blocks instantiation, since the class holds only static members.
   */
  private TextSentimentPredictionResultProto() {}
}

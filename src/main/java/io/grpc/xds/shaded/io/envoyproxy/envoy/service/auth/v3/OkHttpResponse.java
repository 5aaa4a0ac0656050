/*
 * Represents one OkHttpResponse protobuf message with six fields: header options at field numbers
 * 2 and 6, header names to remove at 5, a deprecated Struct at 3, query parameters to set at 7,
 * and query parameter names to remove at 8. Built messages are read-only. The nested Builder
 * gathers values either in plain lists, copied on first write, or in field builders made on
 * demand, and buildPartial hands them to a new message. PARSER fills a Builder from wire tags and
 * builds it, while writeTo and getSerializedSize emit and measure the same fields. The bits of
 * bitField0_ mean different things in the message and in the builder.
 */
package io.grpc.xds.shaded.io.envoyproxy.envoy.service.auth.v3;

import com.google.protobuf.Struct;
import com.google.protobuf.StructOrBuilder;

import io.grpc.xds.shaded.io.envoyproxy.envoy.config.core.v3.HeaderValueOption;
import io.grpc.xds.shaded.io.envoyproxy.envoy.config.core.v3.HeaderValueOptionOrBuilder;
import io.grpc.xds.shaded.io.envoyproxy.envoy.config.core.v3.QueryParameter;
import io.grpc.xds.shaded.io.envoyproxy.envoy.config.core.v3.QueryParameterOrBuilder;

/**
 * Protobuf type {@code io.grpc.xds.shaded.io.envoyproxy.envoy.service.auth.v3.OkHttpResponse}
 */
public final class OkHttpResponse extends
    com.google.protobuf.GeneratedMessageV3 implements
    OkHttpResponseOrBuilder {
private static final long serialVersionUID = 0L;
  /**
   * Only bit 0x1 is used in the message: it records that dynamic_metadata was set. buildPartial0
   * sets it when the builder's bit 0x4 was on. Repeated fields need no bit, because an empty list
   * already stands for an absent field.
   */
  private int bitField0_;
  // Use OkHttpResponse.newBuilder() to construct.
  private OkHttpResponse(com.google.protobuf.GeneratedMessageV3.Builder<?> builder) {
    // The three message-valued lists are assigned by buildPartialRepeatedFields right after this
    // call. The two string lists keep their empty initial value unless buildPartial0 replaces
    // them.
    super(builder);
  }
  /**
   * This constructor makes DEFAULT_INSTANCE and the instances from newInstance. Every repeated
   * field starts as a shared empty list and dynamicMetadata_ stays null, which its getter reports
   * as the default Struct.
   */
  private OkHttpResponse() {
    headers_ = java.util.Collections.emptyList();
    headersToRemove_ =
        com.google.protobuf.LazyStringArrayList.emptyList();
    responseHeadersToAdd_ = java.util.Collections.emptyList();
    queryParametersToSet_ = java.util.Collections.emptyList();
    queryParametersToRemove_ =
        com.google.protobuf.LazyStringArrayList.emptyList();
  }

  @Override
  @SuppressWarnings({"unused"})
  protected Object newInstance(
      UnusedPrivateParameter unused) {
    // This is the library's reflective creation path; it yields an empty message equal to the
    // default instance.
    return new OkHttpResponse();
  }

  public static final com.google.protobuf.Descriptors.Descriptor
      getDescriptor() {
    // The descriptor is read from ExternalAuthProto and is the same object the Builder returns, so
    // reflection sees one type for both.
    return ExternalAuthProto.internal_static_envoy_service_auth_v3_OkHttpResponse_descriptor;
  }

  @Override
  protected FieldAccessorTable
      internalGetFieldAccessorTable() {
    // ensureFieldAccessorsInitialized binds the reflective accessors to this class and its Builder
    // on first use. The library then uses the table for reflection-based get, set and merge of
    // these fields.
    return ExternalAuthProto.internal_static_envoy_service_auth_v3_OkHttpResponse_fieldAccessorTable
        .ensureFieldAccessorsInitialized(
            OkHttpResponse.class, OkHttpResponse.Builder.class);
  }

  /**
   * Field numbers are also used by hashCode, where each non-empty field mixes in its number before
   * its contents.
   */
  public static final int HEADERS_FIELD_NUMBER = 2;
  @SuppressWarnings("serial")
  private java.util.List<HeaderValueOption> headers_;
  /**
   * <code>repeated .envoy.config.core.v3.HeaderValueOption headers = 2;</code>
   */
  @Override
  public java.util.List<HeaderValueOption> getHeadersList() {
    // Returns the stored list object itself, with no copy, so repeated calls cost nothing and the
    // caller sees exactly what the message holds.
    return headers_;
  }
  /**
   * <code>repeated .envoy.config.core.v3.HeaderValueOption headers = 2;</code>
   */
  @Override
  public java.util.List<? extends HeaderValueOptionOrBuilder>
      getHeadersOrBuilderList() {
    return headers_;
  }
  /**
   * <code>repeated .envoy.config.core.v3.HeaderValueOption headers = 2;</code>
   */
  @Override
  public int getHeadersCount() {
    return headers_.size();
  }
  /**
   * <code>repeated .envoy.config.core.v3.HeaderValueOption headers = 2;</code>
   */
  @Override
  public HeaderValueOption getHeaders(int index) {
    // An index outside 0 to getHeadersCount() minus one throws IndexOutOfBoundsException, as
    // java.util.List.get specifies.
    return headers_.get(index);
  }
  /**
   * <code>repeated .envoy.config.core.v3.HeaderValueOption headers = 2;</code>
   */
  @Override
  public HeaderValueOptionOrBuilder getHeadersOrBuilder(
      int index) {
    // The element is itself a HeaderValueOption, which implements the OrBuilder view, so no
    // conversion is needed.
    return headers_.get(index);
  }

  /**
   * Repeated strings are kept in a LazyStringArrayList. Each element can be held either as a
   * String or as raw bytes, and is converted on access.
   */
  public static final int HEADERS_TO_REMOVE_FIELD_NUMBER = 5;
  @SuppressWarnings("serial")
  private com.google.protobuf.LazyStringArrayList headersToRemove_ =
      com.google.protobuf.LazyStringArrayList.emptyList();
  /**
   * <code>repeated string headers_to_remove = 5;</code>
   * @return A list containing the headersToRemove.
   */
  public com.google.protobuf.ProtocolStringList
      getHeadersToRemoveList() {
    return headersToRemove_;
  }
  /**
   * <code>repeated string headers_to_remove = 5;</code>
   * @return The count of headersToRemove.
   */
  public int getHeadersToRemoveCount() {
    return headersToRemove_.size();
  }
  /**
   * <code>repeated string headers_to_remove = 5;</code>
   * @param index The index of the element to return.
   * @return The headersToRemove at the given index.
   */
  public String getHeadersToRemove(int index) {
    // get decodes an element held as bytes into a String the first time it is read.
    return headersToRemove_.get(index);
  }
  /**
   * <code>repeated string headers_to_remove = 5;</code>
   * @param index The index of the value to return.
   * @return The bytes of the headersToRemove at the given index.
   */
  public com.google.protobuf.ByteString
      getHeadersToRemoveBytes(int index) {
    // Returns the element's UTF-8 bytes. writeTo uses getRaw instead, so elements already held as
    // bytes are written without being re-encoded.
    return headersToRemove_.getByteString(index);
  }

  public static final int DYNAMIC_METADATA_FIELD_NUMBER = 3;
  /**
   * Null until the field is set. The getters below hide null by returning the default Struct, so
   * use hasDynamicMetadata, not a null check, to tell whether the field was present.
   */
  private Struct dynamicMetadata_;
  /**
   * <code>.google.protobuf.Struct dynamic_metadata = 3 [deprecated = true];</code>
   * @deprecated io.grpc.xds.shaded.io.envoyproxy.envoy.service.auth.v3.OkHttpResponse.dynamic_metadata is deprecated.
   * @return Whether the dynamicMetadata field is set.
   */
  @Override
  @Deprecated
  public boolean hasDynamicMetadata() {
    // Message bit 0x1 is this field's presence bit. It comes from builder bit 0x4 through
    // buildPartial0.
    return ((bitField0_ & 0x00000001) != 0);
  }
  /**
   * <code>.google.protobuf.Struct dynamic_metadata = 3 [deprecated = true];</code>
   * @deprecated io.grpc.xds.shaded.io.envoyproxy.envoy.service.auth.v3.OkHttpResponse.dynamic_metadata is deprecated.
   * @return The dynamicMetadata.
   */
  @Override
  @Deprecated
  public Struct getDynamicMetadata() {
    // An unset field reads as Struct.getDefaultInstance() and never as null. A caller that must
    // tell an empty Struct from an absent one has to ask hasDynamicMetadata.
    return dynamicMetadata_ == null ? Struct.getDefaultInstance() : dynamicMetadata_;
  }
  /**
   * <code>.google.protobuf.Struct dynamic_metadata = 3 [deprecated = true];</code>
   */
  @Override
  @Deprecated
  public StructOrBuilder getDynamicMetadataOrBuilder() {
    return dynamicMetadata_ == null ? Struct.getDefaultInstance() : dynamicMetadata_;
  }

  /**
   * Uses the same HeaderValueOption type as headers but a separate field number. The two lists are
   * written, merged, compared and hashed independently.
   */
  public static final int RESPONSE_HEADERS_TO_ADD_FIELD_NUMBER = 6;
  @SuppressWarnings("serial")
  private java.util.List<HeaderValueOption> responseHeadersToAdd_;
  /**
   * <code>repeated .envoy.config.core.v3.HeaderValueOption response_headers_to_add = 6;</code>
   */
  @Override
  public java.util.List<HeaderValueOption> getResponseHeadersToAddList() {
    return responseHeadersToAdd_;
  }
  /**
   * <code>repeated .envoy.config.core.v3.HeaderValueOption response_headers_to_add = 6;</code>
   */
  @Override
  public java.util.List<? extends HeaderValueOptionOrBuilder>
      getResponseHeadersToAddOrBuilderList() {
    return responseHeadersToAdd_;
  }
  /**
   * <code>repeated .envoy.config.core.v3.HeaderValueOption response_headers_to_add = 6;</code>
   */
  @Override
  public int getResponseHeadersToAddCount() {
    return responseHeadersToAdd_.size();
  }
  /**
   * <code>repeated .envoy.config.core.v3.HeaderValueOption response_headers_to_add = 6;</code>
   */
  @Override
  public HeaderValueOption getResponseHeadersToAdd(int index) {
    return responseHeadersToAdd_.get(index);
  }
  /**
   * <code>repeated .envoy.config.core.v3.HeaderValueOption response_headers_to_add = 6;</code>
   */
  @Override
  public HeaderValueOptionOrBuilder getResponseHeadersToAddOrBuilder(
      int index) {
    return responseHeadersToAdd_.get(index);
  }

  /**
   * Holds QueryParameter messages under field 7. Its accessors mirror those of the header lists.
   */
  public static final int QUERY_PARAMETERS_TO_SET_FIELD_NUMBER = 7;
  @SuppressWarnings("serial")
  private java.util.List<QueryParameter> queryParametersToSet_;
  /**
   * <code>repeated .envoy.config.core.v3.QueryParameter query_parameters_to_set = 7;</code>
   */
  @Override
  public java.util.List<QueryParameter> getQueryParametersToSetList() {
    return queryParametersToSet_;
  }
  /**
   * <code>repeated .envoy.config.core.v3.QueryParameter query_parameters_to_set = 7;</code>
   */
  @Override
  public java.util.List<? extends QueryParameterOrBuilder>
      getQueryParametersToSetOrBuilderList() {
    return queryParametersToSet_;
  }
  /**
   * <code>repeated .envoy.config.core.v3.QueryParameter query_parameters_to_set = 7;</code>
   */
  @Override
  public int getQueryParametersToSetCount() {
    return queryParametersToSet_.size();
  }
  /**
   * <code>repeated .envoy.config.core.v3.QueryParameter query_parameters_to_set = 7;</code>
   */
  @Override
  public QueryParameter getQueryParametersToSet(int index) {
    return queryParametersToSet_.get(index);
  }
  /**
   * <code>repeated .envoy.config.core.v3.QueryParameter query_parameters_to_set = 7;</code>
   */
  @Override
  public QueryParameterOrBuilder getQueryParametersToSetOrBuilder(
      int index) {
    return queryParametersToSet_.get(index);
  }

  /**
   * Like headers_to_remove, these names are stored lazily as either String or bytes.
   */
  public static final int QUERY_PARAMETERS_TO_REMOVE_FIELD_NUMBER = 8;
  @SuppressWarnings("serial")
  private com.google.protobuf.LazyStringArrayList queryParametersToRemove_ =
      com.google.protobuf.LazyStringArrayList.emptyList();
  /**
   * <code>repeated string query_parameters_to_remove = 8;</code>
   * @return A list containing the queryParametersToRemove.
   */
  public com.google.protobuf.ProtocolStringList
      getQueryParametersToRemoveList() {
    return queryParametersToRemove_;
  }
  /**
   * <code>repeated string query_parameters_to_remove = 8;</code>
   * @return The count of queryParametersToRemove.
   */
  public int getQueryParametersToRemoveCount() {
    return queryParametersToRemove_.size();
  }
  /**
   * <code>repeated string query_parameters_to_remove = 8;</code>
   * @param index The index of the element to return.
   * @return The queryParametersToRemove at the given index.
   */
  public String getQueryParametersToRemove(int index) {
    return queryParametersToRemove_.get(index);
  }
  /**
   * <code>repeated string query_parameters_to_remove = 8;</code>
   * @param index The index of the value to return.
   * @return The bytes of the queryParametersToRemove at the given index.
   */
  public com.google.protobuf.ByteString
      getQueryParametersToRemoveBytes(int index) {
    return queryParametersToRemove_.getByteString(index);
  }

  /**
   * Caches the result of isInitialized: -1 means not yet computed, 0 means false, 1 means true.
   */
  private byte memoizedIsInitialized = -1;
  @Override
  public final boolean isInitialized() {
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized == 1) return true;
    if (isInitialized == 0) return false;

    // This message declares no required fields and this method makes no nested check, so the first
    // call stores 1 and the method returns true.
    memoizedIsInitialized = 1;
    return true;
  }

  @Override
  public void writeTo(com.google.protobuf.CodedOutputStream output)
                      throws java.io.IOException {
    // Fields are written in ascending field-number order: 2, 3, 5, 6, 7, 8. Unknown fields kept
    // from parsing follow last.
    for (int i = 0; i < headers_.size(); i++) {
      output.writeMessage(2, headers_.get(i));
    }
    // The Struct is written whenever its presence bit is on, even if it equals the default
    // instance. An explicitly set empty Struct therefore still round-trips as present.
    if (((bitField0_ & 0x00000001) != 0)) {
      output.writeMessage(3, getDynamicMetadata());
    }
    for (int i = 0; i < headersToRemove_.size(); i++) {
      // writeString accepts either element form from getRaw: a String is encoded as UTF-8, and
      // bytes are written as they are.
      com.google.protobuf.GeneratedMessageV3.writeString(output, 5, headersToRemove_.getRaw(i));
    }
    for (int i = 0; i < responseHeadersToAdd_.size(); i++) {
      output.writeMessage(6, responseHeadersToAdd_.get(i));
    }
    for (int i = 0; i < queryParametersToSet_.size(); i++) {
      output.writeMessage(7, queryParametersToSet_.get(i));
    }
    for (int i = 0; i < queryParametersToRemove_.size(); i++) {
      com.google.protobuf.GeneratedMessageV3.writeString(output, 8, queryParametersToRemove_.getRaw(i));
    }
    // Unknown fields kept by the parser are written back unchanged, so data this class does not
    // recognise survives a parse and re-serialize cycle.
    getUnknownFields().writeTo(output);
  }

  @Override
  public int getSerializedSize() {
    // memoizedSize is -1 until the first call. The message is read-only, so the cached size stays
    // valid afterwards.
    int size = memoizedSize;
    if (size != -1) return size;

    size = 0;
    for (int i = 0; i < headers_.size(); i++) {
      // computeMessageSize counts the tag, the varint length prefix and the nested message's own
      // serialized size.
      size += com.google.protobuf.CodedOutputStream
        .computeMessageSize(2, headers_.get(i));
    }
    if (((bitField0_ & 0x00000001) != 0)) {
      size += com.google.protobuf.CodedOutputStream
        .computeMessageSize(3, getDynamicMetadata());
    }
    {
      // Strings are summed in two parts. dataSize adds each element's length prefix plus its UTF-8
      // bytes. Then one byte per element covers the tag: field 5 with wire type 2 gives tag 42,
      // which fits in one varint byte. Example: elements "a" and "bc" give (1+1)+(1+2)=5 data
      // bytes plus 2 tag bytes, 7 in total.
      int dataSize = 0;
      for (int i = 0; i < headersToRemove_.size(); i++) {
        dataSize += computeStringSizeNoTag(headersToRemove_.getRaw(i));
      }
      size += dataSize;
      size += 1 * getHeadersToRemoveList().size();
    }
    for (int i = 0; i < responseHeadersToAdd_.size(); i++) {
      size += com.google.protobuf.CodedOutputStream
        .computeMessageSize(6, responseHeadersToAdd_.get(i));
    }
    for (int i = 0; i < queryParametersToSet_.size(); i++) {
      size += com.google.protobuf.CodedOutputStream
        .computeMessageSize(7, queryParametersToSet_.get(i));
    }
    {
      int dataSize = 0;
      for (int i = 0; i < queryParametersToRemove_.size(); i++) {
        dataSize += computeStringSizeNoTag(queryParametersToRemove_.getRaw(i));
      }
      size += dataSize;
      // Field 8 has tag 66, which is also a single varint byte, hence the same factor of one byte
      // per element.
      size += 1 * getQueryParametersToRemoveList().size();
    }
    // Unknown fields are counted last, so the total matches every byte writeTo emits.
    size += getUnknownFields().getSerializedSize();
    memoizedSize = size;
    return size;
  }

  @Override
  public boolean equals(final Object obj) {
    // The identity check skips all field comparisons when both references are the same object.
    if (obj == this) {
     return true;
    }
    if (!(obj instanceof OkHttpResponse)) {
      // An object of any other class falls back to the equals inherited from the library's message
      // base.
      return super.equals(obj);
    }
    OkHttpResponse other = (OkHttpResponse) obj;

    if (!getHeadersList()
        .equals(other.getHeadersList())) return false;
    if (!getHeadersToRemoveList()
        .equals(other.getHeadersToRemoveList())) return false;
    // Presence is compared before contents. A set-but-empty Struct on one side and an absent one
    // on the other are unequal, even though both getters return an empty Struct.
    if (hasDynamicMetadata() != other.hasDynamicMetadata()) return false;
    if (hasDynamicMetadata()) {
      if (!getDynamicMetadata()
          .equals(other.getDynamicMetadata())) return false;
    }
    if (!getResponseHeadersToAddList()
        .equals(other.getResponseHeadersToAddList())) return false;
    if (!getQueryParametersToSetList()
        .equals(other.getQueryParametersToSetList())) return false;
    if (!getQueryParametersToRemoveList()
        .equals(other.getQueryParametersToRemoveList())) return false;
    // Unknown fields count toward equality, so two messages that differ only in unrecognised data
    // are not equal.
    if (!getUnknownFields().equals(other.getUnknownFields())) return false;
    return true;
  }

  @Override
  public int hashCode() {
    // A cached value of 0 means not yet computed. A hash that happens to be 0 is simply recomputed
    // on each call and stays correct.
    if (memoizedHashCode != 0) {
      return memoizedHashCode;
    }
    // The hash starts at 41 and mixes in the descriptor with factor 19. Each non-empty or present
    // field then adds its field number times 37 and its contents times 53, and unknown fields add
    // last with factor 29. Skipping empty lists keeps the hash consistent with equals, where two
    // empty lists compare equal.
    int hash = 41;
    hash = (19 * hash) + getDescriptor().hashCode();
    if (getHeadersCount() > 0) {
      hash = (37 * hash) + HEADERS_FIELD_NUMBER;
      hash = (53 * hash) + getHeadersList().hashCode();
    }
    if (getHeadersToRemoveCount() > 0) {
      hash = (37 * hash) + HEADERS_TO_REMOVE_FIELD_NUMBER;
      hash = (53 * hash) + getHeadersToRemoveList().hashCode();
    }
    // For this field, presence rather than emptiness decides whether it is mixed in, matching how
    // equals treats it.
    if (hasDynamicMetadata()) {
      hash = (37 * hash) + DYNAMIC_METADATA_FIELD_NUMBER;
      hash = (53 * hash) + getDynamicMetadata().hashCode();
    }
    if (getResponseHeadersToAddCount() > 0) {
      hash = (37 * hash) + RESPONSE_HEADERS_TO_ADD_FIELD_NUMBER;
      hash = (53 * hash) + getResponseHeadersToAddList().hashCode();
    }
    if (getQueryParametersToSetCount() > 0) {
      hash = (37 * hash) + QUERY_PARAMETERS_TO_SET_FIELD_NUMBER;
      hash = (53 * hash) + getQueryParametersToSetList().hashCode();
    }
    if (getQueryParametersToRemoveCount() > 0) {
      hash = (37 * hash) + QUERY_PARAMETERS_TO_REMOVE_FIELD_NUMBER;
      hash = (53 * hash) + getQueryParametersToRemoveList().hashCode();
    }
    hash = (29 * hash) + getUnknownFields().hashCode();
    memoizedHashCode = hash;
    return hash;
  }

  /**
   * Every parseFrom overload delegates to PARSER. The buffer, ByteString and array forms throw
   * InvalidProtocolBufferException directly, while the stream forms go through
   * parseWithIOException and may throw plain IOException.
   */
  public static OkHttpResponse parseFrom(
      java.nio.ByteBuffer data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static OkHttpResponse parseFrom(
      java.nio.ByteBuffer data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static OkHttpResponse parseFrom(
      com.google.protobuf.ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static OkHttpResponse parseFrom(
      com.google.protobuf.ByteString data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static OkHttpResponse parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static OkHttpResponse parseFrom(
      byte[] data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static OkHttpResponse parseFrom(java.io.InputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageV3
        .parseWithIOException(PARSER, input);
  }
  public static OkHttpResponse parseFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageV3
        .parseWithIOException(PARSER, input, extensionRegistry);
  }

  /**
   * Reads a varint length prefix, then exactly that many bytes as one message, so several messages
   * can be read one after another from a single stream.
   */
  public static OkHttpResponse parseDelimitedFrom(java.io.InputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageV3
        .parseDelimitedWithIOException(PARSER, input);
  }

  public static OkHttpResponse parseDelimitedFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageV3
        .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
  }
  public static OkHttpResponse parseFrom(
      com.google.protobuf.CodedInputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageV3
        .parseWithIOException(PARSER, input);
  }
  public static OkHttpResponse parseFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageV3
        .parseWithIOException(PARSER, input, extensionRegistry);
  }

  /**
   * Every new builder starts from DEFAULT_INSTANCE.toBuilder(), which skips the merge for the
   * default instance and returns an empty Builder.
   */
  @Override
  public Builder newBuilderForType() { return newBuilder(); }
  public static Builder newBuilder() {
    return DEFAULT_INSTANCE.toBuilder();
  }
  public static Builder newBuilder(OkHttpResponse prototype) {
    // Copies the prototype's fields into a fresh builder through mergeFrom. Repeated lists are
    // adopted without copying until the builder first changes them.
    return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }
  @Override
  public Builder toBuilder() {
    // Only a non-default instance needs its fields merged in; the default instance gives an empty
    // Builder directly.
    return this == DEFAULT_INSTANCE
        ? new Builder() : new Builder().mergeFrom(this);
  }

  @Override
  protected Builder newBuilderForType(
      BuilderParent parent) {
    // A builder made with a parent reports its changes to that parent through onChanged.
    Builder builder = new Builder(parent);
    return builder;
  }
  /**
   * Protobuf type {@code io.grpc.xds.shaded.io.envoyproxy.envoy.service.auth.v3.OkHttpResponse}
   */
  public static final class Builder extends
      com.google.protobuf.GeneratedMessageV3.Builder<Builder> implements
      OkHttpResponseOrBuilder {
    public static final com.google.protobuf.Descriptors.Descriptor
        getDescriptor() {
      return ExternalAuthProto.internal_static_envoy_service_auth_v3_OkHttpResponse_descriptor;
    }

    @Override
    protected FieldAccessorTable
        internalGetFieldAccessorTable() {
      return ExternalAuthProto.internal_static_envoy_service_auth_v3_OkHttpResponse_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              OkHttpResponse.class, OkHttpResponse.Builder.class);
    }

    // Construct using OkHttpResponse.newBuilder()
    private Builder() {
      // Both constructors end in maybeForceBuilderInitialization, so the eager field-builder mode
      // applies however the builder was made.
      maybeForceBuilderInitialization();
    }

    private Builder(
        BuilderParent parent) {
      super(parent);
      maybeForceBuilderInitialization();
    }
    /**
     * When the library's alwaysUseFieldBuilders flag is set, all four message-valued fields switch
     * to field builders at once. Otherwise each one is created on first demand by its own
     * field-builder getter.
     */
    private void maybeForceBuilderInitialization() {
      if (OkHttpResponse.alwaysUseFieldBuilders) {
        getHeadersFieldBuilder();
        getDynamicMetadataFieldBuilder();
        getResponseHeadersToAddFieldBuilder();
        getQueryParametersToSetFieldBuilder();
      }
    }
    @Override
    public Builder clear() {
      // Resets the builder to the empty state. For each repeated message field the path depends on
      // whether a field builder exists: without one, the plain list becomes the shared empty list;
      // with one, the list field stays null and the field builder is cleared in place, keeping
      // ownership of the contents.
      super.clear();
      bitField0_ = 0;
      if (headersBuilder_ == null) {
        headers_ = java.util.Collections.emptyList();
      } else {
        headers_ = null;
        headersBuilder_.clear();
      }
      bitField0_ = (bitField0_ & ~0x00000001);
      headersToRemove_ =
          com.google.protobuf.LazyStringArrayList.emptyList();
      // Unlike the repeated field builders, the Struct's field builder is disposed and dropped, so
      // the next access starts again from the null plain field.
      dynamicMetadata_ = null;
      if (dynamicMetadataBuilder_ != null) {
        dynamicMetadataBuilder_.dispose();
        dynamicMetadataBuilder_ = null;
      }
      if (responseHeadersToAddBuilder_ == null) {
        responseHeadersToAdd_ = java.util.Collections.emptyList();
      } else {
        responseHeadersToAdd_ = null;
        responseHeadersToAddBuilder_.clear();
      }
      bitField0_ = (bitField0_ & ~0x00000008);
      if (queryParametersToSetBuilder_ == null) {
        queryParametersToSet_ = java.util.Collections.emptyList();
      } else {
        queryParametersToSet_ = null;
        queryParametersToSetBuilder_.clear();
      }
      bitField0_ = (bitField0_ & ~0x00000010);
      queryParametersToRemove_ =
          com.google.protobuf.LazyStringArrayList.emptyList();
      return this;
    }

    @Override
    public com.google.protobuf.Descriptors.Descriptor
        getDescriptorForType() {
      return ExternalAuthProto.internal_static_envoy_service_auth_v3_OkHttpResponse_descriptor;
    }

    @Override
    public OkHttpResponse getDefaultInstanceForType() {
      // Returns the shared empty message of this type.
      return OkHttpResponse.getDefaultInstance();
    }

    @Override
    public OkHttpResponse build() {
      // build adds the initialization check to buildPartial. For this type isInitialized always
      // returns true, so build and buildPartial give the same result.
      OkHttpResponse result = buildPartial();
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(result);
      }
      return result;
    }

    @Override
    public OkHttpResponse buildPartial() {
      // The steps run in a fixed order: the message is created, then the list fields are always
      // transferred, then the remaining fields only if some bit is still set.
      // buildPartialRepeatedFields has already cleared the list-ownership bits, so the test at the
      // next step reacts only to the string lists and the Struct.
      OkHttpResponse result = new OkHttpResponse(this);
      buildPartialRepeatedFields(result);
      if (bitField0_ != 0) { buildPartial0(result); }
      // onBuilt marks the builder clean when it has a parent, so the next change notifies that
      // parent again.
      onBuilt();
      return result;
    }

    private void buildPartialRepeatedFields(OkHttpResponse result) {
      // Without a field builder, the builder's own list is wrapped unmodifiable and its ownership
      // bit cleared, so the built message and the builder may share it. The next edit in the
      // builder copies the list first in ensureHeadersIsMutable instead of changing the list the
      // message now holds.
      if (headersBuilder_ == null) {
        if (((bitField0_ & 0x00000001) != 0)) {
          headers_ = java.util.Collections.unmodifiableList(headers_);
          bitField0_ = (bitField0_ & ~0x00000001);
        }
        result.headers_ = headers_;
      } else {
        // With a field builder, build returns the list of built child messages for the message to
        // keep.
        result.headers_ = headersBuilder_.build();
      }
      // response_headers_to_add is transferred the same way, using ownership bit 0x8.
      if (responseHeadersToAddBuilder_ == null) {
        if (((bitField0_ & 0x00000008) != 0)) {
          responseHeadersToAdd_ = java.util.Collections.unmodifiableList(responseHeadersToAdd_);
          bitField0_ = (bitField0_ & ~0x00000008);
        }
        result.responseHeadersToAdd_ = responseHeadersToAdd_;
      } else {
        result.responseHeadersToAdd_ = responseHeadersToAddBuilder_.build();
      }
      // query_parameters_to_set is transferred the same way, using ownership bit 0x10.
      if (queryParametersToSetBuilder_ == null) {
        if (((bitField0_ & 0x00000010) != 0)) {
          queryParametersToSet_ = java.util.Collections.unmodifiableList(queryParametersToSet_);
          bitField0_ = (bitField0_ & ~0x00000010);
        }
        result.queryParametersToSet_ = queryParametersToSet_;
      } else {
        result.queryParametersToSet_ = queryParametersToSetBuilder_.build();
      }
    }

    private void buildPartial0(OkHttpResponse result) {
      // Builder bits become message state here. Bits 0x2 and 0x20 mean the string lists were
      // touched, and those lists are handed over after makeImmutable. Bit 0x4 means the Struct is
      // present and becomes message bit 0x1. makeImmutable freezes the builder's list in place, so
      // the builder's next write copies it instead of altering the message.
      int from_bitField0_ = bitField0_;
      if (((from_bitField0_ & 0x00000002) != 0)) {
        headersToRemove_.makeImmutable();
        result.headersToRemove_ = headersToRemove_;
      }
      int to_bitField0_ = 0;
      if (((from_bitField0_ & 0x00000004) != 0)) {
        // When a Struct field builder exists, its build result is used; otherwise the plain value
        // is used.
        result.dynamicMetadata_ = dynamicMetadataBuilder_ == null
            ? dynamicMetadata_
            : dynamicMetadataBuilder_.build();
        to_bitField0_ |= 0x00000001;
      }
      if (((from_bitField0_ & 0x00000020) != 0)) {
        queryParametersToRemove_.makeImmutable();
        result.queryParametersToRemove_ = queryParametersToRemove_;
      }
      // OR keeps any bits already on the message; a freshly constructed message has none.
      result.bitField0_ |= to_bitField0_;
    }

    /**
     * This override and the ones after it only narrow the return type to Builder for chaining; the
     * behaviour is the library's reflective default.
     */
    @Override
    public Builder clone() {
      return super.clone();
    }
    @Override
    public Builder setField(
        com.google.protobuf.Descriptors.FieldDescriptor field,
        Object value) {
      return super.setField(field, value);
    }
    @Override
    public Builder clearField(
        com.google.protobuf.Descriptors.FieldDescriptor field) {
      return super.clearField(field);
    }
    @Override
    public Builder clearOneof(
        com.google.protobuf.Descriptors.OneofDescriptor oneof) {
      return super.clearOneof(oneof);
    }
    @Override
    public Builder setRepeatedField(
        com.google.protobuf.Descriptors.FieldDescriptor field,
        int index, Object value) {
      return super.setRepeatedField(field, index, value);
    }
    @Override
    public Builder addRepeatedField(
        com.google.protobuf.Descriptors.FieldDescriptor field,
        Object value) {
      return super.addRepeatedField(field, value);
    }
    @Override
    public Builder mergeFrom(com.google.protobuf.Message other) {
      // A message of this exact class takes the typed merge below. Any other message goes through
      // the library's reflective merge, which matches fields by descriptor.
      if (other instanceof OkHttpResponse) {
        return mergeFrom((OkHttpResponse)other);
      } else {
        super.mergeFrom(other);
        return this;
      }
    }

    public Builder mergeFrom(OkHttpResponse other) {
      // Merging the default instance would change nothing, so the method returns at once without
      // calling onChanged.
      if (other == OkHttpResponse.getDefaultInstance()) return this;
      // Repeated fields are appended, not replaced. If this builder's list is still empty, it
      // adopts other's list and clears the ownership bit, so nothing is copied until a later edit.
      // Otherwise the list is made mutable and other's elements are added after the existing ones.
      // Example: this holds [a] and other holds [b, c]; the result is [a, b, c].
      if (headersBuilder_ == null) {
        if (!other.headers_.isEmpty()) {
          if (headers_.isEmpty()) {
            headers_ = other.headers_;
            bitField0_ = (bitField0_ & ~0x00000001);
          } else {
            ensureHeadersIsMutable();
            headers_.addAll(other.headers_);
          }
          onChanged();
        }
      } else {
        if (!other.headers_.isEmpty()) {
          // An empty field builder is disposed and replaced by other's list in the same
          // adopt-without-copy way. A new field builder is created again only in
          // always-use-field-builders mode.
          if (headersBuilder_.isEmpty()) {
            headersBuilder_.dispose();
            headersBuilder_ = null;
            headers_ = other.headers_;
            bitField0_ = (bitField0_ & ~0x00000001);
            headersBuilder_ =
              OkHttpResponse.alwaysUseFieldBuilders ?
                 getHeadersFieldBuilder() : null;
          } else {
            headersBuilder_.addAllMessages(other.headers_);
          }
        }
      }
      // String lists follow the same pattern, but adopting sets bit 0x2, because for these lists
      // the bit marks the field as changed, not as owned. Whether a list may be written is judged
      // by isModifiable instead.
      if (!other.headersToRemove_.isEmpty()) {
        if (headersToRemove_.isEmpty()) {
          headersToRemove_ = other.headersToRemove_;
          bitField0_ |= 0x00000002;
        } else {
          ensureHeadersToRemoveIsMutable();
          headersToRemove_.addAll(other.headersToRemove_);
        }
        onChanged();
      }
      // The Struct is merged into any existing value field by field rather than overwriting it;
      // mergeDynamicMetadata does the work.
      if (other.hasDynamicMetadata()) {
        mergeDynamicMetadata(other.getDynamicMetadata());
      }
      if (responseHeadersToAddBuilder_ == null) {
        if (!other.responseHeadersToAdd_.isEmpty()) {
          if (responseHeadersToAdd_.isEmpty()) {
            responseHeadersToAdd_ = other.responseHeadersToAdd_;
            bitField0_ = (bitField0_ & ~0x00000008);
          } else {
            ensureResponseHeadersToAddIsMutable();
            responseHeadersToAdd_.addAll(other.responseHeadersToAdd_);
          }
          onChanged();
        }
      } else {
        if (!other.responseHeadersToAdd_.isEmpty()) {
          if (responseHeadersToAddBuilder_.isEmpty()) {
            responseHeadersToAddBuilder_.dispose();
            responseHeadersToAddBuilder_ = null;
            responseHeadersToAdd_ = other.responseHeadersToAdd_;
            bitField0_ = (bitField0_ & ~0x00000008);
            responseHeadersToAddBuilder_ =
              OkHttpResponse.alwaysUseFieldBuilders ?
                 getResponseHeadersToAddFieldBuilder() : null;
          } else {
            responseHeadersToAddBuilder_.addAllMessages(other.responseHeadersToAdd_);
          }
        }
      }
      if (queryParametersToSetBuilder_ == null) {
        if (!other.queryParametersToSet_.isEmpty()) {
          if (queryParametersToSet_.isEmpty()) {
            queryParametersToSet_ = other.queryParametersToSet_;
            bitField0_ = (bitField0_ & ~0x00000010);
          } else {
            ensureQueryParametersToSetIsMutable();
            queryParametersToSet_.addAll(other.queryParametersToSet_);
          }
          onChanged();
        }
      } else {
        if (!other.queryParametersToSet_.isEmpty()) {
          if (queryParametersToSetBuilder_.isEmpty()) {
            queryParametersToSetBuilder_.dispose();
            queryParametersToSetBuilder_ = null;
            queryParametersToSet_ = other.queryParametersToSet_;
            bitField0_ = (bitField0_ & ~0x00000010);
            queryParametersToSetBuilder_ =
              OkHttpResponse.alwaysUseFieldBuilders ?
                 getQueryParametersToSetFieldBuilder() : null;
          } else {
            queryParametersToSetBuilder_.addAllMessages(other.queryParametersToSet_);
          }
        }
      }
      if (!other.queryParametersToRemove_.isEmpty()) {
        if (queryParametersToRemove_.isEmpty()) {
          queryParametersToRemove_ = other.queryParametersToRemove_;
          bitField0_ |= 0x00000020;
        } else {
          ensureQueryParametersToRemoveIsMutable();
          queryParametersToRemove_.addAll(other.queryParametersToRemove_);
        }
        onChanged();
      }
      // Unknown fields from other are merged as well. onChanged then runs once more, even when
      // every field above was empty.
      this.mergeUnknownFields(other.getUnknownFields());
      onChanged();
      return this;
    }

    @Override
    public final boolean isInitialized() {
      // The message has no required fields, so a builder is always complete.
      return true;
    }

    @Override
    public Builder mergeFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      // A null registry is rejected up front, before any bytes are read.
      if (extensionRegistry == null) {
        throw new NullPointerException();
      }
      try {
        boolean done = false;
        while (!done) {
          // Each tag is the field number shifted left three bits, combined with the wire type. All
          // known fields here use wire type 2, length-delimited. Example: field 2 gives 2<<3|2 =
          // 18, field 5 gives 42, and field 8 gives 66. A tag of 0 means the input has ended.
          int tag = input.readTag();
          switch (tag) {
            case 0:
              done = true;
              break;
            case 18: {
              // Each occurrence of field 2 on the wire adds one element, so repeated elements
              // arrive one at a time and keep their order.
              HeaderValueOption m =
                  input.readMessage(
                      HeaderValueOption.parser(),
                      extensionRegistry);
              if (headersBuilder_ == null) {
                ensureHeadersIsMutable();
                headers_.add(m);
              } else {
                headersBuilder_.addMessage(m);
              }
              break;
            } // case 18
            case 26: {
              // Reading into the field builder's child builder merges this occurrence into
              // whatever was read before. A Struct split over several occurrences of field 3
              // therefore ends up combined.
              input.readMessage(
                  getDynamicMetadataFieldBuilder().getBuilder(),
                  extensionRegistry);
              // Bit 0x4 marks the field present even when the encoded Struct is empty.
              bitField0_ |= 0x00000004;
              break;
            } // case 26
            case 42: {
              // readStringRequireUtf8 rejects bytes that are not valid UTF-8 and fails the parse
              // with InvalidProtocolBufferException.
              String s = input.readStringRequireUtf8();
              ensureHeadersToRemoveIsMutable();
              headersToRemove_.add(s);
              break;
            } // case 42
            // Field 6 has tag 6<<3|2 = 50 and is handled like field 2, but lands in the response
            // header list.
            case 50: {
              HeaderValueOption m =
                  input.readMessage(
                      HeaderValueOption.parser(),
                      extensionRegistry);
              if (responseHeadersToAddBuilder_ == null) {
                ensureResponseHeadersToAddIsMutable();
                responseHeadersToAdd_.add(m);
              } else {
                responseHeadersToAddBuilder_.addMessage(m);
              }
              break;
            } // case 50
            // Field 7 has tag 58 and appends one QueryParameter per occurrence.
            case 58: {
              QueryParameter m =
                  input.readMessage(
                      QueryParameter.parser(),
                      extensionRegistry);
              if (queryParametersToSetBuilder_ == null) {
                ensureQueryParametersToSetIsMutable();
                queryParametersToSet_.add(m);
              } else {
                queryParametersToSetBuilder_.addMessage(m);
              }
              break;
            } // case 58
            // Field 8 has tag 66. Its names go through the same UTF-8 check as field 5.
            case 66: {
              String s = input.readStringRequireUtf8();
              ensureQueryParametersToRemoveIsMutable();
              queryParametersToRemove_.add(s);
              break;
            } // case 66
            default: {
              // Unrecognised tags are kept in the unknown-field set. parseUnknownField returns
              // false only for an end-group tag, which ends this message.
              if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                done = true; // was an endgroup tag
              }
              break;
            } // default:
          } // switch (tag)
        } // while (!done)
      } catch (com.google.protobuf.InvalidProtocolBufferException e) {
        // unwrapIOException turns the exception back into the underlying IOException when one
        // caused it, so callers see the original I/O failure.
        throw e.unwrapIOException();
      } finally {
        // onChanged runs even when parsing fails, so a parent builder still learns that this
        // builder may now hold partial data.
        onChanged();
      } // finally
      return this;
    }
    /**
     * Builder bits: 0x1, 0x8 and 0x10 mean the matching message list is a private ArrayList this
     * builder may mutate; 0x2 and 0x20 mean the string lists were changed; 0x4 means
     * dynamic_metadata is present.
     */
    private int bitField0_;

    /**
     * Starts as the shared immutable empty list. It is set to null once headersBuilder_ takes over
     * the contents.
     */
    private java.util.List<HeaderValueOption> headers_ =
      java.util.Collections.emptyList();
    private void ensureHeadersIsMutable() {
      // Copy-on-write: the first mutation after adopting a shared list copies it into a new
      // ArrayList and sets the ownership bit, so later mutations skip the copy.
      if (!((bitField0_ & 0x00000001) != 0)) {
        headers_ = new java.util.ArrayList<HeaderValueOption>(headers_);
        bitField0_ |= 0x00000001;
       }
    }

    /**
     * Once created, this field builder holds the elements in place of headers_, and every accessor
     * below checks it first.
     */
    private com.google.protobuf.RepeatedFieldBuilderV3<
        HeaderValueOption, HeaderValueOption.Builder, HeaderValueOptionOrBuilder> headersBuilder_;

    /**
     * <code>repeated .envoy.config.core.v3.HeaderValueOption headers = 2;</code>
     */
    public java.util.List<HeaderValueOption> getHeadersList() {
      if (headersBuilder_ == null) {
        // The list is wrapped unmodifiable so callers cannot bypass the ownership bit and change a
        // list the builder shares with a built message.
        return java.util.Collections.unmodifiableList(headers_);
      } else {
        return headersBuilder_.getMessageList();
      }
    }
    /**
     * <code>repeated .envoy.config.core.v3.HeaderValueOption headers = 2;</code>
     */
    public int getHeadersCount() {
      if (headersBuilder_ == null) {
        return headers_.size();
      } else {
        return headersBuilder_.getCount();
      }
    }
    /**
     * <code>repeated .envoy.config.core.v3.HeaderValueOption headers = 2;</code>
     */
    public HeaderValueOption getHeaders(int index) {
      if (headersBuilder_ == null) {
        return headers_.get(index);
      } else {
        return headersBuilder_.getMessage(index);
      }
    }
    /**
     * <code>repeated .envoy.config.core.v3.HeaderValueOption headers = 2;</code>
     */
    public Builder setHeaders(
        int index, HeaderValueOption value) {
      if (headersBuilder_ == null) {
        // A null element is rejected before the list is copied or changed.
        if (value == null) {
          throw new NullPointerException();
        }
        ensureHeadersIsMutable();
        headers_.set(index, value);
        onChanged();
      } else {
        headersBuilder_.setMessage(index, value);
      }
      return this;
    }
    /**
     * <code>repeated .envoy.config.core.v3.HeaderValueOption headers = 2;</code>
     */
    public Builder setHeaders(
        int index, HeaderValueOption.Builder builderForValue) {
      if (headersBuilder_ == null) {
        ensureHeadersIsMutable();
        // The passed builder is built at once; later edits to it do not reach this list.
        headers_.set(index, builderForValue.build());
        onChanged();
      } else {
        headersBuilder_.setMessage(index, builderForValue.build());
      }
      return this;
    }
    /**
     * <code>repeated .envoy.config.core.v3.HeaderValueOption headers = 2;</code>
     */
    public Builder addHeaders(HeaderValueOption value) {
      if (headersBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        ensureHeadersIsMutable();
        headers_.add(value);
        onChanged();
      } else {
        headersBuilder_.addMessage(value);
      }
      return this;
    }
    /**
     * <code>repeated .envoy.config.core.v3.HeaderValueOption headers = 2;</code>
     */
    public Builder addHeaders(
        int index, HeaderValueOption value) {
      if (headersBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        ensureHeadersIsMutable();
        headers_.add(index, value);
        onChanged();
      } else {
        headersBuilder_.addMessage(index, value);
      }
      return this;
    }
    /**
     * <code>repeated .envoy.config.core.v3.HeaderValueOption headers = 2;</code>
     */
    public Builder addHeaders(
        HeaderValueOption.Builder builderForValue) {
      if (headersBuilder_ == null) {
        ensureHeadersIsMutable();
        headers_.add(builderForValue.build());
        onChanged();
      } else {
        headersBuilder_.addMessage(builderForValue.build());
      }
      return this;
    }
    /**
     * <code>repeated .envoy.config.core.v3.HeaderValueOption headers = 2;</code>
     */
    public Builder addHeaders(
        int index, HeaderValueOption.Builder builderForValue) {
      if (headersBuilder_ == null) {
        ensureHeadersIsMutable();
        headers_.add(index, builderForValue.build());
        onChanged();
      } else {
        headersBuilder_.addMessage(index, builderForValue.build());
      }
      return this;
    }
    /**
     * <code>repeated .envoy.config.core.v3.HeaderValueOption headers = 2;</code>
     */
    public Builder addAllHeaders(
        Iterable<? extends HeaderValueOption> values) {
      if (headersBuilder_ == null) {
        ensureHeadersIsMutable();
        // AbstractMessageLite.Builder.addAll copies the values into the list and rejects null
        // elements.
        com.google.protobuf.AbstractMessageLite.Builder.addAll(
            values, headers_);
        onChanged();
      } else {
        headersBuilder_.addAllMessages(values);
      }
      return this;
    }
    /**
     * <code>repeated .envoy.config.core.v3.HeaderValueOption headers = 2;</code>
     */
    public Builder clearHeaders() {
      if (headersBuilder_ == null) {
        // Clearing replaces the reference instead of emptying the list in place, because the list
        // may be shared with a built message. The ownership bit goes off with it.
        headers_ = java.util.Collections.emptyList();
        bitField0_ = (bitField0_ & ~0x00000001);
        onChanged();
      } else {
        headersBuilder_.clear();
      }
      return this;
    }
    /**
     * <code>repeated .envoy.config.core.v3.HeaderValueOption headers = 2;</code>
     */
    public Builder removeHeaders(int index) {
      if (headersBuilder_ == null) {
        ensureHeadersIsMutable();
        headers_.remove(index);
        onChanged();
      } else {
        headersBuilder_.remove(index);
      }
      return this;
    }
    /**
     * <code>repeated .envoy.config.core.v3.HeaderValueOption headers = 2;</code>
     */
    public HeaderValueOption.Builder getHeadersBuilder(
        int index) {
      // Asking for a child builder always switches the field to a field builder, even if none
      // existed, so headers_ is null from then on.
      return getHeadersFieldBuilder().getBuilder(index);
    }
    /**
     * <code>repeated .envoy.config.core.v3.HeaderValueOption headers = 2;</code>
     */
    public HeaderValueOptionOrBuilder getHeadersOrBuilder(
        int index) {
      if (headersBuilder_ == null) {
        return headers_.get(index);
      } else {
        return headersBuilder_.getMessageOrBuilder(index);
      }
    }
    /**
     * <code>repeated .envoy.config.core.v3.HeaderValueOption headers = 2;</code>
     */
    public java.util.List<? extends HeaderValueOptionOrBuilder>
         getHeadersOrBuilderList() {
      if (headersBuilder_ != null) {
        return headersBuilder_.getMessageOrBuilderList();
      } else {
        return java.util.Collections.unmodifiableList(headers_);
      }
    }
    /**
     * <code>repeated .envoy.config.core.v3.HeaderValueOption headers = 2;</code>
     */
    public HeaderValueOption.Builder addHeadersBuilder() {
      // Appends a new element seeded from the default HeaderValueOption and returns its builder
      // for editing in place.
      return getHeadersFieldBuilder().addBuilder(
          HeaderValueOption.getDefaultInstance());
    }
    /**
     * <code>repeated .envoy.config.core.v3.HeaderValueOption headers = 2;</code>
     */
    public HeaderValueOption.Builder addHeadersBuilder(
        int index) {
      return getHeadersFieldBuilder().addBuilder(
          index, HeaderValueOption.getDefaultInstance());
    }
    /**
     * <code>repeated .envoy.config.core.v3.HeaderValueOption headers = 2;</code>
     */
    public java.util.List<HeaderValueOption.Builder>
         getHeadersBuilderList() {
      return getHeadersFieldBuilder().getBuilderList();
    }
    private com.google.protobuf.RepeatedFieldBuilderV3<
        HeaderValueOption, HeaderValueOption.Builder, HeaderValueOptionOrBuilder>
        getHeadersFieldBuilder() {
      if (headersBuilder_ == null) {
        // The field builder receives the current list and the ownership bit, which tells it
        // whether it may modify that list or must copy it first. isClean passes on the builder's
        // clean state.
        headersBuilder_ = new com.google.protobuf.RepeatedFieldBuilderV3<
            HeaderValueOption, HeaderValueOption.Builder, HeaderValueOptionOrBuilder>(
                headers_,
                ((bitField0_ & 0x00000001) != 0),
                getParentForChildren(),
                isClean());
        // From here on the field builder is the only holder of the elements. The list field is
        // nulled so no second copy can drift apart from it.
        headers_ = null;
      }
      return headersBuilder_;
    }

    /**
     * Holds header names as lazy strings. Unlike the message lists, writability is tracked through
     * isModifiable, not through a bit.
     */
    private com.google.protobuf.LazyStringArrayList headersToRemove_ =
        com.google.protobuf.LazyStringArrayList.emptyList();
    private void ensureHeadersToRemoveIsMutable() {
      // A list frozen by makeImmutable, adopted from another message, or the shared empty list is
      // copied before writing. Bit 0x2 is set on every call, marking the field changed so
      // buildPartial0 hands it to the message.
      if (!headersToRemove_.isModifiable()) {
        headersToRemove_ = new com.google.protobuf.LazyStringArrayList(headersToRemove_);
      }
      bitField0_ |= 0x00000002;
    }
    /**
     * <code>repeated string headers_to_remove = 5;</code>
     * @return A list containing the headersToRemove.
     */
    public com.google.protobuf.ProtocolStringList
        getHeadersToRemoveList() {
      // Freezes the builder's list before returning it, so the caller's view cannot change later;
      // the next write to the builder copies the list first.
      headersToRemove_.makeImmutable();
      return headersToRemove_;
    }
    /**
     * <code>repeated string headers_to_remove = 5;</code>
     * @return The count of headersToRemove.
     */
    public int getHeadersToRemoveCount() {
      return headersToRemove_.size();
    }
    /**
     * <code>repeated string headers_to_remove = 5;</code>
     * @param index The index of the element to return.
     * @return The headersToRemove at the given index.
     */
    public String getHeadersToRemove(int index) {
      return headersToRemove_.get(index);
    }
    /**
     * <code>repeated string headers_to_remove = 5;</code>
     * @param index The index of the value to return.
     * @return The bytes of the headersToRemove at the given index.
     */
    public com.google.protobuf.ByteString
        getHeadersToRemoveBytes(int index) {
      return headersToRemove_.getByteString(index);
    }
    /**
     * <code>repeated string headers_to_remove = 5;</code>
     * @param index The index to set the value at.
     * @param value The headersToRemove to set.
     * @return This builder for chaining.
     */
    public Builder setHeadersToRemove(
        int index, String value) {
      // Null is rejected before the list is copied or the change bit is set.
      if (value == null) { throw new NullPointerException(); }
      ensureHeadersToRemoveIsMutable();
      headersToRemove_.set(index, value);
      bitField0_ |= 0x00000002;
      onChanged();
      return this;
    }
    /**
     * <code>repeated string headers_to_remove = 5;</code>
     * @param value The headersToRemove to add.
     * @return This builder for chaining.
     */
    public Builder addHeadersToRemove(
        String value) {
      if (value == null) { throw new NullPointerException(); }
      ensureHeadersToRemoveIsMutable();
      headersToRemove_.add(value);
      bitField0_ |= 0x00000002;
      onChanged();
      return this;
    }
    /**
     * <code>repeated string headers_to_remove = 5;</code>
     * @param values The headersToRemove to add.
     * @return This builder for chaining.
     */
    public Builder addAllHeadersToRemove(
        Iterable<String> values) {
      ensureHeadersToRemoveIsMutable();
      // Values are appended after any existing names; a null element is rejected by addAll.
      com.google.protobuf.AbstractMessageLite.Builder.addAll(
          values, headersToRemove_);
      bitField0_ |= 0x00000002;
      onChanged();
      return this;
    }
    /**
     * <code>repeated string headers_to_remove = 5;</code>
     * @return This builder for chaining.
     */
    public Builder clearHeadersToRemove() {
      // Resets to the shared empty list and clears bit 0x2, so buildPartial0 leaves the message's
      // own empty default in place.
      headersToRemove_ =
        com.google.protobuf.LazyStringArrayList.emptyList();
      bitField0_ = (bitField0_ & ~0x00000002);
      onChanged();
      return this;
    }
    /**
     * <code>repeated string headers_to_remove = 5;</code>
     * @param value The bytes of the headersToRemove to add.
     * @return This builder for chaining.
     */
    public Builder addHeadersToRemoveBytes(
        com.google.protobuf.ByteString value) {
      if (value == null) { throw new NullPointerException(); }
      // The bytes are checked as UTF-8 before they are stored, matching the check
      // readStringRequireUtf8 applies when parsing.
      checkByteStringIsUtf8(value);
      ensureHeadersToRemoveIsMutable();
      headersToRemove_.add(value);
      bitField0_ |= 0x00000002;
      onChanged();
      return this;
    }

    /**
     * Plain value used until a field builder is requested. At most one of dynamicMetadata_ and
     * dynamicMetadataBuilder_ holds the current value at any time.
     */
    private Struct dynamicMetadata_;
    private com.google.protobuf.SingleFieldBuilderV3<
        Struct, Struct.Builder, StructOrBuilder> dynamicMetadataBuilder_;
    /**
     * <code>.google.protobuf.Struct dynamic_metadata = 3 [deprecated = true];</code>
     * @deprecated io.grpc.xds.shaded.io.envoyproxy.envoy.service.auth.v3.OkHttpResponse.dynamic_metadata is deprecated.
     * @return Whether the dynamicMetadata field is set.
     */
    @Deprecated public boolean hasDynamicMetadata() {
      // Builder bit 0x4, not the message's bit 0x1, is the presence bit here.
      return ((bitField0_ & 0x00000004) != 0);
    }
    /**
     * <code>.google.protobuf.Struct dynamic_metadata = 3 [deprecated = true];</code>
     * @deprecated io.grpc.xds.shaded.io.envoyproxy.envoy.service.auth.v3.OkHttpResponse.dynamic_metadata is deprecated.
     * @return The dynamicMetadata.
     */
    @Deprecated public Struct getDynamicMetadata() {
      if (dynamicMetadataBuilder_ == null) {
        // Returns the default Struct when the field is unset, so the result is never null.
        return dynamicMetadata_ == null ? Struct.getDefaultInstance() : dynamicMetadata_;
      } else {
        return dynamicMetadataBuilder_.getMessage();
      }
    }
    /**
     * <code>.google.protobuf.Struct dynamic_metadata = 3 [deprecated = true];</code>
     */
    @Deprecated public Builder setDynamicMetadata(Struct value) {
      if (dynamicMetadataBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        // Replaces any earlier value outright; mergeDynamicMetadata is the way to combine two
        // values.
        dynamicMetadata_ = value;
      } else {
        dynamicMetadataBuilder_.setMessage(value);
      }
      bitField0_ |= 0x00000004;
      onChanged();
      return this;
    }
    /**
     * <code>.google.protobuf.Struct dynamic_metadata = 3 [deprecated = true];</code>
     */
    @Deprecated public Builder setDynamicMetadata(
        Struct.Builder builderForValue) {
      if (dynamicMetadataBuilder_ == null) {
        // The passed builder is built at once and is not kept.
        dynamicMetadata_ = builderForValue.build();
      } else {
        dynamicMetadataBuilder_.setMessage(builderForValue.build());
      }
      bitField0_ |= 0x00000004;
      onChanged();
      return this;
    }
    /**
     * <code>.google.protobuf.Struct dynamic_metadata = 3 [deprecated = true];</code>
     */
    @Deprecated public Builder mergeDynamicMetadata(Struct value) {
      if (dynamicMetadataBuilder_ == null) {
        // An existing non-default value is merged through a Struct builder, so the two are
        // combined field by field. When nothing is set, or the stored value is the default
        // instance, the incoming Struct is stored as it is, with no copy.
        if (((bitField0_ & 0x00000004) != 0) &&
          dynamicMetadata_ != null &&
          dynamicMetadata_ != Struct.getDefaultInstance()) {
          getDynamicMetadataBuilder().mergeFrom(value);
        } else {
          dynamicMetadata_ = value;
        }
      } else {
        dynamicMetadataBuilder_.mergeFrom(value);
      }
      if (dynamicMetadata_ != null) {
        bitField0_ |= 0x00000004;
        onChanged();
      }
      return this;
    }
    /**
     * <code>.google.protobuf.Struct dynamic_metadata = 3 [deprecated = true];</code>
     */
    @Deprecated public Builder clearDynamicMetadata() {
      // Clears presence, the plain value and the field builder, so getDynamicMetadata reads the
      // default Struct again.
      bitField0_ = (bitField0_ & ~0x00000004);
      dynamicMetadata_ = null;
      if (dynamicMetadataBuilder_ != null) {
        dynamicMetadataBuilder_.dispose();
        dynamicMetadataBuilder_ = null;
      }
      onChanged();
      return this;
    }
    /**
     * <code>.google.protobuf.Struct dynamic_metadata = 3 [deprecated = true];</code>
     */
    @Deprecated public Struct.Builder getDynamicMetadataBuilder() {
      // Getting the child builder marks the field present before any edit. Even an untouched
      // builder makes hasDynamicMetadata true, and the field is then written.
      bitField0_ |= 0x00000004;
      onChanged();
      return getDynamicMetadataFieldBuilder().getBuilder();
    }
    /**
     * <code>.google.protobuf.Struct dynamic_metadata = 3 [deprecated = true];</code>
     */
    @Deprecated public StructOrBuilder getDynamicMetadataOrBuilder() {
      if (dynamicMetadataBuilder_ != null) {
        return dynamicMetadataBuilder_.getMessageOrBuilder();
      } else {
        return dynamicMetadata_ == null ?
            Struct.getDefaultInstance() : dynamicMetadata_;
      }
    }
    /**
     * <code>.google.protobuf.Struct dynamic_metadata = 3 [deprecated = true];</code>
     */
    private com.google.protobuf.SingleFieldBuilderV3<
        Struct, Struct.Builder, StructOrBuilder>
        getDynamicMetadataFieldBuilder() {
      if (dynamicMetadataBuilder_ == null) {
        // Seeded with getDynamicMetadata(), so an unset field starts from the default Struct
        // rather than from null.
        dynamicMetadataBuilder_ = new com.google.protobuf.SingleFieldBuilderV3<
            Struct, Struct.Builder, StructOrBuilder>(
                getDynamicMetadata(),
                getParentForChildren(),
                isClean());
        // The field builder now holds the value, so the plain field is cleared to keep a single
        // holder.
        dynamicMetadata_ = null;
      }
      return dynamicMetadataBuilder_;
    }

    /**
     * Uses the same ownership scheme as headers_, with bit 0x8.
     */
    private java.util.List<HeaderValueOption> responseHeadersToAdd_ =
      java.util.Collections.emptyList();
    private void ensureResponseHeadersToAddIsMutable() {
      // Copies the shared list into a private ArrayList on the first write and sets bit 0x8.
      if (!((bitField0_ & 0x00000008) != 0)) {
        responseHeadersToAdd_ = new java.util.ArrayList<HeaderValueOption>(responseHeadersToAdd_);
        bitField0_ |= 0x00000008;
       }
    }

    private com.google.protobuf.RepeatedFieldBuilderV3<
        HeaderValueOption, HeaderValueOption.Builder, HeaderValueOptionOrBuilder> responseHeadersToAddBuilder_;

    /**
     * <code>repeated .envoy.config.core.v3.HeaderValueOption response_headers_to_add = 6;</code>
     */
    public java.util.List<HeaderValueOption> getResponseHeadersToAddList() {
      if (responseHeadersToAddBuilder_ == null) {
        // Unmodifiable view, for the same reason as getHeadersList.
        return java.util.Collections.unmodifiableList(responseHeadersToAdd_);
      } else {
        return responseHeadersToAddBuilder_.getMessageList();
      }
    }
    /**
     * <code>repeated .envoy.config.core.v3.HeaderValueOption response_headers_to_add = 6;</code>
     */
    public int getResponseHeadersToAddCount() {
      if (responseHeadersToAddBuilder_ == null) {
        return responseHeadersToAdd_.size();
      } else {
        return responseHeadersToAddBuilder_.getCount();
      }
    }
    /**
     * <code>repeated .envoy.config.core.v3.HeaderValueOption response_headers_to_add = 6;</code>
     */
    public HeaderValueOption getResponseHeadersToAdd(int index) {
      if (responseHeadersToAddBuilder_ == null) {
        return responseHeadersToAdd_.get(index);
      } else {
        return responseHeadersToAddBuilder_.getMessage(index);
      }
    }
    /**
     * <code>repeated .envoy.config.core.v3.HeaderValueOption response_headers_to_add = 6;</code>
     */
    public Builder setResponseHeadersToAdd(
        int index, HeaderValueOption value) {
      if (responseHeadersToAddBuilder_ == null) {
        // A null element is rejected before the list is copied or changed.
        if (value == null) {
          throw new NullPointerException();
        }
        ensureResponseHeadersToAddIsMutable();
        responseHeadersToAdd_.set(index, value);
        onChanged();
      } else {
        responseHeadersToAddBuilder_.setMessage(index, value);
      }
      return this;
    }
    /**
     * <code>repeated .envoy.config.core.v3.HeaderValueOption response_headers_to_add = 6;</code>
     */
    public Builder setResponseHeadersToAdd(
        int index, HeaderValueOption.Builder builderForValue) {
      if (responseHeadersToAddBuilder_ == null) {
        ensureResponseHeadersToAddIsMutable();
        // The passed builder is built at once; later edits to it do not reach this list.
        responseHeadersToAdd_.set(index, builderForValue.build());
        onChanged();
      } else {
        responseHeadersToAddBuilder_.setMessage(index, builderForValue.build());
      }
      return this;
    }
    /**
     * <code>repeated .envoy.config.core.v3.HeaderValueOption response_headers_to_add = 6;</code>
     */
    public Builder addResponseHeadersToAdd(HeaderValueOption value) {
      if (responseHeadersToAddBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        ensureResponseHeadersToAddIsMutable();
        responseHeadersToAdd_.add(value);
        onChanged();
      } else {
        responseHeadersToAddBuilder_.addMessage(value);
      }
      return this;
    }
    /**
     * <code>repeated .envoy.config.core.v3.HeaderValueOption response_headers_to_add = 6;</code>
     */
    public Builder addResponseHeadersToAdd(
        int index, HeaderValueOption value) {
      if (responseHeadersToAddBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        ensureResponseHeadersToAddIsMutable();
        responseHeadersToAdd_.add(index, value);
        onChanged();
      } else {
        responseHeadersToAddBuilder_.addMessage(index, value);
      }
      return this;
    }
    /**
     * <code>repeated .envoy.config.core.v3.HeaderValueOption response_headers_to_add = 6;</code>
     */
    public Builder addResponseHeadersToAdd(
        HeaderValueOption.Builder builderForValue) {
      if (responseHeadersToAddBuilder_ == null) {
        ensureResponseHeadersToAddIsMutable();
        responseHeadersToAdd_.add(builderForValue.build());
        onChanged();
      } else {
        responseHeadersToAddBuilder_.addMessage(builderForValue.build());
      }
      return this;
    }
    /**
     * <code>repeated .envoy.config.core.v3.HeaderValueOption response_headers_to_add = 6;</code>
     */
    public Builder addResponseHeadersToAdd(
        int index, HeaderValueOption.Builder builderForValue) {
      if (responseHeadersToAddBuilder_ == null) {
        ensureResponseHeadersToAddIsMutable();
        responseHeadersToAdd_.add(index, builderForValue.build());
        onChanged();
      } else {
        responseHeadersToAddBuilder_.addMessage(index, builderForValue.build());
      }
      return this;
    }
    /**
     * <code>repeated .envoy.config.core.v3.HeaderValueOption response_headers_to_add = 6;</code>
     */
    public Builder addAllResponseHeadersToAdd(
        Iterable<? extends HeaderValueOption> values) {
      if (responseHeadersToAddBuilder_ == null) {
        ensureResponseHeadersToAddIsMutable();
        com.google.protobuf.AbstractMessageLite.Builder.addAll(
            values, responseHeadersToAdd_);
        onChanged();
      } else {
        responseHeadersToAddBuilder_.addAllMessages(values);
      }
      return this;
    }
    /**
     * <code>repeated .envoy.config.core.v3.HeaderValueOption response_headers_to_add = 6;</code>
     */
    public Builder clearResponseHeadersToAdd() {
      if (responseHeadersToAddBuilder_ == null) {
        // Replaces rather than empties the list, since it may be shared with a built message, and
        // clears bit 0x8.
        responseHeadersToAdd_ = java.util.Collections.emptyList();
        bitField0_ = (bitField0_ & ~0x00000008);
        onChanged();
      } else {
        responseHeadersToAddBuilder_.clear();
      }
      return this;
    }
    /**
     * <code>repeated .envoy.config.core.v3.HeaderValueOption response_headers_to_add = 6;</code>
     */
    public Builder removeResponseHeadersToAdd(int index) {
      if (responseHeadersToAddBuilder_ == null) {
        ensureResponseHeadersToAddIsMutable();
        responseHeadersToAdd_.remove(index);
        onChanged();
      } else {
        responseHeadersToAddBuilder_.remove(index);
      }
      return this;
    }
    /**
     * <code>repeated .envoy.config.core.v3.HeaderValueOption response_headers_to_add = 6;</code>
     */
    public HeaderValueOption.Builder getResponseHeadersToAddBuilder(
        int index) {
      // Switches the field to the field-builder path for good, which nulls responseHeadersToAdd_.
      return getResponseHeadersToAddFieldBuilder().getBuilder(index);
    }
    /**
     * <code>repeated .envoy.config.core.v3.HeaderValueOption response_headers_to_add = 6;</code>
     */
    public HeaderValueOptionOrBuilder getResponseHeadersToAddOrBuilder(
        int index) {
      if (responseHeadersToAddBuilder_ == null) {
        return responseHeadersToAdd_.get(index);
      } else {
        return responseHeadersToAddBuilder_.getMessageOrBuilder(index);
      }
    }
    /**
     * <code>repeated .envoy.config.core.v3.HeaderValueOption response_headers_to_add = 6;</code>
     */
    public java.util.List<? extends HeaderValueOptionOrBuilder>
         getResponseHeadersToAddOrBuilderList() {
      if (responseHeadersToAddBuilder_ != null) {
        return responseHeadersToAddBuilder_.getMessageOrBuilderList();
      } else {
        return java.util.Collections.unmodifiableList(responseHeadersToAdd_);
      }
    }
    /**
     * <code>repeated .envoy.config.core.v3.HeaderValueOption response_headers_to_add = 6;</code>
     */
    public HeaderValueOption.Builder addResponseHeadersToAddBuilder() {
      return getResponseHeadersToAddFieldBuilder().addBuilder(
          HeaderValueOption.getDefaultInstance());
    }
    /**
     * <code>repeated .envoy.config.core.v3.HeaderValueOption response_headers_to_add = 6;</code>
     */
    public HeaderValueOption.Builder addResponseHeadersToAddBuilder(
        int index) {
      return getResponseHeadersToAddFieldBuilder().addBuilder(
          index, HeaderValueOption.getDefaultInstance());
    }
    /**
     * <code>repeated .envoy.config.core.v3.HeaderValueOption response_headers_to_add = 6;</code>
     */
    public java.util.List<HeaderValueOption.Builder>
         getResponseHeadersToAddBuilderList() {
      return getResponseHeadersToAddFieldBuilder().getBuilderList();
    }
    private com.google.protobuf.RepeatedFieldBuilderV3<
        HeaderValueOption, HeaderValueOption.Builder, HeaderValueOptionOrBuilder>
        getResponseHeadersToAddFieldBuilder() {
      if (responseHeadersToAddBuilder_ == null) {
        // Passes the list and bit 0x8, so the field builder knows whether the list is its own to
        // modify.
        responseHeadersToAddBuilder_ = new com.google.protobuf.RepeatedFieldBuilderV3<
            HeaderValueOption, HeaderValueOption.Builder, HeaderValueOptionOrBuilder>(
                responseHeadersToAdd_,
                ((bitField0_ & 0x00000008) != 0),
                getParentForChildren(),
                isClean());
        // The field builder now owns the elements.
        responseHeadersToAdd_ = null;
      }
      return responseHeadersToAddBuilder_;
    }

    /**
     * Uses the same ownership scheme as headers_, with bit 0x10.
     */
    private java.util.List<QueryParameter> queryParametersToSet_ =
      java.util.Collections.emptyList();
    private void ensureQueryParametersToSetIsMutable() {
      // Copies on the first write, then sets bit 0x10 to mark the private copy.
      if (!((bitField0_ & 0x00000010) != 0)) {
        queryParametersToSet_ = new java.util.ArrayList<QueryParameter>(queryParametersToSet_);
        bitField0_ |= 0x00000010;
       }
    }

    private com.google.protobuf.RepeatedFieldBuilderV3<
        QueryParameter, QueryParameter.Builder, QueryParameterOrBuilder> queryParametersToSetBuilder_;

    /**
     * <code>repeated .envoy.config.core.v3.QueryParameter query_parameters_to_set = 7;</code>
     */
    public java.util.List<QueryParameter> getQueryParametersToSetList() {
      if (queryParametersToSetBuilder_ == null) {
        // Unmodifiable view, so the caller cannot change a list the builder may share with a built
        // message.
        return java.util.Collections.unmodifiableList(queryParametersToSet_);
      } else {
        return queryParametersToSetBuilder_.getMessageList();
      }
    }
    /**
     * <code>repeated .envoy.config.core.v3.QueryParameter query_parameters_to_set = 7;</code>
     */
    public int getQueryParametersToSetCount() {
      if (queryParametersToSetBuilder_ == null) {
        return queryParametersToSet_.size();
      } else {
        return queryParametersToSetBuilder_.getCount();
      }
    }
    /**
     * <code>repeated .envoy.config.core.v3.QueryParameter query_parameters_to_set = 7;</code>
     */
    public QueryParameter getQueryParametersToSet(int index) {
      if (queryParametersToSetBuilder_ == null) {
        return queryParametersToSet_.get(index);
      } else {
        return queryParametersToSetBuilder_.getMessage(index);
      }
    }
    /**
     * <code>repeated .envoy.config.core.v3.QueryParameter query_parameters_to_set = 7;</code>
     */
    public Builder setQueryParametersToSet(
        int index, QueryParameter value) {
      if (queryParametersToSetBuilder_ == null) {
        // A null element is rejected before the list is copied or changed.
        if (value == null) {
          throw new NullPointerException();
        }
        ensureQueryParametersToSetIsMutable();
        queryParametersToSet_.set(index, value);
        onChanged();
      } else {
        queryParametersToSetBuilder_.setMessage(index, value);
      }
      return this;
    }
    /**
     * <code>repeated .envoy.config.core.v3.QueryParameter query_parameters_to_set = 7;</code>
     */
    public Builder setQueryParametersToSet(
        int index, QueryParameter.Builder builderForValue) {
      if (queryParametersToSetBuilder_ == null) {
        ensureQueryParametersToSetIsMutable();
        queryParametersToSet_.set(index, builderForValue.build());
        onChanged();
      } else {
        queryParametersToSetBuilder_.setMessage(index, builderForValue.build());
      }
      return this;
    }
    /**
     * <code>repeated .envoy.config.core.v3.QueryParameter query_parameters_to_set = 7;</code>
     */
    public Builder addQueryParametersToSet(QueryParameter value) {
      if (queryParametersToSetBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        ensureQueryParametersToSetIsMutable();
        queryParametersToSet_.add(value);
        onChanged();
      } else {
        queryParametersToSetBuilder_.addMessage(value);
      }
      return this;
    }
    /**
     * <code>repeated .envoy.config.core.v3.QueryParameter query_parameters_to_set = 7;</code>
     */
    public Builder addQueryParametersToSet(
        int index, QueryParameter value) {
      if (queryParametersToSetBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        ensureQueryParametersToSetIsMutable();
        queryParametersToSet_.add(index, value);
        onChanged();
      } else {
        queryParametersToSetBuilder_.addMessage(index, value);
      }
      return this;
    }
    /**
     * <code>repeated .envoy.config.core.v3.QueryParameter query_parameters_to_set = 7;</code>
     */
    public Builder addQueryParametersToSet(
        QueryParameter.Builder builderForValue) {
      if (queryParametersToSetBuilder_ == null) {
        ensureQueryParametersToSetIsMutable();
        queryParametersToSet_.add(builderForValue.build());
        onChanged();
      } else {
        queryParametersToSetBuilder_.addMessage(builderForValue.build());
      }
      return this;
    }
    /**
     * <code>repeated .envoy.config.core.v3.QueryParameter query_parameters_to_set = 7;</code>
     */
    public Builder addQueryParametersToSet(
        int index, QueryParameter.Builder builderForValue) {
      if (queryParametersToSetBuilder_ == null) {
        ensureQueryParametersToSetIsMutable();
        queryParametersToSet_.add(index, builderForValue.build());
        onChanged();
      } else {
        queryParametersToSetBuilder_.addMessage(index, builderForValue.build());
      }
      return this;
    }
    /**
     * <code>repeated .envoy.config.core.v3.QueryParameter query_parameters_to_set = 7;</code>
     */
    public Builder addAllQueryParametersToSet(
        Iterable<? extends QueryParameter> values) {
      if (queryParametersToSetBuilder_ == null) {
        ensureQueryParametersToSetIsMutable();
        com.google.protobuf.AbstractMessageLite.Builder.addAll(
            values, queryParametersToSet_);
        onChanged();
      } else {
        queryParametersToSetBuilder_.addAllMessages(values);
      }
      return this;
    }
    /**
     * <code>repeated .envoy.config.core.v3.QueryParameter query_parameters_to_set = 7;</code>
     */
    public Builder clearQueryParametersToSet() {
      if (queryParametersToSetBuilder_ == null) {
        // Replaces rather than empties the list, since it may be shared with a built message, and
        // clears bit 0x10.
        queryParametersToSet_ = java.util.Collections.emptyList();
        bitField0_ = (bitField0_ & ~0x00000010);
        onChanged();
      } else {
        queryParametersToSetBuilder_.clear();
      }
      return this;
    }
    /**
     * <code>repeated .envoy.config.core.v3.QueryParameter query_parameters_to_set = 7;</code>
     */
    public Builder removeQueryParametersToSet(int index) {
      if (queryParametersToSetBuilder_ == null) {
        ensureQueryParametersToSetIsMutable();
        queryParametersToSet_.remove(index);
        onChanged();
      } else {
        queryParametersToSetBuilder_.remove(index);
      }
      return this;
    }
    /**
     * <code>repeated .envoy.config.core.v3.QueryParameter query_parameters_to_set = 7;</code>
     */
    public QueryParameter.Builder getQueryParametersToSetBuilder(
        int index) {
      // Switches the field to the field-builder path for good, which nulls queryParametersToSet_.
      return getQueryParametersToSetFieldBuilder().getBuilder(index);
    }
    /**
     * <code>repeated .envoy.config.core.v3.QueryParameter query_parameters_to_set = 7;</code>
     */
    public QueryParameterOrBuilder getQueryParametersToSetOrBuilder(
        int index) {
      if (queryParametersToSetBuilder_ == null) {
        return queryParametersToSet_.get(index);
      } else {
        return queryParametersToSetBuilder_.getMessageOrBuilder(index);
      }
    }
    /**
     * <code>repeated .envoy.config.core.v3.QueryParameter query_parameters_to_set = 7;</code>
     */
    public java.util.List<? extends QueryParameterOrBuilder>
         getQueryParametersToSetOrBuilderList() {
      if (queryParametersToSetBuilder_ != null) {
        return queryParametersToSetBuilder_.getMessageOrBuilderList();
      } else {
        return java.util.Collections.unmodifiableList(queryParametersToSet_);
      }
    }
    /**
     * <code>repeated .envoy.config.core.v3.QueryParameter query_parameters_to_set = 7;</code>
     */
    public QueryParameter.Builder addQueryParametersToSetBuilder() {
      return getQueryParametersToSetFieldBuilder().addBuilder(
          QueryParameter.getDefaultInstance());
    }
    /**
     * <code>repeated .envoy.config.core.v3.QueryParameter query_parameters_to_set = 7;</code>
     */
    public QueryParameter.Builder addQueryParametersToSetBuilder(
        int index) {
      return getQueryParametersToSetFieldBuilder().addBuilder(
          index, QueryParameter.getDefaultInstance());
    }
    /**
     * <code>repeated .envoy.config.core.v3.QueryParameter query_parameters_to_set = 7;</code>
     */
    public java.util.List<QueryParameter.Builder>
         getQueryParametersToSetBuilderList() {
      return getQueryParametersToSetFieldBuilder().getBuilderList();
    }
    private com.google.protobuf.RepeatedFieldBuilderV3<
        QueryParameter, QueryParameter.Builder, QueryParameterOrBuilder>
        getQueryParametersToSetFieldBuilder() {
      if (queryParametersToSetBuilder_ == null) {
        // Passes the list and bit 0x10, so the field builder knows whether it may modify the list
        // in place.
        queryParametersToSetBuilder_ = new com.google.protobuf.RepeatedFieldBuilderV3<
            QueryParameter, QueryParameter.Builder, QueryParameterOrBuilder>(
                queryParametersToSet_,
                ((bitField0_ & 0x00000010) != 0),
                getParentForChildren(),
                isClean());
        // The field builder now owns the elements.
        queryParametersToSet_ = null;
      }
      return queryParametersToSetBuilder_;
    }

    /**
     * Uses the same lazy string scheme as headersToRemove_, with change bit 0x20.
     */
    private com.google.protobuf.LazyStringArrayList queryParametersToRemove_ =
        com.google.protobuf.LazyStringArrayList.emptyList();
    private void ensureQueryParametersToRemoveIsMutable() {
      // A frozen or shared list is copied before writing. Bit 0x20 is set on every call, so
      // buildPartial0 hands the list to the message.
      if (!queryParametersToRemove_.isModifiable()) {
        queryParametersToRemove_ = new com.google.protobuf.LazyStringArrayList(queryParametersToRemove_);
      }
      bitField0_ |= 0x00000020;
    }
    /**
     * <code>repeated string query_parameters_to_remove = 8;</code>
     * @return A list containing the queryParametersToRemove.
     */
    public com.google.protobuf.ProtocolStringList
        getQueryParametersToRemoveList() {
      // Freezes the list so the returned view stays fixed; the builder copies it before its next
      // write.
      queryParametersToRemove_.makeImmutable();
      return queryParametersToRemove_;
    }
    /**
     * <code>repeated string query_parameters_to_remove = 8;</code>
     * @return The count of queryParametersToRemove.
     */
    public int getQueryParametersToRemoveCount() {
      return queryParametersToRemove_.size();
    }
    /**
     * <code>repeated string query_parameters_to_remove = 8;</code>
     * @param index The index of the element to return.
     * @return The queryParametersToRemove at the given index.
     */
    public String getQueryParametersToRemove(int index) {
      return queryParametersToRemove_.get(index);
    }
    /**
     * <code>repeated string query_parameters_to_remove = 8;</code>
     * @param index The index of the value to return.
     * @return The bytes of the queryParametersToRemove at the given index.
     */
    public com.google.protobuf.ByteString
        getQueryParametersToRemoveBytes(int index) {
      return queryParametersToRemove_.getByteString(index);
    }
    /**
     * <code>repeated string query_parameters_to_remove = 8;</code>
     * @param index The index to set the value at.
     * @param value The queryParametersToRemove to set.
     * @return This builder for chaining.
     */
    public Builder setQueryParametersToRemove(
        int index, String value) {
      // Null is rejected before the list is copied or the change bit is set.
      if (value == null) { throw new NullPointerException(); }
      ensureQueryParametersToRemoveIsMutable();
      queryParametersToRemove_.set(index, value);
      bitField0_ |= 0x00000020;
      onChanged();
      return this;
    }
    /**
     * <code>repeated string query_parameters_to_remove = 8;</code>
     * @param value The queryParametersToRemove to add.
     * @return This builder for chaining.
     */
    public Builder addQueryParametersToRemove(
        String value) {
      if (value == null) { throw new NullPointerException(); }
      ensureQueryParametersToRemoveIsMutable();
      queryParametersToRemove_.add(value);
      bitField0_ |= 0x00000020;
      onChanged();
      return this;
    }
    /**
     * <code>repeated string query_parameters_to_remove = 8;</code>
     * @param values The queryParametersToRemove to add.
     * @return This builder for chaining.
     */
    public Builder addAllQueryParametersToRemove(
        Iterable<String> values) {
      ensureQueryParametersToRemoveIsMutable();
      com.google.protobuf.AbstractMessageLite.Builder.addAll(
          values, queryParametersToRemove_);
      bitField0_ |= 0x00000020;
      onChanged();
      return this;
    }
    /**
     * <code>repeated string query_parameters_to_remove = 8;</code>
     * @return This builder for chaining.
     */
    public Builder clearQueryParametersToRemove() {
      // Resets to the shared empty list and clears bit 0x20, so buildPartial0 leaves the message's
      // empty default in place.
      queryParametersToRemove_ =
        com.google.protobuf.LazyStringArrayList.emptyList();
      bitField0_ = (bitField0_ & ~0x00000020);
      onChanged();
      return this;
    }
    /**
     * <code>repeated string query_parameters_to_remove = 8;</code>
     * @param value The bytes of the queryParametersToRemove to add.
     * @return This builder for chaining.
     */
    public Builder addQueryParametersToRemoveBytes(
        com.google.protobuf.ByteString value) {
      if (value == null) { throw new NullPointerException(); }
      // The bytes are checked as UTF-8 before they are stored, as the parser does for field 8.
      checkByteStringIsUtf8(value);
      ensureQueryParametersToRemoveIsMutable();
      queryParametersToRemove_.add(value);
      bitField0_ |= 0x00000020;
      onChanged();
      return this;
    }
    /**
     * Only narrows the return type to Builder; the given set replaces any unknown fields kept from
     * parsing or merging.
     */
    @Override
    public final Builder setUnknownFields(
        final com.google.protobuf.UnknownFieldSet unknownFields) {
      return super.setUnknownFields(unknownFields);
    }

    /**
     * Merges into the existing unknown fields rather than replacing them;
     * mergeFrom(OkHttpResponse) relies on this.
     */
    @Override
    public final Builder mergeUnknownFields(
        final com.google.protobuf.UnknownFieldSet unknownFields) {
      return super.mergeUnknownFields(unknownFields);
    }

  }

  /**
   * Shared empty message. It is the prototype for newBuilder, the identity marker that lets
   * mergeFrom and toBuilder skip work, and the value behind getDefaultInstance.
   */
  private static final OkHttpResponse DEFAULT_INSTANCE;
  static {
    DEFAULT_INSTANCE = new OkHttpResponse();
  }

  public static OkHttpResponse getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  /**
   * Parses by filling a fresh Builder and returning buildPartial, without the initialization
   * check. On failure, the thrown exception carries whatever was read so far.
   */
  private static final com.google.protobuf.Parser<OkHttpResponse>
      PARSER = new com.google.protobuf.AbstractParser<OkHttpResponse>() {
    @Override
    public OkHttpResponse parsePartialFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      Builder builder = newBuilder();
      try {
        builder.mergeFrom(input, extensionRegistry);
      } catch (com.google.protobuf.InvalidProtocolBufferException e) {
        // The partial message read before the error is attached through setUnfinishedMessage, so
        // callers can inspect it.
        throw e.setUnfinishedMessage(builder.buildPartial());
      } catch (com.google.protobuf.UninitializedMessageException e) {
        // An uninitialized-message error is converted to the InvalidProtocolBufferException the
        // parser declares.
        throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
      } catch (java.io.IOException e) {
        // Any other I/O error is wrapped with its cause kept, and carries the partial message too.
        throw new com.google.protobuf.InvalidProtocolBufferException(e)
            .setUnfinishedMessage(builder.buildPartial());
      }
      // buildPartial skips the isInitialized check; for this type no message would fail it anyway.
      return builder.buildPartial();
    }
  };

  /**
   * Returns the same parser instance as getParserForType.
   */
  public static com.google.protobuf.Parser<OkHttpResponse> parser() {
    return PARSER;
  }

  @Override
  public com.google.protobuf.Parser<OkHttpResponse> getParserForType() {
    return PARSER;
  }

  @Override
  public OkHttpResponse getDefaultInstanceForType() {
    // Gives instance-level access to the shared default, which the library uses when it needs an
    // empty message of this type.
    return DEFAULT_INSTANCE;
  }

}

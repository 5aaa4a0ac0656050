package io.grpc.xds.shaded.io.envoyproxy.envoy.extensions.filters.http.ext_authz.v3;

import com.google.protobuf.GeneratedMessageV3;

import io.grpc.xds.shaded.io.envoyproxy.envoy.config.core.v3.HttpUri;
import io.grpc.xds.shaded.io.envoyproxy.envoy.config.core.v3.HttpUriOrBuilder;

/**
 *
 *
 * <pre>
 * HttpService is used for raw HTTP communication between the filter and the authorization service.
 * When configured, the filter will parse the client request and use these attributes to call the
 * authorization server. Depending on the response, the filter may reject or accept the client
 * request.
 * </pre>
 *
 * Protobuf type {@code io.grpc.xds.shaded.io.envoyproxy.envoy.extensions.filters.http.ext_authz.v3.HttpService}
 */
public final class HttpService extends GeneratedMessageV3 implements
    // @@protoc_insertion_point(message_implements:io.grpc.xds.shaded.io.envoyproxy.envoy.extensions.filters.http.ext_authz.v3.HttpService)
    HttpServiceOrBuilder {
private static final long serialVersionUID = 0L;
  // Use HttpService.newBuilder() to construct.
  private HttpService(com.google.protobuf.GeneratedMessageV3.Builder<?> builder) {
    super(builder);
  }
  /**
   * The prefix starts as "" so that an unset prefix reads as empty and is never null.
   */
  private HttpService() {
    pathPrefix_ = "";
  }

  @Override
  @SuppressWarnings({"unused"})
  protected Object newInstance(
      UnusedPrivateParameter unused) {
    return new HttpService();
  }

  public static final com.google.protobuf.Descriptors.Descriptor
      getDescriptor() {
    return ExtAuthzProto.internal_static_envoy_extensions_filters_http_ext_authz_v3_HttpService_descriptor;
  }

  @Override
  protected FieldAccessorTable
      internalGetFieldAccessorTable() {
    return ExtAuthzProto.internal_static_envoy_extensions_filters_http_ext_authz_v3_HttpService_fieldAccessorTable
        .ensureFieldAccessorsInitialized(
            HttpService.class, HttpService.Builder.class);
  }

  /**
   * Message presence bits are 0x1 server_uri, 0x2 authorization_request and 0x4
   * authorization_response. path_prefix has no bit here, so an empty string counts as unset.
   */
  private int bitField0_;
  public static final int SERVER_URI_FIELD_NUMBER = 1;
  private HttpUri serverUri_;
  /**
   *
   *
   * <pre>
   * Sets the HTTP server URI which the authorization requests must be sent to.
   * </pre>
   *
   * <code>.envoy.config.core.v3.HttpUri server_uri = 1 [(.udpa.annotations.field_migrate) = { ... }</code>
   * @return Whether the serverUri field is set.
   */
  @Override
  public boolean hasServerUri() {
    return ((bitField0_ & 0x00000001) != 0);
  }
  /**
   *
   *
   * <pre>
   * Sets the HTTP server URI which the authorization requests must be sent to.
   * </pre>
   *
   * <code>.envoy.config.core.v3.HttpUri server_uri = 1 [(.udpa.annotations.field_migrate) = { ... }</code>
   * @return The serverUri.
   */
  @Override
  public HttpUri getServerUri() {
    // An unset field reads as the shared default instance and never as null. Callers need
    // hasServerUri() to tell the two apart.
    return serverUri_ == null ? HttpUri.getDefaultInstance() : serverUri_;
  }
  /**
   *
   *
   * <pre>
   * Sets the HTTP server URI which the authorization requests must be sent to.
   * </pre>
   *
   * <code>.envoy.config.core.v3.HttpUri server_uri = 1 [(.udpa.annotations.field_migrate) = { ... }</code>
   */
  @Override
  public HttpUriOrBuilder getServerUriOrBuilder() {
    return serverUri_ == null ? HttpUri.getDefaultInstance() : serverUri_;
  }

  public static final int PATH_PREFIX_FIELD_NUMBER = 2;
  @SuppressWarnings("serial")
  private volatile Object pathPrefix_ = "";
  /**
   *
   *
   * <pre>
   * Sets a prefix to the value of server uri.
   * </pre>
   *
   * <code>string path_prefix = 2 [(.validate.rules) = { ... }</code>
   * @return The pathPrefix.
   */
  @Override
  public String getPathPrefix() {
    // pathPrefix_ holds either a String or a ByteString. The first call here swaps in the decoded
    // String so later calls avoid converting again. The field is volatile so other threads see the
    // swapped object.
    Object ref = pathPrefix_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      com.google.protobuf.ByteString bs =
          (com.google.protobuf.ByteString) ref;
      String s = bs.toStringUtf8();
      pathPrefix_ = s;
      return s;
    }
  }
  /**
   *
   *
   * <pre>
   * Sets a prefix to the value of server uri.
   * </pre>
   *
   * <code>string path_prefix = 2 [(.validate.rules) = { ... }</code>
   * @return The bytes for pathPrefix.
   */
  @Override
  public com.google.protobuf.ByteString
      getPathPrefixBytes() {
    // This is the mirror of getPathPrefix. It caches the UTF-8 bytes in place of the String, so
    // serialization can reuse them.
    Object ref = pathPrefix_;
    if (ref instanceof String) {
      com.google.protobuf.ByteString b =
          com.google.protobuf.ByteString.copyFromUtf8(
              (String) ref);
      pathPrefix_ = b;
      return b;
    } else {
      return (com.google.protobuf.ByteString) ref;
    }
  }

  public static final int AUTHORIZATION_REQUEST_FIELD_NUMBER = 7;
  private AuthorizationRequest authorizationRequest_;
  /**
   *
   *
   * <pre>
   * Settings used for controlling the HTTP request sent to the authorization server.
   * </pre>
   *
   * <code>.envoy.extensions.filters.http.ext_authz.v3.AuthorizationRequest authorization_request = 7;</code>
   * @return Whether the authorizationRequest field is set.
   */
  @Override
  public boolean hasAuthorizationRequest() {
    return ((bitField0_ & 0x00000002) != 0);
  }
  /**
   *
   *
   * <pre>
   * Settings used for controlling the HTTP request sent to the authorization server.
   * </pre>
   *
   * <code>.envoy.extensions.filters.http.ext_authz.v3.AuthorizationRequest authorization_request = 7;</code>
   * @return The authorizationRequest.
   */
  @Override
  public AuthorizationRequest getAuthorizationRequest() {
    return authorizationRequest_ == null ? AuthorizationRequest.getDefaultInstance() : authorizationRequest_;
  }
  /**
   *
   *
   * <pre>
   * Settings used for controlling the HTTP request sent to the authorization server.
   * </pre>
   *
   * <code>.envoy.extensions.filters.http.ext_authz.v3.AuthorizationRequest authorization_request = 7;</code>
   */
  @Override
  public AuthorizationRequestOrBuilder getAuthorizationRequestOrBuilder() {
    return authorizationRequest_ == null ? AuthorizationRequest.getDefaultInstance() : authorizationRequest_;
  }

  public static final int AUTHORIZATION_RESPONSE_FIELD_NUMBER = 8;
  private AuthorizationResponse authorizationResponse_;
  /**
   *
   *
   * <pre>
   * Settings used for controlling the HTTP response from the authorization server.
   * </pre>
   *
   * <code>.envoy.extensions.filters.http.ext_authz.v3.AuthorizationResponse authorization_response = 8;</code>
   * @return Whether the authorizationResponse field is set.
   */
  @Override
  public boolean hasAuthorizationResponse() {
    return ((bitField0_ & 0x00000004) != 0);
  }
  /**
   *
   *
   * <pre>
   * Settings used for controlling the HTTP response from the authorization server.
   * </pre>
   *
   * <code>.envoy.extensions.filters.http.ext_authz.v3.AuthorizationResponse authorization_response = 8;</code>
   * @return The authorizationResponse.
   */
  @Override
  public AuthorizationResponse getAuthorizationResponse() {
    return authorizationResponse_ == null ? AuthorizationResponse.getDefaultInstance() : authorizationResponse_;
  }
  /**
   *
   *
   * <pre>
   * Settings used for controlling the HTTP response from the authorization server.
   * </pre>
   *
   * <code>.envoy.extensions.filters.http.ext_authz.v3.AuthorizationResponse authorization_response = 8;</code>
   */
  @Override
  public AuthorizationResponseOrBuilder getAuthorizationResponseOrBuilder() {
    return authorizationResponse_ == null ? AuthorizationResponse.getDefaultInstance() : authorizationResponse_;
  }

  private byte memoizedIsInitialized = -1;
  @Override
  public final boolean isInitialized() {
    // The result is cached with 1 for true, 0 for false and -1 for unknown. No field carries a
    // required check, so the answer is always true.
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized == 1) return true;
    if (isInitialized == 0) return false;

    memoizedIsInitialized = 1;
    return true;
  }

  @Override
  public void writeTo(com.google.protobuf.CodedOutputStream output)
                      throws java.io.IOException {
    if (((bitField0_ & 0x00000001) != 0)) {
      output.writeMessage(1, getServerUri());
    }
    // An empty path_prefix is never written. Setting it to "" and serializing therefore gives the
    // same bytes as leaving it unset.
    if (!GeneratedMessageV3.isStringEmpty(pathPrefix_)) {
      GeneratedMessageV3.writeString(output, 2, pathPrefix_);
    }
    if (((bitField0_ & 0x00000002) != 0)) {
      output.writeMessage(7, getAuthorizationRequest());
    }
    if (((bitField0_ & 0x00000004) != 0)) {
      output.writeMessage(8, getAuthorizationResponse());
    }
    getUnknownFields().writeTo(output);
  }

  @Override
  public int getSerializedSize() {
    int size = memoizedSize;
    // A value of -1 means the size has not been computed yet. Messages are immutable after build,
    // so the cached size stays valid.
    if (size != -1) return size;

    size = 0;
    if (((bitField0_ & 0x00000001) != 0)) {
      size += com.google.protobuf.CodedOutputStream
        .computeMessageSize(1, getServerUri());
    }
    // This must use the same emptiness test as writeTo. Otherwise the memoized size would not
    // match the bytes actually written.
    if (!GeneratedMessageV3.isStringEmpty(pathPrefix_)) {
      size += GeneratedMessageV3.computeStringSize(2, pathPrefix_);
    }
    if (((bitField0_ & 0x00000002) != 0)) {
      size += com.google.protobuf.CodedOutputStream
        .computeMessageSize(7, getAuthorizationRequest());
    }
    if (((bitField0_ & 0x00000004) != 0)) {
      size += com.google.protobuf.CodedOutputStream
        .computeMessageSize(8, getAuthorizationResponse());
    }
    size += getUnknownFields().getSerializedSize();
    // The size is cached only after every field and the unknown fields have been counted.
    memoizedSize = size;
    return size;
  }

  @Override
  public boolean equals(final Object obj) {
    if (obj == this) {
     return true;
    }
    if (!(obj instanceof HttpService)) {
      return super.equals(obj);
    }
    HttpService other = (HttpService) obj;

    // For message fields, presence must match before values are compared. An explicitly set
    // default HttpUri is not equal to an unset one.
    if (hasServerUri() != other.hasServerUri()) return false;
    if (hasServerUri()) {
      if (!getServerUri()
          .equals(other.getServerUri())) return false;
    }
    // path_prefix is compared by value without a presence check. As a result, unset and "" compare
    // equal.
    if (!getPathPrefix()
        .equals(other.getPathPrefix())) return false;
    if (hasAuthorizationRequest() != other.hasAuthorizationRequest()) return false;
    if (hasAuthorizationRequest()) {
      if (!getAuthorizationRequest()
          .equals(other.getAuthorizationRequest())) return false;
    }
    if (hasAuthorizationResponse() != other.hasAuthorizationResponse()) return false;
    if (hasAuthorizationResponse()) {
      if (!getAuthorizationResponse()
          .equals(other.getAuthorizationResponse())) return false;
    }
    // Unknown fields take part in equality, so two messages with identical known fields can still
    // differ.
    if (!getUnknownFields().equals(other.getUnknownFields())) return false;
    return true;
  }

  @Override
  public int hashCode() {
    // A hash of 0 means it has not been computed yet. A real hash of 0 is simply recomputed on
    // each call.
    if (memoizedHashCode != 0) {
      return memoizedHashCode;
    }
    int hash = 41;
    hash = (19 * hash) + getDescriptor().hashCode();
    if (hasServerUri()) {
      hash = (37 * hash) + SERVER_URI_FIELD_NUMBER;
      hash = (53 * hash) + getServerUri().hashCode();
    }
    // The path_prefix field number and value are always mixed into the hash. This matches equals,
    // which compares the prefix even when it is empty.
    hash = (37 * hash) + PATH_PREFIX_FIELD_NUMBER;
    hash = (53 * hash) + getPathPrefix().hashCode();
    if (hasAuthorizationRequest()) {
      hash = (37 * hash) + AUTHORIZATION_REQUEST_FIELD_NUMBER;
      hash = (53 * hash) + getAuthorizationRequest().hashCode();
    }
    if (hasAuthorizationResponse()) {
      hash = (37 * hash) + AUTHORIZATION_RESPONSE_FIELD_NUMBER;
      hash = (53 * hash) + getAuthorizationResponse().hashCode();
    }
    hash = (29 * hash) + getUnknownFields().hashCode();
    memoizedHashCode = hash;
    return hash;
  }

  public static HttpService parseFrom(
      java.nio.ByteBuffer data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static HttpService parseFrom(
      java.nio.ByteBuffer data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static HttpService parseFrom(
      com.google.protobuf.ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static HttpService parseFrom(
      com.google.protobuf.ByteString data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static HttpService parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static HttpService parseFrom(
      byte[] data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static HttpService parseFrom(java.io.InputStream input)
      throws java.io.IOException {
    return GeneratedMessageV3.parseWithIOException(PARSER, input);
  }
  public static HttpService parseFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
  }

  public static HttpService parseDelimitedFrom(java.io.InputStream input)
      throws java.io.IOException {
    return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
  }

  public static HttpService parseDelimitedFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
  }
  public static HttpService parseFrom(
      com.google.protobuf.CodedInputStream input)
      throws java.io.IOException {
    return GeneratedMessageV3.parseWithIOException(PARSER, input);
  }
  public static HttpService parseFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
  }

  @Override
  public Builder newBuilderForType() { return newBuilder(); }
  public static Builder newBuilder() {
    // Builders start from the default instance, so every field begins unset and path_prefix begins
    // as "".
    return DEFAULT_INSTANCE.toBuilder();
  }
  public static Builder newBuilder(HttpService prototype) {
    return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }
  @Override
  public Builder toBuilder() {
    // The default instance has nothing to copy. A fresh Builder avoids a needless merge.
    return this == DEFAULT_INSTANCE
        ? new Builder() : new Builder().mergeFrom(this);
  }

  @Override
  protected Builder newBuilderForType(
      BuilderParent parent) {
    Builder builder = new Builder(parent);
    return builder;
  }
  /**
   *
   *
   * <pre>
   * HttpService is used for raw HTTP communication between the filter and the authorization service.
   * When configured, the filter will parse the client request and use these attributes to call the
   * authorization server. Depending on the response, the filter may reject or accept the client
   * request.
   * </pre>
   *
   * Protobuf type {@code io.grpc.xds.shaded.io.envoyproxy.envoy.extensions.filters.http.ext_authz.v3.HttpService}
   */
  public static final class Builder extends
      GeneratedMessageV3.Builder<Builder> implements
      // @@protoc_insertion_point(builder_implements:io.grpc.xds.shaded.io.envoyproxy.envoy.extensions.filters.http.ext_authz.v3.HttpService)
      HttpServiceOrBuilder {
    public static final com.google.protobuf.Descriptors.Descriptor
        getDescriptor() {
      return ExtAuthzProto.internal_static_envoy_extensions_filters_http_ext_authz_v3_HttpService_descriptor;
    }

    @Override
    protected FieldAccessorTable
        internalGetFieldAccessorTable() {
      return ExtAuthzProto.internal_static_envoy_extensions_filters_http_ext_authz_v3_HttpService_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              HttpService.class, HttpService.Builder.class);
    }

    // Construct using io.grpc.xds.shaded.io.envoyproxy.envoy.extensions.filters.http.ext_authz.v3.HttpService.newBuilder()
    private Builder() {
      maybeForceBuilderInitialization();
    }

    private Builder(
        BuilderParent parent) {
      super(parent);
      maybeForceBuilderInitialization();
    }
    /**
     * When the library flag is on, the nested field builders are created eagerly instead of on
     * first use.
     */
    private void maybeForceBuilderInitialization() {
      if (com.google.protobuf.GeneratedMessageV3
              .alwaysUseFieldBuilders) {
        getServerUriFieldBuilder();
        getAuthorizationRequestFieldBuilder();
        getAuthorizationResponseFieldBuilder();
      }
    }
    /**
     * Each disposed nested builder is set back to null. The next access then rebuilds it from the
     * plain field instead of reusing a detached builder.
     */
    @Override
    public Builder clear() {
      super.clear();
      bitField0_ = 0;
      serverUri_ = null;
      if (serverUriBuilder_ != null) {
        serverUriBuilder_.dispose();
        serverUriBuilder_ = null;
      }
      pathPrefix_ = "";
      authorizationRequest_ = null;
      if (authorizationRequestBuilder_ != null) {
        authorizationRequestBuilder_.dispose();
        authorizationRequestBuilder_ = null;
      }
      authorizationResponse_ = null;
      if (authorizationResponseBuilder_ != null) {
        authorizationResponseBuilder_.dispose();
        authorizationResponseBuilder_ = null;
      }
      return this;
    }

    @Override
    public com.google.protobuf.Descriptors.Descriptor
        getDescriptorForType() {
      return ExtAuthzProto.internal_static_envoy_extensions_filters_http_ext_authz_v3_HttpService_descriptor;
    }

    @Override
    public HttpService getDefaultInstanceForType() {
      return HttpService.getDefaultInstance();
    }

    @Override
    public HttpService build() {
      // Because isInitialized() is always true, build() never throws here. It behaves like
      // buildPartial().
      HttpService result = buildPartial();
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(result);
      }
      return result;
    }

    @Override
    public HttpService buildPartial() {
      HttpService result = new HttpService(this);
      // When no builder bit is set, the result keeps its defaults from the private constructor.
      // Copying can then be skipped entirely.
      if (bitField0_ != 0) { buildPartial0(result); }
      onBuilt();
      return result;
    }

    private void buildPartial0(HttpService result) {
      int from_bitField0_ = bitField0_;
      int to_bitField0_ = 0;
      // The builder layout is 0x1 server_uri, 0x2 path_prefix, 0x4 authorization_request and 0x8
      // authorization_response. These bits must agree with the tag cases in
      // mergeFrom(CodedInputStream).
      if (((from_bitField0_ & 0x00000001) != 0)) {
        result.serverUri_ = serverUriBuilder_ == null
            ? serverUri_
            : serverUriBuilder_.build();
        to_bitField0_ |= 0x00000001;
      }
      if (((from_bitField0_ & 0x00000002) != 0)) {
        // path_prefix carries its value across but sets no message bit. The message treats it as
        // present exactly when it is non-empty, as writeTo and getSerializedSize show.
        result.pathPrefix_ = pathPrefix_;
      }
      if (((from_bitField0_ & 0x00000004) != 0)) {
        result.authorizationRequest_ = authorizationRequestBuilder_ == null
            ? authorizationRequest_
            : authorizationRequestBuilder_.build();
        // Builder bit 0x4 (authorization_request) maps to message bit 0x2, because the message
        // keeps no presence bit for path_prefix. Shifting either layout without the other would
        // make hasAuthorizationRequest() read the wrong field.
        to_bitField0_ |= 0x00000002;
      }
      if (((from_bitField0_ & 0x00000008) != 0)) {
        result.authorizationResponse_ = authorizationResponseBuilder_ == null
            ? authorizationResponse_
            : authorizationResponseBuilder_.build();
        // Builder bit 0x8 (authorization_response) becomes message bit 0x4. For example, a builder
        // with bitField0_ = 0xF produces a message with bitField0_ = 0x7.
        to_bitField0_ |= 0x00000004;
      }
      result.bitField0_ |= to_bitField0_;
    }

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
      if (other instanceof HttpService) {
        return mergeFrom((HttpService)other);
      } else {
        super.mergeFrom(other);
        return this;
      }
    }

    public Builder mergeFrom(HttpService other) {
      // Merging the default instance changes nothing, so it returns early without firing
      // onChanged().
      if (other == HttpService.getDefaultInstance()) return this;
      // Message fields set in other are merged field by field into ours, not replaced.
      if (other.hasServerUri()) {
        mergeServerUri(other.getServerUri());
      }
      // A non-empty prefix in other replaces ours. An empty one leaves ours unchanged, so merging
      // cannot clear a prefix.
      if (!other.getPathPrefix().isEmpty()) {
        pathPrefix_ = other.pathPrefix_;
        bitField0_ |= 0x00000002;
        onChanged();
      }
      if (other.hasAuthorizationRequest()) {
        mergeAuthorizationRequest(other.getAuthorizationRequest());
      }
      if (other.hasAuthorizationResponse()) {
        mergeAuthorizationResponse(other.getAuthorizationResponse());
      }
      this.mergeUnknownFields(other.getUnknownFields());
      onChanged();
      return this;
    }

    @Override
    public final boolean isInitialized() {
      return true;
    }

    @Override
    public Builder mergeFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      // A null registry is rejected before any bytes are read.
      if (extensionRegistry == null) {
        throw new NullPointerException();
      }
      try {
        boolean done = false;
        while (!done) {
          // A tag is (field number << 3) | wire type. For example, 10 = 1<<3|2 is server_uri, 18
          // is path_prefix, 58 = 7<<3|2 is authorization_request and 66 = 8<<3|2 is
          // authorization_response.
          int tag = input.readTag();
          switch (tag) {
            // Tag 0 marks the end of the input.
            case 0:
              done = true;
              break;
            case 10: {
              // Reading into the nested builder merges with what is already there. A repeated
              // server_uri in the stream therefore combines instead of replacing.
              input.readMessage(
                  getServerUriFieldBuilder().getBuilder(),
                  extensionRegistry);
              bitField0_ |= 0x00000001;
              break;
            } // case 10
            case 18: {
              // Invalid UTF-8 fails the parse here instead of being stored.
              pathPrefix_ = input.readStringRequireUtf8();
              bitField0_ |= 0x00000002;
              break;
            } // case 18
            case 58: {
              input.readMessage(
                  getAuthorizationRequestFieldBuilder().getBuilder(),
                  extensionRegistry);
              bitField0_ |= 0x00000004;
              break;
            } // case 58
            case 66: {
              input.readMessage(
                  getAuthorizationResponseFieldBuilder().getBuilder(),
                  extensionRegistry);
              bitField0_ |= 0x00000008;
              break;
            } // case 66
            default: {
              // Unrecognized tags are kept as unknown fields. A false return means an end-group
              // tag was hit, which ends this message.
              if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                done = true; // was an endgroup tag
              }
              break;
            } // default:
          } // switch (tag)
        } // while (!done)
      } catch (com.google.protobuf.InvalidProtocolBufferException e) {
        // The cause is unwrapped so callers see the underlying IOException when there is one.
        throw e.unwrapIOException();
      } finally {
        onChanged();
      } // finally
      return this;
    }
    private int bitField0_;

    private HttpUri serverUri_;
    private com.google.protobuf.SingleFieldBuilderV3<
        HttpUri, HttpUri.Builder, HttpUriOrBuilder> serverUriBuilder_;
    /**
     *
     *
     * <pre>
     * Sets the HTTP server URI which the authorization requests must be sent to.
     * </pre>
     *
     * <code>.envoy.config.core.v3.HttpUri server_uri = 1 [(.udpa.annotations.field_migrate) = { ... }</code>
     * @return Whether the serverUri field is set.
     */
    public boolean hasServerUri() {
      return ((bitField0_ & 0x00000001) != 0);
    }
    /**
     *
     *
     * <pre>
     * Sets the HTTP server URI which the authorization requests must be sent to.
     * </pre>
     *
     * <code>.envoy.config.core.v3.HttpUri server_uri = 1 [(.udpa.annotations.field_migrate) = { ... }</code>
     * @return The serverUri.
     */
    public HttpUri getServerUri() {
      if (serverUriBuilder_ == null) {
        return serverUri_ == null ? HttpUri.getDefaultInstance() : serverUri_;
      } else {
        return serverUriBuilder_.getMessage();
      }
    }
    /**
     *
     *
     * <pre>
     * Sets the HTTP server URI which the authorization requests must be sent to.
     * </pre>
     *
     * <code>.envoy.config.core.v3.HttpUri server_uri = 1 [(.udpa.annotations.field_migrate) = { ... }</code>
     */
    public Builder setServerUri(HttpUri value) {
      if (serverUriBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        serverUri_ = value;
      } else {
        serverUriBuilder_.setMessage(value);
      }
      bitField0_ |= 0x00000001;
      onChanged();
      return this;
    }
    /**
     *
     *
     * <pre>
     * Sets the HTTP server URI which the authorization requests must be sent to.
     * </pre>
     *
     * <code>.envoy.config.core.v3.HttpUri server_uri = 1 [(.udpa.annotations.field_migrate) = { ... }</code>
     */
    public Builder setServerUri(
        HttpUri.Builder builderForValue) {
      if (serverUriBuilder_ == null) {
        serverUri_ = builderForValue.build();
      } else {
        serverUriBuilder_.setMessage(builderForValue.build());
      }
      bitField0_ |= 0x00000001;
      onChanged();
      return this;
    }
    /**
     *
     *
     * <pre>
     * Sets the HTTP server URI which the authorization requests must be sent to.
     * </pre>
     *
     * <code>.envoy.config.core.v3.HttpUri server_uri = 1 [(.udpa.annotations.field_migrate) = { ... }</code>
     */
    public Builder mergeServerUri(HttpUri value) {
      if (serverUriBuilder_ == null) {
        // The value is merged only into a set, non-default value. Otherwise the incoming value is
        // stored directly without a copy.
        if (((bitField0_ & 0x00000001) != 0) &&
          serverUri_ != null &&
          serverUri_ != HttpUri.getDefaultInstance()) {
          getServerUriBuilder().mergeFrom(value);
        } else {
          serverUri_ = value;
        }
      } else {
        serverUriBuilder_.mergeFrom(value);
      }
      // When a nested builder is active, serverUri_ is null, so this branch does not mark the
      // field. For that case the presence bit comes from the builder's own handling.
      if (serverUri_ != null) {
        bitField0_ |= 0x00000001;
        onChanged();
      }
      return this;
    }
    /**
     *
     *
     * <pre>
     * Sets the HTTP server URI which the authorization requests must be sent to.
     * </pre>
     *
     * <code>.envoy.config.core.v3.HttpUri server_uri = 1 [(.udpa.annotations.field_migrate) = { ... }</code>
     */
    public Builder clearServerUri() {
      bitField0_ = (bitField0_ & ~0x00000001);
      serverUri_ = null;
      if (serverUriBuilder_ != null) {
        serverUriBuilder_.dispose();
        serverUriBuilder_ = null;
      }
      onChanged();
      return this;
    }
    /**
     *
     *
     * <pre>
     * Sets the HTTP server URI which the authorization requests must be sent to.
     * </pre>
     *
     * <code>.envoy.config.core.v3.HttpUri server_uri = 1 [(.udpa.annotations.field_migrate) = { ... }</code>
     */
    public HttpUri.Builder getServerUriBuilder() {
      // Asking for the nested builder marks the field as present even if nothing is then set on
      // it.
      bitField0_ |= 0x00000001;
      onChanged();
      return getServerUriFieldBuilder().getBuilder();
    }
    /**
     *
     *
     * <pre>
     * Sets the HTTP server URI which the authorization requests must be sent to.
     * </pre>
     *
     * <code>.envoy.config.core.v3.HttpUri server_uri = 1 [(.udpa.annotations.field_migrate) = { ... }</code>
     */
    public HttpUriOrBuilder getServerUriOrBuilder() {
      if (serverUriBuilder_ != null) {
        return serverUriBuilder_.getMessageOrBuilder();
      } else {
        return serverUri_ == null ?
            HttpUri.getDefaultInstance() : serverUri_;
      }
    }
    /**
     *
     *
     * <pre>
     * Sets the HTTP server URI which the authorization requests must be sent to.
     * </pre>
     *
     * <code>.envoy.config.core.v3.HttpUri server_uri = 1 [(.udpa.annotations.field_migrate) = { ... }</code>
     */
    private com.google.protobuf.SingleFieldBuilderV3<
        HttpUri, HttpUri.Builder, HttpUriOrBuilder>
        getServerUriFieldBuilder() {
      // Once the field builder exists, it owns the value. serverUri_ is nulled so there is only
      // one source of truth, and the getters check the builder first.
      if (serverUriBuilder_ == null) {
        serverUriBuilder_ = new com.google.protobuf.SingleFieldBuilderV3<
            HttpUri, HttpUri.Builder, HttpUriOrBuilder>(
                getServerUri(),
                getParentForChildren(),
                isClean());
        serverUri_ = null;
      }
      return serverUriBuilder_;
    }

    private Object pathPrefix_ = "";
    /**
     *
     *
     * <pre>
     * Sets a prefix to the value of server uri.
     * </pre>
     *
     * <code>string path_prefix = 2 [(.validate.rules) = { ... }</code>
     * @return The pathPrefix.
     */
    public String getPathPrefix() {
      Object ref = pathPrefix_;
      if (!(ref instanceof String)) {
        com.google.protobuf.ByteString bs =
            (com.google.protobuf.ByteString) ref;
        String s = bs.toStringUtf8();
        pathPrefix_ = s;
        return s;
      } else {
        return (String) ref;
      }
    }
    /**
     *
     *
     * <pre>
     * Sets a prefix to the value of server uri.
     * </pre>
     *
     * <code>string path_prefix = 2 [(.validate.rules) = { ... }</code>
     * @return The bytes for pathPrefix.
     */
    public com.google.protobuf.ByteString
        getPathPrefixBytes() {
      Object ref = pathPrefix_;
      if (ref instanceof String) {
        com.google.protobuf.ByteString b =
            com.google.protobuf.ByteString.copyFromUtf8(
                (String) ref);
        pathPrefix_ = b;
        return b;
      } else {
        return (com.google.protobuf.ByteString) ref;
      }
    }
    /**
     *
     *
     * <pre>
     * Sets a prefix to the value of server uri.
     * </pre>
     *
     * <code>string path_prefix = 2 [(.validate.rules) = { ... }</code>
     * @param value The pathPrefix to set.
     * @return This builder for chaining.
     */
    public Builder setPathPrefix(
        String value) {
      if (value == null) { throw new NullPointerException(); }
      pathPrefix_ = value;
      bitField0_ |= 0x00000002;
      onChanged();
      return this;
    }
    /**
     *
     *
     * <pre>
     * Sets a prefix to the value of server uri.
     * </pre>
     *
     * <code>string path_prefix = 2 [(.validate.rules) = { ... }</code>
     * @return This builder for chaining.
     */
    public Builder clearPathPrefix() {
      // Clearing restores the default instance's prefix, which is "".
      pathPrefix_ = getDefaultInstance().getPathPrefix();
      bitField0_ = (bitField0_ & ~0x00000002);
      onChanged();
      return this;
    }
    /**
     *
     *
     * <pre>
     * Sets a prefix to the value of server uri.
     * </pre>
     *
     * <code>string path_prefix = 2 [(.validate.rules) = { ... }</code>
     * @param value The bytes for pathPrefix to set.
     * @return This builder for chaining.
     */
    public Builder setPathPrefixBytes(
        com.google.protobuf.ByteString value) {
      if (value == null) { throw new NullPointerException(); }
      // Bytes that are not valid UTF-8 are rejected, because path_prefix is a proto string.
      checkByteStringIsUtf8(value);
      pathPrefix_ = value;
      bitField0_ |= 0x00000002;
      onChanged();
      return this;
    }

    private AuthorizationRequest authorizationRequest_;
    private com.google.protobuf.SingleFieldBuilderV3<
        AuthorizationRequest, AuthorizationRequest.Builder, AuthorizationRequestOrBuilder> authorizationRequestBuilder_;
    /**
     *
     *
     * <pre>
     * Settings used for controlling the HTTP request sent to the authorization server.
     * </pre>
     *
     * <code>.envoy.extensions.filters.http.ext_authz.v3.AuthorizationRequest authorization_request = 7;</code>
     * @return Whether the authorizationRequest field is set.
     */
    public boolean hasAuthorizationRequest() {
      return ((bitField0_ & 0x00000004) != 0);
    }
    /**
     *
     *
     * <pre>
     * Settings used for controlling the HTTP request sent to the authorization server.
     * </pre>
     *
     * <code>.envoy.extensions.filters.http.ext_authz.v3.AuthorizationRequest authorization_request = 7;</code>
     * @return The authorizationRequest.
     */
    public AuthorizationRequest getAuthorizationRequest() {
      if (authorizationRequestBuilder_ == null) {
        return authorizationRequest_ == null ? AuthorizationRequest.getDefaultInstance() : authorizationRequest_;
      } else {
        return authorizationRequestBuilder_.getMessage();
      }
    }
    /**
     *
     *
     * <pre>
     * Settings used for controlling the HTTP request sent to the authorization server.
     * </pre>
     *
     * <code>.envoy.extensions.filters.http.ext_authz.v3.AuthorizationRequest authorization_request = 7;</code>
     */
    public Builder setAuthorizationRequest(AuthorizationRequest value) {
      if (authorizationRequestBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        authorizationRequest_ = value;
      } else {
        authorizationRequestBuilder_.setMessage(value);
      }
      bitField0_ |= 0x00000004;
      onChanged();
      return this;
    }
    /**
     *
     *
     * <pre>
     * Settings used for controlling the HTTP request sent to the authorization server.
     * </pre>
     *
     * <code>.envoy.extensions.filters.http.ext_authz.v3.AuthorizationRequest authorization_request = 7;</code>
     */
    public Builder setAuthorizationRequest(
        AuthorizationRequest.Builder builderForValue) {
      if (authorizationRequestBuilder_ == null) {
        authorizationRequest_ = builderForValue.build();
      } else {
        authorizationRequestBuilder_.setMessage(builderForValue.build());
      }
      bitField0_ |= 0x00000004;
      onChanged();
      return this;
    }
    /**
     *
     *
     * <pre>
     * Settings used for controlling the HTTP request sent to the authorization server.
     * </pre>
     *
     * <code>.envoy.extensions.filters.http.ext_authz.v3.AuthorizationRequest authorization_request = 7;</code>
     */
    public Builder mergeAuthorizationRequest(AuthorizationRequest value) {
      if (authorizationRequestBuilder_ == null) {
        // This follows the same merge-or-store rule as mergeServerUri, using builder bit 0x4.
        if (((bitField0_ & 0x00000004) != 0) &&
          authorizationRequest_ != null &&
          authorizationRequest_ != AuthorizationRequest.getDefaultInstance()) {
          getAuthorizationRequestBuilder().mergeFrom(value);
        } else {
          authorizationRequest_ = value;
        }
      } else {
        authorizationRequestBuilder_.mergeFrom(value);
      }
      // As with server_uri, the bit is set here only when no nested builder is active.
      if (authorizationRequest_ != null) {
        bitField0_ |= 0x00000004;
        onChanged();
      }
      return this;
    }
    /**
     *
     *
     * <pre>
     * Settings used for controlling the HTTP request sent to the authorization server.
     * </pre>
     *
     * <code>.envoy.extensions.filters.http.ext_authz.v3.AuthorizationRequest authorization_request = 7;</code>
     */
    public Builder clearAuthorizationRequest() {
      bitField0_ = (bitField0_ & ~0x00000004);
      authorizationRequest_ = null;
      if (authorizationRequestBuilder_ != null) {
        authorizationRequestBuilder_.dispose();
        authorizationRequestBuilder_ = null;
      }
      onChanged();
      return this;
    }
    /**
     *
     *
     * <pre>
     * Settings used for controlling the HTTP request sent to the authorization server.
     * </pre>
     *
     * <code>.envoy.extensions.filters.http.ext_authz.v3.AuthorizationRequest authorization_request = 7;</code>
     */
    public AuthorizationRequest.Builder getAuthorizationRequestBuilder() {
      // Presence bit 0x4 is set as soon as the nested builder is requested.
      bitField0_ |= 0x00000004;
      onChanged();
      return getAuthorizationRequestFieldBuilder().getBuilder();
    }
    /**
     *
     *
     * <pre>
     * Settings used for controlling the HTTP request sent to the authorization server.
     * </pre>
     *
     * <code>.envoy.extensions.filters.http.ext_authz.v3.AuthorizationRequest authorization_request = 7;</code>
     */
    public AuthorizationRequestOrBuilder getAuthorizationRequestOrBuilder() {
      if (authorizationRequestBuilder_ != null) {
        return authorizationRequestBuilder_.getMessageOrBuilder();
      } else {
        return authorizationRequest_ == null ?
            AuthorizationRequest.getDefaultInstance() : authorizationRequest_;
      }
    }
    /**
     *
     *
     * <pre>
     * Settings used for controlling the HTTP request sent to the authorization server.
     * </pre>
     *
     * <code>.envoy.extensions.filters.http.ext_authz.v3.AuthorizationRequest authorization_request = 7;</code>
     */
    private com.google.protobuf.SingleFieldBuilderV3<
        AuthorizationRequest, AuthorizationRequest.Builder, AuthorizationRequestOrBuilder>
        getAuthorizationRequestFieldBuilder() {
      // From here on the field builder holds the value, and the plain field is cleared.
      if (authorizationRequestBuilder_ == null) {
        authorizationRequestBuilder_ = new com.google.protobuf.SingleFieldBuilderV3<
            AuthorizationRequest, AuthorizationRequest.Builder, AuthorizationRequestOrBuilder>(
                getAuthorizationRequest(),
                getParentForChildren(),
                isClean());
        authorizationRequest_ = null;
      }
      return authorizationRequestBuilder_;
    }

    private AuthorizationResponse authorizationResponse_;
    private com.google.protobuf.SingleFieldBuilderV3<
        AuthorizationResponse, AuthorizationResponse.Builder, AuthorizationResponseOrBuilder> authorizationResponseBuilder_;
    /**
     *
     *
     * <pre>
     * Settings used for controlling the HTTP response from the authorization server.
     * </pre>
     *
     * <code>.envoy.extensions.filters.http.ext_authz.v3.AuthorizationResponse authorization_response = 8;</code>
     * @return Whether the authorizationResponse field is set.
     */
    public boolean hasAuthorizationResponse() {
      return ((bitField0_ & 0x00000008) != 0);
    }
    /**
     *
     *
     * <pre>
     * Settings used for controlling the HTTP response from the authorization server.
     * </pre>
     *
     * <code>.envoy.extensions.filters.http.ext_authz.v3.AuthorizationResponse authorization_response = 8;</code>
     * @return The authorizationResponse.
     */
    public AuthorizationResponse getAuthorizationResponse() {
      if (authorizationResponseBuilder_ == null) {
        return authorizationResponse_ == null ? AuthorizationResponse.getDefaultInstance() : authorizationResponse_;
      } else {
        return authorizationResponseBuilder_.getMessage();
      }
    }
    /**
     *
     *
     * <pre>
     * Settings used for controlling the HTTP response from the authorization server.
     * </pre>
     *
     * <code>.envoy.extensions.filters.http.ext_authz.v3.AuthorizationResponse authorization_response = 8;</code>
     */
    public Builder setAuthorizationResponse(AuthorizationResponse value) {
      if (authorizationResponseBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        authorizationResponse_ = value;
      } else {
        authorizationResponseBuilder_.setMessage(value);
      }
      bitField0_ |= 0x00000008;
      onChanged();
      return this;
    }
    /**
     *
     *
     * <pre>
     * Settings used for controlling the HTTP response from the authorization server.
     * </pre>
     *
     * <code>.envoy.extensions.filters.http.ext_authz.v3.AuthorizationResponse authorization_response = 8;</code>
     */
    public Builder setAuthorizationResponse(
        AuthorizationResponse.Builder builderForValue) {
      if (authorizationResponseBuilder_ == null) {
        authorizationResponse_ = builderForValue.build();
      } else {
        authorizationResponseBuilder_.setMessage(builderForValue.build());
      }
      bitField0_ |= 0x00000008;
      onChanged();
      return this;
    }
    /**
     *
     *
     * <pre>
     * Settings used for controlling the HTTP response from the authorization server.
     * </pre>
     *
     * <code>.envoy.extensions.filters.http.ext_authz.v3.AuthorizationResponse authorization_response = 8;</code>
     */
    public Builder mergeAuthorizationResponse(AuthorizationResponse value) {
      if (authorizationResponseBuilder_ == null) {
        // This follows the same merge-or-store rule, using builder bit 0x8.
        if (((bitField0_ & 0x00000008) != 0) &&
          authorizationResponse_ != null &&
          authorizationResponse_ != AuthorizationResponse.getDefaultInstance()) {
          getAuthorizationResponseBuilder().mergeFrom(value);
        } else {
          authorizationResponse_ = value;
        }
      } else {
        authorizationResponseBuilder_.mergeFrom(value);
      }
      if (authorizationResponse_ != null) {
        bitField0_ |= 0x00000008;
        onChanged();
      }
      return this;
    }
    /**
     *
     *
     * <pre>
     * Settings used for controlling the HTTP response from the authorization server.
     * </pre>
     *
     * <code>.envoy.extensions.filters.http.ext_authz.v3.AuthorizationResponse authorization_response = 8;</code>
     */
    public Builder clearAuthorizationResponse() {
      bitField0_ = (bitField0_ & ~0x00000008);
      authorizationResponse_ = null;
      if (authorizationResponseBuilder_ != null) {
        authorizationResponseBuilder_.dispose();
        authorizationResponseBuilder_ = null;
      }
      onChanged();
      return this;
    }
    /**
     *
     *
     * <pre>
     * Settings used for controlling the HTTP response from the authorization server.
     * </pre>
     *
     * <code>.envoy.extensions.filters.http.ext_authz.v3.AuthorizationResponse authorization_response = 8;</code>
     */
    public AuthorizationResponse.Builder getAuthorizationResponseBuilder() {
      // Presence bit 0x8 is set as soon as the nested builder is requested.
      bitField0_ |= 0x00000008;
      onChanged();
      return getAuthorizationResponseFieldBuilder().getBuilder();
    }
    /**
     *
     *
     * <pre>
     * Settings used for controlling the HTTP response from the authorization server.
     * </pre>
     *
     * <code>.envoy.extensions.filters.http.ext_authz.v3.AuthorizationResponse authorization_response = 8;</code>
     */
    public AuthorizationResponseOrBuilder getAuthorizationResponseOrBuilder() {
      if (authorizationResponseBuilder_ != null) {
        return authorizationResponseBuilder_.getMessageOrBuilder();
      } else {
        return authorizationResponse_ == null ?
            AuthorizationResponse.getDefaultInstance() : authorizationResponse_;
      }
    }
    /**
     *
     *
     * <pre>
     * Settings used for controlling the HTTP response from the authorization server.
     * </pre>
     *
     * <code>.envoy.extensions.filters.http.ext_authz.v3.AuthorizationResponse authorization_response = 8;</code>
     */
    private com.google.protobuf.SingleFieldBuilderV3<
        AuthorizationResponse, AuthorizationResponse.Builder, AuthorizationResponseOrBuilder>
        getAuthorizationResponseFieldBuilder() {
      // From here on the field builder holds the value, and the plain field is cleared.
      if (authorizationResponseBuilder_ == null) {
        authorizationResponseBuilder_ = new com.google.protobuf.SingleFieldBuilderV3<
            AuthorizationResponse, AuthorizationResponse.Builder, AuthorizationResponseOrBuilder>(
                getAuthorizationResponse(),
                getParentForChildren(),
                isClean());
        authorizationResponse_ = null;
      }
      return authorizationResponseBuilder_;
    }
    @Override
    public final Builder setUnknownFields(
        final com.google.protobuf.UnknownFieldSet unknownFields) {
      return super.setUnknownFields(unknownFields);
    }

    @Override
    public final Builder mergeUnknownFields(
        final com.google.protobuf.UnknownFieldSet unknownFields) {
      return super.mergeUnknownFields(unknownFields);
    }


    // @@protoc_insertion_point(builder_scope:io.grpc.xds.shaded.io.envoyproxy.envoy.extensions.filters.http.ext_authz.v3.HttpService)
  }

  // @@protoc_insertion_point(class_scope:io.grpc.xds.shaded.io.envoyproxy.envoy.extensions.filters.http.ext_authz.v3.HttpService)
  private static final HttpService DEFAULT_INSTANCE;
  static {
    DEFAULT_INSTANCE = new HttpService();
  }

  public static HttpService getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static final com.google.protobuf.Parser<HttpService>
      PARSER = new com.google.protobuf.AbstractParser<HttpService>() {
    @Override
    public HttpService parsePartialFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      // Parsing always goes through a fresh builder. On any failure, the fields read so far are
      // attached to the exception as the unfinished message.
      Builder builder = newBuilder();
      try {
        builder.mergeFrom(input, extensionRegistry);
      } catch (com.google.protobuf.InvalidProtocolBufferException e) {
        throw e.setUnfinishedMessage(builder.buildPartial());
      } catch (com.google.protobuf.UninitializedMessageException e) {
        throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
      } catch (java.io.IOException e) {
        // Plain I/O errors are wrapped so that callers of the parser only ever see
        // InvalidProtocolBufferException.
        throw new com.google.protobuf.InvalidProtocolBufferException(e)
            .setUnfinishedMessage(builder.buildPartial());
      }
      // buildPartial is used because this message has no required fields to check.
      return builder.buildPartial();
    }
  };

  public static com.google.protobuf.Parser<HttpService> parser() {
    return PARSER;
  }

  @Override
  public com.google.protobuf.Parser<HttpService> getParserForType() {
    return PARSER;
  }

  @Override
  public HttpService getDefaultInstanceForType() {
    return DEFAULT_INSTANCE;
  }

}

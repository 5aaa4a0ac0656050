/*
 * Immutable protobuf message holding the settings of an external authorization HTTP filter, with a
 * mutable Builder that assembles it and a PARSER that reads it from the wire format. Data moves
 * one way. Setters, merges or the tag loop in Builder.mergeFrom fill the builder's fields and
 * record each touched field in its bit word. buildPartial then copies the flagged values into a
 * new ExtAuthz and remaps the bits to the message's smaller has-bit layout. grpc_service and
 * http_service share one slot and a case number, so choosing one drops the other. writeTo,
 * getSerializedSize, equals and hashCode all treat unset message fields, empty lists, false
 * booleans and empty strings as absent, and cache their results on the built message.
 */
package io.grpc.xds.shaded.io.envoyproxy.envoy.extensions.filters.http.ext_authz.v3;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.BoolValue;
import com.google.protobuf.BoolValueOrBuilder;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.Internal;
import com.google.protobuf.Struct;
import com.google.protobuf.StructOrBuilder;

import io.grpc.xds.shaded.io.envoyproxy.envoy.config.common.mutation_rules.v3.HeaderMutationRules;
import io.grpc.xds.shaded.io.envoyproxy.envoy.config.common.mutation_rules.v3.HeaderMutationRulesOrBuilder;
import io.grpc.xds.shaded.io.envoyproxy.envoy.config.core.v3.ApiVersion;
import io.grpc.xds.shaded.io.envoyproxy.envoy.config.core.v3.GrpcService;
import io.grpc.xds.shaded.io.envoyproxy.envoy.config.core.v3.GrpcServiceOrBuilder;
import io.grpc.xds.shaded.io.envoyproxy.envoy.config.core.v3.RuntimeFeatureFlag;
import io.grpc.xds.shaded.io.envoyproxy.envoy.config.core.v3.RuntimeFeatureFlagOrBuilder;
import io.grpc.xds.shaded.io.envoyproxy.envoy.config.core.v3.RuntimeFractionalPercent;
import io.grpc.xds.shaded.io.envoyproxy.envoy.config.core.v3.RuntimeFractionalPercentOrBuilder;
import io.grpc.xds.shaded.io.envoyproxy.envoy.type.matcher.v3.ListStringMatcher;
import io.grpc.xds.shaded.io.envoyproxy.envoy.type.matcher.v3.ListStringMatcherOrBuilder;
import io.grpc.xds.shaded.io.envoyproxy.envoy.type.matcher.v3.MetadataMatcher;
import io.grpc.xds.shaded.io.envoyproxy.envoy.type.matcher.v3.MetadataMatcherOrBuilder;
import io.grpc.xds.shaded.io.envoyproxy.envoy.type.v3.HttpStatus;
import io.grpc.xds.shaded.io.envoyproxy.envoy.type.v3.HttpStatusOrBuilder;

/**
 * <p>Protobuf type {@code io.grpc.xds.shaded.io.envoyproxy.envoy.extensions.filters.http.ext_authz.v3.ExtAuthz}
 */
public final class ExtAuthz extends
        com.google.protobuf.GeneratedMessageV3 implements
        ExtAuthzOrBuilder {
    private static final long serialVersionUID = 0L;
    // Use ExtAuthz.newBuilder() to construct.
    private ExtAuthz(com.google.protobuf.GeneratedMessageV3.Builder<?> builder) {
        // Only state the base class takes from the builder, such as unknown fields, passes through
        // super. buildPartial0 and buildPartialOneofs then copy the declared fields, and any field
        // they skip keeps the default from its initializer.
        super(builder);
    }

    /**
     * Backs DEFAULT_INSTANCE and newInstance. The assignments repeat the field initializers, so
     * this instance has AUTO-numbered transport version 0, four empty lists and two empty strings.
     */
    private ExtAuthz() {
        transportApiVersion_ = 0;
        metadataContextNamespaces_ =
                com.google.protobuf.LazyStringArrayList.emptyList();
        typedMetadataContextNamespaces_ =
                com.google.protobuf.LazyStringArrayList.emptyList();
        routeMetadataContextNamespaces_ =
                com.google.protobuf.LazyStringArrayList.emptyList();
        routeTypedMetadataContextNamespaces_ =
                com.google.protobuf.LazyStringArrayList.emptyList();
        statPrefix_ = "";
        bootstrapMetadataLabelsKey_ = "";
    }

    /**
     * Hook the protobuf runtime calls when it needs a blank instance of this type. The parameter
     * only keeps the signature distinct and is ignored.
     */
    @Override
    @SuppressWarnings({"unused"})
    protected Object newInstance(
            UnusedPrivateParameter unused) {
        return new ExtAuthz();
    }

    /**
     * The descriptor comes from ExtAuthzProto and is shared by the message and its Builder.
     * Reflective calls such as getField and setField resolve field numbers and names through it.
     */
    public static final com.google.protobuf.Descriptors.Descriptor
    getDescriptor() {
        return ExtAuthzProto.internal_static_envoy_extensions_filters_http_ext_authz_v3_ExtAuthz_descriptor;
    }

    /**
     * ensureFieldAccessorsInitialized binds the table to ExtAuthz and ExtAuthz.Builder on first
     * use. Reflective access then finds the matching getter and setter methods by field name.
     */
    @Override
    protected FieldAccessorTable
    internalGetFieldAccessorTable() {
        return ExtAuthzProto.internal_static_envoy_extensions_filters_http_ext_authz_v3_ExtAuthz_fieldAccessorTable
                .ensureFieldAccessorsInitialized(
                        ExtAuthz.class, ExtAuthz.Builder.class);
    }

    /**
     * Has-bits for the singular message fields only. 0x1 is with_request_body, 0x2
     * status_on_error, 0x4 filter_enabled, 0x8 filter_enabled_metadata, 0x10 deny_at_disable, 0x20
     * allowed_headers, 0x40 disallowed_headers, 0x80 charge_cluster_response_stats, 0x100
     * decoder_header_mutation_rules, 0x200 enable_dynamic_metadata_ingestion and 0x400
     * filter_metadata. Scalars, strings and lists have no bit; their presence is judged by value.
     */
    private int bitField0_;
    /**
     * Selects which member of the services oneof services_ holds: 0 for none, 1 for grpc_service
     * and 3 for http_service. Every read of services_ checks this number before casting.
     */
    private int servicesCase_ = 0;
    private Object services_;

    /**
     * Maps the oneof case number to a constant. GRPC_SERVICE and HTTP_SERVICE carry the field
     * numbers of the two members, and SERVICES_NOT_SET carries 0.
     */
    @SuppressWarnings("serial")
    public enum ServicesCase
            implements com.google.protobuf.Internal.EnumLite,
            AbstractMessageLite.InternalOneOfEnum {
        GRPC_SERVICE(1),
        HTTP_SERVICE(3),
        SERVICES_NOT_SET(0);

        private final int value;

        private ServicesCase(int value) {
            this.value = value;
        }

        /**
         * @param value The number of the enum to look for.
         * @return The enum associated with the given number.
         * @deprecated Use {@link #forNumber(int)} instead.
         */
        @Deprecated
        public static ServicesCase valueOf(int value) {
            return forNumber(value);
        }

        /**
         * Numbers other than 0, 1 and 3 give null rather than an exception. For example,
         * forNumber(2) returns null, because field 2 is a plain bool and not a oneof member.
         */
        public static ServicesCase forNumber(int value) {
            switch (value) {
                case 1: return GRPC_SERVICE;
                case 3: return HTTP_SERVICE;
                case 0: return SERVICES_NOT_SET;
                default: return null;
            }
        }

        @Override
        public int getNumber() {
            return this.value;
        }
    };

    @Override
    public ServicesCase
    getServicesCase() {
        // Converts the stored number on every call. This class only ever assigns 0, 1 or 3 to
        // servicesCase_, so the result here is one of the three constants and not null.
        return ServicesCase.forNumber(
                servicesCase_);
    }

    public static final int GRPC_SERVICE_FIELD_NUMBER = 1;
    /**
     * <code>.envoy.config.core.v3.GrpcService grpc_service = 1;</code>
     * @return Whether the grpcService field is set.
     */
    @Override
    public boolean hasGrpcService() {
        // Presence is the oneof case, not a bit. Once http_service has been chosen this returns
        // false, even if a grpc value had been set earlier.
        return servicesCase_ == 1;
    }
    /**
     * <code>.envoy.config.core.v3.GrpcService grpc_service = 1;</code>
     * @return The grpcService.
     */
    @Override
    public GrpcService getGrpcService() {
        // Unset or other-member states return the shared default instance, so callers never
        // receive null. The cast is valid only because case 1 is checked first.
        if (servicesCase_ == 1) {
            return (GrpcService) services_;
        }
        return GrpcService.getDefaultInstance();
    }
    /**
     * <code>.envoy.config.core.v3.GrpcService grpc_service = 1;</code>
     */
    @Override
    public GrpcServiceOrBuilder getGrpcServiceOrBuilder() {
        // A built GrpcService is itself a GrpcServiceOrBuilder, so the same object serves both
        // this getter and getGrpcService.
        if (servicesCase_ == 1) {
            return (GrpcService) services_;
        }
        return GrpcService.getDefaultInstance();
    }

    public static final int HTTP_SERVICE_FIELD_NUMBER = 3;
    /**
     * <code>.envoy.extensions.filters.http.ext_authz.v3.HttpService http_service = 3;</code>
     * @return Whether the httpService field is set.
     */
    @Override
    public boolean hasHttpService() {
        // True only while case 3 is selected. Because the two members share services_, a true here
        // implies hasGrpcService is false.
        return servicesCase_ == 3;
    }
    /**
     * <code>.envoy.extensions.filters.http.ext_authz.v3.HttpService http_service = 3;</code>
     * @return The httpService.
     */
    @Override
    public HttpService getHttpService() {
        // When grpc_service is active or nothing is set, this returns HttpService's default
        // instance instead of casting the wrong type out of services_.
        if (servicesCase_ == 3) {
            return (HttpService) services_;
        }
        return HttpService.getDefaultInstance();
    }
    /**
     * <code>.envoy.extensions.filters.http.ext_authz.v3.HttpService http_service = 3;</code>
     */
    @Override
    public HttpServiceOrBuilder getHttpServiceOrBuilder() {
        // Same object as getHttpService returns; a built message has no live builder to expose.
        if (servicesCase_ == 3) {
            return (HttpService) services_;
        }
        return HttpService.getDefaultInstance();
    }

    public static final int TRANSPORT_API_VERSION_FIELD_NUMBER = 12;
    /**
     * Raw enum number as read from the wire or set by number. It is kept even when ApiVersion has
     * no constant for it, so re-serializing writes the same number back.
     */
    private int transportApiVersion_ = 0;
    /**
     * <code>.envoy.config.core.v3.ApiVersion transport_api_version = 12;</code>
     * @return The enum numeric value on the wire for transportApiVersion.
     */
    @Override public int getTransportApiVersionValue() {
        return transportApiVersion_;
    }
    /**
     * <code>.envoy.config.core.v3.ApiVersion transport_api_version = 12;</code>
     * @return The transportApiVersion.
     */
    @Override public ApiVersion getTransportApiVersion() {
        // forNumber returns null for a number without a constant, and that case is reported as
        // UNRECOGNIZED. getTransportApiVersionValue still returns the raw number in that case.
        ApiVersion result = ApiVersion.forNumber(transportApiVersion_);
        return result == null ? ApiVersion.UNRECOGNIZED : result;
    }

    public static final int FAILURE_MODE_ALLOW_FIELD_NUMBER = 2;
    /**
     * Proto3 bool with no presence bit: false and unset are the same state. writeTo skips it when
     * false, and equals compares the value alone.
     */
    private boolean failureModeAllow_ = false;
    /**
     * <code>bool failure_mode_allow = 2;</code>
     * @return The failureModeAllow.
     */
    @Override
    public boolean getFailureModeAllow() {
        return failureModeAllow_;
    }

    public static final int FAILURE_MODE_ALLOW_HEADER_ADD_FIELD_NUMBER = 19;
    /**
     * Like failureModeAllow_, presence is the value itself. Only true is ever written to the wire.
     */
    private boolean failureModeAllowHeaderAdd_ = false;
    /**
     * <code>bool failure_mode_allow_header_add = 19;</code>
     * @return The failureModeAllowHeaderAdd.
     */
    @Override
    public boolean getFailureModeAllowHeaderAdd() {
        return failureModeAllowHeaderAdd_;
    }

    public static final int WITH_REQUEST_BODY_FIELD_NUMBER = 5;
    /**
     * Null until a value is built in. Presence is bit 0x1 of bitField0_, not this null check. The
     * getters fall back to the default instance, while hasWithRequestBody decides what writeTo and
     * equals see.
     */
    private BufferSettings withRequestBody_;
    /**
     * <code>.envoy.extensions.filters.http.ext_authz.v3.BufferSettings with_request_body = 5;</code>
     * @return Whether the withRequestBody field is set.
     */
    @Override
    public boolean hasWithRequestBody() {
        // Bit 0x1 is set only in buildPartial0, when the builder had with_request_body flagged
        // with its own bit 0x20.
        return ((bitField0_ & 0x00000001) != 0);
    }
    /**
     * <code>.envoy.extensions.filters.http.ext_authz.v3.BufferSettings with_request_body = 5;</code>
     * @return The withRequestBody.
     */
    @Override
    public BufferSettings getWithRequestBody() {
        // Never returns null: unset reads as BufferSettings.getDefaultInstance(). Callers must use
        // hasWithRequestBody to tell unset apart from an explicitly set empty value.
        return withRequestBody_ == null ? BufferSettings.getDefaultInstance() : withRequestBody_;
    }
    /**
     * <code>.envoy.extensions.filters.http.ext_authz.v3.BufferSettings with_request_body = 5;</code>
     */
    @Override
    public BufferSettingsOrBuilder getWithRequestBodyOrBuilder() {
        return withRequestBody_ == null ? BufferSettings.getDefaultInstance() : withRequestBody_;
    }

    public static final int CLEAR_ROUTE_CACHE_FIELD_NUMBER = 6;
    /**
     * Plain proto3 bool; a message built from a builder that set it to false is indistinguishable
     * from one where it was never set.
     */
    private boolean clearRouteCache_ = false;
    /**
     * <code>bool clear_route_cache = 6;</code>
     * @return The clearRouteCache.
     */
    @Override
    public boolean getClearRouteCache() {
        return clearRouteCache_;
    }

    public static final int STATUS_ON_ERROR_FIELD_NUMBER = 7;
    /**
     * Presence is bit 0x2, set by buildPartial0 from the builder's bit 0x80.
     */
    private HttpStatus statusOnError_;
    /**
     * <code>.envoy.type.v3.HttpStatus status_on_error = 7;</code>
     * @return Whether the statusOnError field is set.
     */
    @Override
    public boolean hasStatusOnError() {
        // Reading statusOnError_ directly would not tell presence apart from an empty value, so
        // the bit is tested instead.
        return ((bitField0_ & 0x00000002) != 0);
    }
    /**
     * <code>.envoy.type.v3.HttpStatus status_on_error = 7;</code>
     * @return The statusOnError.
     */
    @Override
    public HttpStatus getStatusOnError() {
        // Returns HttpStatus.getDefaultInstance() when unset, so the result can be inspected
        // without a null check.
        return statusOnError_ == null ? HttpStatus.getDefaultInstance() : statusOnError_;
    }
    /**
     * <code>.envoy.type.v3.HttpStatus status_on_error = 7;</code>
     */
    @Override
    public HttpStatusOrBuilder getStatusOnErrorOrBuilder() {
        return statusOnError_ == null ? HttpStatus.getDefaultInstance() : statusOnError_;
    }

    public static final int VALIDATE_MUTATIONS_FIELD_NUMBER = 24;
    /**
     * Plain proto3 bool; written only when true, as field 24.
     */
    private boolean validateMutations_ = false;
    /**
     * <code>bool validate_mutations = 24;</code>
     * @return The validateMutations.
     */
    @Override
    public boolean getValidateMutations() {
        return validateMutations_;
    }

    public static final int METADATA_CONTEXT_NAMESPACES_FIELD_NUMBER = 8;
    /**
     * LazyStringArrayList can hold each element either as a String or as raw UTF-8 bytes. In a
     * built message this is either the shared empty list or a list the builder made immutable in
     * buildPartial0.
     */
    @SuppressWarnings("serial")
    private com.google.protobuf.LazyStringArrayList metadataContextNamespaces_ =
            com.google.protobuf.LazyStringArrayList.emptyList();
    /**
     * <code>repeated string metadata_context_namespaces = 8;</code>
     * @return A list containing the metadataContextNamespaces.
     */
    public com.google.protobuf.ProtocolStringList
    getMetadataContextNamespacesList() {
        // Returns the message's own list object, not a copy. It is not modifiable, so callers
        // cannot change the message through it.
        return metadataContextNamespaces_;
    }
    /**
     * <code>repeated string metadata_context_namespaces = 8;</code>
     * @return The count of metadataContextNamespaces.
     */
    public int getMetadataContextNamespacesCount() {
        // Zero for the default and for any message built without this field; hashCode uses this
        // count to decide whether the list contributes.
        return metadataContextNamespaces_.size();
    }
    /**
     * <code>repeated string metadata_context_namespaces = 8;</code>
     * @param index The index of the element to return.
     * @return The metadataContextNamespaces at the given index.
     */
    public String getMetadataContextNamespaces(int index) {
        // get decodes an element stored as bytes into a String when it is read. An index outside 0
        // to count-1 throws IndexOutOfBoundsException.
        return metadataContextNamespaces_.get(index);
    }
    /**
     * <code>repeated string metadata_context_namespaces = 8;</code>
     * @param index The index of the value to return.
     * @return The bytes of the metadataContextNamespaces at the given index.
     */
    public com.google.protobuf.ByteString
    getMetadataContextNamespacesBytes(int index) {
        // Gives the UTF-8 bytes of one element, encoding from String if that is the stored form.
        // writeTo avoids this conversion by writing getRaw directly.
        return metadataContextNamespaces_.getByteString(index);
    }

    public static final int TYPED_METADATA_CONTEXT_NAMESPACES_FIELD_NUMBER = 16;
    /**
     * Same String-or-bytes list as field 8, for field 16. Its tag needs two bytes on the wire,
     * which getSerializedSize accounts for.
     */
    @SuppressWarnings("serial")
    private com.google.protobuf.LazyStringArrayList typedMetadataContextNamespaces_ =
            com.google.protobuf.LazyStringArrayList.emptyList();
    /**
     * <code>repeated string typed_metadata_context_namespaces = 16;</code>
     * @return A list containing the typedMetadataContextNamespaces.
     */
    public com.google.protobuf.ProtocolStringList
    getTypedMetadataContextNamespacesList() {
        // Shares the internal list object; it is immutable once the message is built.
        return typedMetadataContextNamespaces_;
    }
    /**
     * <code>repeated string typed_metadata_context_namespaces = 16;</code>
     * @return The count of typedMetadataContextNamespaces.
     */
    public int getTypedMetadataContextNamespacesCount() {
        return typedMetadataContextNamespaces_.size();
    }
    /**
     * <code>repeated string typed_metadata_context_namespaces = 16;</code>
     * @param index The index of the element to return.
     * @return The typedMetadataContextNamespaces at the given index.
     */
    public String getTypedMetadataContextNamespaces(int index) {
        // Indexed read with on-demand decoding of byte elements; out-of-range indexes throw.
        return typedMetadataContextNamespaces_.get(index);
    }
    /**
     * <code>repeated string typed_metadata_context_namespaces = 16;</code>
     * @param index The index of the value to return.
     * @return The bytes of the typedMetadataContextNamespaces at the given index.
     */
    public com.google.protobuf.ByteString
    getTypedMetadataContextNamespacesBytes(int index) {
        // Returns the stored bytes or encodes the stored String, depending on the element's
        // current form.
        return typedMetadataContextNamespaces_.getByteString(index);
    }

    public static final int ROUTE_METADATA_CONTEXT_NAMESPACES_FIELD_NUMBER = 21;
    /**
     * Repeated string for field 21, with the same storage and immutability rules as the other
     * three namespace lists.
     */
    @SuppressWarnings("serial")
    private com.google.protobuf.LazyStringArrayList routeMetadataContextNamespaces_ =
            com.google.protobuf.LazyStringArrayList.emptyList();
    /**
     * <code>repeated string route_metadata_context_namespaces = 21;</code>
     * @return A list containing the routeMetadataContextNamespaces.
     */
    public com.google.protobuf.ProtocolStringList
    getRouteMetadataContextNamespacesList() {
        // The message's own immutable list is returned directly.
        return routeMetadataContextNamespaces_;
    }
    /**
     * <code>repeated string route_metadata_context_namespaces = 21;</code>
     * @return The count of routeMetadataContextNamespaces.
     */
    public int getRouteMetadataContextNamespacesCount() {
        return routeMetadataContextNamespaces_.size();
    }
    /**
     * <code>repeated string route_metadata_context_namespaces = 21;</code>
     * @param index The index of the element to return.
     * @return The routeMetadataContextNamespaces at the given index.
     */
    public String getRouteMetadataContextNamespaces(int index) {
        // Decodes a stored byte element to String when needed; bounds follow
        // getRouteMetadataContextNamespacesCount.
        return routeMetadataContextNamespaces_.get(index);
    }
    /**
     * <code>repeated string route_metadata_context_namespaces = 21;</code>
     * @param index The index of the value to return.
     * @return The bytes of the routeMetadataContextNamespaces at the given index.
     */
    public com.google.protobuf.ByteString
    getRouteMetadataContextNamespacesBytes(int index) {
        // UTF-8 bytes of one element, taken as stored or encoded from String.
        return routeMetadataContextNamespaces_.getByteString(index);
    }

    public static final int ROUTE_TYPED_METADATA_CONTEXT_NAMESPACES_FIELD_NUMBER = 22;
    /**
     * Repeated string for field 22, stored and frozen the same way as the other namespace lists.
     */
    @SuppressWarnings("serial")
    private com.google.protobuf.LazyStringArrayList routeTypedMetadataContextNamespaces_ =
            com.google.protobuf.LazyStringArrayList.emptyList();
    /**
     * <code>repeated string route_typed_metadata_context_namespaces = 22;</code>
     * @return A list containing the routeTypedMetadataContextNamespaces.
     */
    public com.google.protobuf.ProtocolStringList
    getRouteTypedMetadataContextNamespacesList() {
        // Returned list is the one the message holds; it cannot be modified.
        return routeTypedMetadataContextNamespaces_;
    }
    /**
     * <code>repeated string route_typed_metadata_context_namespaces = 22;</code>
     * @return The count of routeTypedMetadataContextNamespaces.
     */
    public int getRouteTypedMetadataContextNamespacesCount() {
        return routeTypedMetadataContextNamespaces_.size();
    }
    /**
     * <code>repeated string route_typed_metadata_context_namespaces = 22;</code>
     * @param index The index of the element to return.
     * @return The routeTypedMetadataContextNamespaces at the given index.
     */
    public String getRouteTypedMetadataContextNamespaces(int index) {
        // Element access with the same decoding and bounds rules as the other lists.
        return routeTypedMetadataContextNamespaces_.get(index);
    }
    /**
     * <code>repeated string route_typed_metadata_context_namespaces = 22;</code>
     * @param index The index of the value to return.
     * @return The bytes of the routeTypedMetadataContextNamespaces at the given index.
     */
    public com.google.protobuf.ByteString
    getRouteTypedMetadataContextNamespacesBytes(int index) {
        // Byte form of one element; no change to the list's other elements.
        return routeTypedMetadataContextNamespaces_.getByteString(index);
    }

    public static final int FILTER_ENABLED_FIELD_NUMBER = 9;
    /**
     * Presence is bit 0x4, set by buildPartial0 from the builder's bit 0x2000.
     */
    private RuntimeFractionalPercent filterEnabled_;
    /**
     * <code>.envoy.config.core.v3.RuntimeFractionalPercent filter_enabled = 9;</code>
     * @return Whether the filterEnabled field is set.
     */
    @Override
    public boolean hasFilterEnabled() {
        return ((bitField0_ & 0x00000004) != 0);
    }
    /**
     * <code>.envoy.config.core.v3.RuntimeFractionalPercent filter_enabled = 9;</code>
     * @return The filterEnabled.
     */
    @Override
    public RuntimeFractionalPercent getFilterEnabled() {
        // Unset reads as RuntimeFractionalPercent.getDefaultInstance(); check hasFilterEnabled
        // before treating the result as configured.
        return filterEnabled_ == null ? RuntimeFractionalPercent.getDefaultInstance() : filterEnabled_;
    }
    /**
     * <code>.envoy.config.core.v3.RuntimeFractionalPercent filter_enabled = 9;</code>
     */
    @Override
    public RuntimeFractionalPercentOrBuilder getFilterEnabledOrBuilder() {
        return filterEnabled_ == null ? RuntimeFractionalPercent.getDefaultInstance() : filterEnabled_;
    }

    public static final int FILTER_ENABLED_METADATA_FIELD_NUMBER = 14;
    /**
     * Presence is bit 0x8, mapped from the builder's bit 0x4000.
     */
    private MetadataMatcher filterEnabledMetadata_;
    /**
     * <code>.envoy.type.matcher.v3.MetadataMatcher filter_enabled_metadata = 14;</code>
     * @return Whether the filterEnabledMetadata field is set.
     */
    @Override
    public boolean hasFilterEnabledMetadata() {
        return ((bitField0_ & 0x00000008) != 0);
    }
    /**
     * <code>.envoy.type.matcher.v3.MetadataMatcher filter_enabled_metadata = 14;</code>
     * @return The filterEnabledMetadata.
     */
    @Override
    public MetadataMatcher getFilterEnabledMetadata() {
        // Default instance when unset; never null.
        return filterEnabledMetadata_ == null ? MetadataMatcher.getDefaultInstance() : filterEnabledMetadata_;
    }
    /**
     * <code>.envoy.type.matcher.v3.MetadataMatcher filter_enabled_metadata = 14;</code>
     */
    @Override
    public MetadataMatcherOrBuilder getFilterEnabledMetadataOrBuilder() {
        return filterEnabledMetadata_ == null ? MetadataMatcher.getDefaultInstance() : filterEnabledMetadata_;
    }

    public static final int DENY_AT_DISABLE_FIELD_NUMBER = 11;
    /**
     * Presence is bit 0x10, mapped from the builder's bit 0x8000.
     */
    private RuntimeFeatureFlag denyAtDisable_;
    /**
     * <code>.envoy.config.core.v3.RuntimeFeatureFlag deny_at_disable = 11;</code>
     * @return Whether the denyAtDisable field is set.
     */
    @Override
    public boolean hasDenyAtDisable() {
        return ((bitField0_ & 0x00000010) != 0);
    }
    /**
     * <code>.envoy.config.core.v3.RuntimeFeatureFlag deny_at_disable = 11;</code>
     * @return The denyAtDisable.
     */
    @Override
    public RuntimeFeatureFlag getDenyAtDisable() {
        // Falls back to RuntimeFeatureFlag.getDefaultInstance() when the field was never set.
        return denyAtDisable_ == null ? RuntimeFeatureFlag.getDefaultInstance() : denyAtDisable_;
    }
    /**
     * <code>.envoy.config.core.v3.RuntimeFeatureFlag deny_at_disable = 11;</code>
     */
    @Override
    public RuntimeFeatureFlagOrBuilder getDenyAtDisableOrBuilder() {
        return denyAtDisable_ == null ? RuntimeFeatureFlag.getDefaultInstance() : denyAtDisable_;
    }

    public static final int INCLUDE_PEER_CERTIFICATE_FIELD_NUMBER = 10;
    /**
     * Plain proto3 bool for field 10; false is not written.
     */
    private boolean includePeerCertificate_ = false;
    /**
     * <code>bool include_peer_certificate = 10;</code>
     * @return The includePeerCertificate.
     */
    @Override
    public boolean getIncludePeerCertificate() {
        return includePeerCertificate_;
    }

    public static final int STAT_PREFIX_FIELD_NUMBER = 13;
    @SuppressWarnings("serial")
    private volatile Object statPrefix_ = "";
    /**
     * <code>string stat_prefix = 13;</code>
     * @return The statPrefix.
     */
    @Override
    public String getStatPrefix() {
        // The first String read after parsing decodes the bytes as UTF-8 and stores the String
        // back. Later calls return it without decoding again.
        Object ref = statPrefix_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            com.google.protobuf.ByteString bs =
                    (com.google.protobuf.ByteString) ref;
            String s = bs.toStringUtf8();
            statPrefix_ = s;
            return s;
        }
    }
    /**
     * <code>string stat_prefix = 13;</code>
     * @return The bytes for statPrefix.
     */
    @Override
    public com.google.protobuf.ByteString
    getStatPrefixBytes() {
        // Mirror of getStatPrefix: encodes a stored String once and caches the ByteString. For
        // example, calling getStatPrefix then getStatPrefixBytes leaves the field holding bytes
        // again; the text is the same either way.
        Object ref = statPrefix_;
        if (ref instanceof String) {
            com.google.protobuf.ByteString b =
                    com.google.protobuf.ByteString.copyFromUtf8(
                            (String) ref);
            statPrefix_ = b;
            return b;
        } else {
            return (com.google.protobuf.ByteString) ref;
        }
    }

    public static final int BOOTSTRAP_METADATA_LABELS_KEY_FIELD_NUMBER = 15;
    @SuppressWarnings("serial")
    private volatile Object bootstrapMetadataLabelsKey_ = "";
    /**
     * <code>string bootstrap_metadata_labels_key = 15;</code>
     * @return The bootstrapMetadataLabelsKey.
     */
    @Override
    public String getBootstrapMetadataLabelsKey() {
        // Decodes and caches on first String access; the cached String replaces the bytes in the
        // field.
        Object ref = bootstrapMetadataLabelsKey_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            com.google.protobuf.ByteString bs =
                    (com.google.protobuf.ByteString) ref;
            String s = bs.toStringUtf8();
            bootstrapMetadataLabelsKey_ = s;
            return s;
        }
    }
    /**
     * <code>string bootstrap_metadata_labels_key = 15;</code>
     * @return The bytes for bootstrapMetadataLabelsKey.
     */
    @Override
    public com.google.protobuf.ByteString
    getBootstrapMetadataLabelsKeyBytes() {
        // Encodes and caches on first byte access; a value already held as bytes is returned
        // unchanged.
        Object ref = bootstrapMetadataLabelsKey_;
        if (ref instanceof String) {
            com.google.protobuf.ByteString b =
                    com.google.protobuf.ByteString.copyFromUtf8(
                            (String) ref);
            bootstrapMetadataLabelsKey_ = b;
            return b;
        } else {
            return (com.google.protobuf.ByteString) ref;
        }
    }

    public static final int ALLOWED_HEADERS_FIELD_NUMBER = 17;
    /**
     * Presence is bit 0x20, mapped from the builder's bit 0x80000.
     */
    private ListStringMatcher allowedHeaders_;
    /**
     * <code>.envoy.type.matcher.v3.ListStringMatcher allowed_headers = 17;</code>
     * @return Whether the allowedHeaders field is set.
     */
    @Override
    public boolean hasAllowedHeaders() {
        return ((bitField0_ & 0x00000020) != 0);
    }
    /**
     * <code>.envoy.type.matcher.v3.ListStringMatcher allowed_headers = 17;</code>
     * @return The allowedHeaders.
     */
    @Override
    public ListStringMatcher getAllowedHeaders() {
        // Unset yields ListStringMatcher.getDefaultInstance(), an empty matcher, not null.
        return allowedHeaders_ == null ? ListStringMatcher.getDefaultInstance() : allowedHeaders_;
    }
    /**
     * <code>.envoy.type.matcher.v3.ListStringMatcher allowed_headers = 17;</code>
     */
    @Override
    public ListStringMatcherOrBuilder getAllowedHeadersOrBuilder() {
        return allowedHeaders_ == null ? ListStringMatcher.getDefaultInstance() : allowedHeaders_;
    }

    public static final int DISALLOWED_HEADERS_FIELD_NUMBER = 25;
    /**
     * Presence is bit 0x40, mapped from the builder's bit 0x100000. It shares ListStringMatcher
     * with allowed_headers but has its own bit.
     */
    private ListStringMatcher disallowedHeaders_;
    /**
     * <code>.envoy.type.matcher.v3.ListStringMatcher disallowed_headers = 25;</code>
     * @return Whether the disallowedHeaders field is set.
     */
    @Override
    public boolean hasDisallowedHeaders() {
        return ((bitField0_ & 0x00000040) != 0);
    }
    /**
     * <code>.envoy.type.matcher.v3.ListStringMatcher disallowed_headers = 25;</code>
     * @return The disallowedHeaders.
     */
    @Override
    public ListStringMatcher getDisallowedHeaders() {
        // Default empty matcher when unset; hasDisallowedHeaders separates that from an explicitly
        // empty matcher.
        return disallowedHeaders_ == null ? ListStringMatcher.getDefaultInstance() : disallowedHeaders_;
    }
    /**
     * <code>.envoy.type.matcher.v3.ListStringMatcher disallowed_headers = 25;</code>
     */
    @Override
    public ListStringMatcherOrBuilder getDisallowedHeadersOrBuilder() {
        return disallowedHeaders_ == null ? ListStringMatcher.getDefaultInstance() : disallowedHeaders_;
    }

    public static final int INCLUDE_TLS_SESSION_FIELD_NUMBER = 18;
    /**
     * Plain proto3 bool for field 18.
     */
    private boolean includeTlsSession_ = false;
    /**
     * <code>bool include_tls_session = 18;</code>
     * @return The includeTlsSession.
     */
    @Override
    public boolean getIncludeTlsSession() {
        return includeTlsSession_;
    }

    public static final int CHARGE_CLUSTER_RESPONSE_STATS_FIELD_NUMBER = 20;
    /**
     * A BoolValue wrapper rather than a bool, so unset and false are distinct.
     * hasChargeClusterResponseStats reports presence through bit 0x80, and an explicit false is
     * still written as an empty submessage.
     */
    private BoolValue chargeClusterResponseStats_;
    /**
     * <code>.google.protobuf.BoolValue charge_cluster_response_stats = 20;</code>
     * @return Whether the chargeClusterResponseStats field is set.
     */
    @Override
    public boolean hasChargeClusterResponseStats() {
        return ((bitField0_ & 0x00000080) != 0);
    }
    /**
     * <code>.google.protobuf.BoolValue charge_cluster_response_stats = 20;</code>
     * @return The chargeClusterResponseStats.
     */
    @Override
    public BoolValue getChargeClusterResponseStats() {
        // When unset, this returns a BoolValue whose value is false; only the has method shows
        // whether it was set.
        return chargeClusterResponseStats_ == null ? BoolValue.getDefaultInstance() : chargeClusterResponseStats_;
    }
    /**
     * <code>.google.protobuf.BoolValue charge_cluster_response_stats = 20;</code>
     */
    @Override
    public BoolValueOrBuilder getChargeClusterResponseStatsOrBuilder() {
        return chargeClusterResponseStats_ == null ? BoolValue.getDefaultInstance() : chargeClusterResponseStats_;
    }

    public static final int ENCODE_RAW_HEADERS_FIELD_NUMBER = 23;
    /**
     * Plain proto3 bool for field 23.
     */
    private boolean encodeRawHeaders_ = false;
    /**
     * <code>bool encode_raw_headers = 23;</code>
     * @return The encodeRawHeaders.
     */
    @Override
    public boolean getEncodeRawHeaders() {
        return encodeRawHeaders_;
    }

    public static final int DECODER_HEADER_MUTATION_RULES_FIELD_NUMBER = 26;
    /**
     * Presence is bit 0x100, mapped from the builder's bit 0x01000000.
     */
    private HeaderMutationRules decoderHeaderMutationRules_;
    /**
     * <code>.envoy.config.common.mutation_rules.v3.HeaderMutationRules decoder_header_mutation_rules = 26;</code>
     * @return Whether the decoderHeaderMutationRules field is set.
     */
    @Override
    public boolean hasDecoderHeaderMutationRules() {
        return ((bitField0_ & 0x00000100) != 0);
    }
    /**
     * <code>.envoy.config.common.mutation_rules.v3.HeaderMutationRules decoder_header_mutation_rules = 26;</code>
     * @return The decoderHeaderMutationRules.
     */
    @Override
    public HeaderMutationRules getDecoderHeaderMutationRules() {
        // Default HeaderMutationRules when unset; never null.
        return decoderHeaderMutationRules_ == null ? HeaderMutationRules.getDefaultInstance() : decoderHeaderMutationRules_;
    }
    /**
     * <code>.envoy.config.common.mutation_rules.v3.HeaderMutationRules decoder_header_mutation_rules = 26;</code>
     */
    @Override
    public HeaderMutationRulesOrBuilder getDecoderHeaderMutationRulesOrBuilder() {
        return decoderHeaderMutationRules_ == null ? HeaderMutationRules.getDefaultInstance() : decoderHeaderMutationRules_;
    }

    public static final int ENABLE_DYNAMIC_METADATA_INGESTION_FIELD_NUMBER = 27;
    /**
     * Another BoolValue wrapper, with presence in bit 0x200, so an explicit false differs from
     * unset in equals, hashCode and the wire output.
     */
    private BoolValue enableDynamicMetadataIngestion_;
    /**
     * <code>.google.protobuf.BoolValue enable_dynamic_metadata_ingestion = 27;</code>
     * @return Whether the enableDynamicMetadataIngestion field is set.
     */
    @Override
    public boolean hasEnableDynamicMetadataIngestion() {
        return ((bitField0_ & 0x00000200) != 0);
    }
    /**
     * <code>.google.protobuf.BoolValue enable_dynamic_metadata_ingestion = 27;</code>
     * @return The enableDynamicMetadataIngestion.
     */
    @Override
    public BoolValue getEnableDynamicMetadataIngestion() {
        // Unset reads as a BoolValue holding false; hasEnableDynamicMetadataIngestion is the only
        // way to tell.
        return enableDynamicMetadataIngestion_ == null ? BoolValue.getDefaultInstance() : enableDynamicMetadataIngestion_;
    }
    /**
     * <code>.google.protobuf.BoolValue enable_dynamic_metadata_ingestion = 27;</code>
     */
    @Override
    public BoolValueOrBuilder getEnableDynamicMetadataIngestionOrBuilder() {
        return enableDynamicMetadataIngestion_ == null ? BoolValue.getDefaultInstance() : enableDynamicMetadataIngestion_;
    }

    public static final int FILTER_METADATA_FIELD_NUMBER = 28;
    /**
     * Presence is bit 0x400, mapped from the builder's bit 0x04000000.
     */
    private Struct filterMetadata_;
    /**
     * <code>.google.protobuf.Struct filter_metadata = 28;</code>
     * @return Whether the filterMetadata field is set.
     */
    @Override
    public boolean hasFilterMetadata() {
        return ((bitField0_ & 0x00000400) != 0);
    }
    /**
     * <code>.google.protobuf.Struct filter_metadata = 28;</code>
     * @return The filterMetadata.
     */
    @Override
    public Struct getFilterMetadata() {
        // Unset returns Struct.getDefaultInstance(), an empty struct with no keys.
        return filterMetadata_ == null ? Struct.getDefaultInstance() : filterMetadata_;
    }
    /**
     * <code>.google.protobuf.Struct filter_metadata = 28;</code>
     */
    @Override
    public StructOrBuilder getFilterMetadataOrBuilder() {
        return filterMetadata_ == null ? Struct.getDefaultInstance() : filterMetadata_;
    }

    public static final int EMIT_FILTER_STATE_STATS_FIELD_NUMBER = 29;
    /**
     * Plain proto3 bool for field 29, the highest field number here and the last one writeTo
     * emits.
     */
    private boolean emitFilterStateStats_ = false;
    /**
     * <code>bool emit_filter_state_stats = 29;</code>
     * @return The emitFilterStateStats.
     */
    @Override
    public boolean getEmitFilterStateStats() {
        return emitFilterStateStats_;
    }

    /**
     * Cache for isInitialized: -1 means not computed, 0 false and 1 true.
     */
    private byte memoizedIsInitialized = -1;
    @Override
    public final boolean isInitialized() {
        // There are no required fields to check, so the first call stores 1 and every later call
        // returns true from the cache. The branch for 0 is never reached through the shown code.
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized == 1) return true;
        if (isInitialized == 0) return false;

        memoizedIsInitialized = 1;
        return true;
    }

    /**
     * Writes fields in ascending field-number order and skips what the message treats as absent:
     * false booleans, empty strings and lists, the AUTO enum number, unset message fields and the
     * unselected oneof member. Unknown fields kept from parsing are appended last.
     */
    @Override
    public void writeTo(com.google.protobuf.CodedOutputStream output)
            throws java.io.IOException {
        // The oneof members sit in number order among the other fields: grpc_service (1) comes
        // before failure_mode_allow (2), and http_service (3) after it.
        if (servicesCase_ == 1) {
            output.writeMessage(1, (GrpcService) services_);
        }
        if (failureModeAllow_ != false) {
            output.writeBool(2, failureModeAllow_);
        }
        if (servicesCase_ == 3) {
            output.writeMessage(3, (HttpService) services_);
        }
        // Message fields use the has-bit rather than a null check. A field that was set to an
        // empty message is therefore written as an empty submessage instead of being dropped.
        if (((bitField0_ & 0x00000001) != 0)) {
            output.writeMessage(5, getWithRequestBody());
        }
        if (clearRouteCache_ != false) {
            output.writeBool(6, clearRouteCache_);
        }
        if (((bitField0_ & 0x00000002) != 0)) {
            output.writeMessage(7, getStatusOnError());
        }
        // Each element becomes its own field-8 record. getRaw writes whichever form is stored,
        // String or bytes, without converting the list.
        for (int i = 0; i < metadataContextNamespaces_.size(); i++) {
            GeneratedMessageV3.writeString(output, 8, metadataContextNamespaces_.getRaw(i));
        }
        if (((bitField0_ & 0x00000004) != 0)) {
            output.writeMessage(9, getFilterEnabled());
        }
        if (includePeerCertificate_ != false) {
            output.writeBool(10, includePeerCertificate_);
        }
        if (((bitField0_ & 0x00000010) != 0)) {
            output.writeMessage(11, getDenyAtDisable());
        }
        // The enum is omitted when it equals AUTO's number. Any other stored number, including
        // ones ApiVersion does not name, is written raw.
        if (transportApiVersion_ != ApiVersion.AUTO.getNumber()) {
            output.writeEnum(12, transportApiVersion_);
        }
        // isStringEmpty handles both the String and the ByteString form, so an empty value in
        // either form is omitted.
        if (!GeneratedMessageV3.isStringEmpty(statPrefix_)) {
            GeneratedMessageV3.writeString(output, 13, statPrefix_);
        }
        if (((bitField0_ & 0x00000008) != 0)) {
            output.writeMessage(14, getFilterEnabledMetadata());
        }
        if (!GeneratedMessageV3.isStringEmpty(bootstrapMetadataLabelsKey_)) {
            GeneratedMessageV3.writeString(output, 15, bootstrapMetadataLabelsKey_);
        }
        for (int i = 0; i < typedMetadataContextNamespaces_.size(); i++) {
            GeneratedMessageV3.writeString(output, 16, typedMetadataContextNamespaces_.getRaw(i));
        }
        if (((bitField0_ & 0x00000020) != 0)) {
            output.writeMessage(17, getAllowedHeaders());
        }
        if (includeTlsSession_ != false) {
            output.writeBool(18, includeTlsSession_);
        }
        if (failureModeAllowHeaderAdd_ != false) {
            output.writeBool(19, failureModeAllowHeaderAdd_);
        }
        if (((bitField0_ & 0x00000080) != 0)) {
            output.writeMessage(20, getChargeClusterResponseStats());
        }
        for (int i = 0; i < routeMetadataContextNamespaces_.size(); i++) {
            GeneratedMessageV3.writeString(output, 21, routeMetadataContextNamespaces_.getRaw(i));
        }
        for (int i = 0; i < routeTypedMetadataContextNamespaces_.size(); i++) {
            GeneratedMessageV3.writeString(output, 22, routeTypedMetadataContextNamespaces_.getRaw(i));
        }
        if (encodeRawHeaders_ != false) {
            output.writeBool(23, encodeRawHeaders_);
        }
        if (validateMutations_ != false) {
            output.writeBool(24, validateMutations_);
        }
        if (((bitField0_ & 0x00000040) != 0)) {
            output.writeMessage(25, getDisallowedHeaders());
        }
        if (((bitField0_ & 0x00000100) != 0)) {
            output.writeMessage(26, getDecoderHeaderMutationRules());
        }
        if (((bitField0_ & 0x00000200) != 0)) {
            output.writeMessage(27, getEnableDynamicMetadataIngestion());
        }
        if (((bitField0_ & 0x00000400) != 0)) {
            output.writeMessage(28, getFilterMetadata());
        }
        if (emitFilterStateStats_ != false) {
            output.writeBool(29, emitFilterStateStats_);
        }
        // Unknown fields collected during parsing are written unchanged, so a message read and
        // written again keeps fields this class does not declare.
        getUnknownFields().writeTo(output);
    }

    @Override
    public int getSerializedSize() {
        // memoizedSize starts at -1. The first call computes and caches the size, which stays
        // valid because a built message does not change.
        int size = memoizedSize;
        if (size != -1) return size;

        size = 0;
        // Every condition below must match the one writeTo uses for the same field. Otherwise the
        // length prefix written for this message when it is nested would disagree with the bytes
        // actually written.
        if (servicesCase_ == 1) {
            size += com.google.protobuf.CodedOutputStream
                    .computeMessageSize(1, (GrpcService) services_);
        }
        if (failureModeAllow_ != false) {
            size += com.google.protobuf.CodedOutputStream
                    .computeBoolSize(2, failureModeAllow_);
        }
        if (servicesCase_ == 3) {
            size += com.google.protobuf.CodedOutputStream
                    .computeMessageSize(3, (HttpService) services_);
        }
        if (((bitField0_ & 0x00000001) != 0)) {
            size += com.google.protobuf.CodedOutputStream
                    .computeMessageSize(5, getWithRequestBody());
        }
        if (clearRouteCache_ != false) {
            size += com.google.protobuf.CodedOutputStream
                    .computeBoolSize(6, clearRouteCache_);
        }
        if (((bitField0_ & 0x00000002) != 0)) {
            size += com.google.protobuf.CodedOutputStream
                    .computeMessageSize(7, getStatusOnError());
        }
        {
            // Repeated strings: dataSize sums each element's length prefix plus its UTF-8 bytes,
            // and then one tag byte per element is added. The tag (8 << 3) | 2 = 66 is below 128
            // and fits in one varint byte. For example, elements "a" and "bc" give (1+1) + (1+2) +
            // 2 = 7 bytes.
            int dataSize = 0;
            for (int i = 0; i < metadataContextNamespaces_.size(); i++) {
                dataSize += computeStringSizeNoTag(metadataContextNamespaces_.getRaw(i));
            }
            size += dataSize;
            size += 1 * getMetadataContextNamespacesList().size();
        }
        if (((bitField0_ & 0x00000004) != 0)) {
            size += com.google.protobuf.CodedOutputStream
                    .computeMessageSize(9, getFilterEnabled());
        }
        if (includePeerCertificate_ != false) {
            size += com.google.protobuf.CodedOutputStream
                    .computeBoolSize(10, includePeerCertificate_);
        }
        if (((bitField0_ & 0x00000010) != 0)) {
            size += com.google.protobuf.CodedOutputStream
                    .computeMessageSize(11, getDenyAtDisable());
        }
        // Uses the same AUTO comparison as writeTo; computeEnumSize includes the one-byte tag 96
        // and the varint of the raw number.
        if (transportApiVersion_ != ApiVersion.AUTO.getNumber()) {
            size += com.google.protobuf.CodedOutputStream
                    .computeEnumSize(12, transportApiVersion_);
        }
        // computeStringSize adds tag, length prefix and UTF-8 length, and works on either stored
        // form.
        if (!GeneratedMessageV3.isStringEmpty(statPrefix_)) {
            size += GeneratedMessageV3.computeStringSize(13, statPrefix_);
        }
        if (((bitField0_ & 0x00000008) != 0)) {
            size += com.google.protobuf.CodedOutputStream
                    .computeMessageSize(14, getFilterEnabledMetadata());
        }
        if (!GeneratedMessageV3.isStringEmpty(bootstrapMetadataLabelsKey_)) {
            size += GeneratedMessageV3.computeStringSize(15, bootstrapMetadataLabelsKey_);
        }
        {
            // The tag for field 16 is (16 << 3) | 2 = 130, which needs two varint bytes, hence 2
            // per element. For example, one element "ns" costs 1 length byte + 2 data bytes + 2
            // tag bytes = 5 bytes.
            int dataSize = 0;
            for (int i = 0; i < typedMetadataContextNamespaces_.size(); i++) {
                dataSize += computeStringSizeNoTag(typedMetadataContextNamespaces_.getRaw(i));
            }
            size += dataSize;
            size += 2 * getTypedMetadataContextNamespacesList().size();
        }
        if (((bitField0_ & 0x00000020) != 0)) {
            size += com.google.protobuf.CodedOutputStream
                    .computeMessageSize(17, getAllowedHeaders());
        }
        if (includeTlsSession_ != false) {
            size += com.google.protobuf.CodedOutputStream
                    .computeBoolSize(18, includeTlsSession_);
        }
        if (failureModeAllowHeaderAdd_ != false) {
            size += com.google.protobuf.CodedOutputStream
                    .computeBoolSize(19, failureModeAllowHeaderAdd_);
        }
        if (((bitField0_ & 0x00000080) != 0)) {
            size += com.google.protobuf.CodedOutputStream
                    .computeMessageSize(20, getChargeClusterResponseStats());
        }
        {
            // Field 21 has tag (21 << 3) | 2 = 170, which is over 127, so each element again costs
            // two tag bytes on top of its length and data.
            int dataSize = 0;
            for (int i = 0; i < routeMetadataContextNamespaces_.size(); i++) {
                dataSize += computeStringSizeNoTag(routeMetadataContextNamespaces_.getRaw(i));
            }
            size += dataSize;
            size += 2 * getRouteMetadataContextNamespacesList().size();
        }
        {
            // Field 22 has tag (22 << 3) | 2 = 178, also two varint bytes per element.
            int dataSize = 0;
            for (int i = 0; i < routeTypedMetadataContextNamespaces_.size(); i++) {
                dataSize += computeStringSizeNoTag(routeTypedMetadataContextNamespaces_.getRaw(i));
            }
            size += dataSize;
            size += 2 * getRouteTypedMetadataContextNamespacesList().size();
        }
        if (encodeRawHeaders_ != false) {
            size += com.google.protobuf.CodedOutputStream
                    .computeBoolSize(23, encodeRawHeaders_);
        }
        if (validateMutations_ != false) {
            size += com.google.protobuf.CodedOutputStream
                    .computeBoolSize(24, validateMutations_);
        }
        if (((bitField0_ & 0x00000040) != 0)) {
            size += com.google.protobuf.CodedOutputStream
                    .computeMessageSize(25, getDisallowedHeaders());
        }
        if (((bitField0_ & 0x00000100) != 0)) {
            size += com.google.protobuf.CodedOutputStream
                    .computeMessageSize(26, getDecoderHeaderMutationRules());
        }
        if (((bitField0_ & 0x00000200) != 0)) {
            size += com.google.protobuf.CodedOutputStream
                    .computeMessageSize(27, getEnableDynamicMetadataIngestion());
        }
        if (((bitField0_ & 0x00000400) != 0)) {
            size += com.google.protobuf.CodedOutputStream
                    .computeMessageSize(28, getFilterMetadata());
        }
        if (emitFilterStateStats_ != false) {
            size += com.google.protobuf.CodedOutputStream
                    .computeBoolSize(29, emitFilterStateStats_);
        }
        // Unknown fields add their own serialized size, matching the last step of writeTo.
        size += getUnknownFields().getSerializedSize();
        memoizedSize = size;
        return size;
    }

    @Override
    public boolean equals(final Object obj) {
        if (obj == this) {
            return true;
        }
        // Other types, including non-ExtAuthz messages, fall back to the base class comparison
        // instead of returning false directly.
        if (!(obj instanceof ExtAuthz)) {
            return super.equals(obj);
        }
        ExtAuthz other = (ExtAuthz) obj;

        // Raw enum numbers are compared. Two different numbers that both read as UNRECOGNIZED are
        // therefore unequal.
        if (transportApiVersion_ != other.transportApiVersion_) return false;
        if (getFailureModeAllow()
                != other.getFailureModeAllow()) return false;
        if (getFailureModeAllowHeaderAdd()
                != other.getFailureModeAllowHeaderAdd()) return false;
        // Presence is compared before content. An unset field and one set to an empty message
        // count as different, matching writeTo, which emits the latter.
        if (hasWithRequestBody() != other.hasWithRequestBody()) return false;
        if (hasWithRequestBody()) {
            if (!getWithRequestBody()
                    .equals(other.getWithRequestBody())) return false;
        }
        if (getClearRouteCache()
                != other.getClearRouteCache()) return false;
        if (hasStatusOnError() != other.hasStatusOnError()) return false;
        if (hasStatusOnError()) {
            if (!getStatusOnError()
                    .equals(other.getStatusOnError())) return false;
        }
        if (getValidateMutations()
                != other.getValidateMutations()) return false;
        // List equality is ordered and element by element: [a, b] differs from [b, a], and a
        // duplicated element changes the result.
        if (!getMetadataContextNamespacesList()
                .equals(other.getMetadataContextNamespacesList())) return false;
        if (!getTypedMetadataContextNamespacesList()
                .equals(other.getTypedMetadataContextNamespacesList())) return false;
        if (!getRouteMetadataContextNamespacesList()
                .equals(other.getRouteMetadataContextNamespacesList())) return false;
        if (!getRouteTypedMetadataContextNamespacesList()
                .equals(other.getRouteTypedMetadataContextNamespacesList())) return false;
        if (hasFilterEnabled() != other.hasFilterEnabled()) return false;
        if (hasFilterEnabled()) {
            if (!getFilterEnabled()
                    .equals(other.getFilterEnabled())) return false;
        }
        if (hasFilterEnabledMetadata() != other.hasFilterEnabledMetadata()) return false;
        if (hasFilterEnabledMetadata()) {
            if (!getFilterEnabledMetadata()
                    .equals(other.getFilterEnabledMetadata())) return false;
        }
        if (hasDenyAtDisable() != other.hasDenyAtDisable()) return false;
        if (hasDenyAtDisable()) {
            if (!getDenyAtDisable()
                    .equals(other.getDenyAtDisable())) return false;
        }
        if (getIncludePeerCertificate()
                != other.getIncludePeerCertificate()) return false;
        // The String getters decode cached bytes if needed, so a value held as bytes equals the
        // same text held as a String.
        if (!getStatPrefix()
                .equals(other.getStatPrefix())) return false;
        if (!getBootstrapMetadataLabelsKey()
                .equals(other.getBootstrapMetadataLabelsKey())) return false;
        if (hasAllowedHeaders() != other.hasAllowedHeaders()) return false;
        if (hasAllowedHeaders()) {
            if (!getAllowedHeaders()
                    .equals(other.getAllowedHeaders())) return false;
        }
        if (hasDisallowedHeaders() != other.hasDisallowedHeaders()) return false;
        if (hasDisallowedHeaders()) {
            if (!getDisallowedHeaders()
                    .equals(other.getDisallowedHeaders())) return false;
        }
        if (getIncludeTlsSession()
                != other.getIncludeTlsSession()) return false;
        if (hasChargeClusterResponseStats() != other.hasChargeClusterResponseStats()) return false;
        if (hasChargeClusterResponseStats()) {
            if (!getChargeClusterResponseStats()
                    .equals(other.getChargeClusterResponseStats())) return false;
        }
        if (getEncodeRawHeaders()
                != other.getEncodeRawHeaders()) return false;
        if (hasDecoderHeaderMutationRules() != other.hasDecoderHeaderMutationRules()) return false;
        if (hasDecoderHeaderMutationRules()) {
            if (!getDecoderHeaderMutationRules()
                    .equals(other.getDecoderHeaderMutationRules())) return false;
        }
        if (hasEnableDynamicMetadataIngestion() != other.hasEnableDynamicMetadataIngestion()) return false;
        if (hasEnableDynamicMetadataIngestion()) {
            if (!getEnableDynamicMetadataIngestion()
                    .equals(other.getEnableDynamicMetadataIngestion())) return false;
        }
        if (hasFilterMetadata() != other.hasFilterMetadata()) return false;
        if (hasFilterMetadata()) {
            if (!getFilterMetadata()
                    .equals(other.getFilterMetadata())) return false;
        }
        if (getEmitFilterStateStats()
                != other.getEmitFilterStateStats()) return false;
        // The case must match first. Only then is the held member compared, and with no member set
        // nothing more is checked.
        if (!getServicesCase().equals(other.getServicesCase())) return false;
        switch (servicesCase_) {
            case 1:
                if (!getGrpcService()
                        .equals(other.getGrpcService())) return false;
                break;
            case 3:
                if (!getHttpService()
                        .equals(other.getHttpService())) return false;
                break;
            case 0:
            default:
        }
        // Unknown fields take part in equality, so two messages with identical declared fields but
        // different unrecognized data are unequal.
        if (!getUnknownFields().equals(other.getUnknownFields())) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Cached in memoizedHashCode, with 0 meaning not yet computed. A message whose hash comes
        // out as 0 recomputes on each call but still returns the same value.
        if (memoizedHashCode != 0) {
            return memoizedHashCode;
        }
        // Starts from 41 and mixes in the descriptor. Then, for each contributing field, it
        // multiplies by 37 and adds the field number, then multiplies by 53 and adds the value's
        // hash. Multiplications overflow and wrap silently, which is intended int arithmetic.
        int hash = 41;
        hash = (19 * hash) + getDescriptor().hashCode();
        // Scalars and strings contribute even at their defaults, which matches equals comparing
        // them unconditionally.
        hash = (37 * hash) + TRANSPORT_API_VERSION_FIELD_NUMBER;
        hash = (53 * hash) + transportApiVersion_;
        hash = (37 * hash) + FAILURE_MODE_ALLOW_FIELD_NUMBER;
        hash = (53 * hash) + Internal.hashBoolean(
                getFailureModeAllow());
        hash = (37 * hash) + FAILURE_MODE_ALLOW_HEADER_ADD_FIELD_NUMBER;
        hash = (53 * hash) + Internal.hashBoolean(
                getFailureModeAllowHeaderAdd());
        // Message fields contribute only when present. An unset field and a default-valued one
        // thus hash differently, consistent with equals treating them as different.
        if (hasWithRequestBody()) {
            hash = (37 * hash) + WITH_REQUEST_BODY_FIELD_NUMBER;
            hash = (53 * hash) + getWithRequestBody().hashCode();
        }
        hash = (37 * hash) + CLEAR_ROUTE_CACHE_FIELD_NUMBER;
        hash = (53 * hash) + Internal.hashBoolean(
                getClearRouteCache());
        if (hasStatusOnError()) {
            hash = (37 * hash) + STATUS_ON_ERROR_FIELD_NUMBER;
            hash = (53 * hash) + getStatusOnError().hashCode();
        }
        hash = (37 * hash) + VALIDATE_MUTATIONS_FIELD_NUMBER;
        hash = (53 * hash) + Internal.hashBoolean(
                getValidateMutations());
        // Empty lists are skipped, matching equals: an empty list equals another empty list, and
        // neither changes the hash.
        if (getMetadataContextNamespacesCount() > 0) {
            hash = (37 * hash) + METADATA_CONTEXT_NAMESPACES_FIELD_NUMBER;
            hash = (53 * hash) + getMetadataContextNamespacesList().hashCode();
        }
        if (getTypedMetadataContextNamespacesCount() > 0) {
            hash = (37 * hash) + TYPED_METADATA_CONTEXT_NAMESPACES_FIELD_NUMBER;
            hash = (53 * hash) + getTypedMetadataContextNamespacesList().hashCode();
        }
        if (getRouteMetadataContextNamespacesCount() > 0) {
            hash = (37 * hash) + ROUTE_METADATA_CONTEXT_NAMESPACES_FIELD_NUMBER;
            hash = (53 * hash) + getRouteMetadataContextNamespacesList().hashCode();
        }
        if (getRouteTypedMetadataContextNamespacesCount() > 0) {
            hash = (37 * hash) + ROUTE_TYPED_METADATA_CONTEXT_NAMESPACES_FIELD_NUMBER;
            hash = (53 * hash) + getRouteTypedMetadataContextNamespacesList().hashCode();
        }
        if (hasFilterEnabled()) {
            hash = (37 * hash) + FILTER_ENABLED_FIELD_NUMBER;
            hash = (53 * hash) + getFilterEnabled().hashCode();
        }
        if (hasFilterEnabledMetadata()) {
            hash = (37 * hash) + FILTER_ENABLED_METADATA_FIELD_NUMBER;
            hash = (53 * hash) + getFilterEnabledMetadata().hashCode();
        }
        if (hasDenyAtDisable()) {
            hash = (37 * hash) + DENY_AT_DISABLE_FIELD_NUMBER;
            hash = (53 * hash) + getDenyAtDisable().hashCode();
        }
        hash = (37 * hash) + INCLUDE_PEER_CERTIFICATE_FIELD_NUMBER;
        hash = (53 * hash) + Internal.hashBoolean(
                getIncludePeerCertificate());
        hash = (37 * hash) + STAT_PREFIX_FIELD_NUMBER;
        hash = (53 * hash) + getStatPrefix().hashCode();
        hash = (37 * hash) + BOOTSTRAP_METADATA_LABELS_KEY_FIELD_NUMBER;
        hash = (53 * hash) + getBootstrapMetadataLabelsKey().hashCode();
        if (hasAllowedHeaders()) {
            hash = (37 * hash) + ALLOWED_HEADERS_FIELD_NUMBER;
            hash = (53 * hash) + getAllowedHeaders().hashCode();
        }
        if (hasDisallowedHeaders()) {
            hash = (37 * hash) + DISALLOWED_HEADERS_FIELD_NUMBER;
            hash = (53 * hash) + getDisallowedHeaders().hashCode();
        }
        hash = (37 * hash) + INCLUDE_TLS_SESSION_FIELD_NUMBER;
        hash = (53 * hash) + Internal.hashBoolean(
                getIncludeTlsSession());
        if (hasChargeClusterResponseStats()) {
            hash = (37 * hash) + CHARGE_CLUSTER_RESPONSE_STATS_FIELD_NUMBER;
            hash = (53 * hash) + getChargeClusterResponseStats().hashCode();
        }
        hash = (37 * hash) + ENCODE_RAW_HEADERS_FIELD_NUMBER;
        hash = (53 * hash) + Internal.hashBoolean(
                getEncodeRawHeaders());
        if (hasDecoderHeaderMutationRules()) {
            hash = (37 * hash) + DECODER_HEADER_MUTATION_RULES_FIELD_NUMBER;
            hash = (53 * hash) + getDecoderHeaderMutationRules().hashCode();
        }
        if (hasEnableDynamicMetadataIngestion()) {
            hash = (37 * hash) + ENABLE_DYNAMIC_METADATA_INGESTION_FIELD_NUMBER;
            hash = (53 * hash) + getEnableDynamicMetadataIngestion().hashCode();
        }
        if (hasFilterMetadata()) {
            hash = (37 * hash) + FILTER_METADATA_FIELD_NUMBER;
            hash = (53 * hash) + getFilterMetadata().hashCode();
        }
        hash = (37 * hash) + EMIT_FILTER_STATE_STATS_FIELD_NUMBER;
        hash = (53 * hash) + Internal.hashBoolean(
                getEmitFilterStateStats());
        // Only the active oneof member is mixed in, keyed by its own field number, so grpc and
        // http values with equal hashes still produce different results.
        switch (servicesCase_) {
            case 1:
                hash = (37 * hash) + GRPC_SERVICE_FIELD_NUMBER;
                hash = (53 * hash) + getGrpcService().hashCode();
                break;
            case 3:
                hash = (37 * hash) + HTTP_SERVICE_FIELD_NUMBER;
                hash = (53 * hash) + getHttpService().hashCode();
                break;
            case 0:
            default:
        }
        // Unknown fields are folded in with factor 29, and the result is cached for later calls.
        hash = (29 * hash) + getUnknownFields().hashCode();
        memoizedHashCode = hash;
        return hash;
    }

    public static ExtAuthz parseFrom(
            java.nio.ByteBuffer data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        // Every parseFrom overload delegates to PARSER. A malformed input raises
        // InvalidProtocolBufferException carrying the partly read message.
        return PARSER.parseFrom(data);
    }
    public static ExtAuthz parseFrom(
            java.nio.ByteBuffer data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        // The registry is passed through to nested reads; Builder.mergeFrom rejects a null
        // registry with NullPointerException.
        return PARSER.parseFrom(data, extensionRegistry);
    }
    public static ExtAuthz parseFrom(
            com.google.protobuf.ByteString data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }
    public static ExtAuthz parseFrom(
            com.google.protobuf.ByteString data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }
    public static ExtAuthz parseFrom(byte[] data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }
    public static ExtAuthz parseFrom(
            byte[] data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }
    public static ExtAuthz parseFrom(java.io.InputStream input)
            throws java.io.IOException {
        // The InputStream variants go through parseWithIOException, so failures of the stream
        // itself surface as IOException rather than being reported as malformed data.
        return GeneratedMessageV3.parseWithIOException(PARSER, input);
    }
    public static ExtAuthz parseFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
    }
    public static ExtAuthz parseDelimitedFrom(java.io.InputStream input)
            throws java.io.IOException {
        // The delimited form reads a varint length first and then parses exactly that many bytes,
        // so several messages can follow one another in one stream. At end of stream it returns
        // null instead of a message.
        return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
    }
    public static ExtAuthz parseDelimitedFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }
    public static ExtAuthz parseFrom(
            com.google.protobuf.CodedInputStream input)
            throws java.io.IOException {
        // Reads from an existing CodedInputStream, sharing its position and limits with the
        // caller.
        return GeneratedMessageV3.parseWithIOException(PARSER, input);
    }
    public static ExtAuthz parseFrom(
            com.google.protobuf.CodedInputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
    }

    @Override
    public Builder newBuilderForType() { return newBuilder(); }
    public static Builder newBuilder() {
        // toBuilder on the default instance takes the shortcut to an empty Builder without merging
        // anything.
        return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(ExtAuthz prototype) {
        // Starts empty and merges the prototype, so only the prototype's non-default scalars and
        // strings, set message fields, non-empty lists and active oneof member are carried over.
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }
    @Override
    public Builder toBuilder() {
        // Every other instance is copied by merge into fresh builder state; the message itself is
        // never modified.
        return this == DEFAULT_INSTANCE
                ? new Builder() : new Builder().mergeFrom(this);
    }

    @Override
    protected Builder newBuilderForType(
            BuilderParent parent) {
        // Parent-aware builder used when this message is edited as a nested field. Changes made in
        // it reach the parent through onChanged.
        Builder builder = new Builder(parent);
        return builder;
    }
    /**
     * <p>Protobuf type {@code io.grpc.xds.shaded.io.envoyproxy.envoy.extensions.filters.http.ext_authz.v3.ExtAuthz}
     */
    public static final class Builder extends
            GeneratedMessageV3.Builder<Builder> implements
            ExtAuthzOrBuilder {
        public static final com.google.protobuf.Descriptors.Descriptor
        getDescriptor() {
            // Same descriptor as the message uses, so reflective setters on the builder address
            // the same fields.
            return ExtAuthzProto.internal_static_envoy_extensions_filters_http_ext_authz_v3_ExtAuthz_descriptor;
        }

        @Override
        protected FieldAccessorTable
        internalGetFieldAccessorTable() {
            return ExtAuthzProto.internal_static_envoy_extensions_filters_http_ext_authz_v3_ExtAuthz_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(
                            ExtAuthz.class, ExtAuthz.Builder.class);
        }

        // Construct using ExtAuthz.newBuilder()
        private Builder() {
            // Builder without a parent. Field builders for message fields are created on demand
            // unless the runtime forces them up front.
            maybeForceBuilderInitialization();
        }

        private Builder(
                BuilderParent parent) {
            super(parent);
            maybeForceBuilderInitialization();
        }
        private void maybeForceBuilderInitialization() {
            // alwaysUseFieldBuilders is a runtime switch. When it is on, every singular message
            // field gets its SingleFieldBuilderV3 immediately. The two oneof members are not
            // included here and are still created on demand.
            if (com.google.protobuf.GeneratedMessageV3
                    .alwaysUseFieldBuilders) {
                getWithRequestBodyFieldBuilder();
                getStatusOnErrorFieldBuilder();
                getFilterEnabledFieldBuilder();
                getFilterEnabledMetadataFieldBuilder();
                getDenyAtDisableFieldBuilder();
                getAllowedHeadersFieldBuilder();
                getDisallowedHeadersFieldBuilder();
                getChargeClusterResponseStatsFieldBuilder();
                getDecoderHeaderMutationRulesFieldBuilder();
                getEnableDynamicMetadataIngestionFieldBuilder();
                getFilterMetadataFieldBuilder();
            }
        }
        @Override
        public Builder clear() {
            // Resets to the state of a new Builder: bit word zeroed, scalars and strings to
            // defaults, lists to the shared empty list. Nested field builders are disposed and
            // dropped, so builders handed out earlier no longer forward changes here.
            super.clear();
            bitField0_ = 0;
            // The oneof field builders are cleared but kept, unlike the others, which are
            // disposed. The case is reset to 0 at the end, so these kept builders are not read
            // until a member is chosen again.
            if (grpcServiceBuilder_ != null) {
                grpcServiceBuilder_.clear();
            }
            if (httpServiceBuilder_ != null) {
                httpServiceBuilder_.clear();
            }
            transportApiVersion_ = 0;
            failureModeAllow_ = false;
            failureModeAllowHeaderAdd_ = false;
            withRequestBody_ = null;
            if (withRequestBodyBuilder_ != null) {
                withRequestBodyBuilder_.dispose();
                withRequestBodyBuilder_ = null;
            }
            clearRouteCache_ = false;
            statusOnError_ = null;
            if (statusOnErrorBuilder_ != null) {
                statusOnErrorBuilder_.dispose();
                statusOnErrorBuilder_ = null;
            }
            validateMutations_ = false;
            metadataContextNamespaces_ =
                    com.google.protobuf.LazyStringArrayList.emptyList();
            typedMetadataContextNamespaces_ =
                    com.google.protobuf.LazyStringArrayList.emptyList();
            routeMetadataContextNamespaces_ =
                    com.google.protobuf.LazyStringArrayList.emptyList();
            routeTypedMetadataContextNamespaces_ =
                    com.google.protobuf.LazyStringArrayList.emptyList();
            filterEnabled_ = null;
            if (filterEnabledBuilder_ != null) {
                filterEnabledBuilder_.dispose();
                filterEnabledBuilder_ = null;
            }
            filterEnabledMetadata_ = null;
            if (filterEnabledMetadataBuilder_ != null) {
                filterEnabledMetadataBuilder_.dispose();
                filterEnabledMetadataBuilder_ = null;
            }
            denyAtDisable_ = null;
            if (denyAtDisableBuilder_ != null) {
                denyAtDisableBuilder_.dispose();
                denyAtDisableBuilder_ = null;
            }
            includePeerCertificate_ = false;
            statPrefix_ = "";
            bootstrapMetadataLabelsKey_ = "";
            allowedHeaders_ = null;
            if (allowedHeadersBuilder_ != null) {
                allowedHeadersBuilder_.dispose();
                allowedHeadersBuilder_ = null;
            }
            disallowedHeaders_ = null;
            if (disallowedHeadersBuilder_ != null) {
                disallowedHeadersBuilder_.dispose();
                disallowedHeadersBuilder_ = null;
            }
            includeTlsSession_ = false;
            chargeClusterResponseStats_ = null;
            if (chargeClusterResponseStatsBuilder_ != null) {
                chargeClusterResponseStatsBuilder_.dispose();
                chargeClusterResponseStatsBuilder_ = null;
            }
            encodeRawHeaders_ = false;
            decoderHeaderMutationRules_ = null;
            if (decoderHeaderMutationRulesBuilder_ != null) {
                decoderHeaderMutationRulesBuilder_.dispose();
                decoderHeaderMutationRulesBuilder_ = null;
            }
            enableDynamicMetadataIngestion_ = null;
            if (enableDynamicMetadataIngestionBuilder_ != null) {
                enableDynamicMetadataIngestionBuilder_.dispose();
                enableDynamicMetadataIngestionBuilder_ = null;
            }
            filterMetadata_ = null;
            if (filterMetadataBuilder_ != null) {
                filterMetadataBuilder_.dispose();
                filterMetadataBuilder_ = null;
            }
            emitFilterStateStats_ = false;
            servicesCase_ = 0;
            services_ = null;
            return this;
        }

        @Override
        public com.google.protobuf.Descriptors.Descriptor
        getDescriptorForType() {
            return ExtAuthzProto.internal_static_envoy_extensions_filters_http_ext_authz_v3_ExtAuthz_descriptor;
        }

        @Override
        public ExtAuthz getDefaultInstanceForType() {
            return ExtAuthz.getDefaultInstance();
        }

        @Override
        public ExtAuthz build() {
            // The check cannot fail here because isInitialized always returns true, so build and
            // buildPartial give the same result.
            ExtAuthz result = buildPartial();
            if (!result.isInitialized()) {
                throw newUninitializedMessageException(result);
            }
            return result;
        }

        @Override
        public ExtAuthz buildPartial() {
            // The new message starts from field-initializer defaults. buildPartial0 runs only if
            // some bit is set, so a fresh builder goes straight to the oneof copy.
            ExtAuthz result = new ExtAuthz(this);
            if (bitField0_ != 0) { buildPartial0(result); }
            buildPartialOneofs(result);
            // onBuilt marks the builder's state as handed out, so a parent is notified again on
            // the next change.
            onBuilt();
            return result;
        }

        /**
         * Copies only fields whose builder bit is set and builds the message's own has-bits in
         * to_bitField0_. Builder bits follow field order: 0x4 transport_api_version, 0x8
         * failure_mode_allow, 0x10 failure_mode_allow_header_add, 0x20 with_request_body, and so
         * on up to 0x08000000 emit_filter_state_stats.
         */
        private void buildPartial0(ExtAuthz result) {
            int from_bitField0_ = bitField0_;
            if (((from_bitField0_ & 0x00000004) != 0)) {
                result.transportApiVersion_ = transportApiVersion_;
            }
            if (((from_bitField0_ & 0x00000008) != 0)) {
                result.failureModeAllow_ = failureModeAllow_;
            }
            if (((from_bitField0_ & 0x00000010) != 0)) {
                result.failureModeAllowHeaderAdd_ = failureModeAllowHeaderAdd_;
            }
            // to_bitField0_ collects message has-bits only for message-typed fields. For example,
            // builder bit 0x20 (with_request_body) becomes message bit 0x1, and builder bit 0x2000
            // (filter_enabled) becomes 0x4.
            int to_bitField0_ = 0;
            if (((from_bitField0_ & 0x00000020) != 0)) {
                // If a field builder exists it holds the current value and build() produces it.
                // Otherwise the plain field is used, which the setters and merges keep up to date.
                result.withRequestBody_ = withRequestBodyBuilder_ == null
                        ? withRequestBody_
                        : withRequestBodyBuilder_.build();
                to_bitField0_ |= 0x00000001;
            }
            if (((from_bitField0_ & 0x00000040) != 0)) {
                result.clearRouteCache_ = clearRouteCache_;
            }
            if (((from_bitField0_ & 0x00000080) != 0)) {
                result.statusOnError_ = statusOnErrorBuilder_ == null
                        ? statusOnError_
                        : statusOnErrorBuilder_.build();
                to_bitField0_ |= 0x00000002;
            }
            if (((from_bitField0_ & 0x00000100) != 0)) {
                result.validateMutations_ = validateMutations_;
            }
            if (((from_bitField0_ & 0x00000200) != 0)) {
                // The list is frozen before being shared with the message. Later builder edits go
                // through the ensure...IsMutable helpers and copy first, so the built message's
                // list never changes.
                metadataContextNamespaces_.makeImmutable();
                result.metadataContextNamespaces_ = metadataContextNamespaces_;
            }
            if (((from_bitField0_ & 0x00000400) != 0)) {
                typedMetadataContextNamespaces_.makeImmutable();
                result.typedMetadataContextNamespaces_ = typedMetadataContextNamespaces_;
            }
            if (((from_bitField0_ & 0x00000800) != 0)) {
                routeMetadataContextNamespaces_.makeImmutable();
                result.routeMetadataContextNamespaces_ = routeMetadataContextNamespaces_;
            }
            if (((from_bitField0_ & 0x00001000) != 0)) {
                routeTypedMetadataContextNamespaces_.makeImmutable();
                result.routeTypedMetadataContextNamespaces_ = routeTypedMetadataContextNamespaces_;
            }
            if (((from_bitField0_ & 0x00002000) != 0)) {
                result.filterEnabled_ = filterEnabledBuilder_ == null
                        ? filterEnabled_
                        : filterEnabledBuilder_.build();
                to_bitField0_ |= 0x00000004;
            }
            if (((from_bitField0_ & 0x00004000) != 0)) {
                result.filterEnabledMetadata_ = filterEnabledMetadataBuilder_ == null
                        ? filterEnabledMetadata_
                        : filterEnabledMetadataBuilder_.build();
                to_bitField0_ |= 0x00000008;
            }
            if (((from_bitField0_ & 0x00008000) != 0)) {
                result.denyAtDisable_ = denyAtDisableBuilder_ == null
                        ? denyAtDisable_
                        : denyAtDisableBuilder_.build();
                to_bitField0_ |= 0x00000010;
            }
            if (((from_bitField0_ & 0x00010000) != 0)) {
                result.includePeerCertificate_ = includePeerCertificate_;
            }
            if (((from_bitField0_ & 0x00020000) != 0)) {
                // The stored form, String or ByteString, is shared as is. The message's getters
                // convert it lazily, just as the builder's do.
                result.statPrefix_ = statPrefix_;
            }
            if (((from_bitField0_ & 0x00040000) != 0)) {
                result.bootstrapMetadataLabelsKey_ = bootstrapMetadataLabelsKey_;
            }
            if (((from_bitField0_ & 0x00080000) != 0)) {
                result.allowedHeaders_ = allowedHeadersBuilder_ == null
                        ? allowedHeaders_
                        : allowedHeadersBuilder_.build();
                to_bitField0_ |= 0x00000020;
            }
            if (((from_bitField0_ & 0x00100000) != 0)) {
                result.disallowedHeaders_ = disallowedHeadersBuilder_ == null
                        ? disallowedHeaders_
                        : disallowedHeadersBuilder_.build();
                to_bitField0_ |= 0x00000040;
            }
            if (((from_bitField0_ & 0x00200000) != 0)) {
                result.includeTlsSession_ = includeTlsSession_;
            }
            if (((from_bitField0_ & 0x00400000) != 0)) {
                result.chargeClusterResponseStats_ = chargeClusterResponseStatsBuilder_ == null
                        ? chargeClusterResponseStats_
                        : chargeClusterResponseStatsBuilder_.build();
                to_bitField0_ |= 0x00000080;
            }
            if (((from_bitField0_ & 0x00800000) != 0)) {
                result.encodeRawHeaders_ = encodeRawHeaders_;
            }
            if (((from_bitField0_ & 0x01000000) != 0)) {
                result.decoderHeaderMutationRules_ = decoderHeaderMutationRulesBuilder_ == null
                        ? decoderHeaderMutationRules_
                        : decoderHeaderMutationRulesBuilder_.build();
                to_bitField0_ |= 0x00000100;
            }
            if (((from_bitField0_ & 0x02000000) != 0)) {
                result.enableDynamicMetadataIngestion_ = enableDynamicMetadataIngestionBuilder_ == null
                        ? enableDynamicMetadataIngestion_
                        : enableDynamicMetadataIngestionBuilder_.build();
                to_bitField0_ |= 0x00000200;
            }
            if (((from_bitField0_ & 0x04000000) != 0)) {
                result.filterMetadata_ = filterMetadataBuilder_ == null
                        ? filterMetadata_
                        : filterMetadataBuilder_.build();
                to_bitField0_ |= 0x00000400;
            }
            if (((from_bitField0_ & 0x08000000) != 0)) {
                result.emitFilterStateStats_ = emitFilterStateStats_;
            }
            // OR rather than plain assignment, although the new message starts with no bits set.
            result.bitField0_ |= to_bitField0_;
        }

        private void buildPartialOneofs(ExtAuthz result) {
            // Copies the case and the plain value first. If a field builder exists for the active
            // case it overrides the value, because getGrpcServiceFieldBuilder and
            // getHttpServiceFieldBuilder null services_ while their builder owns the value.
            result.servicesCase_ = servicesCase_;
            result.services_ = this.services_;
            if (servicesCase_ == 1 &&
                    grpcServiceBuilder_ != null) {
                result.services_ = grpcServiceBuilder_.build();
            }
            if (servicesCase_ == 3 &&
                    httpServiceBuilder_ != null) {
                result.services_ = httpServiceBuilder_.build();
            }
        }

        @Override
        public Builder clone() {
            // This override and the reflective ones below only narrow the return type to Builder
            // for chaining; the behavior is the base implementation.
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
            // Typed merge for ExtAuthz instances, and a reflective field-by-field merge for any
            // other Message type.
            if (other instanceof ExtAuthz) {
                return mergeFrom((ExtAuthz)other);
            } else {
                super.mergeFrom(other);
                return this;
            }
        }

        public Builder mergeFrom(ExtAuthz other) {
            // Merging the default instance changes nothing, so the identity check skips the whole
            // walk, including onChanged.
            if (other == ExtAuthz.getDefaultInstance()) return this;
            if (other.transportApiVersion_ != 0) {
                setTransportApiVersionValue(other.getTransportApiVersionValue());
            }
            // Scalars overwrite only when the other value is non-default. Merging
            // failure_mode_allow=false into a builder holding true therefore keeps true.
            if (other.getFailureModeAllow()
                    != false) {
                setFailureModeAllow(other.getFailureModeAllow());
            }
            if (other.getFailureModeAllowHeaderAdd()
                    != false) {
                setFailureModeAllowHeaderAdd(other.getFailureModeAllowHeaderAdd());
            }
            // Set message fields merge recursively into the current value, field by field, rather
            // than replacing it.
            if (other.hasWithRequestBody()) {
                mergeWithRequestBody(other.getWithRequestBody());
            }
            if (other.getClearRouteCache()
                    != false) {
                setClearRouteCache(other.getClearRouteCache());
            }
            if (other.hasStatusOnError()) {
                mergeStatusOnError(other.getStatusOnError());
            }
            if (other.getValidateMutations()
                    != false) {
                setValidateMutations(other.getValidateMutations());
            }
            // If this list is empty, the other's list is taken over without copying; a later edit
            // goes through ensureMetadataContextNamespacesIsMutable, which copies any list that is
            // not modifiable. Otherwise the elements are appended, so [x] merged with [y, z] gives
            // [x, y, z].
            if (!other.metadataContextNamespaces_.isEmpty()) {
                if (metadataContextNamespaces_.isEmpty()) {
                    metadataContextNamespaces_ = other.metadataContextNamespaces_;
                    bitField0_ |= 0x00000200;
                } else {
                    ensureMetadataContextNamespacesIsMutable();
                    metadataContextNamespaces_.addAll(other.metadataContextNamespaces_);
                }
                onChanged();
            }
            if (!other.typedMetadataContextNamespaces_.isEmpty()) {
                if (typedMetadataContextNamespaces_.isEmpty()) {
                    typedMetadataContextNamespaces_ = other.typedMetadataContextNamespaces_;
                    bitField0_ |= 0x00000400;
                } else {
                    ensureTypedMetadataContextNamespacesIsMutable();
                    typedMetadataContextNamespaces_.addAll(other.typedMetadataContextNamespaces_);
                }
                onChanged();
            }
            if (!other.routeMetadataContextNamespaces_.isEmpty()) {
                if (routeMetadataContextNamespaces_.isEmpty()) {
                    routeMetadataContextNamespaces_ = other.routeMetadataContextNamespaces_;
                    bitField0_ |= 0x00000800;
                } else {
                    ensureRouteMetadataContextNamespacesIsMutable();
                    routeMetadataContextNamespaces_.addAll(other.routeMetadataContextNamespaces_);
                }
                onChanged();
            }
            if (!other.routeTypedMetadataContextNamespaces_.isEmpty()) {
                if (routeTypedMetadataContextNamespaces_.isEmpty()) {
                    routeTypedMetadataContextNamespaces_ = other.routeTypedMetadataContextNamespaces_;
                    bitField0_ |= 0x00001000;
                } else {
                    ensureRouteTypedMetadataContextNamespacesIsMutable();
                    routeTypedMetadataContextNamespaces_.addAll(other.routeTypedMetadataContextNamespaces_);
                }
                onChanged();
            }
            if (other.hasFilterEnabled()) {
                mergeFilterEnabled(other.getFilterEnabled());
            }
            if (other.hasFilterEnabledMetadata()) {
                mergeFilterEnabledMetadata(other.getFilterEnabledMetadata());
            }
            if (other.hasDenyAtDisable()) {
                mergeDenyAtDisable(other.getDenyAtDisable());
            }
            if (other.getIncludePeerCertificate()
                    != false) {
                setIncludePeerCertificate(other.getIncludePeerCertificate());
            }
            // Empty strings never overwrite. The stored form, String or bytes, is copied without
            // conversion, and the bit is set for buildPartial0.
            if (!other.getStatPrefix().isEmpty()) {
                statPrefix_ = other.statPrefix_;
                bitField0_ |= 0x00020000;
                onChanged();
            }
            if (!other.getBootstrapMetadataLabelsKey().isEmpty()) {
                bootstrapMetadataLabelsKey_ = other.bootstrapMetadataLabelsKey_;
                bitField0_ |= 0x00040000;
                onChanged();
            }
            if (other.hasAllowedHeaders()) {
                mergeAllowedHeaders(other.getAllowedHeaders());
            }
            if (other.hasDisallowedHeaders()) {
                mergeDisallowedHeaders(other.getDisallowedHeaders());
            }
            if (other.getIncludeTlsSession()
                    != false) {
                setIncludeTlsSession(other.getIncludeTlsSession());
            }
            if (other.hasChargeClusterResponseStats()) {
                mergeChargeClusterResponseStats(other.getChargeClusterResponseStats());
            }
            if (other.getEncodeRawHeaders()
                    != false) {
                setEncodeRawHeaders(other.getEncodeRawHeaders());
            }
            if (other.hasDecoderHeaderMutationRules()) {
                mergeDecoderHeaderMutationRules(other.getDecoderHeaderMutationRules());
            }
            if (other.hasEnableDynamicMetadataIngestion()) {
                mergeEnableDynamicMetadataIngestion(other.getEnableDynamicMetadataIngestion());
            }
            if (other.hasFilterMetadata()) {
                mergeFilterMetadata(other.getFilterMetadata());
            }
            if (other.getEmitFilterStateStats()
                    != false) {
                setEmitFilterStateStats(other.getEmitFilterStateStats());
            }
            // A member of the same kind merges into the current one. A member of the other kind
            // replaces it, because the merge methods fall back to setting when the active case
            // differs.
            switch (other.getServicesCase()) {
                case GRPC_SERVICE: {
                    mergeGrpcService(other.getGrpcService());
                    break;
                }
                case HTTP_SERVICE: {
                    mergeHttpService(other.getHttpService());
                    break;
                }
                case SERVICES_NOT_SET: {
                    break;
                }
            }
            // Unknown fields accumulate from both sides; onChanged then notifies a parent builder
            // once for the whole merge.
            this.mergeUnknownFields(other.getUnknownFields());
            onChanged();
            return this;
        }

        @Override
        public final boolean isInitialized() {
            // No required fields exist, so a builder in any state can be built.
            return true;
        }

        @Override
        public Builder mergeFrom(
                com.google.protobuf.CodedInputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            // A null registry is rejected before any input is read.
            if (extensionRegistry == null) {
                throw new NullPointerException();
            }
            try {
                boolean done = false;
                // Reads tags until 0, meaning end of input, or until an end-group tag. Each case
                // is the full tag, the field number shifted left three bits plus the wire type,
                // for example 10 = (1 << 3) | 2 for grpc_service and 16 = (2 << 3) | 0 for
                // failure_mode_allow.
                while (!done) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        // Reading into the grpc field builder switches the case to 1. A later
                        // field-3 record switches it to 3, so with both present the last one on
                        // the wire wins.
                        case 10: {
                            input.readMessage(
                                    getGrpcServiceFieldBuilder().getBuilder(),
                                    extensionRegistry);
                            servicesCase_ = 1;
                            break;
                        } // case 10
                        // Booleans set the builder bit even when false is read, so buildPartial0
                        // copies the value; a repeated record overwrites the earlier one.
                        case 16: {
                            failureModeAllow_ = input.readBool();
                            bitField0_ |= 0x00000008;
                            break;
                        } // case 16
                        case 26: {
                            input.readMessage(
                                    getHttpServiceFieldBuilder().getBuilder(),
                                    extensionRegistry);
                            servicesCase_ = 3;
                            break;
                        } // case 26
                        // Tag 42 is (5 << 3) | 2. Reading into the existing field builder merges,
                        // so two field-5 records combine instead of the second replacing the
                        // first.
                        case 42: {
                            input.readMessage(
                                    getWithRequestBodyFieldBuilder().getBuilder(),
                                    extensionRegistry);
                            bitField0_ |= 0x00000020;
                            break;
                        } // case 42
                        case 48: {
                            clearRouteCache_ = input.readBool();
                            bitField0_ |= 0x00000040;
                            break;
                        } // case 48
                        case 58: {
                            input.readMessage(
                                    getStatusOnErrorFieldBuilder().getBuilder(),
                                    extensionRegistry);
                            bitField0_ |= 0x00000080;
                            break;
                        } // case 58
                        // Tag 66 carries one element of field 8. readStringRequireUtf8 rejects
                        // invalid UTF-8 with InvalidProtocolBufferException, and each record
                        // appends one element in wire order.
                        case 66: {
                            String s = input.readStringRequireUtf8();
                            ensureMetadataContextNamespacesIsMutable();
                            metadataContextNamespaces_.add(s);
                            break;
                        } // case 66
                        case 74: {
                            input.readMessage(
                                    getFilterEnabledFieldBuilder().getBuilder(),
                                    extensionRegistry);
                            bitField0_ |= 0x00002000;
                            break;
                        } // case 74
                        case 80: {
                            includePeerCertificate_ = input.readBool();
                            bitField0_ |= 0x00010000;
                            break;
                        } // case 80
                        case 90: {
                            input.readMessage(
                                    getDenyAtDisableFieldBuilder().getBuilder(),
                                    extensionRegistry);
                            bitField0_ |= 0x00008000;
                            break;
                        } // case 90
                        // Tag 96 is (12 << 3) | 0. readEnum returns the raw number, stored without
                        // checking it against ApiVersion, so unknown values survive a round trip.
                        case 96: {
                            transportApiVersion_ = input.readEnum();
                            bitField0_ |= 0x00000004;
                            break;
                        } // case 96
                        // Tag 106 is (13 << 3) | 2. A later record replaces the earlier string
                        // instead of appending.
                        case 106: {
                            statPrefix_ = input.readStringRequireUtf8();
                            bitField0_ |= 0x00020000;
                            break;
                        } // case 106
                        case 114: {
                            input.readMessage(
                                    getFilterEnabledMetadataFieldBuilder().getBuilder(),
                                    extensionRegistry);
                            bitField0_ |= 0x00004000;
                            break;
                        } // case 114
                        case 122: {
                            bootstrapMetadataLabelsKey_ = input.readStringRequireUtf8();
                            bitField0_ |= 0x00040000;
                            break;
                        } // case 122
                        // Tag 130 is (16 << 3) | 2, the first tag here that needs two varint bytes
                        // on the wire.
                        case 130: {
                            String s = input.readStringRequireUtf8();
                            ensureTypedMetadataContextNamespacesIsMutable();
                            typedMetadataContextNamespaces_.add(s);
                            break;
                        } // case 130
                        case 138: {
                            input.readMessage(
                                    getAllowedHeadersFieldBuilder().getBuilder(),
                                    extensionRegistry);
                            bitField0_ |= 0x00080000;
                            break;
                        } // case 138
                        case 144: {
                            includeTlsSession_ = input.readBool();
                            bitField0_ |= 0x00200000;
                            break;
                        } // case 144
                        case 152: {
                            failureModeAllowHeaderAdd_ = input.readBool();
                            bitField0_ |= 0x00000010;
                            break;
                        } // case 152
                        case 162: {
                            input.readMessage(
                                    getChargeClusterResponseStatsFieldBuilder().getBuilder(),
                                    extensionRegistry);
                            bitField0_ |= 0x00400000;
                            break;
                        } // case 162
                        case 170: {
                            String s = input.readStringRequireUtf8();
                            ensureRouteMetadataContextNamespacesIsMutable();
                            routeMetadataContextNamespaces_.add(s);
                            break;
                        } // case 170
                        case 178: {
                            String s = input.readStringRequireUtf8();
                            ensureRouteTypedMetadataContextNamespacesIsMutable();
                            routeTypedMetadataContextNamespaces_.add(s);
                            break;
                        } // case 178
                        // Tag 184 is (23 << 3) | 0, a varint bool.
                        case 184: {
                            encodeRawHeaders_ = input.readBool();
                            bitField0_ |= 0x00800000;
                            break;
                        } // case 184
                        case 192: {
                            validateMutations_ = input.readBool();
                            bitField0_ |= 0x00000100;
                            break;
                        } // case 192
                        case 202: {
                            input.readMessage(
                                    getDisallowedHeadersFieldBuilder().getBuilder(),
                                    extensionRegistry);
                            bitField0_ |= 0x00100000;
                            break;
                        } // case 202
                        case 210: {
                            input.readMessage(
                                    getDecoderHeaderMutationRulesFieldBuilder().getBuilder(),
                                    extensionRegistry);
                            bitField0_ |= 0x01000000;
                            break;
                        } // case 210
                        case 218: {
                            input.readMessage(
                                    getEnableDynamicMetadataIngestionFieldBuilder().getBuilder(),
                                    extensionRegistry);
                            bitField0_ |= 0x02000000;
                            break;
                        } // case 218
                        // Tag 226 is (28 << 3) | 2; the Struct is merged into its field builder,
                        // so repeated records combine their keys.
                        case 226: {
                            input.readMessage(
                                    getFilterMetadataFieldBuilder().getBuilder(),
                                    extensionRegistry);
                            bitField0_ |= 0x04000000;
                            break;
                        } // case 226
                        // Tag 232 is (29 << 3) | 0, the last declared field.
                        case 232: {
                            emitFilterStateStats_ = input.readBool();
                            bitField0_ |= 0x08000000;
                            break;
                        } // case 232
                        default: {
                            // Everything else, including a known field number with an unexpected
                            // wire type such as tag 18 for field 2 sent length-delimited, is kept
                            // as an unknown field. parseUnknownField returns false only for an
                            // end-group tag, which ends this message.
                            if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                                done = true; // was an endgroup tag
                            }
                            break;
                        } // default:
                    } // switch (tag)
                } // while (!done)
            } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                // unwrapIOException rethrows the underlying IOException when the parse error
                // wrapped one, so stream failures keep their type.
                throw e.unwrapIOException();
            } finally {
                // onChanged runs even when parsing fails, so a parent builder sees whatever was
                // merged before the error.
                onChanged();
            } // finally
            return this;
        }
        /**
         * Builder-side oneof state. While a oneof field builder owns the value, services_ is null
         * and only the case number remains meaningful here.
         */
        private int servicesCase_ = 0;
        private Object services_;
        public ServicesCase
        getServicesCase() {
            return ServicesCase.forNumber(
                    servicesCase_);
        }

        public Builder clearServices() {
            // Drops the value and the case but leaves any oneof field builders as they are; case 0
            // keeps them from being read.
            servicesCase_ = 0;
            services_ = null;
            onChanged();
            return this;
        }

        /**
         * Bits for the non-oneof fields, assigned in field order from 0x4 (transport_api_version)
         * to 0x08000000 (emit_filter_state_stats). A set bit means a setter, merge or parse
         * touched the field, and buildPartial0 copies only those fields. For message fields the
         * bit also serves as the builder's has-bit.
         */
        private int bitField0_;

        /**
         * Null until getGrpcServiceFieldBuilder runs. Once created it, not services_, holds the
         * grpc value whenever the case is 1.
         */
        private com.google.protobuf.SingleFieldBuilderV3<
                GrpcService, GrpcService.Builder, GrpcServiceOrBuilder> grpcServiceBuilder_;
        /**
         * <code>.envoy.config.core.v3.GrpcService grpc_service = 1;</code>
         * @return Whether the grpcService field is set.
         */
        @Override
        public boolean hasGrpcService() {
            return servicesCase_ == 1;
        }
        /**
         * <code>.envoy.config.core.v3.GrpcService grpc_service = 1;</code>
         * @return The grpcService.
         */
        @Override
        public GrpcService getGrpcService() {
            // Reads through the field builder when one exists, because services_ is null in that
            // state. A non-grpc case still yields the default instance.
            if (grpcServiceBuilder_ == null) {
                if (servicesCase_ == 1) {
                    return (GrpcService) services_;
                }
                return GrpcService.getDefaultInstance();
            } else {
                if (servicesCase_ == 1) {
                    return grpcServiceBuilder_.getMessage();
                }
                return GrpcService.getDefaultInstance();
            }
        }
        /**
         * <code>.envoy.config.core.v3.GrpcService grpc_service = 1;</code>
         */
        public Builder setGrpcService(GrpcService value) {
            // Without a field builder the message is stored directly and null is rejected; with
            // one, setMessage receives it. Either way the case becomes 1, dropping any
            // http_service value.
            if (grpcServiceBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                services_ = value;
                onChanged();
            } else {
                grpcServiceBuilder_.setMessage(value);
            }
            servicesCase_ = 1;
            return this;
        }
        /**
         * <code>.envoy.config.core.v3.GrpcService grpc_service = 1;</code>
         */
        public Builder setGrpcService(
                GrpcService.Builder builderForValue) {
            if (grpcServiceBuilder_ == null) {
                // The passed builder is built right away, so later changes to it do not reach this
                // message.
                services_ = builderForValue.build();
                onChanged();
            } else {
                grpcServiceBuilder_.setMessage(builderForValue.build());
            }
            servicesCase_ = 1;
            return this;
        }
        /**
         * <code>.envoy.config.core.v3.GrpcService grpc_service = 1;</code>
         */
        public Builder mergeGrpcService(GrpcService value) {
            if (grpcServiceBuilder_ == null) {
                // Merges into the held value only when case 1 already holds a non-default message.
                // Otherwise the value replaces whatever was there, including an http_service
                // value. The merged copy is made with buildPartial, so no initialization check
                // runs.
                if (servicesCase_ == 1 &&
                        services_ != GrpcService.getDefaultInstance()) {
                    services_ = GrpcService.newBuilder((GrpcService) services_)
                            .mergeFrom(value).buildPartial();
                } else {
                    services_ = value;
                }
                onChanged();
            } else {
                // With a field builder, a matching case merges into it, while a different case
                // overwrites its contents with the given value.
                if (servicesCase_ == 1) {
                    grpcServiceBuilder_.mergeFrom(value);
                } else {
                    grpcServiceBuilder_.setMessage(value);
                }
            }
            servicesCase_ = 1;
            return this;
        }
        /**
         * <code>.envoy.config.core.v3.GrpcService grpc_service = 1;</code>
         */
        public Builder clearGrpcService() {
            // Does nothing when grpc_service is not the active member and no field builder exists.
            // With a field builder, its contents are cleared whatever the case.
            if (grpcServiceBuilder_ == null) {
                if (servicesCase_ == 1) {
                    servicesCase_ = 0;
                    services_ = null;
                    onChanged();
                }
            } else {
                if (servicesCase_ == 1) {
                    servicesCase_ = 0;
                    services_ = null;
                }
                grpcServiceBuilder_.clear();
            }
            return this;
        }
        /**
         * <code>.envoy.config.core.v3.GrpcService grpc_service = 1;</code>
         */
        public GrpcService.Builder getGrpcServiceBuilder() {
            // Handing out the nested builder selects grpc_service as the case even if the caller
            // never edits it. Calling this on an empty builder therefore yields a message with an
            // empty grpc_service.
            return getGrpcServiceFieldBuilder().getBuilder();
        }
        /**
         * <code>.envoy.config.core.v3.GrpcService grpc_service = 1;</code>
         */
        @Override
        public GrpcServiceOrBuilder getGrpcServiceOrBuilder() {
            // Returns the field builder's live view when grpc is active, so the result reflects
            // later edits; otherwise it returns the stored message or the default.
            if ((servicesCase_ == 1) && (grpcServiceBuilder_ != null)) {
                return grpcServiceBuilder_.getMessageOrBuilder();
            } else {
                if (servicesCase_ == 1) {
                    return (GrpcService) services_;
                }
                return GrpcService.getDefaultInstance();
            }
        }
        /**
         * <code>.envoy.config.core.v3.GrpcService grpc_service = 1;</code>
         */
        private com.google.protobuf.SingleFieldBuilderV3<
                GrpcService, GrpcService.Builder, GrpcServiceOrBuilder>
        getGrpcServiceFieldBuilder() {
            // Seeds the field builder from the current value, or from the default when another
            // member is active, and then nulls services_ so the builder is the only owner. It
            // always sets the case to 1 and calls onChanged.
            if (grpcServiceBuilder_ == null) {
                if (!(servicesCase_ == 1)) {
                    services_ = GrpcService.getDefaultInstance();
                }
                grpcServiceBuilder_ = new com.google.protobuf.SingleFieldBuilderV3<
                        GrpcService, GrpcService.Builder, GrpcServiceOrBuilder>(
                        (GrpcService) services_, getParentForChildren(), isClean());
                services_ = null;
            }
            servicesCase_ = 1;
            onChanged();
            return grpcServiceBuilder_;
        }

        /**
         * Null until getHttpServiceFieldBuilder runs; after that it owns the http value whenever
         * the case is 3.
         */
        private com.google.protobuf.SingleFieldBuilderV3<
                HttpService, HttpService.Builder, HttpServiceOrBuilder> httpServiceBuilder_;
        /**
         * <code>.envoy.extensions.filters.http.ext_authz.v3.HttpService http_service = 3;</code>
         * @return Whether the httpService field is set.
         */
        @Override
        public boolean hasHttpService() {
            return servicesCase_ == 3;
        }
        /**
         * <code>.envoy.extensions.filters.http.ext_authz.v3.HttpService http_service = 3;</code>
         * @return The httpService.
         */
        @Override
        public HttpService getHttpService() {
            // Same two-path read as getGrpcService: through the field builder if present, else
            // from services_, else the default instance.
            if (httpServiceBuilder_ == null) {
                if (servicesCase_ == 3) {
                    return (HttpService) services_;
                }
                return HttpService.getDefaultInstance();
            } else {
                if (servicesCase_ == 3) {
                    return httpServiceBuilder_.getMessage();
                }
                return HttpService.getDefaultInstance();
            }
        }
        /**
         * <code>.envoy.extensions.filters.http.ext_authz.v3.HttpService http_service = 3;</code>
         */
        public Builder setHttpService(HttpService value) {
            // Selecting http_service replaces any grpc value, because both share services_ and the
            // case becomes 3.
            if (httpServiceBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                services_ = value;
                onChanged();
            } else {
                httpServiceBuilder_.setMessage(value);
            }
            servicesCase_ = 3;
            return this;
        }
        /**
         * <code>.envoy.extensions.filters.http.ext_authz.v3.HttpService http_service = 3;</code>
         */
        public Builder setHttpService(
                HttpService.Builder builderForValue) {
            // Builds the given builder immediately; the stored value is a snapshot taken at this
            // call.
            if (httpServiceBuilder_ == null) {
                services_ = builderForValue.build();
                onChanged();
            } else {
                httpServiceBuilder_.setMessage(builderForValue.build());
            }
            servicesCase_ = 3;
            return this;
        }
        /**
         * <code>.envoy.extensions.filters.http.ext_authz.v3.HttpService http_service = 3;</code>
         */
        public Builder mergeHttpService(HttpService value) {
            if (httpServiceBuilder_ == null) {
                // Merges only into an existing non-default http value; any other state is replaced
                // by the given value.
                if (servicesCase_ == 3 &&
                        services_ != HttpService.getDefaultInstance()) {
                    services_ = HttpService.newBuilder((HttpService) services_)
                            .mergeFrom(value).buildPartial();
                } else {
                    services_ = value;
                }
                onChanged();
            } else {
                if (servicesCase_ == 3) {
                    httpServiceBuilder_.mergeFrom(value);
                } else {
                    httpServiceBuilder_.setMessage(value);
                }
            }
            servicesCase_ = 3;
            return this;
        }
        /**
         * <code>.envoy.extensions.filters.http.ext_authz.v3.HttpService http_service = 3;</code>
         */
        public Builder clearHttpService() {
            // Clears only when http_service is active, unless a field builder exists, whose
            // contents are then cleared regardless.
            if (httpServiceBuilder_ == null) {
                if (servicesCase_ == 3) {
                    servicesCase_ = 0;
                    services_ = null;
                    onChanged();
                }
            } else {
                if (servicesCase_ == 3) {
                    servicesCase_ = 0;
                    services_ = null;
                }
                httpServiceBuilder_.clear();
            }
            return this;
        }
        /**
         * <code>.envoy.extensions.filters.http.ext_authz.v3.HttpService http_service = 3;</code>
         */
        public HttpService.Builder getHttpServiceBuilder() {
            // Like getGrpcServiceBuilder, obtaining this selects http_service, so the built
            // message will contain it, possibly empty.
            return getHttpServiceFieldBuilder().getBuilder();
        }
        /**
         * <code>.envoy.extensions.filters.http.ext_authz.v3.HttpService http_service = 3;</code>
         */
        @Override
        public HttpServiceOrBuilder getHttpServiceOrBuilder() {
            // Live view while an http field builder exists and case 3 is active.
            if ((servicesCase_ == 3) && (httpServiceBuilder_ != null)) {
                return httpServiceBuilder_.getMessageOrBuilder();
            } else {
                if (servicesCase_ == 3) {
                    return (HttpService) services_;
                }
                return HttpService.getDefaultInstance();
            }
        }
        /**
         * <code>.envoy.extensions.filters.http.ext_authz.v3.HttpService http_service = 3;</code>
         */
        private com.google.protobuf.SingleFieldBuilderV3<
                HttpService, HttpService.Builder, HttpServiceOrBuilder>
        getHttpServiceFieldBuilder() {
            // Takes ownership of the current http value, or of the default when grpc or nothing is
            // active, and forces the case to 3.
            if (httpServiceBuilder_ == null) {
                if (!(servicesCase_ == 3)) {
                    services_ = HttpService.getDefaultInstance();
                }
                httpServiceBuilder_ = new com.google.protobuf.SingleFieldBuilderV3<
                        HttpService, HttpService.Builder, HttpServiceOrBuilder>(
                        (HttpService) services_, getParentForChildren(), isClean());
                services_ = null;
            }
            servicesCase_ = 3;
            onChanged();
            return httpServiceBuilder_;
        }

        /**
         * Builder copy of the raw enum number; copied into the message only when bit 0x4 is set.
         */
        private int transportApiVersion_ = 0;
        /**
         * <code>.envoy.config.core.v3.ApiVersion transport_api_version = 12;</code>
         * @return The enum numeric value on the wire for transportApiVersion.
         */
        @Override public int getTransportApiVersionValue() {
            return transportApiVersion_;
        }
        /**
         * <code>.envoy.config.core.v3.ApiVersion transport_api_version = 12;</code>
         * @param value The enum numeric value on the wire for transportApiVersion to set.
         * @return This builder for chaining.
         */
        public Builder setTransportApiVersionValue(int value) {
            // Accepts any number, including ones without an ApiVersion constant, and marks bit 0x4
            // so buildPartial0 copies it.
            transportApiVersion_ = value;
            bitField0_ |= 0x00000004;
            onChanged();
            return this;
        }
        /**
         * <code>.envoy.config.core.v3.ApiVersion transport_api_version = 12;</code>
         * @return The transportApiVersion.
         */
        @Override
        public ApiVersion getTransportApiVersion() {
            // Same fallback as the message getter: a number without a constant reads as
            // UNRECOGNIZED.
            ApiVersion result = ApiVersion.forNumber(transportApiVersion_);
            return result == null ? ApiVersion.UNRECOGNIZED : result;
        }
        /**
         * <code>.envoy.config.core.v3.ApiVersion transport_api_version = 12;</code>
         * @param value The transportApiVersion to set.
         * @return This builder for chaining.
         */
        public Builder setTransportApiVersion(ApiVersion value) {
            // Null is rejected before any state changes; the constant's number is what gets
            // stored.
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0_ |= 0x00000004;
            transportApiVersion_ = value.getNumber();
            onChanged();
            return this;
        }
        /**
         * <code>.envoy.config.core.v3.ApiVersion transport_api_version = 12;</code>
         * @return This builder for chaining.
         */
        public Builder clearTransportApiVersion() {
            // Resets both bit and value, so buildPartial0 leaves the message at its default.
            bitField0_ = (bitField0_ & ~0x00000004);
            transportApiVersion_ = 0;
            onChanged();
            return this;
        }

        private boolean failureModeAllow_ ;
        /**
         * <code>bool failure_mode_allow = 2;</code>
         * @return The failureModeAllow.
         */
        @Override
        public boolean getFailureModeAllow() {
            return failureModeAllow_;
        }
        /**
         * <code>bool failure_mode_allow = 2;</code>
         * @param value The failureModeAllow to set.
         * @return This builder for chaining.
         */
        public Builder setFailureModeAllow(boolean value) {

            // Even false sets bit 0x8, so the value is copied into the message although it equals
            // the default.
            failureModeAllow_ = value;
            bitField0_ |= 0x00000008;
            onChanged();
            return this;
        }
        /**
         * <code>bool failure_mode_allow = 2;</code>
         * @return This builder for chaining.
         */
        public Builder clearFailureModeAllow() {
            // Clearing removes the bit, so buildPartial0 skips the field and the message keeps
            // false from its initializer.
            bitField0_ = (bitField0_ & ~0x00000008);
            failureModeAllow_ = false;
            onChanged();
            return this;
        }

        private boolean failureModeAllowHeaderAdd_ ;
        /**
         * <code>bool failure_mode_allow_header_add = 19;</code>
         * @return The failureModeAllowHeaderAdd.
         */
        @Override
        public boolean getFailureModeAllowHeaderAdd() {
            return failureModeAllowHeaderAdd_;
        }
        /**
         * <code>bool failure_mode_allow_header_add = 19;</code>
         * @param value The failureModeAllowHeaderAdd to set.
         * @return This builder for chaining.
         */
        public Builder setFailureModeAllowHeaderAdd(boolean value) {

            // Bit 0x10 marks this field for copying; true or false alike.
            failureModeAllowHeaderAdd_ = value;
            bitField0_ |= 0x00000010;
            onChanged();
            return this;
        }
        /**
         * <code>bool failure_mode_allow_header_add = 19;</code>
         * @return This builder for chaining.
         */
        public Builder clearFailureModeAllowHeaderAdd() {
            // Resets the field and removes bit 0x10.
            bitField0_ = (bitField0_ & ~0x00000010);
            failureModeAllowHeaderAdd_ = false;
            onChanged();
            return this;
        }

        /**
         * Holds the value only while no field builder exists. getWithRequestBodyFieldBuilder moves
         * it into the builder and nulls this field.
         */
        private BufferSettings withRequestBody_;
        private com.google.protobuf.SingleFieldBuilderV3<
                BufferSettings, BufferSettings.Builder, BufferSettingsOrBuilder> withRequestBodyBuilder_;
        /**
         * <code>.envoy.extensions.filters.http.ext_authz.v3.BufferSettings with_request_body = 5;</code>
         * @return Whether the withRequestBody field is set.
         */
        public boolean hasWithRequestBody() {
            // Uses bit 0x20 in the builder's layout, which buildPartial0 maps to bit 0x1 in the
            // message.
            return ((bitField0_ & 0x00000020) != 0);
        }
        /**
         * <code>.envoy.extensions.filters.http.ext_authz.v3.BufferSettings with_request_body = 5;</code>
         * @return The withRequestBody.
         */
        public BufferSettings getWithRequestBody() {
            // Once a field builder exists, the plain field is null and the value is read from the
            // builder.
            if (withRequestBodyBuilder_ == null) {
                return withRequestBody_ == null ? BufferSettings.getDefaultInstance() : withRequestBody_;
            } else {
                return withRequestBodyBuilder_.getMessage();
            }
        }
        /**
         * <code>.envoy.extensions.filters.http.ext_authz.v3.BufferSettings with_request_body = 5;</code>
         */
        public Builder setWithRequestBody(BufferSettings value) {
            // Without a field builder null is rejected here; in both paths bit 0x20 is set, so the
            // field counts as present.
            if (withRequestBodyBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                withRequestBody_ = value;
            } else {
                withRequestBodyBuilder_.setMessage(value);
            }
            bitField0_ |= 0x00000020;
            onChanged();
            return this;
        }
        /**
         * <code>.envoy.extensions.filters.http.ext_authz.v3.BufferSettings with_request_body = 5;</code>
         */
        public Builder setWithRequestBody(
                BufferSettings.Builder builderForValue) {
            if (withRequestBodyBuilder_ == null) {
                // Takes a snapshot of the given builder; later edits to it are not seen.
                withRequestBody_ = builderForValue.build();
            } else {
                withRequestBodyBuilder_.setMessage(builderForValue.build());
            }
            bitField0_ |= 0x00000020;
            onChanged();
            return this;
        }
        /**
         * <code>.envoy.extensions.filters.http.ext_authz.v3.BufferSettings with_request_body = 5;</code>
         */
        public Builder mergeWithRequestBody(BufferSettings value) {
            if (withRequestBodyBuilder_ == null) {
                // Merges only when a non-default value is already present, by obtaining the field
                // builder and merging into it. Otherwise the given value is stored as is.
                if (((bitField0_ & 0x00000020) != 0) &&
                        withRequestBody_ != null &&
                        withRequestBody_ != BufferSettings.getDefaultInstance()) {
                    getWithRequestBodyBuilder().mergeFrom(value);
                } else {
                    withRequestBody_ = value;
                }
            } else {
                withRequestBodyBuilder_.mergeFrom(value);
            }
            // Sets the bit only when the plain field now holds a value; on the field-builder paths
            // the plain field is null, so this step does not set it.
            if (withRequestBody_ != null) {
                bitField0_ |= 0x00000020;
                onChanged();
            }
            return this;
        }
        /**
         * <code>.envoy.extensions.filters.http.ext_authz.v3.BufferSettings with_request_body = 5;</code>
         */
        public Builder clearWithRequestBody() {
            // Removes the bit and the value, and disposes the field builder so a nested builder
            // handed out earlier stops forwarding changes here.
            bitField0_ = (bitField0_ & ~0x00000020);
            withRequestBody_ = null;
            if (withRequestBodyBuilder_ != null) {
                withRequestBodyBuilder_.dispose();
                withRequestBodyBuilder_ = null;
            }
            onChanged();
            return this;
        }
        /**
         * <code>.envoy.extensions.filters.http.ext_authz.v3.BufferSettings with_request_body = 5;</code>
         */
        public BufferSettings.Builder getWithRequestBodyBuilder() {
            // Marks the field present before returning the builder, so merely obtaining it makes
            // with_request_body appear, empty, in the built message.
            bitField0_ |= 0x00000020;
            onChanged();
            return getWithRequestBodyFieldBuilder().getBuilder();
        }
        /**
         * <code>.envoy.extensions.filters.http.ext_authz.v3.BufferSettings with_request_body = 5;</code>
         */
        public BufferSettingsOrBuilder getWithRequestBodyOrBuilder() {
            // Returns the field builder's live view when one exists, otherwise the stored value or
            // the default.
            if (withRequestBodyBuilder_ != null) {
                return withRequestBodyBuilder_.getMessageOrBuilder();
            } else {
                return withRequestBody_ == null ?
                        BufferSettings.getDefaultInstance() : withRequestBody_;
            }
        }
        /**
         * <code>.envoy.extensions.filters.http.ext_authz.v3.BufferSettings with_request_body = 5;</code>
         */
        private com.google.protobuf.SingleFieldBuilderV3<
                BufferSettings, BufferSettings.Builder, BufferSettingsOrBuilder>
        getWithRequestBodyFieldBuilder() {
            // Seeds the new field builder from getWithRequestBody, the stored value or the
            // default, and then nulls the plain field so the builder is the single owner.
            if (withRequestBodyBuilder_ == null) {
                withRequestBodyBuilder_ = new com.google.protobuf.SingleFieldBuilderV3<
                        BufferSettings, BufferSettings.Builder, BufferSettingsOrBuilder>(
                        getWithRequestBody(),
                        getParentForChildren(),
                        isClean());
                withRequestBody_ = null;
            }
            return withRequestBodyBuilder_;
        }

        private boolean clearRouteCache_ ;
        /**
         * <code>bool clear_route_cache = 6;</code>
         * @return The clearRouteCache.
         */
        @Override
        public boolean getClearRouteCache() {
            return clearRouteCache_;
        }
        /**
         * <code>bool clear_route_cache = 6;</code>
         * @param value The clearRouteCache to set.
         * @return This builder for chaining.
         */
        public Builder setClearRouteCache(boolean value) {

            // Bit 0x40 is set on every call, true or false.
            clearRouteCache_ = value;
            bitField0_ |= 0x00000040;
            onChanged();
            return this;
        }
        /**
         * <code>bool clear_route_cache = 6;</code>
         * @return This builder for chaining.
         */
        public Builder clearClearRouteCache() {
            // Back to false with bit 0x40 removed.
            bitField0_ = (bitField0_ & ~0x00000040);
            clearRouteCache_ = false;
            onChanged();
            return this;
        }

        /**
         * Plain holder for status_on_error, emptied when its field builder takes over.
         */
        private HttpStatus statusOnError_;
        private com.google.protobuf.SingleFieldBuilderV3<
                HttpStatus, HttpStatus.Builder, HttpStatusOrBuilder> statusOnErrorBuilder_;
        /**
         * <code>.envoy.type.v3.HttpStatus status_on_error = 7;</code>
         * @return Whether the statusOnError field is set.
         */
        public boolean hasStatusOnError() {
            // Builder bit 0x80, mapped to message bit 0x2 in buildPartial0.
            return ((bitField0_ & 0x00000080) != 0);
        }
        /**
         * <code>.envoy.type.v3.HttpStatus status_on_error = 7;</code>
         * @return The statusOnError.
         */
        public HttpStatus getStatusOnError() {
            if (statusOnErrorBuilder_ == null) {
                return statusOnError_ == null ? HttpStatus.getDefaultInstance() : statusOnError_;
            } else {
                return statusOnErrorBuilder_.getMessage();
            }
        }
        /**
         * <code>.envoy.type.v3.HttpStatus status_on_error = 7;</code>
         */
        public Builder setStatusOnError(HttpStatus value) {
            // Without a field builder null throws here; the bit is set only after the value is
            // stored.
            if (statusOnErrorBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                statusOnError_ = value;
            } else {
                statusOnErrorBuilder_.setMessage(value);
            }
            bitField0_ |= 0x00000080;
            onChanged();
            return this;
        }
        /**
         * <code>.envoy.type.v3.HttpStatus status_on_error = 7;</code>
         */
        public Builder setStatusOnError(
                HttpStatus.Builder builderForValue) {
            if (statusOnErrorBuilder_ == null) {
                statusOnError_ = builderForValue.build();
            } else {
                statusOnErrorBuilder_.setMessage(builderForValue.build());
            }
            bitField0_ |= 0x00000080;
            onChanged();
            return this;
        }
        /**
         * <code>.envoy.type.v3.HttpStatus status_on_error = 7;</code>
         */
        public Builder mergeStatusOnError(HttpStatus value) {
            if (statusOnErrorBuilder_ == null) {
                // Same rule as the other merges: merge into an existing non-default value,
                // otherwise replace it.
                if (((bitField0_ & 0x00000080) != 0) &&
                        statusOnError_ != null &&
                        statusOnError_ != HttpStatus.getDefaultInstance()) {
                    getStatusOnErrorBuilder().mergeFrom(value);
                } else {
                    statusOnError_ = value;
                }
            } else {
                statusOnErrorBuilder_.mergeFrom(value);
            }
            if (statusOnError_ != null) {
                bitField0_ |= 0x00000080;
                onChanged();
            }
            return this;
        }
        /**
         * <code>.envoy.type.v3.HttpStatus status_on_error = 7;</code>
         */
        public Builder clearStatusOnError() {
            // Disposal detaches any nested HttpStatus builder previously handed out.
            bitField0_ = (bitField0_ & ~0x00000080);
            statusOnError_ = null;
            if (statusOnErrorBuilder_ != null) {
                statusOnErrorBuilder_.dispose();
                statusOnErrorBuilder_ = null;
            }
            onChanged();
            return this;
        }
        /**
         * <code>.envoy.type.v3.HttpStatus status_on_error = 7;</code>
         */
        public HttpStatus.Builder getStatusOnErrorBuilder() {
            // Obtaining the nested builder alone marks status_on_error present.
            bitField0_ |= 0x00000080;
            onChanged();
            return getStatusOnErrorFieldBuilder().getBuilder();
        }
        /**
         * <code>.envoy.type.v3.HttpStatus status_on_error = 7;</code>
         */
        public HttpStatusOrBuilder getStatusOnErrorOrBuilder() {
            if (statusOnErrorBuilder_ != null) {
                return statusOnErrorBuilder_.getMessageOrBuilder();
            } else {
                return statusOnError_ == null ?
                        HttpStatus.getDefaultInstance() : statusOnError_;
            }
        }
        /**
         * <code>.envoy.type.v3.HttpStatus status_on_error = 7;</code>
         */
        private com.google.protobuf.SingleFieldBuilderV3<
                HttpStatus, HttpStatus.Builder, HttpStatusOrBuilder>
        getStatusOnErrorFieldBuilder() {
            // Moves the current value, or the default, into a new field builder and clears the
            // plain field.
            if (statusOnErrorBuilder_ == null) {
                statusOnErrorBuilder_ = new com.google.protobuf.SingleFieldBuilderV3<
                        HttpStatus, HttpStatus.Builder, HttpStatusOrBuilder>(
                        getStatusOnError(),
                        getParentForChildren(),
                        isClean());
                statusOnError_ = null;
            }
            return statusOnErrorBuilder_;
        }

        private boolean validateMutations_ ;
        /**
         * <code>bool validate_mutations = 24;</code>
         * @return The validateMutations.
         */
        @Override
        public boolean getValidateMutations() {
            return validateMutations_;
        }
        /**
         * <code>bool validate_mutations = 24;</code>
         * @param value The validateMutations to set.
         * @return This builder for chaining.
         */
        public Builder setValidateMutations(boolean value) {

            // Bit 0x100 records the call, so buildPartial0 copies the value.
            validateMutations_ = value;
            bitField0_ |= 0x00000100;
            onChanged();
            return this;
        }
        /**
         * <code>bool validate_mutations = 24;</code>
         * @return This builder for chaining.
         */
        public Builder clearValidateMutations() {
            // Resets to false and removes bit 0x100.
            bitField0_ = (bitField0_ & ~0x00000100);
            validateMutations_ = false;
            onChanged();
            return this;
        }

        /**
         * Starts as the shared immutable empty list and is replaced by a private copy on the first
         * edit.
         */
        private com.google.protobuf.LazyStringArrayList metadataContextNamespaces_ =
                com.google.protobuf.LazyStringArrayList.emptyList();
        private void ensureMetadataContextNamespacesIsMutable() {
            // Copies the list only when it is not modifiable, which covers the shared empty list,
            // a list taken over from another message in mergeFrom, and one frozen by
            // getMetadataContextNamespacesList or buildPartial0. Bit 0x200 is always set.
            if (!metadataContextNamespaces_.isModifiable()) {
                metadataContextNamespaces_ = new com.google.protobuf.LazyStringArrayList(metadataContextNamespaces_);
            }
            bitField0_ |= 0x00000200;
        }
        /**
         * <code>repeated string metadata_context_namespaces = 8;</code>
         * @return A list containing the metadataContextNamespaces.
         */
        public com.google.protobuf.ProtocolStringList
        getMetadataContextNamespacesList() {
            // Freezes and returns the live list. The next edit copies it, so the returned list
            // keeps the contents it had at this call.
            metadataContextNamespaces_.makeImmutable();
            return metadataContextNamespaces_;
        }
        /**
         * <code>repeated string metadata_context_namespaces = 8;</code>
         * @return The count of metadataContextNamespaces.
         */
        public int getMetadataContextNamespacesCount() {
            return metadataContextNamespaces_.size();
        }
        /**
         * <code>repeated string metadata_context_namespaces = 8;</code>
         * @param index The index of the element to return.
         * @return The metadataContextNamespaces at the given index.
         */
        public String getMetadataContextNamespaces(int index) {
            // Reads from the current list without freezing it; byte elements are decoded when
            // read.
            return metadataContextNamespaces_.get(index);
        }
        /**
         * <code>repeated string metadata_context_namespaces = 8;</code>
         * @param index The index of the value to return.
         * @return The bytes of the metadataContextNamespaces at the given index.
         */
        public com.google.protobuf.ByteString
        getMetadataContextNamespacesBytes(int index) {
            return metadataContextNamespaces_.getByteString(index);
        }
        /**
         * <code>repeated string metadata_context_namespaces = 8;</code>
         * @param index The index to set the value at.
         * @param value The metadataContextNamespaces to set.
         * @return This builder for chaining.
         */
        public Builder setMetadataContextNamespaces(
                int index, String value) {
            // set replaces an existing position only. An index at or past the count throws
            // IndexOutOfBoundsException after the copy-on-write step.
            if (value == null) { throw new NullPointerException(); }
            ensureMetadataContextNamespacesIsMutable();
            metadataContextNamespaces_.set(index, value);
            bitField0_ |= 0x00000200;
            onChanged();
            return this;
        }
        /**
         * <code>repeated string metadata_context_namespaces = 8;</code>
         * @param value The metadataContextNamespaces to add.
         * @return This builder for chaining.
         */
        public Builder addMetadataContextNamespaces(
                String value) {
            // Null is rejected before the list is copied or changed.
            if (value == null) { throw new NullPointerException(); }
            ensureMetadataContextNamespacesIsMutable();
            metadataContextNamespaces_.add(value);
            bitField0_ |= 0x00000200;
            onChanged();
            return this;
        }
        /**
         * <code>repeated string metadata_context_namespaces = 8;</code>
         * @param values The metadataContextNamespaces to add.
         * @return This builder for chaining.
         */
        public Builder addAllMetadataContextNamespaces(
                Iterable<String> values) {
            // Appends each element of values in iteration order to the now-modifiable list.
            ensureMetadataContextNamespacesIsMutable();
            com.google.protobuf.AbstractMessageLite.Builder.addAll(
                    values, metadataContextNamespaces_);
            bitField0_ |= 0x00000200;
            onChanged();
            return this;
        }
        /**
         * <code>repeated string metadata_context_namespaces = 8;</code>
         * @return This builder for chaining.
         */
        public Builder clearMetadataContextNamespaces() {
            // Swaps in the shared empty list instead of clearing in place, because the current
            // list may be the one a built message holds.
            metadataContextNamespaces_ =
                    com.google.protobuf.LazyStringArrayList.emptyList();
            bitField0_ = (bitField0_ & ~0x00000200);;
            onChanged();
            return this;
        }
        /**
         * <code>repeated string metadata_context_namespaces = 8;</code>
         * @param value The bytes of the metadataContextNamespaces to add.
         * @return This builder for chaining.
         */
        public Builder addMetadataContextNamespacesBytes(
                com.google.protobuf.ByteString value) {
            if (value == null) { throw new NullPointerException(); }
            // Rejects bytes that are not valid UTF-8, then stores them as given;
            // getMetadataContextNamespaces decodes them when read.
            checkByteStringIsUtf8(value);
            ensureMetadataContextNamespacesIsMutable();
            metadataContextNamespaces_.add(value);
            bitField0_ |= 0x00000200;
            onChanged();
            return this;
        }

        /**
         * Same copy-on-write list scheme as field 8, tracked by bit 0x400.
         */
        private com.google.protobuf.LazyStringArrayList typedMetadataContextNamespaces_ =
                com.google.protobuf.LazyStringArrayList.emptyList();
        private void ensureTypedMetadataContextNamespacesIsMutable() {
            // Copies a frozen or shared list before the first change, then marks bit 0x400.
            if (!typedMetadataContextNamespaces_.isModifiable()) {
                typedMetadataContextNamespaces_ = new com.google.protobuf.LazyStringArrayList(typedMetadataContextNamespaces_);
            }
            bitField0_ |= 0x00000400;
        }
        /**
         * <code>repeated string typed_metadata_context_namespaces = 16;</code>
         * @return A list containing the typedMetadataContextNamespaces.
         */
        public com.google.protobuf.ProtocolStringList
        getTypedMetadataContextNamespacesList() {
            // Freezing here makes the returned list a stable snapshot; later edits work on a copy.
            typedMetadataContextNamespaces_.makeImmutable();
            return typedMetadataContextNamespaces_;
        }
        /**
         * <code>repeated string typed_metadata_context_namespaces = 16;</code>
         * @return The count of typedMetadataContextNamespaces.
         */
        public int getTypedMetadataContextNamespacesCount() {
            return typedMetadataContextNamespaces_.size();
        }
        /**
         * <code>repeated string typed_metadata_context_namespaces = 16;</code>
         * @param index The index of the element to return.
         * @return The typedMetadataContextNamespaces at the given index.
         */
        public String getTypedMetadataContextNamespaces(int index) {
            return typedMetadataContextNamespaces_.get(index);
        }
        /**
         * <code>repeated string typed_metadata_context_namespaces = 16;</code>
         * @param index The index of the value to return.
         * @return The bytes of the typedMetadataContextNamespaces at the given index.
         */
        public com.google.protobuf.ByteString
        getTypedMetadataContextNamespacesBytes(int index) {
            return typedMetadataContextNamespaces_.getByteString(index);
        }
        /**
         * <code>repeated string typed_metadata_context_namespaces = 16;</code>
         * @param index The index to set the value at.
         * @param value The typedMetadataContextNamespaces to set.
         * @return This builder for chaining.
         */
        public Builder setTypedMetadataContextNamespaces(
                int index, String value) {
            // Null check comes first, so a rejected call leaves the list untouched.
            if (value == null) { throw new NullPointerException(); }
            ensureTypedMetadataContextNamespacesIsMutable();
            typedMetadataContextNamespaces_.set(index, value);
            bitField0_ |= 0x00000400;
            onChanged();
            return this;
        }
        /**
         * <code>repeated string typed_metadata_context_namespaces = 16;</code>
         * @param value The typedMetadataContextNamespaces to add.
         * @return This builder for chaining.
         */
        public Builder addTypedMetadataContextNamespaces(
                String value) {
            // Appends one element at the end, keeping insertion order for writeTo.
            if (value == null) { throw new NullPointerException(); }
            ensureTypedMetadataContextNamespacesIsMutable();
            typedMetadataContextNamespaces_.add(value);
            bitField0_ |= 0x00000400;
            onChanged();
            return this;
        }
        /**
         * <code>repeated string typed_metadata_context_namespaces = 16;</code>
         * @param values The typedMetadataContextNamespaces to add.
         * @return This builder for chaining.
         */
        public Builder addAllTypedMetadataContextNamespaces(
                Iterable<String> values) {
            // Elements are appended in the order the iterable yields them.
            ensureTypedMetadataContextNamespacesIsMutable();
            com.google.protobuf.AbstractMessageLite.Builder.addAll(
                    values, typedMetadataContextNamespaces_);
            bitField0_ |= 0x00000400;
            onChanged();
            return this;
        }
        /**
         * <code>repeated string typed_metadata_context_namespaces = 16;</code>
         * @return This builder for chaining.
         */
        public Builder clearTypedMetadataContextNamespaces() {
            // Replaces rather than empties the list, leaving any built message's list intact.
            typedMetadataContextNamespaces_ =
                    com.google.protobuf.LazyStringArrayList.emptyList();
            bitField0_ = (bitField0_ & ~0x00000400);;
            onChanged();
            return this;
        }
        /**
         * <code>repeated string typed_metadata_context_namespaces = 16;</code>
         * @param value The bytes of the typedMetadataContextNamespaces to add.
         * @return This builder for chaining.
         */
        public Builder addTypedMetadataContextNamespacesBytes(
                com.google.protobuf.ByteString value) {
            if (value == null) { throw new NullPointerException(); }
            // UTF-8 is validated before the bytes are stored.
            checkByteStringIsUtf8(value);
            ensureTypedMetadataContextNamespacesIsMutable();
            typedMetadataContextNamespaces_.add(value);
            bitField0_ |= 0x00000400;
            onChanged();
            return this;
        }

        /**
         * Copy-on-write list for field 21, tracked by bit 0x800.
         */
        private com.google.protobuf.LazyStringArrayList routeMetadataContextNamespaces_ =
                com.google.protobuf.LazyStringArrayList.emptyList();
        private void ensureRouteMetadataContextNamespacesIsMutable() {
            // Copies when the list is not modifiable, then sets bit 0x800.
            if (!routeMetadataContextNamespaces_.isModifiable()) {
                routeMetadataContextNamespaces_ = new com.google.protobuf.LazyStringArrayList(routeMetadataContextNamespaces_);
            }
            bitField0_ |= 0x00000800;
        }
        /**
         * <code>repeated string route_metadata_context_namespaces = 21;</code>
         * @return A list containing the routeMetadataContextNamespaces.
         */
        public com.google.protobuf.ProtocolStringList
        getRouteMetadataContextNamespacesList() {
            // Returned list is frozen; the builder's next edit copies it.
            routeMetadataContextNamespaces_.makeImmutable();
            return routeMetadataContextNamespaces_;
        }
        /**
         * <code>repeated string route_metadata_context_namespaces = 21;</code>
         * @return The count of routeMetadataContextNamespaces.
         */
        public int getRouteMetadataContextNamespacesCount() {
            return routeMetadataContextNamespaces_.size();
        }
        /**
         * <code>repeated string route_metadata_context_namespaces = 21;</code>
         * @param index The index of the element to return.
         * @return The routeMetadataContextNamespaces at the given index.
         */
        public String getRouteMetadataContextNamespaces(int index) {
            return routeMetadataContextNamespaces_.get(index);
        }
        /**
         * <code>repeated string route_metadata_context_namespaces = 21;</code>
         * @param index The index of the value to return.
         * @return The bytes of the routeMetadataContextNamespaces at the given index.
         */
        public com.google.protobuf.ByteString
        getRouteMetadataContextNamespacesBytes(int index) {
            return routeMetadataContextNamespaces_.getByteString(index);
        }
        /**
         * <code>repeated string route_metadata_context_namespaces = 21;</code>
         * @param index The index to set the value at.
         * @param value The routeMetadataContextNamespaces to set.
         * @return This builder for chaining.
         */
        public Builder setRouteMetadataContextNamespaces(
                int index, String value) {
            // Replaces the element at index after copying if needed; indexes outside the list
            // throw.
            if (value == null) { throw new NullPointerException(); }
            ensureRouteMetadataContextNamespacesIsMutable();
            routeMetadataContextNamespaces_.set(index, value);
            bitField0_ |= 0x00000800;
            onChanged();
            return this;
        }
        /**
         * <code>repeated string route_metadata_context_namespaces = 21;</code>
         * @param value The routeMetadataContextNamespaces to add.
         * @return This builder for chaining.
         */
        public Builder addRouteMetadataContextNamespaces(
                String value) {
            // Appends one element after a null check.
            if (value == null) { throw new NullPointerException(); }
            ensureRouteMetadataContextNamespacesIsMutable();
            routeMetadataContextNamespaces_.add(value);
            bitField0_ |= 0x00000800;
            onChanged();
            return this;
        }
        /**
         * <code>repeated string route_metadata_context_namespaces = 21;</code>
         * @param values The routeMetadataContextNamespaces to add.
         * @return This builder for chaining.
         */
        public Builder addAllRouteMetadataContextNamespaces(
                Iterable<String> values) {
            // Appends all values in iteration order.
            ensureRouteMetadataContextNamespacesIsMutable();
            com.google.protobuf.AbstractMessageLite.Builder.addAll(
                    values, routeMetadataContextNamespaces_);
            bitField0_ |= 0x00000800;
            onChanged();
            return this;
        }
        /**
         * <code>repeated string route_metadata_context_namespaces = 21;</code>
         * @return This builder for chaining.
         */
        public Builder clearRouteMetadataContextNamespaces() {
            // Resets to the shared empty list and clears bit 0x800.
            routeMetadataContextNamespaces_ =
                    com.google.protobuf.LazyStringArrayList.emptyList();
            bitField0_ = (bitField0_ & ~0x00000800);;
            onChanged();
            return this;
        }
        /**
         * <code>repeated string route_metadata_context_namespaces = 21;</code>
         * @param value The bytes of the routeMetadataContextNamespaces to add.
         * @return This builder for chaining.
         */
        public Builder addRouteMetadataContextNamespacesBytes(
                com.google.protobuf.ByteString value) {
            if (value == null) { throw new NullPointerException(); }
            // Bytes must be valid UTF-8 before they are appended.
            checkByteStringIsUtf8(value);
            ensureRouteMetadataContextNamespacesIsMutable();
            routeMetadataContextNamespaces_.add(value);
            bitField0_ |= 0x00000800;
            onChanged();
            return this;
        }

        /**
         * Copy-on-write list for field 22, tracked by bit 0x1000.
         */
        private com.google.protobuf.LazyStringArrayList routeTypedMetadataContextNamespaces_ =
                com.google.protobuf.LazyStringArrayList.emptyList();
        private void ensureRouteTypedMetadataContextNamespacesIsMutable() {
            // Copies when not modifiable, then sets bit 0x1000.
            if (!routeTypedMetadataContextNamespaces_.isModifiable()) {
                routeTypedMetadataContextNamespaces_ = new com.google.protobuf.LazyStringArrayList(routeTypedMetadataContextNamespaces_);
            }
            bitField0_ |= 0x00001000;
        }
        /**
         * <code>repeated string route_typed_metadata_context_namespaces = 22;</code>
         * @return A list containing the routeTypedMetadataContextNamespaces.
         */
        public com.google.protobuf.ProtocolStringList
        getRouteTypedMetadataContextNamespacesList() {
            // Freezes and hands out the current list as a snapshot.
            routeTypedMetadataContextNamespaces_.makeImmutable();
            return routeTypedMetadataContextNamespaces_;
        }
        /**
         * <code>repeated string route_typed_metadata_context_namespaces = 22;</code>
         * @return The count of routeTypedMetadataContextNamespaces.
         */
        public int getRouteTypedMetadataContextNamespacesCount() {
            return routeTypedMetadataContextNamespaces_.size();
        }
        /**
         * <code>repeated string route_typed_metadata_context_namespaces = 22;</code>
         * @param index The index of the element to return.
         * @return The routeTypedMetadataContextNamespaces at the given index.
         */
        public String getRouteTypedMetadataContextNamespaces(int index) {
            return routeTypedMetadataContextNamespaces_.get(index);
        }
        /**
         * <code>repeated string route_typed_metadata_context_namespaces = 22;</code>
         * @param index The index of the value to return.
         * @return The bytes of the routeTypedMetadataContextNamespaces at the given index.
         */
        public com.google.protobuf.ByteString
        getRouteTypedMetadataContextNamespacesBytes(int index) {
            return routeTypedMetadataContextNamespaces_.getByteString(index);
        }
        /**
         * <code>repeated string route_typed_metadata_context_namespaces = 22;</code>
         * @param index The index to set the value at.
         * @param value The routeTypedMetadataContextNamespaces to set.
         * @return This builder for chaining.
         */
        public Builder setRouteTypedMetadataContextNamespaces(
                int index, String value) {
            // Null is rejected; otherwise the element at index is replaced on a private copy.
            if (value == null) { throw new NullPointerException(); }
            ensureRouteTypedMetadataContextNamespacesIsMutable();
            routeTypedMetadataContextNamespaces_.set(index, value);
            bitField0_ |= 0x00001000;
            onChanged();
            return this;
        }
        /**
         * <code>repeated string route_typed_metadata_context_namespaces = 22;</code>
         * @param value The routeTypedMetadataContextNamespaces to add.
         * @return This builder for chaining.
         */
        public Builder addRouteTypedMetadataContextNamespaces(
                String value) {
            // Adds one element at the end.
            if (value == null) { throw new NullPointerException(); }
            ensureRouteTypedMetadataContextNamespacesIsMutable();
            routeTypedMetadataContextNamespaces_.add(value);
            bitField0_ |= 0x00001000;
            onChanged();
            return this;
        }
        /**
         * <code>repeated string route_typed_metadata_context_namespaces = 22;</code>
         * @param values The routeTypedMetadataContextNamespaces to add.
         * @return This builder for chaining.
         */
        public Builder addAllRouteTypedMetadataContextNamespaces(
                Iterable<String> values) {
            // Adds every element of values, in order.
            ensureRouteTypedMetadataContextNamespacesIsMutable();
            com.google.protobuf.AbstractMessageLite.Builder.addAll(
                    values, routeTypedMetadataContextNamespaces_);
            bitField0_ |= 0x00001000;
            onChanged();
            return this;
        }
        /**
         * <code>repeated string route_typed_metadata_context_namespaces = 22;</code>
         * @return This builder for chaining.
         */
        public Builder clearRouteTypedMetadataContextNamespaces() {
            // Resets to the shared empty list and clears bit 0x1000.
            routeTypedMetadataContextNamespaces_ =
                    com.google.protobuf.LazyStringArrayList.emptyList();
            bitField0_ = (bitField0_ & ~0x00001000);;
            onChanged();
            return this;
        }
        /**
         * <code>repeated string route_typed_metadata_context_namespaces = 22;</code>
         * @param value The bytes of the routeTypedMetadataContextNamespaces to add.
         * @return This builder for chaining.
         */
        public Builder addRouteTypedMetadataContextNamespacesBytes(
                com.google.protobuf.ByteString value) {
            if (value == null) { throw new NullPointerException(); }
            // Bytes are checked for valid UTF-8 first and stored undecoded.
            checkByteStringIsUtf8(value);
            ensureRouteTypedMetadataContextNamespacesIsMutable();
            routeTypedMetadataContextNamespaces_.add(value);
            bitField0_ |= 0x00001000;
            onChanged();
            return this;
        }

        /**
         * Plain holder for filter_enabled, emptied once its field builder exists.
         */
        private RuntimeFractionalPercent filterEnabled_;
        private com.google.protobuf.SingleFieldBuilderV3<
                RuntimeFractionalPercent, RuntimeFractionalPercent.Builder, RuntimeFractionalPercentOrBuilder> filterEnabledBuilder_;
        /**
         * <code>.envoy.config.core.v3.RuntimeFractionalPercent filter_enabled = 9;</code>
         * @return Whether the filterEnabled field is set.
         */
        public boolean hasFilterEnabled() {
            // Builder bit 0x2000, mapped to message bit 0x4.
            return ((bitField0_ & 0x00002000) != 0);
        }
        /**
         * <code>.envoy.config.core.v3.RuntimeFractionalPercent filter_enabled = 9;</code>
         * @return The filterEnabled.
         */
        public RuntimeFractionalPercent getFilterEnabled() {
            if (filterEnabledBuilder_ == null) {
                return filterEnabled_ == null ? RuntimeFractionalPercent.getDefaultInstance() : filterEnabled_;
            } else {
                return filterEnabledBuilder_.getMessage();
            }
        }
        /**
         * <code>.envoy.config.core.v3.RuntimeFractionalPercent filter_enabled = 9;</code>
         */
        public Builder setFilterEnabled(RuntimeFractionalPercent value) {
            // Null is rejected when there is no field builder; bit 0x2000 is set in both paths.
            if (filterEnabledBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                filterEnabled_ = value;
            } else {
                filterEnabledBuilder_.setMessage(value);
            }
            bitField0_ |= 0x00002000;
            onChanged();
            return this;
        }
        /**
         * <code>.envoy.config.core.v3.RuntimeFractionalPercent filter_enabled = 9;</code>
         */
        public Builder setFilterEnabled(
                RuntimeFractionalPercent.Builder builderForValue) {
            if (filterEnabledBuilder_ == null) {
                filterEnabled_ = builderForValue.build();
            } else {
                filterEnabledBuilder_.setMessage(builderForValue.build());
            }
            bitField0_ |= 0x00002000;
            onChanged();
            return this;
        }
        /**
         * <code>.envoy.config.core.v3.RuntimeFractionalPercent filter_enabled = 9;</code>
         */
        public Builder mergeFilterEnabled(RuntimeFractionalPercent value) {
            if (filterEnabledBuilder_ == null) {
                // Merges into a present non-default value through the field builder, otherwise
                // replaces it.
                if (((bitField0_ & 0x00002000) != 0) &&
                        filterEnabled_ != null &&
                        filterEnabled_ != RuntimeFractionalPercent.getDefaultInstance()) {
                    getFilterEnabledBuilder().mergeFrom(value);
                } else {
                    filterEnabled_ = value;
                }
            } else {
                filterEnabledBuilder_.mergeFrom(value);
            }
            if (filterEnabled_ != null) {
                bitField0_ |= 0x00002000;
                onChanged();
            }
            return this;
        }
        /**
         * <code>.envoy.config.core.v3.RuntimeFractionalPercent filter_enabled = 9;</code>
         */
        public Builder clearFilterEnabled() {
            // Removes bit, value and field builder together.
            bitField0_ = (bitField0_ & ~0x00002000);
            filterEnabled_ = null;
            if (filterEnabledBuilder_ != null) {
                filterEnabledBuilder_.dispose();
                filterEnabledBuilder_ = null;
            }
            onChanged();
            return this;
        }
        /**
         * <code>.envoy.config.core.v3.RuntimeFractionalPercent filter_enabled = 9;</code>
         */
        public RuntimeFractionalPercent.Builder getFilterEnabledBuilder() {
            // Getting the nested builder marks filter_enabled present even without edits.
            bitField0_ |= 0x00002000;
            onChanged();
            return getFilterEnabledFieldBuilder().getBuilder();
        }
        /**
         * <code>.envoy.config.core.v3.RuntimeFractionalPercent filter_enabled = 9;</code>
         */
        public RuntimeFractionalPercentOrBuilder getFilterEnabledOrBuilder() {
            if (filterEnabledBuilder_ != null) {
                return filterEnabledBuilder_.getMessageOrBuilder();
            } else {
                return filterEnabled_ == null ?
                        RuntimeFractionalPercent.getDefaultInstance() : filterEnabled_;
            }
        }
        /**
         * <code>.envoy.config.core.v3.RuntimeFractionalPercent filter_enabled = 9;</code>
         */
        private com.google.protobuf.SingleFieldBuilderV3<
                RuntimeFractionalPercent, RuntimeFractionalPercent.Builder, RuntimeFractionalPercentOrBuilder>
        getFilterEnabledFieldBuilder() {
            // Seeds the field builder from the current value or the default and hands ownership to
            // it.
            if (filterEnabledBuilder_ == null) {
                filterEnabledBuilder_ = new com.google.protobuf.SingleFieldBuilderV3<
                        RuntimeFractionalPercent, RuntimeFractionalPercent.Builder, RuntimeFractionalPercentOrBuilder>(
                        getFilterEnabled(),
                        getParentForChildren(),
                        isClean());
                filterEnabled_ = null;
            }
            return filterEnabledBuilder_;
        }

        /**
         * Plain holder for filter_enabled_metadata until a field builder takes over.
         */
        private MetadataMatcher filterEnabledMetadata_;
        private com.google.protobuf.SingleFieldBuilderV3<
                MetadataMatcher, MetadataMatcher.Builder, MetadataMatcherOrBuilder> filterEnabledMetadataBuilder_;
        /**
         * <code>.envoy.type.matcher.v3.MetadataMatcher filter_enabled_metadata = 14;</code>
         * @return Whether the filterEnabledMetadata field is set.
         */
        public boolean hasFilterEnabledMetadata() {
            // Builder bit 0x4000, mapped to message bit 0x8.
            return ((bitField0_ & 0x00004000) != 0);
        }
        /**
         * <code>.envoy.type.matcher.v3.MetadataMatcher filter_enabled_metadata = 14;</code>
         * @return The filterEnabledMetadata.
         */
        public MetadataMatcher getFilterEnabledMetadata() {
            if (filterEnabledMetadataBuilder_ == null) {
                return filterEnabledMetadata_ == null ? MetadataMatcher.getDefaultInstance() : filterEnabledMetadata_;
            } else {
                return filterEnabledMetadataBuilder_.getMessage();
            }
        }
        /**
         * <code>.envoy.type.matcher.v3.MetadataMatcher filter_enabled_metadata = 14;</code>
         */
        public Builder setFilterEnabledMetadata(MetadataMatcher value) {
            // Stores the value or passes it to the field builder, then sets bit 0x4000.
            if (filterEnabledMetadataBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                filterEnabledMetadata_ = value;
            } else {
                filterEnabledMetadataBuilder_.setMessage(value);
            }
            bitField0_ |= 0x00004000;
            onChanged();
            return this;
        }
        /**
         * <code>.envoy.type.matcher.v3.MetadataMatcher filter_enabled_metadata = 14;</code>
         */
        public Builder setFilterEnabledMetadata(
                MetadataMatcher.Builder builderForValue) {
            if (filterEnabledMetadataBuilder_ == null) {
                filterEnabledMetadata_ = builderForValue.build();
            } else {
                filterEnabledMetadataBuilder_.setMessage(builderForValue.build());
            }
            bitField0_ |= 0x00004000;
            onChanged();
            return this;
        }
        /**
         * <code>.envoy.type.matcher.v3.MetadataMatcher filter_enabled_metadata = 14;</code>
         */
        public Builder mergeFilterEnabledMetadata(MetadataMatcher value) {
            if (filterEnabledMetadataBuilder_ == null) {
                // Merge happens only when a non-default value is already present; otherwise the
                // given value becomes the field.
                if (((bitField0_ & 0x00004000) != 0) &&
                        filterEnabledMetadata_ != null &&
                        filterEnabledMetadata_ != MetadataMatcher.getDefaultInstance()) {
                    getFilterEnabledMetadataBuilder().mergeFrom(value);
                } else {
                    filterEnabledMetadata_ = value;
                }
            } else {
                filterEnabledMetadataBuilder_.mergeFrom(value);
            }
            if (filterEnabledMetadata_ != null) {
                bitField0_ |= 0x00004000;
                onChanged();
            }
            return this;
        }
        /**
         * <code>.envoy.type.matcher.v3.MetadataMatcher filter_enabled_metadata = 14;</code>
         */
        public Builder clearFilterEnabledMetadata() {
            // Clears bit 0x4000, drops the value and disposes the field builder.
            bitField0_ = (bitField0_ & ~0x00004000);
            filterEnabledMetadata_ = null;
            if (filterEnabledMetadataBuilder_ != null) {
                filterEnabledMetadataBuilder_.dispose();
                filterEnabledMetadataBuilder_ = null;
            }
            onChanged();
            return this;
        }
        /**
         * <code>.envoy.type.matcher.v3.MetadataMatcher filter_enabled_metadata = 14;</code>
         */
        public MetadataMatcher.Builder getFilterEnabledMetadataBuilder() {
            // Marks the field present before handing out the nested builder.
            bitField0_ |= 0x00004000;
            onChanged();
            return getFilterEnabledMetadataFieldBuilder().getBuilder();
        }
        /**
         * <code>.envoy.type.matcher.v3.MetadataMatcher filter_enabled_metadata = 14;</code>
         */
        public MetadataMatcherOrBuilder getFilterEnabledMetadataOrBuilder() {
            if (filterEnabledMetadataBuilder_ != null) {
                return filterEnabledMetadataBuilder_.getMessageOrBuilder();
            } else {
                return filterEnabledMetadata_ == null ?
                        MetadataMatcher.getDefaultInstance() : filterEnabledMetadata_;
            }
        }
        /**
         * <code>.envoy.type.matcher.v3.MetadataMatcher filter_enabled_metadata = 14;</code>
         */
        private com.google.protobuf.SingleFieldBuilderV3<
                MetadataMatcher, MetadataMatcher.Builder, MetadataMatcherOrBuilder>
        getFilterEnabledMetadataFieldBuilder() {
            // Transfers the current value, or the default, into a new field builder.
            if (filterEnabledMetadataBuilder_ == null) {
                filterEnabledMetadataBuilder_ = new com.google.protobuf.SingleFieldBuilderV3<
                        MetadataMatcher, MetadataMatcher.Builder, MetadataMatcherOrBuilder>(
                        getFilterEnabledMetadata(),
                        getParentForChildren(),
                        isClean());
                filterEnabledMetadata_ = null;
            }
            return filterEnabledMetadataBuilder_;
        }

        /**
         * Plain holder for deny_at_disable until a field builder takes over.
         */
        private RuntimeFeatureFlag denyAtDisable_;
        private com.google.protobuf.SingleFieldBuilderV3<
                RuntimeFeatureFlag, RuntimeFeatureFlag.Builder, RuntimeFeatureFlagOrBuilder> denyAtDisableBuilder_;
        /**
         * <code>.envoy.config.core.v3.RuntimeFeatureFlag deny_at_disable = 11;</code>
         * @return Whether the denyAtDisable field is set.
         */
        public boolean hasDenyAtDisable() {
            // Builder bit 0x8000, mapped to message bit 0x10.
            return ((bitField0_ & 0x00008000) != 0);
        }
        /**
         * <code>.envoy.config.core.v3.RuntimeFeatureFlag deny_at_disable = 11;</code>
         * @return The denyAtDisable.
         */
        public RuntimeFeatureFlag getDenyAtDisable() {
            if (denyAtDisableBuilder_ == null) {
                return denyAtDisable_ == null ? RuntimeFeatureFlag.getDefaultInstance() : denyAtDisable_;
            } else {
                return denyAtDisableBuilder_.getMessage();
            }
        }
        /**
         * <code>.envoy.config.core.v3.RuntimeFeatureFlag deny_at_disable = 11;</code>
         */
        public Builder setDenyAtDisable(RuntimeFeatureFlag value) {
            // Null is rejected in the plain path; bit 0x8000 is set afterwards.
            if (denyAtDisableBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                denyAtDisable_ = value;
            } else {
                denyAtDisableBuilder_.setMessage(value);
            }
            bitField0_ |= 0x00008000;
            onChanged();
            return this;
        }
        /**
         * <code>.envoy.config.core.v3.RuntimeFeatureFlag deny_at_disable = 11;</code>
         */
        public Builder setDenyAtDisable(
                RuntimeFeatureFlag.Builder builderForValue) {
            if (denyAtDisableBuilder_ == null) {
                denyAtDisable_ = builderForValue.build();
            } else {
                denyAtDisableBuilder_.setMessage(builderForValue.build());
            }
            bitField0_ |= 0x00008000;
            onChanged();
            return this;
        }
        /**
         * <code>.envoy.config.core.v3.RuntimeFeatureFlag deny_at_disable = 11;</code>
         */
        public Builder mergeDenyAtDisable(RuntimeFeatureFlag value) {
            if (denyAtDisableBuilder_ == null) {
                // Merges into an existing non-default value; an unset or default value is simply
                // replaced.
                if (((bitField0_ & 0x00008000) != 0) &&
                        denyAtDisable_ != null &&
                        denyAtDisable_ != RuntimeFeatureFlag.getDefaultInstance()) {
                    getDenyAtDisableBuilder().mergeFrom(value);
                } else {
                    denyAtDisable_ = value;
                }
            } else {
                denyAtDisableBuilder_.mergeFrom(value);
            }
            if (denyAtDisable_ != null) {
                bitField0_ |= 0x00008000;
                onChanged();
            }
            return this;
        }
        /**
         * <code>.envoy.config.core.v3.RuntimeFeatureFlag deny_at_disable = 11;</code>
         */
        public Builder clearDenyAtDisable() {
            // Removes the bit and the value, and detaches any nested builder.
            bitField0_ = (bitField0_ & ~0x00008000);
            denyAtDisable_ = null;
            if (denyAtDisableBuilder_ != null) {
                denyAtDisableBuilder_.dispose();
                denyAtDisableBuilder_ = null;
            }
            onChanged();
            return this;
        }
        /**
         * <code>.envoy.config.core.v3.RuntimeFeatureFlag deny_at_disable = 11;</code>
         */
        public RuntimeFeatureFlag.Builder getDenyAtDisableBuilder() {
            // Obtaining the nested builder sets bit 0x8000 first.
            bitField0_ |= 0x00008000;
            onChanged();
            return getDenyAtDisableFieldBuilder().getBuilder();
        }
        /**
         * <code>.envoy.config.core.v3.RuntimeFeatureFlag deny_at_disable = 11;</code>
         */
        public RuntimeFeatureFlagOrBuilder getDenyAtDisableOrBuilder() {
            if (denyAtDisableBuilder_ != null) {
                return denyAtDisableBuilder_.getMessageOrBuilder();
            } else {
                return denyAtDisable_ == null ?
                        RuntimeFeatureFlag.getDefaultInstance() : denyAtDisable_;
            }
        }
        /**
         * <code>.envoy.config.core.v3.RuntimeFeatureFlag deny_at_disable = 11;</code>
         */
        private com.google.protobuf.SingleFieldBuilderV3<
                RuntimeFeatureFlag, RuntimeFeatureFlag.Builder, RuntimeFeatureFlagOrBuilder>
        getDenyAtDisableFieldBuilder() {
            // Seeds a new field builder from the current value and clears the plain field.
            if (denyAtDisableBuilder_ == null) {
                denyAtDisableBuilder_ = new com.google.protobuf.SingleFieldBuilderV3<
                        RuntimeFeatureFlag, RuntimeFeatureFlag.Builder, RuntimeFeatureFlagOrBuilder>(
                        getDenyAtDisable(),
                        getParentForChildren(),
                        isClean());
                denyAtDisable_ = null;
            }
            return denyAtDisableBuilder_;
        }

        private boolean includePeerCertificate_ ;
        /**
         * <code>bool include_peer_certificate = 10;</code>
         * @return The includePeerCertificate.
         */
        @Override
        public boolean getIncludePeerCertificate() {
            return includePeerCertificate_;
        }
        /**
         * <code>bool include_peer_certificate = 10;</code>
         * @param value The includePeerCertificate to set.
         * @return This builder for chaining.
         */
        public Builder setIncludePeerCertificate(boolean value) {

            // Bit 0x10000 is set for both true and false.
            includePeerCertificate_ = value;
            bitField0_ |= 0x00010000;
            onChanged();
            return this;
        }
        /**
         * <code>bool include_peer_certificate = 10;</code>
         * @return This builder for chaining.
         */
        public Builder clearIncludePeerCertificate() {
            // Back to false with bit 0x10000 removed.
            bitField0_ = (bitField0_ & ~0x00010000);
            includePeerCertificate_ = false;
            onChanged();
            return this;
        }

        /**
         * Same String-or-ByteString scheme as the message field, tracked by bit 0x20000.
         */
        private Object statPrefix_ = "";
        /**
         * <code>string stat_prefix = 13;</code>
         * @return The statPrefix.
         */
        public String getStatPrefix() {
            Object ref = statPrefix_;
            // A ByteString is decoded once and replaced by the String, so repeated reads do not
            // decode again.
            if (!(ref instanceof String)) {
                com.google.protobuf.ByteString bs =
                        (com.google.protobuf.ByteString) ref;
                String s = bs.toStringUtf8();
                statPrefix_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }
        /**
         * <code>string stat_prefix = 13;</code>
         * @return The bytes for statPrefix.
         */
        public com.google.protobuf.ByteString
        getStatPrefixBytes() {
            Object ref = statPrefix_;
            // A String is encoded once and replaced by the ByteString; the next getStatPrefix
            // converts back.
            if (ref instanceof String) {
                com.google.protobuf.ByteString b =
                        com.google.protobuf.ByteString.copyFromUtf8(
                                (String) ref);
                statPrefix_ = b;
                return b;
            } else {
                return (com.google.protobuf.ByteString) ref;
            }
        }
        /**
         * <code>string stat_prefix = 13;</code>
         * @param value The statPrefix to set.
         * @return This builder for chaining.
         */
        public Builder setStatPrefix(
                String value) {
            // Null is rejected; an empty string is accepted and sets the bit, although writeTo
            // omits an empty value.
            if (value == null) { throw new NullPointerException(); }
            statPrefix_ = value;
            bitField0_ |= 0x00020000;
            onChanged();
            return this;
        }
        /**
         * <code>string stat_prefix = 13;</code>
         * @return This builder for chaining.
         */
        public Builder clearStatPrefix() {
            // Resets to the default instance's value, the empty string, and removes bit 0x20000.
            statPrefix_ = getDefaultInstance().getStatPrefix();
            bitField0_ = (bitField0_ & ~0x00020000);
            onChanged();
            return this;
        }
        /**
         * <code>string stat_prefix = 13;</code>
         * @param value The bytes for statPrefix to set.
         * @return This builder for chaining.
         */
        public Builder setStatPrefixBytes(
                com.google.protobuf.ByteString value) {
            if (value == null) { throw new NullPointerException(); }
            // Bytes that are not valid UTF-8 are rejected before anything is stored.
            checkByteStringIsUtf8(value);
            statPrefix_ = value;
            bitField0_ |= 0x00020000;
            onChanged();
            return this;
        }

        /**
         * String-or-bytes holder for field 15, tracked by bit 0x40000.
         */
        private Object bootstrapMetadataLabelsKey_ = "";
        /**
         * <code>string bootstrap_metadata_labels_key = 15;</code>
         * @return The bootstrapMetadataLabelsKey.
         */
        public String getBootstrapMetadataLabelsKey() {
            Object ref = bootstrapMetadataLabelsKey_;
            // Decodes stored bytes on first String access and caches the result.
            if (!(ref instanceof String)) {
                com.google.protobuf.ByteString bs =
                        (com.google.protobuf.ByteString) ref;
                String s = bs.toStringUtf8();
                bootstrapMetadataLabelsKey_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }
        /**
         * <code>string bootstrap_metadata_labels_key = 15;</code>
         * @return The bytes for bootstrapMetadataLabelsKey.
         */
        public com.google.protobuf.ByteString
        getBootstrapMetadataLabelsKeyBytes() {
            Object ref = bootstrapMetadataLabelsKey_;
            // Encodes a stored String on first byte access and caches the bytes.
            if (ref instanceof String) {
                com.google.protobuf.ByteString b =
                        com.google.protobuf.ByteString.copyFromUtf8(
                                (String) ref);
                bootstrapMetadataLabelsKey_ = b;
                return b;
            } else {
                return (com.google.protobuf.ByteString) ref;
            }
        }
        /**
         * <code>string bootstrap_metadata_labels_key = 15;</code>
         * @param value The bootstrapMetadataLabelsKey to set.
         * @return This builder for chaining.
         */
        public Builder setBootstrapMetadataLabelsKey(
                String value) {
            // Stores the String directly after a null check and sets bit 0x40000.
            if (value == null) { throw new NullPointerException(); }
            bootstrapMetadataLabelsKey_ = value;
            bitField0_ |= 0x00040000;
            onChanged();
            return this;
        }
        /**
         * <code>string bootstrap_metadata_labels_key = 15;</code>
         * @return This builder for chaining.
         */
        public Builder clearBootstrapMetadataLabelsKey() {
            // Takes the default instance's empty value and removes the bit.
            bootstrapMetadataLabelsKey_ = getDefaultInstance().getBootstrapMetadataLabelsKey();
            bitField0_ = (bitField0_ & ~0x00040000);
            onChanged();
            return this;
        }
        /**
         * <code>string bootstrap_metadata_labels_key = 15;</code>
         * @param value The bytes for bootstrapMetadataLabelsKey to set.
         * @return This builder for chaining.
         */
        public Builder setBootstrapMetadataLabelsKeyBytes(
                com.google.protobuf.ByteString value) {
            if (value == null) { throw new NullPointerException(); }
            // Validates UTF-8 and stores the bytes undecoded.
            checkByteStringIsUtf8(value);
            bootstrapMetadataLabelsKey_ = value;
            bitField0_ |= 0x00040000;
            onChanged();
            return this;
        }

        /**
         * Plain holder for allowed_headers until a field builder exists.
         */
        private ListStringMatcher allowedHeaders_;
        private com.google.protobuf.SingleFieldBuilderV3<
                ListStringMatcher, ListStringMatcher.Builder, ListStringMatcherOrBuilder> allowedHeadersBuilder_;
        /**
         * <code>.envoy.type.matcher.v3.ListStringMatcher allowed_headers = 17;</code>
         * @return Whether the allowedHeaders field is set.
         */
        public boolean hasAllowedHeaders() {
            // Builder bit 0x80000, mapped to message bit 0x20.
            return ((bitField0_ & 0x00080000) != 0);
        }
        /**
         * <code>.envoy.type.matcher.v3.ListStringMatcher allowed_headers = 17;</code>
         * @return The allowedHeaders.
         */
        public ListStringMatcher getAllowedHeaders() {
            if (allowedHeadersBuilder_ == null) {
                return allowedHeaders_ == null ? ListStringMatcher.getDefaultInstance() : allowedHeaders_;
            } else {
                return allowedHeadersBuilder_.getMessage();
            }
        }
        /**
         * <code>.envoy.type.matcher.v3.ListStringMatcher allowed_headers = 17;</code>
         */
        public Builder setAllowedHeaders(ListStringMatcher value) {
            // Stores the value or forwards it to the field builder, then sets bit 0x80000.
            if (allowedHeadersBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                allowedHeaders_ = value;
            } else {
                allowedHeadersBuilder_.setMessage(value);
            }
            bitField0_ |= 0x00080000;
            onChanged();
            return this;
        }
        /**
         * <code>.envoy.type.matcher.v3.ListStringMatcher allowed_headers = 17;</code>
         */
        public Builder setAllowedHeaders(
                ListStringMatcher.Builder builderForValue) {
            if (allowedHeadersBuilder_ == null) {
                allowedHeaders_ = builderForValue.build();
            } else {
                allowedHeadersBuilder_.setMessage(builderForValue.build());
            }
            bitField0_ |= 0x00080000;
            onChanged();
            return this;
        }
        /**
         * <code>.envoy.type.matcher.v3.ListStringMatcher allowed_headers = 17;</code>
         */
        public Builder mergeAllowedHeaders(ListStringMatcher value) {
            if (allowedHeadersBuilder_ == null) {
                // Merges into a present non-default matcher, otherwise stores the given one.
                if (((bitField0_ & 0x00080000) != 0) &&
                        allowedHeaders_ != null &&
                        allowedHeaders_ != ListStringMatcher.getDefaultInstance()) {
                    getAllowedHeadersBuilder().mergeFrom(value);
                } else {
                    allowedHeaders_ = value;
                }
            } else {
                allowedHeadersBuilder_.mergeFrom(value);
            }
            if (allowedHeaders_ != null) {
                bitField0_ |= 0x00080000;
                onChanged();
            }
            return this;
        }
        /**
         * <code>.envoy.type.matcher.v3.ListStringMatcher allowed_headers = 17;</code>
         */
        public Builder clearAllowedHeaders() {
            // Clears bit 0x80000, the value and any field builder.
            bitField0_ = (bitField0_ & ~0x00080000);
            allowedHeaders_ = null;
            if (allowedHeadersBuilder_ != null) {
                allowedHeadersBuilder_.dispose();
                allowedHeadersBuilder_ = null;
            }
            onChanged();
            return this;
        }
        /**
         * <code>.envoy.type.matcher.v3.ListStringMatcher allowed_headers = 17;</code>
         */
        public ListStringMatcher.Builder getAllowedHeadersBuilder() {
            // Handing out the nested builder marks allowed_headers present.
            bitField0_ |= 0x00080000;
            onChanged();
            return getAllowedHeadersFieldBuilder().getBuilder();
        }
        /**
         * <code>.envoy.type.matcher.v3.ListStringMatcher allowed_headers = 17;</code>
         */
        public ListStringMatcherOrBuilder getAllowedHeadersOrBuilder() {
            if (allowedHeadersBuilder_ != null) {
                return allowedHeadersBuilder_.getMessageOrBuilder();
            } else {
                return allowedHeaders_ == null ?
                        ListStringMatcher.getDefaultInstance() : allowedHeaders_;
            }
        }
        /**
         * <code>.envoy.type.matcher.v3.ListStringMatcher allowed_headers = 17;</code>
         */
        private com.google.protobuf.SingleFieldBuilderV3<
                ListStringMatcher, ListStringMatcher.Builder, ListStringMatcherOrBuilder>
        getAllowedHeadersFieldBuilder() {
            // Moves the current value or the default into a new field builder.
            if (allowedHeadersBuilder_ == null) {
                allowedHeadersBuilder_ = new com.google.protobuf.SingleFieldBuilderV3<
                        ListStringMatcher, ListStringMatcher.Builder, ListStringMatcherOrBuilder>(
                        getAllowedHeaders(),
                        getParentForChildren(),
                        isClean());
                allowedHeaders_ = null;
            }
            return allowedHeadersBuilder_;
        }

        /**
         * Plain holder for disallowed_headers, separate from allowed_headers despite the shared
         * type.
         */
        private ListStringMatcher disallowedHeaders_;
        private com.google.protobuf.SingleFieldBuilderV3<
                ListStringMatcher, ListStringMatcher.Builder, ListStringMatcherOrBuilder> disallowedHeadersBuilder_;
        /**
         * <code>.envoy.type.matcher.v3.ListStringMatcher disallowed_headers = 25;</code>
         * @return Whether the disallowedHeaders field is set.
         */
        public boolean hasDisallowedHeaders() {
            // Builder bit 0x100000, mapped to message bit 0x40.
            return ((bitField0_ & 0x00100000) != 0);
        }
        /**
         * <code>.envoy.type.matcher.v3.ListStringMatcher disallowed_headers = 25;</code>
         * @return The disallowedHeaders.
         */
        public ListStringMatcher getDisallowedHeaders() {
            if (disallowedHeadersBuilder_ == null) {
                return disallowedHeaders_ == null ? ListStringMatcher.getDefaultInstance() : disallowedHeaders_;
            } else {
                return disallowedHeadersBuilder_.getMessage();
            }
        }
        /**
         * <code>.envoy.type.matcher.v3.ListStringMatcher disallowed_headers = 25;</code>
         */
        public Builder setDisallowedHeaders(ListStringMatcher value) {
            // Null is rejected in the plain path; bit 0x100000 is then set.
            if (disallowedHeadersBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                disallowedHeaders_ = value;
            } else {
                disallowedHeadersBuilder_.setMessage(value);
            }
            bitField0_ |= 0x00100000;
            onChanged();
            return this;
        }
        /**
         * <code>.envoy.type.matcher.v3.ListStringMatcher disallowed_headers = 25;</code>
         */
        public Builder setDisallowedHeaders(
                ListStringMatcher.Builder builderForValue) {
            if (disallowedHeadersBuilder_ == null) {
                disallowedHeaders_ = builderForValue.build();
            } else {
                disallowedHeadersBuilder_.setMessage(builderForValue.build());
            }
            bitField0_ |= 0x00100000;
            onChanged();
            return this;
        }
        /**
         * <code>.envoy.type.matcher.v3.ListStringMatcher disallowed_headers = 25;</code>
         */
        public Builder mergeDisallowedHeaders(ListStringMatcher value) {
            if (disallowedHeadersBuilder_ == null) {
                // Merge only applies to an existing non-default value; otherwise the given matcher
                // replaces it.
                if (((bitField0_ & 0x00100000) != 0) &&
                        disallowedHeaders_ != null &&
                        disallowedHeaders_ != ListStringMatcher.getDefaultInstance()) {
                    getDisallowedHeadersBuilder().mergeFrom(value);
                } else {
                    disallowedHeaders_ = value;
                }
            } else {
                disallowedHeadersBuilder_.mergeFrom(value);
            }
            if (disallowedHeaders_ != null) {
                bitField0_ |= 0x00100000;
                onChanged();
            }
            return this;
        }
        /**
         * <code>.envoy.type.matcher.v3.ListStringMatcher disallowed_headers = 25;</code>
         */
        public Builder clearDisallowedHeaders() {
            // Removes bit 0x100000 and disposes the nested builder.
            bitField0_ = (bitField0_ & ~0x00100000);
            disallowedHeaders_ = null;
            if (disallowedHeadersBuilder_ != null) {
                disallowedHeadersBuilder_.dispose();
                disallowedHeadersBuilder_ = null;
            }
            onChanged();
            return this;
        }
        /**
         * <code>.envoy.type.matcher.v3.ListStringMatcher disallowed_headers = 25;</code>
         */
        public ListStringMatcher.Builder getDisallowedHeadersBuilder() {
            // Marks the field present before returning the nested builder.
            bitField0_ |= 0x00100000;
            onChanged();
            return getDisallowedHeadersFieldBuilder().getBuilder();
        }
        /**
         * <code>.envoy.type.matcher.v3.ListStringMatcher disallowed_headers = 25;</code>
         */
        public ListStringMatcherOrBuilder getDisallowedHeadersOrBuilder() {
            if (disallowedHeadersBuilder_ != null) {
                return disallowedHeadersBuilder_.getMessageOrBuilder();
            } else {
                return disallowedHeaders_ == null ?
                        ListStringMatcher.getDefaultInstance() : disallowedHeaders_;
            }
        }
        /**
         * <code>.envoy.type.matcher.v3.ListStringMatcher disallowed_headers = 25;</code>
         */
        private com.google.protobuf.SingleFieldBuilderV3<
                ListStringMatcher, ListStringMatcher.Builder, ListStringMatcherOrBuilder>
        getDisallowedHeadersFieldBuilder() {
            // Seeds the field builder from the current value and hands it ownership.
            if (disallowedHeadersBuilder_ == null) {
                disallowedHeadersBuilder_ = new com.google.protobuf.SingleFieldBuilderV3<
                        ListStringMatcher, ListStringMatcher.Builder, ListStringMatcherOrBuilder>(
                        getDisallowedHeaders(),
                        getParentForChildren(),
                        isClean());
                disallowedHeaders_ = null;
            }
            return disallowedHeadersBuilder_;
        }

        private boolean includeTlsSession_ ;
        /**
         * <code>bool include_tls_session = 18;</code>
         * @return The includeTlsSession.
         */
        @Override
        public boolean getIncludeTlsSession() {
            return includeTlsSession_;
        }
        /**
         * <code>bool include_tls_session = 18;</code>
         * @param value The includeTlsSession to set.
         * @return This builder for chaining.
         */
        public Builder setIncludeTlsSession(boolean value) {

            // Bit 0x200000 records the call regardless of the value.
            includeTlsSession_ = value;
            bitField0_ |= 0x00200000;
            onChanged();
            return this;
        }
        /**
         * <code>bool include_tls_session = 18;</code>
         * @return This builder for chaining.
         */
        public Builder clearIncludeTlsSession() {
            // Resets to false and clears bit 0x200000.
            bitField0_ = (bitField0_ & ~0x00200000);
            includeTlsSession_ = false;
            onChanged();
            return this;
        }

        /**
         * Plain holder for the BoolValue wrapper; an explicit false here is still a set field.
         */
        private BoolValue chargeClusterResponseStats_;
        private com.google.protobuf.SingleFieldBuilderV3<
                BoolValue, BoolValue.Builder, BoolValueOrBuilder> chargeClusterResponseStatsBuilder_;
        /**
         * <code>.google.protobuf.BoolValue charge_cluster_response_stats = 20;</code>
         * @return Whether the chargeClusterResponseStats field is set.
         */
        public boolean hasChargeClusterResponseStats() {
            // Builder bit 0x400000, mapped to message bit 0x80.
            return ((bitField0_ & 0x00400000) != 0);
        }
        /**
         * <code>.google.protobuf.BoolValue charge_cluster_response_stats = 20;</code>
         * @return The chargeClusterResponseStats.
         */
        public BoolValue getChargeClusterResponseStats() {
            if (chargeClusterResponseStatsBuilder_ == null) {
                return chargeClusterResponseStats_ == null ? BoolValue.getDefaultInstance() : chargeClusterResponseStats_;
            } else {
                return chargeClusterResponseStatsBuilder_.getMessage();
            }
        }
        /**
         * <code>.google.protobuf.BoolValue charge_cluster_response_stats = 20;</code>
         */
        public Builder setChargeClusterResponseStats(BoolValue value) {
            // Setting a BoolValue holding false still sets bit 0x400000, so the message reports
            // the field as present.
            if (chargeClusterResponseStatsBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                chargeClusterResponseStats_ = value;
            } else {
                chargeClusterResponseStatsBuilder_.setMessage(value);
            }
            bitField0_ |= 0x00400000;
            onChanged();
            return this;
        }
        /**
         * <code>.google.protobuf.BoolValue charge_cluster_response_stats = 20;</code>
         */
        public Builder setChargeClusterResponseStats(
                BoolValue.Builder builderForValue) {
            if (chargeClusterResponseStatsBuilder_ == null) {
                chargeClusterResponseStats_ = builderForValue.build();
            } else {
                chargeClusterResponseStatsBuilder_.setMessage(builderForValue.build());
            }
            bitField0_ |= 0x00400000;
            onChanged();
            return this;
        }
        /**
         * <code>.google.protobuf.BoolValue charge_cluster_response_stats = 20;</code>
         */
        public Builder mergeChargeClusterResponseStats(BoolValue value) {
            if (chargeClusterResponseStatsBuilder_ == null) {
                // Merges into a present non-default wrapper, otherwise replaces it with the given
                // one.
                if (((bitField0_ & 0x00400000) != 0) &&
                        chargeClusterResponseStats_ != null &&
                        chargeClusterResponseStats_ != BoolValue.getDefaultInstance()) {
                    getChargeClusterResponseStatsBuilder().mergeFrom(value);
                } else {
                    chargeClusterResponseStats_ = value;
                }
            } else {
                chargeClusterResponseStatsBuilder_.mergeFrom(value);
            }
            if (chargeClusterResponseStats_ != null) {
                bitField0_ |= 0x00400000;
                onChanged();
            }
            return this;
        }
        /**
         * <code>.google.protobuf.BoolValue charge_cluster_response_stats = 20;</code>
         */
        public Builder clearChargeClusterResponseStats() {
            // Removes the bit, making the field unset rather than false.
            bitField0_ = (bitField0_ & ~0x00400000);
            chargeClusterResponseStats_ = null;
            if (chargeClusterResponseStatsBuilder_ != null) {
                chargeClusterResponseStatsBuilder_.dispose();
                chargeClusterResponseStatsBuilder_ = null;
            }
            onChanged();
            return this;
        }
        /**
         * <code>.google.protobuf.BoolValue charge_cluster_response_stats = 20;</code>
         */
        public BoolValue.Builder getChargeClusterResponseStatsBuilder() {
            // Obtaining the nested builder marks the field present, holding false until edited.
            bitField0_ |= 0x00400000;
            onChanged();
            return getChargeClusterResponseStatsFieldBuilder().getBuilder();
        }
        /**
         * <code>.google.protobuf.BoolValue charge_cluster_response_stats = 20;</code>
         */
        public BoolValueOrBuilder getChargeClusterResponseStatsOrBuilder() {
            if (chargeClusterResponseStatsBuilder_ != null) {
                return chargeClusterResponseStatsBuilder_.getMessageOrBuilder();
            } else {
                return chargeClusterResponseStats_ == null ?
                        BoolValue.getDefaultInstance() : chargeClusterResponseStats_;
            }
        }
        /**
         * <code>.google.protobuf.BoolValue charge_cluster_response_stats = 20;</code>
         */
        private com.google.protobuf.SingleFieldBuilderV3<
                BoolValue, BoolValue.Builder, BoolValueOrBuilder>
        getChargeClusterResponseStatsFieldBuilder() {
            // Transfers the current wrapper, or the default, into a new field builder.
            if (chargeClusterResponseStatsBuilder_ == null) {
                chargeClusterResponseStatsBuilder_ = new com.google.protobuf.SingleFieldBuilderV3<
                        BoolValue, BoolValue.Builder, BoolValueOrBuilder>(
                        getChargeClusterResponseStats(),
                        getParentForChildren(),
                        isClean());
                chargeClusterResponseStats_ = null;
            }
            return chargeClusterResponseStatsBuilder_;
        }

        private boolean encodeRawHeaders_ ;
        /**
         * <code>bool encode_raw_headers = 23;</code>
         * @return The encodeRawHeaders.
         */
        @Override
        public boolean getEncodeRawHeaders() {
            return encodeRawHeaders_;
        }
        /**
         * <code>bool encode_raw_headers = 23;</code>
         * @param value The encodeRawHeaders to set.
         * @return This builder for chaining.
         */
        public Builder setEncodeRawHeaders(boolean value) {

            // Bit 0x800000 is set for true and false alike.
            encodeRawHeaders_ = value;
            bitField0_ |= 0x00800000;
            onChanged();
            return this;
        }
        /**
         * <code>bool encode_raw_headers = 23;</code>
         * @return This builder for chaining.
         */
        public Builder clearEncodeRawHeaders() {
            // Resets to false and removes bit 0x800000.
            bitField0_ = (bitField0_ & ~0x00800000);
            encodeRawHeaders_ = false;
            onChanged();
            return this;
        }

        /**
         * Plain holder for decoder_header_mutation_rules until a field builder takes over.
         */
        private HeaderMutationRules decoderHeaderMutationRules_;
        private com.google.protobuf.SingleFieldBuilderV3<
                HeaderMutationRules, HeaderMutationRules.Builder, HeaderMutationRulesOrBuilder> decoderHeaderMutationRulesBuilder_;
        /**
         * <code>.envoy.config.common.mutation_rules.v3.HeaderMutationRules decoder_header_mutation_rules = 26;</code>
         * @return Whether the decoderHeaderMutationRules field is set.
         */
        public boolean hasDecoderHeaderMutationRules() {
            // Builder bit 0x01000000, mapped to message bit 0x100.
            return ((bitField0_ & 0x01000000) != 0);
        }
        /**
         * <code>.envoy.config.common.mutation_rules.v3.HeaderMutationRules decoder_header_mutation_rules = 26;</code>
         * @return The decoderHeaderMutationRules.
         */
        public HeaderMutationRules getDecoderHeaderMutationRules() {
            if (decoderHeaderMutationRulesBuilder_ == null) {
                return decoderHeaderMutationRules_ == null ? HeaderMutationRules.getDefaultInstance() : decoderHeaderMutationRules_;
            } else {
                return decoderHeaderMutationRulesBuilder_.getMessage();
            }
        }
        /**
         * <code>.envoy.config.common.mutation_rules.v3.HeaderMutationRules decoder_header_mutation_rules = 26;</code>
         */
        public Builder setDecoderHeaderMutationRules(HeaderMutationRules value) {
            // Null is rejected in the plain path; bit 0x01000000 is set in both.
            if (decoderHeaderMutationRulesBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                decoderHeaderMutationRules_ = value;
            } else {
                decoderHeaderMutationRulesBuilder_.setMessage(value);
            }
            bitField0_ |= 0x01000000;
            onChanged();
            return this;
        }
        /**
         * <code>.envoy.config.common.mutation_rules.v3.HeaderMutationRules decoder_header_mutation_rules = 26;</code>
         */
        public Builder setDecoderHeaderMutationRules(
                HeaderMutationRules.Builder builderForValue) {
            if (decoderHeaderMutationRulesBuilder_ == null) {
                decoderHeaderMutationRules_ = builderForValue.build();
            } else {
                decoderHeaderMutationRulesBuilder_.setMessage(builderForValue.build());
            }
            bitField0_ |= 0x01000000;
            onChanged();
            return this;
        }
        /**
         * <code>.envoy.config.common.mutation_rules.v3.HeaderMutationRules decoder_header_mutation_rules = 26;</code>
         */
        public Builder mergeDecoderHeaderMutationRules(HeaderMutationRules value) {
            if (decoderHeaderMutationRulesBuilder_ == null) {
                // Merges into an existing non-default value; otherwise the given rules replace it.
                if (((bitField0_ & 0x01000000) != 0) &&
                        decoderHeaderMutationRules_ != null &&
                        decoderHeaderMutationRules_ != HeaderMutationRules.getDefaultInstance()) {
                    getDecoderHeaderMutationRulesBuilder().mergeFrom(value);
                } else {
                    decoderHeaderMutationRules_ = value;
                }
            } else {
                decoderHeaderMutationRulesBuilder_.mergeFrom(value);
            }
            if (decoderHeaderMutationRules_ != null) {
                bitField0_ |= 0x01000000;
                onChanged();
            }
            return this;
        }
        /**
         * <code>.envoy.config.common.mutation_rules.v3.HeaderMutationRules decoder_header_mutation_rules = 26;</code>
         */
        public Builder clearDecoderHeaderMutationRules() {
            // 0xfeffffff equals ~0x01000000, so only bit 24, this field's bit, is cleared.
            bitField0_ = (bitField0_ & 0xfeffffff);
            decoderHeaderMutationRules_ = null;
            if (decoderHeaderMutationRulesBuilder_ != null) {
                decoderHeaderMutationRulesBuilder_.dispose();
                decoderHeaderMutationRulesBuilder_ = null;
            }
            onChanged();
            return this;
        }
        /**
         * <code>.envoy.config.common.mutation_rules.v3.HeaderMutationRules decoder_header_mutation_rules = 26;</code>
         */
        public HeaderMutationRules.Builder getDecoderHeaderMutationRulesBuilder() {
            // Sets the bit before handing out the nested builder.
            bitField0_ |= 0x01000000;
            onChanged();
            return getDecoderHeaderMutationRulesFieldBuilder().getBuilder();
        }
        /**
         * <code>.envoy.config.common.mutation_rules.v3.HeaderMutationRules decoder_header_mutation_rules = 26;</code>
         */
        public HeaderMutationRulesOrBuilder getDecoderHeaderMutationRulesOrBuilder() {
            if (decoderHeaderMutationRulesBuilder_ != null) {
                return decoderHeaderMutationRulesBuilder_.getMessageOrBuilder();
            } else {
                return decoderHeaderMutationRules_ == null ?
                        HeaderMutationRules.getDefaultInstance() : decoderHeaderMutationRules_;
            }
        }
        /**
         * <code>.envoy.config.common.mutation_rules.v3.HeaderMutationRules decoder_header_mutation_rules = 26;</code>
         */
        private com.google.protobuf.SingleFieldBuilderV3<
                HeaderMutationRules, HeaderMutationRules.Builder, HeaderMutationRulesOrBuilder>
        getDecoderHeaderMutationRulesFieldBuilder() {
            // Seeds the field builder from the current value and clears the plain field.
            if (decoderHeaderMutationRulesBuilder_ == null) {
                decoderHeaderMutationRulesBuilder_ = new com.google.protobuf.SingleFieldBuilderV3<
                        HeaderMutationRules, HeaderMutationRules.Builder, HeaderMutationRulesOrBuilder>(
                        getDecoderHeaderMutationRules(),
                        getParentForChildren(),
                        isClean());
                decoderHeaderMutationRules_ = null;
            }
            return decoderHeaderMutationRulesBuilder_;
        }

        /**
         * Plain holder for the second BoolValue wrapper, tracked by bit 0x02000000.
         */
        private BoolValue enableDynamicMetadataIngestion_;
        private com.google.protobuf.SingleFieldBuilderV3<
                BoolValue, BoolValue.Builder, BoolValueOrBuilder> enableDynamicMetadataIngestionBuilder_;
        /**
         * <code>.google.protobuf.BoolValue enable_dynamic_metadata_ingestion = 27;</code>
         * @return Whether the enableDynamicMetadataIngestion field is set.
         */
        public boolean hasEnableDynamicMetadataIngestion() {
            // Builder bit 0x02000000, mapped to message bit 0x200.
            return ((bitField0_ & 0x02000000) != 0);
        }
        /**
         * <code>.google.protobuf.BoolValue enable_dynamic_metadata_ingestion = 27;</code>
         * @return The enableDynamicMetadataIngestion.
         */
        public BoolValue getEnableDynamicMetadataIngestion() {
            if (enableDynamicMetadataIngestionBuilder_ == null) {
                return enableDynamicMetadataIngestion_ == null ? BoolValue.getDefaultInstance() : enableDynamicMetadataIngestion_;
            } else {
                return enableDynamicMetadataIngestionBuilder_.getMessage();
            }
        }
        /**
         * <code>.google.protobuf.BoolValue enable_dynamic_metadata_ingestion = 27;</code>
         */
        public Builder setEnableDynamicMetadataIngestion(BoolValue value) {
            // An explicit false wrapper still counts as set once this runs.
            if (enableDynamicMetadataIngestionBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                enableDynamicMetadataIngestion_ = value;
            } else {
                enableDynamicMetadataIngestionBuilder_.setMessage(value);
            }
            bitField0_ |= 0x02000000;
            onChanged();
            return this;
        }
        /**
         * <code>.google.protobuf.BoolValue enable_dynamic_metadata_ingestion = 27;</code>
         */
        public Builder setEnableDynamicMetadataIngestion(
                BoolValue.Builder builderForValue) {
            if (enableDynamicMetadataIngestionBuilder_ == null) {
                enableDynamicMetadataIngestion_ = builderForValue.build();
            } else {
                enableDynamicMetadataIngestionBuilder_.setMessage(builderForValue.build());
            }
            bitField0_ |= 0x02000000;
            onChanged();
            return this;
        }
        /**
         * <code>.google.protobuf.BoolValue enable_dynamic_metadata_ingestion = 27;</code>
         */
        public Builder mergeEnableDynamicMetadataIngestion(BoolValue value) {
            if (enableDynamicMetadataIngestionBuilder_ == null) {
                // Merge into an existing non-default wrapper, otherwise replace it.
                if (((bitField0_ & 0x02000000) != 0) &&
                        enableDynamicMetadataIngestion_ != null &&
                        enableDynamicMetadataIngestion_ != BoolValue.getDefaultInstance()) {
                    getEnableDynamicMetadataIngestionBuilder().mergeFrom(value);
                } else {
                    enableDynamicMetadataIngestion_ = value;
                }
            } else {
                enableDynamicMetadataIngestionBuilder_.mergeFrom(value);
            }
            if (enableDynamicMetadataIngestion_ != null) {
                bitField0_ |= 0x02000000;
                onChanged();
            }
            return this;
        }
        /**
         * <code>.google.protobuf.BoolValue enable_dynamic_metadata_ingestion = 27;</code>
         */
        public Builder clearEnableDynamicMetadataIngestion() {
            // 0xfdffffff equals ~0x02000000, clearing only bit 25.
            bitField0_ = (bitField0_ & 0xfdffffff);
            enableDynamicMetadataIngestion_ = null;
            if (enableDynamicMetadataIngestionBuilder_ != null) {
                enableDynamicMetadataIngestionBuilder_.dispose();
                enableDynamicMetadataIngestionBuilder_ = null;
            }
            onChanged();
            return this;
        }
        /**
         * <code>.google.protobuf.BoolValue enable_dynamic_metadata_ingestion = 27;</code>
         */
        public BoolValue.Builder getEnableDynamicMetadataIngestionBuilder() {
            // Marks the field present before returning the nested builder.
            bitField0_ |= 0x02000000;
            onChanged();
            return getEnableDynamicMetadataIngestionFieldBuilder().getBuilder();
        }
        /**
         * <code>.google.protobuf.BoolValue enable_dynamic_metadata_ingestion = 27;</code>
         */
        public BoolValueOrBuilder getEnableDynamicMetadataIngestionOrBuilder() {
            if (enableDynamicMetadataIngestionBuilder_ != null) {
                return enableDynamicMetadataIngestionBuilder_.getMessageOrBuilder();
            } else {
                return enableDynamicMetadataIngestion_ == null ?
                        BoolValue.getDefaultInstance() : enableDynamicMetadataIngestion_;
            }
        }
        /**
         * <code>.google.protobuf.BoolValue enable_dynamic_metadata_ingestion = 27;</code>
         */
        private com.google.protobuf.SingleFieldBuilderV3<
                BoolValue, BoolValue.Builder, BoolValueOrBuilder>
        getEnableDynamicMetadataIngestionFieldBuilder() {
            // Moves the current wrapper or the default into a new field builder.
            if (enableDynamicMetadataIngestionBuilder_ == null) {
                enableDynamicMetadataIngestionBuilder_ = new com.google.protobuf.SingleFieldBuilderV3<
                        BoolValue, BoolValue.Builder, BoolValueOrBuilder>(
                        getEnableDynamicMetadataIngestion(),
                        getParentForChildren(),
                        isClean());
                enableDynamicMetadataIngestion_ = null;
            }
            return enableDynamicMetadataIngestionBuilder_;
        }

        /**
         * Plain holder for the Struct until a field builder takes over.
         */
        private Struct filterMetadata_;
        private com.google.protobuf.SingleFieldBuilderV3<
                Struct, Struct.Builder, StructOrBuilder> filterMetadataBuilder_;
        /**
         * <code>.google.protobuf.Struct filter_metadata = 28;</code>
         * @return Whether the filterMetadata field is set.
         */
        public boolean hasFilterMetadata() {
            // Builder bit 0x04000000, mapped to message bit 0x400.
            return ((bitField0_ & 0x04000000) != 0);
        }
        /**
         * <code>.google.protobuf.Struct filter_metadata = 28;</code>
         * @return The filterMetadata.
         */
        public Struct getFilterMetadata() {
            if (filterMetadataBuilder_ == null) {
                return filterMetadata_ == null ? Struct.getDefaultInstance() : filterMetadata_;
            } else {
                return filterMetadataBuilder_.getMessage();
            }
        }
        /**
         * <code>.google.protobuf.Struct filter_metadata = 28;</code>
         */
        public Builder setFilterMetadata(Struct value) {
            // Null is rejected in the plain path; bit 0x04000000 is set afterwards.
            if (filterMetadataBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                filterMetadata_ = value;
            } else {
                filterMetadataBuilder_.setMessage(value);
            }
            bitField0_ |= 0x04000000;
            onChanged();
            return this;
        }
        /**
         * <code>.google.protobuf.Struct filter_metadata = 28;</code>
         */
        public Builder setFilterMetadata(
                Struct.Builder builderForValue) {
            if (filterMetadataBuilder_ == null) {
                filterMetadata_ = builderForValue.build();
            } else {
                filterMetadataBuilder_.setMessage(builderForValue.build());
            }
            bitField0_ |= 0x04000000;
            onChanged();
            return this;
        }
        /**
         * <code>.google.protobuf.Struct filter_metadata = 28;</code>
         */
        public Builder mergeFilterMetadata(Struct value) {
            if (filterMetadataBuilder_ == null) {
                // Merges into a present non-empty Struct through the field builder, combining
                // keys; otherwise the given Struct replaces it.
                if (((bitField0_ & 0x04000000) != 0) &&
                        filterMetadata_ != null &&
                        filterMetadata_ != Struct.getDefaultInstance()) {
                    getFilterMetadataBuilder().mergeFrom(value);
                } else {
                    filterMetadata_ = value;
                }
            } else {
                filterMetadataBuilder_.mergeFrom(value);
            }
            if (filterMetadata_ != null) {
                bitField0_ |= 0x04000000;
                onChanged();
            }
            return this;
        }
        /**
         * <code>.google.protobuf.Struct filter_metadata = 28;</code>
         */
        public Builder clearFilterMetadata() {
            // 0xfbffffff equals ~0x04000000, clearing only bit 26.
            bitField0_ = (bitField0_ & 0xfbffffff);
            filterMetadata_ = null;
            if (filterMetadataBuilder_ != null) {
                filterMetadataBuilder_.dispose();
                filterMetadataBuilder_ = null;
            }
            onChanged();
            return this;
        }
        /**
         * <code>.google.protobuf.Struct filter_metadata = 28;</code>
         */
        public Struct.Builder getFilterMetadataBuilder() {
            // Obtaining the nested builder marks filter_metadata present, as an empty Struct until
            // edited.
            bitField0_ |= 0x04000000;
            onChanged();
            return getFilterMetadataFieldBuilder().getBuilder();
        }
        /**
         * <code>.google.protobuf.Struct filter_metadata = 28;</code>
         */
        public StructOrBuilder getFilterMetadataOrBuilder() {
            if (filterMetadataBuilder_ != null) {
                return filterMetadataBuilder_.getMessageOrBuilder();
            } else {
                return filterMetadata_ == null ?
                        Struct.getDefaultInstance() : filterMetadata_;
            }
        }
        /**
         * <code>.google.protobuf.Struct filter_metadata = 28;</code>
         */
        private com.google.protobuf.SingleFieldBuilderV3<
                Struct, Struct.Builder, StructOrBuilder>
        getFilterMetadataFieldBuilder() {
            // Seeds the field builder from the current Struct or the default.
            if (filterMetadataBuilder_ == null) {
                filterMetadataBuilder_ = new com.google.protobuf.SingleFieldBuilderV3<
                        Struct, Struct.Builder, StructOrBuilder>(
                        getFilterMetadata(),
                        getParentForChildren(),
                        isClean());
                filterMetadata_ = null;
            }
            return filterMetadataBuilder_;
        }

        private boolean emitFilterStateStats_ ;
        /**
         * <code>bool emit_filter_state_stats = 29;</code>
         * @return The emitFilterStateStats.
         */
        @Override
        public boolean getEmitFilterStateStats() {
            return emitFilterStateStats_;
        }
        /**
         * <code>bool emit_filter_state_stats = 29;</code>
         * @param value The emitFilterStateStats to set.
         * @return This builder for chaining.
         */
        public Builder setEmitFilterStateStats(boolean value) {

            // Bit 0x08000000, the highest bit used, is set for either value.
            emitFilterStateStats_ = value;
            bitField0_ |= 0x08000000;
            onChanged();
            return this;
        }
        /**
         * <code>bool emit_filter_state_stats = 29;</code>
         * @return This builder for chaining.
         */
        public Builder clearEmitFilterStateStats() {
            // 0xf7ffffff equals ~0x08000000, clearing only bit 27 along with the value.
            bitField0_ = (bitField0_ & 0xf7ffffff);
            emitFilterStateStats_ = false;
            onChanged();
            return this;
        }
        @Override
        public final Builder setUnknownFields(
                final com.google.protobuf.UnknownFieldSet unknownFields) {
            // Narrows the return type only; the base class replaces the unknown field set.
            return super.setUnknownFields(unknownFields);
        }

        @Override
        public final Builder mergeUnknownFields(
                final com.google.protobuf.UnknownFieldSet unknownFields) {
            // Narrows the return type only; the base class merges the given unknown fields into
            // the existing ones.
            return super.mergeUnknownFields(unknownFields);
        }
    }

    /**
     * Shared empty message returned by getDefaultInstance. mergeFrom and toBuilder compare against
     * it by identity to take shortcuts.
     */
    private static final ExtAuthz DEFAULT_INSTANCE;
    static {
        // Created once when the class initializes, through the no-argument constructor, so it
        // holds only defaults.
        DEFAULT_INSTANCE = new ExtAuthz();
    }

    public static ExtAuthz getDefaultInstance() {
        // Always the same instance; getters of unset nested fields elsewhere return their own
        // types' default instances in the same way.
        return DEFAULT_INSTANCE;
    }

    /**
     * Parses by filling a fresh Builder through its tag loop and returning buildPartial, skipping
     * an initialization check that could not fail here anyway.
     */
    private static final com.google.protobuf.Parser<ExtAuthz>
            PARSER = new com.google.protobuf.AbstractParser<ExtAuthz>() {
        @Override
        public ExtAuthz parsePartialFrom(
                com.google.protobuf.CodedInputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            Builder builder = newBuilder();
            try {
                // All reading, tag dispatch and unknown-field handling happen in
                // Builder.mergeFrom.
                builder.mergeFrom(input, extensionRegistry);
            } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                // A malformed input keeps its exception but carries the fields read so far, built
                // with buildPartial.
                throw e.setUnfinishedMessage(builder.buildPartial());
            } catch (com.google.protobuf.UninitializedMessageException e) {
                // Converted to InvalidProtocolBufferException so callers see a single
                // parse-failure type, again with the partial message attached.
                throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
            } catch (java.io.IOException e) {
                // Other I/O failures are wrapped the same way, with the partial message attached.
                throw new com.google.protobuf.InvalidProtocolBufferException(e)
                        .setUnfinishedMessage(builder.buildPartial());
            }
            return builder.buildPartial();
        }
    };

    public static com.google.protobuf.Parser<ExtAuthz> parser() {
        // Exposes the single shared parser; every parseFrom overload uses it.
        return PARSER;
    }

    @Override
    public com.google.protobuf.Parser<ExtAuthz> getParserForType() {
        return PARSER;
    }

    @Override
    public ExtAuthz getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

}

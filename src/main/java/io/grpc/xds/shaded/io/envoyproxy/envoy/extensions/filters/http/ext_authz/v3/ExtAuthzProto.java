/*
 * Builds and holds the protobuf schema for the ext_authz v3 messages: one file descriptor, plus a
 * descriptor and a reflection accessor table for each of seven top-level messages and one nested
 * map-entry type. All of this state is built once, in the static initializer, when the class is
 * first loaded. The embedded serialized descriptor is parsed and linked against the descriptors of
 * fifteen dependency files. Each message descriptor is then taken out by index and paired with a
 * FieldAccessorTable that names its fields. Last, the descriptor's options are parsed again
 * through an extension registry. Callers outside the package reach the schema only through
 * getDescriptor, while the package-private static fields are visible to other types in the same
 * package.
 */
package io.grpc.xds.shaded.io.envoyproxy.envoy.extensions.filters.http.ext_authz.v3;

/**
 * Holder class with only static members and a private constructor, so it can never be instantiated
 * or subclassed; its whole job is done by class initialization.
 */
public final class ExtAuthzProto {
  /**
   * Private and empty, so nothing outside this class can create an instance.
   */
  private ExtAuthzProto() {}
  /**
   * The body is empty, so passing any registry, including null, adds nothing: this schema declares
   * no extensions of its own to register.
   */
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }

  /**
   * ExtensionRegistry is a subclass of ExtensionRegistryLite, so this cast always succeeds and the
   * call simply forwards to the lite overload; both entry points therefore behave the same and add
   * nothing.
   */
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistry registry) {
    // The explicit cast picks the lite overload; without it, overload resolution would choose this
    // same method and recurse until the stack overflowed.
    registerAllExtensions(
        (com.google.protobuf.ExtensionRegistryLite) registry);
  }
  /**
   * Each descriptor and accessor-table pair below is final and package-private, assigned exactly
   * once in the static initializer; a read from outside this class can only happen after
   * initialization has finished, so it never sees null.
   */
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_envoy_extensions_filters_http_ext_authz_v3_ExtAuthz_descriptor;
  /**
   * A FieldAccessorTable maps each field's camel-case name to reflective getters and setters on
   * the message class, which lets reflection-based code read and write fields by descriptor
   * instead of by method name.
   */
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_envoy_extensions_filters_http_ext_authz_v3_ExtAuthz_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_envoy_extensions_filters_http_ext_authz_v3_BufferSettings_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_envoy_extensions_filters_http_ext_authz_v3_BufferSettings_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_envoy_extensions_filters_http_ext_authz_v3_HttpService_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_envoy_extensions_filters_http_ext_authz_v3_HttpService_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_envoy_extensions_filters_http_ext_authz_v3_AuthorizationRequest_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_envoy_extensions_filters_http_ext_authz_v3_AuthorizationRequest_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_envoy_extensions_filters_http_ext_authz_v3_AuthorizationResponse_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_envoy_extensions_filters_http_ext_authz_v3_AuthorizationResponse_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_envoy_extensions_filters_http_ext_authz_v3_ExtAuthzPerRoute_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_envoy_extensions_filters_http_ext_authz_v3_ExtAuthzPerRoute_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_envoy_extensions_filters_http_ext_authz_v3_CheckSettings_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_envoy_extensions_filters_http_ext_authz_v3_CheckSettings_fieldAccessorTable;
  /**
   * Descriptor for the synthetic entry type that backs the context_extensions map inside
   * CheckSettings; it has no top-level index of its own and is found only as a nested type of
   * CheckSettings.
   */
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_envoy_extensions_filters_http_ext_authz_v3_CheckSettings_ContextExtensionsEntry_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_envoy_extensions_filters_http_ext_authz_v3_CheckSettings_ContextExtensionsEntry_fieldAccessorTable;

  /**
   * Returns the file descriptor built by the static initializer; the initializer itself calls this
   * only after the descriptor has been assigned, so the message lookups below never see null.
   */
  public static com.google.protobuf.Descriptors.FileDescriptor
      getDescriptor() {
    // The same instance is returned on every call; nothing reassigns it after initialization.
    return descriptor;
  }
  /**
   * Assigned once, near the start of the static block, from the parsed descriptor data; every
   * other static field is derived from it afterwards.
   */
  private static  com.google.protobuf.Descriptors.FileDescriptor
      descriptor;
  static {
    // Serialized descriptor split across concatenated string literals; the protobuf runtime turns
    // each char back into one byte, so the octal escapes carry raw byte values. Every byte must
    // stay exactly as it is, because a changed byte either makes parsing fail during class
    // initialization or silently changes the schema.
    String[] descriptorData = {
      "\n:envoy/extensions/filters/http/ext_auth" +
      "z/v3/ext_authz.proto\022*envoy.extensions.f" +
      "ilters.http.ext_authz.v3\032:envoy/config/c" +
      "ommon/mutation_rules/v3/mutation_rules.p" +
      "roto\032\037envoy/config/core/v3/base.proto\032(e" +
      "nvoy/config/core/v3/config_source.proto\032" +
      "\'envoy/config/core/v3/grpc_service.proto" +
      "\032#envoy/config/core/v3/http_uri.proto\032$e" +
      "nvoy/type/matcher/v3/metadata.proto\032\"env" +
      "oy/type/matcher/v3/string.proto\032\037envoy/t" +
      "ype/v3/http_status.proto\032\034google/protob" +
      "uf/struct.proto\032\036google/protobuf/wrappe" +
      "rs.proto\032#envoy/annotations/deprecation." +
      "proto\032 udpa/annotations/sensitive.proto" +
      "\032\035udpa/annotations/status.proto\032!udpa/an" +
      "notations/versioning.proto\032\027validate/val" +
      "idate.proto\"\232\014\n\010ExtAuthz\0229\n\014grpc_servic" +
      "e\030\001 \001(\0132!.envoy.config.core.v3.GrpcServi" +
      "ceH\000\022O\n\014http_service\030\003 \001(\01327.envoy.exte" +
      "nsions.filters.http.ext_authz.v3.HttpSer" +
      "viceH\000\022I\n\025transport_api_version\030\014 \001(\0162 " +
      ".envoy.config.core.v3.ApiVersionB\010\372B\005\202\001\002" +
      "\020\001\022\032\n\022failure_mode_allow\030\002 \001(\b\022%\n\035failur" +
      "e_mode_allow_header_add\030\023 \001(\b\022U\n\021with_re" +
      "quest_body\030\005 \001(\0132:.envoy.extensions.filt" +
      "ers.http.ext_authz.v3.BufferSettings\022\031\n\021" +
      "clear_route_cache\030\006 \001(\b\0222\n\017status_on_err" +
      "or\030\007 \001(\0132\031.envoy.type.v3.HttpStatus\022\032\n\022v" +
      "alidate_mutations\030\030 \001(\b\022#\n\033metadata_cont" +
      "ext_namespaces\030\b \003(\t\022)\n!typed_metadata_c" +
      "ontext_namespaces\030\020 \003(\t\022)\n!route_metadat" +
      "a_context_namespaces\030\025 \003(\t\022/\n\'route_type" +
      "d_metadata_context_namespaces\030\026 \003(\t\022F\n\016f" +
      "ilter_enabled\030\t \001(\0132..envoy.config.core." +
      "v3.RuntimeFractionalPercent\022G\n\027filter_en" +
      "abled_metadata\030\016 \001(\0132&.envoy.type.matche" +
      "r.v3.MetadataMatcher\022A\n\017deny_at_disable\030" +
      "\013 \001(\0132(.envoy.config.core.v3.RuntimeFeat" +
      "ureFlag\022 \n\030include_peer_certificate\030\n \001(\b" +
      "\022\023\n\013stat_prefix\030\r \001(\t\022%\n\035bootstrap_metad" +
      "ata_labels_key\030\017 \001(\t\022A\n\017allowed_headers\030" +
      "\021 \001(\0132(.envoy.type.matcher.v3.ListStringM" +
      "atcher\022D\n\022disallowed_headers\030\031 \001(\0132(.env" +
      "oy.type.matcher.v3.ListStringMatcher\022\033\n\023" +
      "include_tls_session\030\022 \001(\b\022A\n\035charge_clus" +
      "ter_response_stats\030\024 \001(\0132\032.google.protob" +
      "uf.BoolValue\022\032\n\022encode_raw_headers\030\027 \001(\b" +
      "\022a\n\035decoder_header_mutation_rules\030\032 \001(\0132:" +
      ".envoy.config.common.mutation_rules.v3.He" +
      "aderMutationRules\022E\n!enable_dynamic_meta" +
      "data_ingestion\030\033 \001(\0132\032.google.protobuf.B" +
      "oolValue\0220\n\017filter_metadata\030\034 \001(\0132\027.goog" +
      "le.protobuf.Struct\022\037\n\027emit_filter_state_" +
      "stats\030\035 \001(\b:5\232\305\210\0360\n.envoy.config.filter." +
      "http.ext_authz.v3.ExtAuthzB\n\n\bservicesJ\004" +
      "\b\004\020\005R\tuse_alpha\"\247\001\n\016BufferSettings\022\"\n\021m" +
      "ax_request_bytes\030\001 \001(\rB\007\372B\004*\002 \000\022\035\n\025allow" +
      "_partial_message\030\002 \001(\b\022\025\n\rpack_as_bytes\030" +
      "\003 \001(\b:;\232\305\210\0366\n4envoy.config.filter.http.e" +
      "xt_authz.v2.BufferSettings\"\353\002\n\013HttpServi" +
      "ce\0221\n\nserver_uri\030\001 \001(\0132\035.envoy.config.c" +
      "ore.v3.HttpUri\022\023\n\013path_prefix\030\002 \001(\t\022_\n\025a" +
      "uthorization_request\030\007 \001(\0132@.envoy.exten" +
      "sions.filters.http.ext_authz.v3.Authoriz" +
      "ationRequest\022a\n\026authorization_response\030\010" +
      " \001(\0132A.envoy.extensions.filters.http.ext_" +
      "authz.v3.AuthorizationResponse:8\232\305\210\0363\n1e" +
      "nvoy.config.filter.http.ext_authz.v2.Htt" +
      "pServiceJ\004\b\003\020\004J\004\b\004\020\005J\004\b\005\020\006J\004\b\006\020\007\"\344\001\n\024Auth" +
      "orizationRequest\022N\n\017allowed_headers\030\001 \001(" +
      "\0132(.envoy.type.matcher.v3.ListStringMatc" +
      "herB\013\030\001\222\307\206\330\004\0033.0\0229\n\016headers_to_add\030\002 \003(\013" +
      "2!.envoy.config.core.v3.HeaderValue:A\232\305\210" +
      "\036<\n:envoy.config.filter.http.ext_authz.v" +
      "2.AuthorizationRequest\"\355\003\n\025Authorizatio" +
      "nResponse\022J\n\030allowed_upstream_headers\030\001 " +
      "\001(\0132(.envoy.type.matcher.v3.ListStringMa" +
      "tcher\022T\n\"allowed_upstream_headers_to_app" +
      "end\030\003 \001(\0132(.envoy.type.matcher.v3.ListSt" +
      "ringMatcher\022H\n\026allowed_client_headers\030\002 " +
      "\001(\0132(.envoy.type.matcher.v3.ListStringMa" +
      "tcher\022S\n!allowed_client_headers_on_succe" +
      "ss\030\004 \001(\0132(.envoy.type.matcher.v3.ListStr" +
      "ingMatcher\022O\n\035dynamic_metadata_from_head" +
      "ers\030\005 \001(\0132(.envoy.type.matcher.v3.ListSt" +
      "ringMatcher:B\232\305\210\036=\n;envoy.config.filter." +
      "http.ext_authz.v2.AuthorizationResponse\"" +
      "\325\001\n\020ExtAuthzPerRoute\022\022\n\010disabled\030\001 \001(\bH\000" +
      "\022]\n\016check_settings\030\002 \001(\01329.envoy.extensi" +
      "ons.filters.http.ext_authz.v3.CheckSetti" +
      "ngsB\010\372B\005\212\001\002\020\001H\000:=\232\305\210\0368\n6envoy.config.f" +
      "ilter.http.ext_authz.v2.ExtAuthzPerRoute" +
      "B\017\n\boverride\022\003\370B\001\"\232\004\n\rCheckSettings\022t\n\022c" +
      "ontext_extensions\030\001 \003(\0132P.envoy.extensio" +
      "ns.filters.http.ext_authz.v3.CheckSettin" +
      "gs.ContextExtensionsEntryB\006\270\267\213\244\002\001\022&\n\036di" +
      "sable_request_body_buffering\030\002 \001(\b\022U\n\021wi" +
      "th_request_body\030\003 \001(\0132:.envoy.extensions" +
      ".filters.http.ext_authz.v3.BufferSetting" +
      "s\0229\n\014grpc_service\030\004 \001(\0132!.envoy.config.c" +
      "ore.v3.GrpcServiceH\000\022O\n\014http_service\030\005 \001" +
      "(\01327.envoy.extensions.filters.http.ext_a" +
      "uthz.v3.HttpServiceH\000\0328\n\026ContextExtensio" +
      "nsEntry\022\013\n\003key\030\001 \001(\t\022\r\n\005value\030\002 \001(\t:\0028\001:" +
      ":\232\305\210\0365\n3envoy.config.filter.http.ext_au" +
      "thz.v2.CheckSettingsB\022\n\020service_override" +
      "B\262\001\n8io.envoyproxy.envoy.extensions.filt" +
      "ers.http.ext_authz.v3B\rExtAuthzProtoP\001Z]" +
      "github.com/envoyproxy/go-control-plane/e" +
      "nvoy/extensions/filters/http/ext_authz/v" +
      "3;ext_authzv3\272\200\310\321\006\002\020\002b\006proto3"
    };
    // Parses the bytes and resolves every type reference against the listed dependency
    // descriptors. Calling each dependency's getDescriptor forces that class to initialize first,
    // so its descriptor exists before linking. If a referenced file were absent from this array,
    // resolution would throw, initialization would fail, and any later use of the class would fail
    // again.
    descriptor = com.google.protobuf.Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new com.google.protobuf.Descriptors.FileDescriptor[] {
          io.grpc.xds.shaded.io.envoyproxy.envoy.config.common.mutation_rules.v3.MutationRulesProto.getDescriptor(),
          io.grpc.xds.shaded.io.envoyproxy.envoy.config.core.v3.BaseProto.getDescriptor(),
          io.grpc.xds.shaded.io.envoyproxy.envoy.config.core.v3.ConfigSourceProto.getDescriptor(),
          io.grpc.xds.shaded.io.envoyproxy.envoy.config.core.v3.GrpcServiceProto.getDescriptor(),
          io.grpc.xds.shaded.io.envoyproxy.envoy.config.core.v3.HttpUriProto.getDescriptor(),
          io.grpc.xds.shaded.io.envoyproxy.envoy.type.matcher.v3.MetadataProto.getDescriptor(),
          io.grpc.xds.shaded.io.envoyproxy.envoy.type.matcher.v3.StringProto.getDescriptor(),
          io.grpc.xds.shaded.io.envoyproxy.envoy.type.v3.HttpStatusProto.getDescriptor(),
          com.google.protobuf.StructProto.getDescriptor(),
          com.google.protobuf.WrappersProto.getDescriptor(),
          io.grpc.xds.shaded.envoy.annotations.Deprecation.getDescriptor(),
          io.grpc.xds.shaded.udpa.annotations.Sensitive.getDescriptor(),
          io.grpc.xds.shaded.udpa.annotations.Status.getDescriptor(),
          io.grpc.xds.shaded.udpa.annotations.Versioning.getDescriptor(),
          io.grpc.xds.shaded.io.envoyproxy.pgv.validate.Validate.getDescriptor(),
        });
    // Message types are indexed in the order they are declared in the schema, so index 0 here must
    // be ExtAuthz; if the indices and the declaration order ever differed, each accessor table
    // would be bound to the wrong message.
    internal_static_envoy_extensions_filters_http_ext_authz_v3_ExtAuthz_descriptor =
      getDescriptor().getMessageTypes().get(0);
    // Names are listed in field declaration order, one per field, followed by one per oneof; for
    // ExtAuthz that is 28 field names and then Services, 29 entries in all. The table pairs these
    // by position with the descriptor's fields, so adding, removing or reordering a name shifts
    // every field after it.
    internal_static_envoy_extensions_filters_http_ext_authz_v3_ExtAuthz_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_envoy_extensions_filters_http_ext_authz_v3_ExtAuthz_descriptor,
        new java.lang.String[] { "GrpcService", "HttpService", "TransportApiVersion", "FailureModeAllow", "FailureModeAllowHeaderAdd", "WithRequestBody", "ClearRouteCache", "StatusOnError", "ValidateMutations", "MetadataContextNamespaces", "TypedMetadataContextNamespaces", "RouteMetadataContextNamespaces", "RouteTypedMetadataContextNamespaces", "FilterEnabled", "FilterEnabledMetadata", "DenyAtDisable", "IncludePeerCertificate", "StatPrefix", "BootstrapMetadataLabelsKey", "AllowedHeaders", "DisallowedHeaders", "IncludeTlsSession", "ChargeClusterResponseStats", "EncodeRawHeaders", "DecoderHeaderMutationRules", "EnableDynamicMetadataIngestion", "FilterMetadata", "EmitFilterStateStats", "Services", });
    // Index 1 in declaration order.
    internal_static_envoy_extensions_filters_http_ext_authz_v3_BufferSettings_descriptor =
      getDescriptor().getMessageTypes().get(1);
    // Three fields and no oneof, so exactly three names.
    internal_static_envoy_extensions_filters_http_ext_authz_v3_BufferSettings_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_envoy_extensions_filters_http_ext_authz_v3_BufferSettings_descriptor,
        new java.lang.String[] { "MaxRequestBytes", "AllowPartialMessage", "PackAsBytes", });
    // Index 2 in declaration order.
    internal_static_envoy_extensions_filters_http_ext_authz_v3_HttpService_descriptor =
      getDescriptor().getMessageTypes().get(2);
    // Four field names and no oneof entry.
    internal_static_envoy_extensions_filters_http_ext_authz_v3_HttpService_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_envoy_extensions_filters_http_ext_authz_v3_HttpService_descriptor,
        new java.lang.String[] { "ServerUri", "PathPrefix", "AuthorizationRequest", "AuthorizationResponse", });
    // Index 3 in declaration order.
    internal_static_envoy_extensions_filters_http_ext_authz_v3_AuthorizationRequest_descriptor =
      getDescriptor().getMessageTypes().get(3);
    // Two fields: a single header matcher and a repeated list of headers to add.
    internal_static_envoy_extensions_filters_http_ext_authz_v3_AuthorizationRequest_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_envoy_extensions_filters_http_ext_authz_v3_AuthorizationRequest_descriptor,
        new java.lang.String[] { "AllowedHeaders", "HeadersToAdd", });
    // Index 4 in declaration order.
    internal_static_envoy_extensions_filters_http_ext_authz_v3_AuthorizationResponse_descriptor =
      getDescriptor().getMessageTypes().get(4);
    // Five matcher fields and no oneof, so five names.
    internal_static_envoy_extensions_filters_http_ext_authz_v3_AuthorizationResponse_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_envoy_extensions_filters_http_ext_authz_v3_AuthorizationResponse_descriptor,
        new java.lang.String[] { "AllowedUpstreamHeaders", "AllowedUpstreamHeadersToAppend", "AllowedClientHeaders", "AllowedClientHeadersOnSuccess", "DynamicMetadataFromHeaders", });
    // Index 5 in declaration order.
    internal_static_envoy_extensions_filters_http_ext_authz_v3_ExtAuthzPerRoute_descriptor =
      getDescriptor().getMessageTypes().get(5);
    // Two field names followed by the oneof name Override that groups them, so setting one member
    // of the oneof clears the other.
    internal_static_envoy_extensions_filters_http_ext_authz_v3_ExtAuthzPerRoute_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_envoy_extensions_filters_http_ext_authz_v3_ExtAuthzPerRoute_descriptor,
        new java.lang.String[] { "Disabled", "CheckSettings", "Override", });
    // Index 6, the last top-level message in declaration order.
    internal_static_envoy_extensions_filters_http_ext_authz_v3_CheckSettings_descriptor =
      getDescriptor().getMessageTypes().get(6);
    // Five field names followed by the oneof name ServiceOverride; by the same positional rule as
    // ExtAuthz, the last entry belongs to the oneof and not to a field.
    internal_static_envoy_extensions_filters_http_ext_authz_v3_CheckSettings_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_envoy_extensions_filters_http_ext_authz_v3_CheckSettings_descriptor,
        new java.lang.String[] { "ContextExtensions", "DisableRequestBodyBuffering", "WithRequestBody", "GrpcService", "HttpService", "ServiceOverride", });
    // A map field is represented as a repeated nested entry type, so this is CheckSettings' first
    // and only nested type and not a top-level message index.
    internal_static_envoy_extensions_filters_http_ext_authz_v3_CheckSettings_ContextExtensionsEntry_descriptor =
      internal_static_envoy_extensions_filters_http_ext_authz_v3_CheckSettings_descriptor.getNestedTypes().get(0);
    // A map entry always has exactly the two fields key and value, in that order.
    internal_static_envoy_extensions_filters_http_ext_authz_v3_CheckSettings_ContextExtensionsEntry_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_envoy_extensions_filters_http_ext_authz_v3_CheckSettings_ContextExtensionsEntry_descriptor,
        new java.lang.String[] { "Key", "Value", });
    // The descriptor was parsed above without any extension registry, so custom options in it are
    // still held as unknown fields; this registry supplies the option extensions needed to read
    // them as typed values.
    com.google.protobuf.ExtensionRegistry registry =
        com.google.protobuf.ExtensionRegistry.newInstance();
    // Registers every option extension this schema can carry: deprecation markers, file status,
    // sensitive-field flags, versioning and validation rules. An option whose extension is left
    // out here stays unparsed and cannot be read by type later.
    registry.add(io.grpc.xds.shaded.envoy.annotations.Deprecation.deprecatedAtMinorVersion);
    registry.add(io.grpc.xds.shaded.udpa.annotations.Status.fileStatus);
    registry.add(io.grpc.xds.shaded.udpa.annotations.Sensitive.sensitive);
    registry.add(io.grpc.xds.shaded.udpa.annotations.Versioning.versioning);
    // The two validation extensions cover the required flag on oneofs and the per-field rules.
    registry.add(io.grpc.xds.shaded.io.envoyproxy.pgv.validate.Validate.required);
    registry.add(io.grpc.xds.shaded.io.envoyproxy.pgv.validate.Validate.rules);
    // Parses the descriptor's options again with the registry; this has to run after the
    // descriptor is built and the registry is filled, or the options would keep their unparsed
    // form.
    com.google.protobuf.Descriptors.FileDescriptor
        .internalUpdateFileDescriptor(descriptor, registry);
    // Each of these calls only makes sure the dependency class is initialized; every one of them
    // was already called while building the dependency array above, so each just returns its
    // existing descriptor and the result is discarded.
    io.grpc.xds.shaded.io.envoyproxy.envoy.config.common.mutation_rules.v3.MutationRulesProto.getDescriptor();
    io.grpc.xds.shaded.io.envoyproxy.envoy.config.core.v3.BaseProto.getDescriptor();
    io.grpc.xds.shaded.io.envoyproxy.envoy.config.core.v3.ConfigSourceProto.getDescriptor();
    io.grpc.xds.shaded.io.envoyproxy.envoy.config.core.v3.GrpcServiceProto.getDescriptor();
    io.grpc.xds.shaded.io.envoyproxy.envoy.config.core.v3.HttpUriProto.getDescriptor();
    io.grpc.xds.shaded.io.envoyproxy.envoy.type.matcher.v3.MetadataProto.getDescriptor();
    io.grpc.xds.shaded.io.envoyproxy.envoy.type.matcher.v3.StringProto.getDescriptor();
    io.grpc.xds.shaded.io.envoyproxy.envoy.type.v3.HttpStatusProto.getDescriptor();
    com.google.protobuf.StructProto.getDescriptor();
    com.google.protobuf.WrappersProto.getDescriptor();
    io.grpc.xds.shaded.envoy.annotations.Deprecation.getDescriptor();
    io.grpc.xds.shaded.udpa.annotations.Sensitive.getDescriptor();
    io.grpc.xds.shaded.udpa.annotations.Status.getDescriptor();
    io.grpc.xds.shaded.udpa.annotations.Versioning.getDescriptor();
    io.grpc.xds.shaded.io.envoyproxy.pgv.validate.Validate.getDescriptor();
  }

  // @@protoc_insertion_point(outer_class_scope)
}

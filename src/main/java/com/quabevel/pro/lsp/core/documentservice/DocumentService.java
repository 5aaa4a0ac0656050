/*
 * Keeps open documents in a three-level concurrent map keyed by user id, then token id, then uri.
 * add, get, remove and getOrCreate work only on the map of the current user and token from
 * UserClientService. getById, getDocBySessionId and allDocumentsStream scan every user's
 * documents. getOrCreate builds an empty Document whose asset name comes from DocumentUri and
 * CatalogService. updateDocumentSession attaches a session to a document. It reuses or fetches an
 * identifier normalizer supplier and reads parameter parsing from session preference overrides.
 */
package com.quabevel.pro.lsp.core.documentservice;

import com.quabevel.lexer.api.enums.ParameterParsing;
import com.quabevel.pro.connectioninfo.api.DatabaseConnectionInfoRepresentation;
import com.quabevel.pro.dbbrowser.core.preferences.SqlExecutionPreferenceContribution;
import com.quabevel.pro.lsp.core.CatalogService;
import com.quabevel.pro.lsp.core.SessionService;
import com.quabevel.pro.lsp.core.SqlIdentifierSupplierProvider;
import com.quabevel.pro.platform.commonapi.identifier.SqlIdentifierNormalizer;
import com.quabevel.pro.preference.api.PreferenceService;
import com.quabevel.pro.preference.api.PreferenceValueGetter;
import com.quabevel.pro.user.api.UserClientService;

import jakarta.inject.Inject;

import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Supplier;
import java.util.stream.Stream;

import javax.annotation.Nullable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DocumentService {
    private static final Logger log = LoggerFactory.getLogger(DocumentService.class);

    /**
     * Inner maps are created lazily through computeIfAbsent and are not pruned when they empty;
     * only clear drops them.
     */
    private final Map<String, Map<String, Map<String, Document>>> documents = new ConcurrentHashMap<>(); // <userId, <tokenId, <uri, doc> > >
    private final UserClientService userService;
    private final SessionService sessionService;
    private final SqlIdentifierSupplierProvider supplierProvider;
    private final PreferenceService preferenceService;
    private final CatalogService catalogService;

    @Inject
    public DocumentService(
            UserClientService userService,
            SessionService sessionService,
            SqlIdentifierSupplierProvider supplierProvider,
            PreferenceService preferenceService,
            CatalogService catalogService) {
        this.userService = userService;
        this.sessionService = sessionService;
        this.supplierProvider = supplierProvider;
        this.preferenceService = preferenceService;
        this.catalogService = catalogService;
    }

    public void add(String uri, Document document) {
        // The key is the given uri, which is not checked against document.getUri().
        currentUserDocs().put(uri, document);
    }

    public Document remove(String uri) {
        return currentUserDocs().remove(uri);
    }

    public Optional<Document> get(String uri) {
        return Optional.ofNullable(currentUserDocs().get(uri));
    }

    public Optional<Document> getById(String id) {
        String uri = "monaco://" + id;

        return allDocumentsStream().filter(d -> uri.equals(d.getUri())).findFirst();
    }

    public Document getOrCreate(String uri) {
        // computeIfAbsent makes creation atomic per uri. If getAssetName throws, for instance on a
        // non-monaco scheme, the exception propagates and no entry is stored.
        return currentUserDocs().computeIfAbsent(uri, key -> {
            log.debug("creating new doc: {} / {}", userService.existingCurrentUserId(), uri);
            return new Document(uri, userService.existingCurrentUserId(), userService.currentUserTokenId(),
                    new StringBuilder(), null, null, null, null, getAssetName(uri));
        });
    }

    public Optional<Document> getDocBySessionId(String sessionId) {
        // Documents whose stored session id no longer resolves through SessionService are skipped.
        // The match compares case-insensitively against the resolved session's id.
        return allDocumentsStream().filter(doc ->
                        doc.getSessionId().flatMap(sessionService::getById)
                                .filter(sess -> sessionId.equalsIgnoreCase(sess.getId()))
                                .isPresent()
                ).findFirst();
    }

    public Map<String, Document> getDocsByUserAndToken(String userId, String tokenId) {
        // Even a plain lookup creates and keeps empty maps for an unseen user or token.
        return documents.computeIfAbsent(userId, key -> new ConcurrentHashMap<>())
                .computeIfAbsent(tokenId, key -> new ConcurrentHashMap<>());
    }

    public Map<String, Map<String, Document>> getDocsByUser(String userId) {
        return documents.computeIfAbsent(userId, key -> new ConcurrentHashMap<>());
    }

    public Stream<Document> allDocumentsStream() {
        // Flattens user, then token, then uri entries; ConcurrentHashMap iteration is weakly
        // consistent, so concurrent adds or removes may or may not show up.
        return documents.entrySet().stream()
                .flatMap(e -> e.getValue().entrySet().stream())
                .flatMap(e -> e.getValue().entrySet().stream())
                .map(Map.Entry::getValue);
    }

    private Map<String, Document> currentUserDocs() {
        String currentUserUniqueId = this.userService.existingCurrentUserId();
        String currentUserTokenId = this.userService.currentUserTokenId();
        return getDocsByUserAndToken(currentUserUniqueId, currentUserTokenId);
    }

    public void updateDocumentSession(final Document document,
                                      final String sessionId,
                                      @Nullable final DatabaseConnectionInfoRepresentation connection) {
        // Without a connection, only the session id is kept; platform, connection, supplier and
        // parameter parsing are reset to null.
        if (connection == null) {
            document.setupSession(sessionId, null, null, null, null);
            return;
        }
        // document.getConnection() is still the previous connection here because setupSession runs
        // afterwards. The existing supplier is kept only when the provider deems old and new
        // connections compatible; otherwise a new one is fetched.
        Supplier<Optional<SqlIdentifierNormalizer>> sqlIdentifierNormalizerSupplier =
                Optional.ofNullable(document.getSqlIdentifierNormalizerSupplier())
                        .filter(supplier -> SqlIdentifierSupplierProvider
                                .isGetSqlIdentifierSupplierReusable(document.getConnection(), connection)
                        )
                        .orElseGet(() -> supplierProvider.getSqlIdentifierSupplier(connection));
        final var parameterParsing = calculateParameterParsing(preferenceService, sessionService, sessionId);
        document.setupSession(sessionId, connection.getPlatform(), connection, sqlIdentifierNormalizerSupplier,
                parameterParsing);
    }

    public static ParameterParsing calculateParameterParsing(final PreferenceService preferenceService,
                                                             final SessionService sessionService,
                                                             final String sessionId) {
        // Yields null when the session is unknown or the preference value is null. Otherwise the
        // string must name a ParameterParsing constant exactly, or valueOf throws
        // IllegalArgumentException.
        return sessionService.getById(sessionId)
                .map(sessionRepresentation -> preferenceService.getValue(PreferenceValueGetter
                                .builder(SqlExecutionPreferenceContribution.PARSE_PARAMETERS_PREFERENCE)
                                .preferenceOverrides(sessionRepresentation.getPreferenceOverrides())
                                .build()))
                .map(stringValue -> stringValue == null ? null : ParameterParsing.valueOf(stringValue))
                .orElse(null);
    }

    @Nullable
    private String getAssetName(String uri) {
        var documentUri = DocumentUri.of(uri);
        // DEFAULT documents take the catalog entity name for the uri's authority, or null if the
        // catalog has none; linter settings always get the fixed name "linter.toml".
        return switch (documentUri.type()) {
            case DEFAULT -> this.catalogService.getEntityName(documentUri.id(), null).orElse(null);
            case LINTER_SETTINGS -> "linter.toml";
        };
    }

    @Nullable
    public static String extractEntityIdFromUri(String uri) {
        return DocumentUri.of(uri).id();
    }

    public void clear() {
        this.documents.clear();
    }
}

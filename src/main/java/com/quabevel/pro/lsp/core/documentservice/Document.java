/*
 * Holds the state of one open editor document: the text buffer, the uri, user and token that
 * identify it, and the session context (platform, session id, connection, identifier normalizer
 * supplier, parameter parsing) plus an asset name. All text queries pass the same StringBuilder to
 * TextUtils. Edits either swap in a whole new buffer (withContent) or splice a range
 * (updateContent). setupSession sets the session fields together and clearSession resets them
 * together, while uri, user, token, content and asset name are left in place.
 */
package com.quabevel.pro.lsp.core.documentservice;

import com.quabevel.lexer.api.enums.ParameterParsing;
import com.quabevel.pro.connectioninfo.api.DatabaseConnectionInfoRepresentation;
import com.quabevel.pro.lsp.core.utils.TextUtils;
import com.quabevel.pro.platform.commonapi.identifier.SqlIdentifierNormalizer;

import java.util.Collection;
import java.util.Optional;
import java.util.Set;
import java.util.function.Supplier;

import javax.annotation.Nullable;

import org.eclipse.lsp4j.Position;
import org.eclipse.lsp4j.Range;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/*
 * documentservice package stores the information about all open/active documents. This information includes current
 * session-context state of the documents - connection/schema info, etc.
 */
public class Document {
    private static final Logger log = LoggerFactory.getLogger(Document.class);

    private final String uri;
    private final String userId;
    private final String token;
    /**
     * Not final because withContent and updateContent assign a new builder; getContent hands out
     * this same builder, not a copy.
     */
    private StringBuilder content;
    @Nullable
    private String platform;
    @Nullable
    private String sessionId;
    @Nullable
    private DatabaseConnectionInfoRepresentation connection;
    @Nullable
    private Supplier<Optional<SqlIdentifierNormalizer>> sqlIdentifierNormalizerSupplier;
    @Nullable
    private ParameterParsing parameterParsing;
    @Nullable
    private String assetName;

    /**
     * The caller owns the passed builder afterwards, since it is stored as is and later edits act
     * on it.
     */
    public Document(
            String uri,
            String userId,
            String token,
            StringBuilder content,
            @Nullable String platform,
            @Nullable String sessionId,
            @Nullable DatabaseConnectionInfoRepresentation connection,
            @Nullable Supplier<Optional<SqlIdentifierNormalizer>> sqlIdentifierNormalizerSupplier,
            @Nullable String assetName) {
        this.uri = uri;
        this.userId = userId;
        this.token = token;
        this.content = content;
        this.platform = platform;
        this.sessionId = sessionId;
        this.connection = connection;
        this.sqlIdentifierNormalizerSupplier = sqlIdentifierNormalizerSupplier;
        this.assetName = assetName;
    }

    public String getUniqueId() {
        return "%s_%s_%s".formatted(uri, userId, token);
    }

    public Optional<String> getPlatform() {
        return Optional.ofNullable(platform);
    }

    public void clearSession() {
        // Resets the same five fields that setupSession sets, so a later setupSession fully
        // restores the session; assetName is kept.
        this.sessionId = null;
        this.platform = null;
        this.connection = null;
        this.sqlIdentifierNormalizerSupplier = null;
        this.parameterParsing = null;
    }

    public void setupSession(
            String sessionId,
            String platform,
            DatabaseConnectionInfoRepresentation connection,
            Supplier<Optional<SqlIdentifierNormalizer>> sqlIdentifierNormalizerSupplier,
            ParameterParsing parameterParsing) {
        this.sessionId = sessionId;
        this.platform = platform;
        this.connection = connection;
        this.sqlIdentifierNormalizerSupplier = sqlIdentifierNormalizerSupplier;
        this.parameterParsing = parameterParsing;
    }

    public Optional<String> getSessionId() {
        return Optional.ofNullable(sessionId);
    }

    @Nullable
    public String getAssetName() {
        return assetName;
    }

    public void setAssetName(@Nullable String assetName) {
        this.assetName = assetName;
    }

    public Optional<SqlIdentifierNormalizer> getSqlIdentifierNormalizer() {
        // Returns empty when no supplier is set; otherwise the result is whatever the supplier
        // yields at call time, since nothing is cached here.
        return sqlIdentifierNormalizerSupplier != null ? sqlIdentifierNormalizerSupplier.get() : Optional.empty();
    }

    public String getCharAt(Position position) {
        return TextUtils.getCharAt(content, position);
    }

    public CharSequence getContentAt(Range range) {
        return TextUtils.getContentAt(content, range);
    }

    public Optional<CatalogFqnAtPos> getCatalogFqnAt(Position position) {
        return TextUtils.getCatalogFqnAt(content, position);
    }

    public Optional<QuabevelScriptDirectiveAtPos> getQuabevelScriptDirectiveAt(Position position) {
        return TextUtils.getQuabevelScriptDirectiveAt(content, position);
    }

    public Optional<String> getWordToLeft(Position position) {
        return TextUtils.getWordToLeft(content, position);
    }

    public Set<String> getWords(Set<String> exclude) {
        return TextUtils.getWords(content, exclude);
    }

    public Collection<CatalogFqnAtPos> getCatalogFqns() {
        return TextUtils.getCatalogFqns(content);
    }

    public Document withContent(String content) {
        // Mutates this instance and returns it for chaining; it does not produce a copy.
        this.content = new StringBuilder(content);
        return this;
    }

    public Document withSessionId(String sessionId) {
        this.sessionId = sessionId;
        return this;
    }

    public void updateContent(Range range, String newContent) {
        // The result is assigned back because TextUtils.replaceRange may return a different
        // builder than it was given.
        this.content = TextUtils.replaceRange(this.content, newContent, range);
    }

    @Override
    public String toString() {
        // platform and sessionId come through their Optional getters, so they print as
        // "Optional[...]" or "Optional.empty" rather than raw values.
        return "Document(uri=" + this.getUri()
                + ", userId=" + this.getUserId()
                + ", token=" + this.getToken()
                + ", content=" + this.getContent()
                + ", platform=" + this.getPlatform()
                + ", sessionId=" + this.getSessionId()
                + ", connection=" + this.getConnection()
                + ", sqlIdentifierNormalizerSupplier=" + this.getSqlIdentifierNormalizerSupplier()
                + ", parameterParsing=" + this.getParameterParsing()
                + ", assetName=" + this.getAssetName() + ")";
    }

    public String getUri() {
        return this.uri;
    }

    public String getUserId() {
        return this.userId;
    }

    public String getToken() {
        return this.token;
    }

    public StringBuilder getContent() {
        return this.content;
    }

    @Nullable
    public DatabaseConnectionInfoRepresentation getConnection() {
        return this.connection;
    }

    @Nullable
    public Supplier<Optional<SqlIdentifierNormalizer>> getSqlIdentifierNormalizerSupplier() {
        return this.sqlIdentifierNormalizerSupplier;
    }

    @Nullable
    public ParameterParsing getParameterParsing() {
        return this.parameterParsing;
    }

    public void setParameterParsing(@Nullable final ParameterParsing parameterParsing) {
        this.parameterParsing = parameterParsing;
    }
}

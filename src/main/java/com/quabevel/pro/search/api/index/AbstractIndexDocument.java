/*
 * Base class for documents stored in the "discovery" collection of a search index. Field
 * annotations give each property's index type and whether it takes part in text search, and
 * Jackson writes the concrete class name into the JSON so that reading it back builds the right
 * subclass. Entity id, document type and priority are final and set only at construction. The id
 * is derived from the first two, so the same pair always maps to the same document. Text,
 * timestamp and user fields are filled in afterwards through setters.
 */
package com.quabevel.pro.search.api.index;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

import java.time.Instant;

import org.apache.commons.codec.digest.DigestUtils;

@DocumentCollection(collection = "discovery")
@JsonTypeInfo(use = JsonTypeInfo.Id.CLASS)
public abstract class AbstractIndexDocument {

    public static final String ENTITY_ID_FIELD = "entity_id";
    public static final String DOCUMENT_TYPE_FIELD = "document_type";
    public static final String PRIORITY_FIELD = "priority";
    public static final String TITLE_FIELD = "title";
    public static final String CONTENT_FIELD = "content";
    public static final String DESCRIPTION_FIELD = "description";
    public static final String LAST_USED_AT_FIELD = "last_used_at";
    public static final String USER_ID_FIELD = "user_id";

    /*
     * Document id, a SHA3-256 hash of entityId + documentType.
     */
    @JsonIgnore
    private final String id;

    /* The original entity ID corresponding to this document. */
    @DocumentField(type = DocumentFieldType.KEYWORD)
    private final String entityId;
    /* The original document type corresponding to this document. */
    @DocumentField(type = DocumentFieldType.KEYWORD)
    private final String documentType;
    /**
     * Has no setter, so priority can only be given at construction.
     */
    @DocumentField(type = DocumentFieldType.LONG)
    private final Long priority;
    /**
     * Only the three TEXT fields set search = true: title, content and description.
     */
    @DocumentField(type = DocumentFieldType.TEXT, search = true)
    private String title;
    @DocumentField(type = DocumentFieldType.TEXT, search = true)
    private String content;
    @DocumentField(type = DocumentFieldType.TEXT, search = true)
    private String description;
    @DocumentField(type = DocumentFieldType.DATE)
    private Instant lastUsedAt;
    @DocumentField(type = DocumentFieldType.KEYWORD)
    private String userId;

    @JsonCreator
    protected AbstractIndexDocument(final String entityId,
                                    final String documentType,
                                    final Long priority) {
        // The id is computed here and never read from JSON, so a deserialized document gets the
        // same id it had when it was first built.
        this.id = buildDocumentId(entityId, documentType);
        this.entityId = entityId;
        this.documentType = documentType;
        this.priority = priority;
    }

    @Override
    public String toString() {
        // Prints the simple class name followed by the hex id in parentheses.
        return String.format("%s(%s)", getClass().getSimpleName(), getId());
    }

    /**
     * Joins the two strings with no separator and hashes their UTF-8 bytes with SHA3-256, giving
     * 64 lowercase hex characters.
     */
    public static String buildDocumentId(final String entityId, final String documentType) {
        return new DigestUtils("SHA3-256").digestAsHex(entityId + documentType);
    }

    public String getId() {
        return this.id;
    }

    public String getEntityId() {
        return this.entityId;
    }

    public String getDocumentType() {
        return this.documentType;
    }

    public Long getPriority() {
        return this.priority;
    }

    public String getTitle() {
        return this.title;
    }

    public String getContent() {
        return this.content;
    }

    public String getDescription() {
        return this.description;
    }

    public Instant getLastUsedAt() {
        return this.lastUsedAt;
    }

    public String getUserId() {
        return this.userId;
    }

    public void setTitle(final String title) {
        this.title = title;
    }

    public void setContent(final String content) {
        this.content = content;
    }

    public void setDescription(final String description) {
        this.description = description;
    }

    public void setLastUsedAt(final Instant lastUsedAt) {
        this.lastUsedAt = lastUsedAt;
    }

    public void setUserId(final String userId) {
        this.userId = userId;
    }
}

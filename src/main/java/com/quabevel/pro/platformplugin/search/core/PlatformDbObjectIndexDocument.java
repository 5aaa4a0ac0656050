/*
 * Search document for one database object as seen by one user, built by
 * PlatformDbObjectDocumentMapper and turned back into result entries by
 * PlatformDbObjectResultEntryMapper. Each field's DocumentField annotation sets its type (KEYWORD
 * or TEXT) and whether it is flagged search = true or index = false. The text fields flagged index
 * = false carry tree and display data such as the JSON entity path, node path and position. All
 * the remaining members are plain getters and setters, which the mappers use to fill the document
 * and to copy each value into a result property.
 */
package com.quabevel.pro.platformplugin.search.core;

import com.quabevel.pro.search.api.index.AbstractIndexDocument;
import com.quabevel.pro.search.api.index.DocumentField;
import com.quabevel.pro.search.api.index.DocumentFieldType;
import com.fasterxml.jackson.annotation.JsonCreator;

public class PlatformDbObjectIndexDocument extends AbstractIndexDocument {

    /**
     * Connection the object belongs to, stored as a keyword.
     */
    @DocumentField(type = DocumentFieldType.KEYWORD)
    private String connectionId;

    /**
     * Entity category id, used by the discovery mapper to look the category up again.
     */
    @DocumentField(type = DocumentFieldType.KEYWORD)
    private String objectType;

    /**
     * Display name, the only TEXT field flagged search = true.
     */
    @DocumentField(type = DocumentFieldType.TEXT, search = true)
    private String objectUiName;

    @DocumentField(type = DocumentFieldType.KEYWORD)
    private String parentFqn;

    @DocumentField(type = DocumentFieldType.KEYWORD, search = true)
    private String databaseName;

    @DocumentField(type = DocumentFieldType.KEYWORD, search = true)
    private String schemaName;

    @DocumentField(type = DocumentFieldType.KEYWORD, search = true)
    private String parentObjectName;

    /**
     * JSON form of the entity path list, written by the document mapper; null when serialization
     * failed.
     */
    @DocumentField(type = DocumentFieldType.TEXT, index = false)
    private String entityPath;

    @DocumentField(type = DocumentFieldType.TEXT, index = false)
    private String extraText;

    @DocumentField(type = DocumentFieldType.TEXT, index = false)
    private String unquotedName;

    @DocumentField(type = DocumentFieldType.TEXT, index = false)
    private String position;

    @DocumentField(type = DocumentFieldType.TEXT, index = false)
    private String nodePath;

    @DocumentField(type = DocumentFieldType.TEXT, index = false)
    private String properties;

    /**
     * Number of entity path elements, declared as a KEYWORD field even though it holds an integer.
     */
    @DocumentField(type = DocumentFieldType.KEYWORD, search = true)
    private Integer entityPathDepth;

    /**
     * Jackson builds the document from its entity id, which is the combined "objectId/userId"
     * form.
     */
    @JsonCreator
    public PlatformDbObjectIndexDocument(final String entityId) {
        // The type "platform_db_object" must match the type string the indexer passes to
        // refreshIndex and removeDocuments.
        super(entityId, "platform_db_object", 0L);
    }

    public String getConnectionId() {
        return connectionId;
    }

    public String getObjectType() {
        return objectType;
    }

    public String getObjectUiName() {
        return objectUiName;
    }

    public String getParentFqn() {
        return parentFqn;
    }

    public String getDatabaseName() {
        return databaseName;
    }

    public String getSchemaName() {
        return schemaName;
    }

    public String getParentObjectName() {
        return parentObjectName;
    }

    public String getEntityPath() {
        return entityPath;
    }

    public String getExtraText() {
        return extraText;
    }

    public String getUnquotedName() {
        return unquotedName;
    }

    public String getPosition() {
        return position;
    }

    public String getNodePath() {
        return nodePath;
    }

    public String getProperties() {
        return properties;
    }

    public Integer getEntityPathDepth() {
        return entityPathDepth;
    }

    public void setConnectionId(final String connectionId) {
        this.connectionId = connectionId;
    }

    public void setObjectType(final String objectType) {
        this.objectType = objectType;
    }

    public void setObjectUiName(final String objectUiName) {
        this.objectUiName = objectUiName;
    }

    public void setParentFqn(final String parentFqn) {
        this.parentFqn = parentFqn;
    }

    public void setDatabaseName(final String databaseName) {
        this.databaseName = databaseName;
    }

    public void setSchemaName(final String schemaName) {
        this.schemaName = schemaName;
    }

    public void setParentObjectName(final String parentObjectName) {
        this.parentObjectName = parentObjectName;
    }

    public void setEntityPath(final String entityPath) {
        this.entityPath = entityPath;
    }

    public void setExtraText(final String extraText) {
        this.extraText = extraText;
    }

    public void setUnquotedName(final String unquotedName) {
        this.unquotedName = unquotedName;
    }

    public void setPosition(final String position) {
        this.position = position;
    }

    public void setNodePath(final String nodePath) {
        this.nodePath = nodePath;
    }

    public void setProperties(final String properties) {
        this.properties = properties;
    }

    public void setEntityPathDepth(final Integer entityPathDepth) {
        this.entityPathDepth = entityPathDepth;
    }
}

/*
 * Describes one stored entity: its id, parent folder, name, type, owner, revision and content as
 * text. Lombok adds getters, setters and an empty constructor, and the annotated constructor lets
 * a deserializer set all seven fields in one call.
 */
package com.quabevel.team.project.review.api.representations;

import java.beans.ConstructorProperties;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@NoArgsConstructor
public class EntityRepresentation {
    private String id;
    private String parentFolderId;
    private String name;
    private String entityType;
    private String owner;
    /**
     * A primitive long, so an entity built through the empty constructor has revision 0 rather
     * than null.
     */
    private long revisionId;
    private String content;

    @ConstructorProperties({"id", "parentFolderId", "name", "entityType", "owner", "revisionId", "content"})
    public EntityRepresentation(final String id,
                                final String parentFolderId,
                                final String name,
                                final String entityType,
                                final String owner,
                                final long revisionId,
                                final String content) {
        this.id = id;
        this.parentFolderId = parentFolderId;
        this.name = name;
        this.entityType = entityType;
        this.owner = owner;
        this.revisionId = revisionId;
        this.content = content;
    }

}

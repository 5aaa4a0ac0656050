/*
 * Declares template operations: listing, lookup by id, create, update and versioned removal,
 * testing and connection-string building, resolving consumers, and per-user cleanup.
 */
package com.quabevel.pro.connectioninfo.api;

import com.quabevel.pro.common.connectioninfo.api.ConnectionStringsRepresentation;
import com.quabevel.pro.template.api.representation.TemplateConsumerRepresentation;
import com.quabevel.pro.user.api.group.MemberType;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

public interface TemplateInfoApplicationService {

    Collection<TemplateInfoRepresentation> getTemplates();

    /**
     * A lookup returns the database connection type rather than the template subtype, and it is
     * empty when nothing matches.
     */
    Optional<DatabaseConnectionInfoRepresentation> getTemplateById(String templateId);

    TemplateInfoRepresentation createTemplate(TemplateInfoRepresentation connectionTemplateRepresentation);

    TemplateInfoRepresentation updateTemplate(TemplateInfoRepresentation connectionTemplateRepresentation);

    /**
     * The version is passed in alongside the id, and the boolean result reports the outcome.
     */
    boolean removeTemplate(String templateId, Integer version);

    boolean testTemplate(DatabaseConnectionInfoRepresentation connectionInfo);

    /**
     * The withPassword flag decides whether the password is included in the strings built from the
     * given connection info.
     */
    ConnectionStringsRepresentation getTemplateConnectionStrings(DatabaseConnectionInfoRepresentation connectionInfo,
                                                                 boolean withPassword);

    /**
     * Get template with groups consumers
     * @param templateId template id
     * @return template with groups consumers
     */
    Map<String, List<TemplateConsumerRepresentation>> getTemplateWithGroupConsumers(String templateId);

    /**
     * Flat template users including group members
     * @param consumers connection template consumers
     * @return template users ids set
     */
    Set<String> flatTemplateUsers(Collection<TemplateConsumerRepresentation> consumers,
                                  Map<MemberType, Set<String>> usersAndGroups);

    void removeUserAssets(String userId);

}

/*
 * Declares the SCIM group operations the API layer calls: full or paged listing, creation, lookup,
 * deletion and update by id, all exchanged as SCIM representations.
 */
package com.quabevel.pro.scim.api.service;

import com.quabevel.pro.scim.api.representation.SCIMGroupRepresentation;
import com.quabevel.pro.scim.api.representation.SCIMListResponseRepresentation;

public interface SCIMGroupApplicationService {
    SCIMListResponseRepresentation getAll(Integer count, Integer startIndex, String filter);

    SCIMGroupRepresentation create(SCIMGroupRepresentation group);

    SCIMGroupRepresentation getById(String id);

    void deleteById(String id);

    SCIMGroupRepresentation updateGroup(String id, SCIMGroupRepresentation updatedGroup);
}

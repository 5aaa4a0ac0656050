/*
 * Declares the SCIM user operations the API layer calls: listing with paging and a filter, lookup,
 * creation, deletion and update, all exchanged as SCIM representations.
 */
package com.quabevel.pro.scim.api.service;

import com.quabevel.pro.scim.api.exception.SCIMResourceNotFoundException;
import com.quabevel.pro.scim.api.representation.SCIMListResponseRepresentation;
import com.quabevel.pro.scim.api.representation.SCIMUserRepresentation;

public interface SCIMUserApplicationService {
    SCIMListResponseRepresentation getAll(Integer count, Integer startIndex, String filter);

    /**
     * An unknown id is signalled through SCIMResourceNotFoundException.
     */
    SCIMUserRepresentation getById(String id) throws SCIMResourceNotFoundException;

    SCIMUserRepresentation create(SCIMUserRepresentation user);

    void deleteById(String id) throws SCIMResourceNotFoundException;

    SCIMUserRepresentation update(String id, SCIMUserRepresentation user);
}

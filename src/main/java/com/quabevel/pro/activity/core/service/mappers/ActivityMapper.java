/*
 * Declares the mapping contract between the stored Activity model and its API representation,
 * including one overload that takes the activity id separately from the representation body.
 */
package com.quabevel.pro.activity.core.service.mappers;

import com.quabevel.pro.activity.api.representation.ActivityRepresentation;
import com.quabevel.pro.activity.core.model.Activity;

import org.mapstruct.Mapper;
import org.mapstruct.Mapping;

@Mapper(componentModel = "jakarta")
public interface ActivityMapper {
    ActivityRepresentation map(Activity activity);
    Activity map(ActivityRepresentation activity);

    /**
     * The separate activityId argument supplies the result's id, so any id carried inside the
     * representation is not used.
     */
    @Mapping(source = "activityId", target = "id")
    Activity map(String activityId, ActivityRepresentation activity);
}

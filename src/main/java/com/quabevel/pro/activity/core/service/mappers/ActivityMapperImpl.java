/*
 * Copies activity fields between the Activity model and ActivityRepresentation through their
 * builders, in both directions. The two single-argument methods copy the same eleven fields, from
 * id through showPopup, one to one. The two-argument method builds an Activity from a
 * representation body plus an id given on its own. Each method returns null when it has nothing to
 * copy, so callers must handle a null result.
 */
package com.quabevel.pro.activity.core.service.mappers;

import com.quabevel.pro.activity.api.representation.ActivityRepresentation;
import com.quabevel.pro.activity.core.model.Activity;

import jakarta.inject.Named;
import jakarta.inject.Singleton;

@Singleton
@Named
public class ActivityMapperImpl implements ActivityMapper {

    @Override
    public ActivityRepresentation map(Activity activity) {
        // A null model maps to a null representation rather than an empty one.
        if ( activity == null ) {
            return null;
        }

        // Each field is copied by reference, so the result shares mutable values such as details
        // with the source.
        ActivityRepresentation.ActivityRepresentationBuilder activityRepresentation = ActivityRepresentation.builder();

        activityRepresentation.id( activity.getId() );
        activityRepresentation.type( activity.getType() );
        activityRepresentation.title( activity.getTitle() );
        activityRepresentation.actorId( activity.getActorId() );
        activityRepresentation.action( activity.getAction() );
        activityRepresentation.objectId( activity.getObjectId() );
        activityRepresentation.targetId( activity.getTargetId() );
        activityRepresentation.details( activity.getDetails() );
        activityRepresentation.flowId( activity.getFlowId() );
        activityRepresentation.createdAt( activity.getCreatedAt() );
        activityRepresentation.showPopup( activity.isShowPopup() );

        return activityRepresentation.build();
    }

    @Override
    public Activity map(ActivityRepresentation activity) {
        // A null representation maps to a null Activity rather than an empty one.
        if ( activity == null ) {
            return null;
        }

        Activity.ActivityBuilder activity1 = Activity.builder();

        activity1.id( activity.getId() );
        activity1.type( activity.getType() );
        activity1.title( activity.getTitle() );
        activity1.actorId( activity.getActorId() );
        activity1.action( activity.getAction() );
        activity1.objectId( activity.getObjectId() );
        activity1.targetId( activity.getTargetId() );
        activity1.details( activity.getDetails() );
        activity1.flowId( activity.getFlowId() );
        activity1.createdAt( activity.getCreatedAt() );
        activity1.showPopup( activity.isShowPopup() );

        return activity1.build();
    }

    @Override
    public Activity map(String activityId, ActivityRepresentation activity) {
        // Null is returned only when both inputs are null; a non-null id with a null body still
        // yields an Activity that has just its id set.
        if ( activityId == null && activity == null ) {
            return null;
        }

        Activity.ActivityBuilder activity1 = Activity.builder();

        // Without a body, every field except id keeps the builder's default.
        if ( activity != null ) {
            activity1.type( activity.getType() );
            activity1.title( activity.getTitle() );
            activity1.actorId( activity.getActorId() );
            activity1.action( activity.getAction() );
            activity1.objectId( activity.getObjectId() );
            activity1.targetId( activity.getTargetId() );
            activity1.details( activity.getDetails() );
            activity1.flowId( activity.getFlowId() );
            activity1.createdAt( activity.getCreatedAt() );
            activity1.showPopup( activity.isShowPopup() );
        }
        // The id always comes from activityId, even when it is null; for example, ("a1", body with
        // id "x") gives id "a1", and (null, body) gives a null id.
        activity1.id( activityId );

        return activity1.build();
    }
}

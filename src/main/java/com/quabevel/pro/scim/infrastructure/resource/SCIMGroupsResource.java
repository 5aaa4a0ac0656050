/*
 * Exposes SCIM group operations over HTTP under /v1/scim/v2/Groups, accepting and returning both
 * application/scim+json and plain JSON. Each handler forwards to SCIMGroupApplicationService and
 * wraps the result in a Response: 200 for reads, updates and deletes, 201 for creation. Caught
 * failures are logged with the request values. They are answered with a SCIMErrorRepresentation
 * carrying the exception's detail and the same numeric status as the response. The class joins the
 * AutoDiscoveryResource set bound in SCIMModule, and its only state is the injected service.
 */
package com.quabevel.pro.scim.infrastructure.resource;

import com.quabevel.pro.common.resources.AutoDiscoveryResource;
import com.quabevel.pro.scim.api.exception.SCIMException;
import com.quabevel.pro.scim.api.exception.SCIMResourceNotFoundException;
import com.quabevel.pro.scim.api.representation.SCIMErrorRepresentation;
import com.quabevel.pro.scim.api.representation.SCIMGroupRepresentation;
import com.quabevel.pro.scim.api.representation.SCIMListResponseRepresentation;
import com.quabevel.pro.scim.api.service.SCIMGroupApplicationService;

import jakarta.inject.Inject;
import jakarta.ws.rs.Consumes;
import jakarta.ws.rs.DELETE;
import jakarta.ws.rs.GET;
import jakarta.ws.rs.POST;
import jakarta.ws.rs.PUT;
import jakarta.ws.rs.Path;
import jakarta.ws.rs.PathParam;
import jakarta.ws.rs.Produces;
import jakarta.ws.rs.QueryParam;
import jakarta.ws.rs.core.Response;

import java.beans.ConstructorProperties;

import javax.annotation.Nonnull;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Path("/v1/scim/v2/Groups")
@Consumes({ "application/scim+json", "application/json" })
@Produces({ "application/scim+json", "application/json" })
public class SCIMGroupsResource implements AutoDiscoveryResource {

    private final static Logger log = LoggerFactory.getLogger(SCIMGroupsResource.class);

    private final SCIMGroupApplicationService groupService;

    // count and startIndex are boxed, so an absent query parameter arrives as null rather than 0.
    // All three values reach the service unchanged, and any SCIMException becomes 400.
    @GET
    public Response searchGroups(@QueryParam("count") Integer count, @QueryParam("startIndex") Integer startIndex,
                                 @QueryParam("filter") String filter) {
        try {
            SCIMListResponseRepresentation groups = groupService.getAll(count, startIndex, filter);
            return Response.ok(groups).build();
        } catch (SCIMException e) {
            log.error(String.format("Could not get all groups with count = '%s', startIndex = '%s' and filter = '%s'",
                count, startIndex, filter), e);
            // The status is written twice, on the response and inside the error body, and both
            // must be changed together.
            return Response.status(Response.Status.BAD_REQUEST)
                .entity(new SCIMErrorRepresentation(e.getDetail(), Response.Status.BAD_REQUEST.getStatusCode()))
                .build();
        }
    }

    @POST
    public Response createGroup(@Nonnull SCIMGroupRepresentation group) {
        try {
            SCIMGroupRepresentation newGroup = groupService.create(group);
            return Response.status(Response.Status.CREATED).entity(newGroup).build();
        } catch (SCIMException e) {
            log.error(String.format("The group '%s' cannot be created.", group), e);
            return Response.status(Response.Status.BAD_REQUEST)
                .entity(new SCIMErrorRepresentation(e.getDetail(), Response.Status.BAD_REQUEST.getStatusCode()))
                .build();
        }
    }

    // Only SCIMResourceNotFoundException is mapped here, giving 404; other exceptions are not
    // caught by this handler.
    @Path("/{id}")
    @GET
    public Response retrieveGroup(@PathParam("id") String id) {
        try {
            SCIMGroupRepresentation group = groupService.getById(id);
            return Response.ok(group).build();
        } catch (SCIMResourceNotFoundException e) {
            log.error(String.format("The group with id = '%s' cannot be found.", id), e);
            return Response.status(Response.Status.NOT_FOUND)
                .entity(new SCIMErrorRepresentation(e.getDetail(), Response.Status.NOT_FOUND.getStatusCode()))
                .build();
        }
    }

    @Path("/{id}")
    @PUT
    public Response updateGroup(@PathParam("id") String id, @Nonnull SCIMGroupRepresentation group) {
        try {
            // The path id selects the group to change and the body supplies its new content; the
            // service's result is returned with 200.
            SCIMGroupRepresentation newGroup = groupService.updateGroup(id, group);
            return Response.ok(newGroup).build();
        } catch (SCIMException e) {
            log.error(String.format("The group with id = '%s' and group = '%s' could not be updated.", id, group), e);
            return Response.status(Response.Status.BAD_REQUEST)
                .entity(new SCIMErrorRepresentation(e.getDetail(), Response.Status.BAD_REQUEST.getStatusCode()))
                .build();
        }
    }

    @Path("/{id}")
    @DELETE
    public Response deleteGroup(@PathParam("id") String id) {
        try {
            groupService.deleteById(id);
            // Success returns 200 with an empty body, and any SCIMException becomes 400, including
            // a missing group.
            return Response
                .ok()
                .build();
        } catch (SCIMException e) {
            log.error(String.format("The group with id = '%s' could not be deleted.", id), e);
            return Response.status(Response.Status.BAD_REQUEST)
                .entity(new SCIMErrorRepresentation(e.getDetail(), Response.Status.BAD_REQUEST.getStatusCode()))
                .build();
        }
    }

    // ConstructorProperties records the parameter name for java.beans tooling; Guice uses the
    // Inject annotation to call this constructor.
    @ConstructorProperties({"groupService"})
    @Inject
    public SCIMGroupsResource(final SCIMGroupApplicationService groupService) {
        this.groupService = groupService;
    }
}

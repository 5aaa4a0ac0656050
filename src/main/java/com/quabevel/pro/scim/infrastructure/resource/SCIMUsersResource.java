/*
 * Exposes SCIM user operations under /v1/scim/v2/Users, and each handler calls
 * SCIMUserApplicationService and wraps its result in a Response. Status mapping differs per
 * operation. Listing and updating map SCIMException to 400. Creation maps an existing user to 409
 * and other SCIMException to 400. Retrieval and deletion map only a missing user to 404. Each
 * caught failure is logged with the request values and answered with a SCIMErrorRepresentation
 * whose code matches the response status.
 */
package com.quabevel.pro.scim.infrastructure.resource;

import com.quabevel.pro.common.resources.AutoDiscoveryResource;
import com.quabevel.pro.scim.api.exception.SCIMException;
import com.quabevel.pro.scim.api.exception.SCIMResourceAlreadyExistsException;
import com.quabevel.pro.scim.api.exception.SCIMResourceNotFoundException;
import com.quabevel.pro.scim.api.representation.SCIMErrorRepresentation;
import com.quabevel.pro.scim.api.representation.SCIMListResponseRepresentation;
import com.quabevel.pro.scim.api.representation.SCIMUserRepresentation;
import com.quabevel.pro.scim.api.service.SCIMUserApplicationService;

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

@Path("/v1/scim/v2/Users")
@Consumes({"application/scim+json", "application/json"})
@Produces({"application/scim+json", "application/json"})
public class SCIMUsersResource implements AutoDiscoveryResource {

    private final static Logger log = LoggerFactory.getLogger(SCIMUsersResource.class);

    private final SCIMUserApplicationService userService;

    @GET
    public Response searchUsers(@QueryParam("count") Integer count, @QueryParam("startIndex") Integer startIndex,
                                @QueryParam("filter") String filter) {
        try {
            SCIMListResponseRepresentation users = userService.getAll(count, startIndex, filter);
            return Response.ok(users).build();
        } catch (SCIMException e) {
            log.error(String.format("Could not get all users with count = '%s', startIndex = '%s' and filter = '%s'",
                count, startIndex, filter), e);
            return Response.status(Response.Status.BAD_REQUEST)
                .entity(new SCIMErrorRepresentation(e.getDetail(), Response.Status.BAD_REQUEST.getStatusCode()))
                .build();
        }
    }

    @POST
    public Response createUser(@Nonnull SCIMUserRepresentation user) {
        try {
            // On success the user returned by the service, not the request body, is sent back with
            // 201.
            SCIMUserRepresentation newUser = userService.create(user);
            return Response.status(Response.Status.CREATED).entity(newUser).build();
        } catch (SCIMResourceAlreadyExistsException e) {
            log.error(String.format("The user '%s' already exists. User cannot be created.", user), e);
            return Response.status(Response.Status.CONFLICT)
                .entity(new SCIMErrorRepresentation(e.getDetail(), Response.Status.CONFLICT.getStatusCode()))
                .build();
        } catch (SCIMException e) {
            log.error(String.format("Cannot create user '%s'.", user), e);
            return Response.status(Response.Status.BAD_REQUEST)
                .entity(new SCIMErrorRepresentation(e.getDetail(), Response.Status.BAD_REQUEST.getStatusCode()))
                .build();
        }
    }

    @Path("/{id}")
    @GET
    public Response retrieveUser(@PathParam("id") String id) {
        try {
            // Only a not-found failure is mapped, to 404; other exceptions from getById are not
            // caught here.
            SCIMUserRepresentation user = userService.getById(id);
            return Response.ok(user).build();
        } catch (SCIMResourceNotFoundException e) {
            log.error(String.format("The user with id = '%s' cannot be found.", id), e);
            return Response.status(Response.Status.NOT_FOUND)
                .entity(new SCIMErrorRepresentation(e.getDetail(), Response.Status.NOT_FOUND.getStatusCode()))
                .build();
        }
    }

    @Path("/{id}")
    @PUT
    public Response updateUser(@PathParam("id") String id, @Nonnull SCIMUserRepresentation user) {
        try {
            // Unlike create, update has no conflict case: every SCIMException, of whatever kind,
            // is reported as 400.
            SCIMUserRepresentation newUser = userService.update(id, user);
            return Response.ok(newUser).build();
        } catch (SCIMException e) {
            log.error(String.format("The user with id = '%s' and user = '%s' could not be updated.", id, user), e);
            return Response.status(Response.Status.BAD_REQUEST)
                .entity(new SCIMErrorRepresentation(e.getDetail(), Response.Status.BAD_REQUEST.getStatusCode()))
                .build();
        }
    }

    @Path("/{id}")
    @DELETE
    public Response deleteUser(@PathParam("id") String id) {
        try {
            // Deletion answers 200 with no body. Only SCIMResourceNotFoundException is mapped, to
            // 404, whereas group deletion turns any SCIMException into 400.
            userService.deleteById(id);
            return Response
                .ok()
                .build();
        } catch (SCIMResourceNotFoundException e) {
            log.error(String.format("The user with id = '%s' could not be deleted. The user is not found.", id), e);
            return Response.status(Response.Status.NOT_FOUND)
                .entity(new SCIMErrorRepresentation(e.getDetail(), Response.Status.NOT_FOUND.getStatusCode()))
                .build();
        }
    }

    // The parameter name is recorded for java.beans tooling; Guice calls this constructor through
    // Inject and supplies the singleton service bound in SCIMModule.
    @ConstructorProperties({"userService"})
    @Inject
    public SCIMUsersResource(final SCIMUserApplicationService userService) {
        this.userService = userService;
    }
}

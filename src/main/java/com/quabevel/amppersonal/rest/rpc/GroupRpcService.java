/*
 * Exposes JSON-RPC methods to get, list, create, update and delete groups, each a direct call to
 * the group service. Failures are converted only through the exception mapping:
 * ValidationException becomes ValidationRpcException and OperationNotAllowedException becomes
 * ForbiddenException, both keeping the message. This class uses Guice's Inject annotation where
 * most of its neighbours use jakarta.inject.
 */
package com.quabevel.amppersonal.rest.rpc;

import com.quabevel.pro.rpc.AbstractJsonRpcService;
import com.quabevel.pro.rpc.exceptions.ForbiddenException;
import com.quabevel.pro.rpc.exceptions.ValidationRpcException;
import com.quabevel.pro.user.api.exceptions.OperationNotAllowedException;
import com.quabevel.pro.user.api.group.CreateGroup;
import com.quabevel.pro.user.api.group.GroupRepresentation;
import com.quabevel.pro.user.api.group.GroupService;
import com.quabevel.pro.user.api.group.UpdateGroup;
import com.quabevel.pro.validation.ValidationException;
import com.github.arteam.simplejsonrpc.core.annotation.JsonRpcMethod;
import com.github.arteam.simplejsonrpc.core.annotation.JsonRpcParam;
import com.github.arteam.simplejsonrpc.core.annotation.JsonRpcService;
import com.google.inject.Inject;

import java.util.Collection;
import java.util.Optional;

/**
 * {@link GroupRpcService} contains RPC methods which provide access to group management.
 *
 */
@JsonRpcService
@SuppressWarnings("unused")
public class GroupRpcService extends AbstractJsonRpcService {

    private final GroupService groupService;

    @Inject
    public GroupRpcService(GroupService groupService) {
        super(createRpcExceptionsBuilder().build());
        this.groupService = groupService;
    }

    private static AbstractJsonRpcService.RpcExceptionsMappingBuilder createRpcExceptionsBuilder() {
        // The interceptor matches these keys by exact class, so any other exception type,
        // subclasses included, becomes the default internal error.
        return new AbstractJsonRpcService.RpcExceptionsMappingBuilder()
                .put(ValidationException.class, e -> new ValidationRpcException(e.getMessage()))
                .put(OperationNotAllowedException.class, e -> new ForbiddenException(e.getMessage()));
    }

    @JsonRpcMethod("get_group")
    public Optional<GroupRepresentation> getGroup(@JsonRpcParam("id") String id) {
        // The group service's Optional is returned as is.
        return groupService.getGroup(id);
    }

    @JsonRpcMethod("list_groups")
    public Collection<GroupRepresentation> listGroups() {
        return groupService.listGroups();
    }

    @JsonRpcMethod("create_group")
    public GroupRepresentation createGroup(@JsonRpcParam("group") CreateGroup group) {
        // Create and update take different command types. update_group takes no separate id, so
        // whatever identifies the group must be inside the UpdateGroup value.
        return groupService.createGroup(group);
    }

    @JsonRpcMethod("update_group")
    public GroupRepresentation updateGroup(@JsonRpcParam("group") UpdateGroup group) {
        return groupService.updateGroup(group);
    }

    @JsonRpcMethod("delete_group")
    public void deleteGroup(@JsonRpcParam("id") String id) {
        // If the group service throws OperationNotAllowedException, the caller receives
        // ForbiddenException with the same message.
        groupService.deleteGroup(id);
    }

}

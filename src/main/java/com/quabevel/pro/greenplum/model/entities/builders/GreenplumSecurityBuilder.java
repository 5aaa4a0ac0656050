/*
 * Builds the server's user and user-group models from the startup metadata. buildSecurity builds
 * users first, then groups. Each list arrives as its own Try, so a failed user query is recorded
 * as a USERS error on the server while group building still runs, and the reverse also holds. Each
 * successful entry becomes one model constructed with the server as its parent.
 */
package com.quabevel.pro.greenplum.model.entities.builders;

import com.quabevel.amp.platformplugin.model.entities.builder.BaseModelBuilder;
import com.quabevel.pro.greenplum.model.entities.security.GreenplumUser;
import com.quabevel.pro.greenplum.model.entities.security.GreenplumUserGroup;
import com.quabevel.pro.greenplum.model.entities.server.GreenplumServer;
import com.quabevel.pro.greenplum.model.info.metadatas.GreenplumStartupMetadata;
import com.quabevel.pro.greenplum.model.info.security.GreenplumUserGroupInfo;
import com.quabevel.pro.greenplum.model.info.security.GreenplumUserInfo;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;

import io.vavr.control.Try;

import java.util.List;

@SuppressWarnings("java:S1133")
public final class GreenplumSecurityBuilder {
    private GreenplumSecurityBuilder() {
    }

    public static void buildSecurity(GreenplumStartupMetadata startupMetadata, GreenplumServer server) {
        buildUsers(startupMetadata.getUsers(), server);
        buildUserGroups(startupMetadata.getGroups(), server);
    }

    private static void buildUsers(Try<List<GreenplumUserInfo>> tryUsers, GreenplumServer server) {
        tryUsers
            .onSuccess(users -> {
                for (GreenplumUserInfo user : users) {
                    // The new user is not stored here; the server passed last is its only link
                    // into the model.
                    new GreenplumUser(user.getName(),
                        user.getUnquotedName(),
                        user.isSuperuser(),
                        user.isCanCreateDb(),
                        user.getValidUntil(),
                        server);
                }
            })
            .onFailure(BaseModelBuilder.addListErrorProperty(server, EntityCategory.USERS));
    }

    private static void buildUserGroups(Try<List<GreenplumUserGroupInfo>> tryUserGroups, GreenplumServer server) {
        tryUserGroups
            .onSuccess(userGroups -> {
                for (GreenplumUserGroupInfo userGroup : userGroups) {
                    // Groups are built from the header alone.
                    new GreenplumUserGroup(userGroup.getHeader(), server);
                }
            })
            .onFailure(BaseModelBuilder.addListErrorProperty(server, EntityCategory.USER_GROUPS));
    }
}

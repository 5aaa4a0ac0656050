/*
 * Declares the conversions between API representations, domain requests and Comment models. The
 * abstract methods are implemented by CommentMapperImpl. The default methods add the author's
 * display name as the title, one comment at a time or across a page, using UserClientService.
 */
package com.quabevel.comment.core.application;

import com.quabevel.comment.api.representation.CommentDetails;
import com.quabevel.comment.api.representation.CommentDetailsRepresentation;
import com.quabevel.comment.api.representation.CommentRepresentation;
import com.quabevel.comment.api.representation.CreateUpdateCommentRepresentation;
import com.quabevel.comment.api.representation.PagedCollection;
import com.quabevel.comment.core.domain.model.Comment;
import com.quabevel.comment.core.domain.model.CreateUpdateCommentRequest;
import com.quabevel.pro.user.api.UserClientService;
import com.quabevel.pro.user.api.representations.UserRepresentation;

import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.mapstruct.Mapper;

@Mapper(componentModel = "jakarta")
public interface CommentMapper {

    Comment toDomain(CreateUpdateCommentRequest request);

    CreateUpdateCommentRequest toRequest(CreateUpdateCommentRepresentation representation);

    /**
     * Leaves the title unset. The overloads below that take a UserClientService fill it in.
     */
    CommentRepresentation toRepresentation(Comment comment);

    /**
     * Sets the title to the author's full name when getUser finds the user, and to "Unknown user"
     * otherwise. This makes one user lookup per call.
     */
    default CommentRepresentation toRepresentation(Comment comment, UserClientService userService) {
        CommentRepresentation representation = toRepresentation(comment);
        Optional<UserRepresentation> user = userService.getUser(comment.getUserId());
        user.ifPresentOrElse(
                userRepresentation -> representation.setTitle(userRepresentation.getPersonalData().getFullName()),
                () -> representation.setTitle("Unknown user"));
        return representation;
    }

    CommentDetailsRepresentation toRepresentation(CommentDetails commentDetails);

    default PagedCollection<CommentRepresentation> toRepresentation(
            PagedCollection<Comment> models, UserClientService userService) {
        // An empty page maps to a collection with totalCount, page and pageSize all 0, whatever
        // paging values the input held; for example, page 3 of size 20 with no items comes back as
        // 0, 0, 0.
        if (models.items().isEmpty()) {
            return new PagedCollection<>(List.of(), 0, 0, 0);
        }

        // Duplicate authors are collapsed into a set, so allUsersByIds receives each id once.
        // Collectors.toMap throws IllegalStateException if the result holds two users with the
        // same unique id.
        Set<String> userIds = models.items().stream().map(Comment::getUserId).collect(Collectors.toSet());
        Map<String, UserRepresentation> usersMap = userService.allUsersByIds(userIds).stream()
                .collect(Collectors.toMap(UserRepresentation::getUniqueId, Function.identity()));

        List<CommentRepresentation> representations = models.items().stream()
                .map(model -> {
                    // Each item first goes through the single-comment overload, which already sets
                    // a title. A user found in the bulk map then overwrites it, and a user missing
                    // from the map keeps the title from that first step.
                    CommentRepresentation representation = toRepresentation(model, userService);
                    UserRepresentation user = usersMap.get(model.getUserId());

                    if (!Objects.isNull(user)) {
                        representation.setTitle(user.getPersonalData().getFullName());
                    }

                    return representation;
                })
                .toList();

        // The original totalCount, page and pageSize are carried over unchanged, and only the
        // items are replaced.
        return new PagedCollection<>(representations, models.totalCount(), models.page(), models.pageSize());
    }
}

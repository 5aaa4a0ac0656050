/*
 * Injectable single named instance; every method is an inherited default.
 */
package com.quabevel.team.project.review.infrastructure.service;

import jakarta.inject.Named;
import jakarta.inject.Singleton;

@Singleton
@Named
public class CommentClientMapperImpl implements CommentClientMapper {
}

/*
 * Serializable holder for the domain code string that ProjectReviewRpcException sends as error
 * data. The code is stored unchecked, so it may be null.
 */
package com.quabevel.team.project.review.infrastructure.rpc;

import java.io.Serializable;

public class ProjectReviewRpcExceptionData implements Serializable {
    private static final long serialVersionUID = 6070496422196219500L;

    private final String code;

    public ProjectReviewRpcExceptionData(final String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}

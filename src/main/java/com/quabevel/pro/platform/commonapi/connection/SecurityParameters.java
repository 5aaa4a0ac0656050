/*
 * Holds immutable lists of connection parameter names in three groups: secured, sensitive, and
 * unsecured when a connection string is copied, plus a precomputed union of secured and sensitive
 * names. Constructors turn null, empty or blank input into empty lists. append merges two
 * instances group by group without repeating names already present.
 */
package com.quabevel.pro.platform.commonapi.connection;

import com.quabevel.pro.common.utils.CommonStringUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class SecurityParameters {
    /**
     * Marks "password" as secured and "user" as sensitive.
     */
    public static final SecurityParameters USER_AND_PASSWORD = new SecurityParameters("password", "user");

    private final List<String> securedParameters;
    private final List<String> sensitiveParameters;
    private final List<String> securedAndSensitiveParameters;
    private final List<String> unsecuredOnCopyingConnectionStringParameters;

    public SecurityParameters(String securedParameter, String sensitiveParameter) {
        this.securedParameters = constructList(securedParameter);
        this.sensitiveParameters = constructList(sensitiveParameter);
        // Union with secured names first; sensitive names that are already secured are not
        // repeated.
        this.securedAndSensitiveParameters = appendList(this.securedParameters, this.sensitiveParameters);
        // The single-name form never has copy-time unsecured parameters.
        this.unsecuredOnCopyingConnectionStringParameters = List.of();
    }

    public SecurityParameters(List<String> securedParameters, List<String> sensitiveParameters) {
        this(securedParameters, sensitiveParameters, List.of());
    }

    public SecurityParameters(List<String> securedParameters,
                              List<String> sensitiveParameters,
                              List<String> unsecuredOnCopyingConnectionStringParameters) {
        this.securedParameters = constructList(securedParameters);
        this.sensitiveParameters = constructList(sensitiveParameters);
        this.securedAndSensitiveParameters = appendList(this.securedParameters, this.sensitiveParameters);
        this.unsecuredOnCopyingConnectionStringParameters = constructList(unsecuredOnCopyingConnectionStringParameters);
    }

    public static SecurityParameters ofSensitive(String... sensitiveParameters) {
        // The null secured list becomes empty; a null element among the arguments makes List.of
        // throw.
        return new SecurityParameters(null, List.of(sensitiveParameters));
    }

    public boolean isSecured(String parameter) {
        return securedParameters.contains(parameter);
    }

    public boolean isSecuredOrSensitive(String parameter) {
        // Secured names also count, so this is true for every name in
        // securedAndSensitiveParameters.
        return isSecured(parameter) || sensitiveParameters.contains(parameter);
    }

    public SecurityParameters append(SecurityParameters other) {
        // Each group is merged separately, with this instance's names first, and the constructor
        // rebuilds the union list.
        return new SecurityParameters(
                appendList(securedParameters, other.securedParameters),
                appendList(sensitiveParameters, other.sensitiveParameters),
                appendList(unsecuredOnCopyingConnectionStringParameters,
                        other.unsecuredOnCopyingConnectionStringParameters));
    }

    private static List<String> appendList(List<String> target, List<String> source) {
        // Only source names not already in target are added, in source order; duplicates inside
        // source itself are kept. Example: target [a, b] and source [b, c] give [a, b, c].
        if (source != null && !source.isEmpty()) {
            List<String> finalTarget = List.copyOf(target);
            List<String> newParameters = source.stream()
                    .filter(p -> !finalTarget.contains(p))
                    .toList();
            if (!newParameters.isEmpty()) {
                target = new ArrayList<>(target);
                target.addAll(newParameters);
            }
        }
        // Every path returns an immutable copy, even when nothing was added.
        return List.copyOf(target);
    }

    private static List<String> constructList(String parameter) {
        // A blank name gives an empty list rather than a list holding a blank entry.
        return CommonStringUtils.isBlank(parameter) ? List.of() : List.of(parameter);
    }

    private static List<String> constructList(Collection<String> parameters) {
        // Null or empty input gives an empty list; otherwise an immutable copy, which rejects null
        // elements.
        return (parameters == null || parameters.isEmpty()) ? List.of() : List.copyOf(parameters);
    }

    public List<String> getSecuredParameters() {
        return securedParameters;
    }

    public List<String> getSensitiveParameters() {
        return sensitiveParameters;
    }

    public List<String> getSecuredAndSensitiveParameters() {
        return securedAndSensitiveParameters;
    }

    public List<String> getUnsecuredOnCopyingConnectionStringParameters() {
        return unsecuredOnCopyingConnectionStringParameters;
    }
}

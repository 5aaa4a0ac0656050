package com.quabevel.pro.scim.core.model;

import java.util.Objects;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.ToString;

/**
 * Personal data of a SCIM user.
 */
@Getter
@AllArgsConstructor
@ToString
public class UserPersonalDataModel {

    private final String firstName;
    private final String lastName;
    private final String email;
    private final String company;
    private final String role;
    private final String phone;

    /**
     * First and last name joined by a space; a missing part is left out.
     */
    public String getFullName() {
        return Stream.of(firstName, lastName)
                .filter(Objects::nonNull)
                .collect(Collectors.joining(" "));
    }
}

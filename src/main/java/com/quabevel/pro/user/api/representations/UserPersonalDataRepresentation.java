package com.quabevel.pro.user.api.representations;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.Objects;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Personal data of a user.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class UserPersonalDataRepresentation {

  private String firstName;
  private String lastName;
  private String email;
  private String company;
  private String role;
  private String phone;

  /**
   * First and last name joined by a space; a missing part is left out.
   */
  @JsonIgnore
  public String getFullName() {
    return Stream.of(firstName, lastName)
        .filter(Objects::nonNull)
        .collect(Collectors.joining(" "));
  }
}

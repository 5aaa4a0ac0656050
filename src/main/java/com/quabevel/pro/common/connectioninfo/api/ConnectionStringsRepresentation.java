package com.quabevel.pro.common.connectioninfo.api;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.util.List;

/**
 * The connection strings a user can copy for a connection, with an optional description.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class ConnectionStringsRepresentation {

    private String description;
    private List<String> strings;
}

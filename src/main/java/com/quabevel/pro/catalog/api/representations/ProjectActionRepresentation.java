/*
 * Asset representation of a project action with its raw content and an error text. The all-args
 * constructor binds only these two fields by name, and null fields are omitted from JSON.
 */
package com.quabevel.pro.catalog.api.representations;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonInclude.Include;

import java.beans.ConstructorProperties;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@NoArgsConstructor
@AllArgsConstructor(onConstructor_ = {@ConstructorProperties({"content", "errorText"})})
@JsonInclude(Include.NON_NULL)
@Getter
@Setter
public final class ProjectActionRepresentation extends AssetRepresentation {

    private String content;

    private String errorText;
}

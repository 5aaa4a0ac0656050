/*
 * Mutable Lombok data class for a tree tag: a numeric id, a stringId, labels, a tooltip, an icon
 * set, node actions and a category. Jackson writes only non-empty fields and never the stringId.
 * The convenience constructors pass to the all-args constructor and leave every other field null.
 */
package com.quabevel.pro.platform.commonapi.dbtree.tag;

import com.quabevel.pro.platform.commonapi.dbtree.action.NodeAction;
import com.quabevel.pro.platform.commonapi.dbtree.icons.IconSet;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.beans.ConstructorProperties;
import java.util.Collection;

@Data
@Builder
@NoArgsConstructor(access = AccessLevel.PUBLIC, force = true)
@AllArgsConstructor(onConstructor = @__(@ConstructorProperties({"id", "stringId", "label", "sublabel", "tooltip",
    "iconSet", "actions", "category"})))
@JsonInclude(JsonInclude.Include.NON_EMPTY)
public class Tag {
    // A format template with two placeholders: the kind of ID first, then the tag.
    public static final String ERROR_ID_NOT_SET = "%s ID is not set for the tag: %s";
    // Stays null until the registry assigns one.
    private Integer id;

    @JsonIgnore
    private String stringId;

    private String label;
    private String sublabel;
    private String tooltip;
    private IconSet iconSet;
    private Collection<NodeAction> actions;
    private String category;

    public Tag(final Collection<NodeAction> actions) {
        this(null, null, null, null, null, null, actions, null);
    }

    public Tag(final Integer id, final Collection<NodeAction> actions) {
        this(id, null, null, null, null, null, actions, null);
    }

    public Tag(final String stringId, final String label, final IconSet iconSet) {
        this(null, stringId, label, null, null, iconSet, null, null);
    }

    public Tag(final String label, final IconSet iconSet, final String category) {
        this(null, null, label, null, null, iconSet, null, category);
    }

    public Tag(final String stringId, final String label, final IconSet iconSet, final String category) {
        this(null, stringId, label, null, null, iconSet, null, category);
    }

    public Tag(final Integer id, final String label, final String sublabel, final String tooltip,
        final IconSet iconSet) {
        this(id, null, label, sublabel, tooltip, iconSet, null, null);
    }

    public Tag(final IconSet iconSet) {
        this(null, null, null, null, null, iconSet, null, null);
    }

    public Tag(final String stringId, final IconSet iconSet) {
        this(stringId, null, iconSet);
    }

    // Defining this method stops Lombok from generating setId. It is the call the registry uses to
    // number tags.
    public void setId(final Integer value) {
        id = value;
    }
}

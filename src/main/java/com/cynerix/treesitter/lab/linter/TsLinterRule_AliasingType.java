package com.cynerix.treesitter.lab.linter;

import com.cynerix.treesitter.csl.CslNode;
import com.cynerix.treesitter.jni.TSRange;

import java.util.List;

import lombok.experimental.SuperBuilder;

/**
 * Checks the style of aliases: with explicit_as (the default) an alias must be written with AS, without
 * it AS must be left out; the fix adds or removes the AS.
 */
@SuperBuilder(toBuilder = true)
public class TsLinterRule_AliasingType extends TsLinterRule {
    private boolean explicit_as = true;

    public TsLinterRule_AliasingType() {}

    @Override
    public List<TsLinterReport> getReports(CslNode node, String src) {
        if (!node.isType("as_alias")) {
            return null;
        }
        CslNode as = node.getFirstChildByType("kw_as");
        CslNode name = node.getFirstChildByType("simple_identifier");
        if (name == null) {
            return null;
        }
        if (explicit_as && as == null) {
            return List.of(new TsLinterReport("Alias should use AS", getSeverity(), node,
                    new TsLinterFix("Add AS", TSRange.startStart(name), "AS ")));
        }
        if (!explicit_as && as != null) {
            return List.of(new TsLinterReport("Alias should not use AS", getSeverity(), node,
                    new TsLinterFix("Remove AS", TSRange.startStart(as, name), "")));
        }
        return null;
    }
}

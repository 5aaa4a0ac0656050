/*
 * Runs the package's semantic checks in a fixed order, recursion detection first and then the
 * public-test-block rule; each check throws on its first violation, so a package with both
 * problems reports the recursion.
 */
package com.quabevel.script.core.lang.check;

import com.quabevel.script.core.lang.ast.Package;
import com.quabevel.script.core.lang.runtime.ErrorPositionFactory;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.experimental.FieldDefaults;

@AllArgsConstructor(staticName = "forPackage")
@FieldDefaults(makeFinal = true, level = AccessLevel.PRIVATE)
public class SemanticAnalyzer {

    Package pack;
    ErrorPositionFactory errorPositionFactory;

    public void analyze() {
        pack.visit(new RecursionDetectionNodeVisitor(errorPositionFactory));
        pack.visit(new OnlyPublicTestBlockVisitor(errorPositionFactory));
    }

}

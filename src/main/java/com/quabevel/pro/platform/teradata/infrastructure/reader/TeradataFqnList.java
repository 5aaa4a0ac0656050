/*
 * A thin FqnList subclass for Teradata: each constructor passes its arguments straight to the
 * superclass, and getDatabaseFqn exposes the inherited metadataRootFqn, which the index-object
 * reader uses for its DatabaseName filter and as the parent of the index FQNs it builds.
 */
package com.quabevel.pro.platform.teradata.infrastructure.reader;

import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.api.model.fqn.FqnComponent;
import com.quabevel.pro.platform.infrastructure.reader.FqnList;

import java.util.List;

public class TeradataFqnList extends FqnList {
  public TeradataFqnList(DbObjectFqn databaseFqn) {
    super(databaseFqn);
  }

  public TeradataFqnList(DbObjectFqn databaseFqn, DbObjectFqn singleFqn) {
    super(databaseFqn, singleFqn);
  }

  public TeradataFqnList(DbObjectFqn databaseFqn, FqnComponent objectComponent,
                         List<DbObjectFqn> fqns) {
    super(databaseFqn, objectComponent, fqns);
  }

  public DbObjectFqn getDatabaseFqn() {
    return metadataRootFqn;
  }
}

/*
 * A Guice module that wires the save-dataset feature. It binds the service interface to its
 * implementation as one shared instance. It also adds the save-dataset job descriptor to a set of
 * job descriptors.
 */
package com.quabevel.pro.savedataset.di;

import com.quabevel.pro.job.api.ExecutableJobParameters;
import com.quabevel.pro.job.api.JobDescriptor;
import com.quabevel.pro.savedataset.api.SaveDatasetApplicationService;
import com.quabevel.pro.savedataset.core.application.SaveDatasetApplicationServiceImpl;
import com.quabevel.pro.savedataset.core.application.job.SaveDatasetJobDescriptor;
import com.google.inject.AbstractModule;
import com.google.inject.Scopes;
import com.google.inject.TypeLiteral;
import com.google.inject.multibindings.Multibinder;

public class SaveDatasetModule extends AbstractModule {
  @Override
  protected void configure() {
    bind(SaveDatasetApplicationService.class)
        .to(SaveDatasetApplicationServiceImpl.class)
        .in(Scopes.SINGLETON);

    // Generic types are erased at runtime, so the anonymous TypeLiteral subclass captures the full
    // wildcard type. That type is the key of the set, and any module that uses the same key adds
    // to the same set.
    var jobDescriptor = new TypeLiteral<JobDescriptor<? extends ExecutableJobParameters>>() {};
    Multibinder.newSetBinder(binder(), jobDescriptor)
        .addBinding()
        .to(SaveDatasetJobDescriptor.class)
        .in(Scopes.SINGLETON);
  }
}

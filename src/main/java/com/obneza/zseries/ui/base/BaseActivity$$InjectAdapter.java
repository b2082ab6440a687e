/*
 * Dagger members binding for BaseActivity that fills its RestProvider, EventBus and Picasso
 * fields. attach looks the three bindings up through the linker, and getDependencies reports them
 * so the graph can be checked; injectMembers relies on attach having run.
 */
package com.obneza.zseries.ui.base;

import com.obneza.zseries.data.rest.RestProvider;
import com.squareup.picasso.Picasso;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import de.greenrobot.event.EventBus;

import java.util.Set;

public final class BaseActivity$$InjectAdapter extends Binding<BaseActivity> implements MembersInjector<BaseActivity> {
  private Binding<RestProvider> restProvider;
  private Binding<EventBus> bus;
  private Binding<Picasso> picasso;

  public BaseActivity$$InjectAdapter() {
    // The null provide key means the graph can only inject an existing BaseActivity, never
    // construct one.
    super(null, "members/com.obneza.zseries.ui.base.BaseActivity", false, BaseActivity.class);
  }

  @Override
  public void attach(Linker linker) {
    restProvider = (Binding<RestProvider>) linker.requestBinding("com.obneza.zseries.data.rest.RestProvider", BaseActivity.class, getClass().getClassLoader());
    bus = (Binding<EventBus>) linker.requestBinding("de.greenrobot.event.EventBus", BaseActivity.class, getClass().getClassLoader());
    picasso = (Binding<Picasso>) linker.requestBinding("com.squareup.picasso.Picasso", BaseActivity.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All three go in the members set because they are field injections, not constructor
    // arguments.
    injectMembersBindings.add(restProvider);
    injectMembersBindings.add(bus);
    injectMembersBindings.add(picasso);
  }

  @Override
  public void injectMembers(BaseActivity object) {
    // Each get() call asks its binding for an instance.
    object.restProvider = restProvider.get();
    object.bus = bus.get();
    object.picasso = picasso.get();
  }

}

/*
 * Dagger member injector for MenuDrawerHeaderView: attach asks the linker for the Picasso binding,
 * getDependencies reports it as a member dependency, and injectMembers assigns the resolved
 * instance to the view's picasso field.
 */
package com.obneza.zseries.ui.drawer;

import com.squareup.picasso.Picasso;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class MenuDrawerHeaderView$$InjectAdapter extends Binding<MenuDrawerHeaderView> implements MembersInjector<MenuDrawerHeaderView> {
  private Binding<Picasso> picasso;

  public MenuDrawerHeaderView$$InjectAdapter() {
    // The null provide key makes this binding fill fields of an existing view only, and false
    // keeps it from being a singleton.
    super(null, "members/com.obneza.zseries.ui.drawer.MenuDrawerHeaderView", false, MenuDrawerHeaderView.class);
  }

  @Override
  public void attach(Linker linker) {
    picasso = (Binding<Picasso>) linker.requestBinding("com.squareup.picasso.Picasso", MenuDrawerHeaderView.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(picasso);
  }

  @Override
  public void injectMembers(MenuDrawerHeaderView object) {
    // attach must have run first, or the picasso binding is still null here.
    object.picasso = picasso.get();
  }

}

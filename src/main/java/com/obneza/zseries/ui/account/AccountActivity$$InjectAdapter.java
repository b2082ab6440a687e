/*
 * Dagger binding that lets the object graph both build an AccountActivity and fill an existing
 * one. It fills the activity's own Picasso field and then hands the object to the
 * MenuDrawerActivity members binding for the fields declared higher up. The linker must call
 * attach before get or injectMembers, since both read the bindings that attach sets.
 */
package com.obneza.zseries.ui.account;

import com.obneza.zseries.ui.drawer.MenuDrawerActivity;
import com.squareup.picasso.Picasso;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class AccountActivity$$InjectAdapter extends Binding<AccountActivity> implements Provider<AccountActivity>, MembersInjector<AccountActivity> {
  private Binding<Picasso> picasso;
  private Binding<MenuDrawerActivity> supertype;

  public AccountActivity$$InjectAdapter() {
    // The two keys register this class both as a provided type and as a members-injection target;
    // false means it is not a singleton.
    super("com.obneza.zseries.ui.account.AccountActivity", "members/com.obneza.zseries.ui.account.AccountActivity", false, AccountActivity.class);
  }

  @Override
  public void attach(Linker linker) {
    picasso = (Binding<Picasso>) linker.requestBinding("com.squareup.picasso.Picasso", AccountActivity.class, getClass().getClassLoader());
    // Asks for the members binding of the parent class rather than a provider, since only its
    // fields are injected here.
    supertype = (Binding<MenuDrawerActivity>) linker.requestBinding("members/com.obneza.zseries.ui.drawer.MenuDrawerActivity", AccountActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Declares both bindings as members-injection dependencies so the graph can check that they
    // can be satisfied.
    injectMembersBindings.add(picasso);
    injectMembersBindings.add(supertype);
  }

  @Override
  public AccountActivity get() {
    // Uses the no-arg constructor and then injects members, so the activity comes back fully
    // filled.
    AccountActivity result = new AccountActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(AccountActivity object) {
    // Sets the picasso field declared in AccountActivity, which hides the inherited field of the
    // same name, before the parent binding fills its own fields.
    object.picasso = picasso.get();
    supertype.injectMembers(object);
  }

}

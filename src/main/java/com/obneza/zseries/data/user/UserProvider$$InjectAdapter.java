/*
 * Dagger binding that builds UserProvider objects and fills their application field. The linker
 * calls attach first so the ZSeriesApplication binding exists. Then get creates a UserProvider
 * with its no-argument constructor and hands it to injectMembers, which copies in that binding's
 * value.
 */
package com.obneza.zseries.data.user;

import com.obneza.zseries.ZSeriesApplication;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final  class UserProvider$$InjectAdapter extends Binding<UserProvider>
        implements Provider<UserProvider>, MembersInjector<UserProvider> {
    private Binding<ZSeriesApplication> application;

    public UserProvider$$InjectAdapter() {
        // The true argument marks this binding as a singleton, which matches the Singleton
        // annotation on UserProvider.
        super("com.obneza.zseries.data.user.UserProvider",
                "members/com.obneza.zseries.data.user.UserProvider",
                true, UserProvider.class);
    }

    @Override
    public void attach(Linker linker) {
        application = (Binding<ZSeriesApplication>) linker.requestBinding(
                "com.obneza.zseries.ZSeriesApplication", UserProvider.class,
                getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // The application binding is listed only as a members dependency, because construction
        // itself needs no arguments.
        injectMembersBindings.add(application);
    }

    @Override
    public UserProvider get() {
        UserProvider result = new UserProvider();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(UserProvider object) {
        object.application = application.get();
    }

}

/*
 * Lets Dagger create and fill RestProvider: attach looks up the RestClient, EventBus and
 * UserProvider bindings by key, getDependencies lists all three for member injection, and get
 * calls the no-arg constructor and then injectMembers to set the three fields. The bindings exist
 * only after attach, so get and injectMembers need linking to have run first.
 */
package com.obneza.zseries.data.rest;

import com.obneza.zseries.data.user.UserProvider;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import de.greenrobot.event.EventBus;

import java.util.Set;

import javax.inject.Provider;

public final class RestProvider$$InjectAdapter extends Binding<RestProvider> implements Provider<RestProvider>, MembersInjector<RestProvider> {
	private Binding<RestClient> restClient;
	private Binding<de.greenrobot.event.EventBus> bus;
	private Binding<UserProvider> userProvider;

	public RestProvider$$InjectAdapter() {
		// Keys are fully qualified class names, the members/ key names field injection, and true
		// makes the binding a singleton.
		super("com.obneza.zseries.data.rest.RestProvider", "members/com.obneza.zseries.data.rest.RestProvider", true, RestProvider.class);
	}

	
	@Override
	public void attach (Linker linker) {
          this.restClient = (Binding<RestClient>) linker.requestBinding("com.obneza.zseries.data.rest.RestClient", RestProvider.class, getClass().getClassLoader());
          this.bus = (Binding<de.greenrobot.event.EventBus>) linker.requestBinding("de.greenrobot.event.EventBus", RestProvider.class, getClass().getClassLoader());
          this.userProvider = (Binding<UserProvider>) linker.requestBinding("com.obneza.zseries.data.user.UserProvider", RestProvider.class, getClass().getClassLoader());
	}


	
	@Override
	public void getDependencies (Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
          injectMembersBindings.add(this.restClient);
          injectMembersBindings.add(this.bus);
          injectMembersBindings.add(this.userProvider);
	}


	@Override
	public RestProvider get() {
             RestProvider result = new RestProvider();
             injectMembers(result);
             return result;
		
	}


	@Override
	public void injectMembers (RestProvider object) {
          // Each field takes whatever its binding's get returns, so that binding's scope decides
          // whether the instance is shared.
          object.restClient = this.restClient.get();
          object.bus = this.bus.get();
          object.userProvider = this.userProvider.get();
	}

	
	
}

/*
 * Lets Dagger build Preferences: attach looks up the ZSeriesApplication binding, getDependencies
 * reports it for member injection, and get constructs a Preferences and then calls injectMembers
 * to set its application field. attach has to run first, because the binding field stays null
 * until then.
 */
package com.obneza.zseries.data.preference;

import com.obneza.zseries.ZSeriesApplication;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class Preferences$$InjectAdapter extends Binding<Preferences> implements Provider<Preferences>, MembersInjector<Preferences> {
	private Binding<ZSeriesApplication> application;

	public Preferences$$InjectAdapter() {
		// The true argument marks the binding as a singleton, in line with @Singleton on
		// Preferences.
		super("com.obneza.zseries.data.preference.Preferences", "members/com.obneza.zseries.data.preference.Preferences", true, Preferences.class);
	}

	
	@Override
	public void attach (Linker linker) {
          this.application = (Binding<ZSeriesApplication>) linker.requestBinding("com.obneza.zseries.ZSeriesApplication", Preferences.class, getClass().getClassLoader());
	}


	
	@Override
	public void getDependencies (Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
          injectMembersBindings.add(this.application);
	}


	@Override
	public Preferences get() {
             Preferences result = new Preferences();
             injectMembers(result);
             return result;
		
	}


	@Override
	public void injectMembers (Preferences object) {
          object.application = this.application.get();
	}

	
	
}

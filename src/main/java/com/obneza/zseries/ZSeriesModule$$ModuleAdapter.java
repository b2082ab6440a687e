/*
 * Registers ZSeriesModule's four provider methods with Dagger 1 under the fully qualified names of
 * their types, each through a small ProvidesBinding that calls the module method. The constructor
 * tells Dagger which classes may be injected from this graph, and that the module is complete and
 * not a library. Only the REST client binding has a dependency. Dagger calls attach to resolve the
 * UserProvider binding, then getDependencies to report it, and then get, which hands the resolved
 * user provider to the module.
 */
package com.obneza.zseries;

import com.obneza.zseries.data.rest.RestClient;
import com.obneza.zseries.data.user.UserProvider;
import com.squareup.picasso.Picasso;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import de.greenrobot.event.EventBus;

import java.util.Set;

import javax.inject.Provider;

/**
 * Dagger 1 adapter for ZSeriesModule, in the form Dagger's code generation gives it: Dagger loads
 * it by name, as it has no reflective fallback for modules.
 */
public final class ZSeriesModule$$ModuleAdapter extends ModuleAdapter<ZSeriesModule> {
  /**
   * Members-injection keys are the "members/" prefix plus a class name. They must match the
   * injects list on ZSeriesModule, since ObjectGraph.inject rejects a class that is not listed.
   */
  private static final String[] INJECTS = {
      "members/com.obneza.zseries.ZSeriesApplication",
      "members/com.obneza.zseries.ui.home.HomeActivity",
      "members/com.obneza.zseries.ui.search.SearchActivity",
      "members/com.obneza.zseries.ui.myshows.MyShowsActivity",
      "members/com.obneza.zseries.ui.planning.PlanningActivity",
      "members/com.obneza.zseries.ui.account.AccountActivity",
      "members/com.obneza.zseries.ui.settings.SettingsActivity",
      "members/com.obneza.zseries.ui.show.ShowActivity",
      "members/com.obneza.zseries.ui.show.SeasonsActivity",
      "members/com.obneza.zseries.ui.show.EpisodeActivity",
      "members/com.obneza.zseries.ui.show.SeasonFragment",
      "members/com.obneza.zseries.ui.drawer.MenuDrawerHeaderView",
      "members/com.obneza.zseries.notification.NotificationsReceiver",
  };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public ZSeriesModule$$ModuleAdapter() {
    // complete=true declares that this module satisfies every dependency of its bindings itself.
    // library=false means each binding it provides is expected to be used.
    super(ZSeriesModule.class, INJECTS, STATIC_INJECTIONS, false /*overrides*/, INCLUDES, true /*complete*/, false /*library*/);
  }

  @Override
  public void getBindings(BindingsGroup bindings, ZSeriesModule module) {
    // Each key must equal the key a requester of that type uses, or the binding is not found.
    bindings.contributeProvidesBinding("com.obneza.zseries.ZSeriesApplication", new ProvideApplicationProvidesAdapter(module));
    bindings.contributeProvidesBinding("de.greenrobot.event.EventBus", new ProvideBusProvidesAdapter(module));
    bindings.contributeProvidesBinding("com.squareup.picasso.Picasso", new ProvidePicassoProvidesAdapter(module));
    bindings.contributeProvidesBinding("com.obneza.zseries.data.rest.RestClient", new ProvideRestClientProvidesAdapter(module));
  }

  public static final class ProvideApplicationProvidesAdapter extends ProvidesBinding<ZSeriesApplication> implements Provider<ZSeriesApplication> {
    private final ZSeriesModule module;

    public ProvideApplicationProvidesAdapter(ZSeriesModule module) {
      // IS_SINGLETON makes Dagger keep the first instance get returns and give it to every later
      // request. The last two arguments name the module and method for error messages.
      super("com.obneza.zseries.ZSeriesApplication", IS_SINGLETON, "com.obneza.zseries.ZSeriesModule", "provideApplication");
      this.module = module;
      setLibrary(false);
    }

    @Override
    public ZSeriesApplication get() {
      return module.provideApplication();
    }
  }

  public static final class ProvideBusProvidesAdapter extends ProvidesBinding<EventBus> implements Provider<EventBus> {
    private final ZSeriesModule module;

    public ProvideBusProvidesAdapter(ZSeriesModule module) {
      super("de.greenrobot.event.EventBus", IS_SINGLETON, "com.obneza.zseries.ZSeriesModule", "provideBus");
      this.module = module;
      setLibrary(false);
    }

    @Override
    public EventBus get() {
      return module.provideBus();
    }
  }

  public static final class ProvidePicassoProvidesAdapter extends ProvidesBinding<Picasso> implements Provider<Picasso> {
    private final ZSeriesModule module;

    public ProvidePicassoProvidesAdapter(ZSeriesModule module) {
      super("com.squareup.picasso.Picasso", IS_SINGLETON, "com.obneza.zseries.ZSeriesModule", "providePicasso");
      this.module = module;
      setLibrary(false);
    }

    @Override
    public Picasso get() {
      return module.providePicasso();
    }
  }

  public static final class ProvideRestClientProvidesAdapter extends ProvidesBinding<RestClient> implements Provider<RestClient> {
    private final ZSeriesModule module;
    private Binding<UserProvider> userProvider;

    public ProvideRestClientProvidesAdapter(ZSeriesModule module) {
      super("com.obneza.zseries.data.rest.RestClient", IS_SINGLETON, "com.obneza.zseries.ZSeriesModule", "provideRestClient");
      this.module = module;
      setLibrary(false);
    }

    @Override
    public void attach(Linker linker) {
      // Runs during linking, before any get. Passing ZSeriesModule as the requester lets Dagger
      // name it when UserProvider cannot be bound.
      userProvider = (Binding<UserProvider>) linker.requestBinding("com.obneza.zseries.data.user.UserProvider", ZSeriesModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Reporting the binding lets Dagger link and check it together with this one.
      getBindings.add(userProvider);
    }

    @Override
    public RestClient get() {
      // Relies on attach having run first; otherwise userProvider is still null here.
      return module.provideRestClient(userProvider.get());
    }
  }
}

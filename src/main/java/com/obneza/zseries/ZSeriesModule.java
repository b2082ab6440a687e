/*
 * Dagger module supplying the application-wide singletons: the application itself, one event bus,
 * one Picasso instance and the Retrofit REST client. ZSeriesModule$$ModuleAdapter exposes these
 * methods to Dagger, so its INJECTS list and its bindings have to change with the injects list and
 * the provider methods here. The REST client is the only binding with a dependency, the user
 * provider, which its interceptor consults on every request.
 */
package com.obneza.zseries;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.obneza.zseries.data.rest.RestClient;
import com.obneza.zseries.data.user.UserProvider;
import com.obneza.zseries.notification.NotificationsReceiver;
import com.obneza.zseries.ui.account.AccountActivity;
import com.obneza.zseries.ui.drawer.MenuDrawerHeaderView;
import com.obneza.zseries.ui.home.HomeActivity;
import com.obneza.zseries.ui.myshows.MyShowsActivity;
import com.obneza.zseries.ui.planning.PlanningActivity;
import com.obneza.zseries.ui.search.SearchActivity;
import com.obneza.zseries.ui.settings.SettingsActivity;
import com.obneza.zseries.ui.show.EpisodeActivity;
import com.obneza.zseries.ui.show.SeasonFragment;
import com.obneza.zseries.ui.show.SeasonsActivity;
import com.obneza.zseries.ui.show.ShowActivity;
import com.squareup.picasso.Picasso;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;
import de.greenrobot.event.EventBus;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.converter.GsonConverter;

@Module(injects = {
        ZSeriesApplication.class,
        HomeActivity.class,
        SearchActivity.class,
        MyShowsActivity.class,
        PlanningActivity.class,
        AccountActivity.class,
        SettingsActivity.class,
        ShowActivity.class,
        SeasonsActivity.class,
        EpisodeActivity.class,
        SeasonFragment.class,
        MenuDrawerHeaderView.class,
        NotificationsReceiver.class
})
public class ZSeriesModule {

    /**
     * The format of every date the service sends.
     */
    public static final String DATE_FORMAT = "yyyy-MM-dd";

    private final ZSeriesApplication application;

    public ZSeriesModule(ZSeriesApplication application) {
        this.application = application;
    }

    @Provides
    @Singleton
    ZSeriesApplication provideApplication() {
        return application;
    }

    @Provides
    @Singleton
    EventBus provideBus() {
        return new EventBus();
    }

    @Provides
    @Singleton
    Picasso providePicasso() {
        // Built on the application context, so the single instance holds on to no activity.
        return new Picasso.Builder(application).build();
    }

    /**
     * Every call carries the member's token, once there is one.
     */
    @Provides
    @Singleton
    RestClient provideRestClient(final UserProvider userProvider) {
        // A value of year, month and day, separated by dashes, parses to a Date at the start of
        // that day.
        Gson gson = new GsonBuilder().setDateFormat(DATE_FORMAT).create();

        return new RestAdapter.Builder()
                .setEndpoint(application.getString(R.string.api_endpoint))
                .setConverter(new GsonConverter(gson))
                .setRequestInterceptor(new RequestInterceptor() {
                    @Override
                    public void intercept(RequestFacade request) {
                        // Checked on each request rather than once, so a login or logout changes
                        // the header from the next call on without rebuilding this singleton.
                        if (userProvider.isConnected()) {
                            request.addHeader("X-Token", userProvider.getUser().getToken());
                        }
                    }
                })
                .build()
                .create(RestClient.class);
    }
}

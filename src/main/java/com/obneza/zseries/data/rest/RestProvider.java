/*
 * Turns each RestClient call into a method that returns nothing and reports its outcome on the
 * EventBus. Some success callbacks first update local state, through UserProvider (token, account,
 * unseen shows, planning) or by changing the Episode or Show passed in, and only then post an
 * event, so subscribers see the updated values. Failures go to ErrorHandledCallBack, which posts
 * NetworkErrorReceived, except in notifications, which drops them. Login chains two requests: the
 * token is stored, then the account is fetched, and LoginSucceed is posted only after both
 * succeed.
 */
package com.obneza.zseries.data.rest;

import com.obneza.zseries.data.user.UserProvider;
import com.obneza.zseries.event.RatingEvent;
import com.obneza.zseries.event.account.AccountReceived;
import com.obneza.zseries.event.account.LoginSucceed;
import com.obneza.zseries.event.account.LogoutSucceed;
import com.obneza.zseries.event.episode.EpisodeWatched;
import com.obneza.zseries.event.episode.EpisodesAvailableReceived;
import com.obneza.zseries.event.episode.EpisodesReceived;
import com.obneza.zseries.event.error.NetworkErrorReceived;
import com.obneza.zseries.event.planning.PlanningReceived;
import com.obneza.zseries.event.show.ShowAdded;
import com.obneza.zseries.event.show.ShowArchived;
import com.obneza.zseries.event.show.ShowsReceived;
import com.obneza.zseries.event.unseen.EpisodesUnseenReceived;
import com.obneza.zseries.model.error.NetworkErrors;
import com.obneza.zseries.model.notification.EpisodesAvailable;
import com.obneza.zseries.model.show.Episode;
import com.obneza.zseries.model.show.Episodes;
import com.obneza.zseries.model.show.Show;
import com.obneza.zseries.model.show.Shows;
import com.obneza.zseries.model.user.Account;
import com.obneza.zseries.model.user.Planning;
import com.obneza.zseries.model.user.ShowsUnseen;
import com.obneza.zseries.model.user.wrapper.AccountWrapper;
import com.obneza.zseries.model.user.wrapper.TokenWrapper;
import com.obneza.zseries.utils.Utils;

import de.greenrobot.event.EventBus;

import javax.inject.Inject;
import javax.inject.Singleton;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import timber.log.Timber;

@Singleton
public class RestProvider {

    /**
     * These three fields are set by RestProvider$$InjectAdapter.injectMembers; calling any method
     * on an instance that was never injected throws NullPointerException.
     */
    @Inject
    RestClient restClient;

    @Inject
    EventBus bus;

    @Inject
    UserProvider userProvider;


    /**
     * The password goes through Utils.md5 before it is sent. On success the token is saved before
     * accountInfos(true) is called, so the account request starts only once the token is stored.
     */
    public void login(String login, String password) {
        restClient.login(login, Utils.md5(password), new ErrorHandledCallBack<TokenWrapper>() {
            @Override
            public void success(TokenWrapper tokenWrapper, Response response) {
                userProvider.setToken(tokenWrapper.getToken());
                accountInfos(true);
            }
        });
    }

    public void logout() {
        restClient.logout(new ErrorHandledCallBack<Void>() {
            @Override
            public void success(Void aVoid, Response response) {
                bus.post(new LogoutSucceed());
            }
        });
    }

    /**
     * Refreshes the account for callers outside the login chain; the result arrives as
     * AccountReceived.
     */
    public void accountInfos() {
        accountInfos(false);
    }

    private void accountInfos(final boolean fromLogin) {
        restClient.accountInfos(new ErrorHandledCallBack<AccountWrapper>() {
            @Override
            public void success(AccountWrapper account, Response response) {
                Account member = account.getAccount();
                userProvider.setAccount(member);

                // The account is stored in both branches; fromLogin only picks the event,
                // LoginSucceed for the login chain and AccountReceived otherwise.
                if (fromLogin) {
                    bus.post(new LoginSucceed(member));
                } else {
                    bus.post(new AccountReceived(member));
                }
            }
        });
    }

    public void notifications() {
        // Requests only episode notifications with auto_delete set to true. It uses a plain
        // Callback with an empty failure, so an error here posts nothing and listeners simply get
        // no EpisodesAvailableReceived.
        restClient.notifications("episode", true, new Callback<EpisodesAvailable>() {
            @Override
            public void success(EpisodesAvailable episodesAvailable, Response response) {
                bus.post(new EpisodesAvailableReceived(episodesAvailable));
            }

            @Override
            public void failure(RetrofitError error) {
            }
        });
    }

    public void episodesToWatch() {
        restClient.episodesToWatch(new ErrorHandledCallBack<ShowsUnseen>() {
            @Override
            public void success(ShowsUnseen episodes, Response response) {
                // Stored before posting, so UserProvider already holds the new list when the event
                // goes out.
                userProvider.setShowsUnseen(episodes);
                bus.post(new EpisodesUnseenReceived(episodes));
            }
        });
    }

    /**
     * The Episode passed in is changed in place and only after the server confirms, so any other
     * holder of the same object also sees the new seen flag.
     */
    public void watch(final Episode episode) {
        restClient.watch(episode.getId(), new ErrorHandledCallBack<Void>() {
            @Override
            public void success(Void aVoid, Response response) {
                episode.setSeen(true);
                bus.post(new EpisodeWatched(episode));
            }
        });
    }

    /**
     * Posts the same EpisodeWatched as watch; subscribers tell the two apart by the episode's seen
     * flag, now false.
     */
    public void unwatch(final Episode episode) {
        restClient.unwatch(episode.getId(), new ErrorHandledCallBack<Void>() {
            @Override
            public void success(Void aVoid, Response response) {
                episode.setSeen(false);
                bus.post(new EpisodeWatched(episode));
            }
        });
    }

    /**
     * Order is always popularity. page goes into ShowsReceived so each response carries its own
     * page, since two requests in flight may complete in either order.
     */
    public void search(String search, final int page) {
        restClient.search(search, page, "popularity", new ErrorHandledCallBack<Shows>() {
            @Override
            public void success(Shows shows, Response response) {
                bus.post(new ShowsReceived(shows, page));
            }
        });
    }

    public void episodes(long showId) {
        restClient.episodes(showId, new ErrorHandledCallBack<Episodes>() {
            @Override
            public void success(Episodes episodes, Response response) {
                bus.post(new EpisodesReceived(episodes));
            }
        });
    }

    public void add(final Show show) {
        restClient.add(show.getId(), new ErrorHandledCallBack<Void>() {
            @Override
            public void success(Void aVoid, Response response) {
                show.setInAccount(true);
                bus.post(new ShowAdded(show));
            }
        });
    }

    /**
     * Posts ShowAdded, as add does; the show's inAccount flag, now false, marks it as a removal.
     */
    public void remove(final Show show) {
        restClient.remove(show.getId(), new ErrorHandledCallBack<Void>() {
            @Override
            public void success(Void aVoid, Response response) {
                show.setInAccount(false);
                bus.post(new ShowAdded(show));
            }
        });
    }

    /**
     * Changes the flag on show.getUser(), so the show must carry user data or the callback throws
     * NullPointerException.
     */
    public void archive(final Show show) {
        restClient.archive(show.getId(), new ErrorHandledCallBack<Void>() {
            @Override
            public void success(Void aVoid, Response response) {
                show.getUser().setArchived(true);
                bus.post(new ShowArchived(show));
            }
        });
    }

    /**
     * Mirrors archive with the flag cleared; both post ShowArchived.
     */
    public void unarchive(final Show show) {
        restClient.unarchive(show.getId(), new ErrorHandledCallBack<Void>() {
            @Override
            public void success(Void aVoid, Response response) {
                show.getUser().setArchived(false);
                bus.post(new ShowArchived(show));
            }
        });
    }

    /**
     * Always asks for unseen episodes only; the planning is stored, then posted.
     */
    public void planning() {
        restClient.planning(true, new ErrorHandledCallBack<Planning>() {
            @Override
            public void success(Planning planning, Response response) {
                userProvider.setPlanning(planning);
                bus.post(new PlanningReceived(planning));
            }
        });
    }

    /**
     * The cast to int drops the fraction, so a rating of 3.5 is sent as 3 and 4.9 as 4.
     */
    public void noteEpisode(long id, float rating) {
        restClient.noteEpisode(id, (int) rating, new ErrorHandledCallBack<Void>() {
            @Override
            public void success(Void aVoid, Response response) {
                bus.post(new RatingEvent());
            }
        });
    }

    /**
     * Same cast as noteEpisode; both post a bare RatingEvent that does not name the rated item.
     */
    public void noteShow(long id, float rating) {
        restClient.noteShow(id, (int) rating, new ErrorHandledCallBack<Void>() {
            @Override
            public void success(Void aVoid, Response response) {
                bus.post(new RatingEvent());
            }
        });
    }

    /**
     * Posts a {@link NetworkErrorReceived} with the parsed error body, or null when it cannot be read.
     */
    private abstract class ErrorHandledCallBack<T> implements Callback<T> {
        /**
         * An inner, non-static class so the handler can reach this provider's bus; subclasses
         * supply only success.
         */
        @Override
        public void failure(RetrofitError error) {
            NetworkErrors errors = null;
            // Catching Exception keeps a body that can't be converted to NetworkErrors from
            // escaping the callback; the event is posted in every case, so subscribers must accept
            // a null payload.
            try {
                errors = (NetworkErrors) error.getBodyAs(NetworkErrors.class);
            } catch (Exception e) {
                Timber.i(e, "Just received a network error to display");
            }
            bus.post(new NetworkErrorReceived(errors));
        }
    }
}

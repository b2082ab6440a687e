/*
 * STAND-IN SERVER. This is a small stand-in for the remote TV-series web service that the app's
 * RestClient (com.obneza.zseries.data.rest.RestClient) calls. It is NOT that service and copies
 * nothing from it: it answers the same paths, methods and query names, in the JSON shapes the
 * app's models read, from an in-memory state seeded from server/seed.json (invented data, dates
 * given as day offsets from today). Requests are handled one at a time.
 *
 * Use: StandInServer.start(port) / stop() from tests, or
 *      java -cp <classes with server/seed.json>:<gson jar> server.StandInServer PORT
 * then point the app at http://localhost:PORT.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class StandInServer {

    private static final int PAGE_SIZE = 5;
    private static final int PLANNING_DAYS_BEFORE = 7;
    private static final int PLANNING_DAYS_AFTER = 30;

    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private final SecureRandom random = new SecureRandom();
    private final HttpServer http;

    // The in-memory state.
    private final List<Member> members = new ArrayList<>();
    private final List<Show> shows = new ArrayList<>();
    private final Map<Long, Show> showsById = new HashMap<>();
    private final Map<Long, Episode> episodesById = new HashMap<>();
    private final Map<String, Member> membersByToken = new HashMap<>();

    //////////////////////////////////////////////////
    //              START / STOP                    //
    //////////////////////////////////////////////////

    /** Starts a server with a freshly seeded state on localhost:port (0 picks a free port). */
    public static StandInServer start(int port) throws IOException {
        return new StandInServer(port);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8642;
        StandInServer server = start(port);
        System.out.println("Stand-in TV-series server on http://localhost:" + server.getPort());
    }

    private StandInServer(int port) throws IOException {
        loadSeed();
        http = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        http.createContext("/", this::handle);
        http.start(); // no executor: one dispatcher thread runs the requests one after another
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    /** Stops at once and frees the port. */
    public void stop() {
        http.stop(0);
    }

    //////////////////////////////////////////////////
    //              STATE                           //
    //////////////////////////////////////////////////

    /** What seed.json holds. */
    private static class Seed {
        List<Member> members;
        List<Show> shows;
    }

    private static class Member {
        String login;
        String password; // md5 of the password, lowercase hex
        String avatar;
        int lastCheck;   // seed: last notification check, in days from today
        List<Long> shows = new ArrayList<>();    // followed shows, in the order they were added
        List<Long> archived = new ArrayList<>(); // followed shows that are archived
        List<Long> seen = new ArrayList<>();     // seen episodes (seed), then kept in seenIds
        transient Set<Long> seenIds;
        transient LocalDate lastCheckDay;
    }

    private static class Show {
        long id;
        String title;
        String description;
        String status;
        int runtime;    // minutes per episode
        int popularity; // higher first in a search by popularity
        List<String> genres = new ArrayList<>();
        List<Integer> notes = new ArrayList<>();  // votes of other members
        List<List<Episode>> seasons = new ArrayList<>();
        transient Map<String, Integer> votes;     // votes of the members of this server, by login
        transient List<Episode> episodes;         // every episode, by season then number
    }

    private static class Episode {
        long id;
        String title;
        String description;
        int day; // seed: air date in days from today
        List<Integer> notes = new ArrayList<>();
        transient Show show;
        transient int season;
        transient int number;
        transient LocalDate date;
        transient Map<String, Integer> votes;

        String code() {
            return String.format(Locale.ROOT, "S%02dE%02d", season, number);
        }
    }

    private void loadSeed() throws IOException {
        InputStream in = StandInServer.class.getResourceAsStream("seed.json");
        if (in == null) {
            throw new IOException("server/seed.json is not on the class path");
        }
        Seed seed;
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            seed = gson.fromJson(reader, Seed.class);
        }
        LocalDate today = LocalDate.now();
        for (Show show : seed.shows) {
            show.votes = new HashMap<>();
            show.episodes = new ArrayList<>();
            for (int s = 0; s < show.seasons.size(); s++) {
                List<Episode> season = show.seasons.get(s);
                for (int e = 0; e < season.size(); e++) {
                    Episode episode = season.get(e);
                    episode.show = show;
                    episode.season = s + 1;
                    episode.number = e + 1;
                    episode.date = today.plusDays(episode.day);
                    episode.votes = new HashMap<>();
                    show.episodes.add(episode);
                    episodesById.put(episode.id, episode);
                }
            }
            shows.add(show);
            showsById.put(show.id, show);
        }
        for (Member member : seed.members) {
            member.seenIds = new HashSet<>(member.seen);
            member.lastCheckDay = today.plusDays(member.lastCheck);
            members.add(member);
        }
    }

    //////////////////////////////////////////////////
    //              HTTP                            //
    //////////////////////////////////////////////////

    /** An error answered as {"errors":[{"code","text"}]}. */
    private static class ApiError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;
        final int code;

        ApiError(int status, int code, String text) {
            super(text);
            this.status = status;
            this.code = code;
        }
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        try {
            String route = exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath();
            Object body;
            try {
                Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
                body = route(route, query, exchange.getRequestHeaders().getFirst("X-Token"));
            } catch (ApiError e) {
                send(exchange, e.status, errorBody(e.code, e.getMessage()));
                return;
            } catch (RuntimeException e) {
                e.printStackTrace();
                send(exchange, 500, errorBody(9000, "Erreur interne du serveur."));
                return;
            }
            send(exchange, 200, body);
        } finally {
            exchange.close();
        }
    }

    /** Answers one call; null means an empty body (the calls the app reads as Void). */
    private Object route(String route, Map<String, String> q, String token) {
        if (route.equals("POST /members/auth")) {
            return login(q.get("login"), q.get("password"));
        }
        Member member = token == null ? null : membersByToken.get(token);
        if (member == null) {
            throw new ApiError(401, 2001, "Identification requise : veuillez vous reconnecter.");
        }
        switch (route) {
            case "POST /members/destroy":
                membersByToken.remove(token);
                return null;
            case "GET /members/infos":
                return map("member", accountJson(member));
            case "GET /members/notifications":
                return notifications(member, q.get("types"), "true".equals(q.get("auto_delete")));
            case "GET /episodes/list":
                return episodesToWatch(member);
            case "POST /episodes/watched":
                watch(member, episode(q));
                return null;
            case "DELETE /episodes/watched":
                unwatch(member, episode(q));
                return null;
            case "POST /episodes/note":
                vote(member, episode(q).votes, q);
                return null;
            case "GET /shows/search":
                return search(member, q.get("title"), q.get("page"), q.get("order"));
            case "GET /shows/episodes":
                return map("episodes", episodesJson(show(q).episodes, member));
            case "POST /shows/show":
                add(member, show(q));
                return null;
            case "DELETE /shows/show":
                remove(member, show(q));
                return null;
            case "POST /shows/archive":
                archive(member, show(q), true);
                return null;
            case "DELETE /shows/archive":
                archive(member, show(q), false);
                return null;
            case "POST /shows/note":
                vote(member, show(q).votes, q);
                return null;
            case "GET /planning/member":
                return planning(member, "true".equals(q.get("unseen")));
            default:
                throw new ApiError(404, 9001, "Méthode inconnue : " + route + ".");
        }
    }

    private void send(HttpExchange exchange, int status, Object body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        if (body == null) {
            exchange.sendResponseHeaders(status, -1); // Content-Length: 0
            return;
        }
        byte[] bytes = gson.toJson(body).getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Object errorBody(int code, String text) {
        return map("errors", Collections.singletonList(map("code", code, "text", text)));
    }

    private static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        if (rawQuery == null) {
            return query;
        }
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            query.put(decode(name), decode(value));
        }
        return query;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            throw new ApiError(400, 3000, "Paramètre mal encodé.");
        }
    }

    /** A JSON object as an ordered map: map("a", 1, "b", 2). */
    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    //////////////////////////////////////////////////
    //              LOOK-UPS                        //
    //////////////////////////////////////////////////

    private static long idParam(Map<String, String> q) {
        try {
            return Long.parseLong(q.get("id"));
        } catch (NumberFormatException e) { // also when missing
            throw new ApiError(400, 3001, "Paramètre id manquant ou invalide.");
        }
    }

    private Show show(Map<String, String> q) {
        Show show = showsById.get(idParam(q));
        if (show == null) {
            throw new ApiError(404, 4001, "Série introuvable.");
        }
        return show;
    }

    private Episode episode(Map<String, String> q) {
        Episode episode = episodesById.get(idParam(q));
        if (episode == null) {
            throw new ApiError(404, 4002, "Épisode introuvable.");
        }
        return episode;
    }

    private static boolean aired(Episode episode) {
        return !episode.date.isAfter(LocalDate.now());
    }

    private static boolean follows(Member member, Show show) {
        return member.shows.contains(show.id);
    }

    private static boolean isArchived(Member member, Show show) {
        return member.archived.contains(show.id);
    }

    private void requireFollowed(Member member, Show show) {
        if (!follows(member, show)) {
            throw new ApiError(400, 4003, "La série " + show.title + " n'est pas dans votre compte.");
        }
    }

    /** The member's shows, in the order they were added. */
    private List<Show> followed(Member member) {
        List<Show> result = new ArrayList<>();
        for (long id : member.shows) {
            result.add(showsById.get(id));
        }
        return result;
    }

    private static List<Episode> airedUnseen(Member member, Show show) {
        List<Episode> result = new ArrayList<>();
        for (Episode episode : show.episodes) {
            if (aired(episode) && !member.seenIds.contains(episode.id)) {
                result.add(episode);
            }
        }
        return result;
    }

    /** The show's episodes that the member has not seen, aired or not. */
    private static int unseen(Member member, Show show) {
        int result = 0;
        for (Episode episode : show.episodes) {
            if (!member.seenIds.contains(episode.id)) {
                result++;
            }
        }
        return result;
    }

    /** The member's shows' episodes, by date, then show title, then code. */
    private List<Episode> followedEpisodesByDate(Member member) {
        List<Episode> result = new ArrayList<>();
        for (Show show : followed(member)) {
            result.addAll(show.episodes);
        }
        result.sort(Comparator.comparing((Episode e) -> e.date)
                .thenComparing(e -> e.show.title, String.CASE_INSENSITIVE_ORDER)
                .thenComparing(Episode::code));
        return result;
    }

    //////////////////////////////////////////////////
    //              JSON OF THE MODELS              //
    //////////////////////////////////////////////////

    private static float mean(List<Integer> others, Map<String, Integer> members) {
        int sum = 0;
        for (int note : others) {
            sum += note;
        }
        for (int note : members.values()) {
            sum += note;
        }
        int count = others.size() + members.size();
        return count == 0 ? 0f : Math.round(100f * sum / count) / 100f;
    }

    private Map<String, Object> showJson(Show show, Member member) {
        boolean inAccount = follows(member, show);
        return map("id", show.id,
                "title", show.title,
                "description", show.description,
                "seasons", show.seasons.size(),
                "episodes", show.episodes.size(),
                "genres", show.genres,
                "status", show.status,
                "thumbnail", null,
                "inAccount", inAccount,
                "notes", map("mean", mean(show.notes, show.votes)),
                "user", map("archived", inAccount && isArchived(member, show),
                        "remaining", inAccount ? unseen(member, show) : 0));
    }

    private Map<String, Object> episodeJson(Episode episode, Member member) {
        return map("id", episode.id,
                "show", map("id", episode.show.id, "title", episode.show.title),
                "title", episode.title,
                "code", episode.code(),
                "season", episode.season,
                "description", episode.description == null ? "" : episode.description,
                "date", episode.date.toString(), // yyyy-MM-dd
                "thumbnail", null,
                "seen", member.seenIds.contains(episode.id),
                "note", map("mean", mean(episode.notes, episode.votes)));
    }

    private List<Object> episodesJson(List<Episode> episodes, Member member) {
        List<Object> result = new ArrayList<>();
        for (Episode episode : episodes) {
            result.add(episodeJson(episode, member));
        }
        return result;
    }

    private Map<String, Object> accountJson(Member member) {
        int seen = 0;
        int aired = 0;
        int airedSeen = 0;
        int toWatch = 0;
        int minutes = 0;
        Set<String> seasonsSeen = new HashSet<>();
        List<Object> active = new ArrayList<>();
        List<Object> archived = new ArrayList<>();
        for (Show show : followed(member)) {
            boolean isArchived = isArchived(member, show);
            (isArchived ? archived : active).add(showJson(show, member));
            for (Episode episode : show.episodes) {
                boolean isSeen = member.seenIds.contains(episode.id);
                if (isSeen) {
                    seen++;
                    minutes += show.runtime;
                    seasonsSeen.add(show.id + "/" + episode.season);
                }
                if (aired(episode)) {
                    aired++;
                    if (isSeen) {
                        airedSeen++;
                    } else if (!isArchived) {
                        toWatch++;
                    }
                }
            }
        }
        List<Object> showsJson = new ArrayList<>(active);
        showsJson.addAll(archived);
        float progress = aired == 0 ? 0f : Math.round(10000f * airedSeen / aired) / 100f;
        return map("login", member.login,
                "avatar", member.avatar,
                "stats", map("shows", member.shows.size(),
                        "seasons", seasonsSeen.size(),
                        "episodes", seen,
                        "episodesToWatch", toWatch,
                        "progress", progress,
                        "timeOnTv", minutes),
                "shows", showsJson);
    }

    //////////////////////////////////////////////////
    //              THE CALLS                       //
    //////////////////////////////////////////////////

    private Object login(String login, String password) {
        for (Member member : members) {
            if (login != null && !login.isEmpty() && member.login.equals(login)
                    && member.password.equalsIgnoreCase(password == null ? "" : password)) {
                byte[] bytes = new byte[16];
                random.nextBytes(bytes);
                StringBuilder token = new StringBuilder();
                for (byte b : bytes) {
                    token.append(String.format(Locale.ROOT, "%02x", b));
                }
                membersByToken.put(token.toString(), member);
                return map("token", token.toString());
            }
        }
        throw new ApiError(400, 2002, "Login ou mot de passe incorrect.");
    }

    private Object notifications(Member member, String types, boolean autoDelete) {
        LocalDate today = LocalDate.now();
        List<Object> notifications = new ArrayList<>();
        if (types == null || Arrays.asList(types.split(",")).contains("episode")) {
            for (Episode episode : followedEpisodesByDate(member)) {
                if (episode.date.isAfter(member.lastCheckDay) && !episode.date.isAfter(today)) {
                    notifications.add(map("text",
                            episode.show.title + " " + episode.code() + " - " + episode.title));
                }
            }
            if (autoDelete) {
                member.lastCheckDay = today;
            }
        }
        return map("notifications", notifications);
    }

    private Object episodesToWatch(Member member) {
        List<Object> result = new ArrayList<>();
        for (Show show : followed(member)) {
            List<Episode> unseen = airedUnseen(member, show);
            if (!isArchived(member, show) && !unseen.isEmpty()) {
                result.add(map("id", show.id, "unseen", episodesJson(unseen, member)));
            }
        }
        return map("shows", result);
    }

    /** Marks the episode and every earlier one of its show seen. */
    private void watch(Member member, Episode episode) {
        requireFollowed(member, episode.show);
        for (Episode e : episode.show.episodes) {
            member.seenIds.add(e.id);
            if (e == episode) {
                break;
            }
        }
    }

    private void unwatch(Member member, Episode episode) {
        requireFollowed(member, episode.show);
        member.seenIds.remove(episode.id);
    }

    private void vote(Member member, Map<String, Integer> votes, Map<String, String> q) {
        int note;
        try {
            note = Integer.parseInt(q.get("note"));
        } catch (NumberFormatException e) {
            note = 0;
        }
        if (note < 1 || note > 5) {
            throw new ApiError(400, 4007, "La note doit être comprise entre 1 et 5.");
        }
        votes.put(member.login, note);
    }

    private Object search(Member member, String title, String pageParam, String order) {
        if (title == null || title.trim().isEmpty()) {
            throw new ApiError(400, 4008, "Veuillez saisir un titre à rechercher.");
        }
        int page;
        try {
            page = pageParam == null ? 1 : Integer.parseInt(pageParam);
        } catch (NumberFormatException e) {
            page = 0;
        }
        if (page < 1) {
            throw new ApiError(400, 4009, "Numéro de page invalide.");
        }
        String wanted = title.trim().toLowerCase();
        List<Show> found = new ArrayList<>();
        for (Show show : shows) {
            if (show.title.toLowerCase().contains(wanted)) {
                found.add(show);
            }
        }
        if ("popularity".equals(order)) {
            found.sort(Comparator.comparingInt((Show s) -> -s.popularity));
        } else {
            found.sort(Comparator.comparing((Show s) -> s.title, String.CASE_INSENSITIVE_ORDER));
        }
        List<Object> result = new ArrayList<>();
        for (int i = (page - 1) * PAGE_SIZE; i < found.size() && i < page * PAGE_SIZE; i++) {
            result.add(showJson(found.get(i), member));
        }
        return map("shows", result);
    }

    private void add(Member member, Show show) {
        if (follows(member, show)) {
            throw new ApiError(400, 4004, "La série " + show.title + " est déjà dans votre compte.");
        }
        member.shows.add(show.id);
    }

    /** Removes the show and forgets which of its episodes were seen. */
    private void remove(Member member, Show show) {
        requireFollowed(member, show);
        member.shows.remove(Long.valueOf(show.id));
        member.archived.remove(Long.valueOf(show.id));
        for (Episode episode : show.episodes) {
            member.seenIds.remove(episode.id);
        }
    }

    private void archive(Member member, Show show, boolean archive) {
        requireFollowed(member, show);
        if (archive == isArchived(member, show)) {
            throw new ApiError(400, archive ? 4005 : 4006, "La série " + show.title
                    + (archive ? " est déjà archivée." : " n'est pas archivée."));
        }
        if (archive) {
            member.archived.add(show.id);
        } else {
            member.archived.remove(Long.valueOf(show.id));
        }
    }

    private Object planning(Member member, boolean unseenOnly) {
        LocalDate today = LocalDate.now();
        LocalDate from = today.minusDays(PLANNING_DAYS_BEFORE);
        LocalDate to = today.plusDays(PLANNING_DAYS_AFTER);
        List<Episode> result = new ArrayList<>();
        for (Episode episode : followedEpisodesByDate(member)) {
            if (!episode.date.isBefore(from) && !episode.date.isAfter(to)
                    && !(unseenOnly && member.seenIds.contains(episode.id))) {
                result.add(episode);
            }
        }
        return map("episodes", episodesJson(result, member));
    }
}

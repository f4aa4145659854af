/*
 * STAND-IN: one small local server for the outside services the app calls over HTTP, which
 * cannot be had here: the content/device API (SmartApiService, the IotBridgeService and
 * IotCommonBridgeService calls the SDK's request provider forwards, IotApiHostService), the OAuth
 * server (QrLoginApi: guest token, QR login, SSO code, refresh), the
 * passport SMS login (LoginUrlConstants: nonce, sms send/verify, quick login), the agreement
 * server (ProtocolQueryApi) and the pages it names, the VIP equity pages, a web page for the app's
 * web view, the cashier (order staging, the purchase page, the order query), the
 * trace-config server (version list, config file, server time), the log collector and the pubsub
 * login (it names an IM server address where nothing listens: the IM server is not stood in).
 * It answers from StandInData and keeps subscriptions, history, tokens and orders in memory.
 * Paths are matched on their end, so any base URL path in front of them works. The audio files
 * are also served over https on a second port (the player asks for https only), with a
 * self-signed certificate whose trust store trustStore() gives.
 * Sign-in issues codes and tokens only: the SMS code is printed to the log, a QR code needs a
 * scan confirmed by a local call. Orders always stay unpaid; only markPaid (a test's own call)
 * marks one paid. Access tokens are checked on the content API calls, where the SDK sends them;
 * once a test hands the server the client's app secret (signWith), a request's "sig" must match
 * what the SDK's signer computes from the parameters and that secret (signedCalls counts them).
 * Start (after a build; port 8089 unless given):
 *   mvn -B -ntp -o -q org.codehaus.mojo:exec-maven-plugin:3.5.0:java \
 *       -Dexec.mainClass=standin.server.StandInServer -Dexec.args=8089
 * The phone's side of a QR login, by hand: POST /standin/qrcode/scan with form field qrcode_id.
 */
package standin.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StandInServer {

    /** Lifetime of an access token, in seconds (the expires_in it gives). */
    static final long EXPIRES_IN = 7200;

    private final HttpServer http;
    /** The audio files' host: the player asks for https only. */
    private final HttpsServer https;
    private static File keyStore;
    private static SSLContext tlsContext;
    private final JsonObject data = StandInData.load();
    private final List<Route> routes = new ArrayList<>();
    private final Map<Long, JsonObject> albums = new LinkedHashMap<>();
    private final Map<Long, JsonObject> announcers = new LinkedHashMap<>();
    private final Map<Long, JsonObject> radios = new LinkedHashMap<>();

    private final Map<String, Token> tokens = new ConcurrentHashMap<>();
    private final Map<String, String> refreshTokens = new ConcurrentHashMap<>();
    private final Map<String, String> authCodes = new ConcurrentHashMap<>();
    private final Map<String, String> passportTokens = new ConcurrentHashMap<>();
    private final Map<String, String> qrCodes = new ConcurrentHashMap<>();
    private volatile String lastQrCode;
    private final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    private final Map<String, String> smsKeys = new ConcurrentHashMap<>();
    private final Map<String, String> mobiles = new ConcurrentHashMap<>();
    private final Map<String, Set<Long>> subscriptions = new ConcurrentHashMap<>();
    private final Map<String, List<JsonObject>> history = new ConcurrentHashMap<>();
    private final Map<String, Set<Long>> bought = new ConcurrentHashMap<>();
    /** Per album: the intro and outro a user set to skip (api/v2/skipsegment/set). */
    private final Map<Long, long[]> skips = new ConcurrentHashMap<>();
    private final Map<String, JsonObject> orders = new ConcurrentHashMap<>();
    /** Per user: the subscribed albums whose new tracks the user has seen (api/v2/subscribe/reset). */
    private final Map<String, Set<Long>> updatesSeen = new ConcurrentHashMap<>();
    /** The client's app secret that request signatures are checked with; null checks none. */
    private volatile String signingKey;
    /** How many requests carried a signature that matched. */
    private final AtomicInteger signedCalls = new AtomicInteger();
    /** The release publishRelease put up, answered to the update check in place of the data set's. */
    private volatile JsonObject release;

    private record Token(String uid, long expiresAt) {
    }

    private record Route(String method, Pattern pattern, Function<Req, Object> handler) {
    }

    /** A reply other than a 200 JSON body. */
    private record Resp(int status, String type, byte[] body, Map<String, String> headers) {
        static Resp json(int status, JsonElement body) {
            return new Resp(status, "application/json; charset=utf-8",
                    body.toString().getBytes(StandardCharsets.UTF_8), Map.of());
        }
    }

    private static final class Fail extends RuntimeException {
        final Resp resp;

        Fail(Resp resp) {
            super(null, null, false, false);
            this.resp = resp;
        }
    }

    private static final class Req {
        String method;
        String path;
        String base;
        String[] groups;
        final Map<String, String> query = new HashMap<>();
        final Map<String, String> form = new HashMap<>();
        String body = "";

        String param(String name) {
            String value = query.get(name);
            return value != null ? value : form.get(name);
        }

        int intParam(String name, int def) {
            String value = param(name);
            try {
                return value == null || value.isEmpty() ? def : Integer.parseInt(value);
            } catch (NumberFormatException e) {
                throw new Fail(error(400, "INVALID_PARAM", name + " is not a number", path));
            }
        }

        long id(int group) {
            try {
                return Long.parseLong(groups[group]);
            } catch (NumberFormatException e) {
                throw new Fail(error(404, "NOT_FOUND", "unknown id " + groups[group], path));
            }
        }

        JsonObject json() {
            return body.isBlank() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
        }
    }

    private StandInServer(int port) throws IOException {
        for (JsonElement e : data.getAsJsonArray("albums")) {
            albums.put(e.getAsJsonObject().get("id").getAsLong(), e.getAsJsonObject());
        }
        for (JsonElement e : data.getAsJsonArray("announcers")) {
            announcers.put(e.getAsJsonObject().get("id").getAsLong(), e.getAsJsonObject());
        }
        for (JsonElement e : data.getAsJsonArray("radios")) {
            radios.put(e.getAsJsonObject().get("id").getAsLong(), e.getAsJsonObject());
        }
        routes();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newCachedThreadPool());
        https = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(tls()));
        https.createContext("/", this::handle);
        https.setExecutor(Executors.newCachedThreadPool());
    }

    /** A self-signed certificate for 127.0.0.1, made and loaded once per process with the JDK's keytool. */
    private static synchronized SSLContext tls() throws IOException {
        if (tlsContext != null) {
            return tlsContext;
        }
        try {
            if (keyStore == null) {
                File dir = File.createTempFile("standin", "tls");
                dir.delete();
                dir.mkdirs();
                File keys = new File(dir, "server.p12");
                Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                        "-alias", "standin", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                        "-dname", "CN=127.0.0.1", "-ext", "SAN=ip:127.0.0.1", "-storetype", "PKCS12",
                        "-keystore", keys.getPath(), "-storepass", "standin").redirectErrorStream(true)
                        .redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
                if (keytool.waitFor() != 0) {
                    throw new IOException("keytool failed");
                }
                keyStore = keys;
            }
            KeyStore ks = KeyStore.getInstance("PKCS12");
            try (FileInputStream in = new FileInputStream(keyStore)) {
                ks.load(in, "standin".toCharArray());
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, "standin".toCharArray());
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(kmf.getKeyManagers(), null, null);
            tlsContext = context;
            return context;
        } catch (GeneralSecurityException | InterruptedException e) {
            throw new IOException(e);
        }
    }

    /**
     * A trust store (PKCS12, password "standin") holding the server's certificate, for a client
     * to trust its https host as a device trusts a real one.
     */
    public static synchronized String trustStore() throws IOException {
        tls();
        File trust = new File(keyStore.getParentFile(), "trust.p12");
        if (!trust.exists()) {
            try (FileInputStream in = new FileInputStream(keyStore); FileOutputStream out = new FileOutputStream(trust)) {
                KeyStore ks = KeyStore.getInstance("PKCS12");
                ks.load(in, "standin".toCharArray());
                KeyStore ts = KeyStore.getInstance("PKCS12");
                ts.load(null, null);
                ts.setCertificateEntry("standin", ks.getCertificate("standin"));
                ts.store(out, "standin".toCharArray());
            } catch (GeneralSecurityException e) {
                throw new IOException(e);
            }
        }
        return trust.getPath();
    }

    /** Starts on 127.0.0.1; port 0 picks a free one. */
    public static StandInServer start(int port) throws IOException {
        StandInServer server = new StandInServer(port);
        server.http.start();
        server.https.start();
        return server;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The base URL, ending in "/". */
    public String url() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        http.stop(0);
        https.stop(0);
    }

    public static void main(String[] args) throws IOException {
        StandInServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("stand-in server on " + server.url());
    }

    // ---- calls for tests and the local operator (the "phone" and the "bank") ----

    /** The phone scanned the QR code and the user agreed: the next poll gets an authorization code. */
    public void confirmQrScan(String qrcodeId) {
        if (!qrCodes.replace(qrcodeId, "", data.getAsJsonObject("user").get("id").getAsString())) {
            throw new IllegalArgumentException("unknown or used qrcode_id " + qrcodeId);
        }
    }

    /** The QR code issued last (what the login screen shows for the phone to scan). */
    public String lastQrCode() {
        return lastQrCode;
    }

    /** The last SMS code issued to this number (the server also prints it). */
    public String lastSmsCode(String mobile) {
        return smsCodes.get(mobile);
    }

    /** Puts up a release the update check answers with. Only a test calls this; no HTTP path does. */
    public void publishRelease(JsonObject info) {
        release = info;
    }

    /** Marks an order paid and its album bought. Only a test calls this; no HTTP path does. */
    public void markPaid(String orderNo) {
        JsonObject order = orders.get(orderNo);
        if (order == null) {
            throw new IllegalArgumentException("unknown order " + orderNo);
        }
        order.addProperty("xima_order_status", 1);
        order.addProperty("xima_order_updated_at", System.currentTimeMillis());
        if (order.has("album_id")) {
            bought.computeIfAbsent(order.get("uid").getAsString(), k -> ConcurrentHashMap.newKeySet())
                    .add(order.get("album_id").getAsLong());
        }
    }

    /** Checks every request's "sig" with the client's app secret from now on. */
    public void signWith(String appSecret) {
        signingKey = appSecret;
    }

    /** How many requests so far carried a "sig" that matched (see signWith). */
    public int signedCalls() {
        return signedCalls.get();
    }

    /** Lets every access token issued so far run out. */
    public void expireAccessTokens() {
        tokens.replaceAll((k, t) -> new Token(t.uid(), 0));
    }

    // ---- routes ----

    private void get(String path, Function<Req, Object> handler) {
        route("GET", path, handler);
    }

    private void post(String path, Function<Req, Object> handler) {
        route("POST", path, handler);
    }

    private void route(String method, String path, Function<Req, Object> handler) {
        String regex = Pattern.quote(path).replace("{id}", "\\E([^/]+)\\Q");
        routes.add(new Route(method, Pattern.compile("^(?:/.*)?/" + regex + "$"), handler));
    }

    private void routes() {
        // pubsub login (LoginCoroutine): names the IM server's address ("pubsub.im.port"); no IM server runs here
        get("pub-sub-login/v1/login/{id}", r -> obj("code", 0,
                "data", List.of(obj("host", "127.0.0.1", "port", Integer.getInteger("pubsub.im.port", 8091)))));
        // account: SmartApiService, IotApiHostService
        get("api/v2/profile", r -> user(auth(r, true)));
        get("api/v2/change-target-token", this::changeTargetToken);
        get("customized/api/v2/login/get-login-info", r -> data.get("login_config"));
        get("customized/api/v2/login/get-external-login-info", r -> data.get("login_config"));
        get("customized/api/v2/login/get-login-config", r -> data.get("login_config"));
        get("customized/api/v2/apk/get-update-version", r -> release != null ? release : data.get("update_info"));
        get("customized/client/config/multi/get", r -> data.get("client_config"));
        get("customized/api/v2/abtest/get-match-result", r -> new com.google.gson.JsonPrimitive("{}"));
        get("customized/api/v2/online/protocol/query", this::agreement);
        get("customized/api/v2/get-vip-equity-infos", this::vipEquity);
        get("customized/api/v2/user/switch", r -> userSwitch(auth(r, false), null));
        post("customized/api/v2/user/switch/add", r -> userSwitch(auth(r, false), r.param("is_switch")));
        post("customized/api/v2/user/switch/reset", r -> userSwitch(auth(r, false), "true"));
        // third accounts (ThirdLoginApi): a third app's user, named by the body's open_id, bound to the signed-in user
        post("customized/standard/third/bind", r -> thirdBind(r, thirdKey(r), auth(r, true)));
        post("customized/standard/third/query", r -> thirdQuery(r, thirdKey(r)));
        post("customized/standard/third/unbind", r -> thirdBind(r, thirdKey(r), null));
        // personal radio: the questionnaires of the data set, each user's answer sheets by scene
        get("customized/api/v2/personality-radio/scenes/custom-configs", r -> obj("scene_list", data.get("personal_radio_questionnaires")));
        post("customized/api/v2/personality-radio/scenes/custom-configs/add", this::addAnswerSheet);
        get("customized/api/v2/personality-radio/scenes/custom-configs/get", this::answerSheet);

        // albums and tracks
        get("api/v2/albums/{id}", r -> album(findAlbum(r, r.id(0)), auth(r, false)));
        get("api/v2/albums/{id}/tracks", this::albumTracks);
        get("api/v2/tracks/track-last", this::lastTrack);
        get("api/v2/tracks/{id}", r -> trackById(r, r.id(0), auth(r, false)));
        get("api/v2/tracks/{id}/play-info", this::playInfo);
        get("api/v2/tracks", this::tracksByIds);
        get("api/v2/start/track", this::startTrack);
        get("api/v2/skipsegment/get", r -> {
            long[] s = skips.getOrDefault((long) r.intParam("album_id", 0), new long[]{0, 0});
            // recommended: a fifth of a track's length (5 s) as intro, a tenth as outro, for an album of the data set
            long length = albums.containsKey((long) r.intParam("album_id", 0)) ? 5000 : 0;
            return obj("album_id", r.intParam("album_id", 0), "head_skip", s[0], "tail_skip", s[1],
                    "recommend_head_skip", length / 5, "recommend_tail_skip", length / 10);
        });
        get("api/v2/skipsegment/set", r -> {
            skips.put((long) r.intParam("album_id", 0), new long[]{r.intParam("head_skip", 0), r.intParam("tail_skip", 0)});
            return obj("ret", 0);
        });
        get("announcers/{id}", r -> announcer(r.id(0), r));
        get("api/v2/announcers/{id}/albums", r -> page(r, albumsWhere(auth(r, false),
                a -> a.get("announcer").getAsLong() == r.id(0))));

        // browse: categories, tabs, cards, ranks
        get("customized/api/v2/browse/all-album-categories", r -> data.get("categories"));
        get("customized/api/v2/browse/album-hot-words", r -> hotWordsOf(r.intParam("category_id", 0)));
        get("customized/api/v2/browse/album-metadatas", r -> new JsonArray());
        get("customized/api/v2/album-categories/{id}/albums", r -> page(r, albumsWhere(auth(r, false),
                a -> a.get("category_id").getAsLong() == r.id(0) && taggedWith(a, r.param("metadata_attributes")))));
        get("customized/api/v2/masterclass/category/albums", r -> page(r, albumsWhere(auth(r, false),
                inCategory(r.intParam("category_id", 0)))));
        get("customized/api/v2/top-page/get-tabs", r -> data.get("premium_tabs"));
        get("customized/api/v2/top-page/get-tab-metadata", r -> new JsonArray());
        get("customized/api/v2/top-page/get-tab-content", this::tabContent);
        get("customized/api/v2/new-home-page/tabs", r -> data.get("home_tabs"));
        get("customized/api/v2/get-api-cards", this::cards);
        get("customized/api/v2/get-card-content", this::cardContent);
        get("customized/api/v2/cards/check-card-existence", r -> obj("exist", card(r.intParam("card_id", 0)) != null));
        get("customized/api/v2/recommend/guess-like/albums", this::guessLike);
        get("customized/api/v2/ranks/groups", r -> rankGroups());
        get("customized/api/v2/ranks/get-ranklist", r -> page(r, listOf(ranks())));
        get("customized/api/v2/ranks/content", this::rankContent);
        get("customized/api/v2/custom-page/get", this::customPage);
        get("customized/api/v2/ranks/get-batch", this::ranksBatch);
        get("customized/api/v2/recommend/similar-album", this::similarAlbums);
        get("customized/api/v2/one-click-listen/tracks", this::oneKeyListen);

        // the home tabs' pages (IotBridgeService): modules by tab, their refreshes and "more" lists
        get("customized/api/v2/new-home-page/tab-detail", this::tabDetail);
        get("customized/api/v2/new-home-page/simple/tab-detail", this::tabDetail);
        get("customized/api/v2/recommend/xxm/guess-like/albums", this::guessLike);
        get("customized/api/v2/columns/albums", r -> page(r, columnItems(r, "albums", auth(r, false))));
        get("customized/api/v2/columns/tracks", r -> page(r, columnItems(r, "tracks", auth(r, false))));
        get("customized/api/v2/scene-card/query", r -> sceneCard(r, r.intParam("scene_card_id", 0), auth(r, false)));
        get("customized/api/v2/xxm/new-category/albums", this::childCategoryAlbums);
        get("customized/api/v2/xxm/query-hot-ip-albums", r -> page(r, hotIpAlbums(r, auth(r, false))));

        // search
        get("customized/api/v2/search/albums", r -> page(r, albumsWhere(auth(r, false),
                a -> matches(a, keyword(r)))));
        get("customized/api/v2/search/tracks", this::searchTracks);
        get("customized/api/v2/search/radios", r -> page(r, radiosWhere(x -> matches(x, keyword(r)))));
        get("customized/api/v2/search/users", this::searchUsers);
        get("customized/api/v2/search/chosen", this::searchChosen);
        get("customized/api/v2/search/suggest-words", this::suggest);
        get("customized/api/v2/search/hot-words", this::hotWords);
        get("api/v2/xy_skill/text_search_v2", this::textSearch);

        // radios
        get("api/v2/radios/provinces", r -> data.get("provinces"));
        get("api/v2/radios/{id}", r -> radio(findRadio(r, r.id(0))));
        get("api/v2/radios/{id}/schedules", r -> schedules(findRadio(r, r.id(0))));
        get("api/v2/browse/radio-categories", r -> page(r, listOf(data.getAsJsonArray("radio_categories"))));
        get("api/v2/radio-categories/{id}/radios", r -> page(r, radiosWhere(x -> x.get("category").getAsLong() == r.id(0))));
        get("api/v2/browse/network-radios", r -> page(r, radiosWhere(x -> true)));
        get("api/v2/browse/local-radios", r -> page(r, radiosWhere(x -> true)));
        get("api/v2/browse/area-radios", r -> page(r, radiosWhere(x -> x.get("area").getAsString().equals(r.param("area_code")))));
        get("api/v2/browse/area-fm-radio", this::areaFmRadio);

        // the user's lists: SmartApiService
        get("api/v2/subscribe/list", r -> page(r, subscribedAlbums(auth(r, true))));
        get("api/v2/subscribe/exist", this::subscribeExists);
        post("api/v2/subscribe/add", r -> subscribe(r, true));
        post("api/v2/subscribe/cancel", r -> subscribe(r, false));
        post("api/v2/subscribe/reset", this::resetUpdates);
        get("api/v2/pay/get-bought-albums-with-page", this::boughtAlbums);
        get("api/v2/coupon/get-valid-coupons", r -> page(r, couponsOf(auth(r, true))));
        get("api/v2/play-history/list", this::historyList);
        get("api/v2/play-history/user/album", this::albumPlayRecord);
        post("customized/api/v2/play-records", this::uploadPlayRecords);
        post("api/v2/play-history/delete", this::deletePlayRecords);

        // OAuth: QrLoginApi (guest token, QR code, SSO code, code exchange, refresh)
        post("secure_access_token", this::token);
        post("v2/access_token", this::token);
        post("refresh_token", this::token);
        get("qrcode/generate", this::qrGenerate);
        post("qrcode/authorize", this::qrAuthorize);
        post("v2/authorize", this::ssoAuthorize);
        post("standin/qrcode/scan", r -> {
            confirmQrScan(r.param("qrcode_id"));
            return obj("ret", 0);
        });

        // passport SMS login: LoginRequest / LoginUrlConstants
        get("mobile/nonce/{id}", r -> obj("ret", 0, "nonce", UUID.randomUUID().toString()));
        post("mobile/sms/send", this::smsSend);
        post("mobile/sms/verify", this::smsVerify);
        post("mobile/login/quick/v1", this::quickLogin);

        // cashier: order staging (PurchaseStagingJob), the purchase page (PurchaseDialog), query (PaymentQuery)
        post("api/v2/pay/order-staging", this::stageOrder);
        get("gatekeeper/car-purchase/", this::cashierPage);
        get("api/v2/pay/album-presale-info", this::albumPresale);
        get("api/v2/pay/make-payment", this::orderQuery);
        post("api/v2/pay/make-payment", this::orderQuery);
        post("api/v2/pay/prepare-order", this::prepareOrder);
        get("api/v2/pay/calculate-price", this::calculatePrice);
        post("api/v2/pay/create-paid-order", this::createPaidOrder);

        // sound effects (SoundEffectFetcher, SoundEffectManager.downloadEffectFile)
        get("customized/api/v2/sound/effect/v3/list", this::soundEffects);
        get("standin/effect/{id}.zip", r -> new Resp(200, "application/zip", effectZip(r.id(0)), Map.of()));
        // panoramic sound (XmMediaBrowserService GET_SPATIAL_EXTRA): the formats a track's album offers
        get("api/v2/panoramic-sound/tracks/extra", r -> panoramicExtra(findTrack(r, r.intParam("track_id", 0))));
        get("api/v2/panoramic-sound/albums/extra", r -> panoramicExtra(findAlbum(r, r.intParam("album_id", 0))));
        // the panoramic-sound albums, of the category tag_id names if it names one
        get("api/v2/panoramic-sound/albums", r -> page(r, albumsWhere(auth(r, false), a -> panoramic(a)
                && (r.param("tag_id") == null || a.get("category_id").getAsInt() == r.intParam("tag_id", 0)))));

        // trace config (TraceManager2.fetchConfig, ConfigExecutor, the server clock) and log upload (LogUploadHandler)
        post("tracks/cdn/{id}/android", this::traceVersions);
        get("standin/trace/{id}/config.json", r -> data.get("trace_config"));
        get("config/ts/v1/currTime", r -> new Resp(200, "text/plain",
                String.valueOf(System.currentTimeMillis()).getBytes(StandardCharsets.UTF_8), Map.of()));
        post("collector/xl/v2", this::logUpload);

        // files
        get("audio/{id}.wav", r -> new Resp(200, "audio/wav", StandInData.toneWav(r.id(0), 5), Map.of()));
        get("image/{id}", r -> new Resp(200, "image/png", StandInData.png(r.groups[0], 64), Map.of()));
        get("agreement/{id}", r -> html("<h1>协议 " + r.groups[0] + "</h1><p>stand-in</p>"));
        get("vip-equity/{id}", r -> html("<h1>会员权益 " + r.groups[0] + "</h1><p>" + r.param("theme") + "</p>"));
        // the web view's page: it asks the app's JavaScript interface ("android") for the user's information
        get("web/{id}", r -> html("<h1>听车 " + r.groups[0] + "</h1><p id=\"user\"></p><script>"
                + "document.getElementById('user').textContent = window.android ? window.android.getUserInformation() : '';"
                + "</script>"));
    }

    // ---- sound effects ----

    /**
     * The effects by show_order; a member-only one (vip_free) is authorized only for a VIP user;
     * each names its setting file, a zip holding its effect.json.
     */
    private Object soundEffects(Req r) {
        String uid = auth(r, false);
        boolean vip = !uid.isEmpty() && user(uid).get("is_vip").getAsBoolean();
        JsonArray effects = new JsonArray();
        listOf(data.getAsJsonArray("sound_effects")).stream()
                .sorted(Comparator.comparingInt(e -> e.get("show_order").getAsInt()))
                .forEach(e -> {
                    boolean vipOnly = e.has("vip_free") && e.get("vip_free").getAsBoolean();
                    e.addProperty("authorized", !vipOnly || vip);
                    e.addProperty("setting_file", "{base}standin/effect/" + e.get("id").getAsLong() + ".zip");
                    e.remove("gain");
                    effects.add(e);
                });
        return obj("sound_effect_settings", effects);
    }

    /** The setting file of an effect: a zip with effect.json (its gain and the sdk versions it fits). */
    private byte[] effectZip(long id) {
        JsonObject effect = listOf(data.getAsJsonArray("sound_effects")).stream()
                .filter(e -> e.get("id").getAsLong() == id).findFirst()
                .orElseThrow(() -> new Fail(error(404, "404", "no such effect", "standin/effect/" + id)));
        JsonObject config = obj("gain", effect.get("gain"), "minSdkVersion", "0.7.0", "maxSdkVersion", "1.0.0");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("effect.json"));
            zip.write(config.toString().getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    // ---- trace config and logs ----

    private final List<String> logUploads = Collections.synchronizedList(new ArrayList<>());

    /** The bodies of the log uploads received so far (multipart, read as text). */
    public List<String> logUploads() {
        return new ArrayList<>(logUploads);
    }

    /** One version entry per native config request, its value the config file of this channel. */
    private Object traceVersions(Req r) {
        JsonObject config = data.getAsJsonObject("trace_config");
        JsonArray versions = new JsonArray();
        JsonElement requests = r.json().get("requests");
        for (JsonElement e : requests != null && requests.isJsonArray() ? requests.getAsJsonArray() : new JsonArray()) {
            if (e.getAsJsonObject().get("type").getAsInt() == 1) {
                versions.add(obj("type", 1, "cid", config.get("cid").getAsInt(), "bundleVersion",
                        config.get("version").getAsString(), "value",
                        "{base}standin/trace/" + URLEncoder.encode(r.groups[0], StandardCharsets.UTF_8) + "/config.json"));
            }
        }
        return obj("ret", 0, "msg", "0", "data", versions);
    }

    /** Keeps the upload and names back, in "msg", every file part it holds (those the client may delete). */
    private Object logUpload(Req r) {
        logUploads.add(r.body);
        List<String> names = new ArrayList<>();
        Matcher m = Pattern.compile("filename=\"([^\"]+)\"").matcher(r.body);
        while (m.find()) {
            names.add(m.group(1));
        }
        return obj("ret", 0, "msg", String.join(",", names));
    }

    // ---- HTTP plumbing ----

    private void handle(HttpExchange exchange) throws IOException {
        Req req = new Req();
        // The method is upper-cased, so a request sent as "get" is served as GET, though HTTP
        // methods are case-sensitive.
        req.method = exchange.getRequestMethod().toUpperCase(Locale.ROOT);
        // a target starting "//" (a base URL ending in "/" joined to a path starting with one) is read as an authority: it is path
        URI target = exchange.getRequestURI();
        req.path = (target.getRawAuthority() != null ? "/" + target.getRawAuthority() : "") + target.getRawPath();
        String host = exchange.getRequestHeaders().getFirst("Host");
        req.base = "http://" + (host != null ? host : "127.0.0.1:" + port()) + "/";
        parseParams(exchange.getRequestURI().getRawQuery(), req.query);
        req.body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parseParams(req.body, req.form);
        } else if (type != null && type.startsWith("application/json") && req.body.startsWith("{")) {
            JsonParser.parseString(req.body).getAsJsonObject().entrySet().forEach(e -> req.form.put(e.getKey(),
                    e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString()));
        }
        Resp resp;
        try {
            resp = dispatch(req);
        } catch (Fail f) {
            resp = f.resp;
        } catch (RuntimeException e) {
            e.printStackTrace();
            resp = error(500, "INTERNAL", String.valueOf(e), req.path);
        }
        byte[] body = resp.body();
        if (resp.type().startsWith("application/json") || resp.type().startsWith("text/html")) {
            body = new String(body, StandardCharsets.UTF_8).replace("{base}", req.base)
                    .replace("{tls}", "https://127.0.0.1:" + https.getAddress().getPort() + "/").getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", resp.type());
        resp.headers().forEach((k, v) -> exchange.getResponseHeaders().set(k, v));
        exchange.sendResponseHeaders(resp.status(), body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private Resp dispatch(Req req) {
        boolean pathKnown = false;
        for (Route route : routes) {
            Matcher m = route.pattern().matcher(req.path);
            if (!m.matches()) {
                continue;
            }
            pathKnown = true;
            if (!route.method().equals(req.method)) {
                continue;
            }
            req.groups = new String[m.groupCount()];
            for (int i = 0; i < m.groupCount(); i++) {
                req.groups[i] = URLDecoder.decode(m.group(i + 1), StandardCharsets.UTF_8);
            }
            checkSignature(req);
            Object result = route.handler().apply(req);
            return result instanceof Resp resp ? resp : Resp.json(200, (JsonElement) result);
        }
        // A 405 here carries no Allow header naming the methods the matching routes do take, which
        // HTTP requires of a 405 answer.
        return pathKnown ? error(405, "METHOD_NOT_ALLOWED", req.method, req.path)
                : error(404, "NOT_FOUND", "no such path", req.path);
    }

    private static void parseParams(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            into.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    /** SmartApiErrorResponse's shape. */
    private static Resp error(int status, String error, String message, String path) {
        return Resp.json(status, obj("timestamp", System.currentTimeMillis(), "status", status,
                "error", error, "message", message, "path", path));
    }

    /** OAuthErrorResponse's shape. */
    private static Fail oauthError(int status, int errorNo, String code, String desc) {
        return new Fail(Resp.json(status, obj("error_no", errorNo, "error_code", code, "error_desc", desc)));
    }

    private static Resp html(String body) {
        return new Resp(200, "text/html; charset=utf-8",
                ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"></head><body>" + body + "</body></html>")
                        .getBytes(StandardCharsets.UTF_8), Map.of());
    }

    private static JsonObject obj(Object... pairs) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            Object v = pairs[i + 1];
            o.add((String) pairs[i], v instanceof JsonElement e ? e : new Gson().toJsonTree(v));
        }
        return o;
    }

    private static List<JsonObject> listOf(JsonArray array) {
        List<JsonObject> list = new ArrayList<>();
        array.forEach(e -> list.add(e.getAsJsonObject().deepCopy()));
        return list;
    }

    /** SmartApiItemResult: one page by page_no (from 1) and page_size. */
    private static JsonObject page(Req r, List<JsonObject> all) {
        int pageNo = Math.max(1, r.intParam("page_no", 1));
        int pageSize = Math.max(1, r.intParam("page_size", 20));
        int from = Math.min(all.size(), (pageNo - 1) * pageSize);
        int to = Math.min(all.size(), from + pageSize);
        JsonArray items = new JsonArray();
        all.subList(from, to).forEach(items::add);
        return obj("items", items, "page_no", pageNo, "page_size", pageSize, "total", all.size(),
                "pages", (all.size() + pageSize - 1) / pageSize, "has_more", to < all.size());
    }

    // ---- tokens ----

    /**
     * The access_token the SDK's interceptor adds (query, or form field of a form POST). Returns
     * the uid, or "" for a guest token. A missing token, an unknown or expired one, or a guest
     * token where a user is needed, gives SmartApiErrorResponse; "5003" makes the SDK refresh.
     */
    private String auth(Req r, boolean needUser) {
        String accessToken = r.param("access_token");
        if (accessToken == null || accessToken.isBlank()) {
            // These 401 answers carry no WWW-Authenticate header, which HTTP requires of a 401.
            // The error field of the body ("5002" or "5003") is all a client gets.
            throw new Fail(error(401, "5002", "access_token is missing", r.path));
        }
        Token token = tokens.get(accessToken);
        if (token == null || token.expiresAt() < System.currentTimeMillis()) {
            throw new Fail(error(401, "5003", "access_token is invalid or expired", r.path));
        }
        if (needUser && token.uid() == null) {
            throw new Fail(error(403, "5005", "this call needs a signed-in user", r.path));
        }
        return token.uid() == null ? "" : token.uid();
    }

    /**
     * With a signing key, a request's "sig" (form field of a form POST, else query parameter) must be
     * the hex MD5 of the HMAC-SHA1 (keyed with the key) over the Base64 of the other parameters of the
     * same part, sorted by name and joined as a (decoded) query string.
     */
    private void checkSignature(Req r) {
        String key = signingKey;
        Map<String, String> part = r.form.containsKey("sig") ? r.form : r.query;
        if (key == null || !part.containsKey("sig")) {
            return;
        }
        StringBuilder query = new StringBuilder();
        new TreeMap<>(part).forEach((k, v) -> {
            if (!k.equals("sig")) {
                query.append(query.length() == 0 ? "" : "&").append(k).append('=').append(v);
            }
        });
        StringBuilder sig = new StringBuilder();
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            byte[] hmac = mac.doFinal(Base64.getEncoder().encode(query.toString().getBytes(StandardCharsets.UTF_8)));
            for (byte b : MessageDigest.getInstance("MD5").digest(hmac)) {
                sig.append(String.format("%02x", b & 0xFF));
            }
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
        if (!sig.toString().equals(part.get("sig"))) {
            throw new Fail(error(403, "5001", "sig does not match", r.path));
        }
        signedCalls.incrementAndGet();
    }

    private JsonObject issueToken(String uid) {
        String access = UUID.randomUUID().toString().replace("-", "");
        tokens.put(access, new Token(uid, System.currentTimeMillis() + EXPIRES_IN * 1000));
        // The answer has no token_type field, and the reply carries no Cache-Control: no-store
        // header. An OAuth 2.0 token response must have both.
        JsonObject o = obj("access_token", access, "expires_in", EXPIRES_IN);
        if (uid != null) {
            String refresh = UUID.randomUUID().toString().replace("-", "");
            refreshTokens.put(refresh, uid);
            o.addProperty("refresh_token", refresh);
            o.addProperty("uid", uid);
        }
        return o;
    }

    /** LoginResponse for grant_type client_credentials (guest), authorization_code and refresh_token. */
    private Object token(Req r) {
        String grant = String.valueOf(r.param("grant_type"));
        switch (grant) {
            case "client_credentials":
                // Any caller gets a guest token, since no client_id or client secret is checked.
                // An OAuth 2.0 client_credentials grant authenticates the client first.
                return issueToken(null);
            case "authorization_code": {
                // Removing the code makes it single-use, so a second exchange of the same code
                // fails with 211, as OAuth 2.0 asks. The code has no lifetime, though, and neither
                // the client nor a redirect_uri is compared with the authorization request, where
                // an OAuth 2.0 server checks both.
                String uid = r.param("code") == null ? null : authCodes.remove(r.param("code"));
                if (uid == null) {
                    throw oauthError(400, 211, "invalid_grant", "authorization code is invalid or used");
                }
                return issueToken(uid);
            }
            case "refresh_token": {
                String uid = r.param("refresh_token") == null ? null : refreshTokens.remove(r.param("refresh_token"));
                if (uid == null) {
                    throw oauthError(400, 212, "invalid_refresh_token", "refresh token is invalid or expired");
                }
                return issueToken(uid);
            }
            default:
                throw oauthError(400, 200, "unsupported_grant_type", grant);
        }
    }

    /** A PNG for the QR code; its id travels in the qrcode_id header. */
    private Object qrGenerate(Req r) {
        String id = UUID.randomUUID().toString();
        qrCodes.put(id, "");
        lastQrCode = id;
        // The image is StandInData.png's checkered square tinted from the id, not a scannable QR
        // code. The id is handed over in the qrcode_id header and through lastQrCode.
        return new Resp(200, "image/png", StandInData.png(id, 128), Map.of("qrcode_id", id));
    }

    /**
     * The poll: 302 to redirect_uri with ?code= once the scan is confirmed, otherwise an
     * OAuthErrorResponse (HTTP 202 with 201 while waiting for the scan, which the SDK's poll keeps
     * polling on; HTTP 400 with 202 for an unknown or used code, which ends the poll).
     */
    private Object qrAuthorize(Req r) {
        String id = String.valueOf(r.param("qrcode_id"));
        String uid = qrCodes.get(id);
        if (uid == null) {
            throw oauthError(400, 202, "qrcode_invalid", "QR code is unknown or used");
        }
        if (uid.isEmpty()) {
            throw oauthError(202, 201, "qrcode_waiting", "waiting for the scan");
        }
        qrCodes.remove(id);
        return redirectWithCode(r, uid);
    }

    /** sso_code is "uid&token" from the passport login. */
    private Object ssoAuthorize(Req r) {
        String sso = String.valueOf(r.param("sso_code"));
        int amp = sso.indexOf('&');
        String uid = amp < 0 ? null : sso.substring(0, amp);
        if (uid == null || !uid.equals(passportTokens.get(sso.substring(amp + 1)))) {
            throw oauthError(400, 203, "invalid_sso_code", "unknown uid or token");
        }
        return redirectWithCode(r, uid);
    }

    private Resp redirectWithCode(Req r, String uid) {
        String code = UUID.randomUUID().toString().replace("-", "");
        authCodes.put(code, uid);
        String redirect = r.param("redirect_uri") != null ? r.param("redirect_uri") : r.base + "callback";
        // The redirect_uri is used as given, with no check against a registered one as an OAuth
        // 2.0 server makes. It falls back to base + "callback" when the request names none. state
        // is appended every time, as the text "null" when the request sent none, whereas OAuth 2.0
        // returns it only when the client sent one.
        String location = redirect + (redirect.contains("?") ? "&" : "?") + "code=" + code
                + "&state=" + URLEncoder.encode(String.valueOf(r.param("state")), StandardCharsets.UTF_8);
        return new Resp(302, "text/plain", new byte[0], Map.of("Location", location));
    }

    private Object smsSend(Req r) {
        String mobile = r.param("mobile");
        if (mobile == null || !mobile.matches("\\d{11}")) {
            return obj("ret", 1, "msg", "手机号格式不正确");
        }
        String code = String.format("%06d", new java.security.SecureRandom().nextInt(1_000_000));
        smsCodes.put(mobile, code);
        System.out.println("[stand-in] SMS code for " + mobile + ": " + code);
        return obj("ret", 0, "msg", "验证码已发送");
    }

    /** VerifySmsResponse: the smsKey that quick login takes. */
    private Object smsVerify(Req r) {
        String mobile = String.valueOf(r.param("mobile"));
        String code = smsCodes.get(mobile);
        if (code == null || !code.equals(r.param("code"))) {
            return obj("ret", 2, "msg", "验证码错误");
        }
        smsCodes.remove(mobile);
        String key = UUID.randomUUID().toString();
        smsKeys.put(key, mobile);
        return obj("ret", 0, "msg", "0", "smsKey", key, "bizKey", key);
    }

    /** LoginInfoModelNew: uid and token, which the SDK passes on as sso_code "uid&token". */
    private Object quickLogin(Req r) {
        String mobile = r.param("smsKey") == null ? null : smsKeys.remove(r.param("smsKey"));
        if (mobile == null || !mobile.equals(r.param("mobile"))) {
            return obj("ret", 3, "msg", "验证已失效，请重新获取验证码");
        }
        JsonObject user = data.getAsJsonObject("user");
        String uid = mobile.equals(user.get("mobile").getAsString()) ? user.get("id").getAsString()
                : mobiles.computeIfAbsent(mobile, m -> String.valueOf(30000 + mobiles.size()));
        String token = UUID.randomUUID().toString().replace("-", "");
        passportTokens.put(token, uid);
        return obj("ret", 0, "msg", "0", "uid", Long.parseLong(uid), "token", token, "mobile", mobile);
    }

    private Object changeTargetToken(Req r) {
        String uid = r.param("origin_refresh_token") == null ? null : refreshTokens.get(r.param("origin_refresh_token"));
        JsonArray results = new JsonArray();
        if (uid != null) {
            JsonObject t = issueToken(uid);
            t.addProperty("app_key", String.valueOf(r.param("origin_app_key")));
            results.add(t);
        }
        return obj("code", uid != null ? "0" : "1", "msg", uid != null ? "ok" : "unknown refresh token",
                "token_results", results);
    }

    // ---- content ----

    private JsonObject user(String uid) {
        JsonObject user = data.getAsJsonObject("user").deepCopy();
        if (!user.get("id").getAsString().equals(uid)) {
            user.addProperty("id", Long.parseLong(uid));
            user.addProperty("nickname", "听友" + uid);
            mobiles.forEach((m, u) -> {
                if (u.equals(uid)) {
                    user.addProperty("mobile", m);
                }
            });
        }
        return user;
    }

    private Object userSwitch(String uid, String value) {
        Map<String, String> switches = userSwitches;
        if (value != null) {
            switches.put(uid, value);
        }
        return obj("code", "0", "msg", "ok", "user_switch",
                obj("uid", uid, "is_switch", Boolean.parseBoolean(switches.getOrDefault(uid, "true"))));
    }

    private final Map<String, String> userSwitches = new ConcurrentHashMap<>();

    /** Third app id and open_id -> the bound user (customized/standard/third/...). */
    private final Map<String, String> thirdBindings = new ConcurrentHashMap<>();
    /** Per user and scene_id: the answer sheet the user sent (custom-configs/add). */
    private final Map<String, JsonObject> answerSheets = new ConcurrentHashMap<>();

    private String thirdKey(Req r) {
        JsonElement openId = r.json().get("open_id");
        if (r.param("third_app_id") == null || openId == null) {
            throw new Fail(error(400, "INVALID_PARAM", "third_app_id and open_id are needed", r.path));
        }
        return r.param("third_app_id") + "/" + openId.getAsString();
    }

    /** Binds the third user to uid, or with a null uid lets it go; answers the binding. */
    private Object thirdBind(Req r, String key, String uid) {
        String bound = uid != null ? thirdBindings.put(key, uid) : thirdBindings.remove(key);
        return obj("code", "200", "msg", "ok", "third_login_bind", thirdBinding(r, key, uid != null ? uid : bound));
    }

    /** The bound user's binding and a fresh token for that user (the login by a third account). */
    private Object thirdQuery(Req r, String key) {
        String uid = thirdBindings.get(key);
        return obj("code", "200", "msg", "ok", "third_login_bind", thirdBinding(r, key, uid), "token_result", issueToken(uid));
    }

    /** The third user of key bound to uid; NOT_BOUND when no user is. */
    private JsonObject thirdBinding(Req r, String key, String uid) {
        if (uid == null) {
            throw new Fail(error(404, "NOT_BOUND", "no user is bound to " + key, r.path));
        }
        return obj("third_uid", key.substring(key.indexOf('/') + 1), "xima_uid", uid);
    }

    private Object addAnswerSheet(Req r) {
        String uid = auth(r, true);
        JsonObject sheet = r.json();
        if (!sheet.has("scene_id")) {
            throw new Fail(error(400, "INVALID_PARAM", "scene_id is needed", r.path));
        }
        answerSheets.put(uid + "/" + sheet.get("scene_id").getAsLong(), sheet);
        return obj("timestamp", System.currentTimeMillis(), "status", 200, "message", "ok", "path", r.path);
    }

    private Object answerSheet(Req r) {
        JsonObject sheet = answerSheets.get(auth(r, true) + "/" + r.intParam("scene_id", 0));
        if (sheet == null) {
            throw new Fail(error(404, "NOT_FOUND", "no answer sheet for scene " + r.param("scene_id"), r.path));
        }
        return sheet;
    }

    private Object agreement(Req r) {
        int type = r.intParam("protocol_type", 0);
        for (JsonElement e : data.getAsJsonArray("agreements")) {
            if (e.getAsJsonObject().get("protocol_type").getAsInt() == type) {
                JsonObject p = e.getAsJsonObject().deepCopy();
                p.addProperty("app_key", r.param("app_key"));
                return obj("code", "0", "msg", "ok", "online_protocol", p);
            }
        }
        return obj("code", "1", "msg", "no agreement of type " + type);
    }

    /** VipEquityInfos: each tier's equity page, for the screen orientation type and theme asked. */
    private Object vipEquity(Req r) {
        JsonObject infos = new JsonObject();
        for (String tier : List.of("master_vip_info", "main_vip_info", "car_vip_info", "child_vip_info", "platinum_member_info")) {
            infos.add(tier, obj("url", "{base}vip-equity/" + tier + "?orientation=" + r.param("screen_orientation_type")
                    + "&theme=" + r.param("theme")));
        }
        return infos;
    }

    private JsonObject findAlbum(Req r, long id) {
        JsonObject a = albums.get(id);
        if (a == null) {
            throw new Fail(error(404, "NOT_FOUND", "album " + id + " does not exist", r.path));
        }
        return a;
    }

    private JsonObject findTrack(Req r, long id) {
        JsonObject a = albums.get(id / 100);
        if (a == null || id % 100 < 1 || id % 100 > a.get("include_track_count").getAsInt()) {
            throw new Fail(error(404, "NOT_FOUND", "track " + id + " does not exist", r.path));
        }
        return a;
    }

    private JsonObject findRadio(Req r, long id) {
        JsonObject x = radios.get(id);
        if (x == null) {
            throw new Fail(error(404, "NOT_FOUND", "radio " + id + " does not exist", r.path));
        }
        return x;
    }

    private static JsonObject cover(String name) {
        JsonObject c = new JsonObject();
        for (String size : new String[] {"small", "middle", "large"}) {
            c.add(size, obj("url", "{base}image/" + name + ".png", "width", 64, "height", 64));
        }
        return c;
    }

    private JsonObject announcer(long id) {
        return announcers.get(id).deepCopy();
    }

    private Object announcer(long id, Req r) {
        if (!announcers.containsKey(id)) {
            throw new Fail(error(404, "NOT_FOUND", "announcer " + id + " does not exist", r.path));
        }
        return announcer(id);
    }

    private boolean isBought(String uid, long albumId) {
        return bought.getOrDefault(uid, Set.of()).contains(albumId);
    }

    /** AlbumPresaleInfo (PayApi.getAlbumPresale): the album's price and whether this user still has to buy it (then its buy tip). */
    private Object albumPresale(Req r) {
        String uid = auth(r, false);
        JsonObject a = findAlbum(r, r.intParam("album_id", 0));
        long id = a.get("id").getAsLong();
        boolean paid = a.has("is_paid") && a.get("is_paid").getAsBoolean() && !isBought(uid, id);
        double price = a.has("price") ? a.get("price").getAsDouble() : 0.0;
        return obj("id", id, "price_type", paid ? 2 : 0, "price", price, "discount_price", price, "is_paid", paid,
                "is_vip_free", false, "is_vip_only", false,
                "buy_album_desc", paid ? price + "元购买专辑，收听不限时" : null);
    }

    /** SmartApiAlbum, with this user's subscribe and purchase state. */
    private JsonObject album(JsonObject a, String uid) {
        JsonObject o = a.deepCopy();
        long id = a.get("id").getAsLong();
        boolean paid = a.has("is_paid") && a.get("is_paid").getAsBoolean();
        o.remove("price");
        o.add("announcer", announcer(a.get("announcer").getAsLong()));
        o.add("cover", cover("album" + id));
        o.addProperty("is_paid", paid);
        o.addProperty("is_authorized", !paid || isBought(uid, id));
        o.addProperty("is_subscribed", subscriptions.getOrDefault(uid, Set.of()).contains(id));
        o.addProperty("last_updated_track_id", id * 100 + a.get("include_track_count").getAsLong());
        return o;
    }

    /** SmartApiTrack number n of album a; the first two tracks of a paid album are free. */
    private JsonObject track(JsonObject a, int n, String uid) {
        long albumId = a.get("id").getAsLong();
        boolean paid = a.has("is_paid") && a.get("is_paid").getAsBoolean() && n > 2;
        JsonObject cover = cover("album" + albumId);
        return obj("id", albumId * 100 + n, "album_id", albumId, "title", a.get("title").getAsString() + " 第" + n + "集",
                "intro", a.get("intro").getAsString(), "tags", a.get("tags").getAsString(), "order_num", n - 1,
                "duration", 5, "play_count", 100 * n, "announcer", announcer(a.get("announcer").getAsLong()),
                "album_title", a.get("title").getAsString(), "album_cover", cover,
                "image", cover.get("large"),
                "is_paid", paid, "is_free", !paid, "is_authorized", !paid || isBought(uid, albumId));
    }

    private List<JsonObject> tracksOf(JsonObject a, String uid) {
        List<JsonObject> list = new ArrayList<>();
        for (int n = 1; n <= a.get("include_track_count").getAsInt(); n++) {
            list.add(track(a, n, uid));
        }
        return list;
    }

    private List<JsonObject> allTracks(String uid) {
        List<JsonObject> list = new ArrayList<>();
        albums.values().forEach(a -> list.addAll(tracksOf(a, uid)));
        return list;
    }

    private JsonObject trackById(Req r, long id, String uid) {
        return track(findTrack(r, id), (int) (id % 100), uid);
    }

    private List<JsonObject> albumsWhere(String uid, java.util.function.Predicate<JsonObject> test) {
        List<JsonObject> list = new ArrayList<>();
        albums.values().stream().filter(test).forEach(a -> list.add(album(a, uid)));
        return list;
    }

    private Object albumTracks(Req r) {
        String uid = auth(r, false);
        JsonObject a = findAlbum(r, r.id(0));
        List<JsonObject> list = tracksOf(a, uid);
        if ("desc".equalsIgnoreCase(r.param("sort"))) {
            Collections.reverse(list);
        }
        return albumPage(r, a, list, uid);
    }

    /** A page of the album's tracks, with the album. */
    private JsonObject albumPage(Req r, JsonObject a, List<JsonObject> list, String uid) {
        JsonObject page = page(r, list);
        page.add("album", album(a, uid));
        return page;
    }

    private Object playInfo(Req r) {
        String uid = auth(r, false);
        JsonObject t = trackById(r, r.id(0), uid);
        if (!t.get("is_authorized").getAsBoolean()) {
            throw new Fail(error(403, "TRACK_NOT_AUTHORIZED", "track " + r.groups[0] + " must be bought first", r.path));
        }
        JsonObject res = obj("url", "{tls}audio/" + r.groups[0] + ".wav", "size", 44 + 8000 * 5 * 2);
        // Every quality key, the m4a ones too, names the same WAV tone on the https host. size is
        // that WAV's length: 44 header bytes plus 8000 samples a second × 5 s × 2 bytes, which is
        // 80,044, matching what audio/{id}.wav serves for its 5 seconds.
        JsonObject info = obj("play_64_m4a", res, "play_24_m4a", res, "play_32", res, "play_64", res);
        // each panoramic format the album offers has its own url
        panoramicEffects(findTrack(r, r.id(0))).forEach(e -> info.add(e.get("play_key").getAsString(),
                obj("url", res.get("url").getAsString() + "?quality=" + e.get("play_key").getAsString(), "size", res.get("size"))));
        return info;
    }

    /** The panoramic formats of the data set that album a offers, in its order. */
    private List<JsonObject> panoramicEffects(JsonObject a) {
        List<JsonObject> list = new ArrayList<>();
        if (a.has("panoramic_sound_types")) {
            a.getAsJsonArray("panoramic_sound_types").forEach(t -> listOf(data.getAsJsonArray("panoramic_effects")).stream()
                    .filter(e -> e.get("panoramic_sound_type").getAsInt() == t.getAsInt()).forEach(list::add));
        }
        return list;
    }

    /** SmartApiSpatialExtraResponse of an album (a track answers its album's); an album with no format declares none. */
    private JsonObject panoramicExtra(JsonObject a) {
        List<JsonObject> effects = panoramicEffects(a);
        JsonArray types = new JsonArray();
        effects.forEach(e -> types.add(e.get("panoramic_sound_type")));
        return obj("panoramic_sound_track", !effects.isEmpty(), "panoramic_sound_support_types", types,
                "auth_type", 0, "panoramic_effects", effects);
    }

    private Object tracksByIds(Req r) {
        String uid = auth(r, false);
        JsonObject map = new JsonObject();
        for (String id : String.valueOf(r.param("ids")).split(",")) {
            try {
                map.add(id.trim(), trackById(r, Long.parseLong(id.trim()), uid));
            } catch (Fail | NumberFormatException e) {
                map.add(id.trim(), null);
            }
        }
        return map;
    }

    /** The page of the album's tracks that holds track id, with the album as albumTracks gives it. */
    private Object lastTrack(Req r) {
        String uid = auth(r, false);
        long trackId = r.intParam("id", 0);
        JsonObject a = findAlbum(r, r.intParam("album_id", 0));
        int size = Math.max(1, r.intParam("page_size", 20));
        int index = (int) (trackId % 100) - 1;
        List<JsonObject> list = tracksOf(a, uid);
        if ("desc".equalsIgnoreCase(r.param("sort"))) {
            Collections.reverse(list);
            index = list.size() - 1 - index;
        }
        r.query.put("page_no", String.valueOf(Math.max(0, index) / size + 1));
        return albumPage(r, a, list, uid);
    }

    private Object startTrack(Req r) {
        String uid = auth(r, false);
        JsonObject a = findAlbum(r, r.intParam("album_id", 0));
        JsonObject last = lastRecordOfAlbum(uid, a.get("id").getAsLong());
        JsonObject start = last != null ? last.deepCopy()
                : obj("track_id", a.get("id").getAsLong() * 100 + 1, "played_secs", 0, "duration", 5);
        JsonObject o = obj("code", "0", "msg", "ok", "start_track", start, "play_source", r.param("play_source"));
        if (last != null) {
            o.add("play_record", last);
        }
        return o;
    }

    private JsonObject radio(JsonObject x) {
        JsonObject o = x.deepCopy();
        long id = x.get("id").getAsLong();
        String url = "{tls}audio/" + id + ".wav";
        o.remove("category");
        // All four keys, the aac and ts ones too, name the same WAV tone that audio/{id}.wav
        // serves for the radio's id.
        o.add("play_url", obj("aac24", url, "aac64", url, "ts24", url, "ts64", url));
        o.add("cover", cover("radio" + id));
        o.addProperty("small_cover_url", "{base}image/radio" + id + ".png");
        o.addProperty("large_cover_url", "{base}image/radio" + id + ".png");
        return o;
    }

    private List<JsonObject> radiosWhere(java.util.function.Predicate<JsonObject> test) {
        List<JsonObject> list = new ArrayList<>();
        radios.values().stream().filter(test).forEach(x -> list.add(radio(x)));
        return list;
    }

    private Object schedules(JsonObject x) {
        JsonArray list = new JsonArray();
        JsonElement playUrl = radio(x).get("play_url");
        for (int h = 0; h < 24; h += 6) {
            list.add(obj("id", x.get("id").getAsLong() * 100 + h, "radio_id", x.get("id"), "start_time", String.format("%02d:00", h),
                    "end_time", String.format("%02d:00", h + 6), "related_program",
                    obj("program_name", x.get("playing_program_name").getAsString(), "play_url", playUrl)));
        }
        return list;
    }

    private Object areaFmRadio(Req r) {
        JsonArray list = new JsonArray();
        radiosWhere(x -> (r.param("fm") == null || x.get("fm").getAsString().equals(r.param("fm")))
                && (r.param("area_code") == null || x.get("area").getAsString().equals(r.param("area_code"))))
                .forEach(list::add);
        return list;
    }

    private Object tabContent(Req r) {
        String uid = auth(r, false);
        String tab = String.valueOf(r.param("tab_name"));
        for (JsonElement e : data.getAsJsonArray("premium_tabs")) {
            JsonObject t = e.getAsJsonObject();
            if (t.get("name").getAsString().equals(tab)) {
                int category = r.param("category_id") != null ? r.intParam("category_id", 0) : t.get("category_id").getAsInt();
                return page(r, albumsWhere(uid, inCategory(category)));
            }
        }
        throw new Fail(error(404, "NOT_FOUND", "tab " + tab + " does not exist", r.path));
    }

    private JsonObject card(long id) {
        for (JsonElement e : data.getAsJsonArray("cards")) {
            if (e.getAsJsonObject().get("id").getAsLong() == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private Object cards(Req r) {
        auth(r, false);
        JsonArray list = new JsonArray();
        for (JsonObject c : listOf(data.getAsJsonArray("cards"))) {
            c.remove("albums");
            list.add(c);
        }
        return list;
    }

    /** SmartApiCardContent: content_type 1 holds a page of albums, 2 (a one-key listen channel) its tracks. */
    private Object cardContent(Req r) {
        String uid = auth(r, false);
        JsonObject c = card(r.intParam("card_id", 0));
        if (c == null) {
            // a one-key listen channel: a card of tracks
            for (JsonObject ch : listOf(data.getAsJsonArray("one_key_listen"))) {
                if (ch.get("card_id").getAsInt() == r.intParam("card_id", 0)) {
                    return obj("content_type", 2, "track_list", channelTracks(r, ch, uid));
                }
            }
            throw new Fail(error(404, "NOT_FOUND", "card " + r.param("card_id") + " does not exist", r.path));
        }
        List<JsonObject> list = new ArrayList<>();
        c.getAsJsonArray("albums").forEach(id -> list.add(album(albums.get(id.getAsLong()), uid)));
        r.query.putIfAbsent("page_no", r.query.getOrDefault("album_page_no", "1"));
        r.query.putIfAbsent("page_size", r.query.getOrDefault("album_page_size", "20"));
        return obj("content_type", 1, "album_items_result", page(r, list));
    }

    private JsonArray channelTracks(Req r, JsonObject channel, String uid) {
        JsonArray tracks = new JsonArray();
        channel.getAsJsonArray("tracks").forEach(id -> tracks.add(trackById(r, id.getAsLong(), uid)));
        return tracks;
    }

    /** SmartApiRecommendInfo items: albums the user has not subscribed to first, without those in exclude_album_ids. */
    private Object guessLike(Req r) {
        String uid = auth(r, false);
        JsonArray list = new JsonArray();
        List<JsonObject> all = albumsWhere(uid, a -> true);
        Set<String> excluded = Set.copyOf(List.of(String.valueOf(r.param("exclude_album_ids")).split(",")));
        all.removeIf(a -> excluded.contains(a.get("id").getAsString()));
        all.sort((x, y) -> Boolean.compare(x.get("is_subscribed").getAsBoolean(), y.get("is_subscribed").getAsBoolean()));
        all.stream().limit(Math.max(1, r.intParam("limit", 10))).forEach(a -> list.add(obj("album", a, "rec_src", "stand-in")));
        return list;
    }

    /** SmartApiRecommendInfo items: the other albums of album_id's category, one page of them by page_no. */
    private Object similarAlbums(Req r) {
        JsonObject of = findAlbum(r, r.intParam("album_id", 0));
        JsonArray list = new JsonArray();
        page(r, albumsWhere(auth(r, false), a -> a != of && a.get("category_id").equals(of.get("category_id"))))
                .getAsJsonArray("items").forEach(a -> list.add(obj("album", a, "rec_src", "stand-in")));
        return list;
    }

    /** SmartApiTrack list: the first track of each album, for one-key listening. */
    private Object oneKeyListen(Req r) {
        String uid = auth(r, false);
        JsonArray list = new JsonArray();
        albums.values().forEach(a -> list.add(track(a, 1, uid)));
        return list;
    }

    /** NewHomePageTabResult: the modules of tab_id, each module_data built from the data set by its module_type. */
    private Object tabDetail(Req r) {
        String uid = auth(r, false);
        JsonObject tab = null;
        for (JsonElement e : data.getAsJsonArray("home_tabs")) {
            if (e.getAsJsonObject().get("id").getAsInt() == r.intParam("tab_id", 0)) {
                tab = e.getAsJsonObject();
            }
        }
        // the recommend tab (-1) has no category (0): its modules take every album
        int category = tab == null ? 0 : tab.get("category_id").getAsInt();
        JsonArray modules = new JsonArray();
        for (JsonObject m : listOf(data.getAsJsonArray("home_modules"))) {
            if (m.get("tab_id").getAsInt() == r.intParam("tab_id", 0)) {
                m.add("module_data", moduleData(r, m, category, uid));
                modules.add(m);
            }
        }
        if (tab == null && modules.isEmpty()) {
            throw new Fail(error(404, "NOT_FOUND", "tab " + r.param("tab_id") + " does not exist", r.path));
        }
        return obj("module_list", modules);
    }

    private JsonElement moduleData(Req r, JsonObject m, int category, String uid) {
        switch (m.get("module_type").getAsInt()) {
            case 9, 16, 17: { // GuessLikeModule: the tab's category's albums
                JsonArray items = new JsonArray();
                albumsWhere(uid, a -> category == 0 || a.get("category_id").getAsInt() == category).forEach(a -> items.add(obj("album", a,
                        "rec_src", "stand-in", "category_id", category, "category_name", categoryName(category))));
                return obj("item_list", items);
            }
            case 8: { // RankModule: content_type 1 track, 2 album, 3 announcer
                JsonObject rank = rank(r, m.get("rank_id").getAsLong());
                JsonArray items = new JsonArray();
                rankItems(r, rank, uid).forEach(items::add);
                String key = rank.has("albums") ? "album_list" : rank.has("tracks") ? "track_list" : "announcer_list";
                return obj("rank_id", rank.get("rank_id"), "content_type", rank.has("albums") ? 2 : rank.has("tracks") ? 1 : 3, key, items);
            }
            case 3: { // OneClickListenModule: the one-key listen channels, the first one's tracks in its carousel
                List<JsonObject> channels = listOf(data.getAsJsonArray("one_key_listen"));
                JsonArray first = channelTracks(r, channels.get(0), uid);
                JsonArray items = new JsonArray();
                channels.forEach(ch -> {
                    ch.remove("tracks");
                    items.add(ch);
                });
                return obj("carousel", obj("track_list", first), "item_list", items);
            }
            case 11:
                return sceneCard(r, m.get("scene_card_id").getAsLong(), uid);
            case 15: { // ChildIPModule
                JsonArray ips = new JsonArray();
                for (JsonObject ip : listOf(data.getAsJsonArray("hot_ips"))) {
                    ip.remove("albums");
                    ip.addProperty("hot_ip_icon", "{base}image/ip" + ip.get("hot_ip_id") + ".png");
                    ips.add(ip);
                }
                return obj("ip_list", ips);
            }
            case 19: { // MasterClassModule: a tag a category, the first one's albums
                JsonArray tags = categoryTags(uid, a -> true);
                return obj("tags", tags, "selected_tag_album_list", categoryAlbums(uid, tags, a -> true));
            }
            case 25: { // PanoramicCategoryModule: a tag a category with panoramic-sound albums, the first one's albums
                JsonArray tags = categoryTags(uid, this::panoramic);
                return obj("tags", tags, "selected_tag_album_list", categoryAlbums(uid, tags, this::panoramic));
            }
            case 22: { // TopPageModule: the premium tabs, the first one's albums
                JsonArray tabs = data.getAsJsonArray("premium_tabs");
                int first = tabs.get(0).getAsJsonObject().get("category_id").getAsInt();
                return obj("tab_list", tabs, "selected_tab_content",
                        obj("album_list", albumsWhere(uid, inCategory(first))));
            }
            case 28: { // ChildCategoryModule: the module's category, its albums by play count or newest first
                int id = m.get("category_id").getAsInt();
                return obj("category_list", List.of(obj("id", id, "category_name", categoryName(id))),
                        "sort_tag", obj("options", List.of(obj("name", "最热", "value", "hot"), obj("name", "最新", "value", "new"))),
                        "age_tag", obj("options", List.of(obj("name", "全部年龄", "value", ""))),
                        "defaul_selected_album_list", albumsWhere(uid, inCategory(id)));
            }
            default:
                return null;
        }
    }

    /** The categories holding an album that passes test, as tags (id, name). */
    private JsonArray categoryTags(String uid, java.util.function.Predicate<JsonObject> test) {
        JsonArray tags = new JsonArray();
        for (JsonObject c : listOf(data.getAsJsonArray("categories"))) {
            int id = c.get("id").getAsInt();
            if (!albumsWhere(uid, inCategory(id).and(test)).isEmpty()) {
                tags.add(obj("id", id, "name", c.get("category_name")));
            }
        }
        return tags;
    }

    /** The albums of the first tag's category that pass test. */
    private List<JsonObject> categoryAlbums(String uid, JsonArray tags, java.util.function.Predicate<JsonObject> test) {
        int first = tags.get(0).getAsJsonObject().get("id").getAsInt();
        return albumsWhere(uid, inCategory(first).and(test));
    }

    /** An album of category id. */
    private static java.util.function.Predicate<JsonObject> inCategory(int id) {
        return a -> a.get("category_id").getAsInt() == id;
    }

    /** An album that offers a panoramic-sound format. */
    private boolean panoramic(JsonObject a) {
        return a.has("panoramic_sound_types");
    }

    private String categoryName(int id) {
        for (JsonElement c : data.getAsJsonArray("categories")) {
            if (c.getAsJsonObject().get("id").getAsInt() == id) {
                return c.getAsJsonObject().get("category_name").getAsString();
            }
        }
        return "";
    }

    /** The albums or tracks of column_id, without the tracks in exclude_track_ids. */
    private List<JsonObject> columnItems(Req r, String kind, String uid) {
        for (JsonElement e : data.getAsJsonArray("columns")) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("id").getAsString().equals(r.param("column_id")) && c.has(kind)) {
                Set<String> excluded = Set.copyOf(List.of(String.valueOf(r.param("exclude_track_ids")).split(",")));
                List<JsonObject> list = new ArrayList<>();
                c.getAsJsonArray(kind).forEach(id -> {
                    if (kind.equals("albums")) {
                        list.add(album(albums.get(id.getAsLong()), uid));
                    } else if (!excluded.contains(id.getAsString())) {
                        list.add(trackById(r, id.getAsLong(), uid));
                    }
                });
                return list;
            }
        }
        throw new Fail(error(404, "NOT_FOUND", "column " + r.param("column_id") + " holds no " + kind, r.path));
    }

    /** SceneCardModule: the card's albums as scene elements, one page of them by page_no. */
    private JsonObject sceneCard(Req r, long id, String uid) {
        JsonObject c = card(id);
        if (c == null) {
            throw new Fail(error(404, "NOT_FOUND", "scene card " + id + " does not exist", r.path));
        }
        List<JsonObject> elements = new ArrayList<>();
        c.getAsJsonArray("albums").forEach(a -> {
            JsonObject album = album(albums.get(a.getAsLong()), uid);
            elements.add(obj("id", a, "content_type", "album", "biz_type", "ALBUM", "album", album, "ref_id", a,
                    "title", album.get("title"), "cover", "{base}image/album" + a + ".png"));
        });
        JsonObject page = page(r, elements);
        return obj("id", id, "name", c.get("card_title"), "card_type", "scene", "layout", "h", "namespace", "stand-in",
                "scene", obj("id", id, "name", c.get("card_title"),
                        "data", obj("body", page.get("items"), "has_more", page.get("has_more"))));
    }

    /**
     * The albums of category_id; selected_tags is "sort,age": sort "hot" (by play count) or "new"
     * (newest first), and a tag value the albums must carry.
     */
    private Object childCategoryAlbums(Req r) {
        String uid = auth(r, false);
        String[] tags = String.valueOf(r.param("selected_tags")).split(",", -1);
        String tag = tags.length > 1 && !tags[1].isEmpty() && !tags[1].equals("null") ? tags[1] : null;
        List<JsonObject> list = albumsWhere(uid, a -> a.get("category_id").getAsInt() == r.intParam("category_id", 0)
                && (tag == null || List.of(a.get("tags").getAsString().split(",")).contains(tag)));
        if (tags[0].equals("hot")) {
            list.sort((x, y) -> Long.compare(y.get("play_count").getAsLong(), x.get("play_count").getAsLong()));
        } else if (tags[0].equals("new")) {
            list.sort((x, y) -> Long.compare(y.get("id").getAsLong(), x.get("id").getAsLong()));
        }
        return page(r, list);
    }

    private List<JsonObject> hotIpAlbums(Req r, String uid) {
        for (JsonElement e : data.getAsJsonArray("hot_ips")) {
            if (e.getAsJsonObject().get("hot_ip_id").getAsString().equals(r.param("hot_ip_id"))) {
                List<JsonObject> list = new ArrayList<>();
                e.getAsJsonObject().getAsJsonArray("albums").forEach(id -> list.add(album(albums.get(id.getAsLong()), uid)));
                return list;
            }
        }
        throw new Fail(error(404, "NOT_FOUND", "hot IP " + r.param("hot_ip_id") + " does not exist", r.path));
    }

    private JsonArray ranks() {
        JsonArray list = new JsonArray();
        for (JsonElement g : data.getAsJsonArray("rank_groups")) {
            for (JsonElement rank : g.getAsJsonObject().getAsJsonArray("ranks")) {
                JsonObject o = rank.getAsJsonObject();
                list.add(obj("rank_id", o.get("rank_id"), "rank_name", o.get("rank_name"),
                        "content_type", o.get("content_type"), "cover_path", "{base}image/rank" + o.get("rank_id") + ".png"));
            }
        }
        return list;
    }

    /** A custom page (XmPageInternal) under the asked key: a module per rank group, its ranks as the contents. */
    private Object customPage(Req r) {
        auth(r, false);
        JsonArray modules = new JsonArray();
        for (JsonElement g : data.getAsJsonArray("rank_groups")) {
            JsonArray contents = new JsonArray();
            for (JsonElement own : g.getAsJsonObject().getAsJsonArray("ranks")) {
                for (JsonElement rank : ranks()) {
                    if (rank.getAsJsonObject().get("rank_id").equals(own.getAsJsonObject().get("rank_id"))) {
                        contents.add(obj("content_title", rank.getAsJsonObject().get("rank_name"), "content_type", 2, "rank", rank));
                    }
                }
            }
            modules.add(obj("module_title", g.getAsJsonObject().get("group_name"), "content_list", contents));
        }
        String key = String.valueOf(r.param("page_key"));
        return obj("code", "0", "page_key", key, "page_title", key, "module_list", modules);
    }

    private Object rankGroups() {
        JsonArray groups = new JsonArray();
        JsonArray all = ranks();
        for (JsonElement g : data.getAsJsonArray("rank_groups")) {
            JsonArray ranks = new JsonArray();
            for (JsonElement rank : g.getAsJsonObject().getAsJsonArray("ranks")) {
                for (JsonElement r : all) {
                    if (r.getAsJsonObject().get("rank_id").equals(rank.getAsJsonObject().get("rank_id"))) {
                        ranks.add(r);
                    }
                }
            }
            groups.add(obj("group_type", g.getAsJsonObject().get("group_type"),
                    "group_name", g.getAsJsonObject().get("group_name"), "ranks", ranks));
        }
        return groups;
    }

    private JsonObject rank(Req r, long id) {
        for (JsonElement g : data.getAsJsonArray("rank_groups")) {
            for (JsonElement rank : g.getAsJsonObject().getAsJsonArray("ranks")) {
                if (rank.getAsJsonObject().get("rank_id").getAsLong() == id) {
                    return rank.getAsJsonObject();
                }
            }
        }
        throw new Fail(error(404, "NOT_FOUND", "rank " + id + " does not exist", r.path));
    }

    /** The rank's items, albums, tracks or announcers by its content_type. */
    private List<JsonObject> rankItems(Req r, JsonObject rank, String uid) {
        List<JsonObject> list = new ArrayList<>();
        if (rank.has("albums")) {
            rank.getAsJsonArray("albums").forEach(id -> list.add(album(albums.get(id.getAsLong()), uid)));
        } else if (rank.has("tracks")) {
            rank.getAsJsonArray("tracks").forEach(id -> list.add(trackById(r, id.getAsLong(), uid)));
        } else {
            rank.getAsJsonArray("announcers").forEach(id -> list.add(announcer(id.getAsLong())));
        }
        return list;
    }

    private Object rankContent(Req r) {
        String uid = auth(r, false);
        return page(r, rankItems(r, rank(r, r.intParam("rank_id", 0)), uid));
    }

    /** IotBridgeService getRankContentList and SmartApiService getRanksBatch: SmartApiShortCustomizeRank. */
    private Object ranksBatch(Req r) {
        String uid = auth(r, false);
        List<JsonObject> list = new ArrayList<>();
        for (String id : String.valueOf(r.param("rank_ids")).split(",")) {
            JsonObject rank = rank(r, Long.parseLong(id.trim()));
            JsonArray items = new JsonArray();
            rankItems(r, rank, uid).forEach(items::add);
            String key = rank.has("albums") ? "album_list" : rank.has("tracks") ? "track_list" : "announcer_list";
            list.add(obj("rank_id", rank.get("rank_id"), "name", rank.get("rank_name"),
                    "content_type", rank.get("content_type").getAsString(), key, items));
        }
        return page(r, list);
    }

    private static String keyword(Req r) {
        String q = r.param("q");
        if (q == null || q.isBlank()) {
            throw new Fail(error(400, "INVALID_PARAM", "q is empty", r.path));
        }
        return q.trim().toLowerCase(Locale.ROOT);
    }

    private static boolean matches(JsonObject o, String q) {
        for (String field : new String[] {"title", "name", "nickname", "intro", "tags"}) {
            if (o.has(field) && o.get(field).getAsString().toLowerCase(Locale.ROOT).contains(q)) {
                return true;
            }
        }
        return false;
    }

    private Object searchTracks(Req r) {
        String uid = auth(r, false);
        String q = keyword(r);
        List<JsonObject> list = new ArrayList<>();
        allTracks(uid).stream().filter(t -> matches(t, q)).forEach(list::add);
        return page(r, list);
    }

    /** XiaoyaSearchResult: the tracks, albums and radios holding text, at most limit of each, in response.data.searchResult. */
    private Object textSearch(Req r) {
        String uid = auth(r, false);
        String q = r.param("text") == null ? "" : r.param("text").trim().toLowerCase(Locale.ROOT);
        int limit = Math.max(1, r.intParam("limit", 20));
        JsonObject found = obj("trackResult", allTracks(uid).stream().filter(t -> matches(t, q)).limit(limit).toList(),
                "albumResult", albumsWhere(uid, a -> matches(a, q)).stream().limit(limit).toList(),
                "radioResult", radiosWhere(x -> matches(x, q)).stream().limit(limit).toList());
        return obj("ret", 0, "msg", "0", "data", obj("response", obj("data", obj("searchResult", found))));
    }

    private Object searchUsers(Req r) {
        String q = keyword(r);
        List<JsonObject> list = new ArrayList<>();
        announcers.values().stream().filter(a -> matches(a, q)).forEach(a -> list.add(obj("announcer", a)));
        return page(r, list);
    }

    /** SmartApiSearchResult: one module with the albums and the tracks that hold the keyword, each kind a part. */
    private Object searchChosen(Req r) {
        String uid = auth(r, false);
        String q = keyword(r);
        JsonArray parts = new JsonArray();
        JsonArray found = new JsonArray();
        albumsWhere(uid, a -> matches(a, q)).forEach(found::add);
        if (found.size() > 0) {
            parts.add(obj("type", "album", "title", "专辑", "items", found));
        }
        found = new JsonArray();
        allTracks(uid).stream().filter(t -> matches(t, q)).forEach(found::add);
        if (found.size() > 0) {
            parts.add(obj("type", "track", "title", "声音", "items", found));
        }
        JsonArray modules = new JsonArray();
        modules.add(obj("module_type", "normal", "data", parts));
        return obj("module_list", modules);
    }

    /** SearchSuggestResult: album titles and hot words that contain the keyword. */
    private Object suggest(Req r) {
        String q = keyword(r);
        Set<String> words = new LinkedHashSet<>();
        albums.values().stream().filter(a -> matches(a, q)).forEach(a -> words.add(a.get("title").getAsString()));
        data.getAsJsonArray("hot_words").forEach(w -> {
            if (w.getAsString().toLowerCase(Locale.ROOT).contains(q)) {
                words.add(w.getAsString());
            }
        });
        JsonArray keywords = new JsonArray();
        int i = 0;
        for (String w : words) {
            keywords.add(obj("id", ++i, "keyword", w));
        }
        return obj("KeywordTotalCount", words.size(), "keywords", keywords);
    }

    private Object hotWords(Req r) {
        List<JsonObject> list = new ArrayList<>();
        int top = r.param("top") == null ? Integer.MAX_VALUE : r.intParam("top", 10);
        data.getAsJsonArray("hot_words").forEach(w -> {
            if (list.size() < top) {
                list.add(obj("search_word", w));
            }
        });
        return page(r, list);
    }

    /** No tag asked (the category's "all" tab), or the album carries the asked tag. */
    private static boolean taggedWith(JsonObject album, String tag) {
        return tag == null || tag.isBlank() || List.of(album.get("tags").getAsString().split(",")).contains(tag);
    }

    /** SecondaryCategory items: the tags of the category's albums. */
    private Object hotWordsOf(int categoryId) {
        Set<String> tags = new LinkedHashSet<>();
        albums.values().stream().filter(a -> a.get("category_id").getAsInt() == categoryId)
                .forEach(a -> tags.addAll(List.of(a.get("tags").getAsString().split(","))));
        JsonArray list = new JsonArray();
        tags.forEach(t -> list.add(obj("name", t, "display_name", t, "category_id", categoryId)));
        return list;
    }

    // ---- the user's subscriptions, purchases and history ----

    private List<JsonObject> subscribedAlbums(String uid) {
        List<JsonObject> list = new ArrayList<>();
        subscriptions.getOrDefault(uid, Set.of()).forEach(id -> {
            JsonObject a = album(albums.get(id), uid);
            boolean seen = updatesSeen.getOrDefault(uid, Set.of()).contains(id);
            a.addProperty("updated_tracks_count", seen || !albums.get(id).has("new_track_count") ? 0
                    : albums.get(id).get("new_track_count").getAsInt());
            list.add(0, a);
        });
        return list;
    }

    /** Form field id: the album's new tracks count as seen; answers with status 200. */
    private Object resetUpdates(Req r) {
        String uid = auth(r, true);
        long id = r.intParam("id", 0);
        findAlbum(r, id);
        updatesSeen.computeIfAbsent(uid, k -> ConcurrentHashMap.newKeySet()).add(id);
        return obj("timestamp", System.currentTimeMillis(), "status", 200, "message", "ok", "path", r.path);
    }

    private Object subscribeExists(Req r) {
        String uid = auth(r, true);
        JsonObject o = new JsonObject();
        for (String id : String.valueOf(r.param("ids")).split(",")) {
            try {
                o.addProperty(id.trim(), subscriptions.getOrDefault(uid, Set.of()).contains(Long.parseLong(id.trim())));
            } catch (NumberFormatException e) {
                o.addProperty(id.trim(), false);
            }
        }
        return o;
    }

    /** Form field id; SmartApiErrorResponse-shaped answer (status 0 on success). */
    private Object subscribe(Req r, boolean add) {
        String uid = auth(r, true);
        long id = r.intParam("id", 0);
        findAlbum(r, id);
        Set<Long> set = subscriptions.computeIfAbsent(uid, k -> Collections.synchronizedSet(new LinkedHashSet<>()));
        if (add) {
            set.remove(id);
            set.add(id);
        } else {
            set.remove(id);
        }
        return obj("timestamp", System.currentTimeMillis(), "status", 0, "message", "ok", "path", r.path);
    }

    private Object boughtAlbums(Req r) {
        String uid = auth(r, true);
        List<JsonObject> list = new ArrayList<>();
        bought.getOrDefault(uid, Set.of()).forEach(id -> list.add(album(albums.get(id), uid)));
        return page(r, list);
    }

    /** The data set's coupons, held by its one user. */
    private List<JsonObject> couponsOf(String uid) {
        return listOf(data.getAsJsonArray("coupons"));
    }

    /** track_records: a JSON array of TrackPlayRecord (track_id, played_secs, started_at, ended_at, duration). */
    private Object uploadPlayRecords(Req r) {
        String uid = auth(r, false);
        String records = r.param("track_records");
        if (records != null && !records.isBlank() && !"null".equals(records) && !uid.isEmpty()) {
            List<JsonObject> list = history.computeIfAbsent(uid, k -> Collections.synchronizedList(new ArrayList<>()));
            for (JsonElement e : JsonParser.parseString(records).getAsJsonArray()) {
                JsonObject rec = e.getAsJsonObject();
                long trackId = rec.get("track_id").getAsLong();
                findTrack(r, trackId);
                list.removeIf(x -> x.get("track_id").getAsLong() / 100 == trackId / 100);
                list.add(0, rec);
            }
        }
        return obj("err_code", 0, "errmsg", "ok");
    }

    private JsonObject lastRecordOfAlbum(String uid, long albumId) {
        for (JsonObject rec : history.getOrDefault(uid, List.of())) {
            if (rec.get("track_id").getAsLong() / 100 == albumId) {
                return rec;
            }
        }
        return null;
    }

    /** SmartApiPlayHistoryRecord items, newest first (content_type 1: album track). */
    private Object historyList(Req r) {
        String uid = auth(r, true);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject rec : new ArrayList<>(history.getOrDefault(uid, List.of()))) {
            long trackId = rec.get("track_id").getAsLong();
            JsonObject a = albums.get(trackId / 100);
            list.add(obj("uid", Long.parseLong(uid), "content_type", 1, "album", album(a, uid),
                    "track", track(a, (int) (trackId % 100), uid), "played_secs", rec.has("played_secs") ? rec.get("played_secs") : 0,
                    "started_at", rec.has("started_at") ? rec.get("started_at") : 0,
                    "ended_at", rec.has("ended_at") ? rec.get("ended_at") : 0));
        }
        return page(r, list);
    }

    /** SmartApiSinglePlayRecord. */
    private Object albumPlayRecord(Req r) {
        String uid = auth(r, true);
        long albumId = r.intParam("album_id", 0);
        findAlbum(r, albumId);
        JsonObject rec = lastRecordOfAlbum(uid, albumId);
        if (rec == null) {
            return obj("exist", false, "album_id", albumId);
        }
        return obj("exist", true, "album_id", albumId, "track_play_record", rec,
                "order_num", rec.get("track_id").getAsLong() % 100 - 1);
    }

    /** play_records: a JSON array of SmartApiHistoryPlayDeleteRecord (album_id / track_id). */
    private Object deletePlayRecords(Req r) {
        String uid = auth(r, true);
        String records = r.param("play_records");
        List<JsonObject> list = history.getOrDefault(uid, new ArrayList<>());
        if (records != null && !records.isBlank()) {
            for (JsonElement e : JsonParser.parseString(records).getAsJsonArray()) {
                JsonObject d = e.getAsJsonObject();
                list.removeIf(x -> (d.has("album_id") && x.get("track_id").getAsLong() / 100 == d.get("album_id").getAsLong())
                        || (d.has("track_id") && x.get("track_id").getAsLong() == d.get("track_id").getAsLong()));
            }
        }
        return obj("err_code", 0, "errmsg", "ok");
    }

    // ---- cashier ----

    /**
     * H5OrderStagingParameters.PostBody ({"staging_params": {...album_id, track_id}}) ->
     * H5OrderStagingParameters.Response. The staging id is also the order number.
     */
    private Object stageOrder(Req r) {
        String uid = auth(r, true);
        JsonObject params = r.json().has("staging_params") ? r.json().getAsJsonObject("staging_params") : new JsonObject();
        String no = "SI" + System.currentTimeMillis() + orders.size();
        JsonObject order = obj("xima_order_no", no, "xima_order_status", 0, "uid", Long.parseLong(uid),
                "xima_order_created_at", System.currentTimeMillis(), "xima_order_updated_at", System.currentTimeMillis(),
                "client_os_type", 2, "order_amount", 0.0);
        if (params.has("album_id") && !params.get("album_id").isJsonNull()) {
            JsonObject a = findAlbum(r, params.get("album_id").getAsLong());
            order.add("album_id", a.get("id"));
            order.addProperty("order_amount", a.has("price") ? a.get("price").getAsDouble() : 0.0);
            order.addProperty("pay_content", a.get("title").getAsString());
        }
        orders.put(no, order);
        return obj("staging_id", no, "expire_seconds", 600);
    }

    /** PrepareOrderInfo of the album pay_content names: one order item at its price (AdvanceApiImpl.prepareOrderPair). */
    private Object prepareOrder(Req r) {
        auth(r, true);
        String content = r.param("pay_content");
        JsonObject a = content != null && content.matches("\\d+") ? findAlbum(r, Long.parseLong(content)) : null;
        double total = a != null && a.has("price") ? a.get("price").getAsDouble() : 0.0;
        JsonObject item = obj("unit_price", total, "unit_price_str", String.valueOf(total), "quantity", 1,
                "item_id", a == null ? 0 : a.get("id").getAsLong(), "name", a == null ? "" : a.get("title").getAsString());
        return obj("order_context", obj("order_items", List.of(item), "total_amount", total,
                "total_amount_str", String.valueOf(total), "pay_amount_str", String.valueOf(total)));
    }

    /** CalculatePriceResult of the album pay_content names (its price; the stand-in has no coupon or VIP discount). */
    private Object calculatePrice(Req r) {
        auth(r, true);
        String content = r.param("pay_content");
        JsonObject a = content != null && content.matches("\\d+") ? findAlbum(r, Long.parseLong(content)) : null;
        double total = a != null && a.has("price") ? a.get("price").getAsDouble() : 0.0;
        return obj("total_amount", total, "total_amount_str", String.valueOf(total), "pay_amount", total,
                "pay_amount_str", String.valueOf(total), "coupon_discount", 0.0, "coupon_discount_str", "0.0");
    }

    /** PaidOrderResult: an unpaid order of price for pay_content (SdkCashier.placeOrder; an album id buys that album); markPaid pays it. */
    private Object createPaidOrder(Req r) {
        String uid = auth(r, true);
        String no = "PO" + System.currentTimeMillis() + orders.size();
        JsonObject order = obj("xima_order_no", no, "xima_order_status", 0, "uid", Long.parseLong(uid),
                "xima_order_created_at", System.currentTimeMillis(), "xima_order_updated_at", System.currentTimeMillis(),
                "client_os_type", 2, "order_amount", Double.parseDouble(r.param("price") == null ? "0" : r.param("price")),
                "pay_content", String.valueOf(r.param("pay_content")));
        String content = r.param("pay_content");
        if (content != null && content.matches("\\d+") && albums.containsKey(Long.parseLong(content))) {
            order.addProperty("album_id", Long.parseLong(content));
        }
        orders.put(no, order);
        JsonObject o = order.deepCopy();
        o.remove("uid");
        o.remove("album_id");
        return o;
    }

    /** The purchase page PurchaseDialog opens: it shows the order; there is no way to pay here. */
    private Object cashierPage(Req r) {
        JsonObject order = r.param("k") == null ? null : orders.get(r.param("k"));
        String text = order == null ? "<p>没有订单</p>"
                : "<p>订单 " + order.get("xima_order_no").getAsString() + "：" + order.get("pay_content")
                + "，¥" + order.get("order_amount") + "</p><p id=\"status\">"
                + (order.get("xima_order_status").getAsInt() == 1 ? "已支付" : "未支付") + "</p>";
        return html("<h1>收银台（stand-in）</h1>" + text);
    }

    /** SmartApiPaidOrderDetailResult for xima_order_no; xima_order_status 0 unpaid, 1 paid. */
    private Object orderQuery(Req r) {
        String uid = auth(r, true);
        JsonObject order = r.param("xima_order_no") == null ? null : orders.get(r.param("xima_order_no"));
        if (order == null || !order.get("uid").getAsString().equals(uid)) {
            throw new Fail(error(404, "ORDER_NOT_FOUND", "order " + r.param("xima_order_no") + " does not exist", r.path));
        }
        JsonObject o = order.deepCopy();
        o.remove("album_id");
        return o;
    }
}

/*
 * Stands in for the app's own servers (accounts, cloud backup, device binding and remote commands,
 * event log, id-theft look-up, ignored apps, clean list, ad offers, news, APK ask/upload and cloud
 * scan, sample upload, URL categories, experiment texts, app and AV update info, the pages the home
 * cards show). Plain Java (com.sun.net.httpserver), state in memory, uploads in a temp folder,
 * look-ups and pages answered from data.json beside this file (or -Dlocalserver.data=<file>).
 *
 * Tests:   LocalServer.start(0);   // fresh state on 127.0.0.1; sets -Dlorlebex.server.url, returns the port
 *          LocalServer.requests("/serv/log_event/");   // fields of each request received there
 *          LocalServer.stop();
 * By hand: java -cp target/classes com.lorlebex.server.LocalServer [port]   (default 8089, the app's
 *          default base URL; -Dlocalserver.host=0.0.0.0 to serve a device or emulator)
 *
 * Every path is served under one base URL. msgid of the account calls: msg_00 signed in, msg_01
 * account created, msg_02 signed out, msg_10 wrong e-mail or password, msg_11 not an e-mail,
 * msg_12 account exists, msg_20 passwords empty or differ, msg_30 reset mail sent, msg_32 no such
 * account, msg_40 not signed in, msg_41 unknown device; a social sign-in refused has an "x" in it.
 */
package com.lorlebex.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LocalServer implements HttpHandler {

    private static LocalServer running;

    private final HttpServer http;
    private final Map<String, Object> data;
    private final File store;
    private final Map<String, Account> accounts = new HashMap<>();      // by e-mail
    private final Map<String, String> sessions = new HashMap<>();       // token -> e-mail
    private final Map<String, File> samples = new HashMap<>();          // md5 -> uploaded file
    private final Map<String, String> ignored = new LinkedHashMap<>();  // md5 -> app name
    private final Map<String, String> variants = new HashMap<>();       // app/experiment/user -> text
    private final List<Object> events = new ArrayList<>();
    private final List<Map<String, String>> log = new ArrayList<>();

    static final class Account {
        String email, password, provider, resetCode;
        final Map<String, Map<String, Object>> devices = new LinkedHashMap<>();
        final Map<String, Map<String, Object>> commands = new LinkedHashMap<>();
        final Map<String, Object[]> backups = new HashMap<>();          // key -> {file, last_update}
    }

    /** Thrown by a route to answer with another status. */
    static final class Fail extends RuntimeException {
        final int code;
        final Object body;
        Fail(int code, Object body) { this.code = code; this.body = body; }
    }

    static final class Req {
        String method, path, base, body = "";
        final Map<String, String> f = new LinkedHashMap<>();
        final Map<String, byte[]> files = new LinkedHashMap<>();
        String cookieToken;
        String get(String k) { String v = f.get(k); return v == null ? "" : v; }
    }

    /** The app's base-URL setting (AppConfig.SERVER_URL_PROPERTY); start() points it at this server. */
    public static final String URL_PROPERTY = "lorlebex.server.url";
    private static final String SHARED = "localserver.http";

    private LocalServer(HttpServer http) throws IOException {
        data = loadData();
        store = Files.createTempDirectory("localserver").toFile();
        this.http = http;
        http.createContext("/", this);
    }

    /**
     * Starts the server with fresh state on 127.0.0.1 and returns its port, and sets the base-URL
     * setting to it. Port 0 takes the port the setting already names (AppConfig reads it once per
     * class loader; default 8089) while it is free, else any free port.
     */
    public static synchronized int start(int port) throws IOException {
        stop();
        HttpServer http = null;
        if (port == 0) {
            Matcher m = Pattern.compile(":(\\d+)").matcher(System.getProperty(URL_PROPERTY, "http://127.0.0.1:8089"));
            try {
                if (m.find()) http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), Integer.parseInt(m.group(1))), 0);
            } catch (IOException busy) {
                http = null;
            }
        }
        if (http == null) http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        running = new LocalServer(http);
        http.start();
        // kept JVM-wide: Robolectric loads this class once per sandbox, the socket is one
        System.getProperties().put(SHARED, http);
        System.setProperty(URL_PROPERTY, baseUrl());
        return http.getAddress().getPort();
    }

    public static synchronized void stop() {
        Object shared = System.getProperties().remove(SHARED);
        if (shared instanceof HttpServer) ((HttpServer) shared).stop(0);
        running = null;
    }

    public static synchronized String baseUrl() {
        return running == null ? null : "http://127.0.0.1:" + running.http.getAddress().getPort();
    }

    /** Fields of each request received on this path (multipart files by file name). */
    public static List<Map<String, String>> requests(String path) {
        List<Map<String, String>> out = new ArrayList<>();
        LocalServer s = running;
        if (s != null) synchronized (s) {
            for (Map<String, String> m : s.log) if (path.equals(m.get("_path"))) out.add(m);
        }
        return out;
    }

    /** Commands queued for this device (what the push service would deliver), oldest first. */
    public static List<Map<String, Object>> commands(String devid) {
        List<Map<String, Object>> out = new ArrayList<>();
        LocalServer s = running;
        if (s != null) synchronized (s) {
            for (Account a : s.accounts.values())
                for (Map<String, Object> c : a.commands.values()) if (devid.equals(c.get("dest_devid"))) out.add(c);
        }
        return out;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        String host = System.getProperty("localserver.host", "127.0.0.1");
        running = new LocalServer(HttpServer.create(new InetSocketAddress(InetAddress.getByName(host), port), 0));
        running.http.start();
        System.out.println("LocalServer on " + host + ":" + running.http.getAddress().getPort());
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> loadData() throws IOException {
        String prop = System.getProperty("localserver.data");
        byte[] bytes = null;
        if (prop != null) bytes = Files.readAllBytes(Paths.get(prop));
        if (bytes == null) try (InputStream in = LocalServer.class.getResourceAsStream("data.json")) {
            if (in != null) bytes = readAll(in);
        }
        if (bytes == null) bytes = Files.readAllBytes(Paths.get("stubs/com/lorlebex/server/data.json"));
        return (Map<String, Object>) new Json(new String(bytes, StandardCharsets.UTF_8)).value();
    }

    // ---------------------------------------------------------------- dispatch

    @Override
    public synchronized void handle(HttpExchange ex) throws IOException {
        int code = 200;
        Object answer;
        try {
            Req r = read(ex);
            answer = route(r);
            if (answer == null) throw new Fail(404, obj("success", false, "message", "not found: " + r.path));
        } catch (Fail f) {
            code = f.code;
            answer = f.body;
        } catch (RuntimeException e) {
            code = 500;
            answer = obj("success", false, "message", String.valueOf(e));
        }
        byte[] out;
        if (answer instanceof byte[]) {
            out = (byte[]) answer;
            String p = ex.getRequestURI().getPath();
            ex.getResponseHeaders().set("Content-Type", p.endsWith(".png") ? "image/png"
                    : map("pages").containsKey(p) ? "text/html; charset=UTF-8" : "application/octet-stream");
        } else {
            out = json(answer).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        }
        ex.sendResponseHeaders(code, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private Object route(Req r) {
        String p = r.path;
        switch (p) {
            case "/serv/register/": return register(r);
            case "/serv/login/": return login(r);
            case "/serv/password/reset/": return resetPassword(r);
            case "/serv/logout/": return logout(r);
            case "/serv/mdm/contacts/": return backup(r, "contacts");
            case "/serv/mdm/calllogs/": return backup(r, "calllogs");
            case "/serv/mdm/smses/": return backup(r, "smses");
            case "/serv/gcm/register/": return registerDevice(r);
            case "/serv/gcm/command/": return command(r);
            case "/serv/gcm/sendback/": return sendBack(r);
            case "/serv/phonelist/": return phoneList(r);
            case "/fmd/enroll/": return enroll(r);
            case "/serv/log_event/": return logEvents(r);
            case "/serv/ad/get_offers/": return offers(r);
            case "/drapp/api/v1/idtheft/": return idTheft(r);
            case "/drapp/api/v1/ignore/": return ignore(r);
            case "/drapp/api/v1/cleanlist/": return obj("success", true, "data", data.get("clean_folders"));
            case "/ucontent/": return news(r);
            case "/v2/ask": return ask(r);
            case "/v2/upload": case "/collect_v2": return upload(r);
            case "/v2/scan": return scan(r);
            case "/webapi/getcategory": return category(r);
            case "/app/version": return appVersion(r);
            case "/av/update": return avUpdate(r);
            default:
        }
        if (p.startsWith("/serv/login/")) return socialLogin(r, p.substring(12).replace("/", ""));
        if (p.startsWith("/serv/mdm/download/")) return download(r, p.substring(19));
        if (p.startsWith("/missing/")) {
            String md5 = p.substring(9).toLowerCase(Locale.US);
            return obj("success", true, "md5", md5, "missing", !map("apps").containsKey(md5) && !samples.containsKey(md5));
        }
        Object page = map("pages").get(p);
        if (page != null) return ((String) page).getBytes(StandardCharsets.UTF_8);
        if (p.startsWith("/static/")) {
            Object b64 = map("files").get(p.substring(8));
            return b64 == null ? null : Base64.getDecoder().decode((String) b64);
        }
        if (p.startsWith("/api/v1/events/applications/")) return experiment(r, p.split("/"));
        return null;
    }

    // ---------------------------------------------------------------- accounts

    private static final Map<String, String> MESSAGES = new HashMap<>();
    static {
        String[] m = {"msg_00", "Signed in", "msg_01", "Account created", "msg_02", "Signed out",
                "msg_10", "Wrong e-mail or password", "msg_11", "Not a valid e-mail address",
                "msg_12", "An account with this e-mail already exists", "msg_20", "The passwords are empty or differ",
                "msg_30", "A mail to reset the password was sent", "msg_32", "No account with this e-mail",
                "msg_40", "Not signed in", "msg_41", "Unknown device"};
        for (int i = 0; i < m.length; i += 2) MESSAGES.put(m[i], m[i + 1]);
    }

    private static Map<String, Object> status(boolean ok, String msgid) {
        return obj("success", ok, "msgid", msgid, "message", MESSAGES.get(msgid));
    }

    private static boolean isEmail(String s) {
        return s.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    }

    private String newSession(Account a) {
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, a.email);
        return token;
    }

    private Account session(Req r) {
        String token = r.f.containsKey("token") ? r.get("token") : r.cookieToken;
        String email = token == null ? null : sessions.get(token);
        return email == null ? null : accounts.get(email);
    }

    private Object register(Req r) {
        String email = r.get("username").trim().toLowerCase(Locale.US);
        if (!isEmail(email)) return status(false, "msg_11");
        if (r.get("password1").isEmpty() || !r.get("password1").equals(r.get("password2"))) return status(false, "msg_20");
        if (accounts.containsKey(email)) return status(false, "msg_12");
        Account a = new Account();
        a.email = email;
        a.password = r.get("password1");
        accounts.put(email, a);
        return status(true, "msg_01");
    }

    private Object login(Req r) {
        Account a = accounts.get(r.get("username").trim().toLowerCase(Locale.US));
        if (a == null || a.password == null || !a.password.equals(r.get("password"))) return status(false, "msg_10");
        Map<String, Object> m = status(true, "msg_00");
        m.put("token", newSession(a));
        return m;
    }

    /** Same answer to both posts of the app: the profile, then the session token. */
    private Object socialLogin(Req r, String provider) {
        String email = r.get("email").trim().toLowerCase(Locale.US);
        if (r.get("access_token").isEmpty()) return obj("msgid", "msg_10x", "message", "The " + provider + " sign-in was refused");
        if (!isEmail(email)) return obj("msgid", "msg_11x", "message", MESSAGES.get("msg_11"));
        Account a = accounts.get(email);
        if (a == null) {
            a = new Account();
            a.email = email;
            a.provider = provider;
            accounts.put(email, a);
        }
        String local = email.substring(0, email.indexOf('@'));
        String[] names = local.split("[._]", 2);
        Map<String, Object> m = status(true, "msg_00");
        m.put("token", newSession(a));
        m.put("first_name", capital(names[0]));
        m.put("last_name", names.length > 1 ? capital(names[1]) : "");
        m.put("displayName", local);
        m.put("username", local);
        m.put("oauth_provider", provider);
        m.put("email", email);
        return m;
    }

    private static String capital(String s) {
        return s.isEmpty() ? s : Character.toUpperCase(s.charAt(0)) + s.substring(1);
    }

    private Object resetPassword(Req r) {
        Account a = accounts.get(r.get("email").trim().toLowerCase(Locale.US));
        if (a == null) return status(false, "msg_32");
        a.resetCode = String.valueOf(100000 + (int) (Math.random() * 900000));
        return status(true, "msg_30");
    }

    private Object logout(Req r) {
        return sessions.remove(r.get("token")) != null ? status(true, "msg_02") : status(false, "msg_40");
    }

    // ---------------------------------------------------------------- backups

    private Object backup(Req r, String key) {
        Account a = session(r);
        if (a == null) throw new Fail(403, status(false, "msg_40"));
        if ("GET".equals(r.method)) {
            Object[] b = a.backups.get(key);
            if (b == null) return obj("size", 0, "last_update", 0, "download_url", "");
            return obj("size", b[2], "last_update", b[1], "download_url",
                    r.base + "/serv/mdm/download/" + ((File) b[0]).getName());
        }
        byte[] file = r.files.get(key);
        if (file == null) return obj("success", false, "message", "no " + key + " file");
        File saved = save(key + "-" + UUID.randomUUID(), file);
        Object[] old = a.backups.put(key, new Object[]{saved, parseLong(r.get("last_update")), records(file)});
        if (old != null) ((File) old[0]).delete();
        return obj("success", true, "size", records(file), "last_update", parseLong(r.get("last_update")));
    }

    /** The records a backup holds ("size", which the app sets against its own count): a JSON list's entries, else vCards. */
    private static int records(byte[] file) {
        String text = new String(file, StandardCharsets.UTF_8);
        Object list = parseOr(text.trim());
        return list instanceof List ? ((List<?>) list).size() : text.split("BEGIN:VCARD", -1).length - 1;
    }

    private Object download(Req r, String name) {
        Account a = session(r);
        if (a == null) throw new Fail(403, status(false, "msg_40"));
        for (Object[] b : a.backups.values())
            if (((File) b[0]).getName().equals(name)) return readFile((File) b[0]);
        return null;
    }

    // ---------------------------------------------------------------- devices and commands

    private Object registerDevice(Req r) {
        Account a = session(r);
        if (a == null) return status(false, "msg_40");
        String devid = r.get("devid");
        if (devid.isEmpty()) return status(false, "msg_41");
        Map<String, Object> d = a.devices.computeIfAbsent(devid, k -> obj("smallicon", "", "largeicon", ""));
        for (Map.Entry<String, String> e : r.f.entrySet()) if (!e.getKey().equals("token")) d.put(e.getKey(), e.getValue());
        return obj("success", true, "devid", devid);
    }

    private Object enroll(Req r) {
        Account a = accounts.get(r.get("email").trim().toLowerCase(Locale.US));
        if (a == null || r.get("devid").isEmpty()) return status(false, a == null ? "msg_32" : "msg_41");
        a.devices.computeIfAbsent(r.get("devid"), k -> obj("smallicon", "", "largeicon", "")).put("devid", r.get("devid"));
        return obj("success", true, "devid", r.get("devid"));
    }

    private Object phoneList(Req r) {
        Account a = session(r);
        if (a == null) return status(false, "msg_40");
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> d : a.devices.values()) {
            Map<String, Object> m = new LinkedHashMap<>(d);
            for (String k : new String[]{"devid", "manufacturer", "devtype", "nickname", "smallicon", "largeicon", "bcpid", "regid"})
                m.putIfAbsent(k, "");
            list.add(m);
        }
        return obj("success", true, "devicelist", list);
    }

    private Object command(Req r) {
        Account a = session(r);
        if (a == null) return status(false, "msg_40");
        if (!a.devices.containsKey(r.get("dest_devid"))) return status(false, "msg_41");
        String msgid = UUID.randomUUID().toString();
        Map<String, Object> c = new LinkedHashMap<>(r.f);
        c.remove("token");
        c.put("data", parseOr(r.get("data")));
        c.put("msgid", msgid);
        c.put("state", "queued");
        c.put("time", System.currentTimeMillis());
        a.commands.put(msgid, c);
        return obj("success", true, "msgid", msgid);
    }

    /** A command's answer (form: regid, bcpid, msgid, data) or an intruder photo (multipart: email, regid, file). */
    @SuppressWarnings("unchecked")
    private Object sendBack(Req r) {
        if (r.files.containsKey("file")) {
            Account a = accounts.get(r.get("email").trim().toLowerCase(Locale.US));
            if (a == null) return status(false, "msg_32");
            File photo = save("photo-" + UUID.randomUUID() + ".jpg", r.files.get("file"));
            for (Map<String, Object> d : a.devices.values())
                if (!r.get("regid").isEmpty() && r.get("regid").equals(d.get("regid"))) d.put("photo", photo.getName());
            return obj("success", true);
        }
        Object parsed = parseOr(r.get("data"));
        Map<String, Object> report = parsed instanceof Map ? (Map<String, Object>) parsed : obj();
        boolean known = false;
        for (Account a : accounts.values()) {
            Map<String, Object> c = a.commands.get(r.get("msgid"));
            if (c != null) {
                c.put("state", "answered");
                c.put("reply", report);
                known = true;
            }
            for (Map<String, Object> d : a.devices.values()) {
                boolean same = (!r.get("regid").isEmpty() && r.get("regid").equals(d.get("regid")))
                        || (report.get("device_id") != null && report.get("device_id").equals(d.get("devid")));
                if (same) {
                    for (String k : new String[]{"latitude", "longitude", "accuracy", "battery", "provider", "address"})
                        if (report.containsKey(k)) d.put(k, report.get(k));
                    known = true;
                }
            }
        }
        return known ? obj("success", true) : status(false, "msg_41");
    }

    // ---------------------------------------------------------------- events, look-ups

    private Object logEvents(Req r) {
        Object list = parseOr(r.get("data"));
        if (!(list instanceof List)) return obj("success", false, "message", "data is not a JSON array");
        events.addAll((List<?>) list);
        return obj("success", true, "count", ((List<?>) list).size());
    }

    @SuppressWarnings("unchecked")
    private Object offers(Req r) {
        if (r.get("deviceId").isEmpty()) return obj("success", false, "message", "deviceId is missing");
        String country = r.get("country");
        int count = r.get("count").isEmpty() ? 10 : Integer.parseInt(r.get("count"));
        List<Object> ads = new ArrayList<>();
        for (Object o : (List<Object>) data.get("offers")) {
            Map<String, Object> offer = new LinkedHashMap<>((Map<String, Object>) o);
            List<Object> countries = (List<Object>) offer.remove("countries");
            if (ads.size() < count && (countries.contains("*") || countries.contains(country.toUpperCase(Locale.US)))) {
                offer.replaceAll((k, v) -> absolute(r, v));
                ads.add(offer);
            }
        }
        long expiration = System.currentTimeMillis() / 1000 + ((Number) data.get("offer_ttl_seconds")).longValue();
        return obj("success", true, "topOffers", json(obj("count", ads.size(), "country", country, "expiration", expiration, "ads", ads)));
    }

    @SuppressWarnings("unchecked")
    private Object idTheft(Req r) {
        String email = r.get("data").trim().toLowerCase(Locale.US);
        if (!isEmail(email)) return obj("success", false, "msgid", "400x", "message", MESSAGES.get("msg_11"));
        List<Object> found = new ArrayList<>();
        for (Object o : (List<Object>) data.get("breaches")) {
            Map<String, Object> b = new LinkedHashMap<>((Map<String, Object>) o);
            if (((List<Object>) b.remove("accounts")).contains(email)) {
                b.put("LogoImage", absolute(r, b.get("LogoImage")));
                found.add(b);
            }
        }
        if (found.isEmpty()) return obj("success", true, "msgid", "500x", "message", "No breach found for " + email);
        return obj("success", true, "msgid", "200x", "message", found.size() + " breaches found", "data", found);
    }

    @SuppressWarnings("unchecked")
    private Object ignore(Req r) {
        Object list = parseOr(r.get("data"));
        if (!(list instanceof List)) return obj("success", false, "message", "data is not a JSON array");
        for (Object o : (List<Object>) list) {
            Map<String, Object> app = (Map<String, Object>) o;
            ignored.put(String.valueOf(app.get("md5")), String.valueOf(app.get("appname")));
        }
        return obj("success", true, "message", ((List<?>) list).size() + " apps ignored");
    }

    @SuppressWarnings("unchecked")
    private Object news(Req r) {
        String locale = r.get("locale");
        List<Object> entries = new ArrayList<>();
        for (Object o : (List<Object>) data.get("news")) {
            Map<String, Object> n = new LinkedHashMap<>((Map<String, Object>) o);
            String l = (String) n.remove("locale");
            if (l.equals(locale) || (l.equals("en") && locale.startsWith("en"))) {
                Map<String, Object> image = new LinkedHashMap<>((Map<String, Object>) n.get("image"));
                image.put("url", absolute(r, image.get("url")));
                n.put("image", image);
                entries.add(n);
            }
        }
        return obj("entries", entries);
    }

    private List<String> md5List(Req r) {
        Object list = parseOr(r.get("data"));
        if (!(list instanceof List)) throw new Fail(200, obj("success", false, "msgid", "msg_400", "message", "data is not a JSON array"));
        List<String> out = new ArrayList<>();
        for (Object o : (List<?>) list) {
            Object md5 = o instanceof Map ? ((Map<?, ?>) o).get("md5") : o;
            if (md5 == null && o instanceof Map) md5 = ((Map<?, ?>) o).get("MD5");   // the SDK's app records
            if (md5 != null) out.add(md5.toString().toLowerCase(Locale.US));
        }
        return out;
    }

    /** The md5s the server has no verdict and no sample for, written as the app sent them (it looks them up so). */
    private Object ask(Req r) {
        List<String> wanted = new ArrayList<>();
        md5List(r);   // msg_400 unless data is a JSON array
        for (Object sent : (List<?>) parseOr(r.get("data"))) {
            String md5 = String.valueOf(sent).toLowerCase(Locale.US);
            if (!map("apps").containsKey(md5) && !samples.containsKey(md5)) wanted.add(String.valueOf(sent));
        }
        return obj("success", true, "msgid", "msg_200", "message", wanted.size() + " samples wanted", "results", wanted);
    }

    @SuppressWarnings("unchecked")
    private Object scan(Req r) {
        List<Object> results = new ArrayList<>();
        for (String md5 : md5List(r)) {
            Object v = map("apps").get(md5);
            // an uploaded sample is scored from its content by the engine's rule: the EICAR test string a virus, else clean
            File sample = samples.get(md5);
            boolean eicar = sample != null && new String(readFile(sample), StandardCharsets.ISO_8859_1).contains(unnamed.VirusEngine.EICAR);
            Map<String, Object> m = v != null ? new LinkedHashMap<>((Map<String, Object>) v)
                    : obj("score", sample == null ? null : eicar ? 6 : 0, "category", eicar ? "Virus" : "", "virus_name", eicar ? unnamed.VirusEngine.EICAR_NAME : "",
                    "apptype", 0, "summary", Collections.emptyList(), "paymentrisk", Collections.emptyList());
            m.put("md5", md5);
            results.add(m);
        }
        return obj("success", true, "msgid", "msg_200", "message", "ok", "results", results);
    }

    private Object upload(Req r) {
        byte[] file = r.files.get("file");
        if (file == null) return obj("success", false, "message", "no file");
        String md5 = md5(file);
        if (!r.get("md5").isEmpty() && !r.get("md5").equalsIgnoreCase(md5))
            return obj("success", false, "md5", md5, "message", "md5 does not match the file");
        samples.put(md5, save("sample-" + md5, file));
        // the app keeps md5s as upper-case hex and looks its row up by the answer's md5
        return obj("success", true, "md5", md5.toUpperCase(Locale.US));
    }

    private Object category(Req r) {
        String uri = r.get("uri");
        if (r.get("key").isEmpty()) return obj("errorcode", 401, "id", "", "url", uri, "desc", "key is missing");
        String host = uri.replaceFirst("^[a-zA-Z]+://", "").replaceFirst("[/:?#].*$", "").toLowerCase(Locale.US);
        Object id = null;
        for (String h = host; id == null && h.contains("."); h = h.substring(h.indexOf('.') + 1)) id = map("url_categories").get(h);
        String cid = id == null ? "0" : id.toString();
        Object desc = map("categories").get(cid);
        return obj("errorcode", 0, "id", cid, "url", uri, "desc", desc == null ? "Unrated" : desc);
    }

    /** GET .../experiments/{exp}/users/{user} assigns a text; POST records {"events":[{"name"}]}. */
    @SuppressWarnings("unchecked")
    private Object experiment(Req r, String[] parts) {
        if (parts.length != 10) return null;
        List<Object> texts = (List<Object>) map("experiments").get(parts[7]);
        if (texts == null) return null;
        String user = parts[9];
        if ("POST".equals(r.method)) {
            Object body = parseOr(r.body);
            if (!(body instanceof Map) || !(((Map<?, ?>) body).get("events") instanceof List))
                return obj("success", false, "message", "no events");
            for (Object e : (List<Object>) ((Map<?, ?>) body).get("events"))
                events.add(obj("experiment", parts[7], "user", user, "event", e));
            return obj("success", true);
        }
        String key = parts[5] + "/" + parts[7] + "/" + user;
        return obj("payload", variants.computeIfAbsent(key, k -> (String) texts.get(Math.floorMod(user.hashCode(), texts.size()))));
    }

    private Object appVersion(Req r) {
        Map<String, Object> v = map("app_version");
        return obj("version_code", v.get("version_code"), "url", absolute(r, v.get("apk")), "desc", v.get("desc"));
    }

    private Object avUpdate(Req r) {
        Map<String, Object> v = map("av_update");
        boolean newer = !String.valueOf(v.get("db_version")).equals(r.get("db"));
        return obj("engine_version", v.get("engine_version"), "db_version", v.get("db_version"), "update", newer,
                "signatures", newer ? v.get("signatures") : Collections.emptyList());
    }

    // ---------------------------------------------------------------- helpers

    @SuppressWarnings("unchecked")
    private Map<String, Object> map(String key) {
        return (Map<String, Object>) data.get(key);
    }

    private static Object absolute(Req r, Object v) {
        return v instanceof String && ((String) v).startsWith("/") ? r.base + v : v;
    }

    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static Object parseOr(String s) {
        try {
            return new Json(s).value();
        } catch (RuntimeException e) {
            return s;
        }
    }

    private static long parseLong(String s) {
        try {
            return Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private File save(String name, byte[] bytes) {
        File f = new File(store, name);
        try {
            Files.write(f.toPath(), bytes);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        return f;
    }

    private static byte[] readFile(File f) {
        try {
            return Files.readAllBytes(f.toPath());
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    static String md5(byte[] bytes) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    // ---------------------------------------------------------------- request parsing

    private Req read(HttpExchange ex) throws IOException {
        Req r = new Req();
        r.method = ex.getRequestMethod();
        r.path = ex.getRequestURI().getPath();
        String host = ex.getRequestHeaders().getFirst("Host");
        r.base = "http://" + (host != null ? host : "127.0.0.1:" + http.getAddress().getPort());
        String cookie = ex.getRequestHeaders().getFirst("Cookie");
        Matcher cm = Pattern.compile("sessionid=([^;\\s]*)").matcher(cookie == null ? "" : cookie);
        if (cm.find()) r.cookieToken = cm.group(1);
        form(ex.getRequestURI().getRawQuery(), r.f);
        byte[] body = readAll(ex.getRequestBody());
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")).toLowerCase(Locale.US);
        Matcher bm = Pattern.compile("boundary=\"?([^\";]+)").matcher(String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")));
        if (type.startsWith("multipart/") && bm.find()) multipart(body, bm.group(1), r);
        else if (type.contains("json")) r.body = new String(body, StandardCharsets.UTF_8);
        else form(new String(body, StandardCharsets.UTF_8), r.f);
        Map<String, String> entry = new LinkedHashMap<>(r.f);
        entry.put("_method", r.method);
        entry.put("_path", r.path);
        if (!r.body.isEmpty()) entry.put("_body", r.body);
        log.add(entry);
        return r;
    }

    private static void form(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) into.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    private static void multipart(byte[] body, String boundary, Req r) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        for (int pos = indexOf(body, delim, 0); pos >= 0; ) {
            int start = pos + delim.length + 2;
            int next = indexOf(body, delim, start);
            int headEnd = indexOf(body, blank, start);
            if (next < 0 || headEnd < 0 || headEnd > next) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, next - 2));
            Matcher name = Pattern.compile("[; ]name=\"([^\"]*)\"").matcher(head);
            Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            if (name.find()) {
                if (file.find()) {
                    r.files.put(name.group(1), content);
                    r.f.put(name.group(1), file.group(1)); // the file name, for the log
                } else {
                    r.f.put(name.group(1), new String(content, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }

    // ---------------------------------------------------------------- JSON

    static String json(Object v) {
        if (v == null) return "null";
        if (v instanceof String) {
            StringBuilder sb = new StringBuilder("\"");
            for (char c : ((String) v).toCharArray()) {
                if (c == '"' || c == '\\') sb.append('\\').append(c);
                else if (c == '\n') sb.append("\\n");
                else if (c < 0x20) sb.append(String.format("\\u%04x", (int) c));
                else sb.append(c);
            }
            return sb.append('"').toString();
        }
        if (v instanceof Map) {
            StringBuilder sb = new StringBuilder("{");
            for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet())
                sb.append(sb.length() > 1 ? "," : "").append(json(String.valueOf(e.getKey()))).append(':').append(json(e.getValue()));
            return sb.append('}').toString();
        }
        if (v instanceof Collection) {
            StringBuilder sb = new StringBuilder("[");
            for (Object o : (Collection<?>) v) sb.append(sb.length() > 1 ? "," : "").append(json(o));
            return sb.append(']').toString();
        }
        return String.valueOf(v);
    }

    /** A small JSON reader: objects to LinkedHashMap, arrays to ArrayList, numbers to Long or Double. */
    static final class Json {
        private final String s;
        private int i;

        Json(String s) { this.s = s; }

        Object value() {
            skip();
            char c = s.charAt(i);
            if (c == '{') {
                Map<String, Object> m = new LinkedHashMap<>();
                i++;
                if (skip() == '}') { i++; return m; }
                while (true) {
                    skip();
                    String k = string();
                    if (skip() != ':') throw new IllegalArgumentException("':' expected at " + i);
                    i++;
                    m.put(k, value());
                    char d = skip();
                    i++;
                    if (d == '}') return m;
                    if (d != ',') throw new IllegalArgumentException("',' expected at " + i);
                }
            }
            if (c == '[') {
                List<Object> l = new ArrayList<>();
                i++;
                if (skip() == ']') { i++; return l; }
                while (true) {
                    l.add(value());
                    char d = skip();
                    i++;
                    if (d == ']') return l;
                    if (d != ',') throw new IllegalArgumentException("',' expected at " + i);
                }
            }
            if (c == '"') return string();
            for (String w : new String[]{"true", "false", "null"})
                if (s.startsWith(w, i)) { i += w.length(); return w.equals("null") ? null : Boolean.valueOf(w); }
            int start = i;
            while (i < s.length() && "+-0123456789.eE".indexOf(s.charAt(i)) >= 0) i++;
            String n = s.substring(start, i);
            if (n.isEmpty()) throw new IllegalArgumentException("value expected at " + i);
            return n.matches("-?\\d+") ? (Object) Long.valueOf(n) : (Object) Double.valueOf(n);
        }

        private char skip() {
            while (Character.isWhitespace(s.charAt(i))) i++;
            return s.charAt(i);
        }

        private String string() {
            if (s.charAt(i) != '"') throw new IllegalArgumentException("string expected at " + i);
            StringBuilder sb = new StringBuilder();
            for (i++; s.charAt(i) != '"'; i++) {
                char c = s.charAt(i);
                if (c == '\\') {
                    c = s.charAt(++i);
                    if (c == 'u') { sb.append((char) Integer.parseInt(s.substring(i + 1, i + 5), 16)); i += 4; continue; }
                    c = c == 'n' ? '\n' : c == 't' ? '\t' : c == 'r' ? '\r' : c == 'b' ? '\b' : c == 'f' ? '\f' : c;
                }
                sb.append(c);
            }
            i++;
            return sb.toString();
        }
    }
}

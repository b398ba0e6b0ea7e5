// Stands in for the app's HTTP backend (every path of network/callback/Request.java, the uploaded files and the WebActivity pages).
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.Collator;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Function;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

import server.Store.Rec;

/**
 * Answers {"code","message","data"} with HTTP 200: code "200" on success, "400" with a readable
 * message for a refusal, "500" for a fault. Request bodies are ParamInfo JSON with every scalar as
 * a string; answers send every scalar as a string and times as epoch milliseconds.
 */
public class ApiServer {
    private static final String[] MEMBER = {"memberCode", "unionId", "memberName", "nickName", "logo", "sex", "sign",
            "phone", "birthday", "address", "inviteNo", "type", "latitude", "longitude", "createDt"};
    private static final String[] ACTIVITY = {"activityCode", "title", "coverUrl", "label", "address", "latitude",
            "longitude", "cityCode", "startDt", "endDt", "num", "verCode", "describeInfo", "memberCode", "groupCode", "createDt"};
    private static final String[] MERCHANT = {"merchantCode", "merchantName", "logo", "memberScore", "label", "perConsume",
            "star", "isStay", "isRest", "isMeet", "isSpecial", "isRecreat", "latitude", "longitude", "address", "phone", "cityCode"};
    private static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer http;
    private final Store db = new Store();
    private final Map<String, Function<Rec, Object>> api = new HashMap<>();
    private final Map<String, Function<Rec, String>> web = new HashMap<>();

    private ApiServer(HttpServer http) {
        this.http = http;
    }

    /** Starts on 127.0.0.1 (port 0 = a free port), reading the seed and the app's city JSON. */
    public static ApiServer start(int port) {
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            ApiServer s = new ApiServer(http);
            s.db.load(s.url(), System.getProperty("where.seed", "stubs/server/seed.json"),
                    System.getProperty("where.cities", "src/main/assets/city.json"));
            s.db.files.put("ad.png", placeholder(0x3F7FBF));
            s.routes();
            s.pages();
            http.createContext("/", s::handle);
            http.start();
            return s;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static void main(String[] args) {
        int port = Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("where.api.port", "8080"));
        System.out.println(start(port).url());
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    // ---- for the TCP relay -------------------------------------------------------------------

    /** Member codes of an open group, empty when the group is unknown or closed. */
    public synchronized List<String> groupMembers(String groupCode) {
        Rec g = db.groups.get(groupCode);
        if (g == null || g.is("closed", "1")) {
            return new ArrayList<>();
        }
        return all(db.groupMembers, "groupCode", groupCode).stream().map(r -> r.s("memberCode")).collect(Collectors.toList());
    }

    /** The member as the relay's sender/receiver profile (Receiver field names), or null if unknown. */
    public synchronized Map<String, String> memberProfile(String memberCode) {
        Rec m = db.members.get(memberCode);
        return m == null ? null : strings(m.pick("memberCode", "memberName", "logo", "sex", "sign", "inviteNo", "unionId",
                "latitude", "longitude", "createDt", "updateDt", "type"));
    }

    /** {groupCode, groupName, logo, memberCode = owner}, or null if unknown. */
    public synchronized Map<String, String> groupProfile(String groupCode) {
        Rec g = db.groups.get(groupCode);
        return g == null ? null : strings(g.pick("groupCode", "groupName", "logo", "memberCode"));
    }

    /** True when the receiver has blacklisted or shielded the sender. */
    public synchronized boolean blocks(String receiverCode, String senderCode) {
        return any(db.blacks, "memberCode", receiverCode, "friendCode", senderCode)
                || any(db.shields, "memberCode", receiverCode, "objectCode", senderCode);
    }

    private static Map<String, String> strings(Rec r) {
        Map<String, String> m = new LinkedHashMap<>();
        r.forEach((k, v) -> m.put(k, String.valueOf(v)));
        return m;
    }

    // ---- HTTP --------------------------------------------------------------------------------

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        byte[] body = ex.getRequestBody().readAllBytes();
        Rec p = query(ex.getRequestURI().getRawQuery());
        int at = path.indexOf("/api/");
        int status = 200;
        String type = "application/json;charset=utf-8";
        byte[] out;
        if (at >= 0) {
            Rec env = new Rec();
            Function<Rec, Object> h = api.get(path.substring(at + 5));
            try {
                String text = new String(body, StandardCharsets.UTF_8).trim();
                Object parsed = text.isEmpty() ? new Rec() : Rec.of(JsonParser.parseString(text));
                if (!(parsed instanceof Rec)) {
                    throw no("请求格式错误");
                }
                p.putAll((Rec) parsed);
                if (h == null) {
                    throw no("接口不存在");
                }
                Object data;
                synchronized (this) {
                    data = h.apply(p);
                }
                env.with("code", "200", "message", "成功").put("data", data);
            } catch (Refusal r) {
                env.with("code", "400", "message", r.getMessage());
            } catch (JsonParseException e) {
                env.with("code", "400", "message", "请求格式错误");
            } catch (RuntimeException e) {
                env.with("code", "500", "message", "服务器错误：" + e);
            }
            out = GSON.toJson(env).getBytes(StandardCharsets.UTF_8);
        } else if (path.startsWith("/files/") && db.files.containsKey(path.substring(7))) {
            out = db.files.get(path.substring(7));
            type = out.length > 1 && out[1] == 'P' ? "image/png" : "image/jpeg";
        } else {
            Function<Rec, String> page = path.startsWith("/web/") ? web.get(path.substring(5)) : null;
            String html;
            try {
                if (page == null) {
                    throw no("页面不存在");
                }
                synchronized (this) {
                    html = page.apply(p);
                }
            } catch (Refusal r) {
                status = 404;
                html = html(r.getMessage(), "");
            }
            type = "text/html;charset=utf-8";
            out = html.getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream o = ex.getResponseBody()) {
            o.write(out);
        }
    }

    private static Rec query(String raw) {
        Rec p = new Rec();
        if (raw != null) {
            for (String kv : raw.split("&")) {
                int eq = kv.indexOf('=');
                if (eq > 0) {
                    p.put(URLDecoder.decode(kv.substring(0, eq), StandardCharsets.UTF_8),
                            URLDecoder.decode(kv.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return p;
    }

    /** A refusal the app shows: answered as code "400" with this message. */
    private static final class Refusal extends RuntimeException {
        Refusal(String message) {
            super(message, null, false, false);
        }
    }

    private static Refusal no(String message) {
        return new Refusal(message);
    }

    private static String need(Rec p, String key, String message) {
        String v = p.s(key);
        if (v == null || v.trim().isEmpty()) {
            throw no(message);
        }
        return v.trim();
    }

    // ---- helpers over the store ---------------------------------------------------------------

    private static String now() {
        return String.valueOf(System.currentTimeMillis());
    }

    private static long ms(String v) {
        return v == null || v.isEmpty() ? 0 : Long.parseLong(v);
    }

    /** "yyyy-MM-dd HH:mm[:ss]" in this machine's time zone (as the app formats it), or epoch ms. */
    private static long time(String v) {
        if (v.matches("\\d{9,}")) {
            return Long.parseLong(v);
        }
        try {
            return LocalDateTime.parse(v.length() == 16 ? v + ":00" : v, DATE_TIME)
                    .atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
        } catch (DateTimeParseException e) {
            throw no("时间格式错误");
        }
    }

    private static double d(String v) {
        Double n = Rec.num(v);
        return n == null ? 0 : n;
    }

    private static int intOr(String v, int dflt) {
        Double d = Rec.num(v);
        return d == null ? dflt : d.intValue();
    }

    private static String fmt(double v) {
        return v == Math.rint(v) ? String.valueOf((long) v) : String.format(Locale.ROOT, "%.2f", v);
    }

    /** Records whose keys hold the given values (key, value, key, value…). */
    private static List<Rec> all(Collection<Rec> c, String... kv) {
        List<Rec> out = new ArrayList<>();
        outer:
        for (Rec r : c) {
            for (int i = 0; i < kv.length; i += 2) {
                if (!r.is(kv[i], kv[i + 1])) {
                    continue outer;
                }
            }
            out.add(r);
        }
        return out;
    }

    private static Rec one(Collection<Rec> c, String... kv) {
        List<Rec> l = all(c, kv);
        return l.isEmpty() ? null : l.get(l.size() - 1);
    }

    private static boolean any(Collection<Rec> c, String... kv) {
        return one(c, kv) != null;
    }

    private static <T> List<T> newest(Collection<T> c) {
        List<T> l = new ArrayList<>(c);
        Collections.reverse(l);
        return l;
    }

    private static List<Rec> page(List<Rec> rows, Rec p) {
        int size = intOr(p.s("size"), 10), page = Math.max(1, intOr(p.s("page"), 1));
        size = size <= 0 ? 10 : size;
        int from = Math.min(rows.size(), (page - 1) * size);
        return new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + size)));
    }

    /** Data{count, data}: one page of the rows and the total. */
    private static Rec paged(List<Rec> rows, Rec p) {
        return new Rec().with("count", String.valueOf(rows.size()), "data", page(rows, p));
    }

    /** Metres from the request's position to the row's, as a whole number; "" when one is missing. */
    private static String distance(Rec row, Rec p) {
        Double d = Store.metres(Rec.num(p.s("latitude")), Rec.num(p.s("longitude")),
                Rec.num(row.s("latitude")), Rec.num(row.s("longitude")));
        return d == null ? "" : String.valueOf(Math.round(d));
    }

    private static Comparator<Rec> byDistance() {
        return Comparator.comparingDouble(r -> r.s0("distance").isEmpty() ? Double.MAX_VALUE : Double.parseDouble(r.s("distance")));
    }

    private Rec member(String code) {
        Rec m = code == null ? null : db.members.get(code);
        if (m == null) {
            throw no("用户不存在");
        }
        return m;
    }

    private Rec activity(String code) {
        Rec a = code == null ? null : db.activities.get(code);
        if (a == null) {
            throw no("活动不存在");
        }
        return a;
    }

    private Rec group(String code) {
        Rec g = code == null ? null : db.groups.get(code);
        if (g == null || g.is("closed", "1")) {
            throw no("群组不存在或已解散");
        }
        return g;
    }

    private Rec merchantOf(String memberCode) {
        return one(db.merchants.values(), "memberCode", memberCode);
    }

    /** Average star (0–10) given to the member, "0" when none. */
    private String star(String memberCode) {
        List<Rec> l = all(db.evaluations, "evaluateCode", memberCode);
        double sum = 0;
        for (Rec e : l) {
            sum += d(e.s("star"));
        }
        return l.isEmpty() ? "0" : String.format(Locale.ROOT, "%.1f", sum / l.size());
    }

    private Rec memberDto(Rec m) {
        Rec shop = merchantOf(m.s("memberCode"));
        return m.pick(MEMBER).with("memberLogo", m.s0("logo"), "star", star(m.s("memberCode")),
                "merchantStatus", shop == null ? "" : shop.s0("status"),
                "merchantCode", shop == null ? "" : shop.s0("merchantCode"));
    }

    private String inviteNo() {
        String no;
        do {
            no = String.valueOf(100000 + (int) (Math.random() * 900000));
        } while (any(db.members.values(), "inviteNo", no));
        return no;
    }

    private int joined(String activityCode) {
        int n = 0;
        for (Rec s : all(db.signups, "activityCode", activityCode)) {
            n += s.is("status", "0") || s.is("status", "1") ? 1 : 0;
        }
        return n;
    }

    private static String statusing(Rec a) {
        long now = System.currentTimeMillis();
        return a.is("dissolved", "1") ? "3" : now < ms(a.s("startDt")) ? "0" : now < ms(a.s("endDt")) ? "1" : "2";
    }

    private static boolean open(Rec a) {
        return !a.is("dissolved", "1") && ms(a.s("endDt")) > System.currentTimeMillis();
    }

    /** An activity list row as the adapters read it; isEvaluate/isComplaint are the viewer's. */
    private Rec activityRow(Rec a, Rec p, String viewer) {
        Rec host = db.members.getOrDefault(a.s("memberCode"), new Rec());
        Rec g = db.groups.getOrDefault(a.s("groupCode"), new Rec());
        String code = a.s("activityCode");
        return a.pick(ACTIVITY).with("memberName", host.s0("memberName"), "memberLogo", host.s0("logo"),
                "sign", host.s0("sign"), "sex", host.s0("sex"), "groupName", g.s0("groupName"),
                "singUpNum", String.valueOf(joined(code)), "statusing", statusing(a), "status", "",
                "distance", distance(a, p),
                "isEvaluate", any(db.evaluations, "activityCode", code, "memberCode", viewer) ? "1" : "0",
                "isComplaint", any(db.complaints, "activityCode", code, "memberCode", viewer) ? "1" : "0");
    }

    private void join(String groupCode, String memberCode) {
        if (!any(db.groupMembers, "groupCode", groupCode, "memberCode", memberCode)) {
            db.groupMembers.add(new Rec().with("id", db.next(""), "groupCode", groupCode, "memberCode", memberCode,
                    "nickName", "", "isHidden", "1", "createDt", now()));
        }
    }

    private void leave(String groupCode, String memberCode) {
        db.groupMembers.removeAll(all(db.groupMembers, "groupCode", groupCode, "memberCode", memberCode));
    }

    private Rec newGroup(String owner, String name, String logo, String type, String activityCode) {
        Rec g = new Rec().with("groupCode", db.next("G"), "groupName", name, "memberCode", owner, "logo", logo,
                "type", type, "activityCode", activityCode, "closed", "0", "createDt", now());
        db.groups.put(g.s("groupCode"), g);
        join(g.s("groupCode"), owner);
        return g;
    }

    private void notice(String type, String to, String from, String activityCode, String objectCode, String content, String status) {
        String id = db.next("");
        db.notices.add(new Rec().with("id", id, "noticeCode", id, "type", type, "toCode", to, "memberCode", from,
                "activityCode", activityCode, "objectCode", objectCode, "content", content, "status", status,
                "read", "0", "createDt", now()));
    }

    private Rec noticeRow(Rec n) {
        Rec from = db.members.getOrDefault(n.s("memberCode"), new Rec());
        Rec a = db.activities.getOrDefault(n.s("activityCode"), new Rec());
        return n.pick("id", "noticeCode", "type", "memberCode", "activityCode", "objectCode", "content", "status", "createDt")
                .with("memberName", from.s0("memberName"), "memberLogo", from.s0("logo"), "sex", from.s0("sex"),
                        "sign", from.s0("sign"), "title", a.s0("title"), "activityName", a.s0("title"));
    }

    private boolean friends(String a, String b) {
        return any(db.friends, "memberCode", a, "friendCode", b);
    }

    private Rec friendRow(Rec f) {
        Rec m = db.members.getOrDefault(f.s("friendCode"), new Rec());
        Rec shop = merchantOf(f.s("friendCode"));
        return new Rec().with("friendCode", f.s("friendCode"),
                "friendName", f.s0("remark").isEmpty() ? m.s0("memberName") : f.s("remark"),
                "friendLogo", m.s0("logo"), "sign", m.s0("sign"), "sex", m.s0("sex"),
                "type", shop != null && shop.is("status", "1") ? "1" : "0");
    }

    private Rec merchantRow(Rec m, Rec p) {
        return m.pick(MERCHANT).with("distance", distance(m, p));
    }

    private List<Rec> approvedMerchants(String cityCode) {
        List<Rec> l = all(db.merchants.values(), "status", "1");
        l.removeIf(m -> cityCode != null && !cityCode.isEmpty() && !m.is("cityCode", cityCode));
        return l;
    }

    private static final Collator PINYIN = Collator.getInstance(Locale.CHINA);

    /** A..Z by the pinyin of the first character (Latin letters as they are), "#" otherwise. */
    /** Contact initials A-Z, "#" last. */
    private static final Comparator<String> INITIALS = Comparator.comparing((String k) -> k.equals("#") ? "~" : k);

    private static String initial(String name) {
        String bounds = "阿芭擦搭蛾发噶哈击喀垃妈拿哦啪期然撒塌挖昔压匝", letters = "ABCDEFGHJKLMNOPQRSTWXYZ";
        char c = name.isEmpty() ? '#' : name.charAt(0);
        if (c < 128) {
            return Character.isLetter(c) ? String.valueOf(Character.toUpperCase(c)) : "#";
        }
        for (int i = bounds.length() - 1; i >= 0 && c >= 0x4e00 && c <= 0x9fa5; i--) {
            if (PINYIN.compare(String.valueOf(c), String.valueOf(bounds.charAt(i))) >= 0) {
                return String.valueOf(letters.charAt(i));
            }
        }
        return "#";
    }

    private double balance(List<Rec> entries) {
        double sum = 0;
        for (Rec e : entries) {
            sum += (e.is("type", "1") ? 1 : -1) * d(e.s("score"));
        }
        return sum;
    }

    private void on(String path, Function<Rec, Object> handler) {
        api.put(path, handler);
    }

    // ---- endpoints (paths after "/api/") -----------------------------------------------------

    private void routes() {
        // Members and login
        on("member/appLogin", p -> {
            String unionId = need(p, "unionId", "登录失败，未获取到微信信息");
            Rec m = one(db.members.values(), "unionId", unionId);
            if (m == null) {
                Rec inviter = one(db.members.values(), "inviteNo", p.s("inviteNo"));
                m = new Rec().pick(MEMBER).with("memberCode", db.next("M"), "unionId", unionId, "memberName", p.s0("nickName"),
                        "nickName", p.s0("nickName"), "logo", p.s0("logo"), "sex", "1".equals(p.s("sex")) ? "1" : "2",
                        "inviteNo", inviteNo(), "type", "1", "createDt", now(), "updateDt", now(),
                        "invitedBy", inviter == null ? "" : inviter.s("memberCode"));
                db.members.put(m.s("memberCode"), m);
            }
            m.with("openid", p.s0("openid"));
            return memberDto(m);
        });
        on("member/queryMember", p -> {
            Rec m = one(db.members.values(), "unionId", need(p, "unionId", "请先登录"));
            if (m == null) {
                throw no("用户不存在");
            }
            return memberDto(m);
        });
        on("member/queryMemberByCode", p -> memberDto(member(p.s("memberCode"))));
        on("member/updateMember", p -> {
            Rec m = member(p.s("memberCode"));
            for (String k : new String[]{"sign", "phone", "memberName", "nickName", "sex", "birthday", "logo", "address"}) {
                if (p.s(k) != null) {
                    m.put(k, p.s(k));
                }
            }
            m.put("updateDt", now());
            return memberDto(m);
        });
        on("member/myInvite", p -> paged(newest(all(db.members.values(), "invitedBy", need(p, "memberCode", "请先登录")))
                .stream().map(m -> m.pick("memberCode", "memberName", "logo", "sex", "sign", "createDt")
                        .with("memberLogo", m.s0("logo"))).collect(Collectors.toList()), p));
        on("member/searchMember", p -> {
            String q = p.s0("memberName").trim();
            List<Rec> rows = new ArrayList<>();
            for (Rec m : db.members.values()) {
                if (!q.isEmpty() && !m.is("type", "2") && (m.s0("memberName").contains(q) || m.is("inviteNo", q) || m.is("memberCode", q))) {
                    rows.add(m.pick("memberCode", "memberName", "logo", "sign", "sex", "inviteNo", "createDt").with("memberLogo", m.s0("logo")));
                }
            }
            return paged(rows, p);
        });
        on("member/nearbyMember", p -> {
            String me = p.s0("memberCode");
            List<Rec> rows = new ArrayList<>();
            for (Rec m : db.members.values()) {
                if (!m.is("memberCode", me) && !m.is("type", "2") && !m.s0("latitude").isEmpty()) {
                    rows.add(m.pick("memberCode", "memberName", "logo", "sign", "sex").with("memberLogo", m.s0("logo"),
                            "distance", distance(m, p)));
                }
            }
            rows.sort(byDistance());
            return paged(rows, p);
        });

        // Activities
        on("memberActivity/saveActivity", p -> {
            Rec host = member(p.s("memberCode"));
            String title = need(p, "title", "请输入活动标题");
            Double lat = Rec.num(p.s("latitude")), lng = Rec.num(p.s("longitude"));
            if (lat == null || lng == null) {
                throw no("请选择活动地点");
            }
            long start = time(need(p, "startDt", "请选择开始时间")), end = time(need(p, "endDt", "请选择结束时间"));
            if (end <= start) {
                throw no("结束时间需晚于开始时间");
            }
            if (end <= System.currentTimeMillis()) {
                throw no("结束时间需晚于当前时间");
            }
            Rec city = db.nearestCity(lat, lng);
            Rec g = newGroup(host.s("memberCode"), title, host.s0("logo"), "2", "");
            Rec a = p.pick(ACTIVITY).with("activityCode", db.next("A"), "title", title, "startDt", String.valueOf(start),
                    "endDt", String.valueOf(end), "cityCode", city == null ? "" : city.s("id"),
                    "groupCode", g.s("groupCode"), "createDt", now(), "dissolved", "0", "hostDeleted", "0");
            g.put("activityCode", a.s("activityCode"));
            db.activities.put(a.s("activityCode"), a);
            return new Rec().with("activityCode", a.s("activityCode"), "groupCode", g.s("groupCode"));
        });
        on("memberActivity/queryHotActivity", p -> {
            List<Rec> rows = new ArrayList<>();
            for (Rec a : newest(db.activities.values())) {
                if (open(a) && (p.s0("cityCode").isEmpty() || a.is("cityCode", p.s("cityCode")))) {
                    Rec r = activityRow(a, p, p.s("memberCode"));
                    r.put("coverUrl", r.s("coverUrl").split(",")[0]);
                    rows.add(r);
                }
            }
            rows.sort(Comparator.comparingInt(r -> -Integer.parseInt(r.s("singUpNum"))));
            return rows.subList(0, Math.min(10, rows.size()));
        });
        on("memberActivity/queryAllActivityList", p -> {
            List<Rec> rows = new ArrayList<>();
            for (Rec a : db.activities.values()) {
                if (open(a) && (p.s0("cityCode").isEmpty() || a.is("cityCode", p.s("cityCode")))) {
                    rows.add(activityRow(a, p, p.s("memberCode")));
                }
            }
            rows.sort(p.s0("latitude").isEmpty() ? Comparator.comparingLong(r -> ms(r.s("startDt"))) : byDistance());
            return paged(rows, p);
        });
        on("memberActivity/fuzzyQueryActivity", p -> {
            String q = p.s0("quertCriteria").trim();
            List<Rec> rows = new ArrayList<>();
            for (Rec a : newest(db.activities.values())) {
                String text = a.s0("title") + "\n" + a.s0("label") + "\n" + a.s0("address") + "\n" + a.s0("describeInfo");
                if (!a.is("dissolved", "1") && text.contains(q)) {
                    rows.add(activityRow(a, p, p.s("memberCode")));
                }
            }
            return rows;
        });
        on("memberActivity/queryActivityInfo", p -> {
            Rec a = activity(p.s("activityCode"));
            Rec host = member(a.s("memberCode"));
            Rec mine = one(db.signups, "activityCode", a.s("activityCode"), "memberCode", p.s("memberCode"));
            return new Rec().with("isSignup", mine == null ? "6" : mine.s("status"),
                    "count", String.valueOf(joined(a.s("activityCode"))),
                    "queryMemberActivity", activityRow(a, p, p.s("memberCode")),
                    "member", host.pick("memberCode", "logo", "memberName", "sex", "sign").with("star", star(host.s("memberCode"))));
        });
        on("memberActivitySignup/signUp", p -> {
            Rec a = activity(p.s("activityCode"));
            Rec m = member(p.s("memberCode"));
            String code = a.s("activityCode"), who = m.s("memberCode");
            if (a.is("memberCode", who)) {
                throw no("不能报名自己发起的活动");
            }
            if (!open(a)) {
                throw no("活动已结束或已解散");
            }
            if (any(db.signups, "activityCode", code, "memberCode", who)) {
                throw no("您已报名过该活动");
            }
            int cap = intOr(a.s("num"), 0);
            if (cap > 0 && joined(code) >= cap) {
                throw no("报名人数已满");
            }
            db.signups.add(new Rec().with("id", db.next(""), "activityCode", code, "memberCode", who, "status", "0",
                    "hidden", "0", "createDt", now()));
            notice("2", a.s("memberCode"), who, code, code, m.s0("memberName") + "申请参加活动：" + a.s0("title"), "");
            return new Rec();
        });
        on("memberActivitySignup/joinActivityReview", p -> {
            Rec a = activity(p.s("activityCode"));
            Rec s = one(db.signups, "activityCode", a.s("activityCode"), "memberCode", p.s("signupCode"));
            String status = need(p, "status", "请选择审核结果");
            if (s == null) {
                throw no("报名记录不存在");
            }
            if (!s.is("status", "0")) {
                throw no("该申请已处理");
            }
            if (!status.equals("1") && !status.equals("2")) {
                throw no("审核结果无效");
            }
            s.put("status", status);
            Rec n = one(db.notices, "id", p.s("id"));
            if (n != null) {
                n.put("status", status);
            }
            if (status.equals("1")) {
                join(a.s("groupCode"), s.s("memberCode"));
            }
            notice("1", s.s("memberCode"), a.s("memberCode"), a.s("activityCode"), a.s("activityCode"),
                    "您报名的活动「" + a.s0("title") + "」" + (status.equals("1") ? "已通过审核" : "未通过审核"), "");
            return new Rec();
        });
        on("memberActivity/dissolveMemberActivity", p -> {
            Rec a = activity(p.s("activityCode"));
            if (!a.is("memberCode", p.s("memberCode"))) {
                throw no("只有发起者可以解散活动");
            }
            if (!statusing(a).equals("0") || joined(a.s("activityCode")) > 0) {
                throw no("活动已开始或已有人报名，不能解散");
            }
            a.put("dissolved", "1");
            db.groups.get(a.s("groupCode")).put("closed", "1");
            return new Rec();
        });
        on("memberActivity/queryMemberActivitySignup", p -> {
            String me = need(p, "signupCode", "请先登录");
            List<Rec> rows = new ArrayList<>();
            for (Rec s : newest(all(db.signups, "memberCode", me, "hidden", "0"))) {
                Rec r = activityRow(db.activities.get(s.s("activityCode")), p, me);
                r.put("status", s.s("status"));
                rows.add(r);
            }
            return paged(rows, p);
        });
        on("memberActivity/queryMemberActivity", p -> {
            String me = need(p, "memberCode", "请先登录");
            List<Rec> rows = new ArrayList<>();
            for (Rec a : newest(all(db.activities.values(), "memberCode", me, "hostDeleted", "0"))) {
                rows.add(activityRow(a, p, me));
            }
            return paged(rows, p);
        });
        on("memberActivity/deleteMyLaunchActivity", p -> {
            Rec a = activity(p.s("activityCode"));
            if (!a.is("memberCode", p.s("memberCode"))) {
                throw no("只有发起者可以删除活动");
            }
            a.put("hostDeleted", "1");
            return new Rec();
        });
        on("memberActivity/deleteMySignUpActivity", p -> {
            Rec s = one(db.signups, "activityCode", p.s("activityCode"), "memberCode", p.s("memberCode"));
            if (s == null) {
                throw no("报名记录不存在");
            }
            s.put("hidden", "1");
            return new Rec();
        });
        on("memberActivity/updateMemberActivitySignup", p -> {
            Rec a = activity(p.s("activityCode"));
            Rec s = one(db.signups, "activityCode", a.s("activityCode"), "memberCode", p.s("signupCode"));
            if (s == null || s.is("status", "3")) {
                throw no("您未报名该活动");
            }
            s.put("status", "3");
            leave(a.s("groupCode"), s.s("memberCode"));
            return new Rec();
        });
        on("memberActivity/queryMemberActivitySignUpList", p -> {
            Rec a = activity(p.s("activityCode"));
            List<Rec> rows = new ArrayList<>();
            List<Rec> people = new ArrayList<>(List.of(new Rec().with("memberCode", a.s("memberCode"), "memberType", "1")));
            for (Rec s : all(db.signups, "activityCode", a.s("activityCode"), "status", "1")) {
                people.add(new Rec().with("memberCode", s.s("memberCode"), "memberType", "2"));
            }
            for (Rec x : people) {
                Rec m = db.members.get(x.s("memberCode"));
                if (m != null && !x.is("memberCode", p.s("memberCode"))) {
                    rows.add(x.with("memberName", m.s0("memberName"), "friendCode", m.s("memberCode"),
                            "friendName", m.s0("memberName"), "friendLogo", m.s0("logo"), "sign", m.s0("sign")));
                }
            }
            return rows;
        });

        // Evaluations
        on("memberActivityEvaluate/saveMemberActivityEvaluateList", p -> {
            Rec a = activity(p.s("activityCode"));
            List<Rec> add = new ArrayList<>();
            for (Rec dto : p.recs("evaluateDTOs")) {
                add.add(evaluation(a, p, dto));
            }
            if (add.isEmpty()) {
                throw no("请选择评价对象");
            }
            db.evaluations.addAll(add);
            return new Rec();
        });
        on("memberActivityEvaluate/saveMemberActivityEvaluate", p -> {
            db.evaluations.add(evaluation(activity(p.s("activityCode")), p, p));
            return new Rec();
        });
        on("memberActivityEvaluate/queryMyEvaluate", p -> {
            List<Rec> rows = new ArrayList<>();
            for (Rec e : all(db.evaluations, "activityCode", activity(p.s("activityCode")).s("activityCode"))) {
                rows.add(evaluationRow(e));
            }
            return rows;
        });
        on("memberActivityEvaluate/queryEvaluate", p -> {
            Rec e = one(db.evaluations, "activityCode", p.s("activityCode"), "memberCode", p.s("memberCode"));
            if (e == null) {
                throw no("暂无评价");
            }
            return evaluationRow(e);
        });

        // Groups
        on("groupMember/createGroup", p -> {
            Rec owner = member(p.s("memberCode"));
            String name = need(p, "groupName", "请输入群名称");
            Rec g = newGroup(owner.s("memberCode"), name, p.s0("memberLogo"), "1", "");
            for (Rec m : p.recs("memberList")) {
                if (db.members.containsKey(m.s("memberCode"))) {
                    join(g.s("groupCode"), m.s("memberCode"));
                }
            }
            return g.pick("groupCode", "groupName");
        });
        on("group/updateGroupName", p -> {
            Rec g = group(p.s("groupCode"));
            if (!g.is("memberCode", p.s("memberCode"))) {
                throw no("只有群主可以修改群名称");
            }
            g.put("groupName", need(p, "groupName", "请输入群名称"));
            return new Rec();
        });
        on("groupMember/queryGroupMember", p -> {
            Rec a = activity(p.s("activityCode"));
            List<Rec> rows = new ArrayList<>();
            for (Rec gm : all(db.groupMembers, "groupCode", a.s("groupCode"))) {
                Rec m = db.members.getOrDefault(gm.s("memberCode"), new Rec());
                rows.add(gm.pick("id", "nickName", "isHidden", "groupCode").with("friendCode", gm.s("memberCode"),
                        "friendName", m.s0("memberName"), "friendLogo", m.s0("logo"), "sex", m.s0("sex"),
                        "latitude", m.s0("latitude"), "longitude", m.s0("longitude")));
            }
            return rows;
        });
        on("groupMember/applyJoinGroup", p -> {
            Rec g = group(p.s("groupCode"));
            String me = member(p.s("friendCode")).s("memberCode");
            if (g.is("type", "2")) {
                throw no("活动群需报名活动后加入");
            }
            if (any(db.groupMembers, "groupCode", g.s("groupCode"), "memberCode", me)) {
                throw no("您已在该群中");
            }
            join(g.s("groupCode"), me);
            return new Rec();
        });
        on("groupMember/updateById", p -> {
            Rec gm = one(db.groupMembers, "id", need(p, "id", "群成员不存在"));
            if (gm == null) {
                throw no("群成员不存在");
            }
            for (String k : new String[]{"isHidden", "nickName"}) {
                if (p.s(k) != null) {
                    gm.put(k, p.s(k));
                }
            }
            return new Rec();
        });
        on("groupMember/queryMyGroup", p -> myGroups(p.s("friendCode")).stream()
                .map(g -> g.pick("groupCode", "groupName")).collect(Collectors.toList()));
        on("group/queryMyGroup", p -> new Rec().with("data", page(myGroups(p.s("memberCode")).stream()
                .map(this::groupRow).collect(Collectors.toList()), p)));
        on("group/groupDetais", p -> {
            Rec g = group(p.s("groupCode"));
            Rec owner = db.members.getOrDefault(g.s("memberCode"), new Rec());
            List<Rec> members = new ArrayList<>();
            for (Rec gm : all(db.groupMembers, "groupCode", g.s("groupCode"))) {
                Rec m = db.members.getOrDefault(gm.s("memberCode"), new Rec());
                members.add(new Rec().with("id", gm.s("id"), "friendCode", gm.s("memberCode"),
                        "friendName", gm.s0("nickName").isEmpty() ? m.s0("memberName") : gm.s("nickName"), "friendLogo", m.s0("logo")));
            }
            return new Rec().with("group", g.pick("groupCode", "groupName", "memberCode", "type", "activityCode", "logo"),
                    "groupMembers", members, "groupCode", g.s("groupCode"), "groupName", g.s0("groupName"),
                    "memberCode", owner.s0("memberCode"), "memberName", owner.s0("memberName"), "memberLogo", owner.s0("logo"),
                    "star", star(owner.s0("memberCode")));
        });
        on("group/queryGroupList", p -> {
            String q = p.s0("queryWord");
            List<Rec> rows = new ArrayList<>();
            for (Rec g : newest(all(db.groups.values(), "closed", "0"))) {
                if (g.s0("groupName").contains(q)) {
                    rows.add(groupRow(g));
                }
            }
            return paged(rows, p);
        });
        on("group/closeGroup", p -> {
            Rec g = group(p.s("groupCode"));
            if (!g.is("memberCode", p.s("memberCode"))) {
                throw no("只有群主可以解散群组");
            }
            g.put("closed", "1");
            db.groupMembers.removeAll(all(db.groupMembers, "groupCode", g.s("groupCode")));
            return new Rec();
        });
        on("group/signOutGroup", p -> {
            Rec g = group(p.s("groupCode"));
            if (g.is("memberCode", p.s("friendCode"))) {
                throw no("群主不能退出群组");
            }
            if (g.is("type", "2")) {
                throw no("请通过退出活动离开活动群");
            }
            if (!any(db.groupMembers, "groupCode", g.s("groupCode"), "memberCode", p.s("friendCode"))) {
                throw no("您不在该群中");
            }
            leave(g.s("groupCode"), p.s("friendCode"));
            return new Rec();
        });

        // Friends
        on("memberFriend/memberDetail", p -> {
            String me = p.s("memberCode");
            Rec target = member(p.s("friendCode"));
            String them = target.s("memberCode");
            Rec f = one(db.friends, "memberCode", me, "friendCode", them);
            return memberDto(target).with("isFriend", f != null ? "1" : "2",
                    "memberName", f == null ? target.s0("memberName") : friendRow(f).s("friendName"),
                    "isblack", any(db.blacks, "memberCode", me, "friendCode", them) ? "1" : "2",
                    "isShield", any(db.shields, "memberCode", me, "objectCode", them) ? "1" : "0");
        });
        on("memberFriend/addMemberFriend", p -> {
            String me = member(p.s("memberCode")).s("memberCode"), them = member(p.s("friendCode")).s("memberCode");
            if (me.equals(them)) {
                throw no("不能添加自己为好友");
            }
            if (friends(me, them)) {
                throw no("对方已是您的好友");
            }
            if (any(db.notices, "type", "0", "memberCode", me, "toCode", them, "status", "0")) {
                throw no("已提交过申请，请等待对方同意");
            }
            notice("0", them, me, "", them, p.s0("content"), "0");
            return new Rec();
        });
        on("memberFriend/handleAddNotice", p -> {
            Rec n = one(db.notices, "noticeCode", p.s("noticeCode"), "type", "0");
            String status = p.s0("status");
            if (n == null || (p.s("memberCode") != null && !n.is("toCode", p.s("memberCode")))) {
                throw no("申请不存在");
            }
            if (!n.is("status", "0")) {
                throw no("该申请已处理");
            }
            if (!status.equals("1") && !status.equals("3")) {
                throw no("处理结果无效");
            }
            n.put("status", status);
            String a = n.s("toCode"), b = n.s("memberCode");
            if (status.equals("1") && !friends(a, b)) {
                db.friends.add(new Rec().with("memberCode", a, "friendCode", b, "remark", "", "createDt", now()));
                db.friends.add(new Rec().with("memberCode", b, "friendCode", a, "remark", "", "createDt", now()));
            }
            return new Rec();
        });
        on("memberFriend/queryMyFriends", p -> {
            String me = need(p, "memberCode", "请先登录");
            List<Rec> rows = new ArrayList<>();
            for (Rec f : all(db.friends, "memberCode", me)) {
                if (!any(db.blacks, "memberCode", me, "friendCode", f.s("friendCode"))) {
                    rows.add(friendRow(f));
                }
            }
            rows.sort(Comparator.comparing((Rec r) -> initial(r.s("friendName")), INITIALS));
            return rows;
        });
        on("memberFriend/updateMyFriendName", p -> {
            Rec f = one(db.friends, "memberCode", p.s("memberCode"), "friendCode", p.s("friendCode"));
            if (f == null) {
                throw no("对方不是您的好友");
            }
            f.put("remark", p.s0("friendName").trim());
            return "修改成功";
        });
        on("memberFriend/blackFriend", p -> {
            String me = member(p.s("memberCode")).s("memberCode"), them = member(p.s("friendCode")).s("memberCode");
            if (!any(db.blacks, "memberCode", me, "friendCode", them)) {
                db.blacks.add(new Rec().with("memberCode", me, "friendCode", them, "createDt", now()));
            }
            return new Rec();
        });
        on("memberFriend/backblackFriend", p -> {
            db.blacks.removeAll(all(db.blacks, "memberCode", p.s("memberCode"), "friendCode", p.s("friendCode")));
            return new Rec();
        });
        on("memberFriend/queryMyBlackFriends", p -> {
            List<Rec> rows = new ArrayList<>();
            for (Rec b : newest(all(db.blacks, "memberCode", need(p, "memberCode", "请先登录")))) {
                Rec f = one(db.friends, "memberCode", p.s("memberCode"), "friendCode", b.s("friendCode"));
                rows.add(friendRow(f == null ? b : f));
            }
            return paged(rows, p);
        });
        on("shield", p -> {
            String me = member(p.s("memberCode")).s("memberCode"), them = member(p.s("objectCode")).s("memberCode");
            if (!any(db.shields, "memberCode", me, "objectCode", them)) {
                db.shields.add(p.pick("memberName", "objectName").with("memberCode", me, "objectCode", them, "createDt", now()));
            }
            return new Rec();
        });
        on("shield/deleteShield", p -> {
            db.shields.removeAll(all(db.shields, "memberCode", p.s("memberCode"), "objectCode", p.s("objectCode")));
            return new Rec();
        });
        on("memberFriend/deleteFriend", p -> {
            String me = p.s("memberCode"), them = p.s("friendCode");
            if (!friends(me, them)) {
                throw no("对方不是您的好友");
            }
            db.friends.removeAll(all(db.friends, "memberCode", me, "friendCode", them));
            db.friends.removeAll(all(db.friends, "memberCode", them, "friendCode", me));
            return new Rec();
        });
        on("memberFriend/queryMyFriendsDesc", p -> {
            Map<String, List<Rec>> byInitial = new TreeMap<>(INITIALS);
            for (Rec f : all(db.friends, "memberCode", need(p, "memberCode", "请先登录"))) {
                Rec row = friendRow(f);
                if (p.s0("type").isEmpty() || row.is("type", p.s("type"))) {
                    byInitial.computeIfAbsent(initial(row.s("friendName")), k -> new ArrayList<>()).add(row);
                }
            }
            List<Rec> rows = new ArrayList<>();
            byInitial.forEach((k, v) -> rows.add(new Rec().with("firstCode", k, "memberFriendList", v)));
            return rows;
        });

        // Notices
        on("systemNotice/queryNoticeByType", p -> paged(newest(all(db.notices, "toCode", need(p, "memberCode", "请先登录"),
                "type", need(p, "type", "缺少通知类型"))).stream().map(this::noticeRow).collect(Collectors.toList()), p));
        on("systemNotice/queryNoticeAll", p -> {
            List<Rec> mine = newest(all(db.notices, "toCode", need(p, "memberCode", "请先登录")));
            mine.removeIf(n -> n.is("type", "0"));
            Rec out = paged(mine.stream().map(this::noticeRow).collect(Collectors.toList()), p);
            mine.forEach(n -> n.put("read", "1"));
            return out;
        });
        on("systemNotice/getSystemNoticNum", p -> {
            List<Rec> mine = all(db.notices, "toCode", need(p, "memberCode", "请先登录"));
            String type = p.s0("type");
            mine.removeIf(n -> type.isEmpty() ? n.is("type", "0") || n.is("read", "1") : !n.is("type", type) || !n.is("status", "0"));
            return String.valueOf(mine.size());
        });

        // Complaints and feedback
        on("memberComplaintLabel/queryMemberComplaintLabel", p -> db.labels);
        on("memberComplaint/saveMemberComplaint", p -> {
            Rec a = activity(p.s("activityCode"));
            member(p.s("memberCode"));
            need(p, "labelCode", "请选择举报类型");
            need(p, "context", "请填写举报内容");
            db.complaints.add(p.pick("labelCode", "labelName", "context", "memberCode", "memberName", "memberLogo", "picUrl",
                    "activityCode").with("activityName", a.s0("title"), "createDt", now()));
            return new Rec();
        });
        on("complain", p -> {
            member(p.s("memberCode"));
            need(p, "objectCode", "请选择举报对象");
            need(p, "content", "请描述违规行为");
            db.complaints.add(p.pick("type", "memberCode", "memberName", "objectCode", "objectName", "content").with("createDt", now()));
            return new Rec();
        });
        on("memberSuggest/saveMemberSuggest", p -> {
            member(p.s("memberCode"));
            need(p, "content", "请填写反馈内容");
            db.suggests.add(p.pick("memberCode", "memberName", "content", "pirUrl").with("createDt", now()));
            return new Rec();
        });

        // Cities and footprints
        on("area/positioningCurrentCity", p -> {
            Rec c = db.nearestCity(Rec.num(p.s("latitude")), Rec.num(p.s("longitude")));
            if (c == null) {
                throw no("定位失败，请选择城市");
            }
            return c.pick("id", "name", "latitude", "longitude").with("cityCode", c.s("id"));
        });
        on("areaMember/saveHistoryArea", p -> {
            String me = member(p.s("memberCode")).s("memberCode"), city = need(p, "cityCode", "请选择城市");
            db.history.removeAll(all(db.history, "memberCode", me, "cityCode", city));
            db.history.add(p.pick("cityCode", "name", "latitude", "longitude").with("memberCode", me, "createDt", now()));
            return new Rec();
        });
        on("areaMember/queryHistoryArea", p -> {
            List<Rec> rows = newest(all(db.history, "memberCode", need(p, "memberCode", "请先登录")));
            return rows.subList(0, Math.min(9, rows.size())).stream()
                    .map(h -> h.pick("cityCode", "name", "latitude", "longitude")).collect(Collectors.toList());
        });
        on("memberFootprint/saveMemberFoot", p -> {
            Rec m = member(p.s("memberCode"));
            Double lat = Rec.num(p.s("latitude")), lng = Rec.num(p.s("longitude"));
            if (lat != null && lng != null) {
                db.footprints.add(new Rec().with("memberCode", m.s("memberCode"), "latitude", p.s("latitude"),
                        "longitude", p.s("longitude"), "createDt", now()));
                m.with("latitude", p.s("latitude"), "longitude", p.s("longitude"));
            }
            return new Rec();
        });
        on("memberFootprint/memberPhotoList", p -> {
            long from = time(need(p, "startTime", "请选择日期")), to = time(need(p, "endTime", "请选择日期"));
            List<Rec> rows = new ArrayList<>();
            double sum = 0;
            Rec prev = null;
            for (Rec f : newest(all(db.footprints, "memberCode", need(p, "memberCode", "请先登录")))) {
                if (ms(f.s("createDt")) >= from && ms(f.s("createDt")) <= to) {
                    rows.add(f.pick("latitude", "longitude", "createDt"));
                    if (prev != null) {
                        sum += Store.metres(Rec.num(prev.s("latitude")), Rec.num(prev.s("longitude")),
                                Rec.num(f.s("latitude")), Rec.num(f.s("longitude")));
                    }
                    prev = f;
                }
            }
            return new Rec().with("footprint", rows, "sumDistance", String.format(Locale.ROOT, "%.2f", sum / 1000));
        });

        // Albums
        on("memberPhoto/memberPhotoList", p -> {
            List<Rec> rows = new ArrayList<>();
            for (Rec a : newest(all(db.albums, "memberCode", need(p, "memberCode", "请先登录")))) {
                List<Rec> pics = all(db.images, "photoCode", a.s("photoCode")).stream()
                        .map(i -> i.pick("id", "picUrl", "photoCode")).collect(Collectors.toList());
                rows.add(a.pick("photoCode", "title", "memberCode", "createDt").with("memberPhotoImages", pics));
            }
            int size = Math.max(1, intOr(p.s("size"), 10));
            Map<String, Object> pager = new LinkedHashMap<>();
            pager.put("count", rows.size());
            pager.put("currPage", Math.max(1, intOr(p.s("page"), 1)));
            pager.put("pageCount", (rows.size() + size - 1) / size);
            pager.put("pageSize", size);
            pager.put("data", page(rows, p));
            return new Rec().with("flag", true, "pager", pager);
        });
        on("memberPhoto/saveMemberPhoto", p -> {
            String me = member(p.s("memberCode")).s("memberCode");
            List<Rec> pics = p.recs("memberPhotoImages");
            pics.removeIf(i -> i.s0("picUrl").isEmpty());
            if (pics.isEmpty()) {
                throw no("请选择照片");
            }
            String code = db.next("P");
            db.albums.add(new Rec().with("photoCode", code, "memberCode", me, "title", p.s0("title"), "createDt", now()));
            for (Rec i : pics) {
                db.images.add(new Rec().with("id", db.next(""), "photoCode", code, "picUrl", i.s("picUrl")));
            }
            return new Rec().with("photoCode", code);
        });
        on("memberPhoto/deleteMemberPhotoDetails", p -> {
            if (!db.images.removeAll(all(db.images, "id", need(p, "id", "请选择照片")))) {
                throw no("照片不存在");
            }
            return new Rec();
        });
        on("memberPhoto/deleteMemberPhoto", p -> {
            Rec a = one(db.albums, "photoCode", p.s("photoCode"));
            if (a == null || !a.is("memberCode", p.s("memberCode"))) {
                throw no("相册不存在");
            }
            db.albums.remove(a);
            db.images.removeAll(all(db.images, "photoCode", a.s("photoCode")));
            return new Rec();
        });

        // Merchants
        on("merchantBaseInfo/saveMerchantBaseInfo", p -> {
            String me = member(p.s("memberCode")).s("memberCode");
            Rec old = merchantOf(me);
            if (old != null && (old.is("status", "0") || old.is("status", "1"))) {
                throw no(old.is("status", "0") ? "商铺正在审核中" : "您已开通商铺");
            }
            need(p, "merchantName", "请输入商铺名称");
            need(p, "phone", "请输入联系电话");
            Rec city = db.nearestCity(Rec.num(p.s("latitude")), Rec.num(p.s("longitude")));
            Rec m = p.pick("merchantName", "dutyNum", "address", "latitude", "longitude", "link", "phone", "wechatNo")
                    .with("merchantCode", db.next("S"), "memberCode", me, "status", "0", "cityCode", city == null ? "" : city.s("id"),
                            "logo", "", "label", "", "perConsume", "", "memberScore", "", "star", "0", "isStay", "0",
                            "isRest", "0", "isMeet", "0", "isSpecial", "0", "isRecreat", "0", "createDt", now());
            db.merchants.put(m.s("merchantCode"), m);
            return new Rec().with("merchantCode", m.s("merchantCode"), "merchantStatus", "0");
        });
        on("merchantBaseInfo/queryMerchanInfoByMemberCode", p -> {
            Rec m = merchantOf(p.s("memberCode"));
            if (m == null) {
                throw no("暂无商铺信息");
            }
            return new Rec().with("merchantCode", m.s("merchantCode"), "merchantStatus", m.s("status"),
                    "MerchantBaseInfo", m.pick("merchantCode", "merchantName", "dutyNum", "link", "phone", "wechatNo", "address",
                            "latitude", "longitude"));
        });
        on("merchantBaseInfo/queryFlagMerchant", p -> {
            String[] flags = {"", "isStay", "isRest", "isMeet", "isRecreat", "isSpecial"};
            int style = intOr(p.s("style"), 0);
            List<Rec> rows = new ArrayList<>();
            for (Rec m : approvedMerchants(p.s("cityCode"))) {
                if (style <= 0 || style >= flags.length || m.is(flags[style], "1")) {
                    rows.add(merchantRow(m, p));
                }
            }
            String sort = p.s0("type");
            rows.sort(sort.equals("3") ? Comparator.comparingDouble(r -> -d(r.s("star"))) : byDistance());
            return paged(rows, p);
        });
        on("merchantBaseInfo/fuzzyQueryMerchant", p -> {
            String q = p.s0("queryWord").trim();
            List<Rec> rows = new ArrayList<>();
            for (Rec m : approvedMerchants(p.s("cityCode"))) {
                if ((m.s0("merchantName") + "\n" + m.s0("label") + "\n" + m.s0("address")).contains(q)) {
                    rows.add(merchantRow(m, p));
                }
            }
            rows.sort(byDistance());
            return paged(rows, p);
        });

        // Points (the ledger is seeded: no app call writes it)
        on("memberIntegral/memberIntegralList", p -> {
            Map<String, List<Rec>> byShop = new LinkedHashMap<>();
            for (Rec e : newest(all(db.points, "memberCode", need(p, "memberCode", "请先登录")))) {
                byShop.computeIfAbsent(e.s("merchantCode"), k -> new ArrayList<>()).add(e);
            }
            List<Rec> rows = new ArrayList<>();
            byShop.forEach((code, entries) -> {
                Rec m = db.merchants.getOrDefault(code, new Rec());
                Double star = Rec.num(m.s("star"));
                rows.add(new Rec().with("merchantCode", code, "merchantName", m.s0("merchantName"), "merchantLogo", m.s0("logo"),
                        "star", String.format(Locale.ROOT, "%.1f", star == null ? 0 : star / 2), "score", fmt(balance(entries)),
                        "labels", m.s0("label").isEmpty() ? List.of() : List.of(m.s("label").split(","))));
            });
            return paged(rows, p);
        });
        on("memberIntegral/memberIntegralDetails", p -> {
            List<Rec> entries = all(db.points, "memberCode", need(p, "memberCode", "请先登录"), "merchantCode", p.s("merchantCode"));
            double in = balance(all(entries, "type", "1"));
            return new Rec().with("merchantCode", p.s("merchantCode"), "sumTotalScore", fmt(in),
                    "sumDeductionScore", fmt(in - balance(entries)), "sumScore", fmt(balance(entries)));
        });
        on("memberIntegral/memberIntegralDetailsByType", p -> paged(newest(all(db.points,
                "memberCode", need(p, "memberCode", "请先登录"), "merchantCode", p.s("merchantCode"), "type", p.s("type")))
                .stream().map(e -> e.pick("merchantCode", "type", "score", "content", "createDt")).collect(Collectors.toList()), p));

        // Uploads: base64 in the body (optionally a data: URL); the file is served at /files/<name>
        on("upload/saveImage", p -> {
            String b64 = need(p, "base64", "请选择图片");
            if (b64.startsWith("data:") && b64.indexOf(',') > 0) {
                b64 = b64.substring(b64.indexOf(',') + 1);
            }
            byte[] bytes;
            try {
                bytes = Base64.getMimeDecoder().decode(b64);
            } catch (IllegalArgumentException e) {
                throw no("图片格式错误");
            }
            if (bytes.length == 0) {
                throw no("图片内容为空");
            }
            String name = db.next("img") + (bytes.length > 1 && bytes[1] == 'P' ? ".png" : ".jpg");
            db.files.put(name, bytes);
            return new Rec().with("obj", url() + "files/" + name);
        });

        // System configuration (seeded)
        on("systemConfig/updateSystemVersion", p -> db.config.rec("version"));
        on("systemConfig/isCheck", p -> new Rec().with("isCheck", db.config.s0("isCheck")));
        on("systemConfig/ad", p -> new Rec().with("android_ad1", db.config.rec("android_ad1"),
                "android_ad2", db.config.rec("android_ad2")));
        on("systemConfig/systemAssistant", p -> memberDto(member(db.config.s("assistant"))));
    }

    private Rec evaluation(Rec a, Rec p, Rec dto) {
        String who = member(p.s("memberCode")).s("memberCode");
        Rec target = member(need(dto, "evaluateCode", "请选择评价对象"));
        Double star = Rec.num(dto.s("star"));
        if (target.is("memberCode", who)) {
            throw no("不能评价自己");
        }
        if (star == null || star < 0 || star > 10) {
            throw no("请选择评价星级");
        }
        if (any(db.evaluations, "activityCode", a.s("activityCode"), "memberCode", who, "evaluateCode", target.s("memberCode"))) {
            throw no("您已评价过了");
        }
        return new Rec().with("activityCode", a.s("activityCode"), "memberCode", who, "memberName", p.s0("memberName"),
                "memberLogo", p.s0("memberLogo"), "evaluateCode", target.s("memberCode"), "evaluateName", target.s0("memberName"),
                "evaluateLogo", target.s0("logo"), "star", String.format(Locale.ROOT, "%.1f", star), "createDt", now());
    }

    private Rec evaluationRow(Rec e) {
        return e.pick("activityCode", "memberCode", "memberName", "memberLogo", "evaluateCode", "evaluateName", "evaluateLogo",
                "star", "createDt").with("sign", db.members.getOrDefault(e.s("evaluateCode"), new Rec()).s0("sign"));
    }

    private List<Rec> myGroups(String memberCode) {
        List<Rec> out = new ArrayList<>();
        for (Rec gm : newest(all(db.groupMembers, "memberCode", memberCode))) {
            Rec g = db.groups.get(gm.s("groupCode"));
            if (g != null && g.is("closed", "0")) {
                out.add(g);
            }
        }
        return out;
    }

    /** A group row: friendCode is the owner (it decides owner mode), friendLogo the group's icon. */
    private Rec groupRow(Rec g) {
        return g.pick("groupCode", "groupName", "type", "activityCode", "logo", "memberCode")
                .with("friendCode", g.s("memberCode"), "friendLogo", g.s0("logo"), "groupLogo", g.s0("logo"));
    }

    // ---- web pages under Api.webUrl ("web/") -------------------------------------------------

    private void pages() {
        web.put("merchant/info", p -> {
            Rec m = db.merchants.get(p.s0("merchantCode"));
            if (m == null || !m.is("status", "1")) {
                throw no("商铺不存在");
            }
            double score = balance(all(db.points, "memberCode", p.s("memberCode"), "merchantCode", m.s("merchantCode")));
            return html(m.s0("merchantName"), img(m.s0("logo")) + line("标签", m.s0("label")) + line("地址", m.s0("address"))
                    + line("电话", m.s0("phone")) + line("人均", m.s0("perConsume")) + line("评分", m.s0("star") + "/10")
                    + line("我的积分", fmt(score)) + "<p><button onclick=\"android.sharewx()\">分享给好友</button></p>");
        });
        web.put("memberOrder/list", p -> {
            String[] names = {"待到店", "待付款", "已完成", "已取消"};
            StringBuilder b = new StringBuilder();
            for (Rec o : newest(all(db.orders, "memberCode", p.s0("memberCode")))) {
                if (p.s0("orderStatus").isEmpty() || o.is("orderStatus", p.s("orderStatus"))) {
                    int st = intOr(o.s("orderStatus"), 0);
                    b.append("<li>").append(esc(db.merchants.getOrDefault(o.s("merchantCode"), new Rec()).s0("merchantName")))
                            .append(" · ").append(esc(o.s0("productName"))).append(" · ¥").append(esc(o.s0("payPrice")))
                            .append(" · ").append(st >= 0 && st < names.length ? names[st] : "")
                            .append(" · ").append(date(o.s("createDt"))).append("</li>");
                }
            }
            String title = p.s0("orderStatus").isEmpty() ? "我的订单" : names[Math.floorMod(intOr(p.s("orderStatus"), 0), 4)];
            return html(title, b.length() == 0 ? "<p>暂无订单</p>" : "<ul>" + b + "</ul>");
        });
        web.put("share/app", p -> {
            Rec m = one(db.members.values(), "inviteNo", p.s0("inviteNo"));
            return html("一起来玩吧", (m == null ? "" : img(m.s0("logo")) + line("好友", m.s0("memberName")))
                    + line("邀请码", p.s0("inviteNo")) + "<p>下载应用，首次打开时填写邀请码即可加入。</p>");
        });
        web.put("share/activityDetail", p -> {
            Rec a = db.activities.get(p.s0("activityCode"));
            if (a == null) {
                throw no("活动不存在");
            }
            Rec host = db.members.getOrDefault(a.s("memberCode"), new Rec());
            return html(a.s0("title"), img(a.s0("coverUrl").split(",")[0]) + line("发起人", host.s0("memberName"))
                    + line("时间", date(a.s("startDt")) + " ~ " + date(a.s("endDt"))) + line("地点", a.s0("address"))
                    + line("报名", joined(a.s("activityCode")) + "/" + a.s0("num")) + line("标签", a.s0("label"))
                    + "<p>" + esc(a.s0("describeInfo")) + "</p>" + line("邀请码", p.s0("inviteNo")));
        });
    }

    private static String date(String ms) {
        return ms == null || ms.isEmpty() ? "" : DATE_TIME.format(Instant.ofEpochMilli(Long.parseLong(ms)).atZone(ZoneId.systemDefault())).substring(0, 16);
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static String line(String name, String value) {
        return "<p>" + esc(name) + "：" + esc(value) + "</p>";
    }

    private static String img(String src) {
        return src.isEmpty() ? "" : "<p><img style=\"max-width:100%\" src=\"" + esc(src) + "\"></p>";
    }

    private static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width,initial-scale=1\">"
                + "<title>" + esc(title) + "</title></head><body><h2>" + esc(title) + "</h2>" + body + "</body></html>";
    }

    /** A plain one-colour PNG (the ad picture). */
    private static byte[] placeholder(int rgb) throws IOException {
        BufferedImage img = new BufferedImage(36, 64, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < img.getWidth(); x++) {
            for (int y = 0; y < img.getHeight(); y++) {
                img.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}

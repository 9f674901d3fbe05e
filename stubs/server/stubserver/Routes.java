package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.function.BiPredicate;

import static stubserver.Store.copy;
import static stubserver.Store.num;
import static stubserver.Store.str;

/**
 * The generic operations on the store's collections (page, list, get, add, update, delete) and
 * the views that add per-user fields to records. The route table itself is in {@link Table}.
 * Paths are matched without the leading "/" and regardless of GET/POST (the app calls some paths
 * with either); "{name}" matches one path segment and becomes a parameter.
 */
public class Routes {
    /** A route's work: returns the envelope's data, or a {@link Raw} body. */
    public interface Handler {
        Object handle(Req r);
    }

    /** A body sent as it is, without the envelope (AMap, bare pay answers). */
    public static final class Raw {
        final Object body;

        Raw(Object body) {
            this.body = body;
        }
    }

    static final class NotFound extends RuntimeException {
        NotFound(String path) {
            super(path);
        }
    }

    private static final class Route {
        final String[] parts;
        final Handler handler;

        Route(String pattern, Handler handler) {
            this.parts = pattern.replaceAll("^/+", "").split("/");
            this.handler = handler;
        }
    }

    final Store store;
    private final List<Route> table = new ArrayList<>();

    Routes(Store store) {
        this.store = store;
        Table.register(this);
    }

    /** Adds a route; pattern is a path such as "api/course/info/{id}". */
    public void on(String pattern, Handler handler) {
        table.add(new Route(pattern, handler));
    }

    Object dispatch(Req r) {
        String[] segs = r.path.split("/");
        for (Route route : table) {
            if (route.parts.length != segs.length) {
                continue;
            }
            boolean ok = true;
            for (int i = 0; i < segs.length && ok; i++) {
                String p = route.parts[i];
                ok = p.startsWith("{") || p.equals(segs[i]);
            }
            if (!ok) {
                continue;
            }
            for (int i = 0; i < segs.length; i++) {
                String p = route.parts[i];
                if (p.startsWith("{")) {
                    r.params.put(p.substring(1, p.length() - 1), segs[i]);
                }
            }
            return route.handler.handle(r);
        }
        throw new NotFound(r.path);
    }

    // ---------------------------------------------------------------- generic operations

    /** A query over a collection, answered as a page, a list or one record. */
    public Query q(String coll) {
        return new Query(coll);
    }

    public final class Query {
        final String coll;
        final List<BiPredicate<Req, JsonObject>> tests = new ArrayList<>();
        Comparator<JsonObject> order;
        int limit = Integer.MAX_VALUE;
        int defaultSize = 10;
        boolean needsUser;

        Query(String coll) {
            this.coll = coll;
        }

        /** Keeps records whose field equals the request's param, when the request has it. */
        public Query eq(String param, String field) {
            tests.add((r, o) -> {
                String v = r.p(param);
                return v == null || same(v, str(o, field));
            });
            return this;
        }

        /** Like {@link #eq} but a value of "0" (or less) means "all". */
        public Query eqOrAll(String param, String field) {
            tests.add((r, o) -> {
                String v = r.p(param);
                return v == null || r.i(param, 0) <= 0 && !v.matches(".*[^0-9.-].*") || same(v, str(o, field));
            });
            return this;
        }

        /** Keeps records whose field has the fixed value. */
        public Query is(String field, String value) {
            tests.add((r, o) -> same(value, str(o, field)));
            return this;
        }

        /** Keeps records that contain the param's text in one of the fields. */
        public Query search(String param, String... fields) {
            tests.add((r, o) -> {
                String v = r.p(param);
                if (v == null) {
                    return true;
                }
                for (String f : fields) {
                    String s = str(o, f);
                    if (s != null && s.contains(v)) {
                        return true;
                    }
                }
                return false;
            });
            return this;
        }

        /** Only the logged-in user's records: field holds the user's login. Needs a user. */
        public Query mine(String field) {
            needsUser = true;
            tests.add((r, o) -> same(r.login(), str(o, field)));
            return this;
        }

        public Query where(BiPredicate<Req, JsonObject> test) {
            tests.add(test);
            return this;
        }

        public Query login() {
            needsUser = true;
            return this;
        }

        public Query newest(String field) {
            order = Comparator.comparing((JsonObject o) -> String.valueOf(str(o, field))).reversed();
            return this;
        }

        public Query sortBy(String field, boolean desc) {
            Comparator<JsonObject> c = Comparator.comparingDouble(o -> num(o, field));
            order = desc ? c.reversed() : c;
            return this;
        }

        public Query limit(int n) {
            limit = n;
            return this;
        }

        public Query size(int n) {
            defaultSize = n;
            return this;
        }

        List<JsonObject> run(Req r) {
            if (needsUser) {
                r.user();
            }
            List<JsonObject> out = store.where(coll, o -> {
                for (BiPredicate<Req, JsonObject> t : tests) {
                    if (!t.test(r, o)) {
                        return false;
                    }
                }
                return true;
            });
            if (order != null) {
                out.sort(order);
            }
            return out.size() > limit ? out.subList(0, limit) : out;
        }

        /** The matching records as a page (see {@link #page(List, Req, int)}). */
        public Handler page() {
            return r -> Routes.this.page(views(coll, run(r), r), r, defaultSize);
        }

        /** The matching records as a plain list. */
        public Handler list() {
            return r -> views(coll, run(r), r);
        }

        /** The first matching record, or code 404 when there is none. */
        public Handler one() {
            return r -> {
                List<JsonObject> found = run(r);
                if (found.isEmpty()) {
                    throw new Req.Fail(404, "数据不存在");
                }
                return view(coll, found.get(0), r);
            };
        }

        /** The first matching record or null. */
        public Handler oneOrNull() {
            return r -> {
                List<JsonObject> found = run(r);
                return found.isEmpty() ? null : view(coll, found.get(0), r);
            };
        }

        /** The matching records' count. */
        public Handler count() {
            return r -> run(r).size();
        }
    }

    /**
     * One page of items. The page number comes from the request's pageIndex / currentPage /
     * pageCurrent / pageNum / page / current (1-based), the size from pageSize / size. The items go
     * under every name the app reads a page by (records, pageData, list).
     */
    public JsonObject page(JsonArray items, Req r, int defaultSize) {
        int page = 1;
        for (String n : new String[]{"pageIndex", "currentPage", "pageCurrent", "pageNum", "page", "current"}) {
            if (r.p(n) != null) {
                page = r.i(n, 1);
                break;
            }
        }
        page = Math.max(1, page);
        int size = r.i("pageSize", r.i("size", defaultSize));
        if (size <= 0) {
            size = defaultSize;
        }
        JsonArray slice = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(items.size(), page * size); i++) {
            slice.add(items.get(i));
        }
        JsonObject o = new JsonObject();
        o.add("records", slice);
        o.add("pageData", slice);
        o.add("list", slice);
        o.addProperty("total", items.size());
        o.addProperty("pageIndex", page);
        o.addProperty("current", page);
        o.addProperty("pageSize", size);
        o.addProperty("size", size);
        o.addProperty("pages", (items.size() + size - 1) / size);
        return o;
    }

    /** Get by id: the record whose "id" is the param's value. */
    public Handler get(String coll, String param) {
        return q(coll).where((r, o) -> same(r.p(param), str(o, "id"))).one();
    }

    /**
     * Adds a record from the request's parameters (only the named ones, or all when none are
     * named); with owner set, it needs a user and stores the user's login in that field.
     * Answers "data" with the new record's id.
     */
    public Handler add(String coll, String owner, String... fields) {
        return r -> {
            JsonObject rec = fromParams(r, fields);
            rec.remove("id");
            if (owner != null) {
                rec.addProperty(owner, str(r.user(), "login"));
            }
            stamp(rec);
            return str(store.add(coll, rec), "id");
        };
    }

    /** Updates the record whose id is the param's value with the request's other parameters. */
    public Handler update(String coll, String param, String owner) {
        return r -> {
            JsonObject rec = owned(coll, r.p(param), owner, r);
            JsonObject changes = fromParams(r);
            changes.remove("id");
            store.merge(rec, changes);
            return null;
        };
    }

    /** Deletes the record whose id is the param's value (the user's own when owner is set). */
    public Handler delete(String coll, String param, String owner) {
        return r -> {
            JsonObject rec = owned(coll, r.p(param), owner, r);
            store.remove(coll, o -> o == rec);
            return null;
        };
    }

    JsonObject owned(String coll, String id, String owner, Req r) {
        JsonObject rec = store.byId(coll, id);
        if (owner != null && (rec == null || !same(str(rec, owner), str(r.user(), "login")))) {
            rec = null;
        }
        if (rec == null) {
            throw new Req.Fail(404, "数据不存在");
        }
        return rec;
    }

    static JsonObject fromParams(Req r, String... fields) {
        JsonObject rec = r.json().deepCopy();
        List<String> only = Arrays.asList(fields);
        for (String k : r.params.keySet()) {
            if (!rec.has(k)) {
                rec.add(k, prim(r.params.get(k)));
            }
        }
        if (!only.isEmpty()) {
            for (String k : new ArrayList<>(rec.keySet())) {
                if (!only.contains(k)) {
                    rec.remove(k);
                }
            }
        }
        return rec;
    }

    /** A request string as a JSON number when it is one. */
    static JsonPrimitive prim(String v) {
        if (v != null && v.matches("-?\\d{1,15}(\\.\\d+)?")) {
            return v.contains(".") ? new JsonPrimitive(Double.parseDouble(v)) : new JsonPrimitive(Long.parseLong(v));
        }
        return new JsonPrimitive(v == null ? "" : v);
    }

    static void stamp(JsonObject rec) {
        String now = now();
        for (String f : new String[]{"createdDate", "createTime", "createdTime"}) {
            if (!rec.has(f)) {
                rec.addProperty(f, now);
            }
        }
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    static boolean same(String a, String b) {
        if (a == null || b == null) {
            return a == null && b == null;
        }
        if (a.equals(b)) {
            return true;
        }
        try {
            return Double.parseDouble(a) == Double.parseDouble(b);
        } catch (NumberFormatException e) {
            return false;
        }
    }

    // ---------------------------------------------------------------- views

    JsonArray views(String coll, List<JsonObject> list, Req r) {
        JsonArray a = new JsonArray();
        for (JsonObject o : list) {
            a.add(view(coll, o, r));
        }
        return a;
    }

    /** A copy of the record with the fields that depend on other records and on the user. */
    JsonObject view(String coll, JsonObject rec, Req r) {
        JsonObject o = copy(rec);
        String me = r.login();
        switch (coll) {
            case "posts": {
                author(o, str(o, "login"));
                String id = str(o, "id");
                o.addProperty("likeNum", store.where("likes", l -> same(id, str(l, "postId"))).size());
                o.addProperty("likeStatus", me != null && liked(me, id) ? 1 : 0);
                o.addProperty("commentNum", store.where("comments", c -> "3".equals(str(c, "commentType")) && same(id, str(c, "dataId"))).size());
                o.addProperty("status", me != null && follows(me, str(o, "login")) ? 1 : 0);
                o.addProperty("createdTime", str(o, "createdDate"));
                break;
            }
            case "users":
                userCard(o, me);
                break;
            case "comments":
                author(o, str(o, "login"));
                o.addProperty("userId", str(o, "login"));
                o.addProperty("image", str(o, "imageUrl"));
                if (str(o, "replyLogin") != null && !str(o, "replyLogin").isEmpty()) {
                    JsonObject to = store.find("users", "login", str(o, "replyLogin"));
                    o.addProperty("replyNickName", str(to, "nickName"));
                    o.addProperty("replyUserId", str(o, "replyLogin"));
                }
                JsonArray replies = new JsonArray();
                String cid = str(o, "id");
                for (JsonObject c : store.where("comments", c -> same(cid, str(c, "replyId")))) {
                    JsonObject child = copy(c);
                    author(child, str(child, "login"));
                    child.addProperty("userId", str(child, "login"));
                    child.addProperty("image", str(child, "imageUrl"));
                    replies.add(child);
                }
                o.add("replyList", replies);
                o.addProperty("haveReply", replies.size() > 0 ? 1 : 0);
                break;
            case "courses":
                o.addProperty("collectStatus", me != null && collected(me, "1", str(o, "id")) ? 1 : 0);
                o.addProperty("collectNum", num(o, "collectNum") + store.where("collects", c -> "1".equals(str(c, "type")) && same(str(o, "id"), str(c, "dataId"))).size());
                o.addProperty("commentNum", store.where("comments", c -> "1".equals(str(c, "commentType")) && same(str(o, "id"), str(c, "dataId"))).size());
                // a free course (charge 1) counts as had, as the players read it
                o.addProperty("buyStatus", num(o, "charge") == 1 || me != null && bought(me, "3", str(o, "id")) ? 2 : 1);
                o.addProperty("studyStatus", me != null && joined(me, "2", str(o, "id")) ? 1 : 0);
                break;
            case "plans":
                o.addProperty("collectStatus", me != null && collected(me, "5", str(o, "id")) ? 1 : 0);
                o.addProperty("buyStatus", me != null && bought(me, "6", str(o, "id")) ? 2 : 1);
                o.addProperty("studyStatus", me != null && joined(me, "0", str(o, "id")) ? 1 : 0);
                break;
            case "events":
                // a joined event counts as had, as the app sets it after joining
                o.addProperty("studyStatus", me != null && joined(me, "1", str(o, "id")) ? 1 : 0);
                o.addProperty("buyStatus", me != null && (bought(me, "7", str(o, "id")) || joined(me, "1", str(o, "id"))) ? 2 : 1);
                break;
            case "news":
                o.addProperty("collectStatus", me != null && collected(me, "2", str(o, "id")) ? 1 : 0);
                o.addProperty("commentsNumber", store.where("comments", c -> "2".equals(str(c, "commentType")) && same(str(o, "id"), str(c, "dataId"))).size());
                o.addProperty("favoritesNumber", store.where("collects", c -> "2".equals(str(c, "type")) && same(str(o, "id"), str(c, "dataId"))).size());
                break;
            case "integralActivities": {
                // 1 ended, 2 running, 3 not started (as the challenge lists read it)
                String now = now();
                o.addProperty("state", now.compareTo(String.valueOf(str(o, "startTime"))) < 0 ? 3
                        : now.compareTo(String.valueOf(str(o, "endTime"))) > 0 ? 1 : 2);
                break;
            }
            case "studios":
                o.addProperty("collectStatus", me != null && collected(me, "3", str(o, "id")) ? 1 : 0);
                o.addProperty("status", o.get("collectStatus").getAsInt());
                break;
            case "yogis":
                o.addProperty("collectStatus", me != null && collected(me, "4", str(o, "id")) ? 1 : 0);
                o.addProperty("status", o.get("collectStatus").getAsInt());
                break;
            default:
                break;
        }
        return o;
    }

    /** Adds the author's nickName, imageUrl and vip. */
    void author(JsonObject o, String login) {
        JsonObject u = store.find("users", "login", login);
        o.addProperty("nickName", u == null ? "瑜伽伴侣" : str(u, "nickName"));
        o.addProperty("imageUrl", str(u, "imageUrl"));
        o.addProperty("firstName", u == null ? null : str(u, "nickName"));
        o.addProperty("vip", u == null ? 0 : (int) num(u, "vip"));
    }

    /** A user as the follow / fans lists show one: no password or token fields. */
    void userCard(JsonObject o, String me) {
        String login = str(o, "login");
        for (String secret : new String[]{"password", "payPwd", "withdrawPassword"}) {
            o.remove(secret);
        }
        o.addProperty("fansCount", store.where("follows", f -> same(login, str(f, "userId"))).size());
        o.addProperty("attentionCount", store.where("follows", f -> same(login, str(f, "login"))).size());
        o.addProperty("postCount", store.where("posts", p -> same(login, str(p, "login"))).size());
        o.addProperty("status", me != null && follows(me, login) ? 1 : 0);
        o.addProperty("firstName", str(o, "nickName"));
    }

    boolean follows(String me, String other) {
        return store.first("follows", f -> same(me, str(f, "login")) && same(other, str(f, "userId"))) != null;
    }

    boolean liked(String me, String postId) {
        return store.first("likes", l -> same(me, str(l, "login")) && same(postId, str(l, "postId"))) != null;
    }

    boolean collected(String me, String type, String id) {
        return store.first("collects", c -> same(me, str(c, "login")) && same(type, str(c, "type")) && same(id, str(c, "dataId"))) != null;
    }

    /** True when the user has a paid order (state 2) for the id; jhiType is the order type (3 course, 6 plan, 7 event). */
    boolean bought(String me, String jhiType, String id) {
        return store.first("orders", o -> same(me, str(o, "login")) && same(jhiType, str(o, "jhiType"))
                && same(id, str(o, "courseId")) && "2".equals(str(o, "state"))) != null;
    }

    /** True when the user joined the item; type 0 plan, 1 event, 2 course (as JoinParams.type). */
    boolean joined(String me, String type, String id) {
        return store.first("joins", j -> same(me, str(j, "login")) && same(type, str(j, "type")) && same(id, str(j, "dataId"))) != null;
    }

    static JsonElement arr(List<String> items) {
        JsonArray a = new JsonArray();
        items.forEach(a::add);
        return a;
    }
}

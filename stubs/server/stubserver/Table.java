package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

import static stubserver.Routes.now;
import static stubserver.Routes.same;
import static stubserver.Store.copy;
import static stubserver.Store.num;
import static stubserver.Store.str;

/**
 * The route table: each app path (AppUrl, AppApi, HomeInfoAppApi, AMapAppApi) mapped onto a
 * generic operation on a collection of data.json, or onto a small handler for a rule.
 * To add a route: {@code t.on("api/x/y", t.q("coll").eq("param", "field").page());}
 */
final class Table {
    private Table() {
    }

    static void register(Routes t) {
        account(t);
        home(t);
        find(t);
        my(t);
        practice(t);
        mall(t);
        points(t);
        booking(t);
        live(t);
        misc(t);
    }

    // ------------------------------------------------------------------ account

    static void account(Routes t) {
        Store s = t.store;
        // SMS code: kept in the store (Store.smsCode(mobile)); nothing is sent anywhere
        t.on("api/sms/sendMessage/{mobile}", r -> {
            String mobile = r.p("mobile");
            if (mobile == null || !mobile.matches("1\\d{10}")) {
                throw new Req.Fail(500, "手机号格式不对");
            }
            s.issueSmsCode(mobile);
            return "发送成功";
        });
        // password login (LoginParams: username, password, lngLat)
        t.on("api/loginMobile", r -> {
            String name = r.p("username", "mobile", "login");
            JsonObject u = name == null ? null : s.first("users", o -> name.equals(str(o, "login")) || name.equals(str(o, "mobile")));
            if (u == null) {
                throw new Req.Fail(500, "用户不存在");
            }
            if (!same(r.p("password"), str(u, "password"))) {
                throw new Req.Fail(500, "用户名或密码错误");
            }
            if (r.p("lngLat") != null) {
                u.addProperty("lngLat", r.p("lngLat"));
            }
            return loginData(s, u);
        });
        // SMS login: registers the number when it is new (AppUrl.login + mobile + "&code=...")
        t.on("api/smsRegisterLogin", r -> {
            String mobile = r.p("mobile");
            if (!s.checkSmsCode(mobile, r.p("code", "verifyCode", "smsCode"))) {
                throw new Req.Fail(500, "验证码错误");
            }
            JsonObject u = s.find("users", "mobile", mobile);
            if (u == null) {
                u = newUser(s, mobile, null);
            }
            return loginData(s, u);
        });
        // register (RegisterUserData: platform, login, mobile, code, password)
        t.on("api/register", r -> {
            String mobile = r.p("mobile", "login");
            if (mobile == null) {
                throw new Req.Fail(500, "请填写手机号");
            }
            if (s.find("users", "mobile", mobile) != null) {
                throw new Req.Fail(500, "该手机号已注册");
            }
            if (!s.checkSmsCode(mobile, r.p("code"))) {
                throw new Req.Fail(500, "验证码错误");
            }
            if (r.p("password") == null) {
                throw new Req.Fail(500, "请填写密码");
            }
            newUser(s, mobile, r.p("password"));
            return "注册成功";
        });
        // password change by SMS code (ModifyPwdParams: mobile, verifyCode, newPassword, secondPassword)
        t.on("api/mine/updatePassword", r -> {
            String mobile = r.p("mobile");
            JsonObject u = s.find("users", "mobile", mobile);
            if (u == null) {
                throw new Req.Fail(500, "该手机号未注册");
            }
            String pw = r.p("newPassword", "password");
            if (pw == null) {
                throw new Req.Fail(500, "请输入密码");
            }
            if (r.p("secondPassword") != null && !pw.equals(r.p("secondPassword"))) {
                throw new Req.Fail(500, "两次密码不一致");
            }
            if (!s.checkSmsCode(mobile, r.p("verifyCode", "code"))) {
                throw new Req.Fail(500, "验证码错误");
            }
            u.addProperty("password", pw);
            return null;
        });
        t.on("api/mobileLogout", r -> {
            r.user();
            s.revokeToken(r.token);
            return "退出成功";
        });
        // third-party sign-in: no such account is bound here
        t.on("api/checkThirdLoginBindMobile", r -> {
            throw new Req.Fail(500, "该账号未绑定手机号");
        });
        t.on("api/thirdLoginBindMobile", r -> {
            String mobile = r.p("mobile");
            if (!s.checkSmsCode(mobile, r.p("code", "verifyCode"))) {
                throw new Req.Fail(500, "验证码错误");
            }
            JsonObject u = s.find("users", "mobile", mobile);
            return loginData(s, u != null ? u : newUser(s, mobile, null));
        });
        t.on("api/loginMobileBind", r -> {
            r.user();
            return null;
        });
        t.on("api/getBindData", r -> {
            JsonObject u = r.user();
            JsonObject o = new JsonObject();
            o.addProperty("mobile", str(u, "mobile"));
            o.addProperty("wechatBind", false);
            o.addProperty("qqBind", false);
            o.addProperty("weiboBind", false);
            return o;
        });
        t.on("api/unbindThird/{type}", r -> {
            r.user();
            return null;
        });
        // new mobile number for the user (BindMobileData: mobile, code)
        t.on("api/bindMobile", r -> {
            JsonObject u = r.user();
            String mobile = r.p("mobile");
            if (!s.checkSmsCode(mobile, r.p("code", "verifyCode"))) {
                throw new Req.Fail(500, "验证码错误");
            }
            if (s.first("users", o -> o != u && same(mobile, str(o, "mobile"))) != null) {
                throw new Req.Fail(500, "该手机号已被绑定");
            }
            u.addProperty("mobile", mobile);
            return null;
        });
        // account close check: "0" the account can be closed
        t.on("api/ums/isCancelForAndroid", r -> {
            r.user();
            return "0";
        });
        // QR-code login on another device: the scanned code must be one the store knows
        t.on("user/login", r -> {
            r.user();
            return null;
        });
    }

    static JsonObject newUser(Store s, String mobile, String password) {
        JsonObject u = new JsonObject();
        u.addProperty("login", mobile);
        u.addProperty("mobile", mobile);
        u.addProperty("password", password == null ? "" : password);
        u.addProperty("nickName", "瑜伽伴侣" + mobile.substring(mobile.length() - 4));
        u.addProperty("imageUrl", "http://127.0.0.1/img/avatar_default.png");
        u.addProperty("gender", 0);
        u.addProperty("vip", 0);
        u.addProperty("pjgLevel", 0);
        u.addProperty("authorityRole", 3);
        u.addProperty("balance", 0);
        u.addProperty("readyCash", 0);
        u.addProperty("integralCount", 0);
        u.addProperty("userStatus", "0");
        Routes.stamp(u);
        s.add("users", u);
        u.addProperty("userId", str(u, "id"));
        return u;
    }

    /** LoginData: token, loginType, hasPwd, nickName, imageUrl, loginMobileUserVo. */
    static JsonObject loginData(Store s, JsonObject u) {
        JsonObject vo = new JsonObject();
        for (String k : new String[]{"id", "login", "mobile", "nickName", "imageUrl", "vip"}) {
            vo.add(k, u.get(k));
        }
        JsonObject o = new JsonObject();
        o.addProperty("token", s.issueToken(str(u, "login")));
        o.addProperty("loginType", 0);
        o.addProperty("hasPwd", str(u, "payPwd") != null && !str(u, "payPwd").isEmpty() ? 1 : 0);
        o.addProperty("nickName", str(u, "nickName"));
        o.addProperty("imageUrl", str(u, "imageUrl"));
        o.add("loginMobileUserVo", vo);
        return o;
    }

    // ------------------------------------------------------------------ home tab

    static void home(Routes t) {
        Store s = t.store;
        // banners; "position" picks the place they show
        t.on("api/swiper/list", t.q("banners").is("position", "home").sortBy("sort", false).list());
        t.on("api/swiper/findAdSwiper", t.q("banners").is("position", "ad").sortBy("sort", false).list());
        t.on("api/swiper/findGoodSwiper", t.q("banners").is("position", "good").sortBy("sort", false).list());
        t.on("api/goodsRecommend/findCarefullySwiper", t.q("banners").is("position", "mall").sortBy("sort", false).list());
        // 精选: RecomCourseData, one list of RecomCourse per slot
        t.on("api/recommend/homelist", r -> {
            JsonObject o = new JsonObject();
            for (String slot : new String[]{"newer", "everyDay", "tuijian", "hot", "newest", "top10"}) {
                o.add(slot, Store.copies(s.where("recommends", x -> slot.equals(str(x, "slot")))));
            }
            return o;
        });
        t.on("api/course/recommend/{mediaType}", t.q("courses").eq("mediaType", "mediaType").is("recommend", "1").list());
        t.on("api/course/top10", t.q("courses").sortBy("studyNum", true).limit(10).list());
        t.on("api/course/info/{id}", t.get("courses", "id"));
        t.on("api/course/getPageList", t.q("courses").search("keyword", "title", "summary").eq("mediaType", "mediaType").page());
        t.on("api/courseSection/list/{courseId}", t.q("sections").eq("courseId", "courseId").sortBy("sort", false).list());
        t.on("api/course/getVideoUrl", r -> {
            JsonObject sec = s.first("sections", o -> same(r.p("sectionId", "id"), str(o, "id"))
                    || same(r.p("videoId"), str(o, "videoId")));
            if (sec == null) {
                throw new Req.Fail(404, "视频不存在");
            }
            JsonObject course = s.byId("courses", str(sec, "courseId"));
            if (num(sec, "free") != 1 && num(course, "charge") != 0) {
                JsonObject v = t.view("courses", course, r);
                if (num(v, "buyStatus") != 1) {
                    throw new Req.Fail(500, "请先购买课程");
                }
            }
            JsonObject o = new JsonObject();
            o.addProperty("videoBase", str(sec, "videoAddress"));
            o.addProperty("videoId", str(sec, "videoId"));
            o.addProperty("title", str(sec, "title"));
            return o;
        });
        // teachers of the recorded courses
        t.on("api/courseTeacher/recommend", t.q("teachers").is("recommend", "1").list());
        t.on("api/courseTeacher/getPageList", t.q("teachers").search("keyword", "name", "summary").size(9).page());
        t.on("api/courseTeacher/info/{id}", t.get("teachers", "id"));
        t.on("api/course/recommendAndTeacher", r -> teacherCourses(t, r, t.q("courses").is("recommend", "1").list()));
        t.on("api/course/teacher/{teacherId}", r -> teacherCourses(t, r, t.q("courses").eq("teacherId", "teacherId").list()));
        // plans
        t.on("api/plan/list", t.q("plans").list());
        t.on("api/plan/getPageList", t.q("plans").search("keyword", "title", "content").page());
        t.on("api/plan/info/{id}", t.get("plans", "id"));
        t.on("api/plan/listCourse/{id}", r -> {
            JsonObject plan = s.byId("plans", r.p("id"));
            if (plan == null) {
                throw new Req.Fail(404, "计划不存在");
            }
            JsonArray out = new JsonArray();
            for (com.google.gson.JsonElement id : plan.getAsJsonArray("courseIds")) {
                JsonObject c = s.byId("courses", id.getAsString());
                if (c != null) {
                    out.add(t.view("courses", c, r));
                }
            }
            return out;
        });
        // order number of the course inside a plan the user follows: how many of the plan's courses the user has studied
        t.on("api/plan/findCourseOrderInPlan", r -> {
            String me = r.user().get("login").getAsString();
            return s.where("studyLogs", o -> same(me, str(o, "login")) && same(r.p("planId"), str(o, "planId"))).size();
        });
        t.on("api/subject/list", t.q("topics").sortBy("top", true).list());
        // 流派库: the filter groups and the courses they filter (StyleParams: level, effectType, styleType, keyword)
        t.on("api/course/styleConfig", t.q("styleConfigs").list());
        t.on("api/course/styleList", t.q("courses").where((r, o) -> o.has("styleType"))
                .eqOrAll("level", "level").eqOrAll("effectType", "effectType").eqOrAll("styleType", "styleType")
                .search("keyword", "title", "summary").list());
        // studios and yoga teachers ("yogis")
        t.on("api/studio/getPageList", t.q("studios").eq("city", "city").search("keyword", "name", "title", "address").page());
        t.on("api/studio/getCityStudio", t.q("studios").eq("city", "city").oneOrNull());
        t.on("api/studio/info/{id}", t.get("studios", "id"));
        t.on("api/studio/findStudioEquip", t.q("equips").eq("studioId", "studioId").list());
        t.on("api/studio/findAllSelf", t.q("studios").is("self", "1").list());
        t.on("api/studio/add", t.add("studioApplies", "login"));
        t.on("api/yogi/getPageList", t.q("yogis").eq("city", "city").search("keyword", "nickName", "course").page());
        t.on("api/yogi/info/{id}", t.get("yogis", "id"));
        t.on("api/yogi/findStudioYogi", t.q("yogis").eq("studioId", "studioId").list());
        t.on("api/yogi/add", t.add("yogiApplies", "login"));
        // 扫码后是否是核销管理员: 1 yes, 0 no
        t.on("api/mapper/userCoupon/findIsManageUser", r -> num(r.user(), "manager") == 1 ? 1 : 0);
    }

    /** TeacherCourseData: a course with its teacher's name and logo. */
    static Object teacherCourses(Routes t, Req r, Routes.Handler list) {
        JsonArray a = (JsonArray) list.handle(r);
        for (com.google.gson.JsonElement e : a) {
            JsonObject c = e.getAsJsonObject();
            JsonObject teacher = t.store.byId("teachers", str(c, "teacherId"));
            c.addProperty("teacherName", str(teacher, "name"));
            c.addProperty("teacherLogo", str(teacher, "smalllogo"));
        }
        return a;
    }

    // ------------------------------------------------------------------ find tab

    static void find(Routes t) {
        Store s = t.store;
        // posts ("bbsPost"): plate 0 is the open feed
        t.on("api/bbsPost/getPageList", t.q("posts").search("keyword", "contentTxt").newest("createdDate").page());
        t.on("api/bbsPost/getCityPageList/{plate}", t.q("posts").eq("plate", "plate").eq("city", "city").newest("createdDate").page());
        t.on("api/bbsPost/getPageListByUser/{login}", t.q("posts").eq("login", "login").newest("createdDate").page());
        t.on("api/mine/getPost", t.q("posts").mine("login").newest("createdDate").page());
        t.on("api/bbsPost/info/{id}", r -> {
            JsonObject post = s.byId("posts", r.p("id"));
            if (post == null) {
                throw new Req.Fail(404, "动态不存在");
            }
            post.addProperty("readNum", num(post, "readNum") + 1);
            return t.view("posts", post, r);
        });
        t.on("api/bbsPost/delete/{id}", t.delete("posts", "id", "login"));
        // publishing (UploadMsgParams: login, contentTxt, contentImg, platId, plateType)
        Routes.Handler publish = r -> {
            JsonObject u = r.user();
            if (r.p("contentTxt") == null && r.p("contentImg") == null) {
                throw new Req.Fail(500, "请输入内容");
            }
            JsonObject p = new JsonObject();
            p.addProperty("login", str(u, "login"));
            p.addProperty("contentTxt", r.p("contentTxt") == null ? "" : r.p("contentTxt"));
            p.addProperty("contentImg", r.p("contentImg") == null ? "" : r.p("contentImg"));
            p.addProperty("plate", r.i("platId", r.i("plateType", 0)));
            p.addProperty("city", str(u, "city"));
            p.addProperty("readNum", 0);
            Routes.stamp(p);
            return str(s.add("posts", p), "id");
        };
        t.on("api/bbsPost/addDynamic", publish);
        t.on("api/bbsPost/addDynamics", publish);
        t.on("api/bbsPost/addPost", publish);
        // uploads keep only the file name; the URL is a placeholder on this machine
        t.on("api/bbsPost/upload", r -> {
            String name = r.files.isEmpty() ? "upload.png" : r.files.values().iterator().next();
            JsonObject u = s.add("uploads", new JsonObject());
            u.addProperty("url", "http://127.0.0.1/img/upload/" + str(u, "id") + "_" + name);
            u.addProperty("status", 1);
            u.addProperty("massage", "上传成功");
            return copy(u);
        });
        // users: experts and city users
        t.on("api/bbsPost/getUserPageList", t.q("users").is("expert", "1").page());
        t.on("api/bbsPost/getCityUserPageList", t.q("users").login().eq("city", "city").page());
        t.on("api/bbsPost/findDynamicPrincipalSheetInfo", r -> {
            JsonObject u = s.find("users", "login", r.p("login"));
            if (u == null) {
                throw new Req.Fail(404, "用户不存在");
            }
            return t.view("users", u, r);
        });
        t.on("api/postColumn/list", t.q("postColumns").list());
        // follow: {userId: login to follow, status: 1 follow / 0 unfollow}
        Routes.Handler attend = r -> {
            String me = str(r.user(), "login");
            String other = r.p("userId", "login");
            if (s.find("users", "login", other) == null) {
                throw new Req.Fail(404, "用户不存在");
            }
            if (same(me, other)) {
                throw new Req.Fail(500, "不能对自己进行关注");
            }
            s.remove("follows", f -> same(me, str(f, "login")) && same(other, str(f, "userId")));
            if (r.i("status", 1) != 0) {
                JsonObject f = new JsonObject();
                f.addProperty("login", me);
                f.addProperty("userId", other);
                Routes.stamp(f);
                s.add("follows", f);
                return "关注成功";
            }
            return "取消关注成功";
        };
        t.on("api/mine/attend", attend);
        // the people I follow, and my fans, with their latest post
        t.on("api/mine/getAttend", r -> {
            String me = str(r.user(), "login");
            return people(t, r, s.where("follows", f -> same(me, str(f, "login"))), "userId");
        });
        t.on("api/mine/getFans", r -> {
            String me = str(r.user(), "login");
            return people(t, r, s.where("follows", f -> same(me, str(f, "userId"))), "login");
        });
        // like: {id: post id, operateflag: 1 like / 0 unlike}
        t.on("api/mine/like", r -> {
            String me = str(r.user(), "login");
            String id = r.p("id");
            if (s.byId("posts", id) == null) {
                throw new Req.Fail(404, "动态不存在");
            }
            s.remove("likes", l -> same(me, str(l, "login")) && same(id, str(l, "postId")));
            if (r.i("operateflag", 1) != 0) {
                JsonObject l = new JsonObject();
                l.addProperty("login", me);
                l.addProperty("postId", id);
                s.add("likes", l);
                return true;
            }
            return false;
        });
        t.on("api/mine/updateUserDynamicBackground", r -> {
            r.user().addProperty("dynamicBackground", r.p("dynamicBackground"));
            return "修改成功";
        });
        // comments: commentType 1 course, 2 news, 3 post
        t.on("api/comment/listAll/{commentType}/{dataId}", t.q("comments").eq("commentType", "commentType").eq("dataId", "dataId")
                .where((r, o) -> str(o, "replyId") == null || "0".equals(str(o, "replyId")) || str(o, "replyId").isEmpty())
                .newest("createdDate").page());
        t.on("api/comment/findOneLevelComment", t.q("comments").eq("dataId", "dataId").eq("commentType", "commentType")
                .where((r, o) -> str(o, "replyId") == null || "0".equals(str(o, "replyId")) || str(o, "replyId").isEmpty())
                .newest("createdDate").page());
        t.on("api/comment/findCommentInfo", r -> {
            JsonObject c = s.byId("comments", r.p("commentId"));
            if (c == null) {
                throw new Req.Fail(404, "评论不存在");
            }
            JsonObject v = t.view("comments", c, r);
            JsonObject o = new JsonObject();
            JsonArray subs = v.getAsJsonArray("replyList");
            v.remove("replyList");
            o.add("commentInfoVo", v);
            o.add("subCommentInfoList", subs);
            return o;
        });
        t.on("api/comment/add", r -> {
            JsonObject u = r.user();
            if (r.p("content") == null) {
                throw new Req.Fail(500, "请输入评论内容");
            }
            JsonObject c = new JsonObject();
            c.addProperty("login", str(u, "login"));
            c.addProperty("commentType", r.p("commentType") == null ? "3" : r.p("commentType"));
            c.addProperty("dataId", r.p("dataId"));
            c.addProperty("content", r.p("content"));
            c.add("replyId", Routes.prim(r.p("replyId") == null ? "0" : r.p("replyId")));
            c.addProperty("replyLogin", r.p("replyLogin") == null ? "" : r.p("replyLogin"));
            Routes.stamp(c);
            return str(s.add("comments", c), "id");
        });
        t.on("api/comment/delete", r -> {
            String me = str(r.user(), "login");
            String id = r.p("id");
            if (!s.remove("comments", c -> same(id, str(c, "id")) && same(me, str(c, "login")))) {
                throw new Req.Fail(404, "评论不存在");
            }
            s.remove("comments", c -> same(id, str(c, "replyId")));
            return null;
        });
        // news ("findNews"); plateType picks the column
        t.on("api/findNews/listHome", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject col : s.all("newsColumns")) {
                JsonObject c = copy(col);
                c.add("newsList", (JsonArray) t.q("news").is("plateType", str(col, "plateType")).newest("createdDate").limit(3).list().handle(r));
                out.add(c);
            }
            return out;
        });
        t.on("api/findNews/getAllPageList", t.q("news").eq("plateType", "plateType").search("keyword", "title").newest("createdDate").page());
        t.on("api/findNews/getAllNewsPageList", t.q("news").search("keyword", "title", "briefIntroduction").newest("createdDate").page());
        t.on("api/findNews/info/{id}", r -> {
            JsonObject n = s.byId("news", r.p("id"));
            if (n == null) {
                throw new Req.Fail(404, "资讯不存在");
            }
            n.addProperty("readNumber", num(n, "readNumber") + 1);
            return t.view("news", n, r);
        });
        // events ("activity")
        t.on("api/activity/list", t.q("events").list());
        t.on("api/activity/info/{id}", t.get("events", "id"));
        t.on("api/activity/listPlan/{id}", t.q("plans").where((r, o) -> same(r.p("id"), str(o, "activityId"))).list());
        // reviews of a studio or teacher
        t.on("api/yogaReview/list", t.q("reviews").eq("studioId", "studioId").eq("yogiId", "yogiId").list());
    }

    /** Follow lists: the other side of each follow as a user card plus their latest post. */
    static Object people(Routes t, Req r, List<JsonObject> follows, String otherField) {
        JsonArray users = new JsonArray();
        for (JsonObject f : follows) {
            JsonObject u = t.store.find("users", "login", str(f, otherField));
            if (u == null) {
                continue;
            }
            JsonObject card = t.view("users", u, r);
            card.addProperty("createdTime", str(f, "createdDate"));
            List<JsonObject> posts = t.store.where("posts", p -> same(str(u, "login"), str(p, "login")));
            posts.sort((a, b) -> String.valueOf(str(b, "createdDate")).compareTo(String.valueOf(str(a, "createdDate"))));
            if (!posts.isEmpty()) {
                JsonObject p = t.view("posts", posts.get(0), r);
                for (String k : new String[]{"contentTxt", "contentImg", "likeNum", "likeStatus", "commentNum"}) {
                    card.add(k, p.get(k));
                }
                card.addProperty("postId", str(p, "id"));
            }
            card.addProperty("state", 2);
            users.add(card);
        }
        return t.page(users, r, 10);
    }

    // ------------------------------------------------------------------ my tab

    static void my(Routes t) {
        Store s = t.store;
        // UserData / HomeInfoBean: the profile with its counts
        Routes.Handler homeInfo = r -> {
            JsonObject u = t.view("users", r.user(), r);
            String me = str(u, "login");
            u.addProperty("userId", str(u, "id"));
            u.addProperty("collectCount", s.where("collects", c -> same(me, str(c, "login"))).size());
            u.addProperty("messageCount", s.where("messages", m -> same(me, str(m, "login"))).size());
            return u;
        };
        t.on("api/mine/homeInfo", homeInfo);
        t.on("api/mine/info", homeInfo);
        // profile edits (UserDataParams)
        t.on("api/mine/updateInfo", r -> {
            JsonObject u = r.user();
            for (String k : new String[]{"nickName", "imageUrl", "gender", "birthday", "sheng", "city", "summary"}) {
                if (r.params.containsKey(k)) {
                    u.add(k, Routes.prim(r.params.get(k)));
                }
            }
            return "修改成功";
        });
        t.on("api/mine/uploadLngLat", r -> {
            r.user().addProperty("lngLat", r.p("lngLat"));
            return null;
        });
        t.on("api/mine/balance", r -> {
            JsonObject u = r.user();
            JsonObject o = new JsonObject();
            o.addProperty("balance", num(u, "balance"));
            o.addProperty("readyCash", num(u, "readyCash"));
            return o;
        });
        // collections: {id, operateflag 1 add / 0 remove, type 1 course 2 news 3 studio 4 yogi 5 plan}
        t.on("api/mine/setCollect", r -> {
            String me = str(r.user(), "login");
            String type = r.p("type");
            String id = r.p("id");
            s.remove("collects", c -> same(me, str(c, "login")) && same(type, str(c, "type")) && same(id, str(c, "dataId")));
            if (r.i("operateflag", 1) != 0) {
                JsonObject c = new JsonObject();
                c.addProperty("login", me);
                c.addProperty("type", type);
                c.addProperty("dataId", id);
                Routes.stamp(c);
                s.add("collects", c);
                return true;
            }
            return false;
        });
        // StoreData: collected courses, news, studios and yogis
        t.on("api/mine/collect", r -> {
            String me = str(r.user(), "login");
            JsonObject o = new JsonObject();
            String[][] kinds = {{"1", "courses", "courseList"}, {"2", "news", "newsList"}, {"3", "studios", "studioInfoVoList"}, {"4", "yogis", "yogiInfoVoList"}};
            for (String[] k : kinds) {
                JsonArray a = new JsonArray();
                for (JsonObject c : s.where("collects", c -> same(me, str(c, "login")) && k[0].equals(str(c, "type")))) {
                    JsonObject rec = s.byId(k[1], str(c, "dataId"));
                    if (rec != null) {
                        a.add(t.view(k[1], rec, r));
                    }
                }
                o.add(k[2], a);
            }
            return o;
        });
        // messages
        t.on("api/userMessage/getPageList", t.q("messages").mine("login").newest("createdDate").page());
        t.on("api/userMessage/delete/{id}", t.delete("messages", "id", "login"));
        t.on("api/feedback/submit", r -> {
            if (r.p("content") == null) {
                throw new Req.Fail(500, "请输入反馈内容");
            }
            return t.add("feedbacks", "login", "content").handle(r);
        });
        // pay and withdraw passwords
        t.on("api/user/pay/validatePayPwd", r -> checkPw(r, "payPwd"));
        t.on("api/mine/validatePwd", r -> checkPw(r, "payPwd"));
        t.on("api/user/pay/modifyPayPwd", r -> {
            JsonObject u = r.user();
            String pw = r.p("newPassword", "password", "payPwd");
            if (pw == null) {
                throw new Req.Fail(500, "请输入密码");
            }
            u.addProperty("payPwd", pw);
            return null;
        });
        t.on("api/mine/updateUserWithdrawPassword", r -> {
            JsonObject u = r.user();
            String pw = r.p("password");
            if (pw == null || !pw.matches("\\d{6}")) {
                throw new Req.Fail(500, "请输入6位数字密码");
            }
            u.addProperty("payPwd", pw);
            return null;
        });
        // bank cards
        t.on("api/bankCard/list", t.q("bankCards").mine("login").list());
        t.on("api/bankCard/info/{id}", t.q("bankCards").mine("login").eq("id", "id").one());
        t.on("api/bankCard/add", t.add("bankCards", "login"));
        t.on("api/bankCard/update", t.update("bankCards", "id", "login"));
        t.on("api/bankCard/delete/{id}", t.delete("bankCards", "id", "login"));
        // withdraw (WithDrawParams: amount / balance, bankId, password)
        t.on("api/ums/withdraw", r -> {
            JsonObject u = r.user();
            double amount = Double.parseDouble(r.p("amount", "balance") == null ? "0" : r.p("amount", "balance"));
            if (amount <= 0) {
                throw new Req.Fail(500, "请输入提现金额");
            }
            if (amount > num(u, "readyCash")) {
                throw new Req.Fail(500, "可提现余额不足");
            }
            u.addProperty("readyCash", num(u, "readyCash") - amount);
            u.addProperty("balance", num(u, "balance") - amount);
            JsonObject w = Routes.fromParams(r);
            w.addProperty("login", str(u, "login"));
            Routes.stamp(w);
            s.add("withdraws", w);
            return "提现申请已提交";
        });
        // the booking member's identity; null when the user is no studio member
        t.on("api/appoint/findUserInfo", r -> {
            JsonObject u = r.user();
            if (num(u, "member") != 1) {
                return null;
            }
            JsonObject o = t.view("users", u, r);
            o.addProperty("realName", str(u, "realName"));
            return o;
        });
        // face sign-in status: "0" none, "1" to confirm, "2" choose studio, "3" to authenticate
        t.on("api/modian/findUserStatus", r -> {
            String st = str(r.user(), "userStatus");
            return st == null ? "0" : st;
        });
        t.on("api/mapper/userCoupon/findIsExistUnReadCoupon", r -> {
            String me = str(r.user(), "login");
            return s.first("userCoupons", c -> same(me, str(c, "login")) && "0".equals(str(c, "readFlag"))) != null;
        });
        // shares
        t.on("api/mapper/share/findShareLog", t.q("shareLogs").mine("login").newest("createTime").page());
        t.on("api/mapper/share/getExclusiveSharing", t.q("shareImgs").login().list());
        t.on("api/mapper/share/getExclusiveShare2", t.q("shareImgs").login().eq("shareType", "shareType").list());
        t.on("api/mapper/share/findPassiveShareContent", r -> {
            JsonObject o = new JsonObject();
            o.addProperty("success", true);
            o.addProperty("code", 200);
            o.add("data", null);
            return new Routes.Raw(o);
        });
        t.on("api/mapper/share/findShareUserInfo", t.q("customers").mine("shareLogin").list());
        t.on("api/mapper/share/findShareBuyUserOrderInfo", t.q("rewardOrders").mine("shareLogin").list());
        t.on("api/mapper/share/findShareBuyUserInfo", r -> {
            String me = str(r.user(), "login");
            JsonArray buyers = Store.copies(s.where("customers", c -> same(me, str(c, "shareLogin"))));
            double total = 0;
            for (com.google.gson.JsonElement b : buyers) {
                total += num(b.getAsJsonObject(), "singleTotalMoney");
            }
            JsonObject o = new JsonObject();
            o.add("shareBuyUserInfoList", buyers);
            o.addProperty("totalBuyCount", buyers.size());
            o.addProperty("totalBuyUserMoney", String.format("%.2f", total));
            return o;
        });
        // VIP and 品鉴官 prices and rules
        t.on("api/vipConfig/list", t.q("vipConfigs").list());
        t.on("api/pjgConfig/findPjgConfigList", t.q("pjgConfigs").list());
        t.on("api/pjgConfig/findPjgVipRule", t.q("rules").eq("type", "type").one());
    }

    static Object checkPw(Req r, String field) {
        JsonObject u = r.user();
        String pw = r.p("password", "payPwd", "oldPassword");
        if (str(u, field) == null || str(u, field).isEmpty()) {
            throw new Req.Fail(500, "请先设置支付密码");
        }
        if (!same(pw, str(u, field))) {
            throw new Req.Fail(500, "密码错误");
        }
        return null;
    }

    static void practice(Routes t) {
    }

    static void mall(Routes t) {
    }

    static void points(Routes t) {
    }

    static void booking(Routes t) {
    }

    static void live(Routes t) {
    }

    static void misc(Routes t) {
    }
}

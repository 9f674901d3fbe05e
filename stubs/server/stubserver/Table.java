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
        // QR-code login on another device (the scan service's own {code, msg} answer): the scanned
        // uuid must be a pending code in "qrLogins" (added by the page that shows it); it is then
        // signed in as the user
        t.on("user/login", r -> {
            JsonObject u = r.user();
            JsonObject qr = s.find("qrLogins", "uuid", r.p("uuid"));
            boolean ok = qr != null && num(qr, "state") == 0;
            if (ok) {
                qr.addProperty("state", 1);
                qr.addProperty("login", str(u, "login"));
                qr.addProperty("loginType", r.i("loginType", 0));
            }
            JsonObject o = new JsonObject();
            o.addProperty("code", ok ? 200 : 500);
            o.addProperty("msg", ok ? "登录成功" : "二维码已失效，请刷新后重新扫描");
            o.addProperty("success", ok);
            o.addProperty("time", now());
            return new Routes.Raw(o);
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
        o.addProperty("hasPwd", str(u, "payPwd") != null && !str(u, "payPwd").isEmpty());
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
            if (num(sec, "free") != 1 && num(course, "charge") == 2) {
                JsonObject u = r.userOrNull();
                JsonObject v = t.view("courses", course, r);
                if (num(v, "buyStatus") != 2 && (u == null || num(u, "vip") != 1)) {
                    throw new Req.Fail(500, "请先购买课程");
                }
            }
            return playInfo(sec);
        });
        // the video-on-demand service, which the player stand-in asks for a video id's play info
        t.on("vod/playInfo/{videoId}", r -> {
            JsonObject sec = s.find("sections", "videoId", r.p("videoId"));
            if (sec == null) {
                throw new Req.Fail(404, "视频不存在");
            }
            return playInfo(sec);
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
        // 扫码前查是否公司员工 (HomeFragment): 1 not staff (the app refuses), 0 staff
        t.on("api/mapper/userCoupon/findIsManageUser", r -> num(r.user(), "manager") == 1 ? 0 : 1);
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
        // the post screen sends only dataId: its comments are of type 3
        t.on("api/comment/findOneLevelComment", t.q("comments").eq("dataId", "dataId")
                .where((r, o) -> same(r.p("commentType") == null ? "3" : r.p("commentType"), str(o, "commentType")))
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
        // review steps of the user's applications to join the yoga pool: type 1 studio, 2 teacher
        t.on("api/yogaReview/list", r -> {
            String me = str(r.user(), "login");
            JsonArray steps = new JsonArray();
            for (JsonObject a : s.where(r.i("type", 1) == 2 ? "yogiApplies" : "studioApplies", a -> same(me, str(a, "login")))) {
                JsonObject step = new JsonObject();
                step.addProperty("content", "入驻申请已提交，等待审核");
                step.addProperty("createdDate", str(a, "createdDate"));
                steps.add(step);
            }
            return steps;
        });
    }

    /** A section's video as the video-on-demand service tells it: its base info (duration in seconds) and play URL. */
    static JsonObject playInfo(JsonObject sec) {
        JsonObject base = new JsonObject();
        base.addProperty("videoId", str(sec, "videoId"));
        base.addProperty("title", str(sec, "title"));
        base.addProperty("coverURL", str(sec, "thumb"));
        base.addProperty("duration", num(sec, "duration"));
        JsonObject o = new JsonObject();
        o.add("videoBase", base);
        o.addProperty("playURL", str(sec, "videoAddress"));
        return o;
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
            // the row stands for the latest post: its id is the post's, empty when there is none
            card.addProperty("id", posts.isEmpty() ? "" : str(posts.get(0), "id"));
            if (!posts.isEmpty()) {
                JsonObject p = t.view("posts", posts.get(0), r);
                for (String k : new String[]{"contentTxt", "contentImg", "likeNum", "likeStatus", "commentNum"}) {
                    card.add(k, p.get(k));
                }
                card.addProperty("postId", str(p, "id"));
            }
            card.addProperty("state", card.get("status").getAsInt());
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
                        JsonObject v = t.view(k[1], rec, r);
                        // the collection lists read status as the record's own state (studios, yogis: 0 on show)
                        v.addProperty("status", (int) num(rec, "status"));
                        a.add(v);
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
        // withdraw (WithDrawParams: amount / balance, bankId, password = the pay password)
        t.on("api/ums/withdraw", r -> {
            JsonObject u = r.user();
            double amount = Double.parseDouble(r.p("amount", "balance") == null ? "0" : r.p("amount", "balance"));
            if (amount <= 0) {
                throw new Req.Fail(500, "请输入提现金额");
            }
            if (amount > num(u, "readyCash")) {
                throw new Req.Fail(500, "可提现余额不足");
            }
            if (!same(r.p("password"), str(u, "payPwd"))) {
                throw new Req.Fail(500, "交易密码错误");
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
        // face sign-in status: "1" no studio member, "2" member without a face, "3" face on record
        t.on("api/modian/findUserStatus", r -> {
            JsonObject u = r.user();
            if (num(u, "member") != 1) {
                return "1";
            }
            return s.find("faceAuths", "login", str(u, "login")) == null ? "2" : "3";
        });
        t.on("api/mapper/userCoupon/findIsExistUnReadCoupon", r -> {
            String me = str(r.user(), "login");
            return s.first("userCoupons", c -> same(me, str(c, "login")) && "0".equals(str(c, "readFlag"))) != null;
        });
        // shares
        t.on("api/mapper/share/findShareLog", t.q("shareLogs").mine("login").newest("createTime").page());
        t.on("api/mapper/share/getExclusiveSharing", t.q("shareImgs").login().list());
        t.on("api/mapper/share/getExclusiveShare2", t.q("shareImgs").login().eq("shareType", "shareType").list());
        // a course someone shared with the user, shown once: the sharer's card and the course's
        t.on("api/mapper/share/findPassiveShareContent", r -> {
            String me = str(r.user(), "login");
            JsonObject share = s.first("passiveShares", p -> same(me, str(p, "login")) && num(p, "shown") == 0);
            JsonObject data = null;
            if (share != null) {
                share.addProperty("shown", 1);
                JsonObject from = s.find("users", "login", str(share, "shareLogin"));
                JsonObject sharer = new JsonObject();
                sharer.addProperty("login", str(from, "login"));
                sharer.addProperty("firstName", str(from, "nickName"));
                sharer.addProperty("imageUrl", str(from, "imageUrl"));
                sharer.addProperty("vip", (int) num(from, "vip"));
                sharer.addProperty("pjgLevel", (int) num(from, "pjgLevel"));
                JsonObject c = s.byId("courses", str(share, "courseId"));
                JsonObject course = new JsonObject();
                course.addProperty("courseId", (int) num(c, "id"));
                for (String f : new String[]{"title", "summary", "image"}) {
                    course.addProperty(f, str(c, f));
                }
                course.addProperty("level", (int) num(c, "level"));
                course.addProperty("studyNum", (int) num(c, "studyNum"));
                course.addProperty("nowPrice", num(c, "nowPrice"));
                course.addProperty("oldPrice", num(c, "oldPrice"));
                course.addProperty("courseLength", (int) num(c, "courseLength"));
                data = new JsonObject();
                data.add("exclusiveUserInfo", sharer);
                data.add("exclusiveCourseInfo", course);
            }
            JsonObject o = new JsonObject();
            o.addProperty("success", true);
            o.addProperty("code", 200);
            o.add("data", data);
            return new Routes.Raw(o);
        });
        // customers (by name or mobile) and their reward orders (of one customer, login, when given), within startTime..endTime when given;
        // the period tabs send dayTime 0 all, 1 today, 2 yesterday alone, 8 the last week (the last n days, today counting as one)
        java.util.function.BiPredicate<Req, JsonObject> inRange = (r, o) -> String.valueOf(str(o, "createdDate")).compareTo(r.p("startTime") == null ? "" : r.p("startTime")) >= 0
                && (r.p("endTime") == null || r.p("endTime").isEmpty() || String.valueOf(str(o, "createdDate")).compareTo(r.p("endTime") + " 99") <= 0)
                && (r.i("dayTime", 0) <= 0 || String.valueOf(str(o, "createdDate")).compareTo(java.time.LocalDate.now().minusDays(r.i("dayTime", 0) - 1).toString()) >= 0)
                && (r.i("dayTime", 0) != 2 || String.valueOf(str(o, "createdDate")).compareTo(java.time.LocalDate.now().toString()) < 0);
        t.on("api/mapper/share/findShareUserInfo", t.q("customers").mine("shareLogin").search("searchMsg", "firstName", "mobile").where(inRange).list());
        t.on("api/mapper/share/findShareBuyUserOrderInfo", t.q("rewardOrders").mine("shareLogin").eq("login", "login").where(inRange).list());
        t.on("api/mapper/share/findShareBuyUserInfo", r -> {
            String me = str(r.user(), "login");
            JsonArray buyers = Store.copies(s.where("customers", c -> same(me, str(c, "shareLogin")) && inRange.test(r, c)));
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

    // ------------------------------------------------------------------ practice (study records, sign-in, training)

    static void practice(Routes t) {
        Store s = t.store;
        // join a plan (type 0), event (1) or course (2); paid ones need an order or VIP first
        t.on("api/mine/join", r -> {
            JsonObject u = r.user();
            String type = String.valueOf(r.i("type", 2));
            String coll = "0".equals(type) ? "plans" : "1".equals(type) ? "events" : "courses";
            JsonObject item = s.byId(coll, r.p("id"));
            if (item == null) {
                throw new Req.Fail(404, "数据不存在");
            }
            JsonObject v = t.view(coll, item, r);
            if (num(v, "charge") != 1 && num(v, "buyStatus") != 2 && num(u, "vip") != 1) {
                throw new Req.Fail(500, "请先购买");
            }
            if (num(v, "studyStatus") != 1) {
                join(s, str(u, "login"), type, item);
            }
            JsonObject o = new JsonObject();
            o.addProperty("id", r.p("id"));
            o.addProperty("type", type);
            return o;
        });
        // what the user joined
        t.on("api/mine/studyHome", r -> {
            JsonObject o = new JsonObject();
            o.add("courseList", joined(t, r, "2", "courses"));
            o.add("planList", joined(t, r, "0", "plans"));
            o.add("activityList", joined(t, r, "1", "events"));
            return o;
        });
        t.on("api/mine/studyCourse", r -> t.page(joined(t, r, "2", "courses"), r, 10));
        t.on("api/mine/studyPlan", r -> t.page(joined(t, r, "0", "plans"), r, 10));
        t.on("api/mine/studyActivity", r -> t.page(joined(t, r, "1", "events"), r, 10));
        // daily sign-in ("punch clock"): one a day, integral per sign-in
        t.on("api/mapper/trainLog/addPunchClock", r -> {
            signIn(s, r.user());
            return new JsonArray();
        });
        t.on("api/mapper/trainLog/findPunchClock", r -> {
            JsonObject u = r.user();
            String me = str(u, "login");
            List<JsonObject> days = s.where("punchClocks", p -> same(me, str(p, "login")));
            JsonObject info = t.view("users", u, r);
            JsonObject o = new JsonObject();
            o.add("userInfo", info);
            o.addProperty("continuityPunchClock", streak(days));
            o.addProperty("punchTotal", days.size());
            o.addProperty("integralCount", 5);
            o.addProperty("integralCountTotal", (int) num(u, "integralCount"));
            o.add("trainMedalList", Store.copies(s.all("medals")));
            return o;
        });
        t.on("api/mapper/trainLog/findPunchClockContinuity", r -> {
            String me = str(r.user(), "login");
            String month = r.p("time");
            return Store.copies(s.where("punchClocks", p -> same(me, str(p, "login"))
                    && (month == null || String.valueOf(str(p, "clockTime")).startsWith(month))));
        });
        t.on("api/mapper/trainLog/findTrainMedalByUserId", r -> {
            int total = s.where("punchClocks", p -> same(r.login(), str(p, "login"))).size();
            r.user();
            JsonArray out = new JsonArray();
            for (JsonObject m : s.all("medals")) {
                JsonObject o = copy(m);
                o.addProperty("obtain", total >= num(m, "days") ? 1 : 0);
                out.add(o);
            }
            return out;
        });
        // training goals and records
        t.on("api/mapper/trainLog/addCourseTrainExtendExternal", r -> {
            saveMine(s, r, "trainGoals");
            return new JsonArray();
        });
        t.on("api/mapper/trainLog/updateCourseTrainTask", r -> {
            saveMine(s, r, "trainGoals");
            return null;
        });
        t.on("api/mapper/trainLog/findCourseTrainTask", t.q("trainGoals").mine("login").oneOrNull());
        t.on("api/mapper/trainLog/findTrainTaskByUserId", r -> trainTask(s, r));
        t.on("api/mapper/trainLog/findByUserId", r -> trainSummary(s, r));
        t.on("api/mapper/trainLog/addCourseTrainLog", r -> {
            JsonObject log = Routes.fromParams(r);
            log.addProperty("login", str(r.user(), "login"));
            Routes.stamp(log);
            s.add("trainLogs", log);
            return null;
        });
        t.on("api/mapper/trainLog/findLastVideoTime", r -> {
            String me = str(r.user(), "login");
            List<JsonObject> logs = s.where("trainLogs", l -> same(me, str(l, "login"))
                    && same(r.p("courseId"), str(l, "courseId")) && same(r.p("sectionId"), str(l, "sectionId")));
            return logs.isEmpty() ? "0" : String.valueOf(str(logs.get(logs.size() - 1), "videoTime"));
        });
        t.on("api/mapper/trainLog/addTrainBodyData", r -> {
            saveMine(s, r, "bodyData");
            return "保存成功";
        });
        t.on("api/mapper/trainLog/findTrainBodyData", t.q("bodyData").mine("login").oneOrNull());
        // spring-festival offline course
        t.on("api/sfActivity/findActivitySpringFestivalCourse", r -> {
            r.user();
            JsonArray out = new JsonArray();
            for (JsonObject sec : s.all("sections")) {
                JsonObject o = copy(sec);
                o.addProperty("sectionId", str(sec, "id"));
                out.add(o);
            }
            return out;
        });
        t.on("api/sfActivity/findSpringFestivalTrainUserInfo", r -> {
            JsonObject u = r.user();
            JsonObject o = new JsonObject();
            o.addProperty("firstName", str(u, "nickName"));
            o.addProperty("imageUrl", str(u, "imageUrl"));
            int days = s.where("punchClocks", p -> same(str(u, "login"), str(p, "login"))).size();
            o.addProperty("activityDays", days);
            o.addProperty("showDays", days);
            return o;
        });
    }

    /** Records that the user joined the item (type as in api/mine/join) and counts the user in. */
    static void join(Store s, String login, String type, JsonObject item) {
        JsonObject j = new JsonObject();
        j.addProperty("login", login);
        j.addProperty("type", type);
        j.addProperty("dataId", str(item, "id"));
        Routes.stamp(j);
        s.add("joins", j);
        item.addProperty("studyNum", num(item, "studyNum") + 1);
        if (item.has("joinNum")) {
            item.addProperty("joinNum", num(item, "joinNum") + 1);
        }
    }

    static JsonArray joined(Routes t, Req r, String type, String coll) {
        String me = str(r.user(), "login");
        JsonArray out = new JsonArray();
        for (JsonObject j : t.store.where("joins", j -> same(me, str(j, "login")) && type.equals(str(j, "type")))) {
            JsonObject item = t.store.byId(coll, str(j, "dataId"));
            if (item != null) {
                out.add(t.view(coll, item, r));
            }
        }
        return out;
    }

    /** Stores the request as the user's single record of the collection (replacing the old one). */
    static void saveMine(Store s, Req r, String coll) {
        String me = str(r.user(), "login");
        JsonObject rec = s.first(coll, o -> same(me, str(o, "login")));
        JsonObject changes = Routes.fromParams(r);
        changes.remove("id");
        changes.addProperty("login", me);
        if (rec == null) {
            s.add(coll, changes);
        } else {
            s.merge(rec, changes);
        }
    }

    static int streak(List<JsonObject> days) {
        java.util.Set<String> set = new java.util.HashSet<>();
        for (JsonObject d : days) {
            set.add(String.valueOf(str(d, "clockTime")).substring(0, 10));
        }
        java.util.Calendar c = java.util.Calendar.getInstance();
        java.text.SimpleDateFormat f = new java.text.SimpleDateFormat("yyyy-MM-dd");
        if (!set.contains(f.format(c.getTime()))) {
            c.add(java.util.Calendar.DATE, -1);
        }
        int n = 0;
        while (set.contains(f.format(c.getTime()))) {
            n++;
            c.add(java.util.Calendar.DATE, -1);
        }
        return n;
    }

    static boolean signedToday(Store s, String login) {
        return s.first("punchClocks", p -> same(login, str(p, "login")) && String.valueOf(str(p, "clockTime")).startsWith(Routes.today())) != null;
    }

    /** The day's sign-in of both the practice tab and the points tab: once a day, 5 integral. */
    static void signIn(Store s, JsonObject u) {
        String me = str(u, "login");
        if (signedToday(s, me)) {
            throw new Req.Fail(500, "今天已经签到过了");
        }
        JsonObject p = new JsonObject();
        p.addProperty("login", me);
        // the sign-in calendar reads yyyy-MM-dd HH:mm:ss
        p.addProperty("clockTime", now());
        s.add("punchClocks", p);
        addIntegral(s, u, 5, "每日签到");
    }

    static void addIntegral(Store s, JsonObject u, int count, String name) {
        u.addProperty("integralCount", (int) num(u, "integralCount") + count);
        JsonObject rec = new JsonObject();
        rec.addProperty("login", str(u, "login"));
        rec.addProperty("integralCount", count);
        rec.addProperty("integralName", name);
        rec.addProperty("type", count >= 0 ? 1 : 2);
        Routes.stamp(rec);
        s.add("integralRecords", rec);
    }

    /** TrainTaskData: the goals and how far the training logs got. */
    static Object trainTask(Store s, Req r) {
        String me = str(r.user(), "login");
        JsonObject goal = s.first("trainGoals", o -> same(me, str(o, "login")));
        List<JsonObject> logs = s.where("trainLogs", l -> same(me, str(l, "login")));
        int days = s.where("punchClocks", p -> same(me, str(p, "login"))).size();
        int seconds = 0;
        for (JsonObject l : logs) {
            seconds += (int) num(l, "videoTime");
        }
        JsonObject o = new JsonObject();
        o.addProperty("user_id", me);
        o.addProperty("trainDay", days);
        o.addProperty("trainTimes", logs.size());
        o.addProperty("videoTimes", logs.size());
        o.addProperty("totalVideoTime", seconds / 60);
        o.addProperty("trainDayAim", (int) num(goal, "trainDays"));
        o.addProperty("trainTimesAim", (int) num(goal, "trainTimes"));
        o.addProperty("videoTimesAim", (int) num(goal, "videoTimes"));
        o.addProperty("heightReduceAim", (int) num(goal, "heightReduce"));
        o.addProperty("runTimesAim", (int) num(goal, "runTimes"));
        o.addProperty("getUpTimeAim", goal == null ? "" : str(goal, "getUpTime"));
        o.addProperty("getupCount", 0);
        JsonObject rate = new JsonObject();
        rate.addProperty("trainDayRate", pct(days, num(goal, "trainDays")));
        rate.addProperty("trainTimeRate", pct(logs.size(), num(goal, "trainTimes")));
        rate.addProperty("videoTimesRate", pct(logs.size(), num(goal, "videoTimes")));
        // weight, steps and get-up times are not recorded here: 0 done
        rate.addProperty("reduceWeightRate", "0");
        rate.addProperty("runTimesRate", "0");
        rate.addProperty("getupCount", "0");
        rate.addProperty("getUpRate", "0");
        rate.addProperty("totalVideoTimeNew", String.valueOf(seconds / 60));
        rate.addProperty("totalVideoTimeNewUnit", "分钟");
        o.add("finishRateMap", rate);
        // "value label", as the goal chart reads them
        JsonObject task = new JsonObject();
        task.addProperty("trainDayNew", days + " 坚持练习");
        task.addProperty("trainTimesNew", logs.size() + " 练习次数");
        task.addProperty("videoTimesNew", logs.size() + " 观看视频");
        task.addProperty("reduceWeightNew", "0 每天减脂");
        task.addProperty("runTimesNew", "0 一万步");
        task.addProperty("getupCountNew", "0 每天早起");
        o.add("trainTaskMap", task);
        return o;
    }

    static String pct(double done, double aim) {
        return aim <= 0 ? "0" : String.valueOf((int) Math.min(100, done * 100 / aim));
    }

    /** TrainLogUserData: the user's totals against all users. */
    static Object trainSummary(Store s, Req r) {
        String me = str(r.user(), "login");
        List<JsonObject> logs = s.where("trainLogs", l -> same(me, str(l, "login")));
        int seconds = 0;
        for (JsonObject l : logs) {
            seconds += (int) num(l, "videoTime");
        }
        int users = s.all("users").size();
        JsonObject o = new JsonObject();
        o.addProperty("trainNum", logs.size());
        o.addProperty("totalTrainNum", s.all("trainLogs").size());
        o.addProperty("totalTrainTime", seconds / 60);
        o.addProperty("totalUserNum", users);
        int exceed = logs.isEmpty() ? 0 : users / 2;
        o.addProperty("exceedNum", exceed);
        o.addProperty("exceedRate", users == 0 ? "0%" : exceed * 100 / users + "%");
        return o;
    }

    // ------------------------------------------------------------------ mall

    static void mall(Routes t) {
        Store s = t.store;
        t.on("api/goodsCategory/findSubCategory", t.q("goodsCategories").eq("parentId", "parentId").eq("type", "type").list());
        t.on("api/goods/findGoodsTitleVo", t.q("banners").is("position", "mallTitle").list());
        t.on("api/goods/findGoodsList", t.q("goods").eqOrAll("categoryId", "categoryId").is("goodsType", "1").size(10).page());
        t.on("api/goods/findSubGoodsList", t.q("goods").where((r, o) -> r.p("categoryId") == null
                || same(r.p("categoryId"), str(o, "categoryId")) || same(r.p("categoryId"), str(o, "categoryOneId")))
                .eqOrAll("goodsType", "goodsType").page());
        t.on("api/goods/findVipIntegralGoodsList", t.q("goods").eq("type", "goodsType").page());
        t.on("api/goods/findRecommendGoodsList", t.q("goods").is("recommend", "1").page());
        t.on("api/goodsRecommend/findGoodsRecommend", t.q("goods").is("recommend", "1").eqOrAll("type", "goodsType").list());
        t.on("api/goods/findGoodsDetail", t.get("goods", "id"));
        t.on("api/goodsComment/findGoodsComments", t.q("goodsComments").eq("goodsId", "goodsId").newest("createTime").list());
        // specs: the key/value table of one goods and the sku a choice of values picks
        t.on("api/goods/findGoodsSpecList", r -> {
            JsonObject g = s.byId("goods", r.p("goodsId"));
            if (g == null) {
                throw new Req.Fail(404, "商品不存在");
            }
            // selectLevel n: the rows from n on, with the values the skus of the n values chosen (goodsSpecList) still have
            java.util.Set<String> chosen = new java.util.HashSet<>();
            for (String p : r.list("goodsSpecList")) {
                chosen.add(str(com.google.gson.JsonParser.parseString(p).getAsJsonObject(), "specValueId"));
            }
            List<JsonObject> skus = s.where("skus", k -> same(str(g, "id"), str(k, "goodsId"))
                    && hasValues(k, chosen));
            JsonArray keys = new JsonArray();
            java.util.Map<String, JsonObject> byKey = new java.util.LinkedHashMap<>();
            for (JsonObject k : skus) {
                for (com.google.gson.JsonElement e : k.getAsJsonArray("specContentInfos")) {
                    JsonObject sc = e.getAsJsonObject();
                    JsonObject key = byKey.get(str(sc, "specKeyId"));
                    if (key == null) {
                        key = new JsonObject();
                        key.add("specKeyId", sc.get("specKeyId"));
                        key.add("specKeyName", sc.get("keyName"));
                        key.add("goodsSpecValueVoList", new JsonArray());
                        byKey.put(str(sc, "specKeyId"), key);
                        keys.add(key);
                    }
                    JsonArray values = key.getAsJsonArray("goodsSpecValueVoList");
                    boolean known = false;
                    for (com.google.gson.JsonElement v : values) {
                        known |= same(str(v.getAsJsonObject(), "specValueId"), str(sc, "specValueId"));
                    }
                    if (!known) {
                        JsonObject v = new JsonObject();
                        v.add("specValueId", sc.get("specValueId"));
                        v.add("specValueName", sc.get("valueName"));
                        v.addProperty("isShow", 1);
                        v.addProperty("checked", false);
                        values.add(v);
                    }
                }
            }
            JsonObject def = s.byId("skus", str(g, "defaultSpecId"));
            JsonObject o = new JsonObject();
            o.add("defaultGoodsInfoVo", def == null ? null : copy(def));
            for (int i = Math.min(r.i("selectLevel", 0), keys.size()); i > 0; i--) {
                keys.remove(0);
            }
            o.add("goodsSpecVoList", keys);
            return o;
        });
        t.on("api/goods/findGoodsBySpecContent", r -> {
            JsonObject sku = findSku(s, r.p("goodsId"), r.list("goodsSpecList"));
            if (sku == null) {
                throw new Req.Fail(500, "该规格已售罄");
            }
            JsonObject o = copy(sku);
            o.addProperty("title", str(s.byId("goods", str(sku, "goodsId")), "title"));
            o.addProperty("sellerId", (int) num(s.byId("goods", str(sku, "goodsId")), "sellerId"));
            return o;
        });
        // cart: grouped by seller (CartPageData)
        t.on("api/goodsCart/addGoodsCart", r -> {
            String me = str(r.user(), "login");
            JsonObject sku = findSku(s, null, r.list("goodsSpecReqParam"));
            if (sku == null) {
                throw new Req.Fail(500, "请先选择规格");
            }
            int count = Math.max(1, r.i("count", 1));
            JsonObject line = s.first("cart", c -> same(me, str(c, "login")) && same(str(sku, "id"), str(c, "specId")));
            if (line != null) {
                line.addProperty("num", (int) num(line, "num") + count);
            } else {
                line = new JsonObject();
                line.addProperty("login", me);
                line.addProperty("specId", (int) num(sku, "id"));
                line.addProperty("goodsId", (int) num(sku, "goodsId"));
                line.addProperty("num", count);
                s.add("cart", line);
            }
            return "加入购物车成功";
        });
        t.on("api/goodsCart/findReturnGoodsCart", r -> cartPage(t, r));
        t.on("api/goodsCart/delGoodsCart", r -> {
            String me = str(r.user(), "login");
            List<String> ids = r.list("specIds");
            s.remove("cart", c -> same(me, str(c, "login")) && ids.contains(str(c, "specId")));
            return cartPage(t, r);
        });
        // type 1 adds one, any other type takes one away
        t.on("api/goodsCart/updateGoodsCartNum", r -> {
            String me = str(r.user(), "login");
            JsonObject line = s.first("cart", c -> same(me, str(c, "login")) && same(r.p("specId"), str(c, "specId")));
            if (line == null) {
                throw new Req.Fail(404, "购物车中没有该商品");
            }
            int n = (int) num(line, "num") + (r.i("type", 1) == 1 ? 1 : -1);
            if (n < 1) {
                throw new Req.Fail(500, "数量不能少于1件");
            }
            line.addProperty("num", n);
            return null;
        });
        // addresses ("goodsDelivery")
        t.on("api/goodsDelivery/findGoodsDeliveryList", t.q("addresses").mine("login").sortBy("isDefault", false).page());
        t.on("api/goodsDelivery/addGoodsDelivery", r -> {
            String id = (String) t.add("addresses", "login", "deliveryName", "deliveryTel", "deliveryDistrict", "deliveryAddress", "isDefault").handle(r);
            oneDefault(s, r, id);
            return id;
        });
        t.on("api/goodsDelivery/updateGoodsDelivery", r -> {
            t.update("addresses", "id", "login").handle(r);
            oneDefault(s, r, r.p("id"));
            return null;
        });
        t.on("api/goods/getGoodsAddress", r -> {
            String me = str(r.user(), "login");
            JsonObject a = s.first("addresses", o -> same(me, str(o, "login")) && num(o, "isDefault") == 1);
            return a == null ? "" : str(a, "deliveryDistrict") + str(a, "deliveryAddress");
        });
        t.on("api/goods/updateGoodsAddress", r -> {
            r.user().addProperty("address", r.p("address"));
            return "修改成功";
        });
        t.on("api/goodsDelivery/delGoodsDelivery", t.delete("addresses", "id", "login"));
        // pick-up points
        t.on("api/goodsOrder/findStudioCityList", r -> {
            java.util.LinkedHashSet<String> cities = new java.util.LinkedHashSet<>();
            for (JsonObject st : s.where("studios", o -> num(o, "self") == 1)) {
                cities.add(str(st, "city"));
            }
            return Routes.arr(new java.util.ArrayList<>(cities));
        });
        t.on("api/goodsOrder/findStudioByCity", t.q("studios").is("self", "1").eq("city", "city").list());
        // orders: check-out preview, create, pay, list, detail, receive, refund, comment
        t.on("api/goodsOrder/findPreGoodsOrders", r -> preOrder(t, r));
        t.on("api/goodsCoupon/findPreGoodsOrderAfterSelect", r -> {
            JsonObject pre = preOrder(t, r);
            JsonObject c = s.byId("coupons", r.p("couponId"));
            double reduce = c == null ? 0 : num(c, "reducePrice");
            JsonObject o = new JsonObject();
            o.addProperty("totalPrice", String.format("%.2f", Math.max(0, num(pre, "totalPrice") - reduce)));
            o.addProperty("reducePrice", reduce);
            return o;
        });
        t.on("api/goodsOrder/addGoodsOrder", r -> addGoodsOrder(t, r));
        // pay hand-off: answers the SDK request data; the order stays unpaid until the SDK reports back
        t.on("api/goodsPay/placeOrder", r -> {
            JsonObject u = r.user();
            String me = str(u, "login");
            List<JsonObject> subs = s.where("goodsOrders", o -> same(me, str(o, "login")) && same(r.p("orderId"), str(o, "orderId")));
            if (subs.isEmpty()) {
                throw new Req.Fail(404, "订单不存在");
            }
            // payType 3: a points-only order is paid with the points at once (state 2, exchanged)
            if (r.i("payType", 0) == 3) {
                int cost = r.i("totalIntegralCount", 0);
                if (cost > num(u, "integralCount")) {
                    throw new Req.Fail(500, "积分不足");
                }
                addIntegral(s, u, -cost, "积分兑换");
                for (JsonObject o : subs) {
                    orderState(o, 2);
                    o.addProperty("orderPayTime", now());
                }
            }
            JsonObject data = new JsonObject();
            data.addProperty("errCode", "SUCCESS");
            data.addProperty("errMsg", "");
            JsonObject req = new JsonObject();
            req.addProperty("orderId", r.p("orderId"));
            req.addProperty("totalAmount", r.p("totalAmount"));
            data.add("appPayRequest", req);
            JsonObject o = new JsonObject();
            o.addProperty("success", true);
            o.addProperty("code", 200);
            o.addProperty("message", "下单成功");
            o.add("data", data);
            return new Routes.Raw(o);
        });
        t.on("api/goodsPayMent/placeOrder", r -> {
            r.user();
            JsonObject o = new JsonObject();
            o.addProperty("orderId", r.p("orderId"));
            o.addProperty("totalAmount", r.p("totalAmount"));
            return o;
        });
        // points pay: takes integralCount points and marks the order paid
        t.on("api/goodsPayMent/goodsIntegralPay", r -> {
            JsonObject u = r.user();
            int cost = r.i("integralCount", 0);
            if (cost > num(u, "integralCount")) {
                throw new Req.Fail(500, "积分不足");
            }
            List<JsonObject> subs = s.where("goodsOrders", o -> same(str(u, "login"), str(o, "login")) && same(r.p("orderId"), str(o, "orderId")));
            if (subs.isEmpty()) {
                throw new Req.Fail(404, "订单不存在");
            }
            addIntegral(s, u, -cost, "积分兑换");
            for (JsonObject o : subs) {
                orderState(o, num(o, "selfFlag") == 1 || "true".equals(str(o, "selfFlag")) ? 2 : 6);
                o.addProperty("orderPayTime", now());
            }
            return null;
        });
        // an unpaid sub-order is paid under new ids (orderIdNew, subOrderIdNew), apart from its siblings;
        // a group-buy opener's group follows it
        t.on("api/goodsPay/resetWaitOrderState", r -> {
            String me = str(r.user(), "login");
            JsonObject o = s.first("goodsOrders", x -> same(me, str(x, "login")) && same(r.p("subOrderId"), str(x, "subOrderId")));
            if (o == null) {
                throw new Req.Fail(404, "订单不存在");
            }
            String old = str(o, "orderId");
            String orderId = "G" + System.currentTimeMillis() + s.all("goodsOrders").size();
            for (JsonObject x : s.where("goodsOrders", x -> same(old, str(x, "initOrderNo")))) {
                x.addProperty("initOrderNo", orderId);
            }
            o.addProperty("orderId", orderId);
            o.addProperty("subOrderId", orderId + "-1");
            JsonObject m = new JsonObject();
            m.addProperty("orderIdNew", str(o, "orderId"));
            m.addProperty("subOrderIdNew", str(o, "subOrderId"));
            m.addProperty("totalAmount", String.valueOf((int) Math.round(num(o, "totalPrice") * 100)));
            return m;
        });
        // state 0 = all
        t.on("api/goodsOrder/findGoodsOrderList", t.q("goodsOrders").mine("login").eqOrAll("state", "state")
                .where((r, o) -> r.p("title") == null || String.valueOf(o.get("goodsOrderDetailVoList")).contains(r.p("title")))
                .newest("createTime").page());
        t.on("api/goodsOrder/findGoodsOrderDetail", t.q("goodsOrders").mine("login").eq("subOrderId", "subOrderId").one());
        t.on("api/goodsOrder/receiveGoods", r -> {
            JsonObject o = subOrder(s, r);
            if (num(o, "state") != 7 && num(o, "state") != 2) {
                throw new Req.Fail(500, "订单当前状态不能签收");
            }
            orderState(o, 9);
            return null;
        });
        t.on("api/goodsRefund/findRefundGoodsInfo", r -> {
            JsonObject o = subOrder(s, r);
            JsonArray out = new JsonArray();
            for (com.google.gson.JsonElement e : o.getAsJsonArray("goodsOrderDetailVoList")) {
                JsonObject d = e.getAsJsonObject();
                JsonObject x = new JsonObject();
                x.add("sellerId", o.get("sellerId"));
                x.add("goodsSpecId", d.get("specId"));
                x.add("goodsId", d.get("goodsId"));
                x.add("title", d.get("title"));
                x.add("goodsCount", d.get("count"));
                x.addProperty("specContent", specText(d));
                x.add("accountPrice", d.get("accountPrice"));
                x.add("postagePrice", d.get("postagePrice"));
                x.add("refundAccount", d.get("accountPrice"));
                out.add(x);
            }
            return out;
        });
        t.on("api/goodsRefund/addGoodsRefund", r -> {
            JsonObject o = subOrder(s, r);
            JsonObject refund = Routes.fromParams(r);
            refund.addProperty("login", str(r.user(), "login"));
            Routes.stamp(refund);
            s.add("refunds", refund);
            orderState(o, 12);
            return null;
        });
        t.on("api/goodsLogistics/findGoodsLogisticsInfo", r -> {
            subOrder(s, r);
            return Store.copies(s.where("logistics", l -> same(r.p("subOrderId"), str(l, "subOrderId"))));
        });
        t.on("api/goodsComment/addGoodsComment", r -> {
            JsonObject u = r.user();
            JsonObject o = s.first("goodsOrders", x -> same(str(u, "login"), str(x, "login"))
                    && (same(r.p("subOrderId"), str(x, "subOrderId")) || same(r.p("orderId"), str(x, "orderId"))
                    || same(r.p("orderId"), str(x, "subOrderId"))));
            List<String> items = r.list("commentList");
            JsonObject c = Routes.fromParams(r);
            c.addProperty("login", str(u, "login"));
            c.addProperty("nickName", str(u, "nickName"));
            c.addProperty("imageUrl", str(u, "imageUrl"));
            Routes.stamp(c);
            s.add("goodsComments", c);
            if (o != null) {
                orderState(o, 3);
            }
            return items.size();
        });
        // coupons of the mall
        t.on("api/goodsCoupon/findAdminCoupons", t.q("coupons").is("admin", "1").page());
        t.on("api/goodsCoupon/findSellerCoupons", r -> {
            JsonObject g = s.byId("goods", r.p("goodsId"));
            return t.q("coupons").where((rq, c) -> g != null && same(str(g, "sellerId"), str(c, "sellerId"))).page().handle(r);
        });
        t.on("api/goodsCoupon/getGoodsCoupon", r -> claimCoupon(s, r, r.p("couponId")));
        t.on("api/goodsCoupon/findGoodsCoupons", r -> {
            String me = str(r.user(), "login");
            JsonArray out = new JsonArray();
            for (JsonObject uc : s.where("userCoupons", c -> same(me, str(c, "login")) && num(c, "state") == 1)) {
                JsonObject c = s.byId("coupons", str(uc, "couponId"));
                if (c != null && num(c, "couponSourceType") == 1) {
                    out.add(copy(c));
                }
            }
            return out;
        });
    }

    /** The sku whose spec values are all among the chosen {specKeyId, specValueId} pairs. */
    static JsonObject findSku(Store s, String goodsId, List<String> pairs) {
        java.util.Set<String> chosen = new java.util.HashSet<>();
        for (String p : pairs) {
            JsonObject o = com.google.gson.JsonParser.parseString(p).getAsJsonObject();
            chosen.add(str(o, "specValueId"));
        }
        if (chosen.isEmpty()) {
            return null;
        }
        return s.first("skus", k -> {
            if (goodsId != null && !same(goodsId, str(k, "goodsId"))) {
                return false;
            }
            JsonArray infos = k.getAsJsonArray("specContentInfos");
            if (infos.size() != chosen.size()) {
                return false;
            }
            for (com.google.gson.JsonElement e : infos) {
                if (!chosen.contains(str(e.getAsJsonObject(), "specValueId"))) {
                    return false;
                }
            }
            return true;
        });
    }

    /** Whether the sku has every one of the spec value ids. */
    static boolean hasValues(JsonObject sku, java.util.Set<String> valueIds) {
        java.util.Set<String> has = new java.util.HashSet<>();
        for (com.google.gson.JsonElement e : sku.getAsJsonArray("specContentInfos")) {
            has.add(str(e.getAsJsonObject(), "specValueId"));
        }
        return has.containsAll(valueIds);
    }

    static String specText(JsonObject item) {
        StringBuilder b = new StringBuilder();
        JsonArray infos = item.getAsJsonArray("specContentInfos");
        if (infos != null) {
            for (com.google.gson.JsonElement e : infos) {
                b.append(b.length() == 0 ? "" : " ").append(str(e.getAsJsonObject(), "valueName"));
            }
        }
        return b.toString();
    }

    /** A cart or order line: the sku with its goods' title and spec text. */
    static JsonObject line(Store s, JsonObject sku, int num) {
        JsonObject g = s.byId("goods", str(sku, "goodsId"));
        JsonObject o = new JsonObject();
        o.addProperty("specId", (int) num(sku, "id"));
        o.addProperty("goodsId", (int) num(sku, "goodsId"));
        o.addProperty("title", str(g, "title"));
        o.addProperty("specImg", str(sku, "specImg"));
        o.add("newPrice", sku.get("newPrice"));
        o.add("oldPrice", sku.get("oldPrice"));
        o.add("integerCount", sku.get("integerCount"));
        o.add("integerVipPrice", sku.get("integerVipPrice"));
        o.addProperty("goodsType", (int) num(g, "goodsType"));
        o.addProperty("num", num);
        o.addProperty("isNormal", 1);
        o.addProperty("checked", false);
        o.add("specContentInfos", sku.get("specContentInfos").deepCopy());
        JsonArray infos = sku.getAsJsonArray("specContentInfos");
        o.addProperty("keyName", infos.size() == 0 ? "" : str(infos.get(0).getAsJsonObject(), "keyName"));
        o.addProperty("valueName", specText(sku));
        return o;
    }

    /** Lines grouped by seller: [{sellerId, sellerNickName, sellerHeadPic, goodsSpecInfoList}]. */
    static JsonArray bySeller(Store s, List<JsonObject> lines) {
        java.util.Map<String, JsonObject> groups = new java.util.LinkedHashMap<>();
        JsonArray out = new JsonArray();
        for (JsonObject l : lines) {
            JsonObject g = s.byId("goods", str(l, "goodsId"));
            String sellerId = str(g, "sellerId");
            JsonObject grp = groups.get(sellerId);
            if (grp == null) {
                JsonObject seller = s.byId("sellers", sellerId);
                grp = new JsonObject();
                grp.addProperty("sellerId", (int) num(g, "sellerId"));
                grp.addProperty("sellerNickName", str(seller, "sellerNickName"));
                grp.addProperty("sellerHeadPic", str(seller, "sellerHeadPic"));
                grp.addProperty("goodsPostage", num(seller, "postage"));
                grp.add("goodsSpecInfoList", new JsonArray());
                groups.put(sellerId, grp);
                out.add(grp);
            }
            grp.getAsJsonArray("goodsSpecInfoList").add(l);
        }
        return out;
    }

    static Object cartPage(Routes t, Req r) {
        String me = str(r.user(), "login");
        List<JsonObject> lines = new java.util.ArrayList<>();
        for (JsonObject c : t.store.where("cart", c -> same(me, str(c, "login")))) {
            JsonObject sku = t.store.byId("skus", str(c, "specId"));
            if (sku != null) {
                lines.add(line(t.store, sku, (int) num(c, "num")));
            }
        }
        return t.page(bySeller(t.store, lines), r, 10);
    }

    /** PreGoodsOrdersData from goodsSpecInfoStr [{goodsSpecId, num}] (CloseAccountParams). */
    static JsonObject preOrder(Routes t, Req r) {
        r.user();
        List<JsonObject> lines = new java.util.ArrayList<>();
        double total = 0;
        int count = 0;
        int points = 0;
        for (String p : r.list("goodsSpecInfoStr")) {
            JsonObject want = com.google.gson.JsonParser.parseString(p).getAsJsonObject();
            JsonObject sku = t.store.byId("skus", str(want, "goodsSpecId"));
            if (sku == null) {
                throw new Req.Fail(404, "商品规格不存在");
            }
            int n = Math.max(1, (int) num(want, want.has("num") ? "num" : "count"));
            lines.add(line(t.store, sku, n));
            // group buy (orderType 3) and limited-time sale (4) are priced at the activity's price, which the app sends as ptPrice
            boolean activity = (r.i("orderType", 1) == 3 || r.i("orderType", 1) == 4) && r.p("ptPrice") != null && r.p("ptPrice").matches("\\d+(\\.\\d+)?");
            total += (activity ? Double.parseDouble(r.p("ptPrice")) : num(sku, "newPrice")) * n;
            points += (int) num(sku, "integerCount") * n;
            count += n;
        }
        if (lines.isEmpty()) {
            throw new Req.Fail(500, "请选择商品");
        }
        JsonArray groups = bySeller(t.store, lines);
        double postage = 0;
        for (com.google.gson.JsonElement g : groups) {
            postage += num(g.getAsJsonObject(), "goodsPostage");
        }
        JsonObject o = new JsonObject();
        o.add("goodsReadyOrderVoList", groups);
        o.addProperty("totalPrice", String.format("%.2f", total + postage));
        o.addProperty("totalNum", count);
        o.addProperty("totalDiscountPrice", 0);
        o.addProperty("totalIntegralCount", points);
        return o;
    }

    /** Creates one sub-order per seller (GoodsPayParams) and empties those cart lines. */
    static Object addGoodsOrder(Routes t, Req r) {
        Store s = t.store;
        JsonObject u = r.user();
        String me = str(u, "login");
        List<String> sellers = r.list("goodsOrderSellerReqParamsStr");
        if (sellers.isEmpty()) {
            throw new Req.Fail(500, "请选择商品");
        }
        boolean self = "true".equals(r.p("selfFlag")) || "1".equals(r.p("selfFlag"));
        JsonObject address = s.byId("addresses", r.p("goodsDeliveryId"));
        if (!self && address == null) {
            throw new Req.Fail(500, "请选择收货地址");
        }
        String orderId = "G" + System.currentTimeMillis() + s.all("goodsOrders").size();
        // group buy (orderType 3) and limited-time sale (4): pinActivityId names the pinTuan or secondKill,
        // whose price is paid; a group-buy order opens a group, or joins the one of initOrderNo
        JsonObject pt = r.i("orderType", 1) == 3 ? s.byId("pinTuans", r.p("pinActivityId")) : null;
        JsonObject kill = r.i("orderType", 1) == 4 ? s.find("secondKills", "activityId", r.p("pinActivityId")) : null;
        JsonObject group = pt == null ? null : s.find("goodsOrders", "orderId", r.p("initOrderNo"));
        if (group != null && num(group, "ptState") != 2) {
            throw new Req.Fail(500, "该团已结束");
        }
        JsonArray pays = new JsonArray();
        long totalCents = 0;
        int totalPoints = 0;
        int n = 0;
        for (String sellerJson : sellers) {
            JsonObject sel = com.google.gson.JsonParser.parseString(sellerJson).getAsJsonObject();
            JsonObject seller = s.byId("sellers", str(sel, "sellerId"));
            JsonArray items = new JsonArray();
            double price = 0;
            int points = 0;
            for (com.google.gson.JsonElement e : sel.getAsJsonArray("goodsSpecInfoListStr")) {
                JsonObject want = e.getAsJsonObject();
                JsonObject sku = s.byId("skus", str(want, "goodsSpecId"));
                if (sku == null) {
                    throw new Req.Fail(404, "商品规格不存在");
                }
                int count = Math.max(1, (int) num(want, "count"));
                double unit = pt != null ? num(pt, "ptPrice") : kill != null ? num(kill, "price") : num(sku, "newPrice");
                JsonObject item = line(s, sku, count);
                item.addProperty("count", count);
                item.addProperty("accountPrice", unit * count);
                item.addProperty("postagePrice", num(seller, "postage"));
                item.addProperty("totalIntegralCount", (int) num(sku, "integerCount") * count);
                item.addProperty("state", 1);
                item.addProperty("createTime", now());
                items.add(item);
                price += unit * count;
                points += (int) num(sku, "integerCount") * count;
                s.remove("cart", c -> same(me, str(c, "login")) && same(str(sku, "id"), str(c, "specId")));
            }
            price += num(seller, "postage");
            JsonObject o = new JsonObject();
            o.addProperty("login", me);
            o.addProperty("orderId", orderId);
            o.addProperty("subOrderId", orderId + "-" + (++n));
            o.addProperty("sellerId", (int) num(sel, "sellerId"));
            o.addProperty("nickName", str(seller, "sellerNickName"));
            o.addProperty("headPic", str(seller, "sellerHeadPic"));
            o.addProperty("orderType", r.i("orderType", 1));
            o.addProperty("selfFlag", self);
            o.addProperty("studioName", self ? str(s.byId("studios", r.p("studioId")), "studioName") : "");
            o.addProperty("studioId", r.p("studioId"));
            o.addProperty("goodsDeliveryId", r.i("goodsDeliveryId", 0));
            o.addProperty("note", r.p("note") == null ? "" : r.p("note"));
            o.addProperty("totalPrice", price);
            o.addProperty("totalReducePrice", 0);
            o.addProperty("totalIntegralCount", points);
            o.addProperty("isBroadcast", r.i("isBroadcast", 0));
            o.addProperty("state", 1);
            o.addProperty("orderPayTime", "");
            o.addProperty("createTime", now());
            o.addProperty("checkNo", String.valueOf(nextCheckNo(s)));
            o.addProperty("checkFlag", false);
            o.add("goodsOrderDetailVoList", items);
            if (pt != null || kill != null) {
                o.addProperty("pinActivityId", r.i("pinActivityId", 0));
            }
            if (pt != null) {
                o.addProperty("initOrderNo", group == null ? orderId : str(group, "orderId"));
                o.addProperty("ptState", 2);
            }
            s.add("goodsOrders", o);
            JsonObject pay = new JsonObject();
            pay.addProperty("subOrderAmount", Math.round(price * 100));
            pay.addProperty("subMerOrderId", str(o, "subOrderId"));
            pay.addProperty("sellerId", (int) num(sel, "sellerId"));
            pays.add(pay);
            totalCents += Math.round(price * 100);
            totalPoints += points;
        }
        JsonObject d = new JsonObject();
        d.addProperty("orderId", orderId);
        d.addProperty("totalAmount", String.valueOf(totalCents));
        d.addProperty("totalIntegralCount", totalPoints);
        d.add("payGoodsList", pays);
        d.addProperty("payType", 0);
        return d;
    }

    /** A check number no order holds yet: one past the highest (100001 at the least). */
    static long nextCheckNo(Store s) {
        long max = 100000;
        for (JsonObject o : s.all("goodsOrders")) {
            max = Math.max(max, (long) num(o, "checkNo"));
        }
        return max + 1;
    }

    static JsonObject subOrder(Store s, Req r) {
        String me = str(r.user(), "login");
        JsonObject o = s.first("goodsOrders", x -> same(me, str(x, "login")) && same(r.p("subOrderId"), str(x, "subOrderId")));
        if (o == null) {
            throw new Req.Fail(404, "订单不存在");
        }
        return o;
    }

    static void orderState(JsonObject order, int state) {
        order.addProperty("state", state);
        for (com.google.gson.JsonElement e : order.getAsJsonArray("goodsOrderDetailVoList")) {
            e.getAsJsonObject().addProperty("state", state);
        }
    }

    /** When the saved address is the default (isDefault 1), the user's others stop being default. */
    static void oneDefault(Store s, Req r, String id) {
        if (r.i("isDefault", 2) != 1) {
            return;
        }
        String me = r.login();
        for (JsonObject a : s.where("addresses", a -> same(me, str(a, "login")) && !same(id, str(a, "id")))) {
            a.addProperty("isDefault", 2);
        }
    }

    static Object claimCoupon(Store s, Req r, String couponId) {
        JsonObject u = r.user();
        JsonObject c = s.byId("coupons", couponId);
        if (c == null) {
            throw new Req.Fail(404, "优惠券不存在");
        }
        if (s.first("userCoupons", x -> same(str(u, "login"), str(x, "login")) && same(couponId, str(x, "couponId"))) != null) {
            throw new Req.Fail(500, "您已领取过该优惠券");
        }
        if (num(c, "restCount") <= 0) {
            throw new Req.Fail(500, "优惠券已领完");
        }
        c.addProperty("restCount", (int) num(c, "restCount") - 1);
        JsonObject uc = new JsonObject();
        uc.addProperty("login", str(u, "login"));
        uc.addProperty("couponId", (int) num(c, "id"));
        uc.addProperty("state", 1);
        uc.addProperty("readFlag", 0);
        uc.addProperty("checkNo", String.valueOf(800000 + s.all("userCoupons").size() + 1));
        Routes.stamp(uc);
        s.add("userCoupons", uc);
        return new JsonArray();
    }

    // ------------------------------------------------------------------ points, user coupons, group buy, seckill

    static void points(Routes t) {
        Store s = t.store;
        t.on("api/mapper/userIntegral/findUserIntegral", t.q("integralRecords").mine("login").newest("createTime").page());
        t.on("api/integral/findUserIntegral", t.q("integralRecords").mine("login").newest("createTime").page());
        t.on("api/integral/findUserIntegralVo", r -> {
            JsonObject u = r.user();
            JsonObject o = new JsonObject();
            o.addProperty("integralCount", String.valueOf((int) num(u, "integralCount")));
            o.addProperty("continuityPunchClockDuration", streak(s.where("punchClocks", p -> same(str(u, "login"), str(p, "login")))));
            return o;
        });
        // integral sign-in of the points tab: 1 signed today, 0 not yet
        t.on("api/integral/findCurrentDayIsSign", r -> signedToday(s, str(r.user(), "login")) ? 1 : 0);
        t.on("api/integral/addCurrentSignRecord", r -> {
            signIn(s, r.user());
            return 5;
        });
        // integral activities (challenges); state (see Routes.view) 1 ended, 2 running, 3 not started
        t.on("api/integral/findIntegralActivityInfoList", t.q("integralActivities").list());
        t.on("api/integral/findIntegralActivity", t.q("integralActivities").eq("integralActivityId", "integralActivityId").one());
        t.on("api/integral/findIntegralActivityByMonth", t.q("integralActivities").where((r, o) -> r.p("month") == null
                || String.valueOf(str(o, "startTime")).startsWith(r.p("month"))).list());
        t.on("api/integral/findUserActivityJoinList", r -> {
            String me = str(r.user(), "login");
            JsonArray out = new JsonArray();
            for (JsonObject j : s.where("activityJoins", j -> same(me, str(j, "login")))) {
                JsonObject a = s.find("integralActivities", "integralActivityId", str(j, "integralActivityId"));
                JsonObject v = a == null ? null : t.view("integralActivities", a, r);
                if (v != null && (r.p("state") == null || same(r.p("state"), str(v, "state")))) {
                    out.add(v);
                }
            }
            return out;
        });
        // 1 not joined, 2 joined
        t.on("api/integral/findIntegralStatus", r -> {
            String me = str(r.user(), "login");
            return s.first("activityJoins", j -> same(me, str(j, "login")) && same(r.p("integralActivityId"), str(j, "integralActivityId"))) != null ? 2 : 1;
        });
        // 1 the mobile number is a studio member ("staff"), 0 not
        t.on("api/integral/findStaffIsExist", r -> s.first("users", u -> same(r.p("mobile"), str(u, "mobile")) && num(u, "member") == 1) != null ? 1 : 0);
        t.on("api/integral/findUserInfo", r -> {
            JsonObject u = r.user();
            JsonObject o = new JsonObject();
            o.add("user", t.view("users", u, r));
            // the studio of the user's latest sign-up, 0 before any
            JsonObject last = joinOf(s, str(u, "login"), null);
            o.addProperty("integralStudioId", last == null ? 0 : (int) num(last, "studioId"));
            JsonArray studios = new JsonArray();
            for (JsonObject st : s.where("studios", st -> num(u, "member") == 1)) {
                JsonObject x = new JsonObject();
                x.addProperty("studioId", (int) num(st, "id"));
                x.addProperty("studioName", str(st, "studioName"));
                studios.add(x);
            }
            o.add("staffStudios", studios);
            return o;
        });
        t.on("api/integral/addIntegralApply", r -> {
            String me = str(r.user(), "login");
            if (s.first("activityJoins", j -> same(me, str(j, "login")) && same(r.p("integralActivityId"), str(j, "integralActivityId"))) != null) {
                throw new Req.Fail(500, "您已报名该活动");
            }
            JsonObject a = s.find("integralActivities", "integralActivityId", r.p("integralActivityId"));
            if (a == null) {
                throw new Req.Fail(404, "活动不存在");
            }
            JsonObject j = Routes.fromParams(r);
            j.addProperty("login", me);
            Routes.stamp(j);
            s.add("activityJoins", j);
            a.addProperty("joinNum", (int) num(a, "joinNum") + 1);
            return null;
        });
        // rankings: users by integral; an activity's ranking only has the users who joined it
        Routes.Handler sort = r -> {
            List<JsonObject> users = ranked(s, r);
            JsonArray out = new JsonArray();
            for (JsonObject u : users) {
                JsonObject o = new JsonObject();
                o.addProperty("login", str(u, "login"));
                o.addProperty("mobile", str(u, "mobile"));
                o.addProperty("realName", str(u, "realName") != null ? str(u, "realName") : str(u, "nickName"));
                o.addProperty("imageUrl", str(u, "imageUrl"));
                o.addProperty("integralCount", String.valueOf((int) num(u, "integralCount")));
                JsonObject join = joinOf(s, str(u, "login"), r.p("integralActivityId"));
                JsonObject studio = join == null ? null : s.byId("studios", str(join, "studioId"));
                o.addProperty("studioName", studio == null ? "" : str(studio, "studioName"));
                out.add(o);
            }
            return out;
        };
        t.on("api/integral/findIntegralSort", sort);
        t.on("api/integral/findYearIntegralSort", sort);
        Routes.Handler myRank = r -> {
            JsonObject me = r.user();
            List<JsonObject> users = ranked(s, r);
            int rank = users.contains(me) ? 1 : 0;
            for (JsonObject u : users) {
                if (rank > 0 && num(u, "integralCount") > num(me, "integralCount")) {
                    rank++;
                }
            }
            JsonObject o = new JsonObject();
            o.addProperty("integralCount", String.valueOf((int) num(me, "integralCount")));
            o.addProperty("sort", String.valueOf(rank));
            return o;
        };
        t.on("api/integral/findStaffIntegralInfo", myRank);
        t.on("api/integral/findStaffYearIntegralInfo", myRank);
        // points mall
        t.on("api/integralGoods/findGoodSwiperList", t.q("banners").is("position", "integral").list());
        // the mall's titles: the banners' texts, then the VIP exchange offer (VipTitleBean as text)
        t.on("api/integralGoods/findGoodsTitleVo", r -> {
            JsonArray out = (JsonArray) t.q("banners").is("position", "integralTitle").list().handle(r);
            JsonObject cfg = s.first("vipConfigs", c -> num(c, "integralCount") > 0);
            if (cfg != null) {
                JsonObject vip = new JsonObject();
                vip.addProperty("vipExchangeImg", str(cfg, "vipExchangeImg"));
                vip.addProperty("vipExchangeDetailImg", str(cfg, "vipExchangeDetailImg"));
                vip.addProperty("integralCount", String.valueOf((int) num(cfg, "integralCount")));
                JsonObject o = new JsonObject();
                o.addProperty("content", vip.toString());
                o.addProperty("swiperId", 0);
                out.add(o);
            }
            return out;
        });
        t.on("api/integralGoods/findRecommendGoodsList", t.q("goods").eqOrAll("goodsType", "goodsType").is("recommend", "1").page());
        t.on("api/integralGoods/exchangeVip", r -> {
            JsonObject u = r.user();
            JsonObject cfg = s.first("vipConfigs", c -> num(c, "integralCount") > 0);
            int cost = (int) num(cfg, "integralCount");
            if (num(u, "integralCount") < cost) {
                throw new Req.Fail(500, "积分不足");
            }
            addIntegral(s, u, -cost, "积分兑换VIP");
            u.addProperty("vip", 1);
            return null;
        });
        t.on("api/integralGoods/findGoodsOrderStudioInfo", r -> {
            JsonObject o = s.first("goodsOrders", x -> same(r.login(), str(x, "login")) && same(r.p("orderId"), str(x, "orderId")));
            if (o == null) {
                r.user();
                throw new Req.Fail(404, "订单不存在");
            }
            JsonObject d = new JsonObject();
            d.addProperty("id", (int) num(o, "id"));
            d.addProperty("selfFlag", "true".equals(str(o, "selfFlag")));
            d.add("manageStudio", copy(s.byId("studios", str(o, "studioId"))));
            d.add("goodsDelivery", copy(s.byId("addresses", str(o, "goodsDeliveryId"))));
            return d;
        });
        t.on("api/integralGoods/findGoodsOrderCheckNo", r -> {
            JsonObject o = s.first("goodsOrders", x -> same(r.login(), str(x, "login")) && same(r.p("orderId"), str(x, "orderId")));
            if (o == null) {
                r.user();
                throw new Req.Fail(404, "订单不存在");
            }
            JsonObject d = new JsonObject();
            d.addProperty("orderId", str(o, "orderId"));
            d.addProperty("checkNo", str(o, "checkNo"));
            d.addProperty("checkFlag", "true".equals(str(o, "checkFlag")));
            return d;
        });
        // pick-up confirmed at the studio
        t.on("api/integralGoods/updateGoodsOrderCheckFlag", r -> {
            r.user();
            // the order by its id; by its check number only when no order has the id
            List<JsonObject> orders = s.where("goodsOrders", x -> r.p("orderId") != null && same(r.p("orderId"), str(x, "orderId")));
            if (orders.isEmpty()) {
                orders = s.where("goodsOrders", x -> r.p("checkNo") != null && same(r.p("checkNo"), str(x, "checkNo")));
            }
            if (orders.isEmpty()) {
                throw new Req.Fail(404, "订单不存在");
            }
            for (JsonObject o : orders) {
                o.addProperty("checkFlag", true);
                orderState(o, 9);
            }
            return null;
        });
        // the order's state: 1 unpaid, otherwise paid
        t.on("api/integralGoods/findIntegralGoodsState", r -> {
            JsonObject o = s.first("goodsOrders", x -> same(r.login(), str(x, "login")) && same(r.p("orderId"), str(x, "orderId")));
            return o == null ? 0 : (int) num(o, "state");
        });
        // user coupons (mine, claimable, redeem)
        t.on("api/mapper/userCoupon/findAllCoupon", r -> {
            JsonObject o = new JsonObject();
            o.add("mallCouponList", Store.copies(s.where("coupons", c -> num(c, "couponSourceType") == 1)));
            o.add("courseCouponList", Store.copies(s.where("coupons", c -> num(c, "couponSourceType") == 2)));
            return o;
        });
        t.on("api/mapper/userCoupon/getCoupon", r -> claimCoupon(s, r, r.p("couponId")));
        t.on("api/mapper/userCoupon/addCoupon", r -> claimCoupon(s, r, r.p("couponId")));
        t.on("api/mapper/userCoupon/addUserCoupon", r -> {
            JsonObject c = s.find("coupons", "redeemCode", r.p("redeemCode"));
            if (c == null) {
                r.user();
                throw new Req.Fail(500, "兑换码无效");
            }
            return claimCoupon(s, r, str(c, "id"));
        });
        t.on("api/mapper/userCoupon/findUserCoupon", r -> {
            JsonArray mine = myCoupons(s, r, null);
            JsonObject o = new JsonObject();
            JsonArray mall = new JsonArray();
            JsonArray course = new JsonArray();
            for (com.google.gson.JsonElement e : mine) {
                JsonObject c = e.getAsJsonObject();
                if (r.p("useType") != null && !same(new String[]{"", "1", "3", "2"}[Math.min(3, r.i("useType", 0))], str(c, "state"))) {
                    continue;
                }
                (num(c, "couponSourceType") == 2 ? course : mall).add(c);
            }
            o.add("mallUserCouponList", mall);
            o.add("courseUserCouponList", course);
            return o;
        });
        t.on("api/mapper/userCoupon/findUserCouponList", r -> {
            JsonArray mine = r.i("state", 0) == 4 ? unclaimed(s, r) : myCoupons(s, r, r.p("state"));
            for (JsonObject uc : s.where("userCoupons", c -> same(r.login(), str(c, "login")))) {
                uc.addProperty("readFlag", 1);
            }
            return t.page(mine, r, 20);
        });
        t.on("api/mapper/userCoupon/findGoodsCouponInfoVos", r -> {
            JsonObject g = s.byId("goods", r.p("goodsId"));
            JsonArray out = new JsonArray();
            for (com.google.gson.JsonElement e : myCoupons(s, r, "1")) {
                JsonObject c = e.getAsJsonObject();
                if (g != null && (num(c, "sellerId") == 0 || same(str(g, "sellerId"), str(c, "sellerId")))) {
                    out.add(c);
                }
            }
            return out;
        });
        t.on("api/mapper/userCoupon/findIndexFloatCoupon", r -> {
            JsonObject c = s.first("coupons", x -> str(x, "floatImg") != null && num(x, "restCount") > 0);
            return c == null ? "" : str(c, "floatImg");
        });
        // verification by a studio manager: by the user's QR code or by the check number
        t.on("api/mapper/userCoupon/findCheckedCouponVo", r -> checkedCoupon(s, r,
                x -> same(r.p("userLogin"), str(x, "login")) && same(r.p("couponId"), str(x, "couponId"))));
        t.on("api/mapper/userCoupon/findCheckedCouponVoByCheckNo", r -> checkedCoupon(s, r, x -> same(r.p("checkNo"), str(x, "checkNo"))));
        Routes.Handler check = r -> {
            if (num(r.user(), "manager") != 1) {
                throw new Req.Fail(500, "您不是核销管理员");
            }
            JsonObject uc = s.first("userCoupons", x -> same(r.p("checkNo"), str(x, "checkNo"))
                    || same(r.p("userLogin"), str(x, "login")) && same(r.p("couponId"), str(x, "couponId")));
            // 1 checked off, 3 no such coupon or used already (QRCodeOffActivity)
            if (uc == null || num(uc, "state") != 1) {
                return 3;
            }
            uc.addProperty("state", 2);
            return 1;
        };
        t.on("api/mapper/userCoupon/checkCouponQrCode", check);
        t.on("api/mapper/userCoupon/checkCouponCheckNo", check);
        // group buy ("pinTuan") and seckill
        t.on("api/pinTuan/findPinTuanVos", t.q("pinTuans").page());
        t.on("api/pinTuan/findPinTuanDetailVo", t.get("pinTuans", "id"));
        t.on("api/pinTuan/findPinTuanOrderVos", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject o : s.where("goodsOrders", x -> same(str(r.user(), "login"), str(x, "login")) && num(x, "orderType") == 3)) {
                out.add(ptView(s, o));
            }
            return out;
        });
        Routes.Handler ptOrder = r -> {
            JsonObject o = s.first("goodsOrders", x -> same(str(r.user(), "login"), str(x, "login")) && same(r.p("orderId"), str(x, "orderId")));
            if (o == null || num(o, "orderType") != 3) {
                throw new Req.Fail(404, "订单不存在");
            }
            return ptView(s, o);
        };
        t.on("api/pinTuan/findPinTuanOrderDetailVo", ptOrder);
        t.on("api/pinTuan/findPtSuccessInfo", ptOrder);
        t.on("api/pinTuan/cancelPtOrder", r -> {
            for (JsonObject o : s.where("goodsOrders", x -> same(r.login(), str(x, "login")) && same(r.p("orderId"), str(x, "orderId")))) {
                orderState(o, 5);
                if (num(o, "ptState") == 2) {
                    o.addProperty("ptState", 4);
                    o.addProperty("cancelTime", now());
                }
            }
            r.user();
            return null;
        });
        t.on("api/secondKill/findSecondKillVoList", t.q("secondKills").page());
        t.on("api/secondKill/findSecondKillDetailVo", t.q("secondKills").eq("activityId", "activityId").one());
        // 2 may buy, 1 sold out (the activity's stock is taken, or the user has bought maxCount)
        t.on("api/secondKill/joinSecondKill", r -> {
            String me = str(r.user(), "login");
            JsonObject k = s.find("secondKills", "activityId", r.p("activityId"));
            if (k == null) {
                throw new Req.Fail(404, "活动不存在");
            }
            List<JsonObject> sold = s.where("goodsOrders", o -> num(o, "orderType") == 4 && same(r.p("activityId"), str(o, "pinActivityId")));
            long mine = sold.stream().filter(o -> same(me, str(o, "login"))).count();
            return sold.size() < num(k, "stock") && mine < num(k, "maxCount") ? 2 : 1;
        });
    }

    /** The user's latest sign-up to the activity (to any when integralActivityId is null), or null. */
    static JsonObject joinOf(Store s, String login, String integralActivityId) {
        List<JsonObject> joins = s.where("activityJoins", j -> same(login, str(j, "login"))
                && (integralActivityId == null || same(integralActivityId, str(j, "integralActivityId"))));
        return joins.isEmpty() ? null : joins.get(joins.size() - 1);
    }

    /** The users a ranking lists: an activity's entrants (integralActivityId), else everyone; most points first. */
    static List<JsonObject> ranked(Store s, Req r) {
        String ac = r.p("integralActivityId");
        List<JsonObject> users = s.where("users", u -> ac == null
                || s.first("activityJoins", j -> same(str(u, "login"), str(j, "login")) && same(ac, str(j, "integralActivityId"))) != null);
        users.sort((a, b) -> Double.compare(num(b, "integralCount"), num(a, "integralCount")));
        return users;
    }

    /**
     * A group-buy order as the group-buy screens read it (PtBean, PtDetailBean, PtSucessBean). The group
     * is the orders with the opener's orderId as initOrderNo; its members are the paid ones. It fills
     * (ptState 3) when ptCount members paid, and fails (4) when not full validTime hours after it opened.
     */
    static JsonObject ptView(Store s, JsonObject o) {
        JsonObject pt = s.byId("pinTuans", str(o, "pinActivityId"));
        String group = str(o, "initOrderNo");
        JsonObject init = s.find("goodsOrders", "orderId", group);
        List<JsonObject> all = s.where("goodsOrders", x -> num(x, "orderType") == 3 && same(group, str(x, "initOrderNo")));
        List<JsonObject> members = new java.util.ArrayList<>();
        for (JsonObject x : all) {
            if (num(x, "state") != 1 && num(x, "ptState") != 4) {
                members.add(x);
            }
        }
        int valid = (int) num(pt, "validTime");
        long left = 0;
        try {
            long end = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(str(init == null ? o : init, "createTime")).getTime() + valid * 3600_000L;
            left = Math.max(0, (end - System.currentTimeMillis()) / 1000);
        } catch (java.text.ParseException e) {
            left = 0;
        }
        if (num(o, "ptState") == 2 && members.size() >= num(pt, "ptCount")) {
            for (JsonObject x : members) {
                x.addProperty("ptState", 3);
                x.addProperty("successTime", now());
            }
        } else if (num(o, "ptState") == 2 && left == 0) {
            for (JsonObject x : all) {
                x.addProperty("ptState", 4);
                x.addProperty("cancelTime", now());
            }
        }
        JsonObject line = o.getAsJsonArray("goodsOrderDetailVoList").get(0).getAsJsonObject();
        JsonObject studio = s.byId("studios", str(o, "studioId"));
        JsonObject address = s.byId("addresses", str(o, "goodsDeliveryId"));
        JsonObject v = copy(o);
        v.addProperty("state", (int) num(o, "ptState"));
        v.addProperty("activityId", (int) num(pt, "id"));
        v.addProperty("initLogin", str(init, "login"));
        v.addProperty("ptCount", (int) num(pt, "ptCount"));
        v.addProperty("validTime", valid);
        v.addProperty("restHour", left / 3600);
        v.addProperty("restMinute", left / 60 % 60);
        v.addProperty("restSecond", left % 60);
        v.addProperty("title", str(pt, "title"));
        v.addProperty("ptName", str(pt, "title"));
        v.addProperty("subTitle", str(pt, "subTitle"));
        v.addProperty("mainPic", str(pt, "mainPic"));
        v.addProperty("newPrice", num(pt, "newPrice"));
        v.addProperty("accountPrice", num(o, "totalPrice"));
        v.addProperty("specContent", str(line, "valueName"));
        v.add("specContentInfoList", line.get("specContentInfos"));
        v.addProperty("initPayTime", str(init, "orderPayTime"));
        for (String f : new String[]{"successTime", "cancelTime", "checkNo"}) {
            if (!v.has(f)) {
                v.addProperty(f, "");
            }
        }
        JsonArray records = new JsonArray();
        for (JsonObject x : members) {
            JsonObject rec = new JsonObject();
            rec.addProperty("createTime", str(x, "orderPayTime"));
            rec.addProperty("imageUrl", str(s.find("users", "login", str(x, "login")), "imageUrl"));
            rec.addProperty("initFlag", same(group, str(x, "orderId")));
            records.add(rec);
        }
        v.add("pinTuanRecordVos", records);
        JsonObject info = new JsonObject();
        info.addProperty("accountPrice", num(o, "totalPrice"));
        info.addProperty("newPrice", num(pt, "newPrice"));
        info.addProperty("title", str(pt, "title"));
        info.addProperty("subTitle", str(pt, "subTitle"));
        info.addProperty("mainPic", str(pt, "mainPic"));
        info.addProperty("studioName", str(o, "studioName"));
        info.addProperty("address", str(studio, "detailedAddress"));
        info.add("checkFlag", o.get("checkFlag"));
        info.add("checkNo", o.get("checkNo"));
        info.addProperty("deliveryTel", str(address, "deliveryTel"));
        info.addProperty("deliveryDistrict", str(address, "deliveryDistrict"));
        info.addProperty("deliveryAddress", str(address, "deliveryAddress"));
        v.add("pinTuanOrderInfo", info);
        return v;
    }

    /** The coupons the user has not claimed yet, as state 4 (CouponFragment's 未领取). */
    static JsonArray unclaimed(Store s, Req r) {
        String me = str(r.user(), "login");
        JsonArray out = new JsonArray();
        for (JsonObject c : s.where("coupons", c -> num(c, "restCount") > 0
                && s.first("userCoupons", x -> same(me, str(x, "login")) && same(str(c, "id"), str(x, "couponId"))) == null)) {
            JsonObject o = copy(c);
            o.addProperty("couponId", (int) num(c, "id"));
            o.addProperty("state", 4);
            out.add(o);
        }
        return out;
    }

    /** The user's coupons; state 1 unused, 2 used, 3 expired (MyCouponAdapter), null for all. */
    static JsonArray myCoupons(Store s, Req r, String state) {
        String me = str(r.user(), "login");
        JsonArray out = new JsonArray();
        for (JsonObject uc : s.where("userCoupons", c -> same(me, str(c, "login")) && (state == null || same(state, str(c, "state"))))) {
            JsonObject c = copy(s.byId("coupons", str(uc, "couponId")));
            if (c == null) {
                continue;
            }
            c.addProperty("couponId", (int) num(uc, "couponId"));
            c.addProperty("userCouponId", (int) num(uc, "id"));
            c.add("state", uc.get("state"));
            c.add("checkNo", uc.get("checkNo"));
            c.addProperty("qrCodeUrl", "http://127.0.0.1/img/qr/" + str(uc, "checkNo") + ".png");
            // the days the coupon is still good for: expireDay from the day it was claimed (the list shows them)
            String claimed = str(uc, "createdDate") == null ? Routes.today() : str(uc, "createdDate").substring(0, 10);
            long gone = java.time.temporal.ChronoUnit.DAYS.between(java.time.LocalDate.parse(claimed), java.time.LocalDate.now());
            c.addProperty("restCount", Math.max(0, (long) num(c, "expireDay") - gone));
            out.add(c);
        }
        return out;
    }

    static Object checkedCoupon(Store s, Req r, java.util.function.Predicate<JsonObject> which) {
        r.user();
        JsonObject uc = s.first("userCoupons", which);
        if (uc == null) {
            throw new Req.Fail(404, "优惠券不存在");
        }
        JsonObject c = copy(s.byId("coupons", str(uc, "couponId")));
        JsonObject owner = s.find("users", "login", str(uc, "login"));
        c.add("checkNo", uc.get("checkNo"));
        c.addProperty("firstName", str(owner, "nickName"));
        c.addProperty("mobile", str(owner, "mobile"));
        JsonArray names = new JsonArray();
        for (JsonObject st : s.all("studios")) {
            names.add(str(st, "studioName"));
        }
        c.add("studioNameList", names);
        return c;
    }

    // ------------------------------------------------------------------ studio booking ("appoint")

    static void booking(Routes t) {
        Store s = t.store;
        // the app sends the city without its "市" suffix
        t.on("api/appoint/findStudioVo", t.q("studios").where((r, o) -> r.p("city") == null || String.valueOf(str(o, "city")).startsWith(r.p("city"))).list());
        t.on("api/appoint/findStudioDetailVo", t.q("studios").eq("studioId", "id").one());
        t.on("api/appoint/findStudioCourseList", t.q("studioCourses").eq("studioId", "studioId").page());
        t.on("api/appoint/findStudioMobile", r -> {
            JsonObject st = s.byId("studios", r.p("studioId"));
            if (st == null) {
                throw new Req.Fail(404, "门店不存在");
            }
            return str(st, "mobile");
        });
        // course slots of a day (type 1 group, 2 personal); dateTimeStr yyyy-MM-dd
        t.on("api/appoint/findStudioCourseTablesByDay", r -> slots(t, r, t.q("courseTables").eq("studioId", "studioId").eq("type", "type")
                .where((rq, o) -> rq.p("dateTimeStr") == null || same(rq.p("dateTimeStr"), str(o, "dataTime")))));
        t.on("api/appoint/findPersonalCourseByType", r -> slots(t, r, t.q("courseTables").eq("studioId", "studioId").eq("type", "type")
                .eq("teacherLogin", "teacherLogin")));
        t.on("api/appoint/findCourseInfo", r -> {
            JsonArray a = slots(t, r, t.q("courseTables").where((rq, o) -> same(rq.p("courseTableId"), str(o, "id"))));
            if (a.size() == 0) {
                throw new Req.Fail(404, "课程不存在");
            }
            return a.get(0);
        });
        // week table: the slots of the week of weekDay (a date), by time of day
        t.on("api/appoint/findCourseTable", r -> weekTable(t, r));
        // coaches; their weekly hours are "coachSlots" (login, studioId, weeks "1,3,5" Monday = 1, time)
        t.on("api/appoint/findPersonalTeacherList", r -> coaches(t, r, null));
        // coaches with hours on dateTimeStr (all of the studio's when it is empty)
        t.on("api/appoint/findPersonalTeacherListByDay", r -> coaches(t, r, r.p("dateTimeStr")));
        t.on("api/appoint/findPersonalCourseInfo", t.q("personalCourses").eq("personalLogin", "login").eq("studioId", "studioId").list());
        // the next seven days on which the coach has hours at the studio (CoachDateBean)
        t.on("api/appoint/findPersonalTeacherDate", r -> {
            JsonArray out = new JsonArray();
            java.util.Calendar c = java.util.Calendar.getInstance();
            java.text.SimpleDateFormat f = new java.text.SimpleDateFormat("yyyy-MM-dd");
            String[] weeks = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
            for (int i = 0; i < 7; i++, c.add(java.util.Calendar.DATE, 1)) {
                String day = f.format(c.getTime());
                if (coachSlots(s, r.p("personalTeacherLogin"), r.p("studioId"), day).isEmpty()) {
                    continue;
                }
                JsonObject d = new JsonObject();
                d.addProperty("dateTime", day);
                d.addProperty("weekDay", weeks[c.get(java.util.Calendar.DAY_OF_WEEK) - 1]);
                out.add(d);
            }
            return out;
        });
        // the coach's hours on applyTime: state 1 free, 2 booked
        t.on("api/appoint/findPersonalTeacherTime", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject slot : coachSlots(s, r.p("teacherLogin"), r.p("studioId"), r.p("applyTime"))) {
                JsonObject o = new JsonObject();
                o.addProperty("time", str(slot, "time"));
                o.addProperty("state", coachBooked(s, r.p("teacherLogin"), r.p("applyTime") + " " + str(slot, "time")) ? 2 : 1);
                out.add(o);
            }
            return out;
        });
        // member cards usable at the studio
        t.on("api/appoint/findUserCardVo", t.q("memberCards").mine("login").eq("studioId", "studioId").list());
        t.on("api/appoint/findUserCardList", t.q("memberCards").mine("login").list());
        // book: {type, dataId (slot id), startTime, cardNo, studioId, cardType, singlePrice}
        t.on("api/appoint/applyCourse", r -> {
            JsonObject u = r.user();
            String me = str(u, "login");
            // type 3 books a coach's personal course (dataId = personalCourseId) at startTime
            boolean personal = r.i("type", 1) == 3;
            JsonObject slot = personal ? null : s.byId("courseTables", r.p("dataId", "courseTableId"));
            JsonObject pc = personal ? s.find("personalCourses", "personalCourseId", r.p("dataId")) : null;
            if (slot == null && pc == null) {
                throw new Req.Fail(404, "课程不存在");
            }
            if (pc != null && s.first("applyRecords", a -> same(str(pc, "login"), str(a, "teacherLogin"))
                    && same(r.p("startTime"), str(a, "startTime")) && num(a, "status") == 1) != null) {
                throw new Req.Fail(500, "该时段已被预约");
            }
            JsonObject card = s.first("memberCards", c -> same(me, str(c, "login")) && same(r.p("cardNo"), str(c, "cardNo")));
            if (card == null) {
                throw new Req.Fail(500, "请选择会员卡");
            }
            if (slot != null && s.first("applyRecords", a -> same(me, str(a, "login")) && same(str(slot, "id"), str(a, "dataId")) && num(a, "type") != 3 && num(a, "status") == 1) != null) {
                throw new Req.Fail(500, "您已预约该课程");
            }
            // a full course queues the booking (status 4)
            boolean full = slot != null && s.where("applyRecords", a -> same(str(slot, "id"), str(a, "dataId")) && num(a, "type") != 3 && num(a, "status") == 1).size() >= num(slot, "count");
            if (num(card, "cardType") == 2) {
                if (num(card, "restCount") <= 0) {
                    throw new Req.Fail(500, "会员卡次数不足");
                }
                card.addProperty("restCount", (int) num(card, "restCount") - 1);
            }
            JsonObject a = new JsonObject();
            a.addProperty("login", me);
            a.addProperty("type", r.i("type", 1));
            a.addProperty("dataId", (int) num(slot != null ? slot : pc, slot != null ? "id" : "personalCourseId"));
            a.addProperty("studioId", r.i("studioId", slot == null ? 0 : (int) num(slot, "studioId")));
            a.addProperty("startTime", r.p("startTime") != null ? r.p("startTime") : str(slot, "dataTime") + " " + str(slot, "startTime"));
            a.addProperty("cardNo", r.p("cardNo"));
            a.addProperty("teacherLogin", slot == null ? str(pc, "login") : str(slot, "teacherLogin"));
            a.addProperty("status", full ? 4 : 1);
            a.addProperty("isAppraises", 0);
            Routes.stamp(a);
            s.add("applyRecords", a);
            return str(a, "id");
        });
        t.on("api/appoint/cancelApplyCourse", r -> {
            String me = str(r.user(), "login");
            JsonObject a = s.first("applyRecords", x -> same(me, str(x, "login")) && (r.p("courseRecordId") != null
                    ? same(r.p("courseRecordId"), str(x, "id")) : same(r.p("dataId"), str(x, "dataId"))) && (num(x, "status") == 1 || num(x, "status") == 4));
            if (a == null) {
                throw new Req.Fail(404, "预约记录不存在");
            }
            a.addProperty("status", 2);
            JsonObject card = s.first("memberCards", c -> same(me, str(c, "login")) && same(str(a, "cardNo"), str(c, "cardNo")));
            if (card != null && num(card, "cardType") == 2) {
                card.addProperty("restCount", (int) num(card, "restCount") + 1);
            }
            return "取消成功";
        });
        // records: status 1 booked, 2 cancelled, 3 attended
        t.on("api/appoint/findApplyCourseRecord", r -> t.page(records(t, r, t.q("applyRecords").mine("login").eq("status", "status").eq("studioId", "studioId")), r, 10));
        t.on("api/appoint/findUserCourseRecord", r -> t.page(records(t, r, t.q("applyRecords").mine("login")
                .where((rq, o) -> rq.p("startTime") == null || String.valueOf(str(o, "startTime")).startsWith(rq.p("startTime")))), r, 10));
        t.on("api/appoint/findCourseRecordDetail", r -> {
            JsonArray a = records(t, r, t.q("applyRecords").mine("login").where((rq, o) -> same(rq.p("courseRecordId"), str(o, "id"))));
            if (a.size() == 0) {
                throw new Req.Fail(404, "预约记录不存在");
            }
            return a.get(0);
        });
        t.on("api/appoint/addCourseAppraises", r -> {
            String me = str(r.user(), "login");
            JsonObject a = s.first("applyRecords", x -> same(me, str(x, "login")) && same(r.p("courseRecordId"), str(x, "id")));
            if (a == null) {
                throw new Req.Fail(404, "预约记录不存在");
            }
            if (r.p("content") == null) {
                throw new Req.Fail(500, "请输入评价内容");
            }
            JsonObject e = Routes.fromParams(r);
            e.addProperty("login", me);
            Routes.stamp(e);
            s.add("appraises", e);
            a.addProperty("isAppraises", 1);
            return null;
        });
        t.on("api/appoint/findCourseAppraise", t.q("appraises").eq("courseRecordId", "courseRecordId").oneOrNull());
        // trial-lesson applications
        t.on("api/appoint/findApplyLearnVo", t.q("learnDicts").list());
        t.on("api/appoint/addApplyCourseInfo", r -> {
            if (r.p("name") == null || r.p("mobile") == null) {
                throw new Req.Fail(500, "请填写姓名和手机号");
            }
            return t.add("learnApplies", null, "name", "mobile", "dictId", "studioId").handle(r);
        });
        // staff: educations, sign-in, body changes
        t.on("api/appoint/findEducateInfoVos", t.q("educates").login().eq("studioId", "studioId").list());
        // state 1 may be signed (today, or a missed day to make up), 2 signed; today is open until signed
        t.on("api/appoint/findStaffSignInfo", r -> {
            String me = str(r.user(), "login");
            JsonArray out = Store.copies(s.where("educateSigns", x -> same(me, str(x, "login")) && same(r.p("educateId"), str(x, "educateId"))));
            if (s.first("educateSigns", x -> same(me, str(x, "login")) && same(r.p("educateId"), str(x, "educateId")) && same(Routes.today(), str(x, "dateTime"))) == null) {
                JsonObject x = new JsonObject();
                x.addProperty("dateTime", Routes.today());
                x.addProperty("state", 1);
                out.add(x);
            }
            return out;
        });
        t.on("api/appoint/signEducate", r -> {
            String me = str(r.user(), "login");
            String day = r.p("signDate") == null ? Routes.today() : r.p("signDate");
            JsonObject open = s.first("educateSigns", x -> same(me, str(x, "login")) && same(r.p("educateId"), str(x, "educateId"))
                    && same(day, str(x, "dateTime")));
            if (open != null && num(open, "state") == 2) {
                throw new Req.Fail(500, "今天已签到");
            }
            if (open != null || !day.equals(Routes.today())) {
                if (open == null) {
                    throw new Req.Fail(500, "该日期不能补卡");
                }
                open.addProperty("state", 2);
                return null;
            }
            JsonObject x = new JsonObject();
            x.addProperty("login", me);
            x.addProperty("educateId", r.p("educateId"));
            x.addProperty("studioId", r.p("studioId"));
            x.addProperty("dateTime", day);
            x.addProperty("state", 2);
            s.add("educateSigns", x);
            return null;
        });
        t.on("api/appoint/findStaffBodyVo", t.q("bodyChanges").mine("login").newest("createTime").list());
        // face sign-in: one "faceAuths" record per user (login, deptId, img); add needs none yet, update needs one
        t.on("api/modian/addUserFace", r -> face(s, r, false));
        t.on("api/modian/updateUserFace", r -> face(s, r, true));
        // the studios the user holds a card at
        t.on("api/modian/findUserStudioInfo", r -> {
            String me = str(r.user(), "login");
            JsonArray out = new JsonArray();
            for (JsonObject st : s.where("studios", st -> s.first("memberCards", c -> same(me, str(c, "login")) && same(str(st, "id"), str(c, "studioId"))) != null)) {
                JsonObject o = new JsonObject();
                o.addProperty("deptId", str(st, "id"));
                o.addProperty("studioName", str(st, "studioName"));
                out.add(o);
            }
            return out;
        });
    }

    /** Coaches of the studio (with hours on day when given), with the user's follow status. */
    static JsonArray coaches(Routes t, Req r, String day) {
        String me = r.login();
        JsonArray out = new JsonArray();
        for (JsonObject c : t.store.where("coaches", c -> r.p("studioId") == null || same(r.p("studioId"), str(c, "studioId")))) {
            if (day != null && coachSlots(t.store, str(c, "login"), str(c, "studioId"), day).isEmpty()) {
                continue;
            }
            JsonObject o = copy(c);
            o.addProperty("status", me != null && t.follows(me, str(c, "login")) ? 1 : 0);
            out.add(o);
        }
        return out;
    }

    /** The coach's hours at the studio on the day (yyyy-MM-dd), by time. */
    static List<JsonObject> coachSlots(Store s, String login, String studioId, String day) {
        int week;
        try {
            java.util.Calendar c = java.util.Calendar.getInstance();
            c.setTime(new java.text.SimpleDateFormat("yyyy-MM-dd").parse(day));
            week = (c.get(java.util.Calendar.DAY_OF_WEEK) + 5) % 7 + 1;
        } catch (java.text.ParseException | NullPointerException e) {
            return new java.util.ArrayList<>();
        }
        List<JsonObject> out = s.where("coachSlots", o -> same(login, str(o, "login")) && (studioId == null || same(studioId, str(o, "studioId")))
                && java.util.Arrays.asList(String.valueOf(str(o, "weeks")).split(",")).contains(String.valueOf(week)));
        out.sort(java.util.Comparator.comparing(o -> str(o, "time")));
        return out;
    }

    static boolean coachBooked(Store s, String login, String startTime) {
        return s.first("applyRecords", a -> same(login, str(a, "teacherLogin")) && same(startTime, str(a, "startTime")) && num(a, "status") == 1) != null;
    }

    /** Face photo upload: a "faceAuths" record for the user at the studio deptId. */
    static Object face(Store s, Req r, boolean update) {
        JsonObject u = r.user();
        if (r.files.isEmpty()) {
            throw new Req.Fail(500, "请上传照片");
        }
        if (s.byId("studios", r.p("deptId")) == null) {
            throw new Req.Fail(500, "场馆不存在");
        }
        JsonObject f = s.find("faceAuths", "login", str(u, "login"));
        if ((f != null) != update) {
            throw new Req.Fail(500, update ? "尚未录入人脸" : "人脸已录入");
        }
        if (f == null) {
            f = new JsonObject();
            f.addProperty("login", str(u, "login"));
            s.add("faceAuths", f);
        }
        f.addProperty("deptId", r.p("deptId"));
        f.addProperty("img", "http://127.0.0.1/img/face/" + r.files.values().iterator().next());
        Routes.stamp(f);
        return null;
    }

    /** Course slots (TeacherBean) with how many are booked and whether the user booked. */
    static JsonArray slots(Routes t, Req r, Routes.Query q) {
        JsonArray out = new JsonArray();
        String me = r.login();
        for (com.google.gson.JsonElement e : (JsonArray) q.list().handle(r)) {
            JsonObject o = e.getAsJsonObject();
            String id = str(o, "id");
            List<JsonObject> booked = t.store.where("applyRecords", a -> same(id, str(a, "dataId")) && num(a, "status") == 1 && num(a, "type") != 3);
            o.addProperty("courseTableId", id);
            o.addProperty("applyCount", booked.size());
            // course state as the lists read it: 1 bookable, 3 stopped (stored on the slot), 4 past
            o.addProperty("status", num(o, "status") == 3 ? 3 : (str(o, "dataTime") + " " + str(o, "startTime")).compareTo(now().substring(0, 16)) < 0 ? 4 : 1);
            o.addProperty("hasFull", booked.size() >= num(o, "count"));
            // the day's name, as the course detail shows it beside the date
            try {
                java.util.Calendar day = java.util.Calendar.getInstance();
                day.setTime(new java.text.SimpleDateFormat("yyyy-MM-dd").parse(str(o, "dataTime")));
                o.addProperty("weekDay", new String[]{"周日", "周一", "周二", "周三", "周四", "周五", "周六"}[day.get(java.util.Calendar.DAY_OF_WEEK) - 1]);
            } catch (java.text.ParseException | NullPointerException noDate) {
                o.addProperty("weekDay", "");
            }
            JsonArray imgs = new JsonArray();
            for (JsonObject a : booked) {
                imgs.add(str(t.store.find("users", "login", str(a, "login")), "imageUrl"));
            }
            o.add("applyUserImg", imgs);
            JsonObject st = t.store.byId("studios", str(o, "studioId"));
            o.addProperty("studioName", str(st, "studioName"));
            o.addProperty("lng", str(st, "lng"));
            o.addProperty("lat", str(st, "lat"));
            out.add(o);
        }
        return out;
    }

    /** Booking records joined with their slot (CourseRecord / RecordBeans / CourseDetailBean). */
    static JsonArray records(Routes t, Req r, Routes.Query q) {
        JsonArray out = new JsonArray();
        for (com.google.gson.JsonElement e : (JsonArray) q.newest("startTime").list().handle(r)) {
            JsonObject a = e.getAsJsonObject();
            JsonObject slot = num(a, "type") == 3 ? null : t.store.byId("courseTables", str(a, "dataId"));
            JsonObject o = slot == null ? personal(t.store, a) : slots(t, r, t.q("courseTables").where((rq, x) -> x == slot)).get(0).getAsJsonObject();
            for (String k : a.keySet()) {
                o.add(k, a.get(k));
            }
            o.addProperty("courseRecordId", str(a, "id"));
            o.addProperty("courseTime", str(a, "startTime"));
            out.add(o);
        }
        return out;
    }

    /** The course, coach and studio of a personal booking (type 3), for the record views. */
    static JsonObject personal(Store s, JsonObject a) {
        JsonObject o = new JsonObject();
        JsonObject pc = s.find("personalCourses", "personalCourseId", str(a, "dataId"));
        JsonObject coach = s.find("coaches", "login", str(a, "teacherLogin"));
        JsonObject st = s.byId("studios", str(a, "studioId"));
        String start = String.valueOf(str(a, "startTime"));
        o.addProperty("courseName", str(pc, "personalCourseName"));
        o.addProperty("courseId", str(pc, "personalCourseId"));
        o.addProperty("level", str(pc, "level"));
        o.addProperty("teacherName", str(coach, "firstName"));
        o.addProperty("teacherImg", str(coach, "imageUrl"));
        o.addProperty("studioName", str(st, "studioName"));
        o.addProperty("endTime", start.length() >= 16 ? String.format("%02d:00", Integer.parseInt(start.substring(11, 13)) + 1) : "");
        o.addProperty("count", 1);
        o.addProperty("applyCount", 1);
        o.add("applyUserImg", new JsonArray());
        return o;
    }

    static Object weekTable(Routes t, Req r) {
        java.text.SimpleDateFormat f = new java.text.SimpleDateFormat("yyyy-MM-dd");
        java.util.Calendar c = java.util.Calendar.getInstance();
        try {
            if (r.p("weekDay") != null && r.p("weekDay").matches("\\d{4}-\\d{2}-\\d{2}")) {
                c.setTime(f.parse(r.p("weekDay")));
            } else if (r.p("weekDay") != null && r.p("weekDay").matches("-?\\d+")) {
                // WeekScheduleFragment sends weeks from the current one
                c.add(java.util.Calendar.DATE, 7 * r.i("weekDay", 0));
            }
        } catch (java.text.ParseException ignored) {
            // today's week
        }
        c.setFirstDayOfWeek(java.util.Calendar.MONDAY);
        c.set(java.util.Calendar.DAY_OF_WEEK, java.util.Calendar.MONDAY);
        String[] weeks = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};
        JsonArray days = new JsonArray();
        List<String> dates = new java.util.ArrayList<>();
        String today = Routes.today();
        for (int i = 0; i < 7; i++) {
            String d = f.format(c.getTime());
            dates.add(d);
            JsonObject day = new JsonObject();
            day.addProperty("date", d);
            day.addProperty("week", weeks[i]);
            day.addProperty("expire", d.compareTo(today) < 0);
            days.add(day);
            c.add(java.util.Calendar.DATE, 1);
        }
        // one cell per day of the week in each time row; a day without a course has courseTableId 0
        java.util.TreeMap<String, JsonObject[]> byTime = new java.util.TreeMap<>();
        for (com.google.gson.JsonElement e : slots(t, r, t.q("courseTables").eq("studioId", "studioId")
                .where((rq, o) -> dates.contains(str(o, "dataTime"))))) {
            JsonObject o = e.getAsJsonObject();
            o.addProperty("expire", String.valueOf(str(o, "dataTime")).compareTo(today) < 0);
            o.addProperty("userName", str(o, "teacherName"));
            JsonObject[] cells = byTime.computeIfAbsent(str(o, "startTime"), k -> new JsonObject[7]);
            int day = dates.indexOf(str(o, "dataTime"));
            if (cells[day] == null) {
                cells[day] = o;
            }
        }
        JsonArray rows = new JsonArray();
        for (java.util.Map.Entry<String, JsonObject[]> e : byTime.entrySet()) {
            JsonArray cells = new JsonArray();
            for (int i = 0; i < 7; i++) {
                JsonObject cell = e.getValue()[i];
                if (cell == null) {
                    cell = new JsonObject();
                    cell.addProperty("courseTableId", 0);
                    cell.addProperty("dataTime", dates.get(i));
                    cell.addProperty("expire", dates.get(i).compareTo(today) < 0);
                    cell.addProperty("hasFull", false);
                }
                cells.add(cell);
            }
            JsonObject row = new JsonObject();
            row.addProperty("time", e.getKey());
            row.add("courseTableContentVoList", cells);
            rows.add(row);
        }
        JsonObject o = new JsonObject();
        o.add("courseTableWeekTimeVoList", days);
        o.add("courseTableVoList", rows);
        return o;
    }

    // ------------------------------------------------------------------ live rooms

    static void live(Routes t) {
        Store s = t.store;
        // the user's own room (anchor side); users without one get a new room
        t.on("api/directBroadcast/directBroadcastRoomInfo", r -> {
            JsonObject u = r.user();
            JsonObject room = s.find("liveRooms", "login", str(u, "login"));
            if (room == null) {
                room = new JsonObject();
                room.addProperty("login", str(u, "login"));
                room.addProperty("firstName", str(u, "nickName"));
                room.addProperty("imageUrl", str(u, "imageUrl"));
                room.addProperty("roomName", str(u, "nickName") + "的直播间");
                room.addProperty("img", "http://127.0.0.1/img/live_default.png");
                room.addProperty("shareImg", "http://127.0.0.1/img/live_share.png");
                room.addProperty("state", 0);
                room.addProperty("recommend", 0);
                s.add("liveRooms", room);
                room.addProperty("roomId", "room" + str(room, "id"));
                room.addProperty("pushUrl", "rtmp://127.0.0.1/live/room" + str(room, "id"));
                room.addProperty("pullUrl", "rtmp://127.0.0.1/live/room" + str(room, "id"));
            }
            return copy(room);
        });
        // rooms on the air; recommend 2 (the 推荐 tab) keeps the recommended ones, 0 all
        t.on("api/directBroadcast/findDirectBroadcastRoomInfoList", t.q("liveRooms").eqOrAll("recommend", "recommend").is("state", "3").list());
        // state 3 on the air, 4 ended
        t.on("api/directBroadcast/updateDirectBroadcastRoomInfo", r -> {
            JsonObject room = s.find("liveRooms", "roomId", r.p("roomId"));
            if (room == null || !same(str(room, "login"), str(r.user(), "login"))) {
                throw new Req.Fail(404, "直播间不存在");
            }
            room.addProperty("state", r.i("state", 0));
            room.addProperty(r.i("state", 0) == 3 ? "startTime" : "endTime", now());
            return "修改成功";
        });
        t.on("api/directBroadcast/findBroadcastRecordVideoList", t.q("liveVideos").list());
        t.on("api/directBroadcast/findDirectBroadcastGoods", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject g : s.where("goods", g -> num(g, "broadcast") == 1)) {
                JsonObject o = new JsonObject();
                o.addProperty("goodsId", (int) num(g, "id"));
                o.addProperty("title", str(g, "title"));
                o.addProperty("mainPic", str(g, "mainPic"));
                o.addProperty("broadcastPrice", String.valueOf(num(g, "newPrice")));
                out.add(o);
            }
            return out;
        });
        // IM / player sign-in data for the room: the user's login and a per-token signature
        t.on("api/directBroadcast/getDirectBroadcastInfo", r -> {
            JsonObject u = r.user();
            JsonObject o = new JsonObject();
            o.addProperty("userId", str(u, "login"));
            o.addProperty("userSig", Integer.toHexString(r.token.hashCode()));
            o.addProperty("sdkAppId", 0);
            o.addProperty("nickName", str(u, "nickName"));
            o.addProperty("imageUrl", str(u, "imageUrl"));
            return o;
        });
        // what the user still has to pay to watch the room: its price, or 0 once paid (or free)
        t.on("api/directBroadcast/getRoomPay", r -> {
            String me = str(r.user(), "login");
            JsonObject room = s.find("liveRooms", "roomId", r.p("roomId"));
            if (room == null) {
                throw new Req.Fail(404, "直播间不存在");
            }
            boolean paid = s.first("orders", o -> same(me, str(o, "login")) && num(o, "jhiType") == 8
                    && same(r.p("roomId"), str(o, "courseId")) && num(o, "state") == 2) != null;
            return String.valueOf(paid ? 0 : num(room, "price"));
        });
    }

    // ------------------------------------------------------------------ app shell, pay, course orders, AMap

    static void misc(Routes t) {
        Store s = t.store;
        // start and pop-up images; type picks the place
        // type 3 (the home pop-up) is read as the JSON text of {img, state}; the others as the image URL
        t.on("api/alert/getStartImg", r -> {
            String type = r.p("type") == null ? "1" : r.p("type");
            JsonObject a = s.find("alerts", "type", type);
            if ("3".equals(type)) {
                JsonObject o = new JsonObject();
                o.addProperty("img", str(a, "alertImgUrl"));
                o.addProperty("state", (int) num(a, "state"));
                return o.toString();
            }
            return a == null ? "" : str(a, "alertImgUrl");
        });
        t.on("api/alert/getAppAlert", t.q("alerts").eq("type", "type").oneOrNull());
        t.on("api/alert/getAlertInfo", t.q("alerts").is("type", "2").oneOrNull());
        t.on("api/alert/getSplashInfo", t.q("alerts").is("type", "1").oneOrNull());
        t.on("api/versionManage/findVersionManageInfo", t.q("versions").list());
        // pay: an unpaid order (state 1; 2 once paid) and the data the pay SDK needs; balance pay completes by balanceNotifyOrder
        t.on("api/pay/unified-order", r -> {
            JsonObject u = r.user();
            double amount = Double.parseDouble(r.p("amount") == null ? "0" : r.p("amount"));
            int type = r.i("orderType", 3);
            // paying an order of the list (OrderVM.orderNo = its num) reuses it
            JsonObject old = s.first("orders", x -> same(str(u, "login"), str(x, "login")) && r.p("orderNo") != null
                    && same(r.p("orderNo"), str(x, "num")) && num(x, "state") == 1);
            JsonObject o = old != null ? old : new JsonObject();
            o.addProperty("login", str(u, "login"));
            o.addProperty("jhiType", type);
            o.addProperty("courseId", r.p("courseId") == null ? "" : r.p("courseId"));
            o.addProperty("productName", productName(s, type, r.p("courseId")));
            o.addProperty("seller", "瑜伽伴侣");
            o.addProperty("sellerLogo", "http://127.0.0.1/img/logo.png");
            o.addProperty("count", 1);
            o.addProperty("sum", amount);
            o.addProperty("state", 1);
            o.addProperty("payType", r.i("paymentPlatformType", 3));
            o.addProperty("selectLevel", r.i("selectLevel", 1));
            if (old == null) {
                o.addProperty("outTradeNo", "T" + System.currentTimeMillis() + s.all("orders").size());
                o.addProperty("num", str(o, "outTradeNo"));
                Routes.stamp(o);
                s.add("orders", o);
            }
            JsonObject d = new JsonObject();
            d.addProperty("outTradeNo", str(o, "outTradeNo"));
            d.addProperty("totalAmount", amount);
            d.addProperty("orderInfo", "out_trade_no=" + str(o, "outTradeNo") + "&total_amount=" + amount);
            JsonObject wx = new JsonObject();
            wx.addProperty("appId", "");
            wx.addProperty("partnerId", "");
            wx.addProperty("prepayId", str(o, "outTradeNo"));
            wx.addProperty("packageValue", "Sign=WXPay");
            wx.addProperty("nonceStr", str(o, "outTradeNo"));
            wx.addProperty("timeStamp", String.valueOf(System.currentTimeMillis() / 1000));
            wx.addProperty("sign", "");
            d.add("wxPayAppOrderResult", wx);
            return d;
        });
        t.on("api/pay/balance/notify/order", r -> {
            JsonObject u = r.user();
            JsonObject o = s.first("orders", x -> same(str(u, "login"), str(x, "login")) && same(r.p("outTradeNo"), str(x, "outTradeNo")));
            if (o == null) {
                throw new Req.Fail(404, "订单不存在");
            }
            if (num(o, "state") == 2) {
                throw new Req.Fail(500, "订单已支付");
            }
            if (num(o, "jhiType") == 1) {
                throw new Req.Fail(500, "充值请使用支付宝或微信");
            }
            if (num(u, "balance") < num(o, "sum")) {
                throw new Req.Fail(500, "余额不足");
            }
            u.addProperty("balance", num(u, "balance") - num(o, "sum"));
            paid(s, u, o);
            return "支付成功";
        });
        // the pay SDK's own notice: "success" once the order is paid, else "fail"
        Routes.Handler notify = r -> {
            JsonObject o = s.first("orders", x -> same(r.login(), str(x, "login")) && same(r.p("outTradeNo", "out_trade_no"), str(x, "outTradeNo")));
            return new Routes.Raw(o != null && num(o, "state") == 2 ? "success" : "fail");
        };
        t.on("api/pay/wechat/notify/order", notify);
        t.on("api/pay/alipay/notify/order", notify);
        // course, plan, VIP... orders; state 1 unpaid, 2 paid (MyOrderListAdapter); OrderPageParams.state 0 or absent = all
        t.on("api/orderDetails/getPageList", t.q("orders").mine("login")
                .where((r, o) -> r.p("state") == null || r.i("state", 0) <= 0 || same(r.p("state"), str(o, "state")))
                .search("keyword", "productName", "num").newest("createdDate").page());
        // AMap district lookup: keywords "" is the whole country, else the named area; subdistrict = levels below
        t.on("v3/config/district", r -> {
            // Unlike the AMap district web service, which answers status "0" when the key
            // parameter is missing or not valid, this stub never reads a key and always answers
            // status "1" from the seeded "districts" tree.
            JsonObject root = s.first("districts", o -> true);
            JsonObject found = r.p("keywords") == null ? root : findArea(root, r.p("keywords"));
            JsonObject o = new JsonObject();
            o.addProperty("status", "1");
            o.addProperty("info", "OK");
            o.addProperty("infocode", "10000");
            JsonArray list = new JsonArray();
            if (found != null) {
                list.add(trim(found, r.i("subdistrict", 1)));
            }
            o.addProperty("count", String.valueOf(list.size()));
            o.add("districts", list);
            return new Routes.Raw(o);
        });
    }

    static String productName(Store s, int type, String id) {
        switch (type) {
            case 1:
                return "余额充值";
            case 2:
                return "VIP会员";
            case 3:
                return str(s.byId("courses", id), "title");
            case 5:
                return "品鉴官";
            case 6:
                return str(s.byId("plans", id), "title");
            case 7:
                return str(s.byId("events", id), "title");
            case 8:
                return "直播间";
            default:
                return "积分活动";
        }
    }

    /** What a paid order gives: VIP days, a 品鉴官 level, balance, or the bought item. */
    static void paid(Store s, JsonObject u, JsonObject o) {
        o.addProperty("state", 2);
        int type = (int) num(o, "jhiType");
        if (type == 2) {
            u.addProperty("vip", 1);
            u.addProperty("vipTime", Routes.today() + " 至 " + (Integer.parseInt(Routes.today().substring(0, 4)) + 1) + Routes.today().substring(4));
        } else if (type == 5) {
            // JoinPinjgActivity sends the level code 5, 6 or 7 (初级, 中级, 高级) as courseId
            int code = (int) num(o, "courseId");
            u.addProperty("pjgLevel", code >= 5 && code <= 7 ? code - 4 : Math.max(1, (int) num(o, "selectLevel")));
            u.addProperty("pjgTime", Routes.today() + " 至 " + (Integer.parseInt(Routes.today().substring(0, 4)) + 1) + Routes.today().substring(4));
        } else if (type == 1) {
            u.addProperty("balance", num(u, "balance") + num(o, "sum"));
        } else if (type == 6 || type == 7) {
            // a bought plan or event is joined at once, as a free one is by api/mine/join
            JsonObject item = s.byId(type == 6 ? "plans" : "events", str(o, "courseId"));
            String joinType = type == 6 ? "0" : "1";
            if (item != null && s.first("joins", j -> same(str(u, "login"), str(j, "login")) && joinType.equals(str(j, "type"))
                    && same(str(item, "id"), str(j, "dataId"))) == null) {
                join(s, str(u, "login"), joinType, item);
            }
        }
    }

    static JsonObject findArea(JsonObject node, String name) {
        if (name.equals(str(node, "name")) || name.equals(str(node, "adcode"))) {
            return node;
        }
        JsonArray kids = node.getAsJsonArray("districts");
        if (kids != null) {
            for (com.google.gson.JsonElement k : kids) {
                JsonObject f = findArea(k.getAsJsonObject(), name);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    static JsonObject trim(JsonObject node, int depth) {
        JsonObject o = copy(node);
        JsonArray kids = new JsonArray();
        if (depth > 0 && node.getAsJsonArray("districts") != null) {
            for (com.google.gson.JsonElement k : node.getAsJsonArray("districts")) {
                kids.add(trim(k.getAsJsonObject(), depth - 1));
            }
        }
        o.add("districts", kids);
        return o;
    }
}

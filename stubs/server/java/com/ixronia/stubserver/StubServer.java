/*
 * Stand-in for the app's training-course server (stubs/). Serves every path of VolaFoxHttpApi under
 * /training-api/ with the {"code":0,"msg":..,"data":..} envelope, keeps its state in memory (seeded from
 * stubs/server/data.json) and serves the files the data points to plus the h5 pages the app opens.
 * Started standalone (main, port argument) or in-process from tests (start(0)).
 */
package com.ixronia.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.regex.Matcher;

public class StubServer {

    private static final String PREFIX = "/training-api/";
    private static final long DAY = 86400000L;
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();

    interface Handler {
        Object handle(Map<String, String> p) throws Exception;
    }

    /** A refused request: sent as a non-zero code with this message. */
    static class ApiError extends RuntimeException {
        ApiError(String msg) {
            super(msg);
        }
    }

    private final Map<String, Handler> routes = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();      // phone -> last SMS code
    private final Map<String, Integer> paperTypes = new HashMap<>(); // userId -> mode of the questions last fetched
    private final SecureRandom random = new SecureRandom();
    private final long startTime = System.currentTimeMillis();
    private final Path dir;
    private final Path uploadDir;
    private final JsonObject db;
    private HttpServer http;
    private ExecutorService executor;
    private int seq = 5000; // ids of records made by calls, above the seed's

    private StubServer() throws IOException {
        dir = Paths.get("stubs/server").toAbsolutePath();
        // Uploaded images are written to a new temporary directory for each instance. They are
        // served only while that instance runs and are not kept between runs.
        uploadDir = Files.createTempDirectory("stub-uploads");
        db = JsonParser.parseString(new String(Files.readAllBytes(dir.resolve("data.json")), StandardCharsets.UTF_8)).getAsJsonObject();
        // Every table that calls write to is replaced by an empty array at start, so whatever
        // data.json holds under these keys is dropped. The seed's cards and cardReplies are not in
        // the list and stay. All state lives only in this object and is gone once the process
        // stops.
        for (String k : new String[]{"users", "marks", "orders", "feedback", "history", "papers", "paperAnswers", "wrongQuestions"}) {
            db.add(k, new JsonArray());
        }
        // account
        routes.put("user/sendRegisterSmsCode", p -> sendCode(str(p, "account")));
        routes.put("user/sendBoundMsg", p -> sendCode(str(p, "phone")));
        routes.put("user/register", this::register);
        routes.put("user/login", this::login);
        routes.put("user/forgetPwd", this::forgetPwd);
        routes.put("user/boundPhone", this::bindPhone);
        routes.put("user/qqLogin", this::authLogin);
        routes.put("api/user/getUserInfoVo", p -> obj("userInfoVo", pub(user(p, "userId"))));
        routes.put("api/user/upUserInfo", this::updateUser);
        routes.put("api/user/addFeedback", this::addFeedback);
        routes.put("api/user/getUserFeedback", p -> obj("userFeedbackVOList", mine(p, "feedback", "userId")));
        routes.put("api/user/getUserFeedbackInfo", p -> must(find("feedback", "id", str(p, "userFeedbackInfoId")), "反馈不存在"));
        // home and courses
        routes.put("api/banner", p -> db.get("banners"));
        routes.put("api/course/getseekHot", p -> obj("hotVoList", db.get("hotWords")));
        routes.put("api/course/getseekCourse", this::searchCourse);
        routes.put("api/article/articleTypeList", this::newsList);
        routes.put("api/article/getShareImage", p -> db.get("shareImage"));
        routes.put("api/course/getFeatureCourseByIsFree", p -> courses(p, c -> eq(c, "isFree", str(p, "isFree"))));
        routes.put("api/course/getCourseByTypeId", p -> courses(p, c -> eq(c, "typeId", str(p, "typeId"))));
        routes.put("api/course/getCourseList", this::practiceCourses);
        routes.put("api/course/getCourseInfoById", this::courseDetails);
        routes.put("api/mall/addCollectGoods", this::mark);
        routes.put("api/mall/delCollectGoods", this::unmark);
        routes.put("api/mall/collectGoodsList", this::markList);
        routes.put("api/user/addWatchHistory", this::addHistory);
        routes.put("api/user/getWatchHistoryList", this::historyList);
        // orders
        routes.put("api/mall/buyGoods", this::buy);
        routes.put("api/mall/addAddressAndPhone", this::addAddress);
        routes.put("api/mall/orderPay", this::orderPay);
        routes.put("api/mall/getOrderListByUserId", this::orderList);
        routes.put("api/mall/getOrderByOrderId", p -> obj("orderVo", must(find("orders", "id", str(p, "orderId")), "订单不存在")));
        // forum
        routes.put("api/card/getCardListByTypeId", this::cardList);
        routes.put("api/cardAnwser/getCardAnwserListByCardId", this::replyList);
        routes.put("api/cardAnwser/createCardAnwser", this::addReply);
        routes.put("api/card/createCard", this::addCard);
        routes.put("api/card/getUserCardByUserId", p -> paged(p, "cardList", cardViews(mine(p, "cards", "userId"))));
        // question bank (paperType: 0 ability, 1 knowledge point, 2 past paper, 3 essay, 4 mock exam, 5 course practice)
        routes.put("api/subject/getSubjectAndChapterByCourseId", this::chapters);
        routes.put("api/choice/abilityTest", p -> quiz(p, 0, q -> inCourse(q, p) && q.get("questionType").getAsInt() % 2 == 0, 10));
        routes.put("api/choice/getExercisesBySubjectId", p -> quiz(p, 1, q -> inCourse(q, p) && eq(q, "subjectId", str(p, "subjectId")), 50));
        routes.put("api/handBook/getHandBookList", p -> obj("handBookList", filter("handBooks", h -> eq(h, "courseId", str(p, "courseId")))));
        routes.put("api/handChoice/getHandBookTi", p -> quiz(p, 2, q -> inCourse(q, p) && eq(q, "handBookId", str(p, "handBookId")), 50));
        routes.put("api/practice/getPractice", p -> quiz(p, 3, q -> inCourse(q, p) && q.get("questionType").getAsInt() == 3, Math.max(1, num(p, "num", 1))));
        routes.put("api/practice/getExamQuestion", this::examQuestions);
        routes.put("api/choice/getCoursePraByCourseId", p -> quiz(p, 5, q -> inCourse(q, p) && eq(q, "subjectId", str(p, "subjectId")), 50));
        routes.put("api/practice/answerQuestion", this::answer);
        routes.put("api/practice/getQuestionHistoryList", p -> paged(p, "testPaperList", mine(p, "papers", "userInfoId")));
        routes.put("api/practice/getPaperAnswerList", this::paperAnswers);
        routes.put("api/practice/getErroQuestionList", this::wrongList);
        routes.put("api/practice/updateAnswer", this::removeWrong);
    }

    // ---------------------------------------------------------------- public API for tests

    public static StubServer start(int port) throws IOException {
        StubServer s = new StubServer();
        // The server listens only on the loopback address. Port 0 lets the system choose a free
        // port, which baseUrl then reports.
        s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        s.executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        s.http.setExecutor(s.executor);
        s.http.createContext(PREFIX, s::serve);
        s.http.start();
        System.out.println("[stub-server] listening at " + s.baseUrl());
        return s;
    }

    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + PREFIX;
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** The last SMS code "sent" to this phone, or null. */
    public synchronized String lastCode(String phone) {
        return codes.get(phone);
    }

    /** A copy of the whole state: seed data plus users, marks, orders, feedback, cards, cardReplies, history, papers, paperAnswers, wrongQuestions. */
    public synchronized JsonObject state() {
        return db.deepCopy();
    }

    // ---------------------------------------------------------------- account

    private Object sendCode(String phone) {
        if (phone.isEmpty()) throw new ApiError("请先输入手机号");
        // No SMS is sent. The six-digit code is drawn at random, kept in codes and printed to
        // standard output, so a tester reads it from the log or from lastCode. A new request for
        // the same phone replaces the previous code.
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone, code);
        System.out.println("[stub-server] SMS code for " + phone + ": " + code);
        return true;
    }

    private void checkCode(String phone, String code) {
        if (code.isEmpty() || !code.equals(codes.get(phone))) throw new ApiError("验证码错误");
    }

    private JsonObject newUser(String phone, String pwd) {
        int id = db.getAsJsonArray("users").size() + 1;
        JsonObject u = obj("id", id, "userId", String.valueOf(10000 + id), "token", UUID.randomUUID().toString(),
                "userMobile", phone, "userIcon", "", "userName", "", "nickName", "学员" + phone.substring(Math.max(0, phone.length() - 4)),
                "sex", 1, "qq", "", "wechat", "", "email", "", "profession", "", "loginPwd", pwd, "qqUid", "", "wxUid", "");
        db.getAsJsonArray("users").add(u);
        return u;
    }

    private Object register(Map<String, String> p) {
        String phone = str(p, "account");
        checkCode(phone, str(p, "smsCode"));
        if (str(p, "loginPwd").isEmpty()) throw new ApiError("请先输入密码");
        if (find("users", "userMobile", phone) != null) throw new ApiError("该手机号已注册");
        return pub(newUser(phone, str(p, "loginPwd")));
    }

    private Object login(Map<String, String> p) {
        JsonObject u = find("users", "userMobile", str(p, "account"));
        if (u == null) throw new ApiError("该账号未注册");
        if (str(p, "loginPwd").isEmpty() || !str(p, "loginPwd").equals(u.get("loginPwd").getAsString())) throw new ApiError("密码错误");
        u.addProperty("token", UUID.randomUUID().toString());
        return pub(u);
    }

    private Object forgetPwd(Map<String, String> p) {
        String phone = str(p, "account");
        checkCode(phone, str(p, "smsCode"));
        JsonObject u = must(find("users", "userMobile", phone), "该账号未注册");
        if (str(p, "newPwd").isEmpty()) throw new ApiError("请先输入密码");
        u.addProperty("loginPwd", str(p, "newPwd"));
        return true;
    }

    private Object bindPhone(Map<String, String> p) {
        String phone = str(p, "phone");
        checkCode(phone, str(p, "sysMsg"));
        String key = p.containsKey("qqUid") ? "qqUid" : "wxUid";
        if (str(p, key).isEmpty()) throw new ApiError("缺少第三方账号");
        for (JsonObject o : filter("users", o -> eq(o, key, str(p, key)))) o.addProperty(key, "");
        JsonObject u = find("users", "userMobile", phone);
        if (u == null) u = newUser(phone, "");
        u.addProperty(key, str(p, key));
        for (String f : new String[]{"nickName", "userIcon"}) {
            if (!str(p, f).isEmpty() && (u.get("loginPwd").getAsString().isEmpty() || u.get(f).getAsString().isEmpty())) u.addProperty(f, str(p, f));
        }
        if (!str(p, "sex").isEmpty() && u.get("loginPwd").getAsString().isEmpty()) u.addProperty("sex", num(p, "sex", 1));
        return pub(u);
    }

    private Object authLogin(Map<String, String> p) {
        String key = p.containsKey("qqUid") ? "qqUid" : "wxUid";
        if (str(p, key).isEmpty()) throw new ApiError("授权信息不完整");
        JsonObject u = find("users", key, str(p, key));
        return u == null ? obj("isBound", 0) : obj("isBound", 1, "user", pub(u));
    }

    private Object updateUser(Map<String, String> p) throws IOException {
        JsonObject u = user(p, "userId");
        for (String f : new String[]{"nickName", "userName", "profession", "email", "qq"}) {
            if (p.containsKey(f)) u.addProperty(f, str(p, f));
        }
        if (p.containsKey("sex")) u.addProperty("sex", num(p, "sex", 1));
        if (p.containsKey("userIcon")) u.addProperty("userIcon", saveImages(str(p, "userIcon")));
        return pub(u);
    }

    private Object addFeedback(Map<String, String> p) throws IOException {
        JsonObject u = user(p, "userId");
        if (str(p, "content").isEmpty()) throw new ApiError("请填写反馈内容");
        db.getAsJsonArray("feedback").add(obj("id", ++seq, "userId", u.get("userId").getAsString(), "userName", u.get("nickName").getAsString(),
                "content", str(p, "content"), "imgeUrl", saveImages(str(p, "imgeUrl")),
                "createTime", System.currentTimeMillis(), "anwserContent", "", "updateDate", 0));
        return true;
    }

    // ---------------------------------------------------------------- home and courses

    private Object searchCourse(Map<String, String> p) {
        String s = str(p, "str");
        List<JsonObject> found = filter("courses", c -> c.get("title").getAsString().contains(s) || c.get("courseName").getAsString().contains(s));
        JsonArray list = new JsonArray();
        for (JsonObject c : found) list.add(courseView(c, "", false));
        return obj("courseList", list);
    }

    private Object newsList(Map<String, String> p) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject n : reversed(filter("news", n -> true))) {
            JsonObject o = n.deepCopy();
            o.remove("content");
            list.add(o);
        }
        return paged(p, "articleToList", list);
    }

    private Object courses(Map<String, String> p, Predicate<JsonObject> which) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : filter("courses", which)) list.add(courseView(c, str(p, "userId"), false));
        return paged(p, "courseList", list);
    }

    /** The practice tab: the courses the user may study (free or paid for). */
    private Object practiceCourses(Map<String, String> p) {
        String userId = str(p, "userId");
        return courses(p, c -> eq(c, "isFree", "0") || bought(userId, c.get("id").getAsInt()));
    }

    private Object courseDetails(Map<String, String> p) {
        JsonObject c = course(str(p, "courseId"));
        return obj("isBuy", bought(str(p, "userId"), c.get("id").getAsInt()) ? 1 : 0, "course", courseView(c, str(p, "userId"), true));
    }

    private Object mark(Map<String, String> p) {
        String userId = userId(p);
        JsonObject c = course(str(p, "courseId"));
        if (filter("marks", m -> eq(m, "userId", userId) && eq(m, "courseId", c.get("id").getAsString())).isEmpty()) {
            db.getAsJsonArray("marks").add(obj("userId", userId, "courseId", c.get("id").getAsInt()));
        }
        return true;
    }

    private Object unmark(Map<String, String> p) {
        String userId = userId(p);
        JsonObject c = course(str(p, "courseId"));
        removeAll("marks", m -> eq(m, "userId", userId) && eq(m, "courseId", c.get("id").getAsString()));
        return true;
    }

    private Object markList(Map<String, String> p) {
        String userId = userId(p);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject m : reversed(filter("marks", m -> eq(m, "userId", userId)))) {
            list.add(obj("course", courseView(course(m.get("courseId").getAsString()), userId, false)));
        }
        return paged(p, "collectGoodsList", list);
    }

    private Object addHistory(Map<String, String> p) {
        String userId = userId(p);
        JsonObject c = course(str(p, "courseId"));
        JsonObject s = null;
        for (JsonObject x : subsections(c)) if (eq(x, "id", str(p, "subjectId"))) s = x;
        if (s == null) throw new ApiError("小节不存在");
        String subjectId = s.get("id").getAsString();
        removeAll("history", h -> eq(h, "userId", userId) && eq(h, "subjectId", subjectId));
        db.getAsJsonArray("history").add(obj("userId", userId, "courseId", c.get("id").getAsInt(), "subjectId", s.get("id").getAsInt(),
                "titleImgUrl", c.get("titleImageUrl").getAsString(), "subjectName", s.get("subjectName").getAsString(),
                "playTime", Math.max(1, num(p, "playTime", 1)), "watchTime", System.currentTimeMillis()));
        return true;
    }

    private Object historyList(Map<String, String> p) {
        String userId = userId(p);
        return obj("pageStatus", 1, "watchHistoryList", reversed(filter("history", h -> eq(h, "userId", userId))));
    }

    // ---------------------------------------------------------------- orders (nothing here takes a payment)

    private Object buy(Map<String, String> p) {
        String userId = userId(p);
        JsonObject c = course(str(p, "courseId"));
        if (eq(c, "isFree", "0")) throw new ApiError("免费课程无需购买");
        if (bought(userId, c.get("id").getAsInt())) throw new ApiError("您已购买此课程");
        int id = ++seq;
        long now = System.currentTimeMillis();
        JsonArray details = new JsonArray();
        details.add(obj("isBound", 0, "course", courseView(c, userId, false)));
        JsonObject order = obj("id", id, "orderNumber", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(now)) + id, "userId", userId,
                "price", c.get("price").getAsString(), "gouTime", now, "payStatus", 0, "userName", "", "userPhone", "", "address", "",
                "education", "", "qq", "", "orderDetailVoList", details);
        db.getAsJsonArray("orders").add(order);
        return obj("orderVo", order);
    }

    private JsonObject order(String orderNumber) {
        return must(find("orders", "orderNumber", orderNumber), "订单不存在");
    }

    private Object addAddress(Map<String, String> p) {
        JsonObject o = order(str(p, "orderNumber"));
        if (!eq(o, "userId", str(p, "userId"))) throw new ApiError("订单不存在");
        o.addProperty("userName", str(p, "userName"));
        o.addProperty("userPhone", str(p, "phone"));
        for (String f : new String[]{"address", "education", "qq"}) o.addProperty(f, str(p, f));
        return true;
    }

    /**
     * No payment service is contacted and no money moves. payType 1 returns a query string built
     * from the order number, the price and a random nonce. payType 2 returns fixed ids and a sign
     * that is only the hex of String.hashCode over the number, nonce and timestamp, which is not a
     * cryptographic signature. In both cases payStatus stays 0, and nothing in this class sets it
     * to 1.
     */
    private Object orderPay(Map<String, String> p) {
        JsonObject o = order(str(p, "orderNumber"));
        if (o.get("payStatus").getAsInt() == 1) throw new ApiError("订单已支付");
        String number = o.get("orderNumber").getAsString();
        String nonce = Long.toHexString(random.nextLong());
        if ("1".equals(str(p, "payType"))) {
            return obj("orderInfo", "order_no=" + number + "&amount=" + o.get("price").getAsString() + "&nonce=" + nonce);
        }
        if ("2".equals(str(p, "payType"))) {
            String ts = String.valueOf(System.currentTimeMillis() / 1000);
            return obj("appid", "stub-app", "partnerid", "stub-partner", "prepayid", "prepay" + number, "noncestr", nonce,
                    "timestamp", ts, "packageValue", "Sign=stub", "sign", Integer.toHexString((number + nonce + ts).hashCode()));
        }
        throw new ApiError("不支持的支付方式");
    }

    private Object orderList(Map<String, String> p) {
        String userId = userId(p);
        String status = str(p, "payStatus");
        return paged(p, "orderVoList", reversed(filter("orders", o -> eq(o, "userId", userId) && (status.isEmpty() || eq(o, "payStatus", status)))));
    }

    // ---------------------------------------------------------------- forum

    private Object cardList(Map<String, String> p) {
        String type = str(p, "cardTypeId");
        JsonObject out = paged(p, "cardList", cardViews(reversed(filter("cards", c -> eq(c, "typeId", type) && !eq(c, "isStick", "1")))));
        out.add("isStickCardList", GSON.toJsonTree(cardViews(filter("cards", c -> eq(c, "typeId", type) && eq(c, "isStick", "1")))));
        return out;
    }

    private Object replyList(Map<String, String> p) {
        JsonObject card = must(find("cards", "id", str(p, "cardId")), "帖子不存在");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject r : reversed(filter("cardReplies", r -> eq(r, "cardId", str(p, "cardId"))))) list.add(withUser(r));
        JsonObject out = paged(p, "cardAnwserList", list);
        out.add("card", cardViews(List.of(card)).get(0));
        return out;
    }

    private Object addReply(Map<String, String> p) {
        JsonObject u = user(p, "userinfoId");
        must(find("cards", "id", str(p, "cardId")), "帖子不存在");
        if (str(p, "content").isEmpty()) throw new ApiError("请填写评论内容");
        db.getAsJsonArray("cardReplies").add(obj("cardId", num(p, "cardId", 0), "userId", u.get("userId").getAsString(),
                "content", str(p, "content"), "answerTime", System.currentTimeMillis()));
        return true;
    }

    private Object addCard(Map<String, String> p) throws IOException {
        JsonObject u = user(p, "userinfoId");
        int type = num(p, "typeId", -1);
        if (type < 0 || type > 3) throw new ApiError("请先选择主题分类");
        if (str(p, "title").isEmpty() || str(p, "content").isEmpty()) throw new ApiError("请填写标题和内容");
        db.getAsJsonArray("cards").add(obj("id", ++seq, "typeId", type, "isStick", 0, "title", str(p, "title"), "content", str(p, "content"),
                "imageUrl", saveImages(str(p, "imageUrl")), "userId", u.get("userId").getAsString(), "createDate", System.currentTimeMillis(),
                "questionsContent", "", "questionsTime", 0));
        return true;
    }

    private List<JsonObject> cardViews(List<JsonObject> cards) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : cards) {
            JsonObject o = withUser(c);
            o.addProperty("answerNumber", filter("cardReplies", r -> eq(r, "cardId", c.get("id").getAsString())).size());
            out.add(o);
        }
        return out;
    }

    /** Seed records carry their author in "user"; records made by calls carry "userId", resolved to the user's name and icon as now. */
    private JsonObject withUser(JsonObject r) {
        JsonObject o = r.deepCopy();
        if (o.has("userId")) {
            JsonObject u = find("users", "userId", o.get("userId").getAsString());
            o.add("user", obj("nickName", u.get("nickName"), "userIcon", u.get("userIcon")));
        }
        return o;
    }

    // ---------------------------------------------------------------- question bank

    private Object chapters(Map<String, String> p) {
        JsonArray list = new JsonArray();
        for (JsonElement ch : course(str(p, "courseId")).getAsJsonArray("chapters")) {
            JsonObject c = ch.getAsJsonObject();
            list.add(obj("id", c.get("id"), "chapterName", c.get("chapterName"), "subjectList", subsections(c)));
        }
        return obj("chapterList", list);
    }

    private boolean inCourse(JsonObject q, Map<String, String> p) {
        return eq(q, "courseId", str(p, "courseId"));
    }

    /** Questions to answer: {id, object:{question without answer and analysis}}; the id comes back as answerId. */
    private Object quiz(Map<String, String> p, int paperType, Predicate<JsonObject> which, int max) {
        paperTypes.put(str(p, "userId"), paperType);
        JsonArray list = new JsonArray();
        for (JsonObject q : filter("questions", which)) {
            if (list.size() == max) break;
            JsonObject o = q.deepCopy();
            o.remove("answer");
            o.remove("analysis");
            list.add(obj("id", q.get("id"), "object", o));
        }
        return obj("answerList", list);
    }

    private Object examQuestions(Map<String, String> p) {
        Set<String> sources = new HashSet<>();
        String json = str(p, "json");
        if (!json.isEmpty()) {
            for (JsonElement e : JsonParser.parseString(json).getAsJsonObject().getAsJsonArray("source")) {
                sources.add(e.getAsJsonObject().get("source").getAsString());
            }
        }
        if (sources.isEmpty()) throw new ApiError("请先选择来源");
        return quiz(p, 4, q -> inCourse(q, p) && eq(q, "level", str(p, "level")) && sources.contains(q.get("source").getAsString()), 50);
    }

    private static String norm(String s) {
        return s.replaceAll("[\\s，。,.;；、]", "");
    }

    private Object answer(Map<String, String> p) {
        String userId = userId(p);
        JsonArray answers = JsonParser.parseString(str(p, "json")).getAsJsonObject().getAsJsonArray("answer");
        long now = System.currentTimeMillis();
        String paperId = String.valueOf(++seq);
        int total = 0, right = 0;
        for (JsonElement e : answers) {
            JsonObject a = e.getAsJsonObject();
            JsonObject q = find("questions", "id", a.get("answerId").getAsString());
            if (q == null) continue;
            String content = a.has("content") ? a.get("content").getAsString() : "";
            boolean ok = !content.isEmpty() && norm(content).equals(norm(q.get("answer").getAsString()));
            total++;
            if (ok) right++;
            int answerId = ++seq;
            db.getAsJsonArray("paperAnswers").add(obj("id", answerId, "paperId", paperId, "questionId", q.get("id").getAsInt(),
                    "userAnswer", content, "updateDate", now));
            if (!ok) {
                JsonObject w = null;
                for (JsonObject x : filter("wrongQuestions", x -> eq(x, "userId", userId) && eq(x, "questionId", q.get("id").getAsString()))) w = x;
                if (w == null) {
                    w = obj("id", answerId, "userId", userId, "questionId", q.get("id").getAsInt());
                    db.getAsJsonArray("wrongQuestions").add(w);
                }
                w.addProperty("userAnswer", content);
                w.addProperty("updateDate", now);
            }
        }
        if (total == 0) throw new ApiError("没有可提交的答案");
        int time = num(p, "time", 0);
        JsonObject paper = obj("id", paperId, "userInfoId", userId, "courseId", num(p, "courseId", 0),
                "paperType", paperTypes.getOrDefault(userId, 0), "questionNum", total, "trueNum", right,
                "accuracy", Math.round(right * 100.0 / total) + "%", "time", time, "averTime", time / total,
                "updateDate", now, "json", str(p, "json"));
        db.getAsJsonArray("papers").add(paper);
        return obj("testPaper", paper);
    }

    /** A reviewed answer: {id, updateDate, content (the user's answer), object:{question with answer and analysis}}. */
    private JsonObject answerView(JsonObject a) {
        return obj("id", a.get("id"), "updateDate", a.get("updateDate"), "content", a.get("userAnswer"),
                "object", find("questions", "id", a.get("questionId").getAsString()));
    }

    private Object paperAnswers(Map<String, String> p) {
        String userId = userId(p);
        JsonObject paper = must(find("papers", "id", str(p, "paperId")), "答题记录不存在");
        if (!eq(paper, "userInfoId", userId)) throw new ApiError("答题记录不存在");
        JsonArray list = new JsonArray();
        for (JsonObject a : filter("paperAnswers", a -> eq(a, "paperId", str(p, "paperId")))) list.add(answerView(a));
        return obj("answerList", list);
    }

    private Object wrongList(Map<String, String> p) {
        String userId = userId(p);
        List<JsonObject> all = filter("wrongQuestions", w -> eq(w, "userId", userId));
        all.sort((a, b) -> Long.compare(b.get("updateDate").getAsLong(), a.get("updateDate").getAsLong()));
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject w : all) list.add(answerView(w));
        JsonObject out = paged(p, "answerList", list);
        out.addProperty("errorNum", all.size());
        return out;
    }

    private Object removeWrong(Map<String, String> p) {
        String id = str(p, "answerId");
        if (removeAll("wrongQuestions", w -> eq(w, "id", id)) == 0) throw new ApiError("错题不存在");
        return true;
    }

    // ---------------------------------------------------------------- views of the seed

    private JsonObject course(String id) {
        return must(find("courses", "id", id), "课程不存在");
    }

    private List<JsonObject> subsections(JsonObject courseOrChapter) {
        List<JsonObject> out = new ArrayList<>();
        JsonArray chapters = courseOrChapter.has("chapters") ? courseOrChapter.getAsJsonArray("chapters") : GSON.toJsonTree(List.of(courseOrChapter)).getAsJsonArray();
        for (JsonElement ch : chapters) {
            for (JsonElement s : ch.getAsJsonObject().getAsJsonArray("subjectList")) {
                JsonObject o = s.getAsJsonObject().deepCopy();
                o.add("chapterId", ch.getAsJsonObject().get("id"));
                out.add(o);
            }
        }
        return out;
    }

    private boolean bought(String userId, int courseId) {
        return !filter("orders", o -> eq(o, "userId", userId) && eq(o, "payStatus", "1")
                && o.getAsJsonArray("orderDetailVoList").get(0).getAsJsonObject().getAsJsonObject("course").get("id").getAsInt() == courseId).isEmpty();
    }

    /** A CourseBean as the app reads it; the details add serviceVoList and the flat subjectList. */
    private JsonObject courseView(JsonObject c, String userId, boolean details) {
        String id = c.get("id").getAsString();
        JsonObject o = c.deepCopy();
        for (String k : new String[]{"chapters", "serviceVoList", "examInDays", "typeId"}) o.remove(k);
        List<JsonObject> qs = filter("questions", q -> eq(q, "courseId", id));
        long examDate = startTime + c.get("examInDays").getAsLong() * DAY;
        o.addProperty("days", Math.max(0, (int) Math.ceil((examDate - System.currentTimeMillis()) / (double) DAY)));
        o.addProperty("isHasQuestion", qs.isEmpty() ? 0 : 1);
        o.addProperty("practiceNum", (int) qs.stream().filter(q -> q.get("questionType").getAsInt() == 3).count());
        int marks = filter("marks", m -> eq(m, "courseId", id)).size();
        o.addProperty("collectNumber", c.get("collectNumber").getAsInt() + marks);
        o.addProperty("isCollect", filter("marks", m -> eq(m, "courseId", id) && eq(m, "userId", userId)).isEmpty() ? 0 : 1);
        if (details) {
            o.add("serviceVoList", c.get("serviceVoList"));
            o.add("subjectList", GSON.toJsonTree(subsections(c)));
        }
        return o;
    }

    // ---------------------------------------------------------------- state helpers

    private static String str(Map<String, String> p, String k) {
        String v = p.get(k);
        return v == null ? "" : v.trim();
    }

    private static int num(Map<String, String> p, String k, int def) {
        try {
            return Integer.parseInt(str(p, k));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static boolean eq(JsonObject o, String key, String value) {
        JsonElement e = o.get(key);
        return e != null && e.isJsonPrimitive() && e.getAsString().equals(value);
    }

    private static <T> T must(T t, String msg) {
        if (t == null) throw new ApiError(msg);
        return t;
    }

    private List<JsonObject> filter(String array, Predicate<JsonObject> which) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : db.getAsJsonArray(array)) if (which.test(e.getAsJsonObject())) out.add(e.getAsJsonObject());
        return out;
    }

    private JsonObject find(String array, String key, String value) {
        List<JsonObject> l = filter(array, o -> eq(o, key, value));
        return l.isEmpty() ? null : l.get(0);
    }

    private int removeAll(String array, Predicate<JsonObject> which) {
        JsonArray a = db.getAsJsonArray(array);
        int n = 0;
        for (int i = a.size() - 1; i >= 0; i--) {
            if (which.test(a.get(i).getAsJsonObject())) {
                a.remove(i);
                n++;
            }
        }
        return n;
    }

    private static List<JsonObject> reversed(List<JsonObject> l) {
        List<JsonObject> out = new ArrayList<>(l);
        java.util.Collections.reverse(out);
        return out;
    }

    private JsonObject user(Map<String, String> p, String key) {
        if (str(p, key).isEmpty()) throw new ApiError("请先登录");
        return must(find("users", "userId", str(p, key)), "用户不存在");
    }

    /** The requesting user's userId, once that user is known to exist. */
    private String userId(Map<String, String> p) {
        return user(p, "userId").get("userId").getAsString();
    }

    /** The records of the requesting user, newest first. */
    private List<JsonObject> mine(Map<String, String> p, String array, String field) {
        String userId = userId(p);
        return reversed(filter(array, o -> eq(o, field, userId)));
    }

    /** XCUserInfo: the user without password and sign-in ids. */
    private static JsonObject pub(JsonObject u) {
        JsonObject o = u.deepCopy();
        for (String k : new String[]{"loginPwd", "qqUid", "wxUid"}) o.remove(k);
        return o;
    }

    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], GSON.toJsonTree(kv[i + 1]));
        return o;
    }

    /** page and rows from the request; pageStatus 0 when another page exists, 1 on the last page. */
    private static JsonObject paged(Map<String, String> p, String key, List<JsonObject> all) {
        int page = Math.max(1, num(p, "page", 1)), rows = Math.max(1, num(p, "rows", 20));
        int from = Math.min(all.size(), (page - 1) * rows), to = Math.min(all.size(), page * rows);
        return obj("pageStatus", to < all.size() ? 0 : 1, key, all.subList(from, to));
    }

    /** Stores each comma-separated Base64 image as a file served under files/up/; URLs are kept. */
    private String saveImages(String csv) throws IOException {
        List<String> urls = new ArrayList<>();
        for (String s : csv.split(",")) {
            s = s.trim();
            if (s.isEmpty()) continue;
            if (s.startsWith("http") || s.startsWith("files/")) {
                urls.add(s);
                continue;
            }
            byte[] b;
            try {
                b = Base64.getMimeDecoder().decode(s);
            } catch (IllegalArgumentException e) {
                throw new ApiError("图片数据错误");
            }
            String ext = b.length > 3 && b[1] == 'P' && b[2] == 'N' && b[3] == 'G' ? ".png"
                    : b.length > 2 && (b[0] & 0xff) == 0xff && (b[1] & 0xff) == 0xd8 ? ".jpg" : null;
            if (ext == null) throw new ApiError("图片格式错误");
            String name = "img" + (++seq) + ext;
            Files.write(uploadDir.resolve(name), b);
            urls.add("files/up/" + name);
        }
        return String.join(",", urls);
    }

    // ---------------------------------------------------------------- HTTP

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().substring(PREFIX.length());
            Map<String, String> p = params(ex);
            if (path.startsWith("files/") || path.equals("h5/share.html")) {
                serveFile(ex, path.startsWith("h5/") ? "files/" + path : path);
            } else if (path.equals("h5/newsone.html") || path.equals("h5/note.html")) {
                servePage(ex, path, p);
            } else {
                Handler h = routes.get(path);
                JsonObject env = new JsonObject();
                if (h == null) {
                    env.addProperty("code", 404);
                    env.addProperty("msg", "no such path: " + path);
                    send(ex, 404, "application/json; charset=utf-8", GSON.toJson(env).getBytes(StandardCharsets.UTF_8));
                    return;
                }
                try {
                    Object data;
                    synchronized (this) {
                        data = h.handle(p);
                    }
                    env.addProperty("code", 0);
                    env.addProperty("msg", "success");
                    env.add("data", absolute(GSON.toJsonTree(data)));
                } catch (ApiError e) {
                    env.addProperty("code", 1);
                    env.addProperty("msg", e.getMessage());
                    env.add("data", null);
                } catch (Exception e) {
                    e.printStackTrace();
                    env.addProperty("code", 500);
                    env.addProperty("msg", "请求参数错误");
                    env.add("data", null);
                }
                send(ex, 200, "application/json; charset=utf-8", GSON.toJson(env).getBytes(StandardCharsets.UTF_8));
            }
        } finally {
            ex.close();
        }
    }

    /** Query parameters and form fields, URL-decoded. */
    private static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> p = new LinkedHashMap<>();
        String body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
        for (String part : new String[]{ex.getRequestURI().getRawQuery(), body}) {
            if (part == null || part.isEmpty()) continue;
            for (String kv : part.split("&")) {
                int i = kv.indexOf('=');
                if (i > 0) p.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
            }
        }
        return p;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** Turns the seed's relative "files/..." paths (also inside comma lists and HTML) into URLs of this server. */
    private JsonElement absolute(JsonElement e) {
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) en.setValue(absolute(en.getValue()));
        } else if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int i = 0; i < a.size(); i++) a.set(i, absolute(a.get(i)));
        } else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            return new JsonPrimitive(e.getAsString().replaceAll("(^|,|\")files/", "$1" + Matcher.quoteReplacement(baseUrl()) + "files/"));
        }
        return e;
    }

    private void serveFile(HttpExchange ex, String path) throws IOException {
        Path base = path.startsWith("files/up/") ? uploadDir : dir.resolve("files");
        Path f = base.resolve(path.substring(path.startsWith("files/up/") ? 9 : 6)).normalize();
        if (!f.startsWith(base) || !Files.isRegularFile(f)) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String n = f.getFileName().toString();
        String type = n.endsWith(".png") ? "image/png" : n.endsWith(".jpg") ? "image/jpeg" : n.endsWith(".mp4") ? "video/mp4"
                : n.endsWith(".pptx") ? "application/vnd.openxmlformats-officedocument.presentationml.presentation"
                : n.endsWith(".html") ? "text/html; charset=utf-8" : "application/octet-stream";
        byte[] b = Files.readAllBytes(f);
        String range = ex.getRequestHeaders().getFirst("Range");
        if (range != null && range.matches("bytes=\\d+-\\d*")) {
            String[] r = range.substring(6).split("-", -1);
            int from = Integer.parseInt(r[0]), to = r[1].isEmpty() ? b.length - 1 : Math.min(b.length - 1, Integer.parseInt(r[1]));
            if (from < b.length && from <= to) {
                ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + b.length);
                send(ex, 206, type, java.util.Arrays.copyOfRange(b, from, to + 1));
                return;
            }
        }
        send(ex, 200, type, b);
    }

    /** The news article and the subsection notes, filled into files/h5/page.html. */
    private void servePage(HttpExchange ex, String path, Map<String, String> p) throws IOException {
        String title = null, meta = null, body = null;
        synchronized (this) {
            if (path.equals("h5/newsone.html")) {
                JsonObject n = find("news", "id", str(p, "articleId"));
                if (n != null) {
                    title = n.get("title").getAsString();
                    meta = n.get("author").getAsString() + " · " + new SimpleDateFormat("yyyy-MM-dd").format(new Date(n.get("publishTime").getAsLong()));
                    body = n.get("content").getAsString();
                }
            } else {
                for (JsonObject c : filter("courses", c -> true)) {
                    for (JsonElement ch : c.getAsJsonArray("chapters")) {
                        for (JsonObject s : subsections(ch.getAsJsonObject())) {
                            if (eq(s, "id", str(p, "subjectId"))) {
                                title = s.get("subjectName").getAsString() + " 笔记";
                                meta = c.get("courseName").getAsString() + " · " + ch.getAsJsonObject().get("chapterName").getAsString();
                                body = "<p>" + s.get("note").getAsString() + "</p>";
                            }
                        }
                    }
                }
            }
        }
        if (title == null) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String page = new String(Files.readAllBytes(dir.resolve("files/h5/page.html")), StandardCharsets.UTF_8)
                .replace("{{title}}", title).replace("{{meta}}", meta).replace("{{body}}", body);
        send(ex, 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(status, head ? -1 : body.length);
        if (!head) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }
}

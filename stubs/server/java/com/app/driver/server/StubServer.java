package com.app.driver.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;

/**
 * Stand-in for the app's server, which can't be had here: it answers
 * /tools/app_return.ashx?action=NAME&... on any host with {"code","errmessage","result","totalCount"}
 * and serves stored uploads by their path. Data lives in memory, seeded from seed.json beside this
 * folder. Action and parameter names are matched without regard to case.
 */
public class StubServer {
    static final String[] USER_TEXT = {"UserName", "NikeName", "LoginAccount", "PersonImg", "Address", "CertNo", "Sex",
            "age", "xlcd_name", "PlaceName", "Memo", "ksxx", "weidu", "jingdu", "InchPhoto", "CertImg", "CoachImg",
            "DrivieLicenceImg", "City_Name", "Province_Name", "CreateTime", "SchoolID", "TaxRegistrationImg",
            "BusinessLicenceImg", "SeniorityImg", "OrganizationImg", "TemporaryIDCardImg", "ResidenceImg", "AccountImg",
            "StudentImg", "TransferImg1"};

    final HttpServer http;
    final Map<String, JsonArray> tables = new HashMap<>();
    final Map<String, String> smsCodes = new HashMap<>();
    final Map<String, byte[]> files = new HashMap<>();
    final Random random = new Random();
    int nextId = 1000;
    /** The URL queries of the app's requests, in the order they came; form bodies aren't in them. */
    public final List<String> queries = new ArrayList<>();
    /** The file part File1 of the request being answered, if it is a multipart POST. */
    byte[] upload;

    public StubServer(int port) throws IOException {
        JsonObject seed = JsonParser.parseReader(new InputStreamReader(
                StubServer.class.getResourceAsStream("/seed.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        for (Map.Entry<String, JsonElement> e : seed.entrySet())
            tables.put(e.getKey(), e.getValue().getAsJsonArray());
        for (JsonObject u : rows("users"))
            fillUser(u);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    /** A stored upload, by the path it is served at. */
    public byte[] file(String path) {
        return files.get(path);
    }

    /** The code last sent to a mobile by SMS, as its owner reads it. */
    public String smsCode(String mobile) {
        return smsCodes.get(mobile);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        StubServer server = new StubServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Stand-in server on 127.0.0.1:" + server.port()
                + "; start the app with -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=" + server.port());
    }

    synchronized void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        byte[] body;
        String type = "application/json; charset=utf-8";
        int status = 200;
        if (path.equalsIgnoreCase("/tools/app_return.ashx")) {
            Map<String, String> p = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
            String query = ex.getRequestURI().getRawQuery();
            queries.add(query);
            parseQuery(query, p);
            String contentType = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            byte[] sent = readAll(ex.getRequestBody());
            // A form body or a multipart text part carries what the URL doesn't, such as the password.
            if (contentType.startsWith("application/x-www-form-urlencoded"))
                parseQuery(new String(sent, StandardCharsets.UTF_8), p);
            boolean multipart = contentType.startsWith("multipart/form-data");
            upload = multipart ? filePart(sent, contentType, "File1") : null;
            byte[] password = multipart ? filePart(sent, contentType, "password") : null;
            if (password != null)
                p.put("password", new String(password, StandardCharsets.UTF_8));
            JsonObject reply;
            try {
                reply = act(p.getOrDefault("action", "").toLowerCase(), p);
            } catch (RuntimeException e) {
                reply = reply(500, "服务器错误:" + e, null);
            }
            body = reply.toString().getBytes(StandardCharsets.UTF_8);
        } else if (files.containsKey(path)) {
            body = files.get(path);
            type = "image/png";
        } else {
            body = new byte[0];
            status = 404;
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    JsonObject act(String action, Map<String, String> p) {
        switch (action) {
            case "get_drivinglicense":
                return ok(tables.get("licenses"));
            case "get_userlist":
                return getUserList(p);
            case "get_userinfo":
                return getUserInfo(p);
            case "register_smscode":
                return registerSmsCode(p);
            case "reg":
                return reg(p);
            case "add_feedback":
                return addFeedback(p);
            case "get_yhqschool_list":
                return getCouponSchools(p);
            case "get_school_ky_yhqlist":
                return page(filterCoupons(p, couponsOf(p.get("SchoolID"), true)), p);
            case "get_school_yhqlist":
                return page(couponsOf(p.get("schoolid"), false), p);
            case "lq_yhq":
                return claimCoupon(p);
            case "get_pjlist":
                return getComments(p);
            case "get_placelist":
                return page(where("places", "UserID", p.get("UserID")), p);
            case "edit_userinfo":
                return editUserInfo(p);
            case "edit_user_cbs":
                return editContractor(p);
            case "edit_qyjy":
                return changeContractor(p);
            case "get_price_list":
                return getPrices(p);
            case "edit_price":
                return editPrice(p);
            case "get_carlist":
                return page(has(p, "id") ? where("cars", "ID", p.get("id")) : where("cars", "ReUserID", p.get("ReUserID")), p);
            case "add_djqlist":
                return addCoupons(p);
            case "singlefile":
                return storeUpload(p);
            case "get_city":
                return ok(new Gson().toJsonTree(where("areas", "ParentCode", p.getOrDefault("AreaCode", ""))));
            case "edit_place":
                return editPlace(p);
            case "delete_place":
                return deletePlace(p);
            case "get_cd_jl":
                return getPlaceCoaches(p);
            case "edit_car":
                return editCar(p);
            case "delete_car":
                return deleteCar(p);
            case "get_order_list":
                return getOrders(p);
            case "get_orderinfo_list":
                return getSubjects(p);
            case "add_cuikuan":
                return remind(p);
            case "edit_password":
                return editPassword(p);
            case "get_my_all_yhqlist":
                return myTickets(p);
            case "get_bankyuelist":
                return balance(p);
            case "addcharge":
                return trade(p, 2);
            case "addwithdrawals":
                return trade(p, 3);
            case "get_traderecordlist":
                return trades(p);
            case "order_save":
                return saveOrder(p);
            case "get_order":
                return getOrder(p);
            case "get_my_ky_djqlist":
                return usable(p, "vouchers", Double.MAX_VALUE);
            case "get_my_ky_yhqlist":
                return usable(p, "tickets", num(p, "Price", 0));
            case "order_zhifu":
                return payOrder(p);
            case "order_cannel":
                return cancelOrder(p);
            case "nz_smscode":
                return sendPayCode(p);
            case "pay_orderinfo":
                return paySubject(p);
            default:
                return reply(404, "未知的接口:" + action, null);
        }
    }

    // ---- users

    JsonObject getUserList(Map<String, String> p) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject u : rows("users")) {
            if (p.containsKey("type") && !p.get("type").equals(str(u, "type")))
                continue;
            if (has(p, "School_Id") && !p.get("School_Id").equals(str(u, "SchoolID")))
                continue;
            if (has(p, "LicenseID") && !teaches(u, p.get("LicenseID")))
                continue;
            if ((has(p, "Price1") || has(p, "Price2")) && !pricedWithin(u, num(p, "Price1", 0), num(p, "Price2", Double.MAX_VALUE)))
                continue;
            out.add(publicUser(u));
        }
        return page(out, p);
    }

    boolean teaches(JsonObject u, String licenseId) {
        if (licenseId.equals(str(u, "LicenseID")))
            return true;
        for (JsonObject price : rows("prices"))
            if (str(price, "SchoolID").equals(str(u, "UserID")) && str(price, "LicenseID").equals(licenseId))
                return true;
        return false;
    }

    boolean pricedWithin(JsonObject u, double low, double high) {
        for (JsonObject price : rows("prices")) {
            double value = price.get("Price").getAsDouble();
            if (str(price, "SchoolID").equals(str(u, "UserID")) && value >= low && value <= high)
                return true;
        }
        return false;
    }

    JsonObject getUserInfo(Map<String, String> p) {
        JsonObject u = has(p, "UserId") ? find("users", "UserID", p.get("UserId")) : login(p);
        return u == null ? reply(404, "用户不存在", null) : ok(publicUser(u));
    }

    JsonObject registerSmsCode(Map<String, String> p) {
        String mobile = p.getOrDefault("mobile", "");
        if (!mobile.matches("1\\d{10}"))
            return reply(400, "请输入正确的手机号", null);
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(mobile, code);
        return reply(200, code, null);
    }

    JsonObject reg(Map<String, String> p) {
        String mobile = p.getOrDefault("mobile", "");
        if (!checkSmsCode(p))
            return reply(400, "验证码错误", null);
        if (find("users", "LoginAccount", mobile) != null)
            return reply(400, "该手机号已注册", null);
        if (!has(p, "password"))
            return reply(400, "请输入密码", null);
        if (!p.getOrDefault("type", "").matches("[1-4]"))
            return reply(400, "请选择身份", null);
        JsonObject u = new JsonObject();
        u.addProperty("UserID", nextId++);
        u.addProperty("type", p.get("type"));
        u.addProperty("LoginAccount", mobile);
        u.addProperty("Pswd", p.get("password"));
        u.addProperty("CreateTime", now());
        fillUser(u);
        tables.get("users").add(u);
        smsCodes.remove(mobile);
        return ok(publicUser(u));
    }

    boolean checkSmsCode(Map<String, String> p) {
        String code = smsCodes.get(p.getOrDefault("mobile", ""));
        return code != null && code.equals(p.get("smscode"));
    }

    /** userName is the account; the code is the one sent to it. */
    JsonObject editPassword(Map<String, String> p) {
        JsonObject u = find("users", "LoginAccount", p.get("userName"));
        if (u == null || !str(u, "Pswd").equals(p.get("password")))
            return reply(400, "原密码错误", null);
        String code = smsCodes.get(str(u, "LoginAccount"));
        if (code == null || !code.equals(p.get("img_code")))
            return reply(400, "验证码错误", null);
        if (!has(p, "new_password"))
            return reply(400, "请输入新密码", null);
        u.addProperty("Pswd", p.get("new_password"));
        smsCodes.remove(str(u, "LoginAccount"));
        return reply(200, "密码修改成功", null);
    }

    void fillUser(JsonObject u) {
        if ("3".equals(str(u, "type")))
            u.addProperty("SchoolID", str(u, "UserID"));
        for (String key : USER_TEXT)
            if (!u.has(key))
                u.addProperty(key, "");
        for (String key : new String[]{"Rank", "order_Count", "TeachAge", "StudentType", "LicenseID", "price", "FreezeMoney",
                "HasWithdrawalsMoney", "ExamineStatu"})
            if (!u.has(key))
                u.addProperty(key, 0);
    }

    /** A user as the app reads it: UserId and UserID both, no password. */
    public JsonObject publicUser(JsonObject u) {
        JsonObject out = u.deepCopy();
        out.remove("Pswd");
        out.add("UserId", u.get("UserID"));
        return out;
    }

    /** The user that LoginAccount and password name, or null. */
    JsonObject login(Map<String, String> p) {
        JsonObject u = find("users", "LoginAccount", p.get("LoginAccount"));
        return u != null && str(u, "Pswd").equals(p.get("password")) ? u : null;
    }

    /** Sets each field sent on the user that signs in, by the record's own spelling. */
    JsonObject editUserInfo(Map<String, String> p) {
        JsonObject u = login(p);
        if (u == null)
            return reply(401, "用户名或密码错误", null);
        for (Map.Entry<String, String> e : p.entrySet()) {
            String key = e.getKey();
            // What a request leaves empty keeps its stored value: screens send only what they show.
            if (key.equalsIgnoreCase("action") || key.equalsIgnoreCase("LoginAccount") || key.equalsIgnoreCase("password")
                    || key.equalsIgnoreCase("UserId") || e.getValue().isEmpty())
                continue;
            for (String own : u.keySet())
                if (own.equalsIgnoreCase(key))
                    key = own;
            u.addProperty(key, e.getValue());
        }
        // A student with a name, an ID number and a type counts as examined; no screen here examines.
        if ("1".equals(str(u, "type")) && !str(u, "UserName").isEmpty() && !str(u, "CertNo").isEmpty()
                && str(u, "StudentType").matches("[1-4]"))
            u.addProperty("ExamineStatu", 1);
        // The app sends area codes and reads the names back.
        for (String area : new String[]{"Province", "City"}) {
            JsonObject named = has(p, area) ? find("areas", "AreaCode", p.get(area)) : null;
            if (named != null)
                u.addProperty(area + "_Name", str(named, "AreaName"));
        }
        return reply(200, "修改成功", null);
    }

    /** A school's user that signs in, or null. */
    JsonObject school(Map<String, String> p) {
        JsonObject u = login(p);
        return u != null && "3".equals(str(u, "type")) ? u : null;
    }

    JsonObject editContractor(Map<String, String> p) {
        JsonObject school = school(p);
        if (school == null)
            return reply(401, "请以驾校身份登录", null);
        if (!has(p, "UserName") || !has(p, "mobile") || !has(p, "ContactsName"))
            return reply(400, "承包商名字,联系人,手机号不能为空", null);
        JsonObject c = has(p, "UserId") ? find("users", "UserID", p.get("UserId")) : null;
        if (c == null) {
            c = new JsonObject();
            c.addProperty("UserID", nextId++);
            c.addProperty("type", "4");
            c.addProperty("Status", 1);
            c.addProperty("Pswd", "123456");
            c.addProperty("SchoolID", str(school, "UserID"));
            c.addProperty("CreateTime", now());
            fillUser(c);
            tables.get("users").add(c);
        } else if (!str(c, "SchoolID").equals(str(school, "UserID"))) {
            return reply(403, "无权修改该承包商", null);
        }
        c.addProperty("UserName", p.get("UserName"));
        c.addProperty("LoginAccount", p.get("mobile"));
        c.addProperty("ContactsName", p.get("ContactsName"));
        c.addProperty("Memo", p.getOrDefault("Memo", ""));
        return reply(200, "保存成功", null);
    }

    /** type 1: enable (yzhi, the current status, 2) or disable (1); type 2: delete. */
    JsonObject changeContractor(Map<String, String> p) {
        JsonObject school = school(p);
        JsonObject c = find("users", "UserID", p.get("UserID"));
        if (school == null)
            return reply(401, "请以驾校身份登录", null);
        if (c == null || !str(c, "SchoolID").equals(str(school, "UserID")))
            return reply(404, "承包商不存在", null);
        if ("2".equals(p.get("type"))) {
            tables.get("users").remove(c);
            return reply(200, "删除成功", null);
        }
        c.addProperty("Status", "1".equals(p.get("yzhi")) ? 2 : 1);
        return reply(200, "修改成功", null);
    }

    // ---- uploads and places

    JsonObject storeUpload(Map<String, String> p) {
        if (login(p) == null)
            return reply(401, "用户名或密码错误", null);
        if (upload == null || upload.length == 0)
            return reply(400, "请选择图片", null);
        String path = "/upload/" + nextId++ + ".png";
        files.put(path, upload);
        JsonObject result = new JsonObject();
        result.addProperty("imgurl", path);
        return ok(result);
    }

    JsonObject editPlace(Map<String, String> p) {
        JsonObject school = school(p);
        if (school == null)
            return reply(401, "请以驾校身份登录", null);
        if (!has(p, "Name") || !has(p, "jindu") || !has(p, "weidu") || !has(p, "img"))
            return reply(400, "请填写训练场名称、位置和图片", null);
        JsonObject place = has(p, "ID") ? find("places", "ID", p.get("ID")) : null;
        if (place == null) {
            place = new JsonObject();
            place.addProperty("ID", nextId++);
            place.addProperty("UserID", school.get("UserID").getAsInt());
            table("places").add(place);
        } else if (!str(place, "UserID").equals(str(school, "UserID"))) {
            return reply(403, "无权修改该训练场", null);
        }
        for (String key : new String[]{"Name", "Memo", "img", "address", "jindu", "weidu", "Province", "City"})
            place.addProperty(key, p.getOrDefault(key, ""));
        return reply(200, "保存成功", null);
    }

    JsonObject deletePlace(Map<String, String> p) {
        JsonObject school = school(p);
        JsonObject place = find("places", "ID", p.get("id"));
        if (school == null)
            return reply(401, "请以驾校身份登录", null);
        if (place == null || !str(place, "UserID").equals(str(school, "UserID")))
            return reply(404, "训练场不存在", null);
        table("places").remove(place);
        return reply(200, "删除成功", null);
    }

    JsonObject getPlaceCoaches(Map<String, String> p) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject link : where("placeCoaches", "PlaceID", p.get("PlaceID"))) {
            JsonObject coach = find("users", "UserID", str(link, "UserID"));
            if (coach != null)
                out.add(publicUser(coach));
        }
        return page(out, p);
    }

    /** The bytes of the multipart part called name, or null. */
    static byte[] filePart(byte[] body, String contentType, String name) {
        String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", "");
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            if (head >= 0 && part.substring(0, head).contains("name=\"" + name + "\"") && part.endsWith("\r\n"))
                return part.substring(head + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
        }
        return null;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; )
            out.write(buffer, 0, n);
        return out.toByteArray();
    }

    // ---- prices and cars

    static final String[] STUDENT_TYPES = {"", "本地", "其他县市", "省外", "学生"};

    /** A school's prices: the school's own (signed in), or by SchoolID, StudentType and LincenseID. */
    JsonObject getPrices(Map<String, String> p) {
        String schoolId = p.get("SchoolID");
        if (!has(p, "SchoolID")) {
            JsonObject school = school(p);
            if (school == null)
                return reply(401, "请以驾校身份登录", null);
            schoolId = str(school, "UserID");
        }
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject price : where("prices", "SchoolID", schoolId)) {
            if (has(p, "StudentType") && !p.get("StudentType").equals(str(price, "StudentType")))
                continue;
            if (has(p, "LincenseID") && !p.get("LincenseID").equals(str(price, "LicenseID")))
                continue;
            JsonObject o = price.deepCopy();
            JsonObject licence = find("licenses", "ID", str(price, "LicenseID"));
            JsonObject car = find("cars", "ID", str(price, "CarType"));
            JsonObject school = find("users", "UserID", schoolId);
            o.add("LincenseID", price.get("LicenseID"));
            o.addProperty("LincenseName", licence == null ? "" : str(licence, "Name"));
            o.addProperty("StudentTypeName", STUDENT_TYPES[price.get("StudentType").getAsInt()]);
            o.addProperty("CarTypeName", car == null ? "" : str(car, "Name"));
            o.addProperty("IsUseName", "1".equals(str(price, "IsUse")) ? "启用" : "停用");
            o.addProperty("SchoolName", school == null ? "" : str(school, "UserName"));
            out.add(o);
        }
        return page(out, p);
    }

    JsonObject editPrice(Map<String, String> p) {
        JsonObject school = school(p);
        if (school == null)
            return reply(401, "请以驾校身份登录", null);
        if (num(p, "Price", -1) <= 0 || !has(p, "LincenseID") || !p.getOrDefault("StudentType", "").matches("[1-4]"))
            return reply(400, "请填写正确的价格", null);
        JsonObject price = has(p, "ID") ? find("prices", "ID", p.get("ID")) : null;
        if (price == null) {
            price = new JsonObject();
            price.addProperty("ID", nextId++);
            price.addProperty("SchoolID", school.get("UserID").getAsInt());
            price.addProperty("IsUse", 1);
            table("prices").add(price);
        } else if (!str(price, "SchoolID").equals(str(school, "UserID"))) {
            return reply(403, "无权修改该招生信息", null);
        }
        price.addProperty("LicenseID", Integer.parseInt(p.get("LincenseID")));
        price.addProperty("StudentType", Integer.parseInt(p.get("StudentType")));
        price.addProperty("CarType", (int) num(p, "CarType", 0));
        price.addProperty("Price", num(p, "Price", 0));
        return reply(200, "保存成功", null);
    }

    /** A car of the school that signs in, or null. */
    JsonObject ownCar(JsonObject school, String id) {
        JsonObject car = find("cars", "ID", id);
        return school != null && car != null && str(car, "ReUserID").equals(str(school, "UserID")) ? car : null;
    }

    /** Saves the pictures and memo; the app reads BaoxianCar and Mmeo back under those names too. */
    JsonObject editCar(Map<String, String> p) {
        JsonObject car = ownCar(school(p), p.get("ID"));
        if (car == null)
            return reply(404, "车辆不存在", null);
        for (String key : new String[]{"Img", "DriveCard", "YearCard", "BaoxianCard", "Mmeo"})
            if (p.containsKey(key))
                car.addProperty(key, p.get(key));
        car.add("BaoxianCar", car.get("BaoxianCard"));
        car.add("Memo", car.get("Mmeo"));
        return reply(200, "保存成功", null);
    }

    JsonObject deleteCar(Map<String, String> p) {
        JsonObject car = ownCar(school(p), p.get("ID"));
        if (car == null)
            return reply(404, "车辆不存在", null);
        table("cars").remove(car);
        return reply(200, "删除成功", null);
    }

    // ---- orders

    /** The orders of the school or the student that signs in, newest first. */
    JsonObject getOrders(Map<String, String> p) {
        JsonObject u = login(p);
        if (u == null)
            return reply(401, "用户名或密码错误", null);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject order : rows("orders"))
            if (str(order, "3".equals(str(u, "type")) ? "SchoolID" : "UserID").equals(str(u, "UserID")))
                out.add(orderView(order));
        out.sort(Comparator.comparing((JsonObject o) -> str(o, "CreateTime")).reversed());
        return page(out, p);
    }

    /** An order with the names the app shows. */
    JsonObject orderView(JsonObject order) {
        JsonObject o = order.deepCopy();
        JsonObject student = find("users", "UserID", str(order, "UserID"));
        JsonObject school = find("users", "UserID", str(order, "SchoolID"));
        JsonObject coach = find("users", "UserID", str(order, "CoachID"));
        JsonObject place = find("places", "ID", str(order, "PlaceID"));
        JsonObject licence = find("licenses", "ID", str(order, "LicenseID"));
        o.addProperty("UserName", student == null ? "" : str(student, "UserName"));
        o.addProperty("LoginAccount", student == null ? "" : str(student, "LoginAccount"));
        o.addProperty("SchoolName", school == null ? "" : str(school, "UserName"));
        o.addProperty("CoachName", coach == null ? "" : str(coach, "UserName"));
        o.addProperty("PlaceName", place == null ? "" : str(place, "Name"));
        o.addProperty("LicenseName", licence == null ? "" : str(licence, "Name"));
        return o;
    }

    /** The order that id names, if the user that signs in is its student or its school. */
    JsonObject ownOrder(JsonObject u, String key, String id) {
        JsonObject order = find("orders", key, id);
        return u != null && order != null && (str(order, "UserID").equals(str(u, "UserID"))
                || str(order, "SchoolID").equals(str(u, "UserID"))) ? order : null;
    }

    static final String[] SUBJECTS = {"科目一", "科目二", "科目三", "科目四"};

    /** An unpaid order of the student that signs in, for a price (Price_id) and a coach (jl_id) of that school. */
    JsonObject saveOrder(Map<String, String> p) {
        JsonObject u = login(p);
        if (u == null || !"1".equals(str(u, "type")))
            return reply(401, "请以学员身份登录", null);
        JsonObject price = find("prices", "ID", p.get("Price_id"));
        JsonObject coach = find("users", "UserID", p.get("jl_id"));
        if (price == null || coach == null || !str(coach, "SchoolID").equals(str(price, "SchoolID")))
            return reply(400, "请选择驾考类型和教练", null);
        JsonObject link = find("placeCoaches", "UserID", str(coach, "UserID"));
        JsonObject order = new JsonObject();
        int id = nextId++;
        order.addProperty("ID", id);
        order.addProperty("OrderNo", now().replaceAll("\\D", "") + id);
        order.addProperty("UserID", u.get("UserID").getAsInt());
        order.add("SchoolID", price.get("SchoolID"));
        order.add("CoachID", coach.get("UserID"));
        order.addProperty("PlaceID", link == null ? 0 : link.get("PlaceID").getAsInt());
        order.add("LicenseID", price.get("LicenseID"));
        order.addProperty("Price_id", str(price, "ID"));
        order.addProperty("State", 1);
        order.addProperty("StateName", "待支付");
        order.addProperty("OrderType", 1);
        order.addProperty("AccompanyID", 0);
        order.addProperty("StudentType", str(u, "StudentType"));
        order.add("Price", price.get("Price"));
        order.addProperty("CreateTime", now());
        table("orders").add(order);
        for (String name : SUBJECTS) {
            JsonObject subject = new JsonObject();
            int subjectId = nextId++;
            subject.addProperty("ID", subjectId);
            subject.addProperty("SubjectID", subjectId);
            subject.addProperty("OrderID", id);
            subject.addProperty("SubjectName", name);
            subject.addProperty("Price", price.get("Price").getAsDouble() / SUBJECTS.length);
            subject.addProperty("InfoStatusID", 1);
            subject.addProperty("InfoStatusName", "未支付");
            subject.addProperty("pjlx", "");
            subject.addProperty("last_time", "");
            subject.addProperty("PayTime", "");
            table("subjects").add(subject);
        }
        JsonObject result = new JsonObject();
        result.addProperty("order_no", str(order, "OrderNo"));
        return ok(result);
    }

    JsonObject getOrder(Map<String, String> p) {
        JsonObject order = ownOrder(login(p), "OrderNo", p.get("OrderNo"));
        if (order == null)
            return reply(404, "订单不存在", null);
        JsonObject view = orderView(order);
        JsonObject o = order.deepCopy();
        for (String[] names : new String[][]{{"Coach_Name", "CoachName"}, {"School_Name", "SchoolName"},
                {"License_Name", "LicenseName"}, {"Place_Name", "PlaceName"}})
            o.add(names[0], view.get(names[1]));
        o.addProperty("StudentType_Name", STUDENT_TYPES[Integer.parseInt("0" + str(order, "StudentType")) % STUDENT_TYPES.length]);
        JsonObject school = find("users", "UserID", str(order, "SchoolID"));
        o.addProperty("School_Logo", school == null ? "" : str(school, "PersonImg"));
        return ok(o);
    }

    /** The unused vouchers or coupons of the user that signs in, whose minimum is within price. */
    JsonObject usable(Map<String, String> p, String table, double price) {
        JsonObject u = login(p);
        if (u == null)
            return reply(401, "用户名或密码错误", null);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : where(table, "UserID", str(u, "UserID")))
            if ("0".equals(str(t, "IsUse")) && (!t.has("MinimumMoney") || t.get("MinimumMoney").getAsDouble() <= price)
                    && (!t.has("ExpiredEndTime") || str(t, "ExpiredEndTime").compareTo(now()) > 0))
                out.add(t);
        return page(out, p);
    }

    /**
     * sy_zhifu 1: the sum left after the voucher (sy_djq) and coupon (sy_yhq), for Alipay; nothing is paid yet.
     * sy_zhifu 2: that sum from the wallet, which pays the order.
     */
    JsonObject payOrder(Map<String, String> p) {
        JsonObject u = login(p);
        JsonObject order = ownOrder(u, "OrderNo", p.get("order_no"));
        if (order == null)
            return reply(404, "订单不存在", null);
        if (order.get("State").getAsInt() != 1)
            return reply(400, "订单不是待支付状态", null);
        JsonObject voucher = has(p, "sy_djq") ? find("vouchers", "ID", p.get("sy_djq")) : null;
        JsonObject coupon = has(p, "sy_yhq") ? find("tickets", "ID", p.get("sy_yhq")) : null;
        double due = order.get("Price").getAsDouble();
        // Subjects already paid with a code are not charged again.
        for (JsonObject subject : where("subjects", "OrderID", str(order, "ID")))
            if ("2".equals(str(subject, "InfoStatusID")))
                due -= subject.get("Price").getAsDouble();
        for (JsonObject off : new JsonObject[]{voucher, coupon})
            if (off != null && str(off, "UserID").equals(str(u, "UserID")) && "0".equals(str(off, "IsUse")))
                due -= off.get("Price").getAsDouble();
        due = Math.max(0, due);
        if ("1".equals(p.get("sy_zhifu"))) {
            JsonObject result = new JsonObject();
            result.addProperty("zhifu_money", due);
            return ok(result);
        }
        if (due > available(u))
            return reply(400, "余额不足", "");
        u.addProperty("price", u.get("price").getAsDouble() - due);
        for (JsonObject off : new JsonObject[]{voucher, coupon})
            if (off != null)
                off.addProperty("IsUse", "1");
        order.addProperty("State", 2);
        order.addProperty("StateName", "已支付");
        for (JsonObject subject : where("subjects", "OrderID", str(order, "ID"))) {
            subject.addProperty("InfoStatusID", 2);
            subject.addProperty("InfoStatusName", "已支付");
            subject.addProperty("PayTime", now());
        }
        return reply(200, "支付成功", str(order, "OrderNo"));
    }

    JsonObject cancelOrder(Map<String, String> p) {
        JsonObject order = ownOrder(login(p), "ID", p.get("OrderID"));
        if (order == null)
            return reply(404, "订单不存在", null);
        if (order.get("State").getAsInt() != 1)
            return reply(400, "只能取消待支付的订单", null);
        order.addProperty("State", 99);
        order.addProperty("StateName", "取消");
        return reply(200, "订单已取消", null);
    }

    JsonObject sendPayCode(Map<String, String> p) {
        JsonObject reply = registerSmsCode(p);
        if (reply.get("code").getAsInt() == 200)
            reply.addProperty("errmessage", "验证码已发送");
        return reply;
    }

    /** A reminded subject (OrderInfoID is its SubjectID) paid from the wallet, with the code sent to the mobile. */
    JsonObject paySubject(Map<String, String> p) {
        JsonObject u = login(p);
        JsonObject subject = find("subjects", "SubjectID", p.get("OrderInfoID"));
        if (subject == null || ownOrder(u, "ID", str(subject, "OrderID")) == null)
            return reply(404, "订单不存在", null);
        String code = smsCodes.get(str(u, "LoginAccount"));
        if (code == null || !code.equals(p.get("code")) || !str(u, "LoginAccount").equals(p.get("mobile")))
            return reply(400, "验证码错误", null);
        if ("2".equals(str(subject, "InfoStatusID")))
            return reply(400, "该科目已支付", null);
        double due = subject.get("Price").getAsDouble();
        if (due > available(u))
            return reply(400, "余额不足", null);
        u.addProperty("price", u.get("price").getAsDouble() - due);
        subject.addProperty("InfoStatusID", 2);
        subject.addProperty("InfoStatusName", "已支付");
        subject.addProperty("PayTime", now());
        smsCodes.remove(p.get("mobile"));
        return reply(200, "支付成功", null);
    }

    JsonObject getSubjects(Map<String, String> p) {
        JsonObject order = ownOrder(login(p), "ID", p.get("OrderID"));
        if (order == null)
            return reply(404, "订单不存在", null);
        return page(where("subjects", "OrderID", str(order, "ID")), p);
    }

    /** A school's reminder to pay one subject of an order (OrderInfoID is its SubjectID). */
    JsonObject remind(Map<String, String> p) {
        JsonObject school = school(p);
        JsonObject subject = find("subjects", "SubjectID", p.get("OrderInfoID"));
        JsonObject order = subject == null ? null : ownOrder(school, "ID", str(subject, "OrderID"));
        if (school == null || order == null)
            return reply(404, "订单不存在", null);
        if (!"1".equals(str(subject, "InfoStatusID")))
            return reply(400, "该科目无需催款", null);
        JsonObject r = new JsonObject();
        r.addProperty("ID", nextId++);
        r.addProperty("OrderInfoID", str(subject, "SubjectID"));
        r.addProperty("type", p.getOrDefault("type", ""));
        r.addProperty("Contents", p.getOrDefault("Contents", ""));
        r.addProperty("imgs", p.getOrDefault("imgs", ""));
        r.addProperty("CreateTime", now());
        table("reminders").add(r);
        subject.addProperty("InfoStatusID", 5);
        subject.addProperty("InfoStatusName", "已催款");
        subject.addProperty("last_time", now().replace("T", " "));
        return reply(200, "催款成功", null);
    }

    // ---- coupons

    /** A coupon batch of the school that signs in; the dates come as "yyyy/MM/dd HH:mm". */
    JsonObject addCoupons(Map<String, String> p) {
        JsonObject school = school(p);
        if (school == null)
            return reply(401, "请以驾校身份登录", null);
        if (!has(p, "Name") || num(p, "Price", -1) <= 0 || num(p, "Number", -1) <= 0)
            return reply(400, "请填写优惠券名称、面额和张数", null);
        String start = time(p.get("ExpiredStartTime")), end = time(p.get("ExpiredEndTime")), buy = time(p.get("BuyTime"));
        if (start == null || end == null || buy == null)
            return reply(400, "请选择有效期和开始时间", null);
        if (end.compareTo(start) <= 0)
            return reply(400, "有效期结束时间须晚于开始时间", null);
        JsonObject c = new JsonObject();
        c.addProperty("ID", nextId++);
        c.addProperty("SchoolID", school.get("UserID").getAsInt());
        c.addProperty("Name", p.get("Name"));
        c.addProperty("Memo", "1".equals(p.get("IsCash")) ? "现金券" : "满" + p.get("MinimumMoney") + "元可用");
        c.addProperty("Price", num(p, "Price", 0));
        c.addProperty("MinimumMoney", num(p, "MinimumMoney", 0));
        c.addProperty("Number", (int) num(p, "Number", 0));
        c.addProperty("UseNumber", 0);
        c.addProperty("BuyTime", buy);
        c.addProperty("CreateTime", now());
        c.addProperty("ExpiredStartTime", start);
        c.addProperty("ExpiredEndTime", end);
        table("coupons").add(c);
        return reply(200, "发行成功", null);
    }

    /** "yyyy/MM/dd HH:mm" as the store keeps times, or null. */
    static String time(String value) {
        if (value == null || !value.trim().matches("\\d{4}/\\d{1,2}/\\d{1,2} +\\d{1,2}: *\\d{1,2}"))
            return null;
        String[] f = value.trim().split("[/ :]+");
        return String.format("%04d-%02d-%02dT%02d:%02d:00", Integer.parseInt(f[0]), Integer.parseInt(f[1]),
                Integer.parseInt(f[2]), Integer.parseInt(f[3]), Integer.parseInt(f[4]));
    }

    JsonObject addFeedback(Map<String, String> p) {
        if (!has(p, "Memo"))
            return reply(400, "请填写反馈内容", null);
        JsonObject f = new JsonObject();
        f.addProperty("ID", nextId++);
        f.addProperty("Memo", p.get("Memo"));
        f.addProperty("mobile", p.getOrDefault("mobile", ""));
        f.addProperty("CreateTime", now());
        table("feedback").add(f);
        return reply(200, "感谢您的反馈", null);
    }

    // ---- coupons

    List<JsonObject> couponsOf(String schoolId, boolean availableOnly) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : where("coupons", "SchoolID", schoolId))
            if (!availableOnly || (left(c) > 0 && str(c, "ExpiredEndTime").compareTo(now()) > 0))
                out.add(c);
        out.sort(Comparator.comparing(c -> str(c, "ExpiredStartTime")));
        return out;
    }

    int left(JsonObject c) {
        return c.get("Number").getAsInt() - c.get("UseNumber").getAsInt();
    }

    /** buytime is a start day ("y-M-d"); jg1 and jg2 bound the price. */
    List<JsonObject> filterCoupons(Map<String, String> p, List<JsonObject> coupons) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : coupons) {
            if (has(p, "buytime") && !sameDay(str(c, "ExpiredStartTime"), p.get("buytime")))
                continue;
            double price = c.get("Price").getAsDouble();
            if (price < num(p, "jg1", 0) || price > num(p, "jg2", Double.MAX_VALUE))
                continue;
            out.add(c);
        }
        return out;
    }

    static boolean sameDay(String time, String day) {
        String[] d = day.split("-");
        return d.length == 3 && time.startsWith(String.format("%04d-%02d-%02d",
                Integer.parseInt(d[0].trim()), Integer.parseInt(d[1].trim()), Integer.parseInt(d[2].trim())));
    }

    JsonObject getCouponSchools(Map<String, String> p) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject u : where("users", "type", "3")) {
            if (has(p, "schoolname") && !str(u, "UserName").contains(p.get("schoolname")))
                continue;
            if (!filterCoupons(p, couponsOf(str(u, "UserID"), true)).isEmpty())
                out.add(publicUser(u));
        }
        return page(out, p);
    }

    JsonObject claimCoupon(Map<String, String> p) {
        JsonObject u = login(p);
        if (u == null)
            return reply(401, "请先登录", null);
        JsonObject c = find("coupons", "ID", p.get("VoucherRecordID"));
        if (c == null)
            return reply(404, "优惠券不存在", null);
        if (str(c, "ExpiredStartTime").compareTo(now()) > 0)
            return reply(400, "尚未开抢", null);
        if (left(c) <= 0)
            return reply(400, "优惠券已领完", null);
        for (JsonObject t : where("tickets", "UserID", str(u, "UserID")))
            if (str(t, "CouponID").equals(str(c, "ID")))
                return reply(400, "您已领取过该优惠券", null);
        c.addProperty("UseNumber", c.get("UseNumber").getAsInt() + 1);
        JsonObject t = new JsonObject();
        t.addProperty("ID", nextId++);
        t.addProperty("UserID", u.get("UserID").getAsInt());
        t.addProperty("CouponID", c.get("ID").getAsInt());
        t.addProperty("SchoolID", c.get("SchoolID").getAsInt());
        t.addProperty("IsUse", "0");
        t.addProperty("VouchersNo", String.valueOf(10000000 + t.get("ID").getAsInt()));
        for (String key : new String[]{"Memo", "Price", "MinimumMoney", "ExpiredStartTime", "ExpiredEndTime"})
            t.add(key, c.get(key));
        t.addProperty("UseTime", now());
        t.addProperty("CreateTime", now());
        table("tickets").add(t);
        return reply(200, "领取成功", null);
    }

    /** The coupons the user that signs in has claimed, newest first. */
    JsonObject myTickets(Map<String, String> p) {
        JsonObject u = login(p);
        if (u == null)
            return reply(401, "用户名或密码错误", null);
        List<JsonObject> out = where("tickets", "UserID", str(u, "UserID"));
        out.sort(Comparator.comparing((JsonObject t) -> str(t, "CreateTime")).reversed());
        return page(out, p);
    }

    // ---- wallet

    /** price is all that came in; what is available is price less the frozen and withdrawn sums. */
    JsonObject balance(Map<String, String> p) {
        JsonObject u = login(p);
        if (u == null)
            return reply(401, "用户名或密码错误", null);
        JsonObject result = new JsonObject();
        for (String key : new String[]{"price", "FreezeMoney", "HasWithdrawalsMoney"})
            result.add(key, u.get(key));
        return ok(result);
    }

    static double available(JsonObject u) {
        return u.get("price").getAsDouble() - u.get("FreezeMoney").getAsDouble() - u.get("HasWithdrawalsMoney").getAsDouble();
    }

    /** type 2 a charge, which adds to price; type 3 a withdrawal, up to what is available. */
    JsonObject trade(Map<String, String> p, int type) {
        JsonObject u = login(p);
        if (u == null)
            return reply(401, "用户名或密码错误", null);
        double amount = num(p, "Price", -1);
        if (amount <= 0)
            return reply(400, "请输入正确的金额", null);
        if (type == 3 && amount > available(u))
            return reply(400, "提现金额不能超过可用金额", null);
        String key = type == 2 ? "price" : "HasWithdrawalsMoney";
        u.addProperty(key, u.get(key).getAsDouble() + amount);
        JsonObject t = new JsonObject();
        t.addProperty("ID", nextId++);
        t.addProperty("UserID", u.get("UserID").getAsInt());
        t.addProperty("Type", type);
        t.addProperty("TypeName", type == 2 ? "充值" : "提现");
        t.addProperty("Price", amount);
        t.addProperty("CreateTime", now());
        table("trades").add(t);
        return reply(200, type == 2 ? "充值成功" : "提现成功", null);
    }

    /** tradeType 1 (the search's only one) or none is every type; beginTime and endTime are yyyyMMdd, inclusive. */
    JsonObject trades(Map<String, String> p) {
        JsonObject u = login(p);
        if (u == null)
            return reply(401, "用户名或密码错误", null);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : where("trades", "UserID", str(u, "UserID"))) {
            String day = str(t, "CreateTime").substring(0, 10).replace("-", "");
            if (has(p, "tradeType") && !"1".equals(p.get("tradeType")) && !p.get("tradeType").equals(str(t, "Type")))
                continue;
            if (has(p, "beginTime") && day.compareTo(p.get("beginTime")) < 0 || has(p, "endTime") && day.compareTo(p.get("endTime")) > 0)
                continue;
            out.add(t);
        }
        out.sort(Comparator.comparing((JsonObject t) -> str(t, "CreateTime")).reversed());
        return page(out, p);
    }

    // ---- comments

    /** hfz_id: comments on that school or coach; School_Id: comments on that school's coaches. */
    JsonObject getComments(Map<String, String> p) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : rows("comments")) {
            JsonObject target = find("users", "UserID", str(c, "JiaUserID"));
            if (has(p, "hfz_id") ? str(c, "JiaUserID").equals(p.get("hfz_id"))
                    : target != null && "2".equals(str(target, "type")) && str(target, "SchoolID").equals(p.get("School_Id")))
                out.add(c);
        }
        out.sort(Comparator.comparing((JsonObject c) -> str(c, "CrateTime")).reversed());
        return page(out, p);
    }

    // ---- store and replies

    List<JsonObject> rows(String table) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : table(table))
            out.add(e.getAsJsonObject());
        return out;
    }

    public JsonArray table(String name) {
        return tables.computeIfAbsent(name, k -> new JsonArray());
    }

    List<JsonObject> where(String table, String key, String value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : rows(table))
            if (str(o, key).equals(value))
                out.add(o);
        return out;
    }

    public JsonObject find(String table, String key, String value) {
        List<JsonObject> found = where(table, key, value);
        return found.isEmpty() ? null : found.get(0);
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static boolean has(Map<String, String> p, String key) {
        return p.get(key) != null && !p.get(key).trim().isEmpty();
    }

    static double num(Map<String, String> p, String key, double otherwise) {
        try {
            return has(p, key) ? Double.parseDouble(p.get(key)) : otherwise;
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new Date());
    }

    /** Pages by PageIndex and pageSize (10 by default) when PageIndex is sent; totalCount is the whole count. */
    JsonObject page(List<JsonObject> list, Map<String, String> p) {
        List<JsonObject> part = list;
        if (has(p, "PageIndex")) {
            int size = (int) num(p, "pageSize", 10);
            int from = Math.min(list.size(), Math.max(0, ((int) num(p, "PageIndex", 1) - 1) * size));
            part = list.subList(from, Math.min(list.size(), from + size));
        }
        JsonObject r = ok(new Gson().toJsonTree(part));
        r.addProperty("totalCount", list.size());
        return r;
    }

    static JsonObject ok(Object result) {
        return reply(200, "成功", result);
    }

    static JsonObject reply(int code, String message, Object result) {
        JsonObject r = new JsonObject();
        r.addProperty("code", code);
        r.addProperty("errmessage", message);
        r.add("result", result instanceof JsonElement ? (JsonElement) result : new Gson().toJsonTree(result));
        r.addProperty("totalCount", 0);
        return r;
    }

    static void parseQuery(String query, Map<String, String> into) {
        if (query == null)
            return;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                into.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            } catch (IOException e) {
                throw new IllegalArgumentException(e);
            }
        }
    }
}

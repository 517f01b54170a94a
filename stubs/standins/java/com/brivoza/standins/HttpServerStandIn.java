// Stand-in for the app's HTTP server (the host behind com.brivoza.app.ConfigServerUrl, and the
// outside PM2.5 service that LoaderPM2 asks), not part of the app. It serves every path the loaders
// post to, with state kept in memory: accounts (passwords stored as the loaders send them, MD5),
// units from stubs/standins/units.json bound to an account by SN or MAC, notices, filters,
// feedback, profile, uploaded photos and crash logs. Codes are those of ConfigServerUrl.
// Requests are served one at a time on the server's own thread, so the state needs no locking.
// Data file: stubs/standins/units.json, read from the project folder (where the tests run).
package com.brivoza.standins;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class HttpServerStandIn {

    static final String PREFIX = "/index.php/Server";
    static final String PHOTO_DIR = "/Uploads/top_photo/";
    static final String SUCCESS = "9200", FAILURE = "9400", PARAMETER_FAILURE = "9540",
            NO_REGISTRATION = "9560", ERROR_SECRET = "9570", REGISTERED = "9580";
    static final int PAGE = 10;
    static final ObjectMapper JSON = new ObjectMapper();

    static class User {
        int id;
        String account, password, nickname, phone, email, address, topPhoto;
    }

    static class Unit {
        int id, runHour, isOnline;
        String sn, mac, token, dateProduction, homeName, addTime;
        Map<String, Object> routerModel;
        List<Strainer> strainers = new ArrayList<Strainer>();
        User owner;
    }

    /** One filter fitted in a unit: run time counts from the unit hour of its last change. */
    static class Strainer {
        int id, changedAtHour;
        Map<String, Object> filter;
        String addTime;
    }

    static class Part {
        String filename;
        byte[] content;
    }

    private final HttpServer server;
    private final Map<String, User> accounts = new LinkedHashMap<String, User>();
    private final List<Unit> units = new ArrayList<Unit>();
    private final List<Map<String, Object>> notices = new ArrayList<Map<String, Object>>();
    private final List<Map<String, Object>> feedback = new ArrayList<Map<String, Object>>();
    private final Map<String, byte[]> photos = new HashMap<String, byte[]>();
    private final Map<String, byte[]> crashLogs = new LinkedHashMap<String, byte[]>();
    private final List<Map<String, Object>> stations;
    private final List<Map<String, Object>> products;
    private int lastUserId, lastNoticeId, lastPhotoId;

    @SuppressWarnings("unchecked")
    private HttpServerStandIn(int port) throws IOException {
        Map<String, Object> data = readUnits();
        Map<Integer, Map<String, Object>> models = new HashMap<Integer, Map<String, Object>>();
        for (Map<String, Object> m : (List<Map<String, Object>>) data.get("models")) {
            models.put(Integer.valueOf((String) ((Map<String, Object>) m.get("router_model")).get("id")), m);
        }
        for (Map<String, Object> u : (List<Map<String, Object>>) data.get("units")) {
            Unit unit = new Unit();
            unit.id = (Integer) u.get("id");
            unit.sn = (String) u.get("sn");
            unit.mac = (String) u.get("mac");
            unit.token = (String) u.get("token");
            unit.dateProduction = (String) u.get("date_production");
            unit.runHour = (Integer) u.get("run_hour");
            unit.isOnline = (Integer) u.get("is_online");
            Map<String, Object> model = models.get(u.get("model_id"));
            unit.routerModel = (Map<String, Object>) model.get("router_model");
            Map<String, Object> hours = (Map<String, Object>) u.get("filter_hours");
            for (Map<String, Object> f : (List<Map<String, Object>>) model.get("filters")) {
                Strainer s = new Strainer();
                s.id = unit.id * 10 + unit.strainers.size() + 1;
                s.filter = f;
                s.changedAtHour = unit.runHour - (Integer) hours.get(String.valueOf(f.get("id")));
                s.addTime = unit.dateProduction + " 00:00:00";
                unit.strainers.add(s);
            }
            units.add(unit);
        }
        stations = (List<Map<String, Object>>) data.get("stations");
        products = (List<Map<String, Object>>) data.get("products");

        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange);
            }
        });
        server.start();
    }

    public static HttpServerStandIn start(int port) {
        try {
            return new HttpServerStandIn(port);
        } catch (IOException e) {
            throw new IllegalStateException("HTTP stand-in could not start", e);
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + PREFIX;
    }

    /** Where the server's files (the uploaded photos) are served (setting mailike.image.url). */
    public String fileUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Where LoaderPM2's outside service is served (setting mailike.pm25.url). */
    public String pm25Url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/api/querys/pm2_5.json";
    }

    // ---------------------------------------------------------------- dispatch

    private void serve(HttpExchange exchange) throws IOException {
        Map<String, String> q = new HashMap<String, String>();
        Map<String, Part> files = new HashMap<String, Part>();
        String path = exchange.getRequestURI().getPath();
        try {
            parseForm(exchange.getRequestURI().getRawQuery(), q);
            readBody(exchange, q, files);
            if (path.startsWith(PHOTO_DIR) && photos.containsKey(path)) {
                send(exchange, 200, URLConnection.guessContentTypeFromName(path), photos.get(path));
                return;
            }
            Object reply;
            switch (path.startsWith(PREFIX) ? path.substring(PREFIX.length()) : path) {
                case "/Login/registers":           reply = register(q); break;
                case "/Login/login":               reply = login(q); break;
                case "/Binding/loadRouterlist":    reply = routerList(q); break;
                case "/Binding/verifSn":           reply = verifySn(q); break;
                case "/Binding/snBinding":         reply = bind(q, unitBySn(q.get("sn"))); break;
                case "/Binding/binding":           reply = bind(q, unitByMac(q.get("mac_addres"))); break;
                case "/Binding/Unbind":            reply = unbind(q); break;
                case "/User/saveRouterName":       reply = rename(q); break;
                case "/Load/gonggao":              reply = noticeList(q); break;
                case "/Load/delete":               reply = noticeDelete(q); break;
                case "/Load/loadRouter":           reply = filterTime(q); break;
                case "/Load/renewal_run":          reply = filterReset(q); break;
                case "/User/me_message":           reply = feedBack(q); break;
                case "/User/savePersonageMessage": reply = modifyInfo(q); break;
                case "/User/verificationPW":       reply = verificationPw(q); break;
                case "/User/changePassword":       reply = changePw(q); break;
                case "/Buy/editPwd":               reply = modifyPwd(q); break;
                case "/User/up_top_photo":         reply = upPhoto(q, files); break;
                case "/Load/upload":               reply = crashLog(q, files); break;
                case "/Advertising/led_roll":      reply = shopping(); break;
                case "/api/querys/pm2_5.json":     reply = pm25(q); break;
                default:                           reply = null;
            }
            if (reply == null) {
                send(exchange, 404, "text/plain; charset=utf-8", ("no such path: " + path).getBytes("UTF-8"));
            } else {
                send(exchange, 200, "application/json; charset=utf-8", JSON.writeValueAsBytes(reply));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes("UTF-8"));
        }
    }

    // ---------------------------------------------------------------- accounts

    private Object register(Map<String, String> q) {
        String account = q.get("account"), password = q.get("password");
        if (empty(account) || empty(password)) {
            return result(PARAMETER_FAILURE, "账号或密码为空");
        }
        if (accounts.containsKey(account)) {
            return result(REGISTERED, "该账号已注册");
        }
        User user = new User();
        user.id = ++lastUserId;
        user.account = account;
        user.password = password;
        user.nickname = account;
        accounts.put(account, user);
        addNotice(user, 0, "欢迎使用", "欢迎您，" + account + "！绑定设备后即可在手机上查看空气质量并控制设备。");
        return result(SUCCESS, "注册成功", "user", userJson(user));
    }

    private Object login(Map<String, String> q) {
        String account = q.get("account"), password = q.get("password");
        if (empty(account) || empty(password)) {
            return result(PARAMETER_FAILURE, "账号或密码为空");
        }
        User user = accounts.get(account);
        if (user == null) {
            return result(NO_REGISTRATION, "该账号未注册");
        }
        if (!user.password.equals(password)) {
            return result(ERROR_SECRET, "密码错误");
        }
        Map<String, Object> r = userJson(user);
        r.putAll(result(SUCCESS, "登录成功", "home", routersOf(user)));
        return r;
    }

    private Object verificationPw(Map<String, String> q) {
        User user = userById(q.get("user_id"));
        if (user == null || empty(q.get("password"))) {
            return result(PARAMETER_FAILURE, "参数错误");
        }
        return user.password.equals(q.get("password")) ? result(SUCCESS, "密码正确") : result(FAILURE, "原密码错误");
    }

    private Object changePw(Map<String, String> q) {
        User user = userById(q.get("user_id"));
        if (user == null || empty(q.get("password"))) {
            return result(PARAMETER_FAILURE, "参数错误");
        }
        user.password = q.get("password");
        return result(SUCCESS, "密码修改成功，请重新登录");
    }

    private Object modifyPwd(Map<String, String> q) {
        User user = userById(q.get("user_id"));
        if (user == null || empty(q.get("oldpwd")) || empty(q.get("pwd"))) {
            return result(PARAMETER_FAILURE, "参数错误");
        }
        if (!user.password.equals(q.get("oldpwd"))) {
            return result(ERROR_SECRET, "原密码错误");
        }
        user.password = q.get("pwd");
        return result(SUCCESS, "密码修改成功");
    }

    private Object modifyInfo(Map<String, String> q) {
        User user = userById(q.get("user_id"));
        if (user == null) {
            return result(PARAMETER_FAILURE, "参数错误");
        }
        user.phone = q.get("phone");
        user.email = q.get("mail");
        user.nickname = q.get("nickname");
        user.address = q.get("address");
        return result(SUCCESS, "资料保存成功");
    }

    private Object upPhoto(Map<String, String> q, Map<String, Part> files) {
        User user = userById(q.get("user_id"));
        Part photo = files.get("top_photo");
        if (user == null || photo == null || photo.content.length == 0) {
            return result(PARAMETER_FAILURE, "参数错误");
        }
        String name = photo.filename == null ? "" : photo.filename;
        String ext = name.lastIndexOf('.') >= 0 ? name.substring(name.lastIndexOf('.')) : ".jpg";
        String path = PHOTO_DIR + user.id + "_" + (++lastPhotoId) + ext;
        photos.put(path, photo.content);
        user.topPhoto = path;
        return result(SUCCESS, "头像上传成功", "url", path);
    }

    private Object feedBack(Map<String, String> q) {
        User user = userById(q.get("user_id"));
        if (user == null || empty(q.get("text"))) {
            return result(PARAMETER_FAILURE, "反馈内容不能为空");
        }
        feedback.add(obj("user_id", user.id, "phone", q.get("phone"), "text", q.get("text"), "add_time", now()));
        return result(SUCCESS, "感谢您的反馈！");
    }

    private Object crashLog(Map<String, String> q, Map<String, Part> files) {
        Part file = files.get("file");
        if (file == null) {
            return obj("code", Integer.valueOf(PARAMETER_FAILURE), "msg", "没有文件");
        }
        String name = empty(q.get("name")) ? file.filename : q.get("name");
        String fileId = String.valueOf(crashLogs.size() + 1);
        crashLogs.put(fileId, file.content);
        return obj("code", Integer.valueOf(SUCCESS), "msg", "上传成功", "file_id", fileId,
                "type", num(q.get("type")) == null ? 0 : num(q.get("type")), "name", name);
    }

    // ---------------------------------------------------------------- units

    private Object routerList(Map<String, String> q) {
        User user = userById(q.get("user_token"));
        if (user == null) {
            return result(PARAMETER_FAILURE, "参数错误");
        }
        List<Map<String, Object>> list = routersOf(user);
        if (list.isEmpty()) {
            return result(FAILURE, "您还没有绑定设备");
        }
        return result(SUCCESS, "获取成功", "routerList", list);
    }

    private Object verifySn(Map<String, String> q) {
        if (empty(q.get("sn"))) {
            return result(PARAMETER_FAILURE, "请输入SN码");
        }
        Unit unit = unitBySn(q.get("sn"));
        if (unit == null) {
            return result(FAILURE, "SN码不存在");
        }
        return unit.owner != null ? result(FAILURE, "该设备已被绑定") : result(SUCCESS, "SN码可用");
    }

    private Object bind(Map<String, String> q, Unit unit) {
        User user = userById(q.get("user_token"));
        String home = q.get("name_home");
        if (user == null || empty(home) || (empty(q.get("sn")) && empty(q.get("mac_addres")))) {
            return result(PARAMETER_FAILURE, "参数错误");
        }
        if (unit == null) {
            return result(FAILURE, "设备不存在");
        }
        if (unit.owner != null) {
            return result(FAILURE, unit.owner == user ? "您已绑定该设备" : "该设备已被其他账号绑定");
        }
        unit.owner = user;
        unit.homeName = home;
        unit.addTime = now();
        addNotice(user, unit.id, "设备绑定成功",
                "设备 " + unit.routerModel.get("name") + "（SN " + unit.sn + "）已绑定到家庭“" + home + "”。");
        return result(SUCCESS, "绑定成功");
    }

    private Object unbind(Map<String, String> q) {
        User user = userById(q.get("user_id"));
        Unit unit = unitById(q.get("router_id"));
        if (user == null || unit == null) {
            return result(PARAMETER_FAILURE, "参数错误");
        }
        if (unit.owner != user) {
            return result(FAILURE, "您没有绑定该设备");
        }
        unit.owner = null;
        unit.homeName = null;
        unit.addTime = null;
        return result(SUCCESS, "解绑成功");
    }

    private Object rename(Map<String, String> q) {
        Unit unit = unitById(q.get("router_id"));
        if (unit == null || empty(q.get("name"))) {
            return result(PARAMETER_FAILURE, "参数错误");
        }
        if (unit.owner == null) {
            return result(FAILURE, "设备未绑定");
        }
        unit.homeName = q.get("name");
        return result(SUCCESS, "修改成功");
    }

    private Object filterTime(Map<String, String> q) {
        Unit unit = unitById(q.get("router_id"));
        if (unit == null) {
            return result(PARAMETER_FAILURE, "参数错误");
        }
        if (unit.owner == null) {
            return result(FAILURE, "设备未绑定");
        }
        List<Map<String, Object>> access = new ArrayList<Map<String, Object>>();
        for (Strainer s : unit.strainers) {
            int life = (Integer) s.filter.get("life");
            int run = unit.runHour - s.changedAtHour;
            Map<String, Object> filter = obj("id", s.filter.get("id"), "is_end", run >= life ? 1 : 0, "uptime", life,
                    "name", s.filter.get("name"), "number", s.filter.get("number"), "add_time", s.addTime);
            access.add(obj("access_id", filter, "strainer_id", s.id,
                    "model_id", Integer.valueOf((String) unit.routerModel.get("id")), "accmodel_id", s.filter.get("id"),
                    "run_time", run, "end_time", life, "add_time", s.addTime));
        }
        return result(SUCCESS, "获取成功", "router", routerJson(unit), "access", access);
    }

    private Object filterReset(Map<String, String> q) {
        Unit unit = unitById(q.get("router_id"));
        Integer strainerId = num(q.get("strainer_id"));
        if (unit == null || strainerId == null) {
            return result(PARAMETER_FAILURE, "参数错误");
        }
        if (unit.owner == null) {
            return result(FAILURE, "设备未绑定");
        }
        for (Strainer s : unit.strainers) {
            if (s.id == strainerId) {
                s.changedAtHour = unit.runHour;
                s.addTime = now();
                return result(SUCCESS, s.filter.get("name") + "已重置");
            }
        }
        return result(FAILURE, "没有该滤网");
    }

    // ---------------------------------------------------------------- notices

    private void addNotice(User user, int routerId, String title, String content) {
        notices.add(obj("announcement_id", ++lastNoticeId, "release_id", 0, "content", content, "title", title,
                "in_date", now(), "router_id", routerId, "user_id", user.id));
    }

    private Object noticeList(Map<String, String> q) {
        User user = userById(q.get("user_id"));
        if (user == null) {
            return result(PARAMETER_FAILURE, "参数错误");
        }
        Integer count = num(q.get("count"));
        int from = count == null ? 0 : count;
        List<Map<String, Object>> mine = new ArrayList<Map<String, Object>>();
        for (int i = notices.size() - 1; i >= 0; i--) {
            if (notices.get(i).get("user_id").equals(user.id)) {
                mine.add(notices.get(i));
            }
        }
        if (from >= mine.size()) {
            return result(FAILURE, "没有更多公告了");
        }
        return result(SUCCESS, "获取成功",
                "list", new ArrayList<Map<String, Object>>(mine.subList(from, Math.min(from + PAGE, mine.size()))));
    }

    private Object noticeDelete(Map<String, String> q) {
        Integer id = num(q.get("gonggao_id"));
        if (id == null) {
            return result(PARAMETER_FAILURE, "参数错误");
        }
        Map<String, Object> n = notice(id);
        if (n == null) {
            return result(FAILURE, "公告不存在");
        }
        notices.remove(n);
        return result(SUCCESS, "删除成功");
    }

    private Map<String, Object> notice(int id) {
        for (Map<String, Object> n : notices) {
            if (n.get("announcement_id").equals(id)) {
                return n;
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- shop, PM2.5

    private Object shopping() {
        return obj("code", products.isEmpty() ? FAILURE : SUCCESS, "openList", products);
    }

    /** LoaderPM2's outside service: the stations of the asked city, AQI and quality from PM2.5. */
    private Object pm25(Map<String, String> q) {
        String city = q.get("city");
        if (empty(city)) {
            return obj("resultcode", PARAMETER_FAILURE, "error", "缺少参数 city");
        }
        if (city.endsWith("市")) {
            city = city.substring(0, city.length() - 1);
        }
        String hour = new SimpleDateFormat("yyyy-MM-dd'T'HH:00:00'Z'").format(new Date());
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> s : stations) {
            if (city.equals(s.get("area"))) {
                int aqi = aqi((Integer) s.get("pm2_5"));
                list.add(obj("position_name", s.get("position_name"), "aqi", String.valueOf(aqi), "area", s.get("area"),
                        "primary_pollutant", aqi > 50 ? "细颗粒物(PM2.5)" : null, "quality", quality(aqi),
                        "station_code", s.get("station_code"), "pm2_5", String.valueOf(s.get("pm2_5")),
                        "pm2_5_24h", String.valueOf(s.get("pm2_5_24h")), "time_point", hour));
            }
        }
        if (list.isEmpty()) {
            return obj("resultcode", FAILURE, "error", "该城市还未有监测数据");
        }
        return obj("resultcode", SUCCESS, "result", list);
    }

    /** Individual AQI of a PM2.5 concentration (µg/m³), by the breakpoints of HJ 633-2012. */
    static int aqi(int pm25) {
        int[] c = {0, 35, 75, 115, 150, 250, 350, 500};
        int[] i = {0, 50, 100, 150, 200, 300, 400, 500};
        for (int k = 1; k < c.length; k++) {
            if (pm25 <= c[k]) {
                return (int) Math.ceil((double) (i[k] - i[k - 1]) * (pm25 - c[k - 1]) / (c[k] - c[k - 1]) + i[k - 1]);
            }
        }
        return 500;
    }

    static String quality(int aqi) {
        return aqi <= 50 ? "优" : aqi <= 100 ? "良" : aqi <= 150 ? "轻度污染" : aqi <= 200 ? "中度污染"
                : aqi <= 300 ? "重度污染" : "严重污染";
    }

    // ---------------------------------------------------------------- shared helpers

    private Map<String, Object> userJson(User u) {
        return obj("id", u.id, "account", u.account, "email", u.email, "phone", u.phone, "nickname", u.nickname,
                "address", u.address, "top_photo", u.topPhoto, "user_token", u.id);
    }

    private Map<String, Object> routerJson(Unit u) {
        return obj("router_model", u.routerModel, "model_id", Integer.valueOf((String) u.routerModel.get("id")),
                "add_time", u.addTime, "barcode", u.sn, "id", u.id, "date_production", u.dateProduction,
                "model", u.routerModel.get("name"), "token", u.token, "mac_addres", u.mac, "run_hour", u.runHour,
                "is_online", u.isOnline, "home_name", u.homeName);
    }

    private List<Map<String, Object>> routersOf(User user) {
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        for (Unit u : units) {
            if (u.owner == user) {
                list.add(routerJson(u));
            }
        }
        return list;
    }

    private User userById(String id) {
        Integer n = num(id);
        for (User u : accounts.values()) {
            if (n != null && u.id == n) {
                return u;
            }
        }
        return null;
    }

    private Unit unitById(String id) {
        Integer n = num(id);
        for (Unit u : units) {
            if (n != null && u.id == n) {
                return u;
            }
        }
        return null;
    }

    private Unit unitBySn(String sn) {
        for (Unit u : units) {
            if (sn != null && u.sn.equalsIgnoreCase(sn.trim())) {
                return u;
            }
        }
        return null;
    }

    /** MACs compare by their hex digits only, so "AC:CF:23:30:01:01" matches "accf23300101". */
    private Unit unitByMac(String mac) {
        for (Unit u : units) {
            if (mac != null && hex(u.mac).equals(hex(mac))) {
                return u;
            }
        }
        return null;
    }

    static String hex(String mac) {
        return mac.replaceAll("[^0-9A-Fa-f]", "").toLowerCase();
    }

    /** The units and models that units.json describes (UnitStandIn reads it too). */
    @SuppressWarnings("unchecked")
    static Map<String, Object> readUnits() throws IOException {
        return JSON.readValue(new File("stubs/standins/units.json"), Map.class);
    }

    /** A JSON object from key, value, key, value ... */
    static Map<String, Object> obj(Object... keyValues) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        for (int i = 0; i < keyValues.length; i += 2) {
            m.put((String) keyValues[i], keyValues[i + 1]);
        }
        return m;
    }

    static Map<String, Object> result(String code, String msg, Object... more) {
        Map<String, Object> m = obj("code", code, "msg", msg);
        m.putAll(obj(more));
        return m;
    }

    static Integer num(String s) {
        try {
            return s == null ? null : Integer.valueOf(s.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    // ---------------------------------------------------------------- request parsing

    static void parseForm(String raw, Map<String, String> into) throws UnsupportedEncodingException {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            into.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    static void readBody(HttpExchange exchange, Map<String, String> q, Map<String, Part> files) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        InputStream in = exchange.getRequestBody();
        byte[] chunk = new byte[8192];
        for (int n; (n = in.read(chunk)) > 0; ) {
            buffer.write(chunk, 0, n);
        }
        byte[] body = buffer.toByteArray();
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            parseMultipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", "").split(";")[0], q, files);
        } else if (body.length > 0) {
            parseForm(new String(body, "UTF-8"), q);
        }
    }

    /** Minimal multipart/form-data: each part's name, filename and content. */
    static void parseMultipart(byte[] body, String boundary, Map<String, String> q, Map<String, Part> files)
            throws UnsupportedEncodingException {
        byte[] delimiter = ("\r\n--" + boundary).getBytes("ISO-8859-1");
        byte[] headEnd = "\r\n\r\n".getBytes("ISO-8859-1");
        int pos = indexOf(body, ("--" + boundary).getBytes("ISO-8859-1"), 0);
        while (pos >= 0) {
            int start = pos + delimiter.length - 2;
            if (start + 2 > body.length || (body[start] == '-' && body[start + 1] == '-')) {
                return;
            }
            int headersEnd = indexOf(body, headEnd, start);
            int end = indexOf(body, delimiter, headersEnd);
            if (headersEnd < 0 || end < 0) {
                return;
            }
            String headers = new String(body, start, headersEnd - start, "UTF-8");
            byte[] content = new byte[end - headersEnd - 4];
            System.arraycopy(body, headersEnd + 4, content, 0, content.length);
            String name = attribute(headers, "name"), filename = attribute(headers, "filename");
            if (filename != null) {
                Part part = new Part();
                part.filename = filename;
                part.content = content;
                files.put(name, part);
            } else if (name != null) {
                q.put(name, new String(content, "UTF-8"));
            }
            pos = end + 2;
        }
    }

    static String attribute(String headers, String key) {
        int at = headers.indexOf("; " + key + "=\"");
        if (at < 0) {
            return null;
        }
        int from = at + key.length() + 4;
        return headers.substring(from, headers.indexOf('"', from));
    }

    static int indexOf(byte[] hay, byte[] needle, int from) {
        if (from < 0) {
            return -1;
        }
        outer:
        for (int i = from; i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}

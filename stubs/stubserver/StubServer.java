// Stands in for the course backend that RemoteService talks to (accounts, courses, live classes):
// a small HTTP server on this machine, pointed at by the pellatro.server setting (see Network).
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.ToIntFunction;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Replies as the app reads them: {code, message, data}, code 1 success, 0 failure, 99 not logged
 * in. Users, sessions (cookie PSESSION), codes and live rooms are held in memory; courses, the
 * evaluation form, the helper's WeChat card, the document pages and demo rooms come from the data
 * file (system property stubserver.data, default stubs/stubserver/data.json in the working
 * directory). Codes are random, recorded for lastCode and printed.
 */
public class StubServer {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final String COOKIE = "PSESSION";

    private final HttpServer server;
    private final JsonObject data;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<Integer, User> users = new LinkedHashMap<>();
    private final Map<String, Integer> sessions = new HashMap<>();
    private final Map<Integer, Room> rooms = new HashMap<>();
    private final Map<Integer, Room> roomOfUser = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final List<String> playLogs = new ArrayList<>();
    private int nextUid = 1;

    static class User {
        int uid, userid;
        String username, nickname, phone, useremail, image, realPass;
        transient String sig;
    }

    static class Room {
        int roomId, groups;
        String className, passcode, commId, recordId;
        final List<JsonObject> homework = new ArrayList<>();
        final List<JsonObject> chats = new ArrayList<>();
        final Map<Integer, Student> students = new LinkedHashMap<>();
    }

    static class Student {
        int uid, group, chats, logMinutes;
        String nickname;
        boolean signedIn, left;
        long duration;
        JsonObject evaluation;
        final Map<String, Boolean> answers = new LinkedHashMap<>();
        final Map<String, String> media = new HashMap<>();

        int right() {
            return (int) answers.values().stream().filter(b -> b).count();
        }

        int accuracy() {
            return answers.isEmpty() ? 0 : right() * 100 / answers.size();
        }

        /** Points: 10 a right answer, 1 a chat message, 5 for signing in. */
        int points() {
            return right() * 10 + chats + (signedIn ? 5 : 0);
        }
    }

    private StubServer(int port) throws IOException {
        data = GSON.fromJson(new String(Files.readAllBytes(Paths.get(
                System.getProperty("stubserver.data", "stubs/stubserver/data.json"))), StandardCharsets.UTF_8), JsonObject.class);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        for (JsonElement e : data.getAsJsonArray("rooms")) {
            JsonObject r = e.getAsJsonObject();
            int id = r.get("roomId").getAsInt();
            addRoom(id, r.get("className").getAsString(), r.get("student").getAsString(), r.get("groups").getAsInt());
            for (JsonElement h : r.getAsJsonArray("homework")) {
                addHomework(id, h.getAsJsonObject().get("file").getAsString(), h.getAsJsonObject().get("content").getAsString());
            }
        }
    }

    /** Starts on the port (0: a free one). */
    public static StubServer start(int port) {
        try {
            StubServer s = new StubServer(port);
            s.server.start();
            return s;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String baseUrl() {
        return "http://" + InetAddress.getLoopbackAddress().getHostName() + ":" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** The code last issued to a phone or e-mail and not used yet, or null. */
    public synchronized String lastCode(String phoneOrEmail) {
        return codes.get(phoneOrEmail);
    }

    /** Registers a user who can log in by password (or SMS code); returns the uid. */
    public synchronized int addUser(String phone, String password, String nickname) {
        User u = newUser(phone, password);
        u.nickname = nickname;
        return u.uid;
    }

    /** A live room with its student passcode; groups > 0 splits joining students in turn. */
    public synchronized void addRoom(int roomId, String className, String passcode, int groups) {
        Room r = new Room();
        r.roomId = roomId;
        r.className = className;
        r.passcode = passcode;
        r.groups = groups;
        r.commId = hex(8);
        r.recordId = String.valueOf(100000 + random.nextInt(900000));
        rooms.put(roomId, r);
    }

    /** A homework file of the room, served by this server; the name carries the extension. */
    public synchronized void addHomework(int roomId, String fileName, String content) {
        Room r = rooms.get(roomId);
        String path = "files/" + roomId + "/" + fileName;
        files.put(path, content.getBytes(StandardCharsets.UTF_8));
        JsonObject f = new JsonObject();
        f.addProperty("id", String.valueOf(r.homework.size() + 1));
        f.addProperty("name", fileName.replaceFirst("\\.[^.]*$", ""));
        f.addProperty("file", baseUrl() + path);
        f.addProperty("fileStatus", 0);
        r.homework.add(f);
    }

    public static void main(String[] args) {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("[stubserver] " + s.baseUrl() + "  (run the app with -Dpellatro.server=" + s.baseUrl() + ")");
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        Map<String, String> p = new HashMap<>();
        Map<String, byte[]> parts = new HashMap<>();
        parseForm(ex.getRequestURI().getRawQuery(), p);
        if (type.startsWith("application/x-www-form-urlencoded")) {
            parseForm(new String(body, StandardCharsets.UTF_8), p);
        } else if (type.startsWith("multipart/form-data")) {
            parseMultipart(body, type.substring(type.indexOf("boundary=") + 9), p, parts);
        }
        try {
            respond(ex, path, p, parts, body);
        } catch (RuntimeException e) {
            e.printStackTrace();
            ex.sendResponseHeaders(500, -1);
            ex.close();
        }
    }

    private void respond(HttpExchange ex, String path, Map<String, String> p, Map<String, byte[]> parts, byte[] body) throws IOException {
        if (ex.getRequestMethod().equals("GET") && files.containsKey(path)) {
            send(ex, URLConnection.guessContentTypeFromName(path), files.get(path));
        } else if (path.startsWith("document/") && data.getAsJsonObject("documents").has(path.substring(9))) {
            send(ex, "text/html; charset=utf-8", data.getAsJsonObject("documents").get(path.substring(9)).getAsString().getBytes(StandardCharsets.UTF_8));
        } else {
            JsonObject reply = reply(path, p, parts, body, ex);
            if (reply == null) {
                ex.sendResponseHeaders(404, -1);
                ex.close();
            } else {
                send(ex, "application/json; charset=utf-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
            }
        }
    }

    private JsonObject reply(String path, Map<String, String> p, Map<String, byte[]> parts, byte[] body, HttpExchange ex) {
        User me = session(ex);
        switch (path) {
            case "app-api/class-list": {
                JsonElement list = data.getAsJsonObject("courses").get(String.valueOf(p.get("catId")));
                return ok("", list == null ? new JsonArray() : list);
            }
            case "app-api/phone-login": {
                if (!useCode(p.get("phone"), p.get("code"))) return result(0, "验证码错误");
                User u = find(p.get("phone"));
                return login(u != null ? u : newUser(p.get("phone"), ""), ex);
            }
            case "ssl-api/web-login": {
                User u = find(p.get("userName"));
                if (u == null || u.realPass.isEmpty() || !u.realPass.equals(p.get("userPass"))) return result(0, "账号或密码错误");
                return login(u, ex);
            }
            case "app-api/send-mail":
                if (p.getOrDefault("email", "").indexOf('@') < 1) return result(0, "邮箱格式不正确");
                return ok("验证码已发送", issue(p.get("email")));
            case "app-api/verification-code-three":
            case "app-api/external-phone-code": {
                String phone = p.getOrDefault("phone", p.get("phoneNum"));
                if (phone == null || !phone.matches("\\d{5,15}")) return result(0, "手机号格式不正确");
                return ok("验证码已发送", issue(phone));
            }
            case "app-api/update-user-pass": {
                String account = p.containsKey("phone") ? p.get("phone") : p.get("email");
                User u = find(account);
                if (u == null) return result(0, "账号不存在");
                if (!useCode(account, p.get("code"))) return result(0, "验证码错误");
                if (p.getOrDefault("newPass", "").isEmpty()) return result(0, "请输入新密码");
                u.realPass = p.get("newPass");
                return result(1, "密码修改成功");
            }
            case "app-api/up-user-image": {
                if (me == null) return result(99, "请先登录");
                if (!parts.containsKey("upload")) return result(0, "请选择图片");
                String name = p.getOrDefault("upload", "");
                String file = "upload/avatar/" + me.uid + "_" + hex(4) + name.substring(Math.max(0, name.lastIndexOf('.')));
                files.put(file, parts.get("upload"));
                me.image = "/" + file;
                JsonObject r = result(1, "上传成功");
                r.addProperty("file", me.image);
                return r;
            }
            case "app-api/update-user": {
                if (me == null) return result(99, "请先登录");
                boolean phone = p.containsKey("phone");
                String account = phone ? p.get("phone") : p.get("email");
                User other = find(account);
                if (other != null && other != me) return result(0, phone ? "该手机号已被使用" : "该邮箱已被使用");
                if (!useCode(account, p.get("code"))) return result(0, "验证码错误");
                if (phone) me.phone = account;
                else me.useremail = account;
                return result(1, "修改成功");
            }
            case "app-api/user-data":
                return me == null ? result(99, "请先登录") : ok("", loginData(me, sessionId(ex)));
            case "app-api/change-nickname":
                if (me == null) return result(99, "请先登录");
                if (p.getOrDefault("nickname", "").trim().isEmpty()) return result(0, "昵称不能为空");
                me.nickname = p.get("nickname").trim();
                return result(1, "修改成功");
            case "api/live/join-class": {
                Room r = rooms.get(toInt(p.get("roomId")));
                User u = users.get(toInt(p.get("uid")));
                if (r == null) return result(0, "教室不存在");
                if (u == null) return result(0, "用户不存在");
                JsonObject sig = new JsonObject();
                sig.addProperty("user_sig", u.sig);
                sig.addProperty("student", r.passcode);
                return ok("", sig);
            }
            case "api/live/add-room-user": {
                Room r = rooms.get(toInt(p.get("roomId")));
                if (r == null) return result(0, "教室不存在");
                int uid = toInt(p.get("uid"));
                Student s = r.students.get(uid);
                if (s == null) {
                    s = new Student();
                    s.uid = uid;
                    s.group = r.groups > 0 ? r.students.size() % r.groups + 1 : 0;
                    r.students.put(uid, s);
                }
                s.nickname = p.get("nickname");
                s.left = false;
                roomOfUser.put(uid, r);
                JsonArray groups = new JsonArray();
                for (Student g : r.students.values()) {
                    if (g.group == 0) continue;
                    JsonObject o = new JsonObject();
                    o.addProperty("uid", String.valueOf(g.uid));
                    o.addProperty("groupNumber", g.group);
                    groups.add(o);
                }
                JsonObject o = result(1, "进入课堂成功");
                o.addProperty("signIn", s.signedIn ? 1 : 0);
                o.add("group", groups);
                o.addProperty("commId", r.commId);
                o.add("job", GSON.toJsonTree(r.homework));
                o.addProperty("recordId", r.recordId);
                return o;
            }
            case "api/live/add-room-user-sign-in": {
                Student s = student(p);
                if (s == null) return result(0, "请先进入教室");
                s.signedIn = true;
                return result(1, "签到成功");
            }
            case "api/live/add-answer": {
                Room r = roomOfUser.get(toInt(p.get("uid")));
                if (r == null) return result(0, "请先进入教室");
                r.students.get(toInt(p.get("uid"))).answers.put(String.valueOf(p.get("questionId")), "1".equals(p.get("type")));
                return result(1, "提交成功");
            }
            case "api/live/add-room-chat": {
                Student s = student(p);
                if (s == null) return result(0, "请先进入教室");
                s.chats++;
                JsonObject chat = new JsonObject();
                chat.addProperty("nickname", p.get("nickname"));
                chat.addProperty("content", p.get("content"));
                chat.addProperty("type", p.get("type"));
                rooms.get(toInt(p.get("roomId"))).chats.add(chat);
                return result(1, "");
            }
            case "api/live/control-video-audio": {
                Student s = student(p);
                if (s == null) return result(0, "请先进入教室");
                s.media.put(p.get("action"), p.get("status"));
                return result(1, "");
            }
            case "api/live/delete-room-user": {
                Student s = student(p);
                if (s == null) return result(0, "请先进入教室");
                s.left = true;
                return result(1, "已退出课堂");
            }
            case "api/live/live-log": {
                for (Room r : rooms.values()) {
                    Student s = r.students.get(toInt(p.get("uid")));
                    if (r.recordId.equals(p.get("recordId")) && s != null) {
                        s.logMinutes++;
                        JsonObject o = result(1, "");
                        o.addProperty("recordId", r.recordId);
                        return o;
                    }
                }
                return result(0, "没有上课记录");
            }
            case "api/play/play-log":
                playLogs.add(p.get("playLogId"));
                return result(1, "");
            case "api/live/get-evaluate": {
                JsonObject o = new JsonObject();
                o.add("evaluate", data.get("evaluate"));
                return ok("", o);
            }
            case "api/live/evaluate": {
                JsonObject e = GSON.fromJson(new String(body, StandardCharsets.UTF_8), JsonObject.class);
                Room r = e == null || !e.has("roomId") ? null : rooms.get(e.get("roomId").getAsInt());
                Student s = r == null || !e.has("uid") ? null : r.students.get(e.get("uid").getAsInt());
                if (s == null) return result(0, "没有上课记录");
                s.evaluation = e;
                if (e.has("duration")) s.duration = Math.max(s.duration, e.get("duration").getAsLong());
                return result(1, "评价成功");
            }
            case "api/live/student-statistics": {
                Room r = rooms.get(toInt(p.get("roomId")));
                Student s = student(p);
                if (s == null) return result(0, "没有上课记录");
                s.duration = Math.max(s.duration, Long.parseLong(p.getOrDefault("duration", "0")));
                return report(r, s);
            }
            default:
                return null;
        }
    }

    /** The class report of one student: own figures and the room's three rankings. */
    private JsonObject report(Room r, Student s) {
        int accuracy = s.accuracy();
        JsonObject d = new JsonObject();
        d.addProperty("nickname", s.nickname);
        d.addProperty("classname", r.className);
        d.addProperty("level", accuracy >= 90 ? "4" : accuracy >= 75 ? "3" : accuracy >= 60 ? "2" : "1");
        d.addProperty("accuracy", String.valueOf(accuracy));
        d.addProperty("practice", String.valueOf(s.answers.size()));
        d.addProperty("interaction", String.valueOf(s.chats));
        d.addProperty("duration", String.valueOf(Math.max(s.duration, s.logMinutes * 60L)));
        JsonObject ranking = new JsonObject();
        ranking.add("accuracy", ranking(r, st -> st.accuracy() * 1000 + st.answers.size(), true));
        ranking.add("integral", ranking(r, Student::points, false));
        ranking.add("interaction", ranking(r, st -> st.chats, false));
        JsonObject o = ok("", d);
        o.add("rankingList", ranking);
        return o;
    }

    private static JsonArray ranking(Room r, ToIntFunction<Student> key, boolean accuracy) {
        List<Student> list = new ArrayList<>(r.students.values());
        list.sort(Comparator.comparingInt(key).reversed());
        JsonArray a = new JsonArray();
        for (Student s : list) {
            JsonObject o = new JsonObject();
            o.addProperty("nickname", s.nickname);
            o.addProperty("num", String.valueOf(accuracy ? s.answers.size() : key.applyAsInt(s)));
            if (accuracy) o.addProperty("percent", String.valueOf(s.accuracy()));
            a.add(o);
        }
        return a;
    }

    private Student student(Map<String, String> p) {
        Room r = rooms.get(toInt(p.get("roomId")));
        return r == null ? null : r.students.get(toInt(p.get("uid")));
    }

    private User newUser(String phone, String password) {
        User u = new User();
        u.uid = nextUid++;
        u.userid = 100000 + u.uid;
        u.username = "stu" + u.uid;
        u.phone = phone;
        u.nickname = "学员" + (phone.length() > 4 ? phone.substring(phone.length() - 4) : phone);
        u.realPass = password == null ? "" : password;
        u.sig = hex(16);
        users.put(u.uid, u);
        return u;
    }

    private User find(String account) {
        for (User u : users.values()) {
            if (account != null && (account.equals(u.phone) || account.equals(u.useremail) || account.equals(u.username))) return u;
        }
        return null;
    }

    private JsonObject login(User u, HttpExchange ex) {
        String id = hex(16);
        sessions.put(id, u.uid);
        ex.getResponseHeaders().add("Set-Cookie", COOKIE + "=" + id + "; Path=/; HttpOnly");
        return ok("登录成功", loginData(u, id));
    }

    private JsonObject loginData(User u, String token) {
        JsonObject o = data.getAsJsonObject("wechat").deepCopy();
        o.addProperty("token", token);
        o.add("user", GSON.toJsonTree(u));
        o.addProperty("user_sig", u.sig);
        return o;
    }

    private String sessionId(HttpExchange ex) {
        String cookie = ex.getRequestHeaders().getFirst("Cookie");
        Matcher m = Pattern.compile(COOKIE + "=([0-9a-f]+)").matcher(cookie == null ? "" : cookie);
        return m.find() ? m.group(1) : null;
    }

    private User session(HttpExchange ex) {
        Integer uid = sessions.get(sessionId(ex));
        return uid == null ? null : users.get(uid);
    }

    private JsonObject issue(String to) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(to, code);
        System.out.println("[stubserver] code for " + to + ": " + code);
        return new JsonObject();
    }

    /** True when the code is the one issued to the phone or e-mail; it is then used up. */
    private boolean useCode(String to, String code) {
        if (to == null || code == null || !code.equals(codes.get(to))) return false;
        codes.remove(to);
        return true;
    }

    private String hex(int bytes) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes; i++) sb.append(String.format("%02x", random.nextInt(256)));
        return sb.toString();
    }

    private static int toInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return -1;
        }
    }

    private static JsonObject result(int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        return o;
    }

    private static JsonObject ok(String message, JsonElement data) {
        JsonObject o = result(1, message);
        o.add("data", data);
        return o;
    }

    private static void parseForm(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) return;
        for (String pair : form.split("&")) {
            String[] kv = pair.split("=", 2);
            into.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
    }

    /** Text parts go to p; file parts to files, their file name to p. */
    private static void parseMultipart(byte[] body, String boundary, Map<String, String> p, Map<String, byte[]> files) {
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + Pattern.quote(boundary.replace("\"", "")))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String head = part.substring(0, split);
            String content = part.substring(split + 4, Math.max(split + 4, part.length() - 2));
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            if (!name.find()) continue;
            if (file.find()) {
                files.put(name.group(1), content.getBytes(StandardCharsets.ISO_8859_1));
                p.put(name.group(1), file.group(1));
            } else {
                p.put(name.group(1), new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    private static void send(HttpExchange ex, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
        ex.sendResponseHeaders(200, bytes.length);
        ex.getResponseBody().write(bytes);
        ex.close();
    }
}

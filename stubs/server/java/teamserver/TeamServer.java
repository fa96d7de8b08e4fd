/*
 * Stand-in for the team's HTTP server that the app reaches through ApiConfig
 * (index.php?m=member&c=<controller>&a=<action>). It runs on the JDK's HttpServer, keeps everything
 * in memory and is seeded from stubs/server/data.json. Answers are {"code":..,"msg":"..","data":..}:
 * 200 with data on success, 400 for a missing field, 401 for a wrong password, 404 for an unknown
 * id or action, and 402 when the token header was never issued (all actions but public_login and
 * upgrade). Share images are plain PNGs served by GET /share/<n>.png on the same server.
 *
 * Alone:      java -cp <fastjson jar> stubs/server/java/teamserver/TeamServer.java <port> [data.json]
 * In-process: TeamServer server = TeamServer.start(0); server.getPort(); ... server.stop();
 */
package teamserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.GraphicsEnvironment;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.temporal.IsoFields;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import javax.imageio.ImageIO;

public class TeamServer {

    /** Data file looked up relative to the working directory (/work/main). */
    public static final String DEFAULT_DATA = "stubs/server/data.json";

    /** Meeting params and the MeetingEntity fields they are kept as. */
    private static final String[][] MEETING_FIELDS = {
            {"title", "title"}, {"fromTime", "fromTime"}, {"toTime", "toTime"}, {"date", "date"},
            {"address", "meetingRoom"}, {"addressId", "meetingRoomId"},
            {"liableUserName", "leader"}, {"liableUserNameIds", "leaderIds"},
            {"organizingUserName", "organizer"}, {"organizingUserNameIds", "organizerIds"},
            {"participants", "member"}, {"participantsIds", "memberIds"}, {"remarks", "note"}};
    private static final String[] MATTER_FIELDS = {"matterContent", "startDate", "endDate", "inputer", "members", "remark"};

    private final HttpServer server;
    private final int port;

    private JSONObject version;
    private final List<JSONObject> users = new ArrayList<>();
    private final List<JSONObject> projects = new ArrayList<>();
    private final List<JSONObject> members = new ArrayList<>();
    private final List<JSONObject> rooms = new ArrayList<>();
    private final List<JSONObject> meetings = new ArrayList<>();
    private final List<JSONObject> weekeys = new ArrayList<>();
    private final List<JSONObject> matters = new ArrayList<>();
    private final Map<String, Integer> nextIds = new HashMap<>();
    private final Map<String, Integer> tokens = new HashMap<>();
    private final Map<Integer, byte[]> images = new HashMap<>();

    public static void main(String[] args) throws IOException {
        TeamServer s = start(Integer.parseInt(args[0]), args.length > 1 ? args[1] : DEFAULT_DATA);
        System.out.println("TeamServer listening on " + s.getApiBase());
    }

    /** Starts on 127.0.0.1:port (0 picks a free port) with stubs/server/data.json. */
    public static TeamServer start(int port) throws IOException {
        return start(port, DEFAULT_DATA);
    }

    public static TeamServer start(int port, String dataPath) throws IOException {
        System.setProperty("java.awt.headless", "true");
        return new TeamServer(port, dataPath);
    }

    private TeamServer(int port, String dataPath) throws IOException {
        load(new String(Files.readAllBytes(Paths.get(dataPath)), StandardCharsets.UTF_8));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange);
            }
        });
        server.start();
        this.port = server.getAddress().getPort();
    }

    public int getPort() {
        return port;
    }

    /** The base the app's ApiConfig appends "m=member&c=..&a=.." to. */
    public String getApiBase() {
        return "http://127.0.0.1:" + port + "/index.php?";
    }

    public void stop() {
        server.stop(0);
    }

    // ---------------------------------------------------------------- data

    private void load(String text) {
        JSONObject root = JSON.parseObject(text, Feature.OrderedField);
        version = root.getJSONObject("version");
        fill(users, root.getJSONArray("users"), "user", "id");
        fill(projects, root.getJSONArray("projects"), "project", "projectId");
        fill(members, root.getJSONArray("members"), "member", null);
        fill(rooms, root.getJSONArray("meetingRooms"), "room", "id");
        fill(meetings, root.getJSONArray("meetings"), "meeting", "meetingId");
        fill(weekeys, root.getJSONArray("weekeys"), "weekey", "weekeyId");
        fill(matters, root.getJSONArray("matters"), "matter", "matterId");
        nextIds.put("image", 1);
    }

    private void fill(List<JSONObject> list, JSONArray arr, String kind, String idKey) {
        int max = 0;
        if (arr != null) {
            for (int i = 0; i < arr.size(); i++) {
                JSONObject o = arr.getJSONObject(i);
                list.add(o);
                if (idKey != null) {
                    max = Math.max(max, o.getIntValue(idKey));
                }
            }
        }
        nextIds.put(kind, max + 1);
    }

    private int newId(String kind) {
        int id = nextIds.get(kind);
        nextIds.put(kind, id + 1);
        return id;
    }

    private static JSONObject find(List<JSONObject> list, String key, int id) {
        for (JSONObject o : list) {
            if (o.getIntValue(key) == id) {
                return o;
            }
        }
        return null;
    }

    private static List<JSONObject> ofProject(List<JSONObject> list, int projectId) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject o : list) {
            if (o.getIntValue("projectId") == projectId) {
                out.add(o);
            }
        }
        return out;
    }

    private JSONObject member(int projectId, int userId) {
        for (JSONObject m : members) {
            if (m.getIntValue("projectId") == projectId && m.getIntValue("userId") == userId) {
                return m;
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- http

    private synchronized void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        if (path.startsWith("/share/") && path.endsWith(".png")) {
            byte[] png = images.get(toInt(path.substring(7, path.length() - 4), -1));
            send(ex, png == null ? 404 : 200, "image/png", png == null ? new byte[0] : png);
            return;
        }
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        String text = new String(body, StandardCharsets.UTF_8);
        String answer;
        try {
            Map<String, String> p = new HashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), p);
            if (type != null && type.contains("application/json") && text.trim().length() > 0) {
                JSONObject json = JSON.parseObject(text);
                for (String key : json.keySet()) {
                    Object v = json.get(key);
                    p.put(key, v == null ? null : v.toString());
                }
            } else {
                parseForm(text, p);
            }
            answer = reply(200, "成功", dispatch(p.get("c") + "/" + p.get("a"),
                    ex.getRequestHeaders().getFirst("token"), p));
        } catch (Fail f) {
            answer = reply(f.code, f.getMessage(), null);
        } catch (RuntimeException e) {
            answer = reply(500, "服务器异常 " + e, null);
        }
        send(ex, 200, "application/json;charset=utf-8", answer.getBytes(StandardCharsets.UTF_8));
    }

    private static void parseForm(String text, Map<String, String> into) throws IOException {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        OutputStream out = ex.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private static String reply(int code, String msg, Object data) {
        return "{\"code\":" + code + ",\"msg\":" + JSON.toJSONString(msg) + ",\"data\":" + JSON.toJSONString(data) + "}";
    }

    private static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private static String need(Map<String, String> p, String key) {
        String v = p.get(key);
        if (v == null || v.isEmpty()) {
            throw new Fail(400, "缺少参数 " + key);
        }
        return v;
    }

    private static int needInt(Map<String, String> p, String key) {
        String v = need(p, key);
        try {
            return Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            throw new Fail(400, "参数错误 " + key);
        }
    }

    private static int toInt(String v, int fallback) {
        try {
            return v == null ? fallback : Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static JSONObject must(JSONObject o, String what) {
        if (o == null) {
            throw new Fail(404, what + "不存在");
        }
        return o;
    }

    private JSONObject project(Map<String, String> p) {
        return must(find(projects, "projectId", needInt(p, "projectId")), "项目");
    }

    // ---------------------------------------------------------------- actions

    private Object dispatch(String action, String token, Map<String, String> p) {
        if (!action.equals("index/public_login") && !action.equals("index/upgrade")
                && (token == null || !tokens.containsKey(token))) {
            throw new Fail(402, "登录过期，请重新登录");
        }
        switch (action) {
            case "index/public_login": return login(p);
            case "index/upgrade": return version;
            case "project/lists": return projectLists(p);
            case "project/add": return projectAdd(p);
            case "project/edit": return projectEdit(p);
            case "project/delete": return projectDelete(p);
            case "index/lists": return memberLists(p);
            case "index/add": return memberSave(p, false);
            case "index/edit": return memberSave(p, true);
            case "index/delete": return memberDelete(p);
            case "index/listorder": return memberOrder(p);
            case "meetingroom/lists": return roomLists(p);
            case "meetingroom/add": return roomSave(p, false);
            case "meetingroom/edit": return roomSave(p, true);
            case "meetingroom/delete": return roomDelete(p);
            case "meeting/lists": return meetingLists(p);
            case "meeting/add": return meetingSave(p, false);
            case "meeting/edit": return meetingSave(p, true);
            case "meeting/delete": return meetingDelete(p);
            case "meeting/weekey": return weekeySave(p);
            case "meeting/share": return meetingShare(p);
            case "matter/lists": return matterLists(p);
            case "matter/add": return matterSave(p, false);
            case "matter/edit": return matterSave(p, true);
            case "matter/detail": return matterOut(must(find(matters, "matterId", needInt(p, "matterId")), "事项"));
            case "matter/delete": return matterDelete(p);
            case "matter/share": return matterShare(p);
            default: throw new Fail(404, "未知接口 " + action);
        }
    }

    private Object login(Map<String, String> p) {
        String mobile = need(p, "mobile");
        String password = need(p, "password");
        JSONObject user = null;
        for (JSONObject u : users) {
            if (mobile.equals(u.getString("mobile"))) {
                user = u;
            }
        }
        must(user, "账号");
        if (!password.equals(user.getString("password"))) {
            throw new Fail(401, "密码错误");
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user.getIntValue("id"));
        JSONObject out = new JSONObject(true);
        out.put("token", token);
        out.put("id", user.getIntValue("id"));
        out.put("name", user.getString("name"));
        return out;
    }

    // projects

    private JSONObject projectOut(JSONObject project, int userId) {
        int projectId = project.getIntValue("projectId");
        JSONObject m = member(projectId, userId);
        int untreated = 0;
        for (JSONObject matter : ofProject(matters, projectId)) {
            if (matter.getIntValue("status") != 1) {
                untreated++;
            }
        }
        int unopened = 0;
        LocalDateTime now = LocalDateTime.now();
        for (JSONObject meeting : ofProject(meetings, projectId)) {
            if (startOf(meeting).isAfter(now)) {
                unopened++;
            }
        }
        JSONObject out = new JSONObject(true);
        out.put("projectId", projectId);
        out.put("projectNmae", project.getString("projectName"));
        out.put("founder", project.getIntValue("founder"));
        out.put("role", m == null ? 0 : m.getIntValue("admin"));
        out.put("untreated", untreated);
        out.put("unopenedMeeting", unopened);
        return out;
    }

    private Object projectLists(Map<String, String> p) {
        int userId = needInt(p, "userId");
        must(find(users, "id", userId), "用户");
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject project : projects) {
            if (member(project.getIntValue("projectId"), userId) != null) {
                out.add(projectOut(project, userId));
            }
        }
        return out;
    }

    private Object projectAdd(Map<String, String> p) {
        String name = need(p, "projectName");
        int userId = needInt(p, "userId");
        JSONObject user = must(find(users, "id", userId), "用户");
        JSONObject project = new JSONObject(true);
        project.put("projectId", newId("project"));
        project.put("projectName", name);
        project.put("founder", userId);
        project.put("applicationId", p.get("applicationId"));
        projects.add(project);
        JSONObject m = new JSONObject(true);
        m.put("projectId", project.getIntValue("projectId"));
        m.put("userId", userId);
        m.put("nickName", user.getString("name"));
        m.put("mobile", user.getString("mobile"));
        m.put("admin", 1);
        m.put("liable", 0);
        m.put("listOrder", 1);
        members.add(m);
        return projectOut(project, userId);
    }

    private Object projectEdit(Map<String, String> p) {
        JSONObject project = project(p);
        project.put("projectName", need(p, "projectName"));
        if (p.containsKey("applicationId")) {
            project.put("applicationId", p.get("applicationId"));
        }
        return projectOut(project, project.getIntValue("founder"));
    }

    private Object projectDelete(Map<String, String> p) {
        int projectId = project(p).getIntValue("projectId");
        for (List<JSONObject> list : Arrays.asList(projects, members, rooms, meetings, weekeys, matters)) {
            list.removeAll(ofProject(list, projectId));
        }
        return new JSONObject();
    }

    // members

    private static JSONObject memberOut(JSONObject m) {
        JSONObject out = new JSONObject(true);
        out.put("userId", m.getString("userId"));
        out.put("nickName", m.getString("nickName"));
        out.put("mobile", m.getString("mobile"));
        out.put("admin", m.getIntValue("admin"));
        out.put("liable", m.getIntValue("liable"));
        out.put("listOrder", m.getIntValue("listOrder"));
        return out;
    }

    private List<JSONObject> sortedMembers(int projectId) {
        List<JSONObject> list = ofProject(members, projectId);
        Collections.sort(list, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                int c = Integer.compare(a.getIntValue("listOrder"), b.getIntValue("listOrder"));
                return c != 0 ? c : Integer.compare(a.getIntValue("userId"), b.getIntValue("userId"));
            }
        });
        return list;
    }

    private Object memberLists(Map<String, String> p) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject m : sortedMembers(project(p).getIntValue("projectId"))) {
            out.add(memberOut(m));
        }
        return out;
    }

    private Object memberSave(Map<String, String> p, boolean edit) {
        int projectId = project(p).getIntValue("projectId");
        JSONObject m;
        if (edit) {
            m = must(member(projectId, needInt(p, "userId")), "成员");
            if (p.containsKey("nickName")) {
                m.put("nickName", p.get("nickName"));
            }
            if (p.containsKey("mobile")) {
                m.put("mobile", p.get("mobile"));
            }
        } else {
            String nickName = need(p, "nickName");
            String mobile = need(p, "mobile");
            JSONObject user = null;
            for (JSONObject u : users) {
                if (mobile.equals(u.getString("mobile"))) {
                    user = u;
                }
            }
            if (user == null) {
                // A new mobile becomes an account without a password, so it cannot log in.
                user = new JSONObject(true);
                user.put("id", newId("user"));
                user.put("mobile", mobile);
                user.put("password", "");
                user.put("name", nickName);
                users.add(user);
            } else if (member(projectId, user.getIntValue("id")) != null) {
                throw new Fail(400, "该手机号已是项目成员");
            }
            int order = 0;
            for (JSONObject other : ofProject(members, projectId)) {
                order = Math.max(order, other.getIntValue("listOrder"));
            }
            m = new JSONObject(true);
            m.put("projectId", projectId);
            m.put("userId", user.getIntValue("id"));
            m.put("nickName", nickName);
            m.put("mobile", mobile);
            m.put("listOrder", order + 1);
            members.add(m);
        }
        m.put("liable", toInt(p.get("liable"), m.getIntValue("liable")));
        m.put("admin", toInt(p.get("admin"), m.getIntValue("admin")));
        return memberOut(m);
    }

    private Object memberDelete(Map<String, String> p) {
        int userId = needInt(p, "userId");
        members.remove(must(member(project(p).getIntValue("projectId"), userId), "成员"));
        return new JSONObject();
    }

    private Object memberOrder(Map<String, String> p) {
        int projectId = project(p).getIntValue("projectId");
        List<JSONObject> ordered = new ArrayList<>();
        for (String id : need(p, "memberIds").split(",")) {
            if (!id.trim().isEmpty()) {
                ordered.add(must(member(projectId, toInt(id, -1)), "成员 " + id.trim()));
            }
        }
        // Members not named keep their relative order after the named ones.
        for (JSONObject m : sortedMembers(projectId)) {
            if (!ordered.contains(m)) {
                ordered.add(m);
            }
        }
        for (int i = 0; i < ordered.size(); i++) {
            ordered.get(i).put("listOrder", i + 1);
        }
        return new JSONObject();
    }

    // meeting rooms

    private static JSONObject roomOut(JSONObject r) {
        JSONObject out = new JSONObject(true);
        out.put("id", r.getString("id"));
        out.put("address", r.getString("address"));
        out.put("isdefault", r.getIntValue("isdefault"));
        return out;
    }

    private Object roomLists(Map<String, String> p) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject r : ofProject(rooms, project(p).getIntValue("projectId"))) {
            out.add(roomOut(r));
        }
        return out;
    }

    private Object roomSave(Map<String, String> p, boolean edit) {
        JSONObject r;
        if (edit) {
            r = must(find(rooms, "id", needInt(p, "id")), "会议室");
            r.put("address", need(p, "address"));
        } else {
            String address = need(p, "address");
            r = new JSONObject(true);
            r.put("id", newId("room"));
            r.put("projectId", project(p).getIntValue("projectId"));
            r.put("address", address);
            rooms.add(r);
        }
        r.put("isdefault", toInt(p.get("isDefault"), r.getIntValue("isdefault")));
        if (r.getIntValue("isdefault") == 1) {
            for (JSONObject other : ofProject(rooms, r.getIntValue("projectId"))) {
                if (other != r) {
                    other.put("isdefault", 0);
                }
            }
        }
        return roomOut(r);
    }

    private Object roomDelete(Map<String, String> p) {
        rooms.remove(must(find(rooms, "id", needInt(p, "id")), "会议室"));
        return new JSONObject();
    }

    // meetings

    private static LocalDate day(String text) {
        try {
            String[] parts = text.trim().split("-");
            return LocalDate.of(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2]));
        } catch (RuntimeException e) {
            throw new Fail(400, "日期格式错误 " + text);
        }
    }

    private static LocalDateTime startOf(JSONObject meeting) {
        LocalDate date = day(meeting.getString("date"));
        String[] hm = String.valueOf(meeting.getString("fromTime")).split(":");
        if (hm.length >= 2 && toInt(hm[0], -1) >= 0 && toInt(hm[1], -1) >= 0) {
            return date.atTime(toInt(hm[0], 0), toInt(hm[1], 0));
        }
        return date.atTime(23, 59);
    }

    private static JSONObject meetingOut(JSONObject m) {
        JSONObject out = new JSONObject(true);
        out.put("meetingId", m.getIntValue("meetingId"));
        for (String[] field : MEETING_FIELDS) {
            if (m.containsKey(field[1])) {
                out.put(field[1], m.getString(field[1]));
            }
        }
        out.put("founder", m.getIntValue("founder"));
        out.put("isUndetermined", m.getIntValue("isUndetermined"));
        return out;
    }

    private JSONObject weekey(int projectId, String yearWeek) {
        for (JSONObject w : ofProject(weekeys, projectId)) {
            if (yearWeek.equals(w.getString("yearWeek"))) {
                return w;
            }
        }
        return null;
    }

    /** Each day from startDate to endDate with that day's meetings, by fromTime. */
    private List<JSONObject> week(int projectId, String startDate, String endDate) {
        List<JSONObject> days = new ArrayList<>();
        List<JSONObject> all = ofProject(meetings, projectId);
        Collections.sort(all, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                int c = String.valueOf(a.getString("fromTime")).compareTo(String.valueOf(b.getString("fromTime")));
                return c != 0 ? c : Integer.compare(a.getIntValue("meetingId"), b.getIntValue("meetingId"));
            }
        });
        LocalDate end = day(endDate);
        for (LocalDate d = day(startDate); !d.isAfter(end); d = d.plusDays(1)) {
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject m : all) {
                if (day(m.getString("date")).equals(d)) {
                    list.add(meetingOut(m));
                }
            }
            JSONObject one = new JSONObject(true);
            one.put("date", d.toString());
            one.put("list", list);
            days.add(one);
        }
        return days;
    }

    private Object meetingLists(Map<String, String> p) {
        int projectId = project(p).getIntValue("projectId");
        String yearWeek = need(p, "yearWeek");
        List<JSONObject> days = week(projectId, need(p, "startDate"), need(p, "endDate"));
        JSONObject out = new JSONObject(true);
        out.put("meetingKey", weekeyOut(weekey(projectId, yearWeek), yearWeek));
        out.put("meeting", days);
        return out;
    }

    private static JSONObject weekeyOut(JSONObject w, String yearWeek) {
        JSONObject out = new JSONObject(true);
        out.put("yearWeek", yearWeek);
        out.put("weekey", w == null ? "" : w.getString("weekey"));
        out.put("weekeyId", w == null ? 0 : w.getIntValue("weekeyId"));
        return out;
    }

    private Object meetingSave(Map<String, String> p, boolean edit) {
        JSONObject m;
        if (edit) {
            m = must(find(meetings, "meetingId", needInt(p, "meetingId")), "会议");
            if (p.containsKey("date")) {
                day(need(p, "date"));
            }
        } else {
            int projectId = project(p).getIntValue("projectId");
            need(p, "title");
            day(need(p, "date"));
            m = new JSONObject(true);
            m.put("meetingId", newId("meeting"));
            m.put("projectId", projectId);
            m.put("founder", toInt(p.get("founder"), 0));
            meetings.add(m);
        }
        for (String[] field : MEETING_FIELDS) {
            if (p.containsKey(field[0])) {
                m.put(field[1], p.get(field[0]));
            }
        }
        m.put("isUndetermined", toInt(p.get("isUndetermined"), m.getIntValue("isUndetermined")));
        return meetingOut(m);
    }

    private Object meetingDelete(Map<String, String> p) {
        meetings.remove(must(find(meetings, "meetingId", needInt(p, "meetingId")), "会议"));
        return new JSONObject();
    }

    private Object weekeySave(Map<String, String> p) {
        int projectId = project(p).getIntValue("projectId");
        String yearWeek = need(p, "yearWeek");
        // One note per project and yearWeek; the sent weekeyId is not needed to find it.
        JSONObject w = weekey(projectId, yearWeek);
        if (w == null) {
            w = new JSONObject(true);
            w.put("weekeyId", newId("weekey"));
            w.put("projectId", projectId);
            weekeys.add(w);
        }
        w.put("yearWeek", yearWeek);
        w.put("weekey", p.get("weekey") == null ? "" : p.get("weekey"));
        w.put("founder", toInt(p.get("founder"), 0));
        return weekeyOut(w, yearWeek);
    }

    /**
     * Monday of the week yearWeek names: four digits of year, then the week as DateUtil counts it
     * (ISO-8601). Where that is no week of that year, the Monday of the week holding today.
     */
    private static LocalDate weekMonday(String yearWeek) {
        int year = yearWeek.length() > 4 ? toInt(yearWeek.substring(0, 4), 0) : 0;
        int week = yearWeek.length() > 4 ? toInt(yearWeek.substring(4), -1) : -1;
        if (year > 0 && IsoFields.WEEK_OF_WEEK_BASED_YEAR.rangeRefinedBy(LocalDate.of(year, 6, 1)).isValidIntValue(week)) {
            return LocalDate.of(year, 1, 4).with(IsoFields.WEEK_OF_WEEK_BASED_YEAR, week).with(DayOfWeek.MONDAY);
        }
        return LocalDate.now().with(DayOfWeek.MONDAY);
    }

    private Object meetingShare(Map<String, String> p) {
        JSONObject project = project(p);
        String yearWeek = p.get("yearWeek") == null ? "" : p.get("yearWeek");
        String startDate = p.get("startDate");
        String endDate = p.get("endDate");
        if (startDate == null || endDate == null) {
            LocalDate monday = weekMonday(yearWeek);
            startDate = monday.toString();
            endDate = monday.plusDays(6).toString();
        }
        List<String> lines = new ArrayList<>();
        lines.add(project.getString("projectName") + "  每周会议  " + yearWeek);
        JSONObject w = weekey(project.getIntValue("projectId"), yearWeek);
        if (w != null && w.getString("weekey") != null && !w.getString("weekey").isEmpty()) {
            lines.add("周几会: " + w.getString("weekey"));
        }
        for (JSONObject d : week(project.getIntValue("projectId"), startDate, endDate)) {
            lines.add(d.getString("date"));
            for (Object o : d.getJSONArray("list")) {
                JSONObject m = (JSONObject) o;
                String time = m.getIntValue("isUndetermined") == 1 ? "待定" : m.getString("fromTime") + "-" + m.getString("toTime");
                lines.add("    " + time + "  " + m.getString("title")
                        + (m.getString("meetingRoom") == null ? "" : "  " + m.getString("meetingRoom")));
            }
        }
        return share(lines);
    }

    // matters

    private static JSONObject matterOut(JSONObject m) {
        JSONObject out = new JSONObject(true);
        out.put("matterId", m.getIntValue("matterId"));
        for (String field : MATTER_FIELDS) {
            if (m.containsKey(field)) {
                out.put(field, m.getString(field));
            }
        }
        out.put("founder", m.getIntValue("founder"));
        out.put("status", m.getIntValue("status"));
        return out;
    }

    /** status 1: open (own status not 1), 2: closed (own status 1), else all; sortTime 2 by endDate, else startDate. */
    private List<JSONObject> filteredMatters(int projectId, int status, int sortTime) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject m : ofProject(matters, projectId)) {
            boolean closed = m.getIntValue("status") == 1;
            if ((status == 1 && !closed) || (status == 2 && closed) || (status != 1 && status != 2)) {
                list.add(m);
            }
        }
        final String key = sortTime == 2 ? "endDate" : "startDate";
        Collections.sort(list, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                int c = sortDay(a.getString(key)).compareTo(sortDay(b.getString(key)));
                return c != 0 ? c : Integer.compare(a.getIntValue("matterId"), b.getIntValue("matterId"));
            }
        });
        return list;
    }

    private static LocalDate sortDay(String text) {
        try {
            return day(text);
        } catch (RuntimeException e) {
            return LocalDate.MAX;
        }
    }

    private Object matterLists(Map<String, String> p) {
        List<JSONObject> list = filteredMatters(project(p).getIntValue("projectId"),
                toInt(p.get("status"), 1), toInt(p.get("sortTime"), 1));
        int pageSize = Math.max(1, toInt(p.get("pageSize"), 12));
        int page = Math.max(1, toInt(p.get("page"), 1));
        List<JSONObject> out = new ArrayList<>();
        for (int i = (page - 1) * pageSize; i < list.size() && i < page * pageSize; i++) {
            out.add(matterOut(list.get(i)));
        }
        return out;
    }

    private Object matterSave(Map<String, String> p, boolean edit) {
        JSONObject m;
        if (edit) {
            m = must(find(matters, "matterId", needInt(p, "matterId")), "事项");
        } else {
            int projectId = project(p).getIntValue("projectId");
            need(p, "matterContent");
            m = new JSONObject(true);
            m.put("matterId", newId("matter"));
            m.put("projectId", projectId);
            m.put("founder", toInt(p.get("founder"), 0));
            matters.add(m);
        }
        for (String field : MATTER_FIELDS) {
            if (p.containsKey(field)) {
                m.put(field, p.get(field));
            }
        }
        m.put("status", toInt(p.get("status"), m.getIntValue("status")));
        return matterOut(m);
    }

    private Object matterDelete(Map<String, String> p) {
        matters.remove(must(find(matters, "matterId", needInt(p, "matterId")), "事项"));
        return new JSONObject();
    }

    private Object matterShare(Map<String, String> p) {
        JSONObject project = project(p);
        int status = toInt(p.get("status"), 1);
        List<String> lines = new ArrayList<>();
        lines.add(project.getString("projectName") + "  待办事项  " + (status == 2 ? "已关闭" : "未关闭"));
        for (JSONObject m : filteredMatters(project.getIntValue("projectId"), status, toInt(p.get("sortTime"), 1))) {
            lines.add(m.getString("startDate") + " ~ " + m.getString("endDate") + "  " + m.getString("matterContent"));
        }
        return share(lines);
    }

    /** Draws the lines as a plain PNG, keeps it in memory and answers its URL. */
    private Object share(List<String> lines) {
        int lineHeight = 32;
        BufferedImage image = new BufferedImage(750, 40 + lineHeight * lines.size(), BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        g.setColor(Color.DARK_GRAY);
        // Prefers an installed font that has Chinese glyphs; without one they draw as boxes.
        Font font = new Font(Font.SANS_SERIF, Font.PLAIN, 20);
        for (Font f : GraphicsEnvironment.getLocalGraphicsEnvironment().getAllFonts()) {
            if (f.canDisplay('会')) {
                font = f.deriveFont(Font.PLAIN, 20f);
                break;
            }
        }
        g.setFont(font);
        for (int i = 0; i < lines.size(); i++) {
            g.drawString(lines.get(i), 20, 20 + lineHeight * (i + 1) - 8);
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new Fail(500, "生成图片失败");
        }
        int id = newId("image");
        images.put(id, out.toByteArray());
        JSONObject data = new JSONObject(true);
        data.put("shareMeeting", "http://127.0.0.1:" + port + "/share/" + id + ".png");
        return data;
    }
}

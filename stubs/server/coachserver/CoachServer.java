// Stand-in for the coach app's server, which can't be had: a small working replacement on the JDK's
// HttpServer with Gson, keeping its state in memory, loaded from seed.json (coaches with plain
// passwords, hashed here on load; their notices and bookings, dated by day offsets from today).
// It answers POST {"command":{"action":A,"args":{...}}} at /lunzi/service with
// {"resp_code":0 or 1,"msg":...,"data":...}, and serves the seed's photos from its other paths.
package coachserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/**
 * Keeps one lazily created server on a free loopback port, whose service URL goes into the system
 * property coach.server.url, and each start reloads the seed so every call begins from the same
 * coaches, with passwords stored as MD5 hex and booking days turned into dates counted from today.
 * Requests to /lunzi/service go from handle to answer, which switches on the action and reads or
 * changes the coaches while holding the instance lock that reset also takes. A Failure becomes
 * resp_code 1 with its message, and codes from getCode stay stored until restPwd accepts one.
 */
public class CoachServer {
    private static CoachServer instance;
    private final Gson gson = new Gson();
    private final Random random = new Random();
    private final HttpServer server;
    private List<Coach> coaches;
    private final Map<String, String> codes = new HashMap<>();

    static class Coach {
        String id, account, pwd, name, photo, score, period, startTime, endTime;
        List<Map<String, String>> notices;
        List<Map<String, Object>> bookings;
        Map<String, String[]> days = new HashMap<>();
        Set<String> closed = new HashSet<>();
    }

    static class Failure extends Exception {
        Failure(String msg) {
            super(msg);
        }
    }

    /**
     * Starts the server once on a free port of 127.0.0.1 and points the app at it.
     */
    public static synchronized CoachServer start() throws IOException {
        if (instance == null) {
            instance = new CoachServer();
            System.setProperty("coach.server.url", instance.base() + "/lunzi/service");
        }
        instance.reset();
        return instance;
    }

    private CoachServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String base() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /**
     * Back to the seed.
     */
    public synchronized void reset() {
        codes.clear();
        Coach[] seed = gson.fromJson(new InputStreamReader(getClass().getResourceAsStream("seed.json"),
                StandardCharsets.UTF_8), Coach[].class);
        coaches = new ArrayList<>();
        for (Coach coach : seed) {
            coach.pwd = md5(coach.pwd);
            for (Map<String, Object> booking : coach.bookings) {
                booking.put("date", LocalDate.now().plusDays(((Number) booking.remove("day")).longValue()).toString());
            }
            coach.notices.sort((a, b) -> b.get("createDate").compareTo(a.get("createDate")));
            coaches.add(coach);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        byte[] body;
        if (exchange.getRequestURI().getPath().equals("/lunzi/service")) {
            Map<String, Object> answer = new LinkedHashMap<>();
            try (InputStream in = exchange.getRequestBody()) {
                JsonObject command = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8))
                        .getAsJsonObject().getAsJsonObject("command");
                Object data;
                synchronized (this) {
                    data = answer(command.get("action").getAsString(), command.getAsJsonObject("args"));
                }
                answer.put("resp_code", 0);
                answer.put("msg", "操作成功");
                answer.put("data", data);
            } catch (Failure e) {
                answer.put("resp_code", 1);
                answer.put("msg", e.getMessage());
            }
            body = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        } else {
            InputStream file = getClass().getResourceAsStream(exchange.getRequestURI().getPath().substring(1));
            if (file == null) {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            try (InputStream in = file) {
                body = in.readAllBytes();
            }
        }
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private Object answer(String action, JsonObject args) throws Failure {
        switch (action) {
            case "login": {
                Coach coach = byAccount(text(args, "account"));
                if (coach == null || !coach.pwd.equals(text(args, "pwd"))) {
                    throw new Failure("账号或密码错误");
                }
                return Map.of("id", coach.id, "name", coach.name, "score", coach.score,
                        "photo", coach.photo.isEmpty() ? "" : base() + "/" + coach.photo);
            }
            case "getCode": {
                if (byAccount(text(args, "phone")) == null) {
                    throw new Failure("该手机号未注册");
                }
                String code = String.format("%06d", random.nextInt(1000000));
                codes.put(text(args, "phone"), code);
                return Map.of("code", code);
            }
            case "restPwd": {
                String phone = text(args, "phone");
                if (!text(args, "code").equals(codes.get(phone))) {
                    throw new Failure("验证码错误");
                }
                codes.remove(phone);
                byAccount(phone).pwd = text(args, "npwd");
                return null;
            }
            case "updatePwd": {
                Coach coach = coach(args);
                if (!coach.pwd.equals(text(args, "opwd"))) {
                    throw new Failure("原密码错误");
                }
                coach.pwd = text(args, "npwd");
                return null;
            }
            case "getCoachPeriod":
                return Map.of("period", coach(args).period);
            case "getMessage":
                return Map.of("data", page(coach(args).notices, args.get("page").getAsInt(), 10));
            case "getTrainCar": {
                List<Map<String, Object>> bookings = new ArrayList<>();
                for (Map<String, Object> booking : coach(args).bookings) {
                    if (booking.get("date").equals(text(args, "date"))
                            && ((Number) booking.get("type")).intValue() == args.get("type").getAsInt()) {
                        bookings.add(booking);
                    }
                }
                return Map.of("data", page(bookings, args.get("page").getAsInt(), args.get("rows").getAsInt()));
            }
            case "getDayTimeList":
                return slots(coach(args), text(args, "date"));
            case "openOrCloseTimes": {
                Coach coach = coach(args);
                if (args.get("type").getAsInt() == 1) {
                    coach.closed.remove(text(args, "startTime"));
                } else {
                    coach.closed.add(text(args, "startTime"));
                }
                return null;
            }
            case "setCloseTime": {
                Coach coach = coach(args);
                for (Map<String, Object> slot : slots(coach, text(args, "date"))) {
                    if (args.get("type").getAsInt() == 1) {
                        coach.closed.remove(slot.get("startDate"));
                    } else {
                        coach.closed.add((String) slot.get("startDate"));
                    }
                }
                return null;
            }
            case "setDefaultWorkTime": {
                Coach coach = coach(args);
                coach.startTime = text(args, "startTime");
                coach.endTime = text(args, "endTime");
                return null;
            }
            case "setWorkTime":
                coach(args).days.put(text(args, "time"), new String[]{text(args, "startTime"), text(args, "endTime")});
                return null;
            default:
                throw new Failure("未知请求: " + action);
        }
    }

    /**
     * One-hour slots over the day's own hours, else the coach's default hours.
     */
    private List<Map<String, Object>> slots(Coach coach, String date) {
        String[] hours = coach.days.getOrDefault(date, new String[]{coach.startTime, coach.endTime});
        List<Map<String, Object>> slots = new ArrayList<>();
        int end = Integer.parseInt(hours[1].split(":")[0]);
        for (int hour = Integer.parseInt(hours[0].split(":")[0]); hour < end; hour++) {
            Map<String, Object> slot = new LinkedHashMap<>();
            slot.put("startStr", String.format("%02d:00", hour));
            slot.put("endStr", String.format("%02d:00", hour + 1));
            slot.put("startDate", date + " " + slot.get("startStr"));
            slot.put("endDate", date + " " + slot.get("endStr"));
            slot.put("disabled", coach.closed.contains(slot.get("startDate")));
            slots.add(slot);
        }
        return slots;
    }

    private static <T> List<T> page(List<T> list, int page, int rows) {
        int from = Math.min(list.size(), Math.max(0, (page - 1) * rows));
        return list.subList(from, Math.min(list.size(), from + rows));
    }

    private Coach byAccount(String account) {
        for (Coach coach : coaches) {
            if (coach.account.equals(account)) {
                return coach;
            }
        }
        return null;
    }

    private Coach coach(JsonObject args) throws Failure {
        for (Coach coach : coaches) {
            if (coach.id.equals(text(args, "coachId"))) {
                return coach;
            }
        }
        throw new Failure("教练不存在");
    }

    private static String text(JsonObject args, String key) {
        return args.has(key) && !args.get(key).isJsonNull() ? args.get(key).getAsString() : "";
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}

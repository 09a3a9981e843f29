/*
 * Stand-in for the iWMS server (the warehouse system behind http://prod.service.example:10089/ and
 * http://branch.service.example:10089/), which cannot be had here. The app reaches it through the JVM's
 * http.proxyHost/http.proxyPort, so requests arrive with the full URL and are matched on the path alone.
 * It holds a small warehouse in memory, seeded from stubs/iwms-server/data.json (read from that path
 * relative to the working directory, /work/main); the routes and tables there say what each path does
 * (grammar in its "_doc").
 */
package com.alverix.iwms.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class IwmsServer {

    public static final String DATA = "stubs/iwms-server/data.json";
    /** Each screen module's routes and tables, merged over data.json. */
    public static final String MODULES = "stubs/iwms-server/data";

    private final HttpServer http;
    private final TlsTunnel https;
    private final JSONObject routes;
    private final JSONObject tables;

    private IwmsServer(int port) throws IOException {
        JSONObject data = JSON.parseObject(new String(Files.readAllBytes(Paths.get(DATA)), StandardCharsets.UTF_8));
        routes = data.getJSONObject("routes");
        tables = data.getJSONObject("tables");
        File[] modules = new File(MODULES).listFiles((dir, name) -> name.endsWith(".json"));
        java.util.Arrays.sort(modules == null ? new File[0] : modules); // by name: a directory's order differs between machines
        for (File module : modules == null ? new File[0] : modules) {
            JSONObject more = JSON.parseObject(new String(Files.readAllBytes(module.toPath()), StandardCharsets.UTF_8));
            for (Map.Entry<String, Object> route : more.getJSONObject("routes").entrySet()) {
                // a path two modules both use keeps both routes: tried in turn (see route(..))
                Object had = routes.get(route.getKey());
                JSONArray both = had instanceof JSONArray ? (JSONArray) had : new JSONArray();
                if (had instanceof JSONObject) {
                    both.add(had);
                }
                both.add(route.getValue());
                routes.put(route.getKey(), had == null ? route.getValue() : both);
            }
            for (Map.Entry<String, Object> table : more.getJSONObject("tables").entrySet()) {
                table(table.getKey()).addAll((JSONArray) table.getValue());
            }
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
        https = new TlsTunnel(port());
    }

    public static IwmsServer start(int port) throws IOException {
        return new IwmsServer(port);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The proxy port for https:// requests (a CONNECT tunnel that ends in TLS here). */
    public int httpsPort() {
        return https.port();
    }

    /** Trusts the certificate the HTTPS side presents. */
    public static javax.net.ssl.SSLSocketFactory clientTls() throws IOException {
        return TlsTunnel.clientTls();
    }

    public void stop() throws IOException {
        https.stop();
        http.stop(0);
    }

    /** The live records of a table (created empty if missing); changes are seen by later requests. */
    public synchronized JSONArray table(String name) {
        JSONArray rows = tables.getJSONArray(name);
        if (rows == null) {
            rows = new JSONArray();
            tables.put(name, rows);
        }
        return rows;
    }

    public synchronized void put(String table, JSONObject record) {
        table(table).add(record);
    }

    /** The live records of a table that pass the test. */
    public synchronized List<JSONObject> rows(String table, java.util.function.Predicate<JSONObject> test) {
        List<JSONObject> found = new ArrayList<>();
        for (Object o : table(table)) {
            if (test.test((JSONObject) o)) {
                found.add((JSONObject) o);
            }
        }
        return found;
    }

    /** The live records of a table whose fields have the given values (compared as text): field, value, field, value... */
    public List<JSONObject> rows(String table, Object... fieldValues) {
        return rows(table, r -> {
            boolean all = true;
            for (int i = 0; i < fieldValues.length; i += 2) {
                all &= String.valueOf(fieldValues[i + 1]).equals(r.getString((String) fieldValues[i]));
            }
            return all;
        });
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        byte[] body = ex.getRequestBody().readAllBytes();
        Object answer;
        try {
            if (type != null && type.startsWith("multipart/")) {
                // each upload is kept under a name of its own: <n>/<the file's name>
                Matcher m = Pattern.compile("filename=\"([^\"]*)\"").matcher(new String(body, StandardCharsets.UTF_8));
                JSONObject file = new JSONObject();
                file.put("fileName", (table("uploads").size() + 1) + "/" + (m.find() ? m.group(1) : "file"));
                table("uploads").add(file);
                answer = routes.containsKey(path) ? route(routes.get(path), file) : ok("上传成功");
                ((JSONObject) answer).putIfAbsent("result", "http://prod.service.example:10089/files/" + file.getString("fileName"));
            } else {
                JSONObject req = form(ex.getRequestURI().getRawQuery());
                String text = new String(body, StandardCharsets.UTF_8).trim();
                if (text.startsWith("{")) {
                    req.putAll(JSON.parseObject(text));
                } else if (text.startsWith("[")) {
                    req.put("_body", JSON.parseArray(text));
                } else {
                    req.putAll(form(text));
                }
                Object route = routes.get(path);
                if (route == null) {
                    System.err.println("IwmsServer: unknown path " + path);
                    answer = fail("unknown path " + path);
                } else {
                    answer = route(route, req);
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            answer = fail(path + ": " + e);
        }
        boolean plain = answer instanceof String;
        boolean file = answer instanceof byte[]; // a java hook's file (a package): sent as it is
        byte[] out = file ? (byte[]) answer : (plain ? (String) answer : JSON.toJSONString(answer)).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", file ? "application/octet-stream" : (plain ? "text/plain" : "application/json") + ";charset=UTF-8");
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /** A path's route, or its routes in turn (two modules' routes for one path): the first answer not F, else the first F. */
    private Object route(Object route, JSONObject req) {
        if (route instanceof JSONObject) {
            return answer((JSONObject) route, req);
        }
        Object first = null;
        for (Object r : (JSONArray) route) {
            Object a = answer((JSONObject) r, req);
            if (!(a instanceof JSONObject && "F".equals(((JSONObject) a).getString("status")))) {
                return a;
            }
            first = first == null ? a : first;
        }
        return first;
    }

    private Object answer(JSONObject route, JSONObject req) {
        JSONObject when = route.getJSONObject("when");
        if (when != null && when.entrySet().stream().anyMatch(e -> !String.valueOf(e.getValue()).equals(String.valueOf(req.get(e.getKey()))))) {
            return ok("操作成功");
        }
        Object a = answer0(route, req);
        boolean refused = a instanceof JSONObject && "F".equals(((JSONObject) a).getString("status"));
        Object success = route.containsKey("extra") ? route.getJSONObject("extra").get("success") : null;
        if (refused && success != null) {
            // a refusal carries success as the route's S answers do
            ((JSONObject) a).put("success", success instanceof Boolean ? (Object) false : "F");
        }
        if (route.containsKey("failStatus") && refused) {
            ((JSONObject) a).put("status", route.getString("failStatus"));
        }
        return a;
    }

    /** A route's java hook: Class.method in this package, as static Object method(IwmsServer, JSONObject req, Object answer). */
    private Object java(JSONObject route, JSONObject req, Object answer) {
        String[] hook = route.getString("java").split("\\.");
        try {
            return Class.forName(getClass().getPackage().getName() + "." + hook[0])
                    .getMethod(hook[1], IwmsServer.class, JSONObject.class, Object.class).invoke(null, this, req, answer);
        } catch (java.lang.reflect.InvocationTargetException e) {
            throw e.getCause() instanceof RuntimeException ? (RuntimeException) e.getCause() : new IllegalStateException(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * A calc field's value for a record: how many rows of spec.table match it (on = {row field: record field, or
     * "$k" for the request's k}; where = constant filter), or with sum = field the total of that field over them.
     */
    private Object calc(JSONObject spec, JSONObject rec, JSONObject req) {
        JSONObject on = spec.containsKey("on") ? spec.getJSONObject("on") : new JSONObject();
        JSONObject where = spec.containsKey("where") ? spec.getJSONObject("where") : new JSONObject();
        java.math.BigDecimal total = java.math.BigDecimal.ZERO;
        for (Object o : table(spec.getString("table"))) {
            JSONObject r = (JSONObject) o;
            boolean matches = where.entrySet().stream().allMatch(e -> String.valueOf(e.getValue()).equals(r.getString(e.getKey())))
                    && on.entrySet().stream().allMatch(e -> {
                        Object v = String.valueOf(e.getValue()).startsWith("$") ? resolve(e.getValue(), req) : rec.get(e.getValue());
                        return String.valueOf(v).equals(r.getString(e.getKey()));
                    });
            if (matches) {
                total = total.add(spec.containsKey("sum") ? new java.math.BigDecimal(String.valueOf(r.getOrDefault(spec.getString("sum"), 0))) : java.math.BigDecimal.ONE);
            }
        }
        return total.stripTrailingZeros().scale() <= 0 ? (Object) total.intValue() : total;
    }

    private Object answer0(JSONObject route, JSONObject req) {
        JSONArray checks = route.getJSONArray("check");
        for (int i = 0; checks != null && i < checks.size(); i++) {
            Object a = answer(checks.getJSONObject(i), req);
            if (a instanceof JSONObject && !"S".equals(((JSONObject) a).getString("status"))) {
                return a;
            }
        }
        if (route.containsKey("java") && !route.containsKey("table") && !route.containsKey("record")) {
            return java(route, req, null);
        }
        String op = route.containsKey("op") ? route.getString("op") : "query";
        String msg = route.containsKey("msg") ? route.getString("msg") : "未查询到数据";
        boolean emptyOk = route.getBooleanValue("emptyOk") || "insert".equals(op) || "none".equals(op);
        Object fixed = route.get("record");
        JSONArray rows = route.containsKey("table") ? table(route.getString("table"))
                : fixed instanceof JSONArray ? (JSONArray) fixed : new JSONArray();
        if (fixed instanceof JSONObject && !route.containsKey("table")) {
            rows.add(fixed);
        }
        List<JSONObject> found = new ArrayList<>();
        rows.forEach(r -> found.add((JSONObject) r));
        JSONObject where = route.getJSONObject("where");
        if (where != null) {
            where.forEach((k, val) -> found.removeIf(r -> !String.valueOf(val).equals(r.getString(k))));
        }
        JSONArray match = route.getJSONArray("match");
        for (int i = 0; match != null && i < match.size(); i++) {
            Object m = match.get(i);
            JSONObject key = m instanceof JSONObject ? (JSONObject) m : new JSONObject(Map.of("req", m));
            String rq = key.getString("req");
            String rc = key.containsKey("rec") ? key.getString("rec") : rq;
            String kmsg = key.containsKey("msg") ? key.getString("msg") : msg;
            Object given = req.get(rq);
            // split: a text joining several values (merged orders "A,B") matches the records holding one of them
            Object v = key.containsKey("split") && given instanceof String && !"".equals(given)
                    ? java.util.Arrays.asList(((String) given).split(key.getString("split"))) : given;
            if (v == null || "".equals(v)) {
                if (key.getBooleanValue("opt")) {
                    continue;
                }
                return fail(kmsg);
            }
            if ("insert".equals(op)) {
                continue;
            }
            // a list in the request also matches the records whose value is one of its items
            found.removeIf(r -> !String.valueOf(v).equals(r.getString(rc))
                    && !(v instanceof List && ((List<?>) v).stream().anyMatch(x -> String.valueOf(x).equals(r.getString(rc)))));
            if (found.isEmpty() && !emptyOk) {
                return fail(kmsg);
            }
        }
        if (found.isEmpty() && !emptyOk) {
            return fail(msg);
        }
        JSONObject set = route.getJSONObject("set");
        if ("none".equals(op) && !found.isEmpty()) {
            return fail(msg);
        } else if ("insert".equals(op)) {
            JSONObject rec = (JSONObject) req.clone();
            found.clear();
            found.add(rec);
            rows.add(rec);
        } else if ("delete".equals(op)) {
            rows.removeAll(found);
        }
        if (set != null && ("insert".equals(op) || "update".equals(op))) {
            found.forEach(r -> set.forEach((k, val) -> r.put(k, resolve(val, req))));
        }
        JSONObject inc = route.getJSONObject("inc");
        if (inc != null && "update".equals(op)) {
            found.forEach(r -> inc.forEach((k, val) -> {
                Object by = resolve(val, req);
                r.put(k, r.getIntValue(k) + (by == null ? 1 : Integer.parseInt(String.valueOf(by))));
            }));
        }
        JSONArray omit = route.getJSONArray("omit");
        JSONObject calc = route.getJSONObject("calc");
        JSONArray shown = new JSONArray();
        for (JSONObject r : found) {
            JSONObject copy = (JSONObject) r.clone();
            if (calc != null) {
                calc.forEach((k, spec) -> copy.put(k, calc((JSONObject) spec, copy, req)));
            }
            if (omit != null) {
                omit.forEach(copy::remove);
            }
            shown.add(copy);
        }
        String as = route.containsKey("as") ? route.getString("as") : "list";
        JSONObject first = shown.isEmpty() ? null : shown.getJSONObject(0);
        Object result = "count".equals(as) ? (Object) shown.size() : "list".equals(as) ? shown : "value".equals(as) ? (first == null ? null : first.get(route.getString("field"))) : first;
        if (route.getBooleanValue("raw")) {
            return result instanceof String ? result : JSON.toJSON(result);
        }
        JSONObject ans = ok("操作成功");
        if ("merge".equals(as)) {
            if (first != null) {
                ans.putAll(first);
            }
        } else if (!"none".equals(as)) {
            String[] to = (route.containsKey("to") ? route.getString("to") : "result").split("\\.");
            JSONObject into = ans;
            for (int i = 0; i < to.length - 1; i++) {
                into.putIfAbsent(to[i], new JSONObject(true));
                into = into.getJSONObject(to[i]);
            }
            into.put(to[to.length - 1], result);
        }
        JSONArray also = route.getJSONArray("also");
        if (also != null && !"none".equals(as)) {
            also.forEach(k -> ans.put((String) k, result));
        }
        JSONArray with = route.getJSONArray("with");
        for (int i = 0; with != null && i < with.size(); i++) {
            Object w = answer(with.getJSONObject(i), req);
            if (w instanceof JSONObject && "S".equals(((JSONObject) w).getString("status"))) {
                ((JSONObject) w).forEach(ans::putIfAbsent);
            }
        }
        JSONObject extra = route.getJSONObject("extra");
        if (extra != null) {
            extra.forEach((k, val) -> ans.put(k, resolve(val, req)));
        }
        return route.containsKey("java") ? java(route, req, ans) : ans;
    }

    /** "$name" stands for the request's value of name; "${name}" inside a text is replaced by it; anything else is itself. */
    private static Object resolve(Object val, JSONObject req) {
        if (val instanceof String && ((String) val).contains("${")) {
            Matcher m = Pattern.compile("\\$\\{(\\w+)}").matcher((String) val);
            StringBuilder out = new StringBuilder();
            while (m.find()) {
                m.appendReplacement(out, Matcher.quoteReplacement(String.valueOf(req.get(m.group(1)))));
            }
            return m.appendTail(out).toString();
        }
        return val instanceof String && ((String) val).startsWith("$") ? req.get(((String) val).substring(1)) : val;
    }

    static JSONObject ok(String msg) {
        JSONObject o = new JSONObject(true);
        o.put("status", "S");
        o.put("msg", msg);
        return o;
    }

    static JSONObject fail(String msg) {
        JSONObject o = new JSONObject(true);
        o.put("status", "F");
        o.put("msg", msg);
        return o;
    }

    private static JSONObject form(String query) {
        JSONObject o = new JSONObject();
        if (query != null && !query.isEmpty()) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                o.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
            }
        }
        return o;
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }
}

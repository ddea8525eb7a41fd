/*
 * Stand-in for the shop's API server, which cannot be had here. It answers every call in the
 * app's ApiInterface from the data in stubs/seed.json and from what is posted, keeping new orders
 * in memory, and serves stubs/placeholder.png for the image fields.
 * Start it alone with: mvn -B -q test-compile exec:java -Dexec.mainClass=apistub.ApiServer -Dexec.classpathScope=test
 */
package apistub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.NoSuchElementException;

public class ApiServer implements HttpHandler {
    private static final Path DIR = Paths.get("stubs");
    private static final Gson GSON = new Gson();

    private final HttpServer server;
    private final JsonObject data;
    private int nextOrderId = 1;

    private ApiServer(int port) throws IOException {
        data = GSON.fromJson(new String(Files.readAllBytes(DIR.resolve("seed.json")), StandardCharsets.UTF_8), JsonObject.class);
        for (JsonElement order : data.getAsJsonArray("orders")) {
            nextOrderId = Math.max(nextOrderId, order.getAsJsonObject().get("id").getAsInt() + 1);
        }
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", this);
        server.start();
    }

    /** Starts the stand-in on this port of localhost; 0 takes a free one. */
    public static ApiServer start(int port) throws IOException {
        return new ApiServer(port);
    }

    /** The base URL that the app's "tenderos.api.url" setting takes. */
    public String url() {
        return "http://localhost:" + server.getAddress().getPort() + "/";
    }

    /** Stops answering and frees the port. */
    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        ApiServer apiServer = start(args.length > 0 ? Integer.parseInt(args[0]) : 8000);
        System.out.println("API stand-in at " + apiServer.url());
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String[] path = exchange.getRequestURI().getPath().replaceAll("^/+|/+$", "").split("/");
        String host = "http://" + exchange.getRequestHeaders().getFirst("Host");
        try {
            if (path[0].equals("media")) {
                send(exchange, 200, "image/png", Files.readAllBytes(DIR.resolve("placeholder.png")));
                return;
            }
            String route = exchange.getRequestMethod() + " " + path[0] + "/" + (path.length > 1 ? path[1] : "");
            int id = path.length > 2 ? Integer.parseInt(path[2]) : -1;
            JsonElement body = exchange.getRequestMethod().equals("POST")
                    ? GSON.fromJson(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8), JsonElement.class)
                    : null;
            synchronized (this) {
                answer(exchange, route, id, body, host);
            }
        } catch (NoSuchElementException | NumberFormatException e) {
            sendJson(exchange, 404, detail("Not found."));
        } catch (RuntimeException e) {
            sendJson(exchange, 400, detail("Bad request."));
        }
    }

    private void answer(HttpExchange exchange, String route, int id, JsonElement body, String host) throws IOException {
        switch (route) {
            case "POST client/login":
                JsonObject credentials = body.getAsJsonObject();
                for (JsonElement c : data.getAsJsonArray("clients")) {
                    JsonObject client = c.getAsJsonObject();
                    if (client.get("usuario").equals(credentials.get("usuario"))
                            && client.get("password").equals(credentials.get("password"))) {
                        JsonObject pk = new JsonObject();
                        pk.add("pk", client.get("id"));
                        JsonArray result = new JsonArray();
                        result.add(pk);
                        sendJson(exchange, 200, result);
                        return;
                    }
                }
                sendJson(exchange, 400, detail("Invalid credentials."));
                return;
            case "GET client/client-detail": {
                JsonObject client = find("clients", id);
                JsonObject detail = new JsonObject();
                for (String key : new String[]{"id", "cedula", "name", "first_lastname", "phone"}) {
                    detail.addProperty(key, client.get(key).getAsString());
                }
                sendJson(exchange, 200, single(detail));
                return;
            }
            case "GET client/store-detail": {
                JsonObject client = find("clients", id);
                JsonArray stores = new JsonArray();
                if (client.has("store")) {
                    JsonObject store = client.getAsJsonObject("store").deepCopy();
                    store.addProperty("client_id", String.valueOf(id));
                    stores.add(store);
                }
                sendJson(exchange, 200, stores);
                return;
            }
            case "GET product/category-list":
                JsonArray categories = new JsonArray();
                for (JsonElement category : data.getAsJsonArray("categories")) {
                    categories.add(withImage(category.getAsJsonObject(), host));
                }
                sendJson(exchange, 200, categories);
                return;
            case "GET product/product-by-category":
                find("categories", id);
                JsonArray products = new JsonArray();
                for (JsonElement product : data.getAsJsonArray("products")) {
                    if (product.getAsJsonObject().get("category_id").getAsInt() == id) {
                        products.add(withImage(product.getAsJsonObject(), host));
                    }
                }
                sendJson(exchange, 200, products);
                return;
            case "GET product/product-detail":
                sendJson(exchange, 200, withImage(find("products", id), host));
                return;
            case "POST order/order-list":
                JsonObject order = new JsonObject();
                order.addProperty("id", nextOrderId);
                order.add("client_id", find("clients", body.getAsJsonObject().get("client_id").getAsInt()).get("id"));
                order.addProperty("state", "N");
                order.addProperty("created", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new Date()));
                order.add("lines", new JsonArray());
                data.getAsJsonArray("orders").add(order);
                nextOrderId++;
                sendJson(exchange, 201, orderView(order, host));
                return;
            case "POST order/orderproduct-list":
                for (JsonElement line : body.getAsJsonArray()) {
                    find("orders", line.getAsJsonObject().get("order_id").getAsInt());
                    find("products", line.getAsJsonObject().get("product_id").getAsInt());
                    if (line.getAsJsonObject().get("quantity").getAsInt() < 1) {
                        throw new IllegalArgumentException("quantity");
                    }
                }
                for (JsonElement line : body.getAsJsonArray()) {
                    find("orders", line.getAsJsonObject().get("order_id").getAsInt()).getAsJsonArray("lines").add(line);
                }
                sendJson(exchange, 201, body);
                return;
            case "GET order/order-list":
                find("clients", id);
                JsonArray orders = new JsonArray();
                for (JsonElement o : data.getAsJsonArray("orders")) {
                    if (o.getAsJsonObject().get("client_id").getAsInt() == id) {
                        orders.add(orderView(o.getAsJsonObject(), host));
                    }
                }
                sendJson(exchange, 200, orders);
                return;
            default:
                throw new NoSuchElementException(route);
        }
    }

    /** An order as the app reads it: its lines with their products nested, and its total. */
    private JsonObject orderView(JsonObject order, String host) {
        JsonObject view = new JsonObject();
        view.add("id", order.get("id"));
        view.addProperty("client_id", order.get("client_id").getAsString());
        view.add("state", order.get("state"));
        view.add("created", order.get("created"));
        JsonArray lines = new JsonArray();
        float total = 0;
        for (JsonElement l : order.getAsJsonArray("lines")) {
            JsonObject product = withImage(find("products", l.getAsJsonObject().get("product_id").getAsInt()), host);
            JsonObject line = new JsonObject();
            line.add("quantity", l.getAsJsonObject().get("quantity"));
            line.add("product_id", product);
            lines.add(line);
            total += line.get("quantity").getAsInt() * product.get("price").getAsFloat();
        }
        view.addProperty("total", total);
        view.add("ordersprod", lines);
        return view;
    }

    private JsonObject find(String collection, int id) {
        for (JsonElement item : data.getAsJsonArray(collection)) {
            if (item.getAsJsonObject().get("id").getAsInt() == id) {
                return item.getAsJsonObject();
            }
        }
        throw new NoSuchElementException(collection + " " + id);
    }

    private static JsonObject withImage(JsonObject item, String host) {
        JsonObject copy = item.deepCopy();
        copy.addProperty("image", host + item.get("image").getAsString());
        return copy;
    }

    private static JsonObject detail(String message) {
        JsonObject detail = new JsonObject();
        detail.addProperty("detail", message);
        return detail;
    }

    private static JsonArray single(JsonElement element) {
        JsonArray array = new JsonArray();
        array.add(element);
        return array;
    }

    private static void sendJson(HttpExchange exchange, int status, JsonElement body) throws IOException {
        send(exchange, status, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}

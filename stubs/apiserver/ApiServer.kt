// Stand-in for the comic app's API server: a small HTTP server on 127.0.0.1 at a free port. It answers
// {"code","msg","data"} from its catalogue (catalogue.json beside this file) and its own state.
package apiserver

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.time.LocalDate
import java.util.UUID

class ApiServer {

    private val catalogue = JsonParser.parseString(File("stubs/apiserver/catalogue.json").readText()).asJsonObject
    private val user = catalogue["user"].asJsonObject

    // "token:timestamp" → the order made under them
    private val orders = HashMap<String, JsonObject>()
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    val baseUrl = "http://127.0.0.1:${server.address.port}/"

    init {
        user.addProperty("thumb", baseUrl + "avatar.png")
        server.createContext("/") { answer(it) }
        server.start()
    }

    fun stop() = server.stop(0)

    // what the payment provider reports once the user has paid: the orders are paid, the user gets the VIP days
    @Synchronized
    fun markPaid(token: String) {
        for ((key, order) in orders) if (key.startsWith("$token:")) {
            order.addProperty("orderStatus", 1)
            user.addProperty("isvip", 2)
            user.addProperty("vipetime", LocalDate.now().plusDays(order["days"].asLong).toString())
        }
    }

    private fun answer(exchange: HttpExchange) {
        val path = exchange.requestURI.path.trim('/')
        val query = (exchange.requestURI.rawQuery ?: "").split("&").filter { "=" in it }
            .associate { it.substringBefore("=") to URLDecoder.decode(it.substringAfter("="), "UTF-8") }
        val body = if (path == "avatar.png") File("stubs/apiserver/avatar.png").readBytes() else reply(path, query).toString().toByteArray()
        exchange.sendResponseHeaders(200, body.size.toLong())
        exchange.responseBody.use { it.write(body) }
    }

    @Synchronized
    private fun reply(path: String, query: Map<String, String>): JsonObject {
        val loggedIn = query["token"] == user["access_token"].asString
        return when (path) {
            "user/login" -> ok(user)
            "user/info" -> if (loggedIn) ok(user) else fail(401, "请先登录")
            "pay/items" -> ok(JsonArray().apply { list("items").filter { it["type"].asString == query["type"] }.forEach(::add) })
            "pay/counter" -> ok(JsonPrimitive(catalogue["counters"].toString()))
            "pay/order" -> if (loggedIn) order(query) else fail(401, "请先登录")
            "pay/status" -> orders["${query["token"]}:${query["timestamp"]}"]?.let(::ok) ?: fail(404, "订单不存在")
            else -> fail(404, "not found")
        }
    }

    private fun order(query: Map<String, String>): JsonObject {
        val item = list("items").find { it["id"].asString == query["id"] } ?: return fail(404, "商品不存在")
        val counter = list("counters").find { it["type"].asString == query["pay_type"] } ?: return fail(400, "不支持的支付方式")
        val number = "${query["timestamp"]}${orders.size + 1}"
        orders["${query["token"]}:${query["timestamp"]}"] = JsonObject().apply {
            addProperty("orderStatus", 0)
            add("days", item["days"])
        }
        val nonce = UUID.nameUUIDFromBytes(number.toByteArray()).toString().replace("-", "")
        val data = JsonObject()
        when {
            counter.has("h5") -> {
                data.addProperty("pay_url", baseUrl + "h5pay?order=" + number)
                data.addProperty("referer", baseUrl)
                return ok(data)
            }

            counter["type"].asInt == 6 -> return ok(JsonPrimitive("out_trade_no=$number&total_amount=${item["price"].asString}&sign=$nonce"))
            else -> {
                data.add("appid", catalogue["wechat_appid"])
                data.addProperty("partnerid", "1600000001")
                data.addProperty("prepayid", "wx$number")
                data.addProperty("package", "Sign=WXPay")
                data.addProperty("noncestr", nonce)
                data.addProperty("timestamp", number.take(10))
                data.addProperty("sign", nonce.uppercase())
                return ok(JsonPrimitive(data.toString()))
            }
        }
    }

    private fun list(name: String) = catalogue[name].asJsonArray.map { it.asJsonObject }

    private fun ok(data: JsonElement) = JsonObject().apply {
        addProperty("code", 200)
        addProperty("msg", "ok")
        add("data", data)
    }

    private fun fail(code: Int, msg: String) = JsonObject().apply {
        addProperty("code", code)
        addProperty("msg", msg)
    }
}

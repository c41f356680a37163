// Stands in for the app's backend API server (its business side): users by phone and SMS code,
// tokens, dramas with chapters, prices and unlocks, coins, likes/collects/history, notices,
// orders (billing answers unpaid), welfare and invite tasks; seeded from seed.json, kept in memory.
package com.github.velvevel.backend

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.util.Date
import java.util.UUID
import javax.imageio.ImageIO

class Backend(private val seed: JsonObject) {

    var baseUrl = ""

    inner class Drama(json: JsonObject) {
        val id = json.s("id")
        val title = json.s("title")
        val desc = json.s("desc")
        val tags = json.getAsJsonArray("tags").map { it.asInt }
        val type = json.i("type")
        val color = json.s("color")
        var viewNum = json.i("view_num")
        val seconds = json.i("seconds")
        val chapters = (1..json.i("chapters")).map {
            Chapter("$id${"%02d".format(it)}", this, it, if (it <= json.i("free")) 0.0 else json.d("price"))
        }
        val cover get() = url("img/cover/$id.jpg")
        val likeNum get() = chapters.sumOf { it.likeNum }
        val collectNum get() = chapters.sumOf { it.collectNum }
    }

    class Chapter(val id: String, val drama: Drama, val sort: Int, val price: Double) {
        /** The clip, with its length as a media fragment (the player stand-in reads it). */
        val media get() = "media/$id.mp4#t=,${drama.seconds}"
        var likeNum = 0
        var collectNum = 0
    }

    class Rec(val id: Int, var chapter: Chapter, var time: Long = now())

    inner class User(val id: String, val username: String) {
        var nickname = "用户$id"
        var avatar = ""
        var diamond = 0.0
        var agentId = 0
        var reward = 0.0
        val inviteCode = "HM$id"
        val unlocked = HashMap<String, Int>()
        val likes = ArrayList<Rec>()
        val collects = ArrayList<Rec>()
        val history = ArrayList<Rec>()
        val read = HashSet<String>()
        val consumes = ArrayList<Map<String, Any>>()
        val earnings = ArrayList<Map<String, Any>>()
        var day = ""
        var viewTime = 0L
        val claimed = HashSet<Int>()
        var adUnlocks = 0
        var coins = 0.0
        var cash = 0.0
        var freeze = 0.0
        var joined = 0L
        var taskIndex = 0
        var progress = 0
        var gotReward = 0.0

        fun today(): User = apply {
            val d = LocalDate.now().toString()
            if (day != d) { day = d; viewTime = 0; claimed.clear(); adUnlocks = 0 }
        }
    }

    class Order(val sn: String, val user: User, val coin: JsonObject, val videoId: String) {
        val created = now()
        var paid = false
    }

    private val dramas = seed.getAsJsonArray("dramas").map { Drama(it.asJsonObject) }
    private val chapters = dramas.flatMap { it.chapters }.associateBy { it.id }
    private val users = ArrayList<User>()
    private val tokens = HashMap<String, User>()
    private val codes = HashMap<String, Pair<String, Long>>()
    private val orders = LinkedHashMap<String, Order>()
    private val uploads = HashMap<String, ByteArray>()
    private val feedback = ArrayList<Map<String, Any>>()
    private val adReports = ArrayList<List<Any>>()
    private val failedAds = HashMap<String, MutableSet<Int>>()
    private var recId = 0
    private val invite = seed.getAsJsonObject("invite")
    private val tasks = invite.getAsJsonArray("tasks").map { it.asJsonObject }
    private val rate = seed.i("coin_rate")

    /** The SMS code last issued to [phone], as the SMS gateway would deliver it. */
    fun smsCode(phone: String): String? = codes[phone]?.first

    /** What the payment provider reports once an order is paid: only a test calls this. */
    fun markPaid(orderSn: String) = synchronized(this) {
        val order = orders.getValue(orderSn)
        if (!order.paid) {
            order.paid = true
            order.user.diamond += order.coin.d("value") + order.coin.d("give_value")
        }
    }

    fun get(path: String, query: Map<String, String>): ByteArray? = when {
        path.startsWith("upload/") -> uploads[path]
        path == "pay" -> orders[query["order_sn"]]?.let { "订单 ${it.sn}：${if (it.paid) "已支付" else "未支付"}" }?.toByteArray()
        else -> pictures[path]?.let(::png)
    }

    /** The pictures the answers name, each a plain colour: a drama's cover in its colour, the avatars, the banner. */
    private val pictures = dramas.associate { "img/cover/${it.id}.jpg" to it.color } +
        seed.getAsJsonArray("avatars").associate { it.asJsonObject.s("img") to "#B0BEC5" } + (invite.s("banner_url") to "#FFCC80")

    /** A small PNG of one colour (#RRGGBB), made on request. */
    private fun png(color: String) = ByteArrayOutputStream().also {
        val rgb = IntArray(30 * 40).apply { fill(Integer.parseInt(color.removePrefix("#"), 16)) }
        ImageIO.write(BufferedImage(30, 40, BufferedImage.TYPE_INT_RGB).apply { setRGB(0, 0, 30, 40, rgb, 0, 30) }, "png", it)
    }.toByteArray()

    /** Answers one call: its data and message, or an [ApiError]. */
    fun answer(c: Call): Pair<Any?, String> {
        val user = if (c.path in LOGIN) null
        else c.token?.let { tokens[it] ?: throw ApiError(401, "登录已失效，请重新登录") }
        if (user == null && c.path !in LOGIN && c.path !in OPEN) throw ApiError(401, "请先登录")
        val me by lazy { user!!.today() }
        var message = "操作成功"
        val data: Any? = when (c.path) {
            "v1/home/version" -> seed.get("version")
            "v1/home/ad-config" -> seed.get("ad_config")
            "v1/home/ad-ask" -> adAsk(c)
            "v1/user/send-code" -> {
                val phone = c.str("username")
                if (!phone.matches(Regex("1\\d{10}"))) throw ApiError(400, "手机号格式不正确")
                val code = (100000..999999).random().toString()
                codes[phone] = code to now() + 300
                println("[backend] SMS code for $phone: $code")
                message = "验证码已发送"
                mapOf("expire" to 300)
            }
            "v1/user/code-login" -> {
                val phone = c.str("username")
                val sent = codes[phone]
                if (sent == null || sent.first != c.str("code") || sent.second < now()) throw ApiError(400, "验证码错误或已过期")
                codes.remove(phone)
                login(phone, c.str("acode"))
            }
            "v1/user/wechat-login" -> c.str("code").ifEmpty { throw ApiError(400, "微信授权失败") }.let { login("wx:$it", "") }
            "v1/user/free-login" -> c.str("sys_uid").ifEmpty { throw ApiError(400, "设备标识为空") }.let { login("dev:$it", "") }
            "v1/user/info" -> userJson(me)
            "v1/home/list" -> page(c, dramas) { videoJson(user, it) }
            "v1/home/info" -> drama(c.str("id")).let { d ->
                mapOf(
                    "video" to mapOf(
                        "id" to d.id, "title" to d.title, "cover" to d.cover, "desc" to d.desc,
                        "chapter_num" to d.chapters.size, "price" to wholePrice(user, d),
                        "is_locked" to if (wholePrice(user, d) > 0) 1 else 0,
                    ),
                    "tags" to tagsOf(d),
                    "chapter" to d.chapters.map { chapterDetail(user, it) },
                    "pv_chapter" to emptyList<Any>(),
                )
            }
            "v1/home/content" -> chapter(c.str("id")).let {
                if (isBuy(user, it) == 0) throw ApiError(400, "该剧集未解锁")
                mapOf("url" to url(it.media), "fileId" to "", "tencentToken" to "")
            }
            "v1/home/play-report" -> chapter(c.str("id")).let { ch ->
                ch.drama.viewNum++
                user?.let { u -> u.history.removeIf { it.chapter.drama == ch.drama }; u.history.add(0, Rec(++recId, ch)) }
                mapOf("view_num" to ch.drama.viewNum)
            }
            "v1/home/report-over" -> chapter(c.str("id")).let {
                user?.let { u -> progressTask(u, 1) }
                mapOf("id" to it.id)
            }
            "v1/home/collect" -> chapter(c.str("id")).let { ch ->
                val list = when (c.int("type")) { 1 -> me.likes; 4 -> me.collects; else -> throw ApiError(400, "类型错误") }
                val on = list.none { it.chapter == ch }
                if (on) list.add(0, Rec(++recId, ch)) else list.removeIf { it.chapter == ch }
                val delta = if (on) 1 else -1
                if (list === me.likes) ch.likeNum += delta else ch.collectNum += delta
                mapOf("status" to if (on) 1 else 0)
            }
            "v1/home/check-ad-unlock" -> chapter(c.str("id")).let {
                if (isBuy(me, it) != 0) throw ApiError(400, "该剧集已解锁")
                if (me.adUnlocks >= seed.i("ad_unlock_daily")) throw ApiError(400, "今日广告解锁次数已用完")
                mapOf("remain" to seed.i("ad_unlock_daily") - me.adUnlocks)
            }
            "v1/home/unlock" -> chapter(c.str("id")).let { ch ->
                if (isBuy(me, ch) != 0) throw ApiError(400, "该剧集已解锁")
                if (me.adUnlocks >= seed.i("ad_unlock_daily")) throw ApiError(400, "今日广告解锁次数已用完")
                me.adUnlocks++
                val ids = ch.drama.chapters.filter { it.sort >= ch.sort && isBuy(me, it) == 0 }.take(seed.i("ad_unlock_num")).map { it.id }
                ids.forEach { me.unlocked[it] = 3 }
                ids
            }
            "v1/user/buy" -> buy(c, me)
            "v1/home/search" -> {
                val key = c.str("keyword").trim().ifEmpty { throw ApiError(400, "请输入搜索内容") }
                dramas.map { d ->
                    d to (if (d.title.contains(key)) 2 else 0) + (if (d.desc.contains(key)) 1 else 0) +
                        (if (tagsOf(d).any { it.s("title").contains(key) }) 1 else 0)
                }.filter { it.second > 0 }.sortedByDescending { it.second }.map { (d, score) ->
                    mapOf("id" to d.id, "img" to d.cover, "cover" to d.cover, "title" to d.title, "desc" to d.desc, "score" to score)
                }
            }
            "v1/home/rank" -> {
                val tags = seed.getAsJsonArray("tags")
                val first = tags.first().asJsonObject.i("id")
                mapOf(
                    "carousel" to dramas.sortedByDescending { it.viewNum }.take(3).mapIndexed { i, d ->
                        mapOf("id" to "${i + 1}", "video_id" to d.id, "title" to d.title, "img" to d.cover, "start_color" to d.color, "end_color" to d.color)
                    },
                    "rank" to seed.getAsJsonArray("rank_types").map { it.asJsonObject }.map { t ->
                        mapOf("id" to t.s("id"), "type_name" to t.s("type_name"), "data" to ranked(t.s("id")).take(5).map {
                            mapOf("rank_config_id" to t.s("id"), "video_id" to it.id, "title" to it.title, "view_num" to it.viewNum)
                        })
                    },
                    "data" to seed.getAsJsonArray("categories").map { it.asJsonObject }.map { t ->
                        mapOf("type" to t.i("type"), "type_name" to t.s("type_name"), "data" to dramas.filter { it.type == t.i("type") }.map(::rankVideo))
                    },
                    "tags" to tags,
                    "list" to page(c, dramas.filter { first in it.tags }, ::rankVideo),
                )
            }
            "v1/home/video-list-by-tag" -> page(c, dramas.filter { c.int("id") in it.tags }, ::rankVideo)
            "v1/home/rank-list" -> page(c, ranked(c.str("id")), ::rankVideo)
            "v1/home/record-collect" -> page(c, me.collects) { record(it, 4) }
            "v1/home/record" -> page(c, when (c.int("type")) { 1 -> me.likes; 2 -> me.history; else -> throw ApiError(400, "类型错误") }) {
                record(it, c.int("type"))
            }
            "v1/home/record-del" -> {
                when (c.int("type")) {
                    0 -> c.list("id").forEach { id ->
                        me.collects.find { it.id.toString() == id }?.let { me.collects.remove(it); it.chapter.collectNum-- }
                    }
                    1 -> me.history.clear()
                    else -> throw ApiError(400, "类型错误")
                }
                mapOf("collect" to me.collects.size, "history" to me.history.size)
            }
            "v1/home/withdrawal-info" -> mapOf(
                "view_time" to me.viewTime, "desc" to seed.s("welfare_desc"), "coins" to me.coins, "balance" to me.cash,
                "rate" to "${rate}金币=1元", "video_task" to videoTasks(me), "invite_task_info" to inviteInfo(user),
                "activity_status" to (inviteInfo(user)["status"] == true),
            )
            "v1/home/ask-video-task" -> {
                val before = videoTasks(me).count { it["status"] == 0 }
                me.viewTime += 60
                val more = videoTasks(me).count { it["status"] == 0 } > before
                mapOf("is_flush" to more, "status" to more)
            }
            "v1/home/get-withdrawal-coins" -> {
                val task = videoTasks(me).find { it["id"] == c.int("video_task_id") } ?: throw ApiError(400, "任务不存在")
                when (task["status"]) {
                    -1 -> throw ApiError(400, "观看时长未达到")
                    1 -> throw ApiError(400, "奖励已领取")
                }
                val reward = task["reward"] as Double
                me.claimed += c.int("video_task_id")
                me.coins += reward
                me.cash += reward / rate
                me.earnings.add(0, earning(1, "已到账", "${task["name"]}奖励", "+${reward.toInt()}金币"))
                mapOf("coins" to me.coins, "balance" to me.cash)
            }
            "v1/home/pay-outs-info" -> mapOf(
                "balance" to me.cash, "freeze_balance" to me.freeze, "rule" to seed.s("withdraw_rule"),
                "rate" to "${rate}金币=1元", "contact" to seed.s("contact"), "gears" to seed.get("gears"),
            )
            "v1/home/pay-outs" -> {
                val gear = seed.getAsJsonArray("gears").map { it.asJsonObject }.find { it.i("id") == c.int("gears_id") }
                    ?: throw ApiError(400, "提现档位不存在")
                if (gear.d("value") > me.cash + 1e-9) throw ApiError(400, "余额不足")
                me.cash -= gear.d("value")
                me.freeze += gear.d("value")
                me.earnings.add(0, earning(0, "审核中", "提现", "-${gear.s("name")}"))
                message = "提现申请已提交，请等待审核"
                mapOf("balance" to me.cash, "freeze_balance" to me.freeze)
            }
            "v1/home/pay-outs-log" -> page(c, me.earnings) { it } + ("income_desc" to seed.s("income_desc"))
            "v1/home/base-info" -> mapOf("invite_task_info" to inviteInfo(user))
            "v1/home/invite-activity-action" -> {
                if (me.joined == 0L) me.joined = now()
                taskJson(me)
            }
            "v1/home/invite-activity-task-info" -> {
                if (me.joined == 0L) throw ApiError(400, "尚未参加活动")
                taskJson(me)
            }
            "v1/home/invite-activity-report" -> {
                val t = current(me) ?: throw ApiError(400, "活动已结束")
                if (c.str("task_id") != "${me.taskIndex + 1}" || t.i("type") == 0) throw ApiError(400, "任务不匹配")
                if (t.i("type") == 3 && me.likes.isEmpty() || t.i("type") == 4 && me.collects.isEmpty()) throw ApiError(400, "任务未完成")
                progressTask(me, t.i("type"))
                taskJson(me)
            }
            "v1/home/invite-activity-task-ask" -> {
                val t = current(me) ?: throw ApiError(400, "活动已结束")
                if (me.progress < t.i("need")) throw ApiError(400, "任务未完成")
                me.gotReward += t.d("reward")
                me.cash += t.d("reward")
                me.earnings.add(0, earning(1, "已到账", "新人任务：${t.s("title")}", "+${t.d("reward")}元"))
                me.taskIndex++
                me.progress = 0
                taskJson(me)
            }
            "v1/home/customer" -> seed.get("customers")
            "v1/home/avatar-list" -> seed.getAsJsonArray("avatars").map { it.asJsonObject }.map { mapOf("id" to it.s("id"), "img" to url(it.s("img"))) }
            "v1/user/upload-img" -> {
                if (c.files.isEmpty()) throw ApiError(400, "请选择图片")
                c.files.map { (name, bytes) ->
                    val path = "upload/${UUID.randomUUID()}.${name.substringAfterLast('.', "jpg")}"
                    uploads[path] = bytes
                    url(path)
                }
            }
            "v1/user/update-info" -> {
                c.str("nick_name").takeIf { it.isNotBlank() }?.let {
                    if (it.length > 16) throw ApiError(400, "昵称不能超过16个字")
                    me.nickname = it
                }
                c.str("avatar").takeIf { it.isNotBlank() }?.let { me.avatar = it }
                message = "修改成功"
                mapOf("nick_name" to me.nickname, "avatar" to me.avatar)
            }
            "v1/user/feedback" -> {
                if (c.int("type") !in 1..3) throw ApiError(400, "请选择反馈类型")
                val content = c.str("content").ifBlank { throw ApiError(400, "请填写反馈内容") }
                feedback += mapOf("user" to me.id, "type" to c.int("type"), "content" to content, "images" to c.list("images"))
                message = "提交成功，感谢您的反馈"
                mapOf("id" to feedback.size)
            }
            "v1/user/consume-list" -> page(c, me.consumes) { it }
            "v1/user/order-list" -> page(c, orders.values.filter { it.user == me }.reversed()) {
                mapOf(
                    "id" to it.sn, "order_sn" to it.sn, "title" to it.coin.s("title"), "price" to it.coin.d("price"),
                    "value" to it.coin.d("value"), "status" to if (it.paid) 1 else 0,
                    "status_str" to if (it.paid) "已支付" else "未支付", "created_at" to it.created,
                )
            }
            "v1/user/msg-list" -> page(c, seed.getAsJsonArray("notices").map { it.asJsonObject }) {
                mapOf(
                    "id" to it.s("id"), "type" to it.i("type"), "title" to it.s("title"), "msg" to it.s("msg"),
                    "status" to if (it.s("id") in me.read) 1 else 0, "created_at" to START,
                )
            }
            "v1/user/msg-status" -> {
                val ids = seed.getAsJsonArray("notices").map { it.asJsonObject.s("id") }
                if (c.int("is_all") == 1) me.read += ids
                else me.read += c.str("id").takeIf { it in ids } ?: throw ApiError(400, "消息不存在")
                mapOf("msg_count" to unread(me))
            }
            "v1/user/buy-list" -> page(c, dramas.filter { d -> d.chapters.any { me.unlocked[it.id] == 1 } }) { d ->
                mapOf(
                    "id" to d.id, "video_id" to d.id, "img" to d.cover, "title" to d.title, "chapter_num" to d.chapters.size,
                    "sort" to d.chapters.last { me.unlocked[it.id] == 1 }.sort,
                )
            }
            "v1/home/help-list" -> seed.getAsJsonArray("help").map { it.asJsonObject }.filter { it.i("type") == c.int("type") }.map {
                mapOf("id" to it.s("id"), "title" to it.s("title"), "content" to it.s("content"), "created_at" to START)
            }
            "v1/user/agent-bind" -> {
                if (me.agentId > 0) throw ApiError(400, "已绑定邀请码")
                val inviter = users.find { it.inviteCode == c.str("acode").trim().uppercase() && it != me }
                    ?: throw ApiError(400, "邀请码不存在")
                bind(me, inviter)
                mapOf("agent_id" to me.agentId)
            }
            "v1/game/shop" -> mapOf("coin" to seed.get("coins"), "member" to emptyList<Any>(), "pay_type" to seed.get("pay_types"), "pay_tips" to seed.s("pay_tips"))
            "v1/user/order" -> {
                val coin = seed.getAsJsonArray("coins").map { it.asJsonObject }.find { it.s("id") == c.str("product_id") }
                    ?: throw ApiError(400, "商品不存在")
                if (seed.getAsJsonArray("pay_types").none { it.asJsonObject.s("payment_id") == c.str("payment_id") }) throw ApiError(400, "请选择支付方式")
                val order = Order("HM${System.currentTimeMillis()}${orders.size}", me, coin, c.str("video_id"))
                orders[order.sn] = order
                mapOf("order_sn" to order.sn, "redirect_url" to url("pay?order_sn=${order.sn}"))
            }
            "v1/user/check-pay" -> {
                val order = orders[c.str("order_sn")]?.takeIf { it.user == me } ?: throw ApiError(400, "订单不存在")
                if (!order.paid) throw ApiError(400, "订单未支付")
                mapOf("diamond" to me.diamond)
            }
            else -> throw ApiError(404, "接口不存在")
        }
        return data to message
    }

    private fun login(key: String, acode: String): Map<String, Any?> {
        val user = users.find { it.username == key } ?: User("${10001 + users.size}", key).also { u ->
            users += u
            u.reward = seed.d("register_reward")
            u.diamond += u.reward
            users.find { it.inviteCode == acode.uppercase() }?.let { bind(u, it) }
        }
        val token = UUID.randomUUID().toString().replace("-", "")
        tokens[token] = user
        return userJson(user.today(), token).also { user.reward = 0.0 }
    }

    private fun bind(user: User, inviter: User) {
        user.agentId = inviter.id.toInt()
        progressTask(inviter, 0)
    }

    private fun userJson(u: User, token: String? = null) = mapOf(
        "id" to u.id, "username" to u.username.takeIf { it.matches(Regex("1\\d{10}")) }.orEmpty(),
        "nickname" to u.nickname, "avatar" to u.avatar, "status" to 1, "diamond" to u.diamond, "language" to "zh-CN",
        "is_app_login" to 1, "is_buy" to 1, "is_vip" to 0, "token" to token, "msg_count" to unread(u),
        "agent_id" to u.agentId, "bind_status" to if (u.agentId > 0) 1 else 0, "reward" to u.reward,
    )

    private fun unread(u: User) = seed.getAsJsonArray("notices").count { it.asJsonObject.s("id") !in u.read }

    private fun adAsk(c: Call): Map<String, Any> {
        val type = c.int("type")
        val station = c.int("ad_station")
        adReports += listOf(c.device, type, station, c.int("status"), c.str("chapter_id"), now())
        val failed = failedAds.getOrPut(c.device) { HashSet() }
        if (type == 1) if (c.int("status") == 0) failed += station else failed -= station
        val config = seed.getAsJsonObject("ad_config")
        val open = config.getAsJsonArray("open").map { it.asInt }
        return mapOf(
            "ad_station" to if (type == 3) open[(open.indexOf(station) + 1) % open.size] else station,
            "reward_ad_list" to config.getAsJsonArray("reward").map { it.asInt }.sortedBy { it in failed },
        )
    }

    private fun buy(c: Call, me: User): Map<String, Any> {
        val whole = c.int("type") == 1
        val targets = if (whole) drama(c.str("id")).chapters else c.list("id").map { chapter(it) }
        val locked = targets.filter { isBuy(me, it) == 0 }
        if (locked.isEmpty()) throw ApiError(400, "所选剧集已解锁")
        val cost = locked.sumOf { it.price }
        if (me.diamond < cost) throw ApiError(400, "金币余额不足")
        val first = me.consumes.isEmpty()
        me.diamond -= cost
        locked.forEach { me.unlocked[it.id] = 1 }
        val d = locked.first().drama
        me.consumes.add(0, mapOf(
            "id" to "${me.consumes.size + 1}", "type" to c.int("type"), "video_id" to d.id, "chapter_id" to locked.first().id,
            "price" to cost.toInt().toString(), "pay_time" to now(), "value" to "-${cost.toInt()}",
            "desc" to if (whole) "购买《${d.title}》全集" else "购买《${d.title}》第${locked.joinToString("、") { "${it.sort}" }}集",
            "pay_type" to "金币",
        ))
        return mapOf(
            "diamond" to me.diamond, "vip_expired" to 0, "is_vip" to 0, "is_first_consume" to first,
            "data_list" to locked.map { chapterDetail(me, it) },
        )
    }

    private fun <T> page(c: Call, list: List<T>, map: (T) -> Any?): Map<String, Any> {
        val size = c.perPage()
        val count = (list.size + size - 1) / size
        return mapOf(
            "data" to list.drop((c.page() - 1) * size).take(size).map(map),
            "page" to mapOf("page" to c.page(), "pageCount" to count, "pageSize" to size, "totalCount" to list.size),
        )
    }

    private fun drama(id: String) = dramas.find { it.id == id } ?: throw ApiError(400, "短剧不存在")
    private fun chapter(id: String) = chapters[id] ?: throw ApiError(400, "剧集不存在")
    private fun url(path: String) = baseUrl + path
    private fun tagsOf(d: Drama) = seed.getAsJsonArray("tags").map { it.asJsonObject }.filter { it.i("id") in d.tags }

    /** -1 free, 0 locked, 1 bought, 3 unlocked by an ad (VideoChapterDetailInfo's is_buy). */
    private fun isBuy(u: User?, ch: Chapter) = if (ch.price == 0.0) -1 else u?.unlocked?.get(ch.id) ?: 0

    private fun wholePrice(u: User?, d: Drama) = d.chapters.filter { isBuy(u, it) == 0 }.sumOf { it.price }

    private fun ranked(type: String) = when (seed.getAsJsonArray("rank_types").map { it.asJsonObject }.find { it.s("id") == type }?.s("by")) {
        "view" -> dramas.sortedByDescending { it.viewNum }
        "like" -> dramas.sortedByDescending { it.likeNum }
        "new" -> dramas.reversed()
        else -> throw ApiError(400, "榜单不存在")
    }

    private fun videoJson(u: User?, d: Drama): Map<String, Any?> {
        val ch = u?.history?.find { it.chapter.drama == d }?.chapter ?: d.chapters.first()
        return mapOf(
            "id" to d.id, "area_type" to 1, "title" to d.title, "desc" to d.desc, "cover" to d.cover, "img" to d.cover,
            "tags" to tagsOf(d).map { it.s("title") }, "chapter_num" to d.chapters.size, "view_num" to d.viewNum,
            "price" to wholePrice(u, d).toInt().toString(), "like_num" to ch.likeNum, "collect_num" to ch.collectNum,
            "is_like" to if (u?.likes?.any { it.chapter == ch } == true) 1 else 0,
            "is_collect" to if (u?.collects?.any { it.chapter == ch } == true) 1 else 0,
            "ad_type" to 0,
            "chapter" to mapOf(
                "id" to ch.id, "img" to d.cover, "title" to "${ch.sort}", "sort" to ch.sort, "type" to 0,
                "url" to if (isBuy(u, ch) != 0) url(ch.media) else "",
            ),
        )
    }

    private fun chapterDetail(u: User?, ch: Chapter) = mapOf(
        "id" to ch.id, "video_id" to ch.drama.id, "title" to "${ch.sort}", "sort" to ch.sort,
        "is_free" to if (ch.price == 0.0) 1 else 0, "price" to ch.price, "like_num" to ch.likeNum, "cover" to ch.drama.cover,
        "is_buy" to isBuy(u, ch), "is_like" to if (u?.likes?.any { it.chapter == ch } == true) 1 else 0,
        "is_collect" to if (u?.collects?.any { it.chapter == ch } == true) 1 else 0, "collect_num" to ch.collectNum, "type" to 0,
    )

    private fun rankVideo(d: Drama) = mapOf(
        "id" to d.id, "video_id" to d.id, "title" to d.title, "view_num" to d.viewNum, "desc" to d.desc, "cover" to d.cover,
        "collect_num" to d.collectNum, "chapter_num" to d.chapters.size, "like_num" to d.likeNum,
    )

    private fun record(r: Rec, type: Int) = mapOf(
        "id" to "${r.id}", "video_id" to r.chapter.drama.id, "chapter_id" to r.chapter.id, "sort" to r.chapter.sort,
        "img" to r.chapter.drama.cover, "title" to r.chapter.drama.title, "collect_num" to r.chapter.collectNum,
        "view_num" to r.chapter.drama.viewNum, "like_num" to r.chapter.likeNum, "chapter_num" to r.chapter.drama.chapters.size,
        "type" to type, "chapter_title" to "${r.chapter.sort}",
    )

    private fun videoTasks(u: User) = seed.getAsJsonArray("video_tasks").map { it.asJsonObject }.map { t ->
        val status = when {
            t.i("id") in u.claimed -> 1
            u.viewTime >= t.i("time") -> 0
            else -> -1
        }
        mapOf(
            "id" to t.i("id"), "name" to t.s("name"), "sort" to t.i("sort"), "time" to t.i("time"), "reward" to t.d("reward"),
            "status" to status, "status_str" to when (status) { 1 -> "已领取"; 0 -> "领取"; else -> "未完成" },
        )
    }

    private fun earning(status: Int, statusStr: String, desc: String, value: String): Map<String, Any> =
        mapOf("status" to status, "status_str" to statusStr, "desc" to desc, "value" to value,
            "created_at" to SimpleDateFormat("yyyy-MM-dd HH:mm").format(Date()))

    /** The invite activity: 0 running, 1 every task claimed, 2 expired. */
    private fun allStatus(u: User) = when {
        u.joined > 0 && now() - u.joined > invite.i("days") * 86400L -> 2
        u.taskIndex >= tasks.size -> 1
        else -> 0
    }

    private fun current(u: User) = tasks.getOrNull(u.taskIndex)?.takeIf { u.joined > 0 && allStatus(u) == 0 }

    private fun progressTask(u: User, type: Int) {
        val t = current(u) ?: return
        if (t.i("type") == type && u.progress < t.i("need")) u.progress++
    }

    private fun inviteInfo(u: User?) = mapOf(
        "status" to (u == null || allStatus(u) != 2), "action_status" to ((u?.joined ?: 0L) > 0),
        "reward" to tasks.sumOf { it.d("reward") }, "desc" to invite.s("desc"), "banner_url" to url(invite.s("banner_url")),
        "banner_width" to invite.d("banner_width"), "banner_height" to invite.d("banner_height"),
    )

    private fun taskJson(u: User): Map<String, Any> {
        val i = u.taskIndex.coerceAtMost(tasks.size - 1)
        val t = tasks[i]
        val done = u.taskIndex > i || u.progress >= t.i("need")
        return mapOf(
            "id" to "${i + 1}", "task_sort" to i + 1, "type" to t.i("type"), "reward" to t.d("reward"),
            "status" to if (done) 1 else 0, "all_status" to allStatus(u), "get_reward" to u.gotReward,
            "title" to t.s("title"), "desc" to "${t.s("desc")}（${u.progress.coerceAtMost(t.i("need"))}/${t.i("need")}）",
            "inivite_url" to url("invite?code=${u.inviteCode}"), "inivite_code" to u.inviteCode,
            "video_id" to dramas.maxBy { it.viewNum }.id.toInt(),
        )
    }

    companion object {
        private val START = now()
        private val LOGIN = setOf("v1/user/send-code", "v1/user/code-login", "v1/user/wechat-login", "v1/user/free-login")
        private val OPEN = setOf(
            "v1/home/version", "v1/home/ad-config", "v1/home/ad-ask", "v1/home/list", "v1/home/info", "v1/home/content",
            "v1/home/play-report", "v1/home/report-over", "v1/home/search", "v1/home/rank", "v1/home/video-list-by-tag",
            "v1/home/rank-list", "v1/home/help-list", "v1/home/customer", "v1/home/avatar-list", "v1/game/shop", "v1/home/base-info",
        )

        fun now() = System.currentTimeMillis() / 1000
        private fun JsonObject.s(key: String): String = get(key)?.takeUnless(JsonElement::isJsonNull)?.asString.orEmpty()
        private fun JsonObject.i(key: String): Int = get(key)?.asInt ?: 0
        private fun JsonObject.d(key: String): Double = get(key)?.asDouble ?: 0.0
    }
}

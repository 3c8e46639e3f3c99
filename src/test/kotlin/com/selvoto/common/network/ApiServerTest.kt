/*
 * Runs ApiService, built by RetrofitManager, over real HTTP against a StubServer: visitor and SMS
 * login, uploads, image lists and order payment. JUnit makes a new instance per test, so each test
 * gets its own server, started in the field initializer and stopped in tearDown. setUp must set
 * Constants.baseUrl before building RetrofitManager so that the client targets this server. The
 * tests read server-side facts back through its helpers (headers, SMS codes, order state).
 */
package com.selvoto.common.network

import com.google.gson.Gson
import com.selvoto.common.Constants
import com.selvoto.stubserver.StubServer
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The program's ApiService, through RetrofitManager and its interceptors, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class ApiServerTest {
    private val server = StubServer().start()
    private lateinit var api: ApiService

    @Before
    fun setUp() {
        // Drops the trailing slash of server.url, while the tests build file URLs as server.url +
        // "files/...".
        Constants.baseUrl = server.url.removeSuffix("/")
        api = RetrofitManager().apiService
    }

    @After
    fun tearDown() = server.stop()

    /**
     * Serializes the pairs as one JSON object body, e.g. json("a" to 1) sends {"a":1} with a UTF-8
     * JSON content type.
     */
    private fun json(vararg kv: Pair<String, Any>): RequestBody =
        Gson().toJson(mapOf(*kv)).toRequestBody("application/json;charset=UTF-8".toMediaType())

    private fun text(s: String) = s.toRequestBody("text/plain".toMediaType())

    /**
     * The device id travels under the key androdid. data!! makes a failed login throw here instead
     * of returning null.
     */
    private suspend fun login(device: String = "device-1") = api.visitor(json("androdid" to device)).data!!.user_info

    @Test
    fun visitorLoginFindsTheSameUserAgainWithSignedHeaders() = runBlocking {
        val first = login()
        assertEquals(first.id, login().id)
        // The same device gets the same user id again, and a different device gets a new one.
        assertNotEquals(first.id, login("device-2").id)
        // isvisitor is 0 after a visitor login and 1 once a phone is bound, as the SMS test
        // checks.
        assertEquals(0, first.isvisitor)
        // The server rejects requests whose x-wlj-sign does not match; these are the ones it got.
        assertNotNull(server.header("x-wlj-sign"))
        assertNotNull(server.header("x-wlj-timestamp"))
        assertEquals(Constants.MerchantNo, server.header("x-wlj-mer-no"))
    }

    @Test
    fun smsLoginWithTheSentCodeBindsThePhone() = runBlocking {
        login()
        assertEquals(200, api.getSmsCode(json("phone_num" to "13800000001")).status)
        // smsCodeFor reads the code the server issued for that number, so no real SMS is needed.
        val code = server.smsCodeFor("13800000001")
        val res = api.userPhoneLogin(json("phone_num" to "13800000001", "sms_code" to code, "androdid" to "device-1"))
        assertEquals(200, res.status)
        assertEquals("13800000001", res.data!!.user_info.phone)
        assertEquals(1, res.data!!.user_info.isvisitor)
    }

    @Test
    fun smsLoginWithAWrongCodeIsRefused() = runBlocking {
        api.getSmsCode(json("phone_num" to "13800000002"))
        // Adds one and wraps within six digits before zero-padding, so the result always differs
        // from the real code: 999999 becomes 000000.
        val wrong = (server.smsCodeFor("13800000002").toInt() + 1) % 1_000_000
        val res = api.userPhoneLogin(json("phone_num" to "13800000002", "sms_code" to "%06d".format(wrong), "androdid" to "d"))
        assertNotEquals(200, res.status)
        assertEquals("验证码错误", res.message)
    }

    @Test
    fun multipartUploadIsListedAmongTheMaterials() = runBlocking {
        val id = login().id
        // The file body is 64 bytes holding 0 to 63, sent under the form field image with an mp4
        // file name.
        val file = MultipartBody.Part.createFormData("image", "clip.mp4", ByteArray(64) { it.toByte() }.toRequestBody())
        assertEquals(200, api.updateVideo(file, text(id)).status)
        val list = api.getImages(id, "1", "10").data!!.asJsonArray
        assertEquals(1, list.size())
        // Listed URLs are absolute and built on the server's own base URL.
        assertTrue(list[0].asJsonObject["url"].asString.startsWith(server.url))
    }

    @Test
    fun getImageListFiltersByTheQueryType() = runBlocking {
        val id = login().id
        // The first save sends image as a list and the second as a single string. Only the type
        // "3" entry must come back from the filtered query.
        api.saveUserData(json("image" to listOf("${server.url}files/a.png"), "title" to "写真", "type" to "1", "user_id" to id))
        api.saveUserData(json("image" to "${server.url}files/b.png", "title" to "证件照", "type" to "3", "user_id" to id))
        val list = api.getImageList(id, "1", "10", "3").data!!.asJsonArray
        assertEquals(1, list.size())
        assertEquals("证件照", list[0].asJsonObject["title"].asString)
    }

    @Test
    fun orderStaysUnpaidUntilMarkedPaid() = runBlocking {
        val id = login().id
        val order = api.createAlipayOrder(json("user_id" to id, "money" to "9.9", "code" to "vip_month")).data!!
        val report = json("user_id" to id, "order_num" to order.order_num)
        // Reporting payment before the server marks the order paid must fail and leave is_vip
        // false. After markOrderPaid, the same report succeeds and grants VIP.
        assertNotEquals(200, api.alipayPaysucess(report).status)
        assertFalse(api.getRetentionConf(json("user_id" to id)).data!!.data.is_vip)
        server.markOrderPaid(order.order_num)
        assertEquals(200, api.alipayPaysucess(report).status)
        assertTrue(api.getRetentionConf(json("user_id" to id)).data!!.data.is_vip)
    }
}

/*
 * Robolectric tests of the networking layer against a MockWebServer. Each test resets
 * NetworkManager and reinitialises it with the server's URL. It then drives AuthRepository, raw
 * executeJson calls or Retrofit services and inspects what the server received. The tests pin the
 * request headers, the package_name injection into JSON bodies, logging, how errors map to
 * ApiException messages, and which codes and login data count as success. Replies are queued
 * before each call because MockWebServer answers requests in enqueue order.
 */
package com.solnotro.outdoorsunprotect

import com.solnotro.outdoorsunprotect.net.api.ApiException
import com.solnotro.outdoorsunprotect.net.api.ApiService
import com.solnotro.outdoorsunprotect.net.api.AuthApiService
import com.solnotro.outdoorsunprotect.net.api.LoginReq
import com.solnotro.outdoorsunprotect.net.api.SendCodeReq
import com.solnotro.outdoorsunprotect.net.http.NetworkManager
import com.solnotro.outdoorsunprotect.ui.login.AuthRepository
import com.solnotro.outdoorsunprotect.ui.profile.UserSession
import java.io.IOException
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class NetworkJobsTest {

    /**
     * JUnit makes a new instance per test, so each test gets a fresh server with no queued replies
     * or recorded requests.
     */
    private val server = MockWebServer()
    private val repo = AuthRepository()

    @Before
    fun setUp() {
        // Reset before init so this test's client targets the mock server rather than the release
        // URL set by App.onCreate.
        NetworkManager.resetForTest()
        NetworkManager.init(RuntimeEnvironment.getApplication(), server.url("/").toString())
    }

    @After
    fun tearDown() {
        // Clears the static state so a client or bearer token from one test does not reach the
        // next test's requests.
        NetworkManager.resetForTest()
        UserSession.accessToken = null
        server.shutdown()
    }

    /**
     * Defaults to HTTP 200 so business failures are driven by the JSON code rather than the
     * status.
     */
    private fun reply(body: String, code: Int = 200) = server.enqueue(MockResponse().setResponseCode(code).setBody(body))

    /**
     * The cast fails the test if the call succeeded, leaving null, or failed with any exception
     * other than ApiException.
     */
    private fun failure(result: Result<*>) = result.exceptionOrNull() as ApiException

    /**
     * Posts to /raw through executeJson directly, bypassing AuthRepository, so the interceptors
     * can be checked on any body and content type.
     */
    private fun raw(body: String, type: String = "application/json; charset=utf-8"): JSONObject =
        NetworkManager.executeJson(Request.Builder().url(server.url("/raw")).post(body.toRequestBody(type.toMediaType())).build())

    @Test
    fun sendCodePostsPhoneAndPackageName() {
        reply("""{"code":0}""")
        assertTrue(runBlocking { repo.sendCode("13800000000") }.isSuccess)
        val sent = server.takeRequest()
        assertEquals("/api/auth/send_code/v2", sent.path)
        val body = JSONObject(sent.body.readUtf8())
        assertEquals("13800000000", body.getString("phone"))
        // package_name is added by the request pipeline, as packageNameJoinsJsonBodies shows,
        // since sendCode takes only the phone.
        assertEquals("com.solnotro.outdoorsunprotect", body.getString("package_name"))
    }

    @Test
    fun sendCodeFailuresCarryServerCodeOrNoSuccess() {
        // A blank message counts as absent, so the default text replaces it while the server's 429
        // is kept in errorCode.
        reply("""{"code":429,"message":" "}""")
        val e = failure(runBlocking { repo.sendCode("1") })
        assertEquals(429, e.errorCode)
        assertEquals("发送验证码失败", e.errorMessage)
        // A body without any code is a failure, not a success.
        reply("{}")
        assertTrue(runBlocking { repo.sendCode("1") }.isFailure)
    }

    @Test
    fun loginGivesTokenTypeAndUser() {
        // An empty token_type falls back to bearer, a numeric id of 7 becomes the string "7",
        // user_id 0 reads as null, and a missing nickname stays null.
        reply("""{"code":200,"data":{"access_token":"t1","token_type":"","user":{"id":7,"phone":"138","user_id":0}}}""")
        val data = runBlocking { repo.login("138", "1234") }.getOrThrow()
        assertEquals("t1", data.accessToken)
        assertEquals("bearer", data.tokenType)
        assertEquals("7", data.user!!.id)
        assertNull(data.user!!.userId)
        assertNull(data.user!!.nickname)
        assertEquals("/api/auth/login/v2", server.takeRequest().path)
        // Code 1 also counts as success, a non-empty token_type is kept as sent, and a null user
        // is accepted.
        reply("""{"code":1,"data":{"access_token":"t2","token_type":"mac","user":null}}""")
        val noUser = runBlocking { repo.login("138", "1234") }.getOrThrow()
        assertEquals("mac", noUser.tokenType)
        assertNull(noUser.user)
    }

    @Test
    fun loginFailures() {
        reply("""{"code":401,"message":"验证码错误"}""")
        val e = failure(runBlocking { repo.login("1", "2") })
        assertEquals(401, e.errorCode)
        assertEquals("验证码错误", e.errorMessage)
        // A success code with no data still fails login with the default message.
        reply("""{"code":0}""")
        assertEquals("登录失败", failure(runBlocking { repo.login("1", "2") }).errorMessage)
        // A blank access_token is treated as missing.
        reply("""{"code":0,"data":{"access_token":" "}}""")
        assertEquals("登录失败", failure(runBlocking { repo.login("1", "2") }).errorMessage)
        // A 200 reply that is not JSON maps to the data-error message.
        reply("not json")
        assertEquals("服务器返回数据异常", failure(runBlocking { repo.login("1", "2") }).errorMessage)
        // With the server shut down the connection fails, which maps to the network-error message.
        server.shutdown()
        assertEquals("网络连接失败", failure(runBlocking { repo.login("1", "2") }).errorMessage)
    }

    @Test
    fun headersAndBearerTokenOnlyWithSession() {
        // Both replies are queued first because each raw call blocks until its response arrives.
        reply("{}")
        reply("{}")
        raw("{}")
        UserSession.accessToken = "abc"
        raw("{}")
        // takeRequest returns requests in arrival order, so this is the one sent before the token
        // was set.
        val anonymous = server.takeRequest()
        assertEquals("AndroidEmptyProject/1.0", anonymous.getHeader("User-Agent"))
        assertEquals("com.solnotro.outdoorsunprotect", anonymous.getHeader("X-Package-Name"))
        assertEquals("Outdoor Sun Protect", anonymous.getHeader("X-App-Name"))
        assertEquals("android", anonymous.getHeader("os_type"))
        // Without a session the Authorization header is left out entirely rather than sent empty.
        assertNull(anonymous.getHeader("Authorization"))
        assertEquals("Bearer abc", server.takeRequest().getHeader("Authorization"))
    }

    @Test
    fun packageNameJoinsJsonBodies() {
        // Covers four cases: an empty object, other keys, an existing package_name, and a non-JSON
        // content type.
        val sent = listOf("{}" to "application/json", """{"a":1}""" to "application/json",
            """{"package_name":"x"}""" to "application/json", "{}" to "text/plain")
        sent.forEach { (body, type) -> reply("{}"); raw(body, type) }
        val received = sent.map { server.takeRequest().body.readUtf8() }
        // package_name is appended after existing keys, an existing value is not overwritten, and
        // text/plain bodies pass through unchanged.
        assertEquals(listOf("""{"package_name":"com.solnotro.outdoorsunprotect"}""",
            """{"a":1,"package_name":"com.solnotro.outdoorsunprotect"}""", """{"package_name":"x"}""", "{}"), received)
    }

    @Test
    fun requestsAndResponsesAreLogged() {
        reply("""{"code":0}""")
        raw("""{"phone":"1"}""")
        // ShadowLog captures the Log.d lines HttpLogger writes under its tag; at BODY level they
        // include the request line and the response status.
        val logged = ShadowLog.getLogsForTag("HttpLogger").joinToString("\n") { it.msg }
        assertTrue(logged, logged.contains("--> POST " + server.url("/raw")))
        assertTrue(logged, logged.contains("<-- 200"))
    }

    @Test
    fun executeJsonParsesBodyOrThrows() {
        reply("""{"k":"v"}""")
        assertEquals("v", raw("{}").getString("k"))
        // An empty 200 body yields an empty JSONObject rather than an error.
        reply("")
        assertEquals(0, raw("{}").length())
        // A non-2xx reply with a body throws with the body text as its message.
        reply("bad gateway", 502)
        assertEquals("bad gateway", runCatching { raw("{}") }.exceptionOrNull()!!.message)
        // An empty error body falls back to an IOException reading HTTP followed by the status
        // code.
        reply("", 500)
        val e = runCatching { raw("{}") }.exceptionOrNull()
        assertTrue(e is IOException)
        assertEquals("HTTP 500", e!!.message)
    }

    @Test
    fun retrofitServicesHandParsedResponsesToContinuation() = runBlocking {
        val auth = NetworkManager.createService(AuthApiService::class.java)
        val api = NetworkManager.createService(ApiService::class.java)
        reply("""{"code":0,"message":"ok","data":{}}""")
        assertEquals("ok", auth.sendCode(SendCodeReq("138")).message)
        reply("""{"code":0,"data":{"access_token":"t","token_type":"bearer","user":{"user_id":9}}}""")
        val login = auth.login(LoginReq("138", "1")).data!!
        assertEquals("t", login.accessToken)
        // user_id reaches userId through its SerializedName key.
        assertEquals(9L, login.user!!.userId)
        reply("""{"code":0,"data":{"nickname":"n"}}""")
        assertEquals("n", auth.me().data!!.nickname)
        reply("""{"code":1,"data":{"ok":true}}""")
        assertEquals(1, api.submit(mapOf("k" to "v")).code)
        reply("""{"code":0,"data":{"name":"x"}}""")
        // Data with no typed model arrives as a map of its JSON fields.
        assertEquals(mapOf("name" to "x"), api.getUserProfile().data)
        // Methods and paths are checked together after all calls, in the order the server received
        // them.
        val paths = List(5) { server.takeRequest() }.map { it.method + " " + it.path }
        assertEquals(listOf("POST /api/auth/send_code/v2", "POST /api/auth/login/v2", "GET /api/auth/me/v2",
            "POST /common/submit", "GET /user/profile"), paths)
    }
}

/*
 * Tests the IP check that runs while the splash is passed. Two local HTTP servers, one echoing the
 * caller's address and one scoring it, are reached through the base URLs set in RemoteConfig, and
 * the GaltaTor resolver's answer is then read. Each test gets fresh servers as fields and a reset
 * store singleton in the constructor. stop closes both servers afterwards, so the request counters
 * start at zero in every test.
 */
package com.pribevan.photoeditor.photography

import app.flow.FlowResolver
import app.galtator.GaltaTorResolver
import app.media.RemoteConfig
import ipcheck.FraudScoreServer
import ipcheck.IpEchoServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class IpCheckTest {
    private val echo = IpEchoServer().start()
    /**
     * A var because one test swaps in a server built with a different address set; stop then
     * closes whichever server the field holds at the end.
     */
    private var score = FraudScoreServer(emptySet()).start()

    init {
        // The store is one per process; each test starts from a fresh install.
        Class.forName("app.galtator.GaltaTorStore").getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    }

    @After
    fun stop() {
        echo.stop()
        score.stop()
    }

    /**
     * Sets the check flag together with both base URLs. The test that leaves the check off still
     * sets the URLs, so any stray request would show up in the counters.
     */
    private fun switchOn() = RemoteConfig.update(
        mapOf("check_ip" to true, "ip_api_base_url" to echo.baseUrl, "ip_score_base_url" to score.baseUrl)
    )

    private fun resolve() = GaltaTorResolver(AppWalk.app).resolve(AppWalk.app)

    @Test
    fun splashScoresTheAddressThroughBothApisWhenTheCheckIsOn() {
        switchOn()
        AppWalk.passSplash(AppWalk.launch())
        assertEquals(1, echo.requestCount.get())
        assertEquals(1, score.requestCount.get())
        assertEquals(FlowResolver.Result.Continue, resolve())
        // The check runs once per install.
        AppWalk.passSplash(AppWalk.launch())
        assertEquals(1, echo.requestCount.get())
    }

    @Test
    fun withTheCheckOffNoRequestIsMadeAndAdsContinue() {
        RemoteConfig.update(mapOf("ip_api_base_url" to echo.baseUrl, "ip_score_base_url" to score.baseUrl))
        AppWalk.passSplash(AppWalk.launch())
        assertEquals(0, echo.requestCount.get())
        assertEquals(FlowResolver.Result.Continue, resolve())
    }

    @Test
    fun resolverStopsOnAHighScoreOrAnUnfinishedCheck() {
        // The first server is stopped before the field is reassigned, since stop only reaches the
        // server the field holds at the end.
        score.stop()
        // With the loopback address in the server's set, the resolver is expected to return Stop
        // after the splash check.
        score = FraudScoreServer(setOf("127.0.0.1")).start()
        switchOn()
        AppWalk.passSplash(AppWalk.launch())
        assertEquals(FlowResolver.Result.Stop, resolve())
        // Check switched off: ads go on whatever the score.
        RemoteConfig.update(mapOf("check_ip" to false))
        assertEquals(FlowResolver.Result.Continue, resolve())
    }

    @Test
    fun resolverStopsWhileNoCheckHasCompleted() {
        // With the echo server down the check cannot complete, and the resolver must answer Stop
        // rather than Continue.
        echo.stop()
        switchOn()
        AppWalk.passSplash(AppWalk.launch())
        assertEquals(FlowResolver.Result.Stop, resolve())
    }
}

/*
 * Checks that Robolectric builds App from the manifest, and that App.onCreate leaves
 * NetworkManager pointed at the release base URL with Retrofit services creatable for both APIs.
 * The test calls no init itself, so these asserts pass only if App.onCreate did the
 * initialisation.
 */
package com.solnotro.outdoorsunprotect

import com.solnotro.outdoorsunprotect.net.api.ApiConfig
import com.solnotro.outdoorsunprotect.net.api.ApiService
import com.solnotro.outdoorsunprotect.net.api.AuthApiService
import com.solnotro.outdoorsunprotect.net.http.NetworkManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Start: Robolectric creates App from the manifest, and App initialises NetworkManager. */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    @Test
    fun appFromManifestInitialisesNetworkManager() {
        assertTrue(RuntimeEnvironment.getApplication() is App)
        // Compares strings, so the release URL constant must match the base URL's toString
        // exactly, including any trailing slash.
        assertEquals(ApiConfig.RELEASE_BASE_URL, NetworkManager.baseUrl().toString())
        assertNotNull(NetworkManager.createService(ApiService::class.java))
        assertNotNull(NetworkManager.createService(AuthApiService::class.java))
    }
}

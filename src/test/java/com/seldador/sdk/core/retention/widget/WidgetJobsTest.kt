/*
 * Robolectric tests of the widget path. A route maps the intent action to an Attributed activity,
 * finishes itself and stamps WidgetLauncher.lastLaunchTime. WidgetService must broadcast one
 * update per installed provider, fill WidgetProviders.refreshed and stop itself. The route helper
 * resets the shared timestamp before each launch so that a value left by an earlier test cannot
 * pass the check.
 */
package com.seldador.sdk.core.retention.widget

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProviderInfo
import android.content.ComponentName
import android.content.Intent
import android.os.Process
import android.os.SystemClock
import com.seldador.sdk.core.attributed.AttributedComplaintActivity
import com.seldador.sdk.core.attributed.AttributedHomeActivity
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WidgetJobsTest {

    private val app = RuntimeEnvironment.getApplication()

    /** Starts the route with the action and gives the activity it started, after checking it finished. */
    private fun route(action: String?): Intent? {
        // Zeroed because lastLaunchTime is static and would otherwise keep the previous test's
        // stamp.
        WidgetLauncher.lastLaunchTime = 0
        val activity = Robolectric.buildActivity(WidgetRouteActivity::class.java, Intent(action)).create().get()
        assertTrue(activity.isFinishing)
        // Robolectric's clock does not advance on its own, so a stamp taken during create equals
        // the value read here.
        assertEquals(SystemClock.elapsedRealtime(), WidgetLauncher.lastLaunchTime)
        // nextStartedActivity is null when the route started nothing, which
        // otherActionOpensNothing relies on.
        return shadowOf(activity).nextStartedActivity
    }

    @Test
    fun homeActionOpensHome() {
        val started = route(app.packageName + ".widget.HOME")!!
        assertEquals(AttributedHomeActivity::class.java.name, started.component!!.className)
        // Compares the whole flag word, so adding or dropping any flag on the home intent fails
        // the test.
        assertEquals(0x34000000, started.flags)
        // Only the presence of the launch-source extra is asserted, not its value.
        assertTrue(started.hasExtra("juhe_ad_launch_source"))
    }

    @Test
    fun complaintActionOpensComplaint() {
        // The bare package name, without the .widget.HOME suffix, selects the complaint page.
        val started = route(app.packageName)!!
        assertEquals(AttributedComplaintActivity::class.java.name, started.component!!.className)
        assertEquals(0x14000000, started.flags)
    }

    @Test
    fun otherActionOpensNothing() {
        // A null action matches no route, yet the helper still requires the activity to finish.
        assertNull(route(null))
    }

    @Test
    fun widgetServiceUpdatesEachProviderOnceAndStops() {
        val provider = ComponentName(app, "com.solnotro.outdoorsunprotect.SunWidget")
        val widgets = shadowOf(AppWidgetManager.getInstance(app))
        // Registers one provider for the current user, so the package query in WidgetUpdater
        // returns exactly that provider.
        widgets.addInstalledProvidersForProfile(Process.myUserHandle(), AppWidgetProviderInfo().apply { this.provider = provider })
        // Binds widget id 5 so the update broadcast is expected to carry [5].
        widgets.bindAppWidgetId(5, provider)
        // startCommand with flags 0 and start id 1 runs onStartCommand once.
        val service = Robolectric.buildService(WidgetService::class.java).create().startCommand(0, 1).get()
        val sent = shadowOf(app).broadcastIntents
        // A single broadcast shows one update per provider, not one per widget id.
        assertEquals(1, sent.size)
        assertEquals(AppWidgetManager.ACTION_APPWIDGET_UPDATE, sent[0].action)
        assertEquals(provider, sent[0].component)
        assertArrayEquals(intArrayOf(5), sent[0].getIntArrayExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS))
        assertEquals(listOf(provider), WidgetProviders.refreshed)
        // isStoppedBySelf is true only after stopSelf, so the service must end itself once the
        // updates are sent.
        assertTrue(shadowOf(service).isStoppedBySelf)
    }
}

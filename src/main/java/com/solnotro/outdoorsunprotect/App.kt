/*
 * Application subclass that initialises NetworkManager with itself at process start, before any
 * activity or service is created.
 */
package com.solnotro.outdoorsunprotect

import android.app.Application
import com.solnotro.outdoorsunprotect.net.http.NetworkManager

class App : Application() {

    override fun onCreate() {
        super.onCreate()
        NetworkManager.init(this)
    }
}

/*
 * Carries the page number sent with each home list request.
 */
package com.jalvitra.welreno_atk8.test.home.param

import com.evbevia.lib.net.BaseCommand

data class TestHomeParam(val page: Int) : BaseCommand()

/*
 * Data command that carries a single integer id, exposed as a Java field.
 */
package com.jalvitra.welreno_atk8.test.result

import com.evbevia.lib.net.BaseCommand

import kotlin.jvm.JvmField

data class FetchTestResultCommand (@JvmField val id: Int) : BaseCommand()

/*
 * Declares an empty singleton object with no members or state.
 */
package com.welreno.ydlcommon.tool

object JPushUtils

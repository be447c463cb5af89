package com.jalvitra.welreno_atk8.test

/**
 * One row of the recent-expert list, made from a Recent of the sms/recent reply.
 */
class RecentExpert(val uid: String, val head: String?, val name: String?)

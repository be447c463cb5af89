/*
 * Tracks registered activities as a stack, newest last, and finishes them from the top, by
 * instance, by class or all together; the companion's lazily created instance holds the one shared
 * list its helpers use.
 */
package com.welreno.ydlcommon

import android.app.Activity

class ActivityManager {
    private val activates: MutableList<Activity> by lazy { mutableListOf<Activity>() }

    fun addStack(activity: Activity) {
        activates.add(activity)
    }

    internal fun removeStack(activity: Activity) {
        if (activates.contains(activity)) {
            activates.remove(activity)
        }
    }

    /**
     * Needs a non-empty stack; with no entries it reads index -1 and throws.
     */
    fun getTopTaskActivity(): Activity {
        return activates.get(activates.size - 1)
    }

    /**
     * With 3 entries, num 5 finishes all 3; num of zero or less finishes none.
     */
    fun finishTopActivity(num: Int) {
        if (activates.isNotEmpty()) {
            (0 until Math.min(num, activates.size)).forEach {
                activates.removeAt(activates.size - 1).finish()
            }
        }
    }

    fun finishActivity(activity: Activity) {
        if (activates.contains(activity)) {
            activates.remove(activity)
            activity.finish()
        }
    }

    /**
     * Matches the exact runtime class, so subclasses stay; iterating a filtered copy keeps
     * removals from disturbing the loop.
     */
    fun finishActivity(cls: Class<out Activity>) {
        activates.filter {
            it.javaClass == cls
        }.toList().forEach {
            finishActivity(it)
        }
    }

    companion object {
        val instance by lazy { ActivityManager() }
        fun getActivitySize(): Int {
            return instance.activates.size
        }

        /**
         * Finishes every entry, then clears the list once instead of removing inside the loop.
         */
        fun finishAll() {
            instance.activates.forEach {
                it.finish()
            }
            instance.activates.clear()
        }

        fun finishActivity(activity: Activity) {
            if (instance.activates.contains(activity)) {
                instance.activates.remove(activity)
                activity.finish()
            }
        }

        fun finishOtherActivity(activity: Activity) {
            instance.activates.filter { it != activity }.forEach { it.finish() }
        }

        fun finishActivity(cls: Class<*>) {
            instance.activates.filter { it.javaClass == cls }.toList().forEach {
                finishActivity(it)
            }
        }
    }
}

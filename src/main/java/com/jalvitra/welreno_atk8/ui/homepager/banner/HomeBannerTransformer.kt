/*
 * Enlarges the page nearest the centre of a ViewPager and resets pages further than one position
 * away.
 */
package com.jalvitra.welreno_atk8.ui.homepager.banner

import android.support.v4.view.ViewPager
import android.view.View

class HomeBannerTransformer : ViewPager.PageTransformer {

    companion object {
        private val MIN_SCALE = 1.0f
        private val MAX_SCALE = 1.3f
    }

    override fun transformPage(page: View?, position: Float) {
        if (position >= -1 && position <= 1) {
            // Position 0 gives 1.3, ±0.5 gives 1.15 and ±1 gives 1.0.
            val scaleFactor = MIN_SCALE + (1 - Math.abs(position)) * (MAX_SCALE - MIN_SCALE)
            page?.scaleX = scaleFactor
            when {
                // Pages right of centre shift left, and pages left of centre shift right, by twice
                // the scale in pixels.
                position > 0 -> page?.translationX = -scaleFactor * 2
                position < 0 -> page?.translationX = scaleFactor * 2
            }
            page?.scaleY = scaleFactor
        } else {
            page?.scaleX = 1f
            page?.scaleY = 1f
        }
    }
}

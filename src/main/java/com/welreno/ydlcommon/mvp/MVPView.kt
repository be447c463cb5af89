/*
 * Marker type that bounds the view parameter of MVPPresenter; it declares no members.
 */
package com.welreno.ydlcommon.mvp

interface MVPView

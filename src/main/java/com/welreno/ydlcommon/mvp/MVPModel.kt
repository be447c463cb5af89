/*
 * Marker type for the models an MVPPresenter creates; it declares no members.
 */
package com.welreno.ydlcommon.mvp

interface MVPModel

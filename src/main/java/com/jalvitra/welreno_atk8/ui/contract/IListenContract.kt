/*
 * Groups one MVP contract's model, view and presenter interfaces; only the view adds a member,
 * help().
 */
package com.jalvitra.welreno_atk8.ui.contract

import com.welreno.ydlcommon.mvp.MVPModel
import com.welreno.ydlcommon.mvp.MVPPresenter
import com.welreno.ydlcommon.mvp.MVPView

interface IListenContract {

    interface Model : MVPModel {


    }

    interface View : MVPView {

        fun help()

    }

    interface Presenter : MVPPresenter<View, Model> {

    }
}

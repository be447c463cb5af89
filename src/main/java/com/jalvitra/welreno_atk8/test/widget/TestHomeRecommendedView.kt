/*
 * A home card showing one recommended test. It inflates its layout into itself on construction,
 * then initData fills it from the first body entry, which is the only entry after
 * TestHomeUtils.resetData. The count labels are styled by TestHomeUtils, and a click sends the
 * entry's testId to the constructor's event handler.
 */
package com.jalvitra.welreno_atk8.test.widget

import android.content.Context
import android.text.Html
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.jalvitra.welreno_atk8.R
import com.jalvitra.welreno_atk8.test.home.bean.TestHomeBodyBean
import com.jalvitra.welreno_atk8.test.home.bean.TestHomeDataBean
import com.jalvitra.welreno_atk8.test.utils.TestHomeUtils
import com.welreno.tests.home.event.ITestHomeEvent
import com.welreno.ydlcommon.GlideApp

class TestHomeRecommendedView(mContext: Context, testHomeEvent: ITestHomeEvent) : RelativeLayout(mContext) {
    private var testHomeEvent: ITestHomeEvent? = null

    init {
        this.testHomeEvent = testHomeEvent
        initView()
    }

    private fun initView() {
        inflate(context, R.layout.testhome_recommended_view, this)

    }

    fun initData(dataBean:TestHomeDataBean,position:Int){
        val body = dataBean.body
        if(!body.isNullOrEmpty()){
            initRecommeded(body[0],position)
        }else{
            // A null or empty body hides the card.
            visibility = View.GONE
        }
    }
    private fun initRecommeded(bodyBean: TestHomeBodyBean,position: Int) {
        val recomTitle = findViewById<TextView>(R.id.tv_recomTitle)
        recomTitle.text = bodyBean.name
        val recomContent = findViewById<TextView>(R.id.tv_recomContent)
        recomContent.text = Html.fromHtml(bodyBean.desc);
        val recomPrice = findViewById<TextView>(R.id.tv_recomPrice)
        // price must be non-null and numeric or this throws. A value equal to zero, such as "0" or
        // "0.00", shows the fixed free label instead.
        recomPrice.text = if(bodyBean.price!!.toFloat() == 0f) "免费" else bodyBean.price
        TestHomeUtils.getNum(context,findViewById(R.id.tv_recomNum), bodyBean.testTimes)
        GlideApp.with(context).load(bodyBean.shareImage)
                .placeholder(R.drawable.testhome_list_nor)
                .centerCrop().into(findViewById<ImageView>(R.id.img_recom))
        TestHomeUtils.getHits(context,findViewById(R.id.tv_Hits), bodyBean.hits)
        // Each fill replaces the previous listener, so a reused card reports its latest testId.
        setOnClickListener {
            testHomeEvent!!.recommendedClick(bodyBean.testId)
        }
    }
}

/*
 * Builds the home page section list from two sources and hands each result to the view, alongside
 * a separate customer-service request. localData reads the stored home JSON through the async
 * helper and falls back to the embedded firstJson string when nothing is stored. It parses the
 * text with Gson and then always chains into requestHomePagerData, so a local list can reach the
 * view before the network request even starts. Both paths pass their list through resetSort before
 * the view sees it, and the network path writes its final list back through updateCache, the text
 * a later localData reads. The stored home JSON is the only state shared between calls, and each
 * Rx subscription goes to addDisposable.
 */
package com.jalvitra.welreno_atk8.ui.homepager.presenter

import android.text.TextUtils
import android.util.Log

import com.jalvitra.welreno_atk8.event.UpdateIsUnreadEvent
import com.jalvitra.welreno_atk8.retrofit.Command
import com.jalvitra.welreno_atk8.retrofit.RetrofitUtils
import com.jalvitra.welreno_atk8.retrofit.exception.CoustomThrowableAction
import com.jalvitra.welreno_atk8.tool.LoginHelper
import com.jalvitra.welreno_atk8.tool.YDLCacheUtils
import com.jalvitra.welreno_atk8.ui.homepager.bean.HomePagerDataBean
import com.jalvitra.welreno_atk8.ui.homepager.config.IHomePagerConfig
import com.jalvitra.welreno_atk8.ui.homepager.contract.IHomePagerContract
import com.jalvitra.welreno_atk8.ui.homepager.model.HomePagerModelImpl
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.welreno.tests.home.utils.YDLAsyncUtils
import com.welreno.ydlcommon.http.RxUtils
import com.welreno.ydlcommon.mvp.RxPresenter
import com.welreno.ydlcommon.remind.ToastHelper
import com.welreno.ydlcommon.utils.tools.LogUtil

import de.greenrobot.event.EventBus

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Presenter for the home page list. localData shows cached data, or the bundled default, first and
 * then calls requestHomePagerData. Both paths sort sections by type, append a TYPE_FOOTER entry at
 * the end and hand the list to the view. Server results are written back to the cache so the next
 * localData starts from them. chatWithService is a separate request whose failures go to a toast.
 */
class HomePagerPresenterImpl(view: IHomePagerContract.View) :
    RxPresenter<IHomePagerContract.View, IHomePagerContract.Model>(view), IHomePagerContract.Presenter {

    /**
     * Each call builds a new HomePagerModelImpl with no arguments. This presenter reaches the
     * model only through the inherited model property used in requestHomePagerData, so nothing
     * from the presenter is handed to the model at construction.
     */
    override fun createModel(): IHomePagerContract.Model {
        return HomePagerModelImpl()
    }

    // 没有缓存时使用的首页默认数据
    private var firstJson = "[{\"type\":1,\"divLine\":1,\"body\":[{\"bannerTitle\":\"\u793a\u4f8b\u53d7\u9080\u53c2\u52a0\u592e\u89c6\u8282\u76ee\u5f55\u5236\",\"bannerImageUrl\":\"https:\\/\\/img.cdn.example\\/file\\/2019\\/01\\/18\\/a63df51756c51a21ddeed592a54361c0.png\",\"bannerLinkUrl\":\"http:\\/\\/love.site.example\\/images\\/newHeader\\/movie.mp4\",\"bannerId\":\"340\"},{\"bannerTitle\":\"\u4f60\u7684\u4fe1\u4efb\u548c\u5e78\u798f\u662f\u6211\u4eec\u524d\u8fdb\u7684\u6700\u5927\u52a8\u529b\",\"bannerImageUrl\":\"https:\\/\\/img.cdn.example\\/file\\/2019\\/01\\/18\\/8fe55fa9c2dcc14091e589fa8c10588e.png\",\"bannerLinkUrl\":\"haoshi:\\/\\/consultative\\/home\",\"bannerId\":\"344\"},{\"bannerTitle\":\"\u60c5\u611f\u793a\u4f8b\u5df2\u7d2f\u8ba1\u670d\u52a1\u8d85\u8fc72\u4ebf\u5206\u949f\",\"bannerImageUrl\":\"https:\\/\\/img.cdn.example\\/file\\/2019\\/01\\/18\\/6fa779083ef6444fa767a90c1b864cf2.png\",\"bannerLinkUrl\":\"haoshi:\\/\\/consultative\\/home\",\"bannerId\":\"342\"}]}," +
            "{\"body\":[{\"id\":\"552\",\"FmImage\":\"https:\\/\\/img.cdn.example\\/file\\/2019\\/01\\/21\\/glumk8cis3cmph9n.jpg\",\"FmAuthor\":\"\u4f5c\u8005\u7532\",\"FmHits\":\"1806\",\"FmName\":\"\u5fae\u4fe1\u65b0\u529f\u80fd\uff1a\u5f3a\u5236\u63d0\u9192\uff0c\u624d\u662f\u7231\u4e00\u4e2a\u4eba\u6700\u597d\u7684\u8868\u73b0\",\"FmUrl\":\"https:\\/\\/video.cdn.example\\/2019\\/01\\/21\\/a52faa36dd908769d83eaccaa881c79f.mp3\"},{\"id\":\"551\",\"FmImage\":\"https:\\/\\/img.cdn.example\\/file\\/2019\\/01\\/21\\/yyirrpz4a8bg5ur8.jpg\",\"FmAuthor\":\"\u4f5c\u8005\u4e59\",\"FmHits\":\"1652\",\"FmName\":\"\u4e00\u4e2a\u7537\u4eba\u4e0d\u7231\u4f60\u7684\u8868\u73b0\",\"FmUrl\":\"https:\\/\\/video.cdn.example\\/2019\\/01\\/21\\/b4e6a5469a66af22f1d4caa73aa3b43d.mp3\"},{\"id\":\"550\",\"FmImage\":\"https:\\/\\/img.cdn.example\\/file\\/2019\\/01\\/21\\/dqk9lxhyy3ff8vfc.jpg\",\"FmAuthor\":\"\u4f5c\u8005\u4e19\",\"FmHits\":\"1368\",\"FmName\":\"\u51cf\u538b\u653e\u677e\u94a2\u7434\u66f2-\u590f\",\"FmUrl\":\"https:\\/\\/video.cdn.example\\/2019\\/01\\/21\\/52618bb87123b674ffea93f64890db73.mp3\"},{\"id\":\"549\",\"FmImage\":\"https:\\/\\/img.cdn.example\\/file\\/2019\\/01\\/17\\/4g04rlu9id3qz2xu.jpg\",\"FmAuthor\":\"\u4f5c\u8005\u7532\",\"FmHits\":\"2130\",\"FmName\":\"\u6211\u5dee\u70b9\u4ee5\u4e3a\u5c31\u8981\u9519\u8fc7\u4f60\u4e86\u3002\",\"FmUrl\":\"https:\\/\\/video.cdn.example\\/2019\\/01\\/17\\/0c195efa40a149248e5fef47313a497d.mp3\"}],\"divLine\":1,\"type\":6,\"header\":{\"title\":\"\u58f0\u97f3\u966a\u4f34\",\"subTitle\":\"\u60c5\u611fFM\"}}," +
            "{\"body\":[{\"trendAnswerIsFav\":2,\"trendHits\":\"580\",\"trendBigAttach\":[{\"url\":\"https:\\/\\/img.cdn.example\\/file\\/2019\\/01\\/20\\/7f09e75bc97f24050b4592aca356a8fc..jpg\",\"width\":750,\"height\":1124}],\"trendMultiType\":\"3\",\"trendUserName\":\"\u7f51\u53cb\u7532\",\"trendAnswerName\":\"\u7f51\u53cb\u4e59\",\"trendContent\":\"\u6211\u8001\u5a46\u53bb\u6c90\u8db3\u5e97\u5de5\u4f5c\uff0c\u6211\u4e0d\u540c\u610f\u5979\u53bb\uff0c\u5979\u5b81\u613f\u9009\u62e9\u8fd9\u4efd\u804c\u4e1a\u4e5f\u4e0d\u9009\u62e9\u5bb6\u5ead\uff0c\u6211\u63a5\u53d7\u4e0d\u4e86\u5979\u53bb\u6c90\u8db3\u5e97\u4e0a\u73ed\uff0c\u6211\u5fc3\u91cc\u96be\u53d7\uff0c\u800c\u5bb6\u91cc\u8fd8\u67092\u4e2a\u5c0f\u5b69\u5b50\uff0c\u6211\u662f\u6253\u7b97\u79bb\u5a5a\uff0c\u4f60\u4eec\u600e\u4e48\u770b\u5f85\u8fd9\u4e2a\u95ee\u9898\uff1f\",\"treadTopicId\":\"3\",\"trendAnswerIsDoctor\":2,\"trendZan\":\"12\",\"trendTopicTitle\":\"#\u592b\u59bb\u95ee\u9898\u5728\u7ebf\u6c42\u52a9#\",\"trendTitle\":\"\u5979\u653e\u5f03\u7167\u987e\u5b69\u5b50\u4e5f\u8981\u53bb\u6c90\u8db3\u5e97\u4e0a\u73ed\uff0c\u6211\u8be5\u600e\u4e48\u529e\uff1f\",\"trendReply\":\"76\",\"trendImageList\":[],\"trendId\":\"349667\",\"trendCreateTime\":\"01-20 03:01\",\"trendAnswerCont\":\"\u6c90\u8db3\u5e97\u4e0a\u73ed\u600e\u4e48\u5566\uff0c\u6211\u4e5f\u662f\u5728\u90a3\u4e0a\u73ed\u7684\",\"trendAnswerHead\":\"https:\\/\\/img.cdn.example\\/file\\/2018\\/06\\/08\\/3887a03eae264212f4f6db4c4a54c451..jpg!s200x200\"}," +
            "{\"trendAnswerIsFav\":2,\"trendHits\":\"252\",\"trendBigAttach\":[],\"trendMultiType\":\"1\",\"trendUserName\":\"\u533f\u540d\",\"trendAnswerName\":\"\u8001\u5e08\u7532\",\"trendContent\":\"" +
            "\u6211\u548c\u8001\u516c\u5206\u5c45\u4e94\u5e74\uff0c\u4ece\u6000\u7b2c\u4e00\u4e2a\u5b69\u5b50\u5f00\u59cb\uff0c\u6211\u5c31\u56de\u8001\u5bb6\u4e86\uff0c\u5728\u8001\u5bb6\u4e70\u4e86\u623f\u5b50\uff0c\u76f4\u5230\u73b0\u5728\u4e24\u4e2a\u5b69\u5b50\uff0c\u4ece\u6000\u5b55\u5230\u73b0\u5728\u7b2c\u4e8c\u4e2a\u5b69\u5b50\u4e24\u5c81\uff0c\u6240\u6709\u4e8b\u90fd\u662f\u6211\u7238\u5988\u5e2e\u5fd9\uff0c\u5b69\u5b50\u5c0f\u7684\u65f6\u5019\u96c7\u4fdd\u59c6\u3002\u4ed6\u53ea\u7ba1\u6323\u94b1\uff0c\u5e73\u65f6\u4e00\u4e2a\u6708\u56de\u6765\u4e00\u6b21\uff0c\u6211\u4eec\u4e0d\u600e\u4e48\u4ea4\u6d41\uff0c\u4ed6\u6ca1\u6709\u5988\u5988\uff0c\u7238\u7238\u5728\u5916\u5730\u6253\u5de5\uff0c\u56e0\u4e3a\u6211\u7ecf\u5e38\u8bf4\u4ed6\u7238\u4e0d\u6b63\u7ecf\u548c\u4e0d\u8d1f\u8d23\uff0c\u4ed6\u5f88\u6709\u610f\u89c1\uff0c\u5bf9\u6211\u7238\u5988\u4e5f\u4e0d\u597d\uff0c\u6211\u5988\u5988\u8fc7\u51e0\u5929\u8fc7\u751f\u65e5\uff0c\u95ee\u4ed6\u610f\u89c1\uff0c\u4ed6\u8bf4\u6211\u8bf4\u4e86\u7b97\u3002\u6211\u73b0\u5728\u611f\u89c9\u4e00\u4e2a\u4eba\u5e26\u4e24\u4e2a\u5b69\u5b50\u538b\u529b\u5f88\u5927\uff0c\u73b0\u5728\u4ed6\u5de5\u8d44\u90fd\u4e0d\u4e3b\u52a8\u7ed9\u6211\uff0c\u6211\u8be5\u600e\u4e48\u529e\uff1f" +
            "\",\"treadTopicId\":\"44\",\"trendAnswerIsDoctor\":1,\"trendZan\":\"11\",\"trendTopicTitle\":\"#\u4eca\u65e5\u6253\u5361#\",\"trendTitle\":\"\u8001\u516c\u53ea\u7ba1\u6323\u94b1\uff0c\u522b\u7684\u4ec0\u4e48\u90fd\u4e0d\u7ba1\uff0c\u4e24\u5730\u5206\u5c45\uff0c\u8be5\u4e0d\u8be5\u79bb\u5a5a\",\"trendReply\":\"56\",\"trendImageList\":[],\"trendId\":\"348296\",\"trendCreateTime\":\"01-16 15:17\",\"trendAnswerCont\":\"" +
            "\u8fd9\u4f4d\u670b\u53cb\uff0c\u4f60\u597d\uff01\u770b\u4e86\u4f60\u7684\u8ff0\u8bf4\uff0c\u53ef\u4ee5\u770b\u51fa\u4f60\u5bf9\u73b0\u5728\u7684\u751f\u6d3b\u72b6\u6001\u4e0d\u662f\u5f88\u6ee1\u610f\u3002\u7279\u522b\u662f\u5206\u5c45\u4e8c\u5730\uff0c\u4e00\u4e2a\u4eba\u5e26\u4e8c\u4e2a\u5b69\u5b50\u786e\u5b9e\u4f1a\u6709\u5f88\u591a\u4e0d\u5bb9\u6613\u7684\u4e8b\u3002\u4f46\u4e5f\u80fd\u770b\u51fa\u4f60\u8001\u516c\u7ed9\u5728\u5916\u6323\u94b1\uff0c\u786e\u5b9e\u7ed9\u4f60\u521b\u9020\u4e5f\u76f8\u5bf9\u8212\u9002\u7684\u751f\u6d3b\u3002\u5c31\u50cf\u524d\u9762\u7684\u670b\u53cb\u5efa\u8bae\u4f60\u53bb\u4f60\u8001\u516c\u751f\u6d3b\u7684\u5730\u65b9\uff0c\u4f46\u4f60\u8bf4\u6761\u4ef6\u4e0d\u662f\u6700\u597d\u3002\u6539\u53d8\u662f\u8981\u6709\u6240\u4ed8\u51fa\u7684\u3002\u4f60\u613f\u610f\u4e3a\u8fd9\u6bb5\u5a5a\u59fb\u7684\u7ef4\u7cfb\u6216\u662f\u66f4\u597d\u7684\u751f\u6d3b\u4ed8\u51fa\u4e9b\u4ec0\u4e48\u52aa\u529b\u5462\uff1f\u5728\u5bb6\u7167\u987e\u5c0f\u5b69\u4e0d\u5bb9\u6613\uff0c\u5728\u5916\u5de5\u4f5c\u4e5f\u4e0d\u5bb9\u6613\u3002\u6709\u5f97\u6709\u5931\u3002\u76f8\u4e92\u7406\u89e3\uff0c\u4e92\u76f8\u652f\u6301\u624d\u80fd\u957f\u4e45\u3002\u4f60\u516c\u516c\u6709\u516c\u516c\u7684\u751f\u6d3b\uff0c\u4e0d\u8981\u505a\u592a\u591a\u7684\u8bc4\u4ef7\u3002\u5207\u5b9e\u7ad9\u5728\u5bf9\u65b9\u7684\u89d2\u5ea6\u60f3\u95ee\u9898\u662f\u4f60\u8981\u5b66\u4e60\u7684\u3002\u6211\u53ef\u80fd\u8bf4\u7684\u6bd4\u8f83\u76f4\u63a5\uff0c\u4e0d\u60f3\u4e00\u5473\u7684\u540c\u60c5\u4f60\u7684\u4e0d\u5bb9\u6613\uff0c\u4f46\u8c01\u53c8\u5bb9\u6613\u5462\uff0c\u5c31\u50cf\u4f60\u8bf4\uff0c\u5982\u679c\u4f60\u4e0d\u8bf4\uff0c\u5927\u5bb6\u89c9\u5f97\u4f60\u8fc7\u5f97\u5f88\u597d\uff0c\u4f60\u4e5f\u8bf4\u79bb\u5a5a\u53ef\u80fd\u6bd4\u73b0\u5728\u66f4\u906d\u3002\u90a3\u4e48\u5c31\u5c1d\u8bd5\u628a\u4e8c\u79cd\u60c5\u51b5\u7684\u597d\u548c\u4e0d\u597d\u505a\u4e2a\u8ba4\u771f\u7684\u5bf9\u6bd4\u8868\uff0c\u770b\u770b\u81ea\u5df1\u60f3\u8981\u7684\u662f\u4ec0\u4e48\uff0c\u7136\u540e\u80fd\u4e3a\u81ea\u5df1\u60f3\u8981\u7684\u4ed8\u51fa\u4ec0\u4e48\uff0c\u820d\u5f03\u4ec0\u4e48\u3002\u795d\u4f60\u5e78\u798f\u3002" +
            "\",\"trendAnswerHead\":\"https:\\/\\/img.cdn.example\\/file\\/2018\\/07\\/aa431bf40d261ea2d4ac5df566a722a9.jpg!s200x200\"}," +
            "{\"trendAnswerIsFav\":2,\"trendHits\":\"158\",\"trendBigAttach\":[],\"trendMultiType\":\"1\",\"trendUserName\":\"\u533f\u540d\",\"trendAnswerName\":\"\u7f51\u53cb\u4e19\",\"trendContent\":\"" +
            "\u6211\u73b0\u5728\u9ad8\u4e00\uff0c\u9a6c\u4e0a\u5c31\u8981\u671f\u672b\u8003\u8bd5\u4e86\uff0c\u5b66\u6821\u7ba1\u7684\u5f88\u4e25\uff0c\u5047\u671f\u4e5f\u633a\u7d27\uff0c\u6211\u5f53\u521d\u5c31\u662f\u56e0\u4e3a\u8fd9\u4e2a\u539f\u56e0\uff0c\u8fd8\u6709\u6211\u4e00\u4e2a\u7279\u522b\u597d\u7684\u670b\u53cb\u8981\u6765\u8fd9\u4e0a\u5b66\uff0c\u624d\u6765\u5230\u8fd9\u6240\u5b66\u6821\u7684\u3002\\n\\n" +
            "\u56e0\u4e3a\u6211\u77e5\u9053\u6211\u81ea\u63a7\u529b\u4e0d\u597d\uff0c\u5b66\u6821\u4e25\u4e00\u70b9\u6211\u624d\u80fd\u7ba1\u4f4f\u81ea\u5df1\u3002\u4f46\u662f\u6211\u73b0\u5728\u53d1\u73b0\u6211\u9519\u4e86\uff0c\u53ea\u6709\u81ea\u5df1\u60f3\u8981\u52aa\u529b\u624d\u80fd\u597d\u597d\u7684\u5b66\u4e60\uff0c\u548c\u5b66\u6821\u4e25\u4e00\u70b9\u4e5f\u6ca1\u591a\u5927\u5173\u7cfb\u3002\\n\\n" +
            "\u6211\u5f53\u521d\u975e\u8981\u6765\u8fd9\u6240\u5b66\u6821\u4e0a\u5b66\uff0c\u79bb\u5bb6\u5f88\u8fdc\uff0c\u4e00\u4e24\u4e2a\u6708\u56de\u4e00\u6b21\u3002\u56e0\u4e3a\u592a\u8fdc\u4e86\uff0c\u6240\u4ee5\u7236\u6bcd\u7ed9\u6211\u914d\u4e86\u4e2a\u624b\u673a\uff0c\u4f46\u662f\u56e0\u4e3a\u6709\u4e86\u624b\u673a\u6211\u5c31\u66f4\u4e0d\u5b66\u4e86\u3002\\n\\n" +
            "\u6211\u4e5f\u77e5\u9053\u6211\u8fd9\u6837\u4e0d\u884c\uff0c\u6210\u7ee9\u4e00\u843d\u5343\u4e08\uff0c\u548c\u521d\u4e2d\u7684\u6210\u7ee9\u5b8c\u5168\u4e0d\u6562\u76f8\u6bd4\u3002\u6211\u672c\u6765\u89c9\u5f97\u6211\u7684\u6210\u7ee9\u5728\u9ad8\u4e00\u8003700\u5206\u662f\u5f88\u8f7b\u677e\u7684\u4e8b\uff0c\u867d\u7136\u521d\u9ad8\u4e2d\u8854\u63a5\u4e0d\u5927\uff0c\u4f46\u662f\u6211\u8fd8\u662f\u611f\u89c9\u6211\u80fd\u8003\u90a3\u4e48\u591a\u5206\u3002\u7ed3\u679c\u671f\u4e2d\u8003\u8fde600\u90fd\u6ca1\u4e0a\u3002\\n\\n" +
            "\u7236\u6bcd\u5bf9\u6211\u4e5f\u5f88\u5931\u671b\uff0c\u8001\u5e08\u5bf9\u6211\u4e5f\u8ddf\u60ca\u8bb6\uff0c\u4f46\u662f\u60ca\u8bb6\u4e4b\u540e\u4e5f\u89c9\u5f97\u6b63\u5e38\uff0c\u6211\u4e00\u76f4\u4e0a\u8bfe\u7761\u89c9\uff0c\u4f5c\u4e1a\u592a\u591a\u4e86\uff0c\u57fa\u672c\u662f\u5bf9\u7740\u7b54\u6848\u5199\u3002\u6211\u7684\u4e2d\u8003\u6210\u7ee9\u8fd8\u53ef\u4ee5\u5427\uff0c\u8001\u5e08\u5f53\u65f6\u8bf4\u6211\u4e00\u76f4\u8fd9\u6837\u4e0b\u53bb\u8003\u4e2a\u597d\u4e00\u672c\u6ca1\u95ee\u9898\uff0c\u4f46\u662f\u73b0\u5728\u6211\u76f4\u63a5\u6389\u5230\u5e74\u7ea71000\u540e\u4e86\uff0c\u8001\u5e08\u73b0\u5728\u5c5e\u4e8e\u4e0d\u592a\u7ba1\u6211\u7684\u6837\u5b50\uff0c\u4f30\u8ba1\u662f\u5bf9\u6211\u653e\u5f03\u4e86\u3002\\n\\n" +
            "\u6211\u5988\u5988\u60f3\u628a\u6211\u8f6c\u56de\u8001\u5bb6\u53bb\u3002\u4f46\u662f\u5f53\u521d\u56e0\u4e3a\u6211\u575a\u6301\u8981\u51fa\u53bb\u4e0a\u5b66\uff0c\u548c\u90a3\u8fb9\u95f9\u5f97\u4e0d\u6109\u5feb\uff0c\u90a3\u8fb9\u8001\u5e08\u5e94\u8be5\u5bf9\u6211\u6709\u610f\u89c1\u3002\u56e0\u4e3a\u5f53\u521d\u62db\u751f\u542c\u8bf4\u6211\u8981\u8d70\uff0c\u529d\u4e86\u597d\u4e45\uff0c\u6211\u90fd\u6ca1\u540c\u610f\u3002\u73b0\u5728\u53c8\u5ffd\u7136\u56de\u53bb\uff0c\u90a3\u8fb9\u8001\u5e08\u80af\u5b9a\u4e0d\u5f00\u5fc3\u3002\\n\\n" +
            "\u6240\u4ee5\u6211\u4e5f\u4e0d\u53ef\u80fd\u56de\u53bb\uff0c\u4f46\u662f\u6211\u5988\u5988\u5f88\u575a\u6301\uff0c\u8bf4\u8981\u4e48\u6211\u8003\u5e74\u7ea7\u524d800\u518d\u8bf4\u3002\u6211\u4eec\u5b66\u6821\u662f\u7701\u91cd\u70b9\u9ad8\u4e2d\uff0c\u6211\u90fd\u51e0\u4e4e\u662f\u5012\u6570\u4e86\uff0c\u6211\u5988\u8ba9\u6211\u8003800\u540d\u4ee5\u4e0a\u2026\u2026\\n\\n" +
            "\u6211\u4e5f\u60f3\u8981\u597d\u597d\u5b66\uff0c\u4f46\u662f\u6bcf\u6b21\u4e0b\u4e86\u51b3\u5fc3\u90fd\u575a\u6301\u4e0d\u4e86\uff0c\u6211\u4e0d\u600e\u4e48\u73a9\u6e38\u620f\uff0c\u4f46\u662f\u5f88\u7231\u770b\u5c0f\u8bf4\uff0c\u7ecf\u5e38\u662f\u4e0d\u770b\u4e66\u5c31\u4e00\u76f4\u770b\u5c0f\u8bf4\u3002\u6bcf\u6b21\u8bf4\u8981\u770b\u4e66\uff0c\u628a\u4e4b\u524d\u7684\u8865\u4e0a\uff0c\u4f46\u6bcf\u6b21\u90fd\u60f3\u53bb\u770b\u770b\u5c0f\u8bf4\uff0c\u4e00\u770b\u5c31\u505c\u4e0d\u4e0b\u6765\u4e86\u3002\\n\\n" +
            "\u6211\u89c9\u5f97\u6211\u5c31\u662f\u4e2a\u5e9f\u4eba\u4e86\uff0c\u603b\u662f\u95f4\u63a5\u6027\u7684\u8e0c\u8e87\u6ee1\u5fd7\uff0c\u6301\u7eed\u6027\u7684\u6df7\u5403\u7b49\u6b7b\u3002\u660e\u660e\u77e5\u9053\u81ea\u5df1\u672c\u6765\u90fd\u80fd\u7761\uff0c\u4f46\u662f\u8fd8\u71ac\u591c\u597d\u665a\u3002\\n\\n" +
            "\u6211\u662f\u5c5e\u4e8e\u90a3\u79cd\u4e0d\u7ba1\u6211\u4e00\u5929\u776112\u4e2a\u5c0f\u65f6\u540e\u624d\u8d77\u6765\u7684\u4eba\uff0c\u7136\u540e\u73a9\u4e00\u4f1a\u8db4\u90a3\u8fc7\u4e00\u4f1a\u5c31\u53c8\u7761\u7740\u4e86\uff0c\u6211\u4e3a\u4e86\u9632\u6b62\u4e0a\u8bfe\u7761\uff0c\u4e0a\u8bfe\u4e5f\u7ad9\u5230\u540e\u9762\u542c\u8bb2\u8fc7\uff0c\u4f46\u771f\u7684\u56f0\u5c31\u662f\u7ad9\u7740\u4e5f\u80fd\u7761\u3002\\n\\n" +
            "\u6211\u4e5f\u5e0c\u671b\u6211\u7684\u7236\u6bcd\u80fd\u4ee5\u6211\u4e3a\u8c6a\uff0c\u4f46\u662f\u6211\u8fd9\u4e2a\u6837\u5b50\u2026\u2026\\n\\n" +
            "\u6211\u60f3\u52aa\u529b\u5374\u4e0d\u77e5\u600e\u4e48\u52aa\u529b\uff0c\u6216\u8005\u6bcf\u6b21\u90fd\u52aa\u529b\u4e0d\u8d77\u6765\u3002\u6211\u4e5f\u5f88\u8ba8\u538c\u6211\u8fd9\u4e2a\u6837\u5b50\u3002\\n\\n" +
            "\u5e0c\u671b\u6709\u4eba\u80fd\u5e2e\u5e2e\u6211\u5427\u2026\u2026\u6211\u77e5\u9053\u8fd9\u6837\u5bc4\u5e0c\u671b\u4e8e\u4ed6\u4eba\u4e0d\u597d\uff0c\u4e3b\u8981\u8fd8\u662f\u9760\u81ea\u5df1\uff0c\u4f46\u6bcf\u6b21\u6211\u7ed9\u6211\u81ea\u5df1\u7684\u7406\u7531\u603b\u80fd\u88ab\u6211\u9009\u62e9\u6027\u7684\u9057\u5fd8\u3002\u6211\u4e5f\u4e0d\u77e5\u9053\u600e\u4e48\u529e\u3002\\n\\n" +
            "\u6211\u89c9\u5f97\u6211\u8981\u662f\u80fd\u591f\u52aa\u529b\u4e86\uff0c\u6211\u4e5f\u5c31\u53d8\u4e86\uff0c\u4e5f\u5c31\u5e94\u8be5\u6210\u957f\u4e86" +
            "\",\"treadTopicId\":\"9\",\"trendAnswerIsDoctor\":2,\"trendZan\":\"7\",\"trendTopicTitle\":\"#\u4e2a\u4eba\u6210\u957f#\",\"trendTitle\":\"\u5173\u4e8e\u5b66\u4e60\u548c\u81ea\u8eab\u52aa\u529b\u65b9\u9762\",\"trendReply\":\"12\",\"trendImageList\":[],\"trendId\":\"342811\",\"trendCreateTime\":\"01-02 02:25\",\"trendAnswerCont\":\"\u8fd9\u4e2a\u6025\u4e0d\u5f97\uff0c\u4e00\u5b9a\u8981\u6162\u6162\u6765\u3002\u4e0d\u8981\u7ed9\u81ea\u5df1\u592a\u5927\u538b\u529b\u3002\u8981\u76f8\u4fe1\uff0c\u4f60\u7684\u57fa\u7840\u8fd8\u662f\u5f88\u597d\u7684\uff01\u9ad8\u4e00\uff0c\u4e3a\u65f6\u4e0d\u665a\u3002\",\"trendAnswerHead\":\"https:\\/\\/img.cdn.example\\/file\\/2019\\/01\\/14\\/eb56276f0204fd82cb05cc510a680ed4..jpg!s200x200\"}],\"divLine\":1,\"type\":10,\"header\":{\"title\":\"\u60c5\u611f\u5fc3\u4e8b\",\"subTitle\":\"\u514d\u8d39\u95ee\u7b54\"}}," +
            "{\"body\":[{\"uid\":\"1072887\",\"articleUserName\":\"\u4f5c\u8005\u4e01\",\"articleImageUrl\":\"https:\\/\\/img.cdn.example\\/file\\/2016\\/12\\/02\\/ey5lyzw7p80159ao.jpg\",\"articleTitle\":\"\u6bcf\u4e00\u6b21\u76f8\u9047\uff0c\u5176\u5b9e\u90fd\u521a\u521a\u597d\",\"articleReadNum\":12449,\"articleId\":\"1981\",\"articleCommentNum\":0,\"articleLinkUrl\":\"haoshi:\\/\\/h5\\/h5?url=https:\\/\\/h2.site.example\\/article\\/1981\",\"articleZanNum\":\"5\"},{\"uid\":\"1125482\",\"articleUserName\":\"\u4f5c\u8005\u620a\",\"articleImageUrl\":\"https:\\/\\/img.cdn.example\\/file\\/2016\\/12\\/01\\/n0egeb9tekwfuhyi.jpg\",\"articleTitle\":\"\u7537\u4eba\u51fa\u8f68\uff0c\u5973\u4eba\u8981\u4e0d\u8981\u79bb\u5a5a\uff1f\",\"articleReadNum\":22121,\"articleId\":\"1980\",\"articleCommentNum\":0,\"articleLinkUrl\":\"haoshi:\\/\\/h5\\/h5?url=https:\\/\\/h2.site.example\\/article\\/1980\",\"articleZanNum\":\"16\"},{\"uid\":\"1072887\",\"articleUserName\":\"\u4f5c\u8005\u4e01\",\"articleImageUrl\":\"https:\\/\\/img.cdn.example\\/file\\/2016\\/11\\/30\\/ditm4ipdzdmlz0g1.jpg\",\"articleTitle\":\"\u7231\u60c5\u7684\u7259\u9f7f\",\"articleReadNum\":11648,\"articleId\":\"1974\",\"articleCommentNum\":1,\"articleLinkUrl\":\"haoshi:\\/\\/h5\\/h5?url=https:\\/\\/h2.site.example\\/article\\/1974\",\"articleZanNum\":\"6\"},{\"uid\":\"1123957\",\"articleUserName\":\"\u4f5c\u8005\u5df1\",\"articleImageUrl\":\"https:\\/\\/img.cdn.example\\/file\\/2016\\/11\\/30\\/1a9qpjjrtonaxmnj.jpg\",\"articleTitle\":\"\u7231\u7684\u54f2\u601d\",\"articleReadNum\":11752,\"articleId\":\"1966\",\"articleCommentNum\":0,\"articleLinkUrl\":\"haoshi:\\/\\/h5\\/h5?url=https:\\/\\/h2.site.example\\/article\\/1966\",\"articleZanNum\":\"4\"},{\"uid\":\"1087028\",\"articleUserName\":\"\u4f5c\u8005\u5e9a\",\"articleImageUrl\":\"https:\\/\\/img.cdn.example\\/file\\/2016\\/11\\/29\\/ib9r5h70rwjbcav6.jpg\",\"articleTitle\":\"\u7537\u4eba\u7684\u5206\u624b\u540e\u9057\u75c7\",\"articleReadNum\":11255,\"articleId\":\"1964\",\"articleCommentNum\":0,\"articleLinkUrl\":\"haoshi:\\/\\/h5\\/h5?url=https:\\/\\/h2.site.example\\/article\\/1964\",\"articleZanNum\":\"20\"}],\"divLine\":1,\"type\":9,\"header\":{\"title\":\"\u60c5\u611f\u6742\u5fd7\",\"subTitle\":\"\u542f\u53d1\u5fc3\u7075\"}}," +
            "{\"body\":[{\"expertConsultativeNum\":2305,\"expertGender\":2,\"expertIsOnline\":1,\"expertGoodAt\":\"" +
            "\u4f60\u9519\u8fc7\u7684\u5e74\u534e\u5728\u5317\u6f20\u5f00\u51fa\u4e86\u6591\u6593\u7684\u7d2b\u8587\u82b1\uff0c\u5374\u8352\u829c\u4e86\u8f6e\u56de\u7684\u6625\u590f\uff0c\u4f60\u5df2\u628a\u6240\u6709\u7684\u4f24\u5fc3\u548c\u7edd\u671b\u8d70\u4e00\u904d\uff0c\u53ef\u4f60\u4e0d\u5728\u7ec8\u70b9\u8fd8\u5728\u8d77\u70b9?\u6765\u793a\u4f8b\u627e\u8001\u5e08\u4e59\u5e26\u4f31\u5728\u67d0\u4e2a\u98ce\u5149\u660e\u5a9a\u7684\u8857\u89d2\u9047\u89c1\u6700\u7f8e\u7684\u81ea\u5df1\u3002\\n      " +
            "\u8001\u5e08\u4e59\u62e5\u6709\u4f01\u4e1a\u7ba1\u7406\u548c\u6cd5\u5b66\u53cc\u4e13\u4e1a\u5b66\u5386\uff0c\u4ea6\u662f\u56fd\u5bb6\u4e8c\u7ea7\u5fc3\u7406\u54a8\u8be2\u5e08\\/\u5a5a\u59fb\u5bb6\u5ead\u54a8\u8be2\u5e08\\/\u4e00\u7ea7\u4eba\u529b\u8d44\u6e90\u7ba1\u7406\u5e08\\/NGH\u50ac\u7720\u6cbb\u7597\u5e08\\/\u516c\u53f8HRVP\uff0c\u591a\u5e74\u5fc3\u7406\u54a8\u8be2\u7ecf\u5386\u4ee5\u53ca\u591a\u5e74\u4eba\u529b\u8d44\u6e90\u7ba1\u7406\u5de5\u4f5c\u7ecf\u5386\uff08\u4e2d\\/\u5916\\/\u6c11\u4f01\\/\u4e0a\u5e02\u4f01\u4e1a\uff09\u4e00\u5b9a\u53ef\u4ee5\u52a9\u529b\u60a8\u65e9\u65e5\u8131\u79bb\u4eba\u751f\u4f4e\u8c37\uff0c\u6210\u5c31\u751f\u6d3b\u7f8e\u597d\uff01\\n" +
            "1\u3001\u5a5a\u604b\u60c5\u611f\uff1a\u5a5a\u604b\u60c5\u611f\u633d\u6551\u633d\u56de\uff0c\u7b2c\u4e09\u8005\u5206\u79bb\uff0c\u5288\u817f\u3001\u6027\u683c\u4e0d\u5408\u3001\u7236\u6bcd\u903c\u5a5a\u3001\u5916\u9047\u3001\u5f02\u5730\u604b\u3001\u5931\u604b\u3001\u5904\u5973\u60c5\u8282\u95ee\u9898\u7f13\u548c\u5316\u89e3\u3002\\n" +
            "2\u3001\u62e9\u4e1a\u5c31\u4e1a\\/\u804c\u4e1a\u89c4\u5212\\/\u4eba\u9645\u6c9f\u901a\u4ea4\u6d41\u6280\u5de7\uff1a\u5927\u5b66\u751f\u3001\u767d\u9886\u3001\u91d1\u9886\u7b49\u804c\u4e1a\u751f\u6daf\u89c4\u5212\u3001\u5c31\u4e1a\u62e9\u4e1a\u9009\u62e9\u6307\u5bfc\uff0c\u540c\u4e8b\\/\u5e73\u7ea7\\/\u4e0a\u4e0b\u7ea7\u76f8\u5904\u6c9f\u901a\u827a\u672f\u3001\u6c9f\u901a\u6280\u5de7\u3002\\n" +
            "3\u3001\u81ea\u6211\u6210\u957f\u8ba1\u5212\uff0c\u5185\u5fc3\u51b2\u7a81\\/\u60c5\u7eea\u758f\u5bfc\u8c03\u6574\uff0c\u5fc3\u6001\u5efa\u8bbe\uff0c\u538b\u529b\u7f13\u89e3\u3001\u53d7\u632b\u540e\u5fc3\u7406\u91cd\u5efa\u3001\u91cd\u5851\u81ea\u4fe1\u3002\\n" +
            "4\u3001\u9ad8\u54c1\u8d28\u7684\u548c\u8c10\u5bb6\u5ead\u5173\u7cfb\u7ba1\u7406\u827a\u672f\uff0c\u5a46\u5ab3\u5173\u7cfb\\/\u7236\u6bcd\u5173\u7cfb\u76f8\u5904\u827a\u672f\u3002\\n" +
            "5\u3001\u4eb2\u5b50\u5173\u7cfb\u3001\u9752\u6625\u671f\u5224\u9006\u3001\u6e38\u620f\u9690\u3001\u7f51\u9690\u7b49\u3002" +
            "\",\"expertHeadUrl\":\"https:\\/\\/img.cdn.example\\/file\\/2017\\/06\\/23\\/y3wsc2j52ldtjx3n.jpg\",\"expertEvaluationRate\":\"100%\",\"tag\":\"\u5a5a\u59fb\u604b\u7231\",\"expertMinPrice\":\"1000\",\"expertName\":\"\u8001\u5e08\u4e59\",\"tag_2\":\"\u5a5a\u604b\u60c5\u611f|\u4eb2\u5b50\u6559\u80b2|\u804c\u4e1a\u4eba\u9645\",\"expertTag\":[\"\u5a5a\u604b\u60c5\u611f\",\"\u4eb2\u5b50\u6559\u80b2\",\"\u804c\u4e1a\u4eba\u9645\"],\"expertHomeUrl\":\"haoshi:\\/\\/h5\\/h5?url=https:\\/\\/h2.site.example\\/experts\\/1428\",\"expertId\":\"1428\"}," +
            "{\"expertConsultativeNum\":2654,\"expertGender\":1,\"expertIsOnline\":1,\"expertGoodAt\":\"" +
            "\u5f53\u60a8\u9677\u5165\u5fc3\u7406\u56f0\u5883\uff0c\u80af\u5b9a\u671f\u5f85\u6709\u4eba\u80fd\u503e\u542c\u60a8\u8bc9\u8bf4\u5185\u5fc3\u6df1\u5904\u7684\u82e6\u695a\uff0c\u7406\u89e3\u60a8\u7684\u6240\u601d\u3001\u6240\u60f3\u548c\u6240\u884c\uff0c\u5e76\u4f34\u60a8\u4e00\u8d77\u6709\u6548\u8d70\u51fa\u5fc3\u7406\u56f0\u5883\u3002\u4e3a\u4e86\u60a8\u8fd9\u4efd\u671f\u5f85\uff0c\u6211\u4e00\u76f4\u5728\u4e0d\u65ad\u6c89\u6dc0\u3001\u4fee\u70bc\u3002\u8ba9\u6211\u966a\u60a8\u6253\u5f00\u5fc3\u6249\uff0c\u62ff\u6389\u56f0\u6270\u60a8\u53d1\u5c55\u7684\u6240\u6709\u9650\u5236\uff0c\u4f5c\u522b\u75db\u82e6\u3002\u52aa\u529b\u3001\u5f00\u5fc3\u3001\u5e78\u798f\u6c38\u8fdc\u5728\u8def\u4e0a\uff0c\u505a\u60a8\u6700\u597d\u7684\u81ea\u5df1\u3002\\r\\n\\r\\n" +
            "\u3010\u604b\u7231\u5a5a\u59fb\u3011\u60c5\u611f\u5371\u673a\u3001\u592b\u59bb\u77db\u76fe\u3001\u6027\u751f\u6d3b\\r\\n\u3010\u5b69\u5b50\u6559\u80b2\u3011\u654f\u611f\u81ea\u5351\u3001\u5b69\u5b50\u53db\u9006\u3001\u9752\u6625\u671f\\r\\n\u3010\u4e2a\u4eba\u6210\u957f\u3011\u5fc3\u7406\u9634\u5f71\u3001\u611f\u60c5\u8106\u5f31\u3001\u5bb3\u6015\u4eb2\u5bc6" +
            "\",\"expertHeadUrl\":\"https:\\/\\/img.cdn.example\\/file\\/2018\\/10\\/17\\/ydkcpe9h5qbxso9g.png\",\"expertEvaluationRate\":\"99.8%\",\"tag\":\"\u5a5a\u59fb\u604b\u7231\",\"expertMinPrice\":\"500\",\"expertName\":\"\u8001\u5e08\u4e19\",\"tag_2\":\"\u604b\u7231\u5a5a\u59fb|\u5b69\u5b50\u6559\u80b2|\u4e0a\u5c97\u8ba4\u8bc1\",\"expertTag\":[\"\u604b\u7231\u5a5a\u59fb\",\"\u5b69\u5b50\u6559\u80b2\",\"\u4e0a\u5c97\u8ba4\u8bc1\"],\"expertHomeUrl\":\"haoshi:\\/\\/h5\\/h5?url=https:\\/\\/h2.site.example\\/experts\\/1886\",\"expertId\":\"1886\"}," +
            "{\"expertConsultativeNum\":1742,\"expertGender\":2,\"expertIsOnline\":1,\"expertGoodAt\":\"\u4eb2\u5b50\u6559\u80b2\uff1a\u4eb2\u5b50\u5173\u7cfb\u3001\u9752\u6625\u671f\u53db\u9006\u3001\u63d0\u9ad8\u5b66\u4e60\u5174\u8da3\u548c\u6548\u7387\\r\\n\u5a5a\u604b\u5bb6\u5ead\uff1a\u604b\u7231\u6280\u5de7\u3001\u5a5a\u59fb\u4fdd\u9c9c\u4e0e\u60c5\u611f\u633d\u56de\u3001\u5a46\u5ab3\u5173\u7cfb\u5904\u7406\\r\\n\u60c5\u7eea\u538b\u529b\uff1a\u60c5\u7eea\u4e0d\u7a33\u3001\u813e\u6c14\u66b4\u8e81\u3001\u548c\u8c10\u4eba\u9645\u5173\u7cfb\",\"expertHeadUrl\":\"https:\\/\\/img.cdn.example\\/file\\/2018\\/11\\/24\\/73a9748da294cc0af5846c99c982c2e0..jpg\",\"expertEvaluationRate\":\"99.9%\",\"tag\":\"\u5bb6\u5ead\u5173\u7cfb\",\"expertMinPrice\":\"500\",\"expertName\":\"\u8001\u5e08\u4e01\",\"tag_2\":\"\u604b\u7231\u5a5a\u59fb|\u60c5\u7eea\u538b\u529b|\u4e0a\u5c97\u8ba4\u8bc1\",\"expertTag\":[\"\u604b\u7231\u5a5a\u59fb\",\"\u60c5\u7eea\u538b\u529b\",\"\u4e0a\u5c97\u8ba4\u8bc1\"],\"expertHomeUrl\":\"haoshi:\\/\\/h5\\/h5?url=https:\\/\\/h2.site.example\\/experts\\/74\",\"expertId\":\"74\"}],\"divLine\":1,\"type\":8,\"header\":{\"title\":\"\u4e13\u5bb6\u54a8\u8be2\",\"subTitle\":\"\u51fb\u9000\u70e6\u607c\"}}," +
            "{\"body\":[{\"confideFee\":50,\"confidedName\":\"\u8001\u5e08\u620a\",\"confidedTag\":[\"70\u540e\",\"\u7231\u60c5\u60c5\u611f\",\"\u5a5a\u59fb\u5bb6\u5ead\",\"\u5b66\u751f\u95ee\u9898\",\"\u60c5\u7eea\u538b\u529b\"],\"uid\":\"31703\",\"confideSex\":\"2\",\"confideNum\":\"1306\u6b21\u8046\u542c\",\"confidedId\":\"305\",\"tags\":\"70\u540e,\u7231\u60c5\u60c5\u611f,\u5a5a\u59fb\u5bb6\u5ead,\u5b66\u751f\u95ee\u9898,\u60c5\u7eea\u538b\u529b\",\"confideAddress\":\"\u5b9c\u660c\",\"doctorId\":\"2174\",\"confideVoice\":\"https:\\/\\/video.cdn.example\\/2018\\/10\\/29\\/ece6af4eaed1b749393deab7e3245e26.mp3\",\"confideConnection\":\"98%\u63a5\u901a\u7387\",\"confidedIcon\":\"https:\\/\\/img.cdn.example\\/file\\/2016\\/09\\/i89oc79ekbho2d88.jpg\",\"confideContent\":\"\u671f\u5f85\u5728\u793a\u4f8b\u4f60\u6211\u7684\u76f8\u9047\uff0c\u8ba9\u6211\u503e\u542c\u60a8\u7684\u70e6\u607c\uff0c\u629a\u6170\u60a8\u7684...\",\"confideHearNum\":\"1306\",\"status\":\"1\",\"confideLine\":1}," +
            "{\"confideFee\":50,\"confidedName\":\"\u8001\u5e08\u5df1\",\"confidedTag\":[\"\u604b\u7231\",\"\u5a5a\u59fb\u5bb6\u5ead\",\"\u4eba\u9645\",\"\u60c5\u7eea\u538b\u529b\",\"\u804c\u573a\u5fc3\u7406\"],\"uid\":\"2237915\",\"confideSex\":\"2\",\"confideNum\":\"708\u6b21\u8046\u542c\",\"confidedId\":\"754\",\"tags\":\"\u604b\u7231,\u5a5a\u59fb\u5bb6\u5ead,\u4eba\u9645,\u60c5\u7eea\u538b\u529b,\u804c\u573a\u5fc3\u7406\",\"confideAddress\":\"\",\"doctorId\":\"9033\",\"confideVoice\":\"https:\\/\\/video.cdn.example\\/2018\\/09\\/19\\/fb50f8142789b902afda907d1416e261.mp3\",\"confideConnection\":\"98%\u63a5\u901a\u7387\",\"confidedIcon\":\"https:\\/\\/img.cdn.example\\/file\\/2018\\/12\\/04\\/elib06z9t64hq3qi.jpg\",\"confideContent\":\"\u80fd\u591f\u5e2e\u52a9\u5230\u4f60\u662f\u6211\u6700\u5927\u7684\u5feb\u4e50\uff0c\u6211\u4f1a\u505a\u597d\u6bcf\u4e00\u6b21\u54a8\u8be2\u3002\",\"confideHearNum\":\"708\",\"status\":\"2\",\"confideLine\":3}," +
            "{\"confideFee\":50,\"confidedName\":\"\u8001\u5e08\u5e9a\",\"confidedTag\":[\"70\u540e\",\"\u604b\u7231\u5a5a\u59fb\",\"\u5b69\u5b50\u6559\u80b2\",\"\u4e2a\u4eba\u6210\u957f\"],\"uid\":\"1334829\",\"confideSex\":\"2\",\"confideNum\":\"809\u6b21\u8046\u542c\",\"confidedId\":\"559\",\"tags\":\"70\u540e,\u604b\u7231\u5a5a\u59fb,\u5b69\u5b50\u6559\u80b2,\u4e2a\u4eba\u6210\u957f\",\"confideAddress\":\"\u804a\u57ce\",\"doctorId\":\"4288\",\"confideVoice\":\"https:\\/\\/video.cdn.example\\/2017\\/10\\/10\\/bf1a591222a878ca0ffa96bb3ca2d7ae.mp3\",\"confideConnection\":\"100%\u63a5\u901a\u7387\",\"confidedIcon\":\"https:\\/\\/img.cdn.example\\/file\\/2018\\/12\\/03\\/9mvjaxldlhgtox7s.jpg\",\"confideContent\":\"\u70b9\u4eae\u4eba\u751f\uff0c\u653e\u98de\u5fc3\u60c5\uff01\u655e\u5f00\u5fc3\u6249\uff0c\u6c90\u6d74\u9633\u5149\uff01\",\"confideHearNum\":\"809\",\"status\":\"1\",\"confideLine\":1}],\"divLine\":1,\"type\":11,\"header\":{\"title\":\"\u60c5\u611f\u503e\u8bc9\",\"subTitle\":\"\u53ca\u65f6\u6392\u5fe7\"}}," +
            "{\"body\":[{\"courseBuyNum\":695,\"courseLinkUrl\":\"haoshi:\\/\\/h5\\/h5?url=https:\\/\\/h2.site.example\\/course\\/1602\",\"courseId\":\"1602\",\"courseApplyFee\":\"88.00\",\"courseTitle\":\"\u8d8a\u633d\u56de\u8d8a\u758f\u79bb\uff1f12\u5802\u8bfe\u5e2e\u4f60\u6210\u529f\u7559\u4f4f\u7231\u4eba\",\"courseImageUrl\":\"https:\\/\\/img.cdn.example\\/file\\/2018\\/09\\/25\\/vsw7gq18q1fdhkx9.jpg\"},{\"courseBuyNum\":462,\"courseLinkUrl\":\"haoshi:\\/\\/h5\\/h5?url=https:\\/\\/h2.site.example\\/course\\/517\",\"courseId\":\"517\",\"courseApplyFee\":\"39.90\",\"courseTitle\":\"\u5438\u5f15\u529b\u604b\u7231\u6cd5\u5219\uff1a\u8ba9\u7537\u795e\u5012\u8ffd\u4f60\u7684\u79d8\u5bc6\",\"courseImageUrl\":\"https:\\/\\/img.cdn.example\\/file\\/2018\\/09\\/25\\/ykufzneye4yvyc6j.jpg\"}],\"divLine\":1,\"type\":7,\"header\":{\"title\":\"\u60c5\u611f\u8bfe\u7a0b\",\"subTitle\":\"\u81ea\u6211\u6210\u957f\"}}," +
            "{\"body\":[{\"testId\":\"782\",\"testTitle\":\"OLSON\u5a5a\u59fb\u8d28\u91cf\u95ee\u5377\",\"testNum\":2940,\"testImageUrl\":\"https:\\/\\/img.cdn.example\\/file\\/2018\\/10\\/26\\/bpg1muowp14swc2x.png\"},{\"testId\":\"87\",\"testTitle\":\"\u6d4b\u9762\u5bf9\u611f\u60c5\u51b2\u7a81\u4f60\u4f1a\u600e\u4e48\u505a\",\"testNum\":1153,\"testImageUrl\":\"https:\\/\\/img.cdn.example\\/file\\/2018\\/11\\/23\\/wb16oxhidpmbi7oz.jpg\"},{\"testId\":\"1240\",\"testTitle\":\"\u6d4b\u6d4b\u6211\u548c\u4ed6\u4f1a\u4e0d\u4f1a\u79bb\u5a5a\",\"testNum\":6401,\"testImageUrl\":\"https:\\/\\/img.cdn.example\\/file\\/2018\\/11\\/30\\/gtxg6n1l0a21t0id.jpg\"}],\"divLine\":1,\"type\":5,\"header\":{\"title\":\"\u81ea\u6211\u8bc4\u4f30\",\"subTitle\":\"\u60c5\u611f\u6d4b\u8bd5\"}}]"


    /**
     * Reading and parsing are split between two callbacks: doAsyncAction only fetches the string,
     * and asyncResult does the Gson work, the sort and the view call. The network refresh is
     * started from the end of asyncResult, not next to the async call, so it cannot begin before
     * the local list has been handed to the view.
     */
    override fun localData() {
        YDLAsyncUtils.asyncAsResult(object : YDLAsyncUtils.AsyncObjecyerResult {
            override fun doAsyncAction(): Any {
                // This is the read side of the store that updateCache writes with saveHomeData.
                // After a successful network load, the stored text is that load's list with its
                // footer entry, which is why the parse step below strips footers.
                var cacheData = YDLCacheUtils.getHomeData()
                // TextUtils.isEmpty is true for both null and a zero-length string, so either one
                // switches to the bundled firstJson. A non-empty string is passed on unchecked and
                // goes straight to Gson.
                if (TextUtils.isEmpty(cacheData)) {
                    cacheData = firstJson
                }
                // The result is typed Any, so asyncResult must check that it is a String before
                // parsing it.
                return cacheData
            }

            // obj arrives as Any?. When it is not a String, including when it is null, the parse
            // and the view update are skipped, but requestHomePagerData at the end still runs, so
            // the network load happens whatever the local read produced.
            override fun asyncResult(obj: Any?) {
                if (obj is String) {
                    // Gson fills HomePagerDataBean by reflection, so a JSON key only lands in a
                    // field whose name (or serialized-name annotation) matches it. Keys with no
                    // matching field are ignored rather than rejected.
                    val gson = Gson()
                    // The anonymous TypeToken subclass keeps the full
                    // MutableList<HomePagerDataBean> type at runtime. A plain class literal would
                    // lose the element type to erasure, and Gson would then build generic maps
                    // instead of beans. The list is declared mutable because removeAll, resetSort
                    // and add below change it in place.
                    val list: MutableList<HomePagerDataBean> = gson.fromJson(
                        obj,
                        object : TypeToken<MutableList<HomePagerDataBean>>() {}.type
                    )
                    // Sorting happens before the extra entry is added and before the view sees the
                    // list. This matches the order used for server data.
                    // The cache holds the list that was shown, footer included; drop it before adding one.
                    list.removeAll { it.type == IHomePagerConfig.TYPE_FOOTER }
                    // resetSort overwrites every element's sort field, so keys saved in the cache
                    // by an earlier run have no effect on the order shown now. Only each section's
                    // type decides where it lands.
                    resetSort(list)
                    // With a cached "[]", or a cache holding only a footer entry, the list is
                    // empty at this point once footers are removed. In that case the view gets
                    // nothing from the local step and waits for the network reply or its failure.
                    if (list.isNotEmpty()) {
                        // The TYPE_FOOTER entry is added after resetSort, so it is always the last
                        // item handed to the view, whatever keys the sections got. It is only
                        // added when the parsed list has at least one section.
                        list.add(HomePagerDataBean(IHomePagerConfig.TYPE_FOOTER, null, null, 1, "z"))
                        // For the bundled default this is the eight parsed sections in resetSort
                        // order plus one footer entry, nine elements in all. For cached text it is
                        // the stored sections with the old footer replaced by a fresh one.
                        view.homePagerResponseSuccess(list)
                    }
                }
                // This runs on every path through asyncResult, including when obj was not a String
                // or the list came out empty. Because it comes after the view call, the network
                // request is only started once any local list has been delivered.
                requestHomePagerData();
            }
        })
    }

    /**
     * This is called only from the network success path, with the same list object that was just
     * given to the view. Only the store write is handed to YDLAsyncUtils.async; the serialization
     * happens before that hand-off.
     */
    private fun updateCache(list: MutableList<HomePagerDataBean>) {
        // Serializing here, before the async hop, captures an immutable String. The background
        // action then holds only that text and not the mutable list, so later changes to the list
        // object cannot alter what gets saved.
        val json = Gson().toJson(list);
        // Logs the full JSON about to be stored, which is the same text a later localData will
        // parse, footer entry included.
        Log.e("http-------------", json)

        // Nothing here waits for the save to complete or learns whether it worked. No result or
        // error comes back to the presenter or the view.
        YDLAsyncUtils.async(object : YDLAsyncUtils.AsyncObjecyer {
            override fun doAsyncAction() {
                // The saved text includes the TYPE_FOOTER entry added before display. localData
                // removes entries of that type after parsing, so a reload does not end up showing
                // two.
                YDLCacheUtils.saveHomeData(json)
            }

        });
    }

    /**
     * Works in place and returns nothing: each element's sort field is rewritten from its type,
     * then the list itself is reordered with sort(). For example, sections with types TYPE_FM,
     * TYPE_BANNER and TYPE_ARTICLE get the keys "h", "a" and "i". A section whose type matches
     * none of the listed constants gets "y".
     */
    private fun resetSort(list: MutableList<HomePagerDataBean>) {
        // Every element is assigned a key on each call, so any sort value that arrived in the
        // server JSON or the cache is discarded before ordering. Running resetSort twice on the
        // same list gives the same keys.
        list.forEach {
            // The branches are checked top to bottom and the first matching constant wins. If two
            // constants ever shared a value, only the earlier branch would ever set the key.
            when (it.type) {
                // The keys are single lowercase letters, so they compare in plain alphabetical
                // order: "a" through "i" for the nine listed types, then "y" for everything else.
                // Keep each key distinct, or two sections would tie and fall back to their arrival
                // order.
                IHomePagerConfig.TYPE_BANNER -> {
                    it.sort = "a";//banner
                }
                // TYPE_CATEGORY gets "b", so in letter order it sits directly after the banner key
                // "a" and before the confide key "c".
                IHomePagerConfig.TYPE_CATEGORY -> {
                    it.sort = "b";
                }
                // "c" places this type after banner and category and ahead of the course, expert,
                // test, trend, FM and article keys.
                IHomePagerConfig.TYPE_CONFIDE -> {
                    it.sort = "c";//倾诉
                }
                // Course gets "d" and expert below gets "e", so swapping these two letters is all
                // it takes to swap the two sections on screen.
                IHomePagerConfig.TYPE_COURSE -> {
                    it.sort = "d";//课程
                }
                // "e" sits between the course key "d" and the test key "f".
                IHomePagerConfig.TYPE_EXPERT -> {
                    it.sort = "e";//专家咨询
                }
                // "f" comes after expert and before trend. Inserting a new type between them needs
                // a letter between these neighbours, or a reshuffle of the later keys.
                IHomePagerConfig.TYPE_TEST -> {
                    it.sort = "f";//心里测试
                }
                // "g" puts trend after test and ahead of the last two known keys, "h" and "i".
                IHomePagerConfig.TYPE_TREND -> {
                    it.sort = "g";//答疑
                }
                // "h" is the second-to-last known key; only the article key "i" and the fallback
                // "y" sort after it.
                IHomePagerConfig.TYPE_FM -> {
                    it.sort = "h";//fm
                }
                // "i" is the highest key among the listed types. Any new type given a letter above
                // "i" and below "y" would slot in between the known sections and the unlisted
                // ones.
                IHomePagerConfig.TYPE_ARTICLE -> {
                    it.sort = "i";//情感杂志
                }
                else -> {
                    // Every type not listed gets "y". With letter ordering these sit after all known
                    // sections and keep their arrival order among themselves.
                    it.sort = "y";
                }
            }
        }
        // HomePagerDataBean must be Comparable for this call to compile, and its comparison
        // decides how the keys set above turn into an order. Kotlin's MutableList.sort is stable,
        // so elements that compare equal keep the order they had before the call.
        list.sort()
    }

    /**
     * 获取首页列表
     */
    override fun requestHomePagerData() {
        // map copies each list into a MutableList for the in-place sort, and filter drops a null emission, so the
        // success block never receives null. Results are delivered on the main thread because the
        // block touches the view.
        val disposable = model.requestHomePagerData().map { it.toMutableList() }
            .filter { it != null }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // it.toString() is evaluated here, before resetSort rewrites the sort keys and
                // before the footer is appended. The log therefore shows the server's own order
                // and values.
                LogUtil.d(it.toString())
                // Same order as localData: sort the sections, append the TYPE_FOOTER entry last, show
                // the list, then cache it. Caching after display means the cache holds exactly the
                // list the view was given, with the extra entry included.
                resetSort(it)
                // Unlike localData, there is no isNotEmpty check here. An empty server list still
                // reaches the view as a one-element list holding just the TYPE_FOOTER entry, and
                // that one-element list is what gets cached. The next localData then strips the
                // entry and, finding nothing left, shows nothing from the cache.
                it.add(HomePagerDataBean(IHomePagerConfig.TYPE_FOOTER, null, null, 1, "z"))
                // The view receives the same list object that updateCache serializes on the next
                // line. Because updateCache converts it to JSON immediately, the cached text is
                // the list as it stands once homePagerResponseSuccess returns.
                view.homePagerResponseSuccess(it)
                // The store is written only on success, so a failed request leaves the previously
                // saved text, or an empty store, as it was.
                updateCache(it)
            }, object : CoustomThrowableAction() {
                // CoustomThrowableAction delivers the failure to this override only as a message
                // string; the throwable itself is not available here.
                override fun call(msg: String) {
                    // The presenter does nothing else on failure. No fallback to the cached or
                    // bundled data is triggered from this path, and the store is not touched.
                    view.requestDataFail(msg)
                }
            })
        // The Disposable returned by subscribe goes to addDisposable from RxPresenter. Without
        // this call, nothing in this class would keep a handle for cancelling the request.
        addDisposable(disposable)
    }

    /**
     * 与客服聊天
     */
    override fun chatWithService() {
        // The uid is turned into a String through a string template before it is used to build the
        // Command.MsgHome request object.
        val msghome = Command.MsgHome("${LoginHelper.getInstance().uid}")
        // Unlike requestHomePagerData, this chain sets subscribeOn(Schedulers.io()) itself, so the
        // call runs on the IO scheduler. compose(RxUtils.resultData()) yields the value the
        // success lambda indexes, and observeOn moves delivery to the main thread for the view
        // call and the toast.
        val disposable = RetrofitUtils.msgHome(msghome)
            .subscribeOn(Schedulers.io())
            .compose(RxUtils.resultData())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ data ->
                EventBus.getDefault().post(UpdateIsUnreadEvent())
                // UpdateIsUnreadEvent is already posted by the time this line runs. data must hold
                // at least one element. If this lambda throws, RxJava 2 routes the exception to
                // the error consumer below, whose toast then shows its message.
                view.chatServiceSuccess(data[0])
            }, object : CoustomThrowableAction() {
                // Failures here only show a toast and the view is not told, unlike
                // requestHomePagerData, which reports through requestDataFail.
                override fun call(msg: String) {
                    ToastHelper.show(msg)
                }
            })
        // Registered the same way as the home list request's Disposable, so this request is not
        // left without a handle once the lambda is set up.
        addDisposable(disposable)
    }

}

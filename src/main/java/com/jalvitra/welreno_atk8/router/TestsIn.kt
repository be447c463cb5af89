/*
 * Gives other modules a login check, an intent for the login screen, and a way to send a test
 * result as a custom one-to-one IM message. sendTestResultMessage wraps the result fields in a
 * CustomAttachmentTest and sends the message through NIM's MsgService. It forwards each outcome to
 * the caller's IMRequestCallback, and on success it also passes the sent message to
 * MsgHelper.onMsgSend.
 */
package com.jalvitra.welreno_atk8.router

import android.content.Context
import android.content.Intent
import com.jalvitra.welreno_atk8.IM.session.extension.CustomAttachmentTest
import com.jalvitra.welreno_atk8.activity.Login_hsActivity
import com.jalvitra.welreno_atk8.test.IMRequestCallback
import com.jalvitra.welreno_atk8.tool.LoginHelper
import com.netease.nim.uikit.MsgHelper
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.RequestCallback
import com.netease.nimlib.sdk.msg.MessageBuilder
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum

object TestsIn {
    fun isLogin(): Boolean {
        return LoginHelper.getInstance().isLogin
    }

    /**
     * Always returns a new, non-null intent for Login_hsActivity, even though the return type
     * allows null.
     */
    fun loginWayIntent(activity: Context): Intent? {
        return Intent(activity, Login_hsActivity::class.java)
    }

    fun sendTestResultMessage(uid: String, content: String,
                              title: String?, head: String?, url: String?,
                              id: Int, share_url: String?,
                              callback: IMRequestCallback<in Void>) {
        // 2 is the custom attachment type for a test result
        val attachment: CustomAttachmentTest = CustomAttachmentTest(2, title, head, url, id, share_url)
        // The fixed text is passed as the message content, next to the attachment that carries the
        // result data.
        val message = MessageBuilder.createCustomMessage(uid, SessionTypeEnum.P2P, "测试结果", attachment)
        // The send is asynchronous; the second argument false tells NIM this is a first send, not
        // a resend.
        NIMClient.getService(MsgService::class.java)
                .sendMessage(message, false)
                .setCallback(object : RequestCallback<Void> {
                    override fun onSuccess(param: Void?) {
                        // The caller is told about success before MsgHelper.onMsgSend sees the
                        // message.
                        callback.onSuccess(param)
                        MsgHelper.onMsgSend(message)
                    }

                    // The NIM failure code goes to the caller unchanged, and MsgHelper is not told
                    // about failures or exceptions.
                    override fun onFailed(code: Int) {
                        callback.onFailed(code)
                    }

                    override fun onException(exception: Throwable?) {
                        callback.onException(exception)
                    }
                })
    }
}

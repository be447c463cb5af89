// Stand-in for com.netease.nimlib.sdk.msg.MessageBuilder (NetEase IM SDK; the served basesdk 3.2.0 needs NetEase's servers to log in and send).
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public class MessageBuilder {
    public static IMMessage createTextMessage(String sessionId, SessionTypeEnum sessionType, String text) {
        return new Message(sessionId, sessionType, text, null);
    }

    public static IMMessage createCustomMessage(String sessionId, SessionTypeEnum sessionType, MsgAttachment attachment) {
        return createCustomMessage(sessionId, sessionType, null, attachment);
    }

    public static IMMessage createCustomMessage(String sessionId, SessionTypeEnum sessionType, String content,
                                                MsgAttachment attachment) {
        return new Message(sessionId, sessionType, content, attachment);
    }

    /**
     * Unlike NIM's messages, these carry no uuid, sender or time, and two are equal only if they
     * are the same object.
     */
    private static final class Message implements IMMessage {
        private final String sessionId;
        private final SessionTypeEnum sessionType;
        private final String content;
        private final MsgAttachment attachment;

        Message(String sessionId, SessionTypeEnum sessionType, String content, MsgAttachment attachment) {
            this.sessionId = sessionId;
            this.sessionType = sessionType;
            this.content = content;
            this.attachment = attachment;
        }

        @Override
        public String getSessionId() {
            return sessionId;
        }

        @Override
        public SessionTypeEnum getSessionType() {
            return sessionType;
        }

        @Override
        public String getContent() {
            return content;
        }

        @Override
        public MsgAttachment getAttachment() {
            return attachment;
        }

        /** Messages built here are the ones this device sends. */
        @Override
        public MsgDirectionEnum getDirect() {
            return MsgDirectionEnum.Out;
        }
    }
}

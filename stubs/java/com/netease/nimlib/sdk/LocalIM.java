// Part of the stand-in for the NetEase IM SDK (com.netease.nimlib.sdk): the in-memory IM behind NIMClient's services.
package com.netease.nimlib.sdk;

import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The IM without a server: login accepts any non-empty account and token; sent messages stay in
 * memory (sentMessages(), which a test may read and clear) and make the recent sessions; nothing
 * is ever received, so nothing is unread.
 */
public final class LocalIM implements AuthService, MsgService, MsgServiceObserve {
    /** Failure code of login with an empty account or token (a wrong account or password for NIM). */
    public static final int CODE_BAD_LOGIN = 302;
    /** Failure code of a send while logged out. */
    public static final int CODE_NOT_LOGGED_IN = 1000;

    static final LocalIM INSTANCE = new LocalIM();

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final List<IMMessage> SENT = Collections.synchronizedList(new ArrayList<IMMessage>());
    private static final Map<String, Contact> RECENT = new LinkedHashMap<>();
    private static final List<Observer<List<RecentContact>>> RECENT_OBSERVERS = new CopyOnWriteArrayList<>();
    private static final List<Observer<List<IMMessage>>> RECEIVE_OBSERVERS = new CopyOnWriteArrayList<>();
    private static volatile String account;

    private LocalIM() {
    }

    /** The messages sent so far, oldest first (a live list). */
    public static List<IMMessage> sentMessages() {
        return SENT;
    }

    /** The account logged in, or null. */
    public static String loggedInAccount() {
        return account;
    }

    @Override
    public AbortableFuture<LoginInfo> login(LoginInfo info) {
        if (info == null || isEmpty(info.getAccount()) || isEmpty(info.getToken())) {
            return LocalFuture.failure(CODE_BAD_LOGIN);
        }
        account = info.getAccount();
        return LocalFuture.success(info);
    }

    @Override
    public void logout() {
        account = null;
    }

    @Override
    public InvocationFuture<Void> sendMessage(IMMessage message, boolean resend) {
        if (account == null) return LocalFuture.failure(CODE_NOT_LOGGED_IN);
        MsgAttachment attachment = message.getAttachment();
        try {
            if (attachment != null) attachment.toJson(true);
        } catch (RuntimeException e) {
            return LocalFuture.exception(e);
        }
        if (!(resend && SENT.contains(message))) SENT.add(message);
        final Contact contact;
        synchronized (RECENT) {
            String key = message.getSessionType() + "/" + message.getSessionId();
            RECENT.remove(key);
            contact = new Contact(message.getSessionId(), message.getSessionType(), System.currentTimeMillis());
            RECENT.put(key, contact);
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                List<RecentContact> changed = Collections.<RecentContact>singletonList(contact);
                for (Observer<List<RecentContact>> o : RECENT_OBSERVERS) o.onEvent(changed);
            }
        });
        return LocalFuture.success(null);
    }

    /** Only decides which incoming messages count as unread; none ever come in here. */
    @Override
    public void setChattingAccount(String account, SessionTypeEnum sessionType) {
    }

    @Override
    public void clearChattingHistory(String account, SessionTypeEnum sessionType) {
        synchronized (SENT) {
            for (Iterator<IMMessage> it = SENT.iterator(); it.hasNext(); ) {
                IMMessage m = it.next();
                if (m.getSessionType() == sessionType && account != null && account.equals(m.getSessionId())) it.remove();
            }
        }
    }

    /** Nothing is received, so no session has unread messages to clear. */
    @Override
    public void clearUnreadCount(String account, SessionTypeEnum sessionType) {
    }

    @Override
    public void clearAllUnreadCount() {
    }

    /** The sessions messages went to, latest first. */
    @Override
    public InvocationFuture<List<RecentContact>> queryRecentContacts() {
        List<RecentContact> list;
        synchronized (RECENT) {
            list = new ArrayList<RecentContact>(RECENT.values());
        }
        Collections.reverse(list);
        return LocalFuture.success(list);
    }

    @Override
    public void observeRecentContact(Observer<List<RecentContact>> observer, boolean register) {
        if (register) {
            if (!RECENT_OBSERVERS.contains(observer)) RECENT_OBSERVERS.add(observer);
        } else {
            RECENT_OBSERVERS.remove(observer);
        }
    }

    @Override
    public InvocationFuture<List<IMMessage>> queryMessageList(String account, SessionTypeEnum sessionType, long offset, int limit) {
        List<IMMessage> session = new ArrayList<>();
        synchronized (SENT) {
            for (IMMessage m : SENT) {
                if (m.getSessionType() == sessionType && account != null && account.equals(m.getSessionId())) session.add(m);
            }
        }
        int end = (int) Math.max(0, session.size() - Math.max(0, offset));
        int start = Math.max(0, end - Math.max(0, limit));
        return LocalFuture.success(new ArrayList<>(session.subList(start, end)));
    }

    /** Kept for the IM's shape; nothing is ever received here, so they are never called. */
    @Override
    public void observeReceiveMessage(Observer<List<IMMessage>> observer, boolean register) {
        if (register) {
            if (!RECEIVE_OBSERVERS.contains(observer)) RECEIVE_OBSERVERS.add(observer);
        } else {
            RECEIVE_OBSERVERS.remove(observer);
        }
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    private static final class Contact implements RecentContact {
        private final String contactId;
        private final SessionTypeEnum sessionType;
        private final long time;

        Contact(String contactId, SessionTypeEnum sessionType, long time) {
            this.contactId = contactId;
            this.sessionType = sessionType;
            this.time = time;
        }

        @Override
        public String getContactId() {
            return contactId;
        }

        @Override
        public SessionTypeEnum getSessionType() {
            return sessionType;
        }

        @Override
        public int getUnreadCount() {
            return 0;
        }

        @Override
        public long getTime() {
            return time;
        }
    }
}

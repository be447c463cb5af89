package com.jalvitra.welreno_atk8.IM;

import com.jalvitra.welreno_atk8.data.ResponseStruct;
import com.jalvitra.welreno_atk8.event.UpdateChatMessageNum;
import com.jalvitra.welreno_atk8.event.UpdateIsUnreadEvent;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import de.greenrobot.event.EventBus;

/**
 * 单聊未读数与最后消息时间(按对方 uid)，取自云信的最近会话。observe(true) 后每有新消息即更新，
 * 并发出 UpdateChatMessageNum(刷新消息页)与 UpdateIsUnreadEvent(刷新角标)。
 */
public class MsgReceiver {

    /**
     * 消息页最近一次取到的会话列表。
     */
    public static List<ResponseStruct.MsgHome> conversationList;

    /**
     * 是否还有未读的单聊消息。
     */
    public static boolean isHasUnread;

    private static final Map<String, Integer> unNums = new HashMap<>();
    private static final Map<String, String> lastTimes = new HashMap<>();

    private static final Observer<List<RecentContact>> recentContactObserver = new Observer<List<RecentContact>>() {
        @Override
        public void onEvent(List<RecentContact> contacts) {
            update(contacts);
            EventBus.getDefault().post(new UpdateChatMessageNum(true));
            EventBus.getDefault().post(new UpdateIsUnreadEvent());
        }
    };

    /**
     * 登录云信后注册(true)、退出时注销(false)最近会话的监听。
     */
    public static void observe(boolean register) {
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(recentContactObserver, register);
    }

    /**
     * @return 与 toUid 的未读数；没有记录时为 -1
     */
    public static synchronized int getUnNum(String toUid) {
        Integer num = unNums.get(toUid);
        return num == null ? -1 : num;
    }

    /**
     * @return 与 toUid 最后一条消息的时间(如 "14:05" 或 "03-21")；没有记录时为 null
     */
    public static synchronized String getLastTime(String toUid) {
        return lastTimes.get(toUid);
    }

    public static synchronized void updataNum(String toUid, int num) {
        unNums.put(toUid, num);
        refreshHasUnread();
    }

    /**
     * 全部标为已读(本地计数与云信的未读数)。
     */
    public static void clearItemUn() {
        NIMClient.getService(MsgService.class).clearAllUnreadCount();
        synchronized (MsgReceiver.class) {
            for (String uid : unNums.keySet()) {
                unNums.put(uid, 0);
            }
            isHasUnread = false;
        }
    }

    /**
     * 从云信重新读取各会话的未读数，读完发出 UpdateIsUnreadEvent。
     */
    public static void updataItemUn() {
        NIMClient.getService(MsgService.class).queryRecentContacts().setCallback(new RequestCallback<List<RecentContact>>() {
            @Override
            public void onSuccess(List<RecentContact> contacts) {
                update(contacts);
                EventBus.getDefault().post(new UpdateIsUnreadEvent());
            }

            @Override
            public void onFailed(int code) {
            }

            @Override
            public void onException(Throwable exception) {
            }
        });
    }

    private static synchronized void update(List<RecentContact> contacts) {
        if (contacts == null) {
            return;
        }
        for (RecentContact contact : contacts) {
            if (contact.getSessionType() != SessionTypeEnum.P2P) {
                continue;
            }
            unNums.put(contact.getContactId(), contact.getUnreadCount());
            if (contact.getTime() > 0) {
                lastTimes.put(contact.getContactId(), formatTime(contact.getTime()));
            }
        }
        refreshHasUnread();
    }

    private static void refreshHasUnread() {
        boolean has = false;
        for (Integer num : unNums.values()) {
            if (num != null && num > 0) {
                has = true;
                break;
            }
        }
        isHasUnread = has;
    }

    private static String formatTime(long time) {
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        boolean today = day.format(new Date(time)).equals(day.format(new Date()));
        return new SimpleDateFormat(today ? "HH:mm" : "MM-dd", Locale.CHINA).format(new Date(time));
    }
}

/*
 * Receives callbacks from the XG push service. Text messages titled "newmsg" carry JSON whose
 * reply, at, system and fans counts are passed to MessageCenter, and other titles are only logged.
 * The other callbacks log the results of register, unregister and tag calls, and also toast when a
 * notification is shown or clicked. No state is kept between calls.
 */
package com.veltetor.service;

import android.content.Context;
import android.widget.Toast;

import com.veltetor.adk.coreExtra.messageCenter.MessageCenter;
import com.veltetor.adp.lib.util.Logger;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 信鸽消息接收控制类
 */
public class XGMessageReceiver extends XGPushBaseReceiver {

    /**
     * Does nothing on null or empty input, or when "reply" is missing or null. The other three
     * counts default to 0 when absent, so {"reply":2,"fans":1} gives counts 2, 0, 0, 1. Malformed
     * JSON is printed and dropped.
     */
    protected void onNewNotify(String jsonString) {
        if (jsonString != null && jsonString.length() != 0) {
            try {
                JSONObject obj = new JSONObject(jsonString);
                if (!obj.isNull("reply")) {
                    int reply = obj.optInt("reply", 0);
                    int at = obj.optInt("at", 0);
                    int system = obj.optInt("system", 0);
                    int fans = obj.optInt("fans", 0);
                    MessageCenter.getInstance().updateCounts(reply, at, system, fans);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onTextMessage(Context context, XGPushTextMessage message) {
        String title = message.getTitle();
        // Calling equals on the literal keeps a null title from throwing.
        if ("newmsg".equals(title)) {
            onNewNotify(message.getCustomContent());
        } else {
            Logger.warn("unknown msg:" + title);
        }
    }

    /**
     * Short toast helper shared by the shown and clicked callbacks.
     */
    private void show(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * 收到通知的回调
     */
    @Override
    public void onNotifactionShowedResult(Context context, XGPushShowedResult notifiShowedRlt) {
        if (context == null || notifiShowedRlt == null) {
            return;
        }
        String msg = "您有1条新消息, " + "通知被展示 ， " + notifiShowedRlt.toString();
        show(context, msg);
    }

    /**
     * 反注册的回调
     */
    @Override
    public void onUnregisterResult(Context context, int errorCode) {
        if (context == null) {
            return;
        }
        String text = "";
        // errorCode 0 means success; any other value is added to the logged text, as in the tag
        // callbacks below.
        if (errorCode == 0) {
            text = "反注册成功";
        } else {
            text = "反注册失败" + errorCode;
        }
        Logger.debug(text);
    }

    /**
     * 设置标签的回调
     */
    @Override
    public void onSetTagResult(Context context, int errorCode, String tagName) {
        if (context == null) {
            return;
        }
        String text = "";
        if (errorCode == 0) {
            text = "\"" + tagName + "\"设置成功";
        } else {
            text = "\"" + tagName + "\"设置失败,错误码：" + errorCode;
        }
        Logger.debug(text);
    }

    /**
     * 删除标签的回调
     */
    @Override
    public void onDeleteTagResult(Context context, int errorCode, String tagName) {
        if (context == null) {
            return;
        }
        String text = "";
        if (errorCode == 0) {
            text = "\"" + tagName + "\"删除成功";
        } else {
            text = "\"" + tagName + "\"删除失败,错误码：" + errorCode;
        }
        Logger.debug(text);
    }

    /**
     * 通知被点击的回调
     */
    @Override
    public void onNotifactionClickedResult(Context context, XGPushClickedResult message) {
        if (context == null || message == null) {
            return;
        }
        // text stays null for any action type other than 0 and 2.
        String text = null;
        if (message.getActionType() == 0L) {
            // 通知在通知栏被点击
            text = "通知被打开 :" + message;
        } else if (message.getActionType() == 2L) {
            // 通知被清除
            text = "通知被清除 :" + message;
        }
        // This toast fires for every click, whatever the action type, before the custom content is
        // read.
        Toast.makeText(context, "广播接收到通知被点击:" + message.toString(), Toast.LENGTH_SHORT).show();
        // 获取自定义key-value
        String customContent = message.getCustomContent();
        if (customContent != null && customContent.length() != 0) {
            try {
                JSONObject obj = new JSONObject(customContent);
                // Only the "key" entry of the custom JSON is read, and it is only logged;
                // malformed JSON is printed and otherwise ignored.
                if (!obj.isNull("key")) {
                    String value = obj.getString("key");
                    Logger.debug("get custom value:" + value);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        Logger.debug(text);
        show(context, text);
    }

    /**
     * 注册的回调
     */
    @Override
    public void onRegisterResult(Context context, int errorCode, XGPushRegisterResult message) {
        if (context == null || message == null) {
            return;
        }
        String text = "";
        if (errorCode == 0) {
            // The token is logged only when registration succeeds.
            text = message + "注册成功, token:" + message.getToken();
        } else {
            text = message + "注册失败，错误码：" + errorCode;
        }
        Logger.debug(text);
    }

}

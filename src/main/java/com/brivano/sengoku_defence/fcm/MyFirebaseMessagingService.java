/*
 * Receives Firebase Cloud Messaging messages and token refreshes for the game. onMessageReceived
 * takes the "msg" string from the data payload and passes it to AnalyzeMessage. AnalyzeMessage
 * parses it as JSON and, by its integer type, shows a status-bar notification through
 * sendNotification, updates the servermode.pref flag, sends a local broadcast and forwards the
 * message to Background.InGamePush. sendNotification first checks isPushOK, which reads a setting
 * from the SaveGame file, so a saved opt-out suppresses only the status-bar notification and not
 * the in-game push. A refreshed token is only stored on GameMain, together with a flag that marks
 * it as still to be sent.
 */
package com.brivano.sengoku_defence.fcm;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.RingtoneManager;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.landetix.network.NET;
import com.landetix.sd3.Background;
import com.landetix.sd3.BaseActivity;
import com.landetix.sd3.GameMain;
import com.landetix.sd3.Utils;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.brivano.sengoku_defence.MainActivity;

import java.io.BufferedInputStream;
import java.io.FileInputStream;

import org.json.JSONObject;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService";

    // true の場合はデータメッセージを WorkManager のジョブで処理する
    boolean Job_Dispatcher=false;

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d(TAG, "From: " + remoteMessage.getFrom());

        // Stays empty when there is no data payload or when the job path is taken. AnalyzeMessage
        // then fails to parse it and returns without notifying; a missing "msg" key (null) ends
        // the same way.
        String strMsg = "";
        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            Log.d(TAG, "Message data payload: " + remoteMessage.getData());

            if (!Job_Dispatcher) {
                // handleNow only logs; the message itself is handled by AnalyzeMessage at the end
                // of this method.
                handleNow();
                strMsg = remoteMessage.getData().get("msg");
            } else {
                // On this path strMsg is never set, so the message is not analysed; the queued job
                // runs MyWorker, which only logs.
                scheduleJob();
            }
        }

        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            Log.d(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());
        }

        // Runs for every incoming message, including one with only a notification payload, whose
        // body is just logged above and is never shown by sendNotification.
        AnalyzeMessage(strMsg);
    }

    /**
     * Called when the FCM registration token is refreshed.
     */
    @Override
    public void onNewToken(String token) {
        Log.d(TAG, "Refreshed token: " + token);

        sendRegistrationToServer(token);
    }

    private void scheduleJob() {
        OneTimeWorkRequest work = new OneTimeWorkRequest.Builder(MyWorker.class)
                .build();
        WorkManager.getInstance().beginWith(work).enqueue();
    }

    private void handleNow() {
        Log.d(TAG, "Short lived task is done.");
    }

    /**
     * トークンを保持し、サーバへの送信が必要であることを記録する。
     *
     * @param token The new token.
     */
    private void sendRegistrationToServer(String token) {
        GameMain.GCM_RegID = token;
        // The flag is set after the token is stored, so whatever reads the flag finds the new ID
        // already in place.
        GameMain.NeedSendPushID = true;
    }

    private void sendNotification(final String arrayMessage) {

        int resId = 0;
        // A saved opt-out ends here before anything is built, and an empty message is dropped so
        // that no blank notification is posted.
        if (!isPushOK()) {
            return;
        } else if (arrayMessage.isEmpty()) {
            return;
        }
        // 通知バーから起動された場合に表示するActivityの設定.
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The message travels as the "msg" extra, so MainActivity can read it when the
        // notification is tapped.
        intent.putExtra("msg", arrayMessage);

        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent for every notification
        // and replaces its "msg" extra with the latest message.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        final String channelId = getString(BaseActivity.getResourceID("string.default_notification_channel_id"));
        RingtoneManager.getDefaultUri(
                RingtoneManager.TYPE_NOTIFICATION);

        resId = BaseActivity.getResourceID("drawable.icon_large");
        // The second setSmallIcon call replaces the first, so noticon is used from Lollipop on and
        // icon_large before that.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, channelId)
                .setSmallIcon(resId)
                .setSmallIcon(BaseActivity.getResourceID(
                        Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? "drawable.noticon" : "drawable.icon_large"))
                .setContentTitle(BaseActivity.getActivity().getString(BaseActivity.getResourceID("string.app_name")))
                .setStyle(new NotificationCompat.BigTextStyle().bigText(arrayMessage))
                .setContentText(arrayMessage)
                .setAutoCancel(true)
                .setVibrate(new long[]{0, 500});
        // Replaces the {0, 500} pattern set above: wait 1000 ms, then vibrate for 1000 ms.
        notificationBuilder.setVibrate(new long[]{1000, 1000});
        notificationBuilder.setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Notification channels exist only from Android O on, and the channel is registered again
        // before each post, using the ID read from the string resource.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelId,
                    "Channel human readable title",
                    NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
        }


        // The fixed ID 0 means each new notification replaces the one still shown.
        notificationManager.notify(0, notificationBuilder.build());

    }

    /**
     * セーブデータの通知設定を確認する。
     * 読み込めない場合は通知OKとする。
     *
     * @return true:通知OK false:NG
     */
    private boolean isPushOK() {
        int status = 0;
        FileInputStream fis = null;
        byte[] data = null;
        try {
            fis = openFileInput("SaveGame");
            // The buffer is sized from available(), the byte count FileInputStream reports for the
            // rest of the file.
            data = new byte[fis.available()];

            BufferedInputStream bis = new BufferedInputStream(fis);
            bis.read(data);
            bis.close();
            fis.close();
        } catch (Exception err) {
            System.err.println("Option save file not exist.");
            if (null != fis) {
                try {
                    fis.close();
                } catch (Exception e2) {
                }
            }
            return true;
        }
        try {
            // Reads the setting at byte offset 8 through Utils.getInt; if that throws, for example
            // on a short file, notifications stay allowed.
            status = Utils.getInt(data, 8);
        } catch (Exception e) {
            System.err.println("Option save file not exist.");
            return true;
        }
        // Only a stored 1 disables notifications; 0 or any other value keeps them on.
        return status != 1;
    }

    /**
     * Expects JSON like {"type":10,"message":"..."}. getInt and getString throw when a key is
     * missing, which ends in the outer catch with neither a notification nor an in-game push.
     */
    private void AnalyzeMessage(final String arrayMessage) {
        int type;
        String content;
        String title = "";
        try {
            JSONObject data = new JSONObject(arrayMessage);
            type = data.getInt("type");
            content = data.getString("message");
            NET.DEBUG("FCM", data.toString());
            // Type 0 shows only the status-bar notification and returns before the in-game push.
            if (type == 0) {
                sendNotification(content);
                return;
            } else if (type == 5) {
                // Type 5 sets only a title template for the in-game push and shows no status-bar
                // notification.
                title = "%s$01様から攻撃を受けました";
            } else if (type == 10) {
                sendNotification(content);
            } else if (type == 30) {
                // Types 30 and 40 store NONE_CHECK as true and false respectively. commit() writes
                // synchronously, so the value is saved before the broadcast carries DATA 30 or 40
                // to local listeners.
                SharedPreferences svePush = getSharedPreferences("servermode.pref", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = svePush.edit();
                editor.putBoolean("NONE_CHECK", true);
                editor.commit();
                sendNotification(content);
                Intent intent = new Intent(
                        QuickstartPreferences.REGISTRATION_COMPLETE);
                intent.putExtra("DATA", 30);
                LocalBroadcastManager.getInstance(this).sendBroadcast(
                        intent);
            } else if (type == 40) {
                SharedPreferences svePush = getSharedPreferences("servermode.pref", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = svePush.edit();
                editor.putBoolean("NONE_CHECK", false);
                editor.commit();
                sendNotification(content);
                Intent intent = new Intent(
                        QuickstartPreferences.REGISTRATION_COMPLETE);
                intent.putExtra("DATA", 40);
                LocalBroadcastManager.getInstance(this).sendBroadcast(
                        intent);
            } else if (type == 50) {
                try {
                    // For type 50 the message is a numeric ID. 30, 36 and 47 pick a title and any
                    // other number leaves the title empty. A non-number is logged and still
                    // reaches the in-game push with the raw content.
                    int iType = Integer.parseInt(content);
                    switch (iType) {
                        case 30:
                            title = "友達から「孫権」が届きました";
                            break;
                        case 36:
                            title = "友達から「曹操」が届きました";
                            break;
                        case 47:
                            title = "友達から「袁紹」が届きました";
                            break;
                    }
                } catch (Exception err) {
                    System.err.println(err);
                }
            }
        } catch (Exception err) {
            System.err.println(err);
            return;
        }
        // タイプ 0 以外はゲーム内にも通知する
        try {
            // Also reached for unlisted types such as 20, with an empty title and no status-bar
            // notification; failures here are only logged.
            Background.InGamePush(type, content, this, title);
        } catch (Exception err) {
            System.err.println(err);
        }
    }
}

/*
 * Runs the Android runtime-permission flow for the activity passed in, over several rounds of
 * dialogs and callbacks. shouldShowRequestPermission looks up the permissions for a request type
 * and sorts the ungranted ones into three kinds: those that need an explanation dialog, those that
 * can be requested at once, and those that only the app settings screen can grant. It then shows
 * the matching dialog or asks the system. The activity must forward onRequestPermissionsResult and
 * onActivityResult here; a refusal leads to a retry dialog, a blocked permission to the settings
 * screen, and the overlay permission to its own settings page. Success is recorded in the static
 * _COMPLETE flag, read through COMPLETE(), while onDraw and TitleTouch render an in-game panel
 * with one button.
 */
package com.landetix.sd3;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.widget.Toast;

import com.landetix.string.Messages;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PermissionInterface
{

    public static final int MESSAGE_PERMISSION_ON_COMPLTE = 50;
    /**
     * Activity used for permission checks, dialogs, preferences and starting the settings screens.
     */
    protected BaseActivity mAct;

    //******SYSTEM*****//
    public static final int REQ_SYSTEM_ALERT_WINDOW = 9999;
    /**
     * Set when the current request type includes the overlay permission and VER_CONFIG enables it;
     * while true, success also needs Settings.canDrawOverlays.
     */
    protected boolean SYSTEM_ALERT_WINDOW = false;
    /**
     * Set when an ungranted permission can no longer be asked for from the app (not a first
     * request and no rationale), so only the settings screen can grant it.
     */
    protected boolean GO_SETTING_DESC = false;
    /**
     * Groups that get the explanation dialog, at most one entry per group, rebuilt on each
     * shouldShowRequestPermission call.
     */
    protected HashMap<PERMISSION_GROUP, Boolean> showPop;
    protected String savetype;
    /**
     * Ungranted permissions of the current type; requestPermissions() sends this list, and it is
     * sent again after returning from app settings.
     */
    protected ArrayList<String> requestpsermission;
    /**
     * Every permission of the current type except the overlay one, granted or not; the retry path
     * requests this full list.
     */
    protected ArrayList<String> savepsermission;
    /**
     * Permissions refused in the latest system result, cleared at the start of each
     * onRequestPermissionsResult.
     */
    protected ArrayList<String> deniedpsermission;
    /**
     * Display names of the groups shown in the retry and settings dialogs, replaced by
     * getDeniedGroup before each such dialog is posted.
     */
    protected ArrayList<String> deniedGroupList;

    /**
     * Request code for the app details settings screen; coming back from it sends the permission
     * request again.
     */
    public static final int REQ_CODE_REQUEST_SETTING = 10001;
    public static final int REQ_CODE_REQUEST_PERMISSION = 10002;

    /**
     * Static, so shared by every instance; Draw forwards to onDraw only while it is true.
     */
    protected static boolean _ON_DRAW;
    /**
     * Static completion flag read through COMPLETE(); onComplete sets it, and it is cleared when a
     * flow starts or a request is refused.
     */
    protected static boolean _COMPLETE;

    /**
     * Only the string and list fields are created here; showPop and deniedGroupList stay null
     * until shouldShowRequestPermission and getDeniedGroup create them.
     */
    public PermissionInterface(BaseActivity act)
    {
        mAct = act;
        savetype = new String();
        _body = new String();
        requestpsermission = new ArrayList<String>();
        deniedpsermission = new ArrayList<String>();
        savepsermission = new ArrayList<String>();
    }

    /**
     * Permission groups; each Label is a Messages key whose text names the group in dialogs, and
     * NONE is the group given to the overlay permission.
     */
    public enum PERMISSION_GROUP
    {
        NONE("permission.NONE"),
        CALENDAR("permission.CALENDAR"),
        CAMERA("permission.CAMERA"),
        CONTACTS("permission.CONTACTS"),
        LOCATION("permission.LOCATION"),
        MICROPHONE("permission.MICROPHONE"),
        PHONE("permission.PHONE"),
        SENSORS("permission.SENSORS"),
        SMS("permission.SMS"),
        STORAGE("permission.STORAGE");
        String Label;

        PERMISSION_GROUP(String label)
        {
            Label = label;
        }

        /**
         * Resolves Label through Messages on each call, so the name follows the loaded string
         * table.
         */
        public String NAME()
        {
            return Messages.getString(Label);
        }
    };

    /**
     * Pairs each permission string with its group and an index; the overlay permission uses index
     * 9999 and group NONE.
     */
    public enum PERMISSION_ENUM
    {
        READ_CALENDAR(1, PERMISSION_GROUP.CALENDAR, "android.permission.READ_CALENDAR"),
        WRITE_CALENDAR(2, PERMISSION_GROUP.CALENDAR, "android.permission.WRITE_CALENDAR"),
        CAMERA(3, PERMISSION_GROUP.CAMERA, "android.permission.CAMERA"),
        READ_CONTACTS(4, PERMISSION_GROUP.CONTACTS, "android.permission.READ_CONTACTS"),
        WRITE_CONTACTS(5, PERMISSION_GROUP.CONTACTS, "android.permission.WRITE_CONTACTS"),
        GET_ACCOUNTS(6, PERMISSION_GROUP.CONTACTS, "android.permission.GET_ACCOUNTS"),
        ACCESS_FINE_LOCATION(7, PERMISSION_GROUP.LOCATION, "android.permission.ACCESS_FINE_LOCATION"),
        ACCESS_COARSE_LOCATION(8, PERMISSION_GROUP.LOCATION, "android.permission.ACCESS_COARSE_LOCATION"),
        RECORD_AUDIO(9, PERMISSION_GROUP.MICROPHONE, "android.permission.RECORD_AUDIO"),
        READ_PHONE_STATE(10, PERMISSION_GROUP.PHONE, "android.permission.READ_PHONE_STATE"),
        CALL_PHONE(11, PERMISSION_GROUP.PHONE, "android.permission.CALL_PHONE"),
        READ_CALL_LOG(12, PERMISSION_GROUP.PHONE, "android.permission.READ_CALL_LOG"),
        WRITE_CALL_LOG(13, PERMISSION_GROUP.PHONE, "android.permission.WRITE_CALL_LOG"),
        ADD_VOICEMAIL(14, PERMISSION_GROUP.PHONE, "com.android.voicemail.permission.ADD_VOICEMAIL"),
        USE_SIP(15, PERMISSION_GROUP.PHONE, "android.permission.USE_SIP"),
        PROCESS_OUTGOING_CALLS(16, PERMISSION_GROUP.PHONE, "android.permission.PROCESS_OUTGOING_CALLS"),
        BODY_SENSORS(17, PERMISSION_GROUP.SENSORS, "android.permission.BODY_SENSORS"),
        SEND_SMS(18, PERMISSION_GROUP.SMS, "android.permission.SEND_SMS"),
        RECEIVE_SMS(19, PERMISSION_GROUP.SMS, "android.permission.RECEIVE_SMS"),
        READ_SMS(20, PERMISSION_GROUP.SMS, "android.permission.READ_SMS"),
        RECEIVE_WAP_PUSH(21, PERMISSION_GROUP.SMS, "android.permission.RECEIVE_WAP_PUSH"),
        RECEIVE_MMS(22, PERMISSION_GROUP.SMS, "android.permission.RECEIVE_MMS"),
        READ_EXTERNAL_STORAGE(23, PERMISSION_GROUP.STORAGE, "android.permission.READ_EXTERNAL_STORAGE"),
        WRITE_EXTERNAL_STORAGE(24, PERMISSION_GROUP.STORAGE, "android.permission.WRITE_EXTERNAL_STORAGE"),
        SYSTEM_ALERT_WINDOW(9999, PERMISSION_GROUP.NONE, "android.permission.SYSTEM_ALERT_WINDOW");

        public int INDEX()
        {
            return m_Index;
        }

        public PERMISSION_GROUP GROUP()
        {
            return m_Group;
        }

        public String PERMISSION()
        {
            return m_Permission;
        }
        int        m_Index;
        PERMISSION_GROUP  m_Group;
        String m_Permission;

        public void SetPermission(int Index, PERMISSION_GROUP Group, String Permission)
        {
            m_Index = Index;
            m_Group = Group;
            m_Permission = Permission;
        }

        /**
         * Delegates to SetPermission so the constructor and the setter store the three values the
         * same way.
         */
        PERMISSION_ENUM(int Index, PERMISSION_GROUP Group, String Permission)
        {
            SetPermission(Index, Group, Permission);
        }
    }

    /**
     * Permission arrays keyed by request type; shouldShowRequestPermission looks its type up here
     * and treats a missing key as nothing to ask for.
     */
    public static Map<String, PERMISSION_ENUM[]> PermissionList;

    public void requestPermissions()
    {
        requestPermissions(requestpsermission);
    }

    /**
     * Below Android M permissions are granted at install, so it returns without touching
     * _COMPLETE, and COMPLETE() reports true there anyway. With an empty list, only the overlay
     * permission can still be outstanding: it goes to the overlay dialog, or the flow completes.
     * Otherwise the system dialog opens, and its answer arrives through
     * onRequestPermissionsResult.
     */
    public void requestPermissions(ArrayList<String> requestlist)
    {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
        {
            return;
        }
        else
        {
            if (requestlist.isEmpty())
            {
                if (SYSTEM_ALERT_WINDOW)
                {
                    if (!Settings.canDrawOverlays(mAct.getApplicationContext()))
                    {
                        startOverlayWindowService();
                    }
                    else
                    {
                        onComplete();
                    }
                }
                else
                {
                    onComplete();
                }
            }
            else
            {
                // 権限の確認
                mAct.requestPermissions(requestlist.toArray(new String[requestlist.size()]), REQ_CODE_REQUEST_PERMISSION);
            }
        }
    }

    /**
     * Starts a flow for one request type, and an empty type means "default". It resets the lists,
     * showPop and the settings flag, then classifies each ungranted permission. A permission never
     * asked for before (no stored preference, so true), or one for which the system wants a
     * rationale, puts its group in showPop. Any other ungranted permission has been blocked by the
     * user and sets GO_SETTING_DESC.
     */
    public void shouldShowRequestPermission(String type)
    {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
        {
            return;
        }
        if (type.isEmpty())
        {
            type = "default";
        }

        PERMISSION_ENUM permissionegums[] = PermissionList.get(type);
        //該当なし=全て許可とみなす
        if(permissionegums == null)
        {
           onComplete();
            return;
        }
        savetype = type;
        _COMPLETE = false;

        GO_SETTING_DESC = false;
        requestpsermission.clear();
        deniedpsermission.clear();
        savepsermission.clear();
        showPop = new HashMap<PERMISSION_GROUP,Boolean>();

        for(PERMISSION_ENUM permissionegum : permissionegums)
        {
            if(permissionegum == PERMISSION_ENUM.SYSTEM_ALERT_WINDOW)
            {
                SYSTEM_ALERT_WINDOW = VER_CONFIG.SYSTEM_ALERT_WINDOW;
            }
            else
            {
                savepsermission.add(permissionegum.PERMISSION());
                if (mAct.checkSelfPermission(permissionegum.PERMISSION()) != PackageManager.PERMISSION_GRANTED)
                {
                    requestpsermission.add(permissionegum.PERMISSION());
                    if(isFirstRequest(permissionegum.PERMISSION()))
                    {
                        if(!showPop.containsKey(permissionegum.GROUP()))
                        {
                            showPop.put(permissionegum.GROUP(),true);
                        }
                    }
                    else if (mAct.shouldShowRequestPermissionRationale(permissionegum.PERMISSION()))
                    {
                        if(!showPop.containsKey(permissionegum.GROUP()))
                        {
                            showPop.put(permissionegum.GROUP(),true);
                        }
                    }
                    else
                    {
                        GO_SETTING_DESC = true;
                    }
                }
            }
        }

        // The explanation dialog comes first: if CAMERA was never asked for and STORAGE is
        // blocked, showPop holds CAMERA and the description dialog opens rather than the settings
        // one. A blocked permission leads to the settings dialog only when no group needs
        // explaining.
        if(showPop.size() == 0)
        {
            //無効設定になっているところがある場合
            if(!GO_SETTING_DESC)
            {
                //問題なくリクエストできるはず
                requestPermissions();
            }
            else
            {
                //設定変更が必要なので、設定ポップアウトへ
                getDeniedGroup(requestpsermission);
                pushSettingPop();
            }
        }
        else
        {
            //最初にパーミッションをリクエスト
            saveRequest();//一応保存しておく
            // Clears the panel body text drawn by onDraw.
            _body="";
            // The dialog's button calls onRequestPermission, which has an empty body in this
            // class, so no system request is made here unless that method is overridden.
            pushDescPop();
        }
    }

    /**
     * Called from the retry dialog. The first saved permission that is ungranted and has no
     * rationale stops the loop and opens the settings dialog. Otherwise all saved permissions,
     * granted ones included, are requested again.
     */
    public void retryShowRequestPermission()
    {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
        {
            return;
        }
        //一度失敗したときに再度権限リクエスト、すべて
        boolean permit = true;

        // 権限の確認
        for (String permission : savepsermission)
        {
            if (PERMISSION_ENUM.SYSTEM_ALERT_WINDOW.PERMISSION().equals(permission))
            {
                SYSTEM_ALERT_WINDOW = VER_CONFIG.SYSTEM_ALERT_WINDOW;
            }

            else
            {
                if (mAct.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED
                        && !mAct.shouldShowRequestPermissionRationale(permission))
                {
                    //権限リクエストできない。設定変更の必要あり
                    permit = false;
                    GO_SETTING_DESC = true;
                    break;
                }
            }
        }
        if (permit)
        {
            requestPermissions(savepsermission);
        }
        else
        {
            if (GO_SETTING_DESC)
            {
                // Group names come from the last refused set, not from the full saved list.
                getDeniedGroup(deniedpsermission);
                pushSettingPop();
            }
        }
    }

    /**
     * requestCode is not checked. An empty grantResults array means the request was cancelled,
     * so the flow is left incomplete and the retry dialog offers the request again.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        // Cleared before the version check, so each result is collected into an empty list.
        deniedpsermission.clear();

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
        {
            return;
        }
        else
        {
            if (grantResults.length == 0)
            {
                // With no per-permission answers, the dialog names every group still in
                // requestpsermission.
                getDeniedGroup(requestpsermission);
                _COMPLETE = false;
                pushRetryPop();
                return;
            }
            // grantResults and permissions are parallel arrays, so index i pairs each answer with
            // its permission string.
            for(int i = 0 ; i < grantResults.length; ++i)
            {
                if(grantResults[i] != PackageManager.PERMISSION_GRANTED)
                {
                    deniedpsermission.add(permissions[i]);
                }
            }

            // All granted: without the overlay permission the flow completes. With it, completion
            // waits for canDrawOverlays, and startOverlayWindowService then shows its dialog only
            // if drawing over other apps is still not allowed.
            if(deniedpsermission.size() == 0)
            {
                if (SYSTEM_ALERT_WINDOW)
                {
                    if (Settings.canDrawOverlays(mAct.getApplicationContext()))
                    {
                        onComplete();
                    }
                }
                else
                {
                    onComplete();
                }

                if (SYSTEM_ALERT_WINDOW)
                {
                    startOverlayWindowService();
                }
            }
            else
            {
                getDeniedGroup(deniedpsermission);
                _COMPLETE = false;
                pushRetryPop();
            }
        }
    }

    /**
     * Handles results from the two settings screens started here; other request codes are ignored.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        switch (requestCode)
        {
            case REQ_SYSTEM_ALERT_WINDOW:
            {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
                {
                    return;
                }
                else
                {
                    // The overlay attempt ends either way, so the flag is cleared before the
                    // result is checked.
                    SYSTEM_ALERT_WINDOW = false;
                    if (Settings.canDrawOverlays(mAct))
                    {
                        onComplete();
                        // Shows a toast only when the Messages text for the key is non-empty, so
                        // an empty entry turns the message off.
                        if (!Messages.getString("OverlayWindowServiceGet").isEmpty())
                        {
                            Toast.makeText(mAct, Messages.getString("OverlayWindowServiceGet"), Toast.LENGTH_SHORT).show();
                        }
                    }
                    else
                    {
                        // Without the overlay permission the game ends; there is no retry for this
                        // permission.
                        GameMain.EndGame();
                        if (!Messages.getString("OverlayWindowServiceFailed").isEmpty())
                        {
                            Toast.makeText(mAct, Messages.getString("OverlayWindowServiceFailed"), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                break;
            }
            case REQ_CODE_REQUEST_SETTING:
            {
                // resultCode is not read; the earlier ungranted list is sent again, and the system
                // answers at once for any permission the user turned on in settings.
                requestPermissions();
                break;
            }
        }
    }

    public void onComplete()
    {
        _COMPLETE = true;
    }


    /**
     * Static so other code can poll it; below M it always returns true.
     */
    public static boolean COMPLETE()
    {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
        {
            return true;
        }
        else
        {
            return _COMPLETE;
        }
    }

    /**
     * Static drawing entry point; it forwards to the instance held by GameMain.MainClass only
     * while drawing is on and each object on that path is non-null.
     */
    public static void Draw()
    {
        if(_ON_DRAW && BaseActivity.gMain != null && GameMain.MainClass != null && GameMain.MainClass.mPermissionInterface != null)
        {
            GameMain.MainClass.mPermissionInterface.onDraw();
        }
    }

    /**
     * Reads a private preference keyed by the permission string; a missing key gives true, so any
     * permission not yet written by saveRequest counts as a first request.
     */
    private boolean isFirstRequest(String permission)
    {
        SharedPreferences shouldShowPref = mAct.getSharedPreferences("shouldshowpermission.pref", Context.MODE_PRIVATE);
        boolean first = shouldShowPref.getBoolean(permission, true);
        return first;
    }

    /**
     * Writes false for each requested permission; commit writes synchronously, so the next
     * isFirstRequest call already sees it.
     */
    private void saveRequest()
    {
        SharedPreferences shouldShowPref = mAct.getSharedPreferences("shouldshowpermission.pref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = shouldShowPref.edit();
        for(int i = 0 ; i < requestpsermission.size();++i)
        {
            editor.putBoolean(requestpsermission.get(i), false);
        }
        editor.commit();
    }

    /**
     * Opens the app details settings page for this package, using a URI made of "package:"
     * followed by the package name.
     */
    public Intent getSettingIntent(Context context)
    {
        return new Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
                .setData(Uri.parse("package:" + context.getPackageName()));
    }

    public void startSettingService()
    {
        // The request code sends the return to onActivityResult, which requests the permissions
        // again.
        mAct.startActivityForResult(getSettingIntent(mAct), REQ_CODE_REQUEST_SETTING);
    }

    // オーバーレイ表示の許可のリクエスト
    public void startOverlayWindowService()
    {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return;

        // The dialog appears only while drawing over other apps is not allowed; otherwise nothing
        // happens.
        if (!Settings.canDrawOverlays(mAct.getApplicationContext()))
        {
            // Dialogs must be built on the UI thread, and runOnUiThread runs the code at once when
            // already on that thread, or posts it otherwise.
            mAct.runOnUiThread(new Runnable(){
                @TargetApi(Build.VERSION_CODES.M)
                @Override
                public void run()
                {
                    new AlertDialog.Builder(mAct, BaseActivity.getResourceID("style.MyAlertDialogStyle"))
                            .setTitle("OverlayWindowService")
                            .setMessage("OverlayWindowService setting")
                            .setPositiveButton("ok", new DialogInterface.OnClickListener()
                            {
                                @TargetApi(Build.VERSION_CODES.M)
                                @Override
                                public void onClick(DialogInterface dialog, int which)
                                {
                                    dialog.dismiss();
                                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return;
                                    // システム内の権限変更用のActivityを呼び出す.
                                    Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + mAct.getPackageName()));
                                    // The result returns to onActivityResult under
                                    // REQ_SYSTEM_ALERT_WINDOW.
                                    mAct.startActivityForResult(intent, REQ_SYSTEM_ALERT_WINDOW);
                                }
                            })
                            .setCancelable(false)
                            .show();

                }
            });
        }
    }

    /**
     * Explanation dialog. It cannot be cancelled, so OK, which calls onRequestPermission, is the
     * only way to close it.
     */
    public void pushDescPop()
    {
        mAct.runOnUiThread(new Runnable(){
            @Override
            public void run()
            {
                new AlertDialog.Builder(mAct, BaseActivity.getResourceID("style.MyAlertDialogStyle"))
                        .setTitle(Messages.getString("permission.1"))
                        .setMessage(Messages.getPrintString("permission.2"))
                        .setPositiveButton(Messages.getString("permission.3"), new DialogInterface.OnClickListener()
                        {
                            @Override
                            public void onClick(DialogInterface dialog, int which)
                            {
                                dialog.dismiss();
                                onRequestPermission();
                            }
                        })
                        .setCancelable(false)
                        .show();
            }
        });
    }
    /**
     * Retry dialog shown after a refusal: the negative button ends the game and the positive one
     * runs retryShowRequestPermission.
     */
    public void pushRetryPop()
    {
        mAct.runOnUiThread(new Runnable(){
            @Override
            public void run()
            {
                // The message is built when the runnable runs and reads deniedGroupList at that
                // moment, so getDeniedGroup must run before this is posted.
                String message = getMessage("permission.5");
                new AlertDialog.Builder(mAct, BaseActivity.getResourceID("style.MyAlertDialogStyle"))
                        .setTitle(Messages.getString("permission.4"))
                        .setMessage(message)
                        .setNegativeButton(Messages.getString("permission.7"), new DialogInterface.OnClickListener()
                        {
                            @Override
                            public void onClick(DialogInterface dialog, int which)
                            {
                                dialog.dismiss();
                                GameMain.EndGame();// 終了
                            }
                        })
                        .setPositiveButton(Messages.getString("permission.6"), new DialogInterface.OnClickListener()
                        {
                            @Override
                            public void onClick(DialogInterface dialog, int which)
                            {
                                dialog.dismiss();
                                retryShowRequestPermission();
                            }
                        })
                        .setCancelable(false)
                        .show();
            }
        });

    }

    /**
     * Fills the label's format template with the denied group names. For names A and B the buffer
     * becomes "A、B、", then "A、B" once the last separator is removed, and the permission.13 text is
     * added when there are two or more names. With no names, the permission.12 text fills the
     * template instead.
     */
    private String getMessage(String label)
    {
        StringBuffer newGroupList = new StringBuffer();
        if (deniedGroupList != null && !deniedGroupList.isEmpty())
        {
            for (int i = 0; i < deniedGroupList.size(); ++i)
            {
                newGroupList.append(deniedGroupList.get(i));
                newGroupList.append("、");
            }
            // The separator is a single char, so removing the last char drops the trailing one.
            newGroupList.deleteCharAt(newGroupList.length() - 1);
        }

        if (deniedGroupList.size() == 0)
        {//ここ。なるのか…
            return String.format(Messages.getPrintString(label), Messages.getString("permission.12"));
        }
        else if (deniedGroupList.size() == 1)
        {
            return String.format(Messages.getPrintString(label), newGroupList.toString());
        }
        else
        {
            newGroupList.append(Messages.getString("permission.13"));
            return String.format(Messages.getPrintString(label), newGroupList.toString());
        }
    }

    /**
     * The parameter hides the field of the same name, so the method works on whatever list is
     * passed. It replaces deniedGroupList with the distinct group names in order of first
     * appearance: READ_SMS and SEND_SMS add the SMS name once, and strings matching no constant
     * add nothing.
     */
    private void getDeniedGroup(ArrayList<String> deniedpsermission)
    {
        String[] permission = deniedpsermission.toArray(new String[deniedpsermission.size()]);
        deniedGroupList = new ArrayList<>();
        deniedGroupList.clear();
        for (String perm : permission)
        {
            for (PERMISSION_ENUM permissionenum : PERMISSION_ENUM.values())
            {
                if (perm.equals(permissionenum.PERMISSION()))
                {
                    String grouname = permissionenum.GROUP().NAME();
                    if (!deniedGroupList.contains(grouname))
                    {
                        deniedGroupList.add(grouname);
                    }
                }
            }
        }
    }

    /**
     * Settings dialog: the negative button ends the game, and the positive one clears the flag and
     * opens the app details settings.
     */
    public void pushSettingPop()
    {

        mAct.runOnUiThread(new Runnable(){
            @Override
            public void run()
            {
                String message = getMessage("permission.9");
                new AlertDialog.Builder(mAct, BaseActivity.getResourceID("style.MyAlertDialogStyle"))
                        .setTitle(Messages.getString("permission.8"))
                        .setMessage(message)
                        .setNegativeButton(Messages.getString("permission.10"), new DialogInterface.OnClickListener()
                        {
                            @Override
                            public void onClick(DialogInterface dialog, int which)
                            {
                                dialog.dismiss();
                                GameMain.EndGame();// 終了
                            }
                        })
                        .setPositiveButton(Messages.getString("permission.11"), new DialogInterface.OnClickListener()
                        {
                            @Override
                            public void onClick(DialogInterface dialog, int which)
                            {
                                dialog.dismiss();
                                GO_SETTING_DESC = false;
                                startSettingService();
                            }
                        })
                        .setCancelable(false)
                        .show();
            }
        });
        // Runs right after posting, before the user answers; the dialog does not read the flag.
        GO_SETTING_DESC = false;

    }

    /**
     * Body text drawn by onDraw, set to empty before the explanation dialog opens.
     */
    String _body;

    /**
     * Empty hook, called by the explanation dialog's button and by ModuleBut for id 18000; a
     * subclass can override it.
     */
    public void onRequestPermission()
    {
    }
    /**
     * Empty hook, reached through ModuleBut for id 18001.
     */
    public void onCancelPermission()
    {
    }

    /**
     * Sends button id 18000 to onRequestPermission and 18001 to onCancelPermission, ignores other
     * ids, and always returns false.
     */
    public boolean ModuleBut(int type)
    {
        switch (type)
        {
            case 18000:
                onRequestPermission();
                break;
            case 18001:
                onCancelPermission();
                break;
        }
        return false;
    }

    /**
     * On touch start with no button already hit, registers button 18000 at the spot where onDraw
     * draws it: dx + 166 + 66 = dx + 232 and dy + 240 + 100 = dy + 340.
     */
    public void TitleTouch(TouchData pd, int ButTouch)
    {
        if (pd.act == 0 )
        {   // タッチ開始直後の場合のみ処理する
            if (ButTouch == -1)
            {    // タッチ座標位置にボタンがなければ、ボタンの移動検証
                // dx centres image 1, scaled by 1.2, across Menu.WIDTH, and dy centres it on y =
                // 338; for example, a width of 1280 and an image width of 800 give a scaled width
                // of 960 and dx = 160.
                float dx = (Menu.WIDTH - GameMain.CommonImg.si[1].wid * 1.2f) / 2;
                float dy = 338.0f - (GameMain.CommonImg.si[1].hei * 1.2f) / 2;
                GameMain.menu.mUI.CheckButton(GameMain.CommonImg, 10, dx + 166 + 66, dy + 240 + 100, 18000, pd);    // ＯＫボタン
            }
        }
        else if (pd.act == 1)
        {   // タッチ終了した場合のみ処理する
        }
    }

    /**
     * Draws image 1 at scale 1.2, a heading, _body, button 18000 and its label, then runs
     * ButtonAction. It uses the same dx and dy as TitleTouch, so the drawn button matches its
     * touch area.
     */
    public void onDraw()
    {
        float dx = (Menu.WIDTH - GameMain.CommonImg.si[1].wid * 1.2f) / 2;
        float dy = 338.0f - (GameMain.CommonImg.si[1].hei * 1.2f) / 2;
        BaseActivity.gMain.im.DrawImgSSizeNotCenter(GameMain.CommonImg, 1, dx, dy, 1.2f);
        BaseActivity.gMain.fm.SetFont(1, 50, 240, 200, 103, 255);
        BaseActivity.gMain.fm.SetStrokeColor(0, 0, 0, 255);
        BaseActivity.gMain.fm.DrawStr("설명", dx + 65, dy + 38, 0,0);

        BaseActivity.gMain.fm.SetFont(1, 30, 255, 255, 255, 255);
        BaseActivity.gMain.fm.SetStrokeColor(0, 0, 0, 255);
        BaseActivity.gMain.fm.DrawStr(_body, dx + 66, dy + 110, 0,0);

        GameMain.menu.mUI.DrawButton(GameMain.CommonImg, 10, dx + 232, dy + 340, 18000, 0);
        BaseActivity.gMain.fm.SetFont(1, 40, 255, 255, 255, 255);
        BaseActivity.gMain.fm.SetStrokeColor(0, 0, 0, 255);
        // The label is centred at btx + btw / 2, bty + bth / 2, read from mUI after DrawButton has
        // run.
        BaseActivity.gMain.fm.DrawStrSize("일괄허용", GameMain.menu.mUI.btx + GameMain.menu.mUI.btw / 2, GameMain.menu.mUI.bty + GameMain.menu.mUI.bth / 2, 20, -2, GameMain.menu.mUI.btsize, GameMain.menu.mUI.btsize);

        GameMain.menu.mUI.ButtonAction();
    }
}

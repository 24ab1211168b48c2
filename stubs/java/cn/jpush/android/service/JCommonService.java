// Stand-in for JPush/JCore's cn.jpush.android.service.JCommonService (push host SDK; no push service exists here).
// The app's push.PushService extends it; it binds to nothing.
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

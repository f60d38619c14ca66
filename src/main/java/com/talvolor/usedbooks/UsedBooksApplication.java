package com.talvolor.usedbooks;

import android.app.Application;

import com.blankj.utilcode.utils.SPUtils;
import com.blankj.utilcode.utils.Utils;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.talvolor.usedbooks.entity.User;

import io.rong.imkit.RongIM;

/**
 * The nine static names are one and the same User (the signed-in member: token and city), so a
 * token set through one name is read through all of them.
 */
public class UsedBooksApplication extends Application
{
    public static User user = new User();
    public static User instance = user;
    public static User loginInfo = user;
    public static User userInfo = user;
    public static User account = user;
    public static User loginUser = user;
    public static User app = user;
    public static User userData = user;
    public static User application = user;

    @Override
    public void onCreate()
    {
        super.onCreate();
        Utils.init(this);
        // The login is kept under "token" in the "config" preferences (LoginActivity,
        // BindMobileActivity); LoadingActivity checks it at start.
        user.setToken(new SPUtils("config").getString("token"));
        Fresco.initialize(this);
        RongIM.init(this);
    }
}

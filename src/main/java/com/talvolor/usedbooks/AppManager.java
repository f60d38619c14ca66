/*
 * Singleton registry of live activities, which BaseActivity fills on create and empties on
 * destroy. The exit methods walk the list and finish activities either all of them or all except
 * the home screen, and lookups go by simple class name. The finish methods never take entries out
 * themselves; each entry leaves the list only when its activity's onDestroy calls removeActivity.
 */
package com.talvolor.usedbooks;

import android.support.v7.app.AppCompatActivity;

import com.talvolor.usedbooks.activity.HomePagerActivity;

import java.util.LinkedList;
import java.util.List;

public class AppManager {

    // 单例模式
    private static AppManager instance;
    // 存放 Activity 的列表
    private List<AppCompatActivity> activityList = new LinkedList<AppCompatActivity>();

    private AppManager() {
    }

    // 获取单例
    public static AppManager getInstance() {
        // Created on the first call, and every later call returns that same object.
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    // 将 Activity 添加到链表中
    public void addActivity(AppCompatActivity activity) {
        activityList.add(activity);
    }

    public void removeActivity(AppCompatActivity activity) {
        activityList.remove(activity);
    }

    // 关闭所有 Activity(除了首页)
    public void exit() {
        // Matching is by simple class name, so every HomePagerActivity instance stays open and
        // every other activity is finished.
        for (AppCompatActivity activity : activityList) {
            String className = activity.getClass().getSimpleName();
            String simpleName = HomePagerActivity.class.getSimpleName();
            if (!className.equals(simpleName)) {
                activity.finish();
            }
        }
    }

    // 关闭所有 Activity(包括首页)
    public void exitAll() {
        for (AppCompatActivity activity : activityList) {
            activity.finish();
        }
    }

    /**
     * finishAllActivities, finishActivities, finishAll and logout all do exactly what exitAll
     * does.
     */
    public void finishAllActivities() {
        exitAll();
    }

    public void finishActivities() {
        exitAll();
    }

    public void finishAll() {
        exitAll();
    }

    public void logout() {
        exitAll();
    }

    // 关闭当前（最后加入的）Activity
    public void finishCurrentActivity() {
        if (!activityList.isEmpty()) {
            // The last entry is the most recently added activity still listed. For example, with
            // [Home, Detail, Cart] this finishes Cart.
            activityList.get(activityList.size() - 1).finish();
        }
    }

    // 按类名查找 Activity，没有时返回 null
    public AppCompatActivity getActivity(String simpleName) {
        // Returns the first match in order of addition, or null when no activity matches.
        for (AppCompatActivity activity : activityList) {
            if (activity.getClass().getSimpleName().equals(simpleName)) {
                return activity;
            }
        }
        return null;
    }

    // 按类名关闭 Activity
    public void finishActivity(String simpleName) {
        // Finishes every activity whose simple name matches, not only the first one.
        for (AppCompatActivity activity : activityList) {
            if (activity.getClass().getSimpleName().equals(simpleName)) {
                activity.finish();
            }
        }
    }
}

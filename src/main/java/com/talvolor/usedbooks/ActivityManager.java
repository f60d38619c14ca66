package com.talvolor.usedbooks;

import android.support.v7.app.AppCompatActivity;

import com.talvolor.usedbooks.activity.HomePagerActivity;

import java.util.LinkedList;
import java.util.List;

/**
 * Keeps every activity passed to addActivity so that open screens can later be finished together.
 */
public class ActivityManager {

    // 单例模式
    private static ActivityManager instance;
    // 存放 Activity 的列表
    private List<AppCompatActivity> activityList = new LinkedList<AppCompatActivity>();

    private ActivityManager() {
    }

    // 获取单例
    public static ActivityManager getInstance() {
        if (instance == null) {
            instance = new ActivityManager();
        }
        return instance;
    }

    // 将 Activity 添加到链表中
    public void addActivity(AppCompatActivity activity) {
        activityList.add(activity);
    }

    // 关闭所有 Activity(除了首页)
    public void exit() {
        // The home screen is recognised by simple class name, so any other activity class with the
        // same simple name is also left open.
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
}

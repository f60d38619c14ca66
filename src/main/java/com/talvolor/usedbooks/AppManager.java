package com.talvolor.usedbooks;

import android.support.v7.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Keeps every live activity (BaseActivity adds itself in onCreate and removes itself in onDestroy)
 * so that open screens can be finished together or looked up by simple class name.
 */
public class AppManager {

    // 单例模式
    private static AppManager instance;
    // 存放 Activity 的列表
    private List<AppCompatActivity> activityList = new LinkedList<AppCompatActivity>();

    private AppManager() {
    }

    // 获取单例
    public static AppManager getInstance() {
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

    // 关闭所有 Activity(包括首页)
    public void finishAllActivities() {
        // A copy is walked, because finishing may remove activities from the list.
        for (AppCompatActivity activity : new ArrayList<AppCompatActivity>(activityList)) {
            activity.finish();
        }
    }

    public void finishActivities() {
        finishAllActivities();
    }

    public void finishAll() {
        finishAllActivities();
    }

    public void logout() {
        finishAllActivities();
    }

    // 关闭当前（最后加入的）Activity
    public void finishCurrentActivity() {
        if (!activityList.isEmpty()) {
            activityList.get(activityList.size() - 1).finish();
        }
    }

    // 按类名查找 Activity，没有时返回 null
    public AppCompatActivity getActivity(String simpleName) {
        for (AppCompatActivity activity : activityList) {
            if (activity.getClass().getSimpleName().equals(simpleName)) {
                return activity;
            }
        }
        return null;
    }

    // 按类名关闭 Activity
    public void finishActivity(String simpleName) {
        for (AppCompatActivity activity : new ArrayList<AppCompatActivity>(activityList)) {
            if (activity.getClass().getSimpleName().equals(simpleName)) {
                activity.finish();
            }
        }
    }
}

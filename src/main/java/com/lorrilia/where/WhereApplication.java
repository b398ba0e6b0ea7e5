package com.lorrilia.where;

import android.app.Application;

import com.orm.SugarContext;

/**
 * The app's Application: starts Sugar ORM, whose records (ChatInfo, GroupInfo) hold the chat history.
 */
public class WhereApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        SugarContext.init(this);
    }
}

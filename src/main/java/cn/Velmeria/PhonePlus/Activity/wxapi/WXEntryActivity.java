/*
 * Opens the task screen as an entry activity that finishes right after creation unless it was
 * started with KEY_FLAG false.
 */
package cn.Velmeria.PhonePlus.Activity.wxapi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.Velmeria.PhonePlus.Activity.other.task.TasksActivity;

public class WXEntryActivity extends TasksActivity
{
    private static final String KEY_FLAG = "KEY_FLAG";

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // A missing extra reads as true, so any intent not built by start closes the screen at
        // once; start(context, false) keeps it open.
        if (getIntent().getBooleanExtra(KEY_FLAG, true))
        {
            finish();
        }
    }

    public static void start(Context context, boolean singleCreate)
    {
        Intent intent = new Intent();
        intent.setClass(context, WXEntryActivity.class);
        intent.putExtra(KEY_FLAG, singleCreate);
        context.startActivity(intent);
    }
}

/*
 * Receives VoIP call broadcasts and drives the owning activity's voice status bar: start shows it,
 * tick updates the timer, end hides it.
 */
package cn.Velmeria.PhonePlus.Activity.other;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class VoipCallReceiver extends BroadcastReceiver
{

    final BaseActivity owner;

    VoipCallReceiver(BaseActivity owner)
    {
        super();
        this.owner = owner;
    }

    @Override
    public final void onReceive(Context context, Intent intent)
    {
        // With no voice status bar on the owner, every broadcast is ignored.
        if (owner.voiceStatusBar != null)
        {
            String s = intent.getAction();
            switch (s)
            {
            case "cn.velmeria.phoneplus.voipcall.ACTION_START":
                owner.showVoiceStatusBar();
                break;

            case "cn.velmeria.phoneplus.voipcall.ACTION_TICK":
                // A tick without a "duration" extra passes 0.
                owner.updateCallTimer(intent.getLongExtra("duration", 0L));
                break;

            case "cn.velmeria.phoneplus.voipcall.ACTION_END":
                owner.hideVoiceStatusBar();
                break;

            // Any other action changes nothing.
            default:
                break;
            }
        }
    }
}

/*
 * Routes a boot intent to the matching BootService handler by its KEY_TYPE extra when setOnline
 * fires; the online flag is not read.
 */
package cn.Velmeria.PhonePlus.service;

import android.content.Intent;

class BootTypeDispatcher implements DataService {

    final BootService service;
    final Intent intent;

    BootTypeDispatcher(BootService service, Intent intent) {
        this.service = service;
        this.intent = intent;
    }

    @Override
    public void setOnline(boolean online) {
        // A missing extra reads as 0 and does nothing, as does any value outside 1 to 4. Types 1
        // and 4 share the group handler.
        switch (intent.getIntExtra("KEY_TYPE", 0)) {
            case 1:
            case 4:
                BootService.handleGroupCommand(service, intent);
                break;
            case 2:
                service.handleVoiceCall(intent);
                break;
            case 3:
                service.handlePhoneCall(intent, "cn.Velmeria.PhonePlus.action.NEW_MISSED_CALL");
                break;
            default:
                break;
        }
    }
}

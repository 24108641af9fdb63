/*
 * Captures one received SMS's callback arguments so that SmsStateHandler.handleNewSms runs on the
 * handler's single-thread executor, one message at a time in arrival order.
 */
package cn.Velmeria.PhonePlus.service.push.listeners;

/**
 * @ClassName: NewSmsTask
 */
class NewSmsTask implements Runnable {

    final SmsStateHandler owner;
    final int seqId;
    final long smsId;
    final int intId;
    final String smsJson;
    final int timeStamp;

    NewSmsTask(SmsStateHandler owner, int seqId, long smsId, int intId, String smsJson, int timeStamp) {
        this.owner = owner;
        this.seqId = seqId;
        this.smsId = smsId;
        this.intId = intId;
        this.smsJson = smsJson;
        this.timeStamp = timeStamp;
    }

    @Override
    public void run() {
        SmsStateHandler.handleNewSms(seqId, smsId, intId, smsJson, timeStamp);
    }
}

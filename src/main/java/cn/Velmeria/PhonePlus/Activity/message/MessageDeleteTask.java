/*
 * Pool task that deletes the listener's item through MessageAct's static deleteMessage.
 */
package cn.Velmeria.PhonePlus.Activity.message;

class MessageDeleteTask implements Runnable {
    final MessageDeleteDialogListener listener;

    MessageDeleteTask(MessageDeleteDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        MessageAct.deleteMessage(listener.item);
    }
}

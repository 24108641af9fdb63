/*
 * Runs one file download on a pool thread. dispatchSend first reports progress and checks the data
 * service. Only if it returns true does the download start, with a RetryListener given this task.
 */
package cn.Velmeria.PhonePlus.service.upload;

import cn.Velmeria.PhonePlus.model.HttpOperation;
import cn.Velmeria.PhonePlus.service.PhonePlusApi;

class SendTask implements Runnable{

    final TaskDispatcher dispatcher;
    HttpOperation task;
    /**
     * The number of flag groups pending when processNext created this task.
     */
    int size;

    SendTask(TaskDispatcher dispatcher, HttpOperation operation, int size)
    {
        this.dispatcher = dispatcher;
        this.task = operation;
        this.size = size;
    }

    @Override
    public void run() {
        if (dispatcher.dispatchSend(task, size)) {
            PhonePlusApi.downloadFileWithListener(null, task.getUrl(), task.getFilePath(), 
                                                  new RetryListener(this));
        }
    }
}

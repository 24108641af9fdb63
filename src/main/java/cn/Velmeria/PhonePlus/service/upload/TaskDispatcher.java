/*
 * Queues HTTP operations, records each in HttpOperationTable, and starts them one at a time.
 * Pending operations are grouped by flag in first-enqueued order. processNext takes the first
 * operation of the first group and picks a task type from the flag's bits. Tasks report back
 * through dispatchSend, onTaskResponse and dropTask. A response deletes the stored row, runs the
 * flag's handler and posts message 2035. running is shared state under lock: startProcessing sets
 * it, and it is cleared when the queue empties, when the data service is unavailable, or by
 * stopProcessing.
 */
package cn.Velmeria.PhonePlus.service.upload;

import android.os.Bundle;
import android.os.RemoteException;
import android.util.SparseArray;

import cn.Velmeria.PhonePlus.model.HttpOperation;
import cn.Velmeria.PhonePlus.service.HandlerManager;
import cn.Velmeria.PhonePlus.service.ServiceHelper;
import cn.Velmeria.PhonePlus.service.ThreadPoolManager;
import cn.Velmeria.PhonePlus.service.data.db.HttpOperationTable;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class TaskDispatcher {

    private static TaskDispatcher instance;

    public static TaskDispatcher getInstance() {
        if (instance == null) {
            instance = new TaskDispatcher();
        }
        return instance;
    }

    /**
     * A LinkedHashMap keeps flags in first-enqueued order, so the oldest flag group is served
     * first.
     */
    private LinkedHashMap<Integer, List<HttpOperation>> pendingTasks = new LinkedHashMap<Integer, List<HttpOperation>>();
    /**
     * Maps each flag to its handler. Flags without a handler still run but get no callbacks and
     * count as not persistent.
     */
    private SparseArray<ResponseHandler> handlers = new SparseArray<ResponseHandler>();
    /**
     * Guards pendingTasks and running.
     */
    private final Object lock = new Object();
    private boolean running = false;

    private TaskDispatcher() {
        // The flag's bits pick the task in processNext: 4097 to 4100 have 0x1000 and go to
        // SendTask, 257 to 260 have 0x100 and go to RequestTask, and 65539 to 65542 have 0x10000
        // and go to SignedJsonRequestTask. Flags 260 and 65540 each get their own
        // GroupAvatarHandler.
        handlers.put(4097, new ChatBackgroundHandler());
        handlers.put(4098, new ZoneBackgroundUploadHandler());
        handlers.put(4099, new ZoneBackgroundHandler());
        handlers.put(4100, new GroupBackgroundHandler());
        handlers.put(65539, new BackgroundDownloadHandler());
        handlers.put(65541, new PropsCountHandler());
        handlers.put(257, new AvatarHandler());
        handlers.put(259, new BackgroundHandler());
        handlers.put(260, new GroupAvatarHandler());
        handlers.put(65540, new GroupAvatarHandler());
        handlers.put(65542, new SettingsSyncHandler());
    }

    /**
     * With isReplace, the flag's stored rows are deleted and its in-memory list is cleared before
     * adding, so only the newest operation of that flag remains. If insertOperation returns null,
     * the operation is neither queued nor started.
     */
    public void enqueue(boolean isReplace, int flag, String url, String filePath, String assist) {
        HttpOperation operation = new HttpOperation();
        operation.setFlag(flag);
        operation.setFilePath(filePath);
        operation.setUrl(url);
        operation.setAssist(assist);
        if (isReplace) {
            HttpOperationTable.deleteByFlag(flag);
        }
        if (HttpOperationTable.insertOperation(operation) != null) {
            synchronized (lock) {
                List<HttpOperation> operations = pendingTasks.get(flag);
                if (operations == null) {
                    operations = new ArrayList<HttpOperation>();
                    pendingTasks.put(flag, operations);
                }
                if (isReplace)
                    operations.clear();
                operations.add(operation);
                // Calling this while holding lock is allowed because Java monitors are reentrant.
                // It does nothing if processing is already running.
                startProcessing();
            }
        }
    }

    public void startProcessing() {
        synchronized (lock) {
            if (!running) {
                running = true;
                processNext();
            }
        }
    }

    /**
     * Only clears the flag; a task already submitted is not cancelled.
     */
    public void stopProcessing() {
        synchronized (lock) {
            running = false;
        }
    }

    final boolean isPersistent(HttpOperation operation) {
        ResponseHandler handler = handlers.get(operation.getFlag());
        return handler != null ? handler.isPersistent() : false;
    }

    /**
     * Posts message 2036 with the operation's details, then checks the data service. If the
     * service is unavailable or in state -1, running is cleared and false tells the caller not to
     * send; the operation stays queued and stored. A RemoteException is printed and treated as
     * available.
     */
    final boolean dispatchSend(HttpOperation operation, int listSize) {
        ResponseHandler handler = handlers.get(operation.getFlag());
        if (handler != null) {
            handler.onProgress(operation, listSize);
        }

        Bundle data = new Bundle();
        data.putInt("KEY_FLAG", operation.getFlag());
        data.putInt("KEY_COUNT", listSize);
        data.putString("KEY_FILE_PATH", operation.getFilePath());
        data.putString("KEY_URL", operation.getUrl());
        data.putString("KEY_ASSIST", operation.getAssist());
        HandlerManager.getInstance().sendMessage(2036, data);
        try {
            if (!ServiceHelper.getInstance().getDataService().isAvailable() ||
                    ServiceHelper.getInstance().getDataService().getState() == -1) {
                synchronized (lock) {
                    running = false;
                }
                return false;
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return true;

    }

    /**
     * The handler runs only if a stored row was actually deleted. A response for an operation
     * already removed, for example by a replacing enqueue, skips the handler. The pending entry is
     * removed and message 2035 is posted either way.
     */
    final void onTaskResponse(HttpOperation operation, int listSize, JSONObject jsonObj) {
        if (deleteStored(operation) > 0) {
            ResponseHandler handler = handlers.get(operation.getFlag());
            if (handler != null) {
                handler.onResponse(operation, listSize, jsonObj);
            }
        }
        removePending(operation);
        Bundle data = new Bundle();
        data.putInt("KEY_FLAG", operation.getFlag());
        data.putInt("KEY_COUNT", listSize);
        data.putString("KEY_FILE_PATH", operation.getFilePath());
        data.putString("KEY_URL", operation.getUrl());
        data.putString("KEY_ASSIST", operation.getAssist());
        HandlerManager.getInstance().sendMessage(2035, data);
    }

    /**
     * Drops an operation that can never be sent from the table and the queue; no handler runs.
     */
    final void dropTask(HttpOperation operation) {
        deleteStored(operation);
        removePending(operation);
    }

    /**
     * Matches rows on flag, URL and file path. String.valueOf turns a null URL into the text
     * "null". A null path needs "is null", since "= null" matches nothing in SQL. Returns the
     * number of rows deleted.
     */
    private int deleteStored(HttpOperation operation) {
        // Quotes are doubled so the values stay inside their SQL string literals.
        String where = "flag = " + operation.getFlag();
        where += " AND url = '" + String.valueOf(operation.getUrl()).replace("'", "''") + "'";
        if (operation.getFilePath() == null) {
            where += " AND filepath is null";
        } else {
            where += " AND filepath = '" + operation.getFilePath().replace("'", "''") + "'";
        }
        return HttpOperationTable.deleteWhere(where, null);
    }

    /**
     * Removes the operation from its flag's list and drops the flag key once the list is empty, so
     * processNext moves on to the next flag.
     */
    private void removePending(HttpOperation operation) {
        synchronized (lock) {
            List<HttpOperation> operations = pendingTasks.get(operation.getFlag());
            if (operations != null) {
                if (operations.size() > 0) {
                    operations.remove(operation);
                }
            }
            if (operations == null || operations.isEmpty()) {
                pendingTasks.remove(operation.getFlag());
            }
        }
    }

    /**
     * The count passed to tasks is the number of flag groups, not operations; for example, three
     * operations under one flag and one under another gives 2.
     */
    final void processNext() {
        // Get the first operation in pendingTasks.
        Map.Entry<Integer, List<HttpOperation>> entry = null;
        int pendingTaskCount = 0;
        synchronized (lock) {
            pendingTaskCount = pendingTasks.size();
            if (pendingTaskCount > 0) {
                entry = pendingTasks.entrySet().iterator().next();
            }
        }
        if (pendingTaskCount > 0) {
            List<HttpOperation> operations = null;
            synchronized (lock) {
                operations = entry == null ? null : entry.getValue();
            }
            if (operations != null && !operations.isEmpty()) {
                HttpOperation operation = operations.get(0);
                // The bit tests run in this order, so a flag with several bits set goes to the
                // first one that matches.
                if ((operation.getFlag() & 0x1000) == 0x1000) {
                    ThreadPoolManager.getInstance().submitTask(
                            new SendTask(TaskDispatcher.this, operation, pendingTaskCount));
                    return;
                } else if ((operation.getFlag() & 0x100) == 0x100) {
                    ThreadPoolManager.getInstance().submitTask(
                            new RequestTask(TaskDispatcher.this, operation, pendingTaskCount));
                    return;
                } else if ((operation.getFlag() & 0x10000) == 0x10000) {
                    ThreadPoolManager.getInstance().submitTask(
                            new SignedJsonRequestTask(TaskDispatcher.this, operation, pendingTaskCount));
                    return;
                }
                return;
            } else {
                synchronized (lock) {
                    pendingTasks.remove(entry.getKey());
                }
                processNext();
            }
        } else {
            // An empty queue clears running, so the next enqueue starts processing again.
            synchronized (lock) {
                running = false;
            }
        }
    }

}

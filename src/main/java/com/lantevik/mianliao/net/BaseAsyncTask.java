package com.lantevik.mianliao.net;

import android.os.AsyncTask;

/**
 * Base of the app's background tasks. executeTask and start run the task on the serial executor,
 * executeParallel on the thread pool; each returns the task so that callers can keep it.
 */
public abstract class BaseAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {

    @SafeVarargs
    public final AsyncTask<Params, Progress, Result> executeTask(Params... params) {
        return execute(params);
    }

    @SafeVarargs
    public final AsyncTask<Params, Progress, Result> start(Params... params) {
        return executeTask(params);
    }

    @SafeVarargs
    public final AsyncTask<Params, Progress, Result> executeParallel(Params... params) {
        return executeOnExecutor(THREAD_POOL_EXECUTOR, params);
    }
}

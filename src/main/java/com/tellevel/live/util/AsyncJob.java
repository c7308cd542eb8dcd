/*
 * Runs one action on a new thread and hands its return value to the main thread. A caller sets up
 * an AsyncJobBuilder with doInBackground and, optionally, doWhenFinished, then calls create and
 * start. Every start spawns a separate thread, so starting one job twice runs its action twice.
 */
package com.tellevel.live.util;

import android.os.Handler;
import android.os.Looper;

/**
 * 后台任务：doAsync 在后台线程执行，onResult 在主线程收到结果
 */
public class AsyncJob<JobResult> {
    private AsyncAction<JobResult> action;
    private AsyncResultAction<JobResult> resultAction;

    public interface AsyncAction<ActionResult> {
        ActionResult doAsync();
    }

    public interface AsyncResultAction<ActionResult> {
        void onResult(ActionResult result);
    }

    public void start() {
        // The handler is bound to the main looper whatever thread calls start, so onResult always
        // runs on the UI thread.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final JobResult result = action.doAsync();
                // With no finish callback, the result is dropped and nothing is posted.
                if (resultAction != null) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            resultAction.onResult(result);
                        }
                    });
                }
            }
        }).start();
    }

    public static class AsyncJobBuilder<JobResult> {
        private AsyncAction<JobResult> action;
        private AsyncResultAction<JobResult> resultAction;

        public AsyncJobBuilder<JobResult> doInBackground(AsyncAction<JobResult> action) {
            this.action = action;
            return this;
        }

        public AsyncJobBuilder<JobResult> doWhenFinished(AsyncResultAction<JobResult> resultAction) {
            this.resultAction = resultAction;
            return this;
        }

        /**
         * Copies the builder's current action and callback into a new job, so later builder calls
         * do not affect jobs already created.
         */
        public AsyncJob<JobResult> create() {
            AsyncJob<JobResult> job = new AsyncJob<JobResult>();
            job.action = action;
            job.resultAction = resultAction;
            return job;
        }
    }
}

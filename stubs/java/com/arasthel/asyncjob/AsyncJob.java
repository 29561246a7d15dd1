/*
 * Stand-in for the AsyncJob library, which no registry serves: written from this app's calls.
 * It runs each job on a thread of its own.
 */
package com.arasthel.asyncjob;

public class AsyncJob {

    public interface OnBackgroundJob {
        void doOnBackground();
    }

    public static void doInBackground(final OnBackgroundJob job) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                job.doOnBackground();
            }
        }).start();
    }
}

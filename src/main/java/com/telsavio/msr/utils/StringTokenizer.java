/*
 * Sends text to the engine either whole or as timed tokens. createTokens passes the string
 * straight to EngineOperation.write. The other two methods start an AsyncTask whose background
 * thread schedules a repeating task on a single-thread executor and blocks on a CountDownLatch
 * sized to the token count. It then shuts the executor down and reports the whole input through
 * onTokensCompleted. Each tick emits one token through onToken and counts the latch down. onToken
 * runs on the executor thread and onTokensCompleted on the AsyncTask thread, so neither runs on
 * the UI thread.
 */
package com.telsavio.msr.utils;

import android.os.AsyncTask;

import com.telsavio.msr.bluetooth.engine.EngineOperation;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class StringTokenizer {

    static final String TAG = StringTokenizer.class.getSimpleName();

    public static void createTokens(String string) {
        EngineOperation.write(string);
    }

    public static void createCharacterTokens(CallBack callBack, String string) {
        new GenerateCharacterTokens(callBack).execute(string);
    }

    public static void createStringTokens(CallBack callBack, String string) {
        new GenerateStringTokens(callBack).execute(string);
    }

    public interface CallBack {
        void onToken(String string);

        void onTokensCompleted(String string);
    }

    private static class GenerateCharacterTokens extends AsyncTask<String, Void, Void> {

        /**
         * Gap between characters; the first one fires 5 ms after scheduling.
         */
        private static final int DELAY_MILLISECONDS = 200;
        private CallBack mCallBack;

        protected GenerateCharacterTokens(CallBack callBack) {
            mCallBack = callBack;
        }

        @Override
        protected Void doInBackground(String... strings) {
            String cmd = strings[0];
            ScheduledExecutorService scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();

            // One latch count per character; for an empty string the count is zero, so await
            // returns at once with no onToken call.
            CountDownLatch countDown = new CountDownLatch(cmd.length());
            scheduledExecutorService.scheduleAtFixedRate(new StringTokenable(mCallBack, countDown, cmd), 5, DELAY_MILLISECONDS, TimeUnit.MILLISECONDS);

            try {
                countDown.await();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            // Shutdown cancels the repeating task once every token has been sent.
            scheduledExecutorService.shutdown();
            mCallBack.onTokensCompleted(cmd);
            return null;
        }

        private static class StringTokenable implements Runnable {

            final String TAG = getClass().getSimpleName();
            private CallBack mCallBack;
            private CountDownLatch mLatch;
            private String token;
            private String[] mTokenArray;

            StringTokenable(CallBack callBack, CountDownLatch countDown, String string) {
                mCallBack = callBack;
                mLatch = countDown;
                mTokenArray = string.split("");
            }

            @Override
            public void run() {

                // The index is the array length minus the remaining count, so for "AB" (two
                // entries, count 2 then 1) the runs read index 0 then 1.
                token = mTokenArray[mTokenArray.length - (int) mLatch.getCount()];
                mCallBack.onToken(token);
                mLatch.countDown();
            }
        }
    }

    private static class GenerateStringTokens extends AsyncTask<String, Void, Void> {

        /**
         * Gap between lines, half the character gap.
         */
        private static final int DELAY_MILLISECONDS = 100;
        private CallBack mCallBack;

        protected GenerateStringTokens(CallBack callBack) {
            mCallBack = callBack;
        }

        @Override
        protected Void doInBackground(String... strings) {
            String script = strings[0];
            ScheduledExecutorService scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();

            // Splits on LF or CRLF; split drops trailing empty lines but keeps blank lines in
            // between.
            String[] tokens = script.split("\\r?\\n");
            CountDownLatch countDown = new CountDownLatch(tokens.length);
            scheduledExecutorService.scheduleAtFixedRate(new StringTokenable(mCallBack, countDown, tokens), 5, DELAY_MILLISECONDS, TimeUnit.MILLISECONDS);

            try {
                countDown.await();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            scheduledExecutorService.shutdown();
            mCallBack.onTokensCompleted(script);
            return null;
        }

        private static class StringTokenable implements Runnable {

            final String TAG = getClass().getSimpleName();
            private CallBack mCallBack;
            private CountDownLatch mLatch;
            private String token;
            private String[] mTokenArray;

            StringTokenable(CallBack callBack, CountDownLatch countDown, String[] tokens) {
                mCallBack = callBack;
                mLatch = countDown;
                mTokenArray = tokens;
            }

            @Override
            public void run() {

                token = mTokenArray[mTokenArray.length - (int) mLatch.getCount()];

                // Blank, single-space or "null" lines are skipped but still use a tick and a latch
                // count, so "A\n\nB" sends "A\n" and "B\n" 200 ms apart.
                if (!StringUtils.isEmpty(token)) {
                    mCallBack.onToken(token + "\n");
                }

                mLatch.countDown();
            }
        }
    }

}

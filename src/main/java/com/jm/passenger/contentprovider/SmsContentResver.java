/*
 * Watches the SMS store and, after each change, reads the newest inbox message and passes its
 * first number to a listener as a verification code. onChange posts a delayed task on the supplied
 * handler. That task queries the inbox newest-first and rejects messages dated more than 90
 * seconds from the current clock or lacking a fixed marker phrase. It then calls
 * SmsListener.smsReceived on the handler's thread. The listener is read only when the task runs,
 * so it may be set after construction.
 */
package com.jm.passenger.contentprovider;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SmsContentResver extends ContentObserver {

    private Handler handler;
    private Context context;

    private SmsListener listener;

    private static final String SMS_URI_INBOX = "content://sms/inbox";

    /**
     * Milliseconds to wait after a change notification before the inbox is queried.
     */
    private static final int DELAY_TIME = 500;

    public void setListener(SmsListener listener) {
        this.listener = listener;
    }


    public SmsContentResver(Handler h, Context ctx) {
        super(h);
        context = ctx;
        this.handler = h;
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);

        // The handler both backs the observer and runs the read; without it no lookup is done at
        // all.
        if (handler != null) {

            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Cursor cusor = null;
                    try {
                        Uri uri = Uri.parse(SMS_URI_INBOX);
                        String[] projection = new String[]{"_id", "address", "body", "read", "date"};
                        // Sorting by date descending makes moveToFirst land on the most recent
                        // message only.
                        cusor = context.getContentResolver().query(uri, projection, null, null, "date desc");
                        if (cusor == null) {
                            return;
                        }
                        if (cusor.moveToFirst()) {
                            int index_Date = cusor.getColumnIndex("date");
                            if (index_Date < 0) {
                                return;
                            }
                            String smsbody = cusor.getString(cusor.getColumnIndex("body"));
                            long smsDate = cusor.getLong(index_Date);
                            long currentTimeMillis = System.currentTimeMillis();
                            long diffTime = currentTimeMillis - smsDate;
                            // Rejects messages whose date differs from now by more than 90000 ms
                            // in either direction. For example, a message stamped 100000 ms ago is
                            // skipped, while one whose date is 30000 ms ahead of the clock
                            // (diffTime -30000) passes.
                            if (Math.abs(diffTime) > 90000L) {
                                return;
                            }
                            // Only bodies containing the marker phrase are treated as code
                            // messages; any other message is ignored without calling the listener.
                            if (smsbody.indexOf("人人出行") > -1) {

                                String regEx="[0-9]+";
                                Pattern p = Pattern.compile(regEx);
                                Matcher m = p.matcher(smsbody);
                                // Only the first run of digits in the body is taken, so
                                // "code 1234, valid 5 min" yields "1234".
                                String code = m.find() ? m.group() : "";
                                if (listener != null) {
                                    listener.smsReceived(code);
                                }
                            }
                        }
                    } catch (Exception e) {
                        // Any exception during the query or parse is printed and swallowed, so the
                        // listener is simply not called.
                        e.printStackTrace();
                    } finally {
                        // Closing in finally also releases the cursor on the early returns above.
                        if (cusor != null) {
                            try {
                                cusor.close();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }, DELAY_TIME);

        }

    }

    /**
     * Receives the extracted digits, or an empty string when a marker message contains no digits.
     */
    public interface SmsListener {
        void smsReceived(String code);
    }
}

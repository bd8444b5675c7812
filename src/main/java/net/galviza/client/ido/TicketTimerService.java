package net.galviza.client.ido;

import android.app.Service;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.IBinder;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Counts down the time a reservation is held once voyages are reserved (IdoApp.startService).
 * Every second it broadcasts the remaining time as "mm:ss" under the extra "time" to
 * {@link #str_receiver}; when the time runs out it sets {@link #needOpenDialog}, so the next screen
 * that resumes shows the time-over dialog, unless a screen has already reported the expiry itself
 * by clearing {@link #checkReservationTime}.
 */
public class TicketTimerService extends Service {

    public static final String str_receiver = "net.galviza.client.ido.TicketTimerService.receiver";

    /** How long a reservation is held. */
    static final long HOLD_MILLIS = TimeUnit.MINUTES.toMillis(15);

    public static boolean needOpenDialog = false;

    public static boolean checkReservationTime = false;

    private CountDownTimer mTimer;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (mTimer == null) {
            needOpenDialog = false;
            checkReservationTime = true;
            mTimer = new CountDownTimer(HOLD_MILLIS, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    broadcast(millisUntilFinished);
                }

                @Override
                public void onFinish() {
                    broadcast(0);
                    if (checkReservationTime) {
                        needOpenDialog = true;
                    }
                    checkReservationTime = false;
                    stopSelf();
                }
            }.start();
        }
        return START_NOT_STICKY;
    }

    private void broadcast(long millis) {
        long seconds = TimeUnit.MILLISECONDS.toSeconds(millis);
        Intent intent = new Intent(str_receiver);
        intent.setPackage(getPackageName());
        intent.putExtra("time", String.format(Locale.getDefault(), "%02d:%02d", seconds / 60, seconds % 60));
        sendBroadcast(intent);
    }

    @Override
    public void onDestroy() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

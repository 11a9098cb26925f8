/*
 * Pauses and resumes the shared music player around phone calls. Each broadcast received tries to
 * register a static PhoneStateListener for call-state changes, which succeeds at most once per
 * process. That listener acts on SongsActivity's static mediaPlayer.
 */
package com.garvalix.free.app17.Recivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.garvalix.free.app17.activites.SongsActivity;

public class IncomingCall extends BroadcastReceiver {
    Context context;
    /**
     * Static so the "already registered" check holds across receiver objects.
     */
    private static PhoneCallListener phoneCallListener;

    @Override
    public void onReceive(Context context, Intent intent) {

        this.context = context;
        TelephonyManager telephony = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            // One listener serves every later broadcast; it is kept once it is registered.
            if (phoneCallListener == null) {
                PhoneCallListener listener = new PhoneCallListener();
                telephony.listen(listener, PhoneStateListener.LISTEN_CALL_STATE);
                phoneCallListener = listener;
            }


        }
        catch (Exception e) {
            // A failing listen leaves the field null, so the next broadcast tries to register
            // again.
            Log.e("Phone Receive Error", " " + e);
        }
    }
    private class PhoneCallListener extends PhoneStateListener {
        /**
         * True only between a RINGING that paused a playing track and the next IDLE. A ringing,
         * off-hook, idle sequence resumes playback, while a track the user had paused stays
         * paused.
         */
        private boolean pausedByCall;

        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            Log.d("MyPhoneListener",state+"   incoming no:"+incomingNumber);
            // Playback pauses while the phone rings.
            if (state == TelephonyManager.CALL_STATE_RINGING) {
                if (SongsActivity.mediaPlayer != null && SongsActivity.mediaPlayer.isPlaying()) {
                    SongsActivity.mediaPlayer.pause();
                    pausedByCall = true;
                }
            }
            // Playback starts again only if this listener paused it.
            if (state == TelephonyManager.CALL_STATE_IDLE) {
                if (SongsActivity.mediaPlayer != null && pausedByCall)
                    SongsActivity.mediaPlayer.start();
                pausedByCall = false;
            }
        }}
}

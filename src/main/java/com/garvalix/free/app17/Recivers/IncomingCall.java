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

    @Override
    public void onReceive(Context context, Intent intent) {

        this.context = context;
        TelephonyManager telephony = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            // A new listener is registered on every broadcast.
            telephony.listen(new PhoneCallListener(), PhoneStateListener.LISTEN_CALL_STATE);


        }
        catch (Exception e) {
            Log.e("Phone Receive Error", " " + e);
        }
    }
    private class PhoneCallListener extends PhoneStateListener {


        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            Log.d("MyPhoneListener",state+"   incoming no:"+incomingNumber);
            // 1 is TelephonyManager.CALL_STATE_RINGING: playback pauses while the phone rings.
            if (state == 1) {
                if (SongsActivity.mediaPlayer != null) {
                    SongsActivity.mediaPlayer.pause();
                }
            }
            // 0 is CALL_STATE_IDLE: playback starts whether or not this listener paused it.
            if (state == 0 ) {
                if (SongsActivity.mediaPlayer != null)
                    SongsActivity.mediaPlayer.start();
            }
        }}
}

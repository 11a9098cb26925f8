package com.garvalix.free.app17.activites;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.garvalix.free.app17.R;

public class SplashScreen extends AppCompatActivity {
    ImageView logoView;
    TextView titleText;
    Animation rotateAnimation, textFadeAnimation;
    private final Handler handler = new Handler();
    private Runnable openMain;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);
        logoView=findViewById(R.id.logo);
        titleText=findViewById(R.id.ewsSplashLogoTitleTv);
        rotateAnimation= AnimationUtils.loadAnimation(getApplicationContext(),R.anim.rotate);
        textFadeAnimation=AnimationUtils.loadAnimation(this,R.anim.text_fade_out);
        Typeface typeface=Typeface.createFromAsset(getAssets(),"fonts/font1.ttf");
        titleText.setTypeface(typeface);
        logoView.setAnimation(rotateAnimation);
        titleText.setAnimation(textFadeAnimation);
        // After six seconds the splash opens MainActivity and finishes itself, so Back does not
        // return to it. The Handler binds to the creating thread's looper, so the callback runs on
        // the UI thread. Leaving the splash cancels it; coming back starts the six seconds again.
        openMain = new Runnable() {
            @Override
            public void run() {

                Intent intent=new Intent(SplashScreen.this,MainActivity.class);
                startActivity(intent);
                finish();
            }
        };
        handler.postDelayed(openMain,6000);
    }

    @Override
    protected void onStop() {
        handler.removeCallbacks(openMain);
        super.onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        handler.postDelayed(openMain,6000);
    }
}

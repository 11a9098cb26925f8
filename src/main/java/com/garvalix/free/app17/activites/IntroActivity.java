/*
 * First-run walkthrough of three swipeable screens in a ViewPager, with a tab indicator, a Next
 * button and a Skip link. Reaching the last screen by any route swaps these controls for a Get
 * Started button. That button opens SplashScreen and records in "myPrefs" that the intro was seen.
 * On later launches onCreate finds the flag and forwards to SplashScreen.
 */
package com.garvalix.free.app17.activites;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.garvalix.free.app17.R;

import java.util.ArrayList;
import java.util.List;

import intro.IntroViewPagerAdapter;
import intro.ScreenItem;

public class IntroActivity extends AppCompatActivity {
    private ViewPager viewPager;
    IntroViewPagerAdapter pagerAdapter;
    TabLayout tabLayout;
    Button nextButton;
    Button getStartedButton;
    Animation buttonAnimation;
    TextView skipText;
    int currentPage = 0;

    /**
     * Reads the flag written by markIntroOpened; it is false on first install because the key is
     * absent.
     */
    private boolean isIntroOpened(){

        SharedPreferences sharedPreferences = getApplicationContext()
                .getSharedPreferences("myPrefs", MODE_PRIVATE);
        return sharedPreferences.getBoolean("isIntroOpnend",false);
    }


    private void markIntroOpened(){
        SharedPreferences sharedPreferences = getApplicationContext()
                .getSharedPreferences("myPrefs", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("isIntroOpnend",true);
         // commit writes synchronously, so the flag is stored before finish() ends this activity.
         editor.commit();
    }


    /**
     * Next, Skip and the tab dots are hidden, leaving only Get Started, which gets the button
     * animation.
     */
    private void showGetStartedButton(){
        nextButton.setVisibility(View.INVISIBLE);
        getStartedButton.setVisibility(View.VISIBLE);
        skipText.setVisibility(View.INVISIBLE);
        tabLayout.setVisibility(View.INVISIBLE);
        getStartedButton.setAnimation(buttonAnimation);

    }




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // Must come before setContentView, because requesting a window feature after content is
        // set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);



        if (isIntroOpened()){

            Intent intent= new Intent(getApplicationContext(), SplashScreen.class);
            startActivity(intent);

            finish();

        }




        setContentView(R.layout.activity_intro);

        getSupportActionBar().hide();

        nextButton  = findViewById(R.id.btn_next);
        getStartedButton  = findViewById(R.id.btn_get_started);
        tabLayout  = findViewById(R.id.tab_indicator);
        buttonAnimation  =  AnimationUtils.loadAnimation(getApplicationContext(),R.anim.button_animation);
        skipText  = findViewById(R.id.tv_skip);


        // Titles are fixed text while descriptions come from string resources. The list size of 3
        // defines the last index, 2, that the listeners below test for.
        final List<ScreenItem> mListScreen = new ArrayList<>();

        mListScreen.add(new ScreenItem("المسبحة",getString(R.string.pan_info),R.drawable.tesbiha));
        mListScreen.add(new ScreenItem("الأذكار",getString(R.string.fav_info),R.drawable.sunrise));
        mListScreen.add(new ScreenItem("التحكم",getString(R.string.app_info),R.drawable.pan));


        viewPager  = findViewById(R.id.screen_viewpager);
        pagerAdapter  = new IntroViewPagerAdapter(this,mListScreen);
        viewPager.setAdapter(pagerAdapter);

        // Links the tabs to the pager, so swiping selects the matching tab and fires onTabSelected
        // below.
        tabLayout.setupWithViewPager(viewPager);


        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the live page so swipes between taps are respected. On page 1, a tap gives
                // currentPage 2, the pager moves there, and 2 == size-1 shows Get Started. On page
                // 2, a tap gives 3, which ViewPager clamps to page 2.
                currentPage = viewPager.getCurrentItem();

                if (currentPage < mListScreen.size()) {
                    currentPage++;
                    viewPager.setCurrentItem(currentPage);

                }

                if (currentPage == mListScreen.size()-1){

                    showGetStartedButton();

                }
            }
        });

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                // Covers arrival by swipe or by tapping a tab, which the Next handler does not
                // see.
                if (tab.getPosition() == mListScreen.size()-1){

                    showGetStartedButton();
                }

            }
        });

        getStartedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent= new Intent(getApplicationContext(), SplashScreen.class);
                startActivity(intent);
                // Only this path sets the flag, so an intro left with the back key shows again on
                // the next launch.
                markIntroOpened();
                finish();

            }
        });

        skipText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Index 3 is past the last page; ViewPager clamps it to page 2, and the resulting
                // tab selection shows Get Started.
                viewPager.setCurrentItem(mListScreen.size());

            }
        });
    }
}

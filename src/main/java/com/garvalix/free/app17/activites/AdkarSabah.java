/*
 * Morning counterpart of the evening list: onCreate inflates the layout, requests a banner ad and
 * shows 31 AdkarItem entries. The entries are adkarsabah1 through adkarsabah31 in numeric order,
 * shown through an AdkarAdapter in a vertical RecyclerView. The RecyclerView, adapter and layout
 * manager are held as fields, though only onCreate assigns or reads them.
 */
package com.garvalix.free.app17.activites;

import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.garvalix.free.app17.R;

import java.util.ArrayList;

import adkar.AdkarAdapter;
import adkar.AdkarItem;

public class AdkarSabah extends AppCompatActivity {

    private RecyclerView recyclerView;
    private RecyclerView.Adapter adapter;
    private RecyclerView.LayoutManager layoutManager;
    private AdView adView;
    LinearLayout contentLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getSharedPreferences(MainActivity.themeName, MODE_PRIVATE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adkar_sabah);


        contentLayout = findViewById(R.id.contentlayoutt);

        // Repeats the SDK initialization done at application start. The empty listener means the
        // banner request below goes out without waiting for initialization to finish.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });

        // The banner view comes from activity_adkar_sabah and must exist there: findViewById would
        // otherwise return null and loadAd would throw.
        adView = findViewById(R.id.adView);

        // A plain request with no extras or targeting; the ad arrives asynchronously and the list
        // below is built without waiting for it.
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);



        // Each entry pairs a text resource with the time string shown beside it; insertion order
        // is display order.
        ArrayList<AdkarItem> sectionList = new ArrayList<>();

        // The second argument is picked per line from six time resources: time1, time3, time4,
        // time7, time10 and time100. Nothing derives it from the text, so changing one entry's
        // time means editing its own line.
        sectionList.add(new AdkarItem(getString(R.string.adkarsabah1),getString(R.string.time1)));
        sectionList.add(new AdkarItem(getString(R.string.adkarsabah2),getString(R.string.time4)));
        sectionList.add(new AdkarItem(getString(R.string.adkarsabah3),getString(R.string.time7)));
        sectionList.add(new AdkarItem(getString(R.string.adkarsabah4),getString(R.string.time1)));
        sectionList.add(new AdkarItem(getString(R.string.adkarsabah5),getString(R.string.time1)));
        sectionList.add(new AdkarItem(getString(R.string.adkarsabah6),getString(R.string.time3)));
        sectionList.add(new AdkarItem(getString(R.string.adkarsabah7),getString(R.string.time1)));
        sectionList.add(new AdkarItem(getString(R.string.adkarsabah8),getString(R.string.time1)));
        sectionList.add(new AdkarItem(getString(R.string.adkarsabah9),getString(R.string.time1)));
        sectionList.add(new AdkarItem(getString(R.string.adkarsabah10),getString(R.string.time1)));
        sectionList.add(new AdkarItem(getString(R.string.adkarsabah11),getString(R.string.time3)));
        sectionList.add(new AdkarItem(getString(R.string.adkarsabah12),getString(R.string.time3)));
        sectionList.add(new AdkarItem(getString(R.string.adkarsabah13),getString(R.string.time1)));
        sectionList.add(new AdkarItem(getString(R.string.adkarsabah14),getString(R.string.time3)));
        sectionList.add(new AdkarItem(getString(R.string.adkarsabah15),getString(R.string.time3)));
        sectionList.add(new AdkarItem(getString(R.string.adkarsabah16),getString(R.string.time3)));
        sectionList.add(new AdkarItem(getString(R.string.adkarsabah17),getString(R.string.time3)));
        sectionList.add(new AdkarItem(getString(R.string.adkarsabah18),getString(R.string.time1)));
        sectionList.add(new AdkarItem(getString(R.string.adkarsabah19),getString(R.string.time3)));
        sectionList.add(new AdkarItem(getString(R.string.adkarsabah20),getString(R.string.time3)));
        sectionList.add(new AdkarItem(getString(R.string.adkarsabah21),getString(R.string.time3)));
        // Entry 22 is the only one using time10 here, and entries 25 to 27 are the only ones using
        // time100.
        sectionList.add(new AdkarItem(getString(R.string.adkarsabah22),getString(R.string.time10)));
        sectionList.add(new AdkarItem(getString(R.string.adkarsabah23),getString(R.string.time3)));
        sectionList.add(new AdkarItem(getString(R.string.adkarsabah24),getString(R.string.time1)));
        sectionList.add(new AdkarItem(getString(R.string.adkarsabah25),getString(R.string.time100)));
        sectionList.add(new AdkarItem(getString(R.string.adkarsabah26),getString(R.string.time100)));
        sectionList.add(new AdkarItem(getString(R.string.adkarsabah27),getString(R.string.time100)));
        sectionList.add(new AdkarItem(getString(R.string.adkarsabah28),getString(R.string.time1)));
        sectionList.add(new AdkarItem(getString(R.string.adkarsabah29),getString(R.string.time3)));
        sectionList.add(new AdkarItem(getString(R.string.adkarsabah30),getString(R.string.time3)));
        sectionList.add(new AdkarItem(getString(R.string.adkarsabah31),getString(R.string.time3)));

        // RecyclerView needs a layout manager before it lays out rows; the adapter may be set
        // before or after it.
        recyclerView = findViewById(R.id.recyclerView);
        // Tells RecyclerView that adapter changes do not alter its own dimensions, which holds
        // because the 31 items are fixed once built.
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this); //another layout for example: GridLayoutManager
        adapter = new AdkarAdapter(sectionList); //the logic adapter is located in another class
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);




    }
}

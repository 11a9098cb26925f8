/*
 * Shows a vertical RecyclerView holding a single SuraItem, built from the suraRead and time1
 * string resources and bound through SuraAdapter with a LinearLayoutManager.
 */
package com.garvalix.free.app17.activites;

import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garvalix.free.app17.R;

import java.util.ArrayList;

import reading.SuraItem;
import reading.SuraAdapter;

public class SuraRead extends AppCompatActivity {
    private RecyclerView.Adapter adapter;
    private RecyclerView.LayoutManager layoutManager;
    private RecyclerView recyclerView;
    LinearLayout contentLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sura_read);
        contentLayout=findViewById(R.id.contentlayout);
        ArrayList<SuraItem> suraItems =new ArrayList<>();
        // The list is built once here and handed to the adapter, so its one item is fixed for the
        // life of this activity.
        suraItems.add(new SuraItem(getString(R.string.suraRead),
                getString(R.string.time1)));
        recyclerView=findViewById(R.id.recyclerView);
        // Tells RecyclerView that adapter changes do not change its own size, so it can skip
        // re-measuring itself when items change.
        recyclerView.setHasFixedSize(true);
        layoutManager=new LinearLayoutManager(this);
        adapter=new SuraAdapter(suraItems);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }
}

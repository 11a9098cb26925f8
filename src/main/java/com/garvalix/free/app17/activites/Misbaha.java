/*
 * Implements a tap counter whose value survives restarts in a private preferences file. onCreate
 * shows the stored number, counter adds one to the number on screen and saves it, and reset writes
 * zero to both. The three methods share the "tallycounter" file and its "counter" key.
 */
package com.garvalix.free.app17.activites;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.garvalix.free.app17.R;

public class Misbaha extends AppCompatActivity {

    /**
     * Holds the last value counted. The TextView text is what counter actually reads from.
     */
    int count;

    TextView counterText;

    /**
     * Bound as a click handler, so it must stay public with a single View parameter.
     */
    public void counter(View view) {

        counterText = findViewById(R.id.counter_text);
        String text = (String) counterText.getText();

        // The TextView always holds digits set by this class, e.g. "7" parses to 7 and is shown
        // and stored as 8.
        count =Integer.parseInt(text);
        count = count+1;
        counterText.setText(count+"");


        SharedPreferences preferences = getSharedPreferences("tallycounter", MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("counter", count);
        // apply writes to disk in the background and does not report failures.
        editor.apply();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        getSharedPreferences(MainActivity.themeName, MODE_PRIVATE);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_misbaha);

        int counter;
        SharedPreferences preferences = getSharedPreferences("tallycounter", MODE_PRIVATE);
        // Falls back to 0 on first launch, before any value is saved.
        counter = preferences.getInt("counter", 0);

        counterText = findViewById(R.id.counter_text);
        counterText.setText("" + counter);
    }

    /**
     * Zeroes the display and the stored value together, so the next tap starts again at 1.
     */
    public void reset(View view) {
        counterText = findViewById(R.id.counter_text);
        counterText.setText("0");

        SharedPreferences preferences = getSharedPreferences("tallycounter", MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("counter", 0);
        editor.apply();

    }
}

package base;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Common base of the app's drawer screens.
 */
public class BaseActivity extends AppCompatActivity {
}

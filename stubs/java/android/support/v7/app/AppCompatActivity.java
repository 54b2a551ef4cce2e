/* Replacement for the outside library android.support.v7 appcompat (not served by any registry): AppCompatActivity. */
package android.support.v7.app;

import android.support.v4.app.FragmentActivity;

/** Base activity of the compat library. */
public class AppCompatActivity extends FragmentActivity {
}

/*
 * Starts the activity that the package manager lists as this package's launch entry, the way a
 * launcher would, then prints its action-bar title and the text of its loadlai button. It asserts
 * nothing; the output is only for reading.
 */
package com.torbetix.caosu;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Does the launcher's part: starts the app's launch activity in Robolectric and prints its screen. Not a test. */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws Exception {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.torbetix.caosu");
        // The launch intent carries only a component name, so the class is loaded by name to give
        // Robolectric a type to build.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // Passing the intent along gives the activity the same intent that a real launch would
        // deliver.
        AppCompatActivity screen = (AppCompatActivity) Robolectric.buildActivity(type, intent).setup().get();
        System.out.println("Title: " + screen.getSupportActionBar().getTitle());
        System.out.println("Button: " + ((Button) screen.findViewById(R.id.loadlai)).getText());
    }
}

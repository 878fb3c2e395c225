package com.app.submitmyappidea;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.submitmyappidea.utils.Constants;

import org.junit.Test;

// The README's start command: starts the server stand-in, opens the app at its launcher under
// Robolectric, as a tap on its icon does, and prints the fields and buttons of the first screen.
public class StartApp extends ServerBackedTest {

    @Test
    public void start() throws Exception {
        Activity screen = launch();
        System.out.println(screen.getClass().getSimpleName() + ", server stand-in at " + Constants.SERVER_URL);
        print(screen.getWindow().getDecorView());
    }

    private void print(View view) {
        if (view instanceof TextView && view.getId() != View.NO_ID) {
            TextView field = (TextView) view;
            String shown = field.getText().length() > 0 ? field.getText().toString() : "[" + field.getHint() + "]";
            System.out.println("  " + field.getClass().getSimpleName() + " "
                    + app.getResources().getResourceEntryName(view.getId()) + ": " + shown);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}

/*
 * Runs the app under Robolectric and prints what its first screen shows. start finds and launches
 * the manifest's launcher activity, and print walks the window's view tree depth-first, writing
 * one line per visible field, button or non-empty text.
 */
package com.example.cuida;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start here, with Robolectric as its host: starts the launcher activity that the
 * manifest names, through the launcher intent, and prints the fields, buttons and texts of its
 * screen. Not a test: Surefire's default includes leave it out, and the README's start command
 * runs it by name.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The package manager resolves the launcher from the manifest, so changing the launch
        // activity there changes what is printed.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup drives the activity through create, start and resume until it is visible, so its
        // layout exists.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();

        System.out.println("== " + launcher.getSimpleName() + " ==");
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view) {
        // An invisible view skips its whole subtree, children included.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // The layout's hint stands for the whole field, and returning stops its inner EditText
        // from being printed a second time.
        if (view instanceof TextInputLayout) {
            System.out.println("[field] " + ((TextInputLayout) view).getHint());
            return;
        }
        // Button and EditText both extend TextView, so they are tested first; otherwise they would
        // print as plain text.
        if (view instanceof Button) {
            System.out.println("[button] " + ((Button) view).getText());
        } else if (view instanceof EditText) {
            System.out.println("[field] " + ((EditText) view).getHint());
        } else if (view instanceof TextView && ((TextView) view).length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}

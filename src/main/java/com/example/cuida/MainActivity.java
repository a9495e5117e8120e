/*
 * Hosts the signed-in screens. The bottom navigation bar is tied to the navigation host's
 * controller, so picking a tab navigates to that destination, and navigating by other means moves
 * the highlighted tab to match.
 */
package com.example.cuida;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.navigation.fragment.NavHostFragment;
import androidx.navigation.ui.NavigationUI;

import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * The main screen after sign-in: a bottom navigation bar over the navigation host that shows home,
 * appointments, medication and profile.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        BottomNavigationView navView = findViewById(R.id.nav_view);
        // The host fragment must exist once setContentView returns, because both the cast and
        // getNavController assume the layout declares it under nav_host_fragment.
        NavHostFragment navHostFragment =
                (NavHostFragment) getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        NavigationUI.setupWithNavController(navView, navHostFragment.getNavController());
    }
}

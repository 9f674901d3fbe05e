package cn.gartebex.yoga.ui.fragment.find;

import android.R;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import org.robolectric.Robolectric;

/**
 * A plain screen for the Find pages that no screen of the app hosts: adds the page as a screen
 * would and runs it to its resumed state.
 */
public final class PageHost {
    private PageHost() {
    }

    public static AppCompatActivity show(Fragment page) {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(R.id.content, page).commitNow();
        return host;
    }
}

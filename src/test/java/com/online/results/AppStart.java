package com.online.results;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The app's start here, not a test: Robolectric is the phone. It starts the launcher activity, signs up
 * with -Dphone and -Dpassword against the server stand-in on -Dport, follows the activity that opens,
 * picks the draw -Ddraw (e.g. 10:30) and prints each screen, a marked (white) cell in [ ]. Run as the README says.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void run() throws Exception {
		AppDriver.useServerOn(Integer.getInteger("port", 8099));
		Activity login = AppDriver.launch();
		AppDriver.signUp(login, System.getProperty("phone", ""), System.getProperty("password", ""));
		if (ShadowToast.getLatestToast() == null) {
			AppDriver.waitForAnswer();
		}
		show(login);
		if (!login.isFinishing()) {
			return;
		}
		AppCompatActivity main = (AppCompatActivity) AppDriver.follow(login).get();
		AppDriver.waitForAnswer();
		Spinner spinner = (Spinner) main.findViewById(R.id.spinner);
		int draw = ((ArrayAdapter<String>) spinner.getAdapter()).getPosition(System.getProperty("draw"));
		if (draw > 0) {
			spinner.setSelection(draw);
			AppDriver.waitForAnswer();
		}
		show(main);
		System.out.println("Draw: " + spinner.getSelectedItem());
		PagerAdapter pages = ((ViewPager) main.findViewById(R.id.viewpager)).getAdapter();
		for (int page = 0; pages != null && page < pages.getCount(); page++) {
			System.out.println("-- " + pages.getPageTitle(page));
			ListView grid = AppDriver.grid(main, page);
			for (int row = 0; grid.getAdapter() != null && row < grid.getAdapter().getCount(); row++) {
				ViewGroup cells = (ViewGroup) grid.getAdapter().getView(row, null, grid);
				for (int column = 0; column < cells.getChildCount(); column++) {
					TextView cell = (TextView) cells.getChildAt(column);
					String text = cell.getText().toString().replace('\n', ' ');
					text = cell.getVisibility() != View.VISIBLE ? "" : cell.getBackground() == null ? text : "[" + text + "]";
					System.out.print(String.format("%-16s", text));
				}
				System.out.println();
			}
		}
	}

	private static void show(Activity activity) {
		System.out.println("== " + activity.getClass().getSimpleName()
				+ (ShadowToast.getLatestToast() == null ? "" : ", toast: " + ShadowToast.getTextOfLatestToast()));
	}
}

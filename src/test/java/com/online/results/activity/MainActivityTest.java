package com.online.results.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.online.results.AppDriver;
import com.online.results.R;
import com.online.results.util.SharedPref;
import com.online.results.util.TimeMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * Kept so that comingBackShowsTheDrawPicked can replay the lifecycle.
	 */
	private ActivityController<? extends Activity> mController;
	private AppCompatActivity mMain;

	@Before
	public void openResults() throws Exception {
		// draw 10:15: cell i holds (i + 50) % 100 then 99 - i, cell 02 ("5297") marked; draw 03:20, the first of the evening: 99 - i then i
		StringBuilder draws = new StringBuilder("true 0");
		for (int i = 0; i < 100; i++) {
			draws.append(String.format(" %02d%02d%s", (i + 50) % 100, 99 - i, i == 2 ? "*" : ""));
		}
		draws.append("\nfalse 0");
		for (int i = 0; i < 100; i++) {
			// For i = 1 this writes "9801".
			draws.append(String.format(" %02d%02d", 99 - i, i));
		}
		AppDriver.startStandIn(Files.writeString(Files.createTempFile("draws", ".txt"), draws));
		SharedPref.savePreferences(RuntimeEnvironment.getApplication(), "isLoggedIn", true);
		mController = AppDriver.follow(AppDriver.launch());
		mMain = (AppCompatActivity) mController.get();
		// Waits for the fetch made by the spinner's initial selection.
		AppDriver.waitForAnswer();
	}

	private String text(int page, int number) {
		return AppDriver.cell(mMain, page, number).getText().toString();
	}

	@Test
	public void pagesShowTheFirstDrawByTheirRules() {
		assertEquals("01\n5198", text(0, 1));
		TextView marked = AppDriver.cell(mMain, 0, 2);
		assertEquals("02\n5297", marked.getText().toString());
		assertEquals(Color.WHITE, ((ColorDrawable) marked.getBackground()).getColor());
		assertEquals(Color.BLACK, marked.getCurrentTextColor());

		// Cell 52 lists its own value 0247 and cell 02's marked 5297, whose first digits are 52,
		// while cell 02 itself is hidden.
		assertEquals("52\n0247\n5297", text(1, 52));
		assertEquals(View.INVISIBLE, AppDriver.cell(mMain, 1, 2).getVisibility());
		// From 5198 the Single page shows 9 and the Double page shows 98.
		assertEquals("01\n9", text(2, 1));
		assertEquals("01\n98", text(3, 1));
	}

	@Test
	public void anotherDrawReachesEveryPage() throws Exception {
		((Spinner) mMain.findViewById(R.id.spinner)).setSelection(TimeMap.morningMap.size());
		AppDriver.waitForAnswer();

		// Every page changed, so the parsed answer reached all four fragments and not just the
		// visible one.
		assertEquals("01\n9801", text(0, 1));
		assertEquals("52\n4752", text(1, 52));
		assertEquals("01\n0", text(2, 1));
		assertEquals("01\n01", text(3, 1));
	}

	@Test
	public void comingBackShowsTheDrawPicked() throws Exception {
		mController.pause().stop().restart().start().resume();
		// For i = 11 the morning draw holds 61 and 88, so the Blank page must still show them
		// after the restart.
		assertEquals("11\n6188", text(1, 11));

		((Spinner) mMain.findViewById(R.id.spinner)).setSelection(TimeMap.morningMap.size());
		AppDriver.waitForAnswer();
		mController.pause().stop().restart().start().resume();
		// After the evening draw is picked, the restart shows it instead of the first answer.
		assertEquals("01\n9801", text(0, 1));
	}

	@Test
	public void noAnswerKeepsThePages() throws Exception {
		// The port is freed when the socket closes, so the call finds nothing listening there.
		try (ServerSocket closed = new ServerSocket(0)) {
			AppDriver.useServerOn(closed.getLocalPort());
		}
		((Spinner) mMain.findViewById(R.id.spinner)).setSelection(TimeMap.morningMap.size());
		AppDriver.waitForAnswer();

		assertEquals("No results for this draw", ShadowToast.getTextOfLatestToast());
		// The first draw's value stays on the page.
		assertEquals("01\n5198", text(0, 1));
	}
}

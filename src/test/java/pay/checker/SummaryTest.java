/*
 * Tests the Summary activity against a data file at a fixed path. The file starts with four header
 * lines (start day, zero-based month, end day, wage), followed by one line per shift, where an "s"
 * line marks the next shift as a holiday. Some tests build this file with write before launch;
 * others go through the Start Pay Period dialog and the wage form. Results are read by walking the
 * view tree under LinearLayoutMain in order and taking the text just after a label. Dialog buttons
 * are clicked and then the main looper is idled so their handlers finish before the asserts run.
 */
package pay.checker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SummaryTest {

    /**
     * Shared with AddTest, so both test classes read and write the same file.
     */
    static final File DATA = new File("/sdcard/PayChecker/data.txt");

    /**
     * Captured once per test instance, so the expected dates match the day the test runs on. The
     * month name is the full English name.
     */
    private final Calendar today = Calendar.getInstance();
    private final int day = today.get(Calendar.DAY_OF_MONTH);
    private final String month = String.format(Locale.US, "%tB", today);

    /**
     * With no file, Summary opens on the Start Pay Period dialog. With a file, it opens on the
     * summary.
     */
    @Before
    public void deleteDataFile() {
        DATA.delete();
    }

    @Test
    public void startDialogCreatesFileAndStartWritesHeaderAndShowsSummary() throws IOException {
        Summary summary = Robolectric.setupActivity(Summary.class);
        // Confirming creates the file empty. The header is written only by the Start button.
        answer("Start Pay Period", AlertDialog.BUTTON_POSITIVE);
        assertTrue(DATA.exists());

        start(summary, "12.5", R.id.RadioButtonWeekly);
        List<String> header = Files.readAllLines(DATA.toPath());
        assertEquals(4, header.size());
        assertEquals(String.valueOf(day), header.get(0));
        assertEquals(String.valueOf(today.get(Calendar.MONTH)), header.get(1));
        // The end day comes from the period type and today's date, so only its sign is checked
        // here.
        assertTrue(Integer.parseInt(header.get(2)) > 0);
        assertEquals("12.5", header.get(3));
        List<String> shown = texts(summary);
        assertEquals(month + ", " + day, after(shown, "Start Date"));
        assertTrue(after(shown, "End Date").endsWith(", " + header.get(2)));
        assertEquals("$ 12.5", after(shown, "Wage"));
    }

    @Test
    public void cancelClosesTheActivity() {
        Summary summary = Robolectric.setupActivity(Summary.class);
        answer("Start Pay Period", AlertDialog.BUTTON_NEGATIVE);
        assertTrue(summary.isFinishing());
        assertFalse(DATA.exists());
    }

    @Test
    public void summaryCountsOvertimeAndHolidayAtTimeAndAHalf() throws IOException {
        write(day + 1, "10", "30", "16", "s", "8");
        List<String> shown = texts(Robolectric.setupActivity(Summary.class));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(month + ", " + day, after(shown, "Start Date"));
        assertEquals(month + ", " + (day + 1), after(shown, "End Date"));
        assertEquals("$ 10.0", after(shown, "Wage"));
        assertEquals("40.0", after(shown, "Hours"));
        assertEquals("6.0", after(shown, "Over Time"));
        // The label carries trailing spaces, so the match must include them.
        assertEquals("8.0", after(shown, "Holiday Hours          "));
        assertEquals("$ 610", after(shown, "Pay"));
        assertTrue(shown.contains("Reset Pay Period"));
        assertTrue(shown.contains("   Refresh Data   "));
    }

    @Test
    public void endDayGivesPayPeriodCompleteAndItsButtonStartsOver() throws IOException {
        // An end day of today completes the period on launch. 42 hours at a wage of 10 give 40×10
        // + 2×15 = 430.
        write(day, "10", "42");
        Summary summary = Robolectric.setupActivity(Summary.class);
        AlertDialog complete = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Pay Period Complete", shadowOf(complete).getTitle().toString());
        assertEquals("You worked 40.0 hours, 2.0 overtime hours, and 0.0 holiday hours to earn a total of $430"
                + " before deductions.", shadowOf(complete).getMessage().toString());

        // Accepting deletes the file and returns to the start dialog and form.
        click(complete, AlertDialog.BUTTON_POSITIVE);
        assertFalse(DATA.exists());
        assertEquals("Start Pay Period", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertNotNull(summary.findViewById(R.id.ButtonStart));
    }

    @Test
    public void refreshDataShowsHoursAddedSince() throws IOException {
        write(day + 1, "10", "5");
        Summary summary = Robolectric.setupActivity(Summary.class);
        // Appends a 3-hour line after launch. The summary still shows the old total until Refresh
        // rereads the file and shows 5 + 3.
        try (FileWriter out = new FileWriter(DATA, true)) {
            out.write("3\n");
        }
        button(summary, "   Refresh Data   ").performClick();
        assertEquals("8.0", after(texts(summary), "Hours"));
    }

    @Test
    public void resetDeletesFileAndANewPeriodCanBeStarted() throws IOException {
        write(day + 1, "10", "5");
        Summary summary = Robolectric.setupActivity(Summary.class);
        button(summary, "Reset Pay Period").performClick();
        assertFalse(DATA.exists());

        answer("Start Pay Period", AlertDialog.BUTTON_POSITIVE);
        // The wage is stored as typed ("9") but shown parsed as a number ("$ 9.0").
        start(summary, "9", R.id.RadioButtonBiWeekly);
        List<String> header = Files.readAllLines(DATA.toPath());
        assertEquals(4, header.size());
        assertEquals("9", header.get(3));
        assertEquals("$ 9.0", after(texts(summary), "Wage"));
    }

    @Test
    public void startRefusesAMissingPeriodTypeOrAnInvalidWage() {
        Summary summary = Robolectric.setupActivity(Summary.class);
        answer("Start Pay Period", AlertDialog.BUTTON_POSITIVE);

        // Passing 0 checks no period type, which brings up its own dialog before the wage is
        // checked.
        start(summary, "12", 0);
        assertEquals("Select Pay Period Type", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        start(summary, "12.5.0", R.id.RadioButtonWeekly);
        assertEquals("Invalid Entry", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        // Clears the latest dialog so the next assert can only see the dialog raised by the empty
        // wage.
        ShadowAlertDialog.reset();
        start(summary, "", R.id.RadioButtonWeekly);
        assertEquals("Invalid Entry", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        // None of the refused starts wrote anything to the file.
        assertEquals(0, DATA.length());
    }

    @Test
    public void validNumTakesDigitsAndOneDecimalPoint() {
        Summary summary = Robolectric.setupActivity(Summary.class);
        // Only digits and at most one decimal point pass. A lone point or an empty string fails.
        assertTrue(summary.validNum("1234567890.5"));
        assertFalse(summary.validNum(""));
        assertFalse(summary.validNum("."));
        assertFalse(summary.validNum("12.5.0"));
        assertFalse(summary.validNum("$12"));
    }

    /** Header for a period that began today and ends on endDay of this month, then the hour lines. */
    private void write(int endDay, String wage, String... hours) throws IOException {
        // Normally the start dialog creates the folder. Here the file is written directly, so the
        // folder is made first.
        DATA.getParentFile().mkdirs();
        try (FileWriter out = new FileWriter(DATA)) {
            // The month is written as Calendar.MONTH, which counts from 0.
            out.write(day + "\n" + today.get(Calendar.MONTH) + "\n" + endDay + "\n" + wage + "\n");
            for (String line : hours) {
                out.write(line + "\n");
            }
        }
    }

    private static void start(Summary summary, String wage, int periodType) {
        ((EditText) summary.findViewById(R.id.EditTextWage)).setText(wage);
        // A periodType of 0 leaves every radio button unchecked.
        if (periodType != 0) {
            ((RadioButton) summary.findViewById(periodType)).setChecked(true);
        }
        summary.findViewById(R.id.ButtonStart).performClick();
    }

    private static void answer(String title, int which) {
        // Fails the test if a different dialog is showing before pressing the button.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(title, shadowOf(dialog).getTitle().toString());
        click(dialog, which);
    }

    private static void click(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        // Runs the main-looper work the click queued, so the dialog's listener has acted before
        // the test goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Button button(Summary summary, String text) {
        // Matches the exact text, padding spaces included, against buttons anywhere under the main
        // layout.
        for (View v : views(summary.findViewById(R.id.LinearLayoutMain), new ArrayList<>())) {
            if (v instanceof Button && text.equals(((Button) v).getText().toString())) {
                return (Button) v;
            }
        }
        throw new AssertionError("no button " + text);
    }

    private static List<String> texts(Summary summary) {
        List<String> texts = new ArrayList<>();
        for (View v : views(summary.findViewById(R.id.LinearLayoutMain), new ArrayList<>())) {
            // Button extends TextView, so button captions appear in this list too.
            if (v instanceof TextView) {
                texts.add(((TextView) v).getText().toString());
            }
        }
        return texts;
    }

    /**
     * Adds each view before its children, a depth-first pre-order, so a label's value is the next
     * TextView in the list.
     */
    private static List<View> views(View view, List<View> all) {
        all.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                views(((ViewGroup) view).getChildAt(i), all);
            }
        }
        return all;
    }

    /** The value beside a label in the summary table. */
    private static String after(List<String> texts, String label) {
        // Uses the first TextView whose text equals the label.
        return texts.get(texts.indexOf(label) + 1);
    }
}

/*
 * Robolectric tests that start the Add activity, press its buttons a given number of times, then
 * check the shown texts, the dialogs and the data file that SummaryTest also uses. Before each
 * test, setup deletes that file and makes its folder, so each test's writes begin from an empty
 * file. Buttons and views are found by their R.id field names through reflection. The tests cover
 * the hour and minute steppers, the AM/PM toggle, adding a shift with and without the holiday
 * mark, and the arithmetic of calcHours.
 */
package pay.checker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.RadioButton;
import android.widget.TextView;

import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class AddTest {

    private Add add;

    @Before
    public void startAdd() {
        SummaryTest.DATA.delete();
        // In the app the Summary tab, created first, makes this folder.
        SummaryTest.DATA.getParentFile().mkdirs();
        add = Robolectric.setupActivity(Add.class);
    }

    @Test
    public void stepButtonsWrapAndAmPmToggles() {
        // Both sides start at 12 h, 00 m, AM. Hours wrap 12→11 going down and 12→01 going up.
        // Minutes move in steps of 15, so 00 goes down to 45, and 45 goes up to 00 and then 15.
        for (String side : new String[] {"Start", "End"}) {
            click("Button" + side + "HDown", 1);
            assertEquals("  11 h  ", text("TextView" + side + "H"));
            click("Button" + side + "HUp", 2);
            assertEquals("  01 h  ", text("TextView" + side + "H"));
            click("Button" + side + "HDown", 1);
            assertEquals("  12 h  ", text("TextView" + side + "H"));
            click("Button" + side + "MDown", 1);
            assertEquals("  45 m  ", text("TextView" + side + "M"));
            click("Button" + side + "MUp", 2);
            assertEquals("  15 m  ", text("TextView" + side + "M"));
            click("Button" + side + "AMPM", 1);
            assertEquals("PM", text("Button" + side + "AMPM"));
            click("Button" + side + "AMPM", 1);
            assertEquals("AM", text("Button" + side + "AMPM"));
        }
    }

    @Test
    public void addHoursAppendsTheShiftAndMarksAHoliday() throws IOException {
        // Nine presses from 12 give a 09 AM start. Five presses and one toggle give a 05 PM end,
        // and 9 AM to 5 PM is 8.0 hours.
        click("ButtonStartHUp", 9);
        click("ButtonEndHUp", 5);
        click("ButtonEndAMPM", 1);
        click("ButtonAddHours", 1);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Hours Added", shadowOf(dialog).getTitle().toString());
        assertEquals("You worked 8.0 hours.", shadowOf(dialog).getMessage().toString());

        // The holiday shift writes an "s" line before its hours, and adding it clears the radio
        // button.
        RadioButton holiday = add.findViewById(R.id.RadioButtonHoliday);
        holiday.setChecked(true);
        click("ButtonAddHours", 1);
        assertFalse(holiday.isChecked());
        assertEquals(Arrays.asList("8.0", "s", "8.0"), Files.readAllLines(SummaryTest.DATA.toPath()));

        // With the file and its folder both gone, the add fails and the activity reports it
        // instead.
        SummaryTest.DATA.delete();
        SummaryTest.DATA.getParentFile().delete();
        click("ButtonAddHours", 1);
        assertEquals("Hours Not Added", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    @Test
    public void calcHoursWithinAcrossAndPastHalfDays() {
        // The fields are passed in their padded display form. Examples: 9:15 to 11:45 AM is 2.5;
        // 10 PM to 2 AM crosses midnight for 4.0; 10 PM to 2 PM is 16.0; and an end earlier than
        // the start in the same half, 10:30 to 10:00 AM, wraps to 23.5.
        assertEquals(2.5, add.calcHours("  09 h  ", "  15 m  ", "AM", "  11 h  ", "  45 m  ", "AM"), 0);
        assertEquals(4.0, add.calcHours("  10 h  ", "  00 m  ", "PM", "  02 h  ", "  00 m  ", "AM"), 0);
        assertEquals(16.0, add.calcHours("  10 h  ", "  00 m  ", "PM", "  02 h  ", "  00 m  ", "PM"), 0);
        assertEquals(23.5, add.calcHours("  10 h  ", "  30 m  ", "AM", "  10 h  ", "  00 m  ", "AM"), 0);
    }

    /**
     * Clicks the view with that id name the given number of times in a row.
     */
    private void click(String button, int times) {
        for (int i = 0; i < times; i++) {
            add.findViewById(id(button)).performClick();
        }
    }

    private String text(String view) {
        return ((TextView) add.findViewById(id(view))).getText().toString();
    }

    /**
     * Reads the static int field of R.id with this name. An unknown name fails the test with an
     * AssertionError that carries the name.
     */
    private static int id(String name) {
        try {
            return R.id.class.getField(name).getInt(null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(name, e);
        }
    }
}

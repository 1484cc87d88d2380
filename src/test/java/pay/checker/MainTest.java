/*
 * Starts each of the Main and Main2 activities. It checks that Main's first content child shows
 * the hello string, and that Main2's layout holds ScrollView01 and ButtonStart.
 */
package pay.checker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainTest {

    @Test
    public void mainAndMain2ShowTheirLayouts() {
        Main main = Robolectric.setupActivity(Main.class);
        // The layout's root view is the first child of the system content frame.
        TextView hello = (TextView) ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(main.getString(R.string.hello), hello.getText().toString());

        Main2 main2 = Robolectric.setupActivity(Main2.class);
        assertNotNull(main2.findViewById(R.id.ScrollView01));
        assertNotNull(main2.findViewById(R.id.ButtonStart));
    }
}

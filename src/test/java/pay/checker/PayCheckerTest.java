/*
 * Launches PayChecker and reads its TabHost through Robolectric shadows. The tabs tagged summary
 * and add each need their label, icon resource and an intent that opens the Summary or Add
 * activity. Add must be the current tab right after launch.
 */
package pay.checker;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TabHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTabHost;

@RunWith(RobolectricTestRunner.class)
public class PayCheckerTest {

    @Test
    public void launchHoldsSummaryAndAddTabsAndOpensOnAdd() {
        TabHost tabHost = Robolectric.setupActivity(PayChecker.class).getTabHost();
        // Looks up the tab specs by the tags PayChecker gives them. The spec shadows expose each
        // tab's indicator and content.
        ShadowTabHost.ShadowTabSpec summary = shadowOf(shadowOf(tabHost).getSpecByTag("summary"));
        ShadowTabHost.ShadowTabSpec add = shadowOf(shadowOf(tabHost).getSpecByTag("add"));

        assertEquals("Summary", summary.getIndicatorLabel());
        // Compares the resource id the indicator drawable was loaded from.
        assertEquals(R.drawable.tab_summary, shadowOf(summary.getIndicatorIcon()).getCreatedFromResId());
        assertEquals(Summary.class.getName(), summary.getContentAsIntent().getComponent().getClassName());
        assertEquals("Add", add.getIndicatorLabel());
        assertEquals(R.drawable.tab_add, shadowOf(add.getIndicatorIcon()).getCreatedFromResId());
        assertEquals(Add.class.getName(), add.getContentAsIntent().getComponent().getClassName());
        assertEquals("add", tabHost.getCurrentTabTag());
    }
}

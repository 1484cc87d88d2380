/*
 * Builds the app's two-tab screen, one tab for Summary and one for Add, with each tab hosting its
 * activity through an intent. Both tabs are added in onCreate, and the Add tab is left selected.
 */
package pay.checker;

import android.app.TabActivity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.widget.TabHost;

public class PayChecker extends TabActivity
{
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        
        Resources res = getResources();
        TabHost tabHost =getTabHost();
        TabHost.TabSpec spec;
        // One intent and one spec variable are reused for both tabs, which works because each
        // addTab call happens before the variables are reassigned.
        Intent intent;
        
        //create an intent to launch the Summary Activity
        intent = new Intent().setClass(this, Summary.class);
        // The tag given here is the one setCurrentTabByTag refers to below, and the indicator
        // pairs a label with a drawable.
        spec = tabHost
                .newTabSpec("summary")
                .setIndicator("Summary", res.getDrawable(R.drawable.tab_summary))
                .setContent(intent);
        tabHost.addTab(spec);
        
        //Create an intent to launch the Add Activity
        intent = new Intent().setClass(this, Add.class);
        spec = tabHost
                .newTabSpec("add")
                .setIndicator("Add", res.getDrawable(R.drawable.tab_add))
                .setContent(intent);
        tabHost.addTab(spec);
        
        tabHost.setCurrentTabByTag("summary");
        // The later call wins, so the screen opens on the Add tab.
        tabHost.setCurrentTabByTag("add");
    }
}

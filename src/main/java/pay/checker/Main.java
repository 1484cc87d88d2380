/*
 * Shows the main_tab layout when created and adds no behavior of its own.
 */
package pay.checker;

import android.app.Activity;
import android.os.Bundle;

public class Main extends Activity {
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.main_tab);
        
     
    }
}

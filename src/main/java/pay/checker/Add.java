/*
 * Lets the user pick a shift's start and end time with step buttons, then appends the worked hours
 * to a text file on external storage. Each time field is a TextView or Button holding one fixed
 * padded label. Every step listener moves that label to its neighbour in a closed cycle, so the
 * fields keep to the labels calcHours recognizes. The add button reads all six labels and turns
 * them into a number of hours through calcHours. It appends that number to the data file, preceded
 * by an "s" line when the holiday radio button is checked, and reports the outcome in a dialog.
 */
package pay.checker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

/**
 * Activity shown under the Add tab; apart from the two file fields below, all of its state lives
 * in the views set up in onCreate.
 */
public class Add extends Activity {
	
	/**
	 * Reopened on each add click and closed as soon as the hours are written, so it holds nothing
	 * that matters between clicks.
	 */
	private PrintWriter oStream;
    /**
     * Every add click appends to this file: one hours line per entry, with a holiday entry
     * preceded by an "s" line.
     */
    private File dataFile = new File("/sdcard/PayChecker/data.txt");
    private File dir = new File("/sdcard/PayChecker");
    
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The add layout must define every view id looked up below; otherwise findViewById returns
        // null and the setText calls that follow fail.
        setContentView(R.layout.add);
        
        //initialize Start/End Text boxes
        final TextView txtStartH = (TextView)findViewById(R.id.TextViewStartH);
  	  	// Start and end both default to 12 h 00 m AM, which calcHours turns into 0 hours. The
  	  	// labels, with two spaces on each side, must match the literals in the listeners and in
  	  	// calcHours character for character.
  	  	txtStartH.setText("  12 h  ");
  	  	final TextView txtStartM = (TextView)findViewById(R.id.TextViewStartM);
	  	txtStartM.setText("  00 m  ");
	  	final TextView txtEndH = (TextView)findViewById(R.id.TextViewEndH);
	  	txtEndH.setText("  12 h  ");
	  	final TextView txtEndM = (TextView)findViewById(R.id.TextViewEndM);
	  	txtEndM.setText("  00 m  ");
	  	
	  
	  //initialize buttons
   	  	Button btnStartHDown = (Button)findViewById(R.id.ButtonStartHDown);
  	  	Button btnStartHUp = (Button)findViewById(R.id.ButtonStartHUp);
  	  	Button btnStartMDown = (Button)findViewById(R.id.ButtonStartMDown);
  	  	Button btnStartMUp = (Button)findViewById(R.id.ButtonStartMUp);
  	  	final Button btnStartAMPM = (Button)findViewById(R.id.ButtonStartAMPM);
  	  	// The AM/PM labels must stay exactly "AM" or "PM", because calcHours picks its formula
  	  	// from them and leaves the result at 0 for anything else.
  	  	btnStartAMPM.setText("AM");
  	  	Button btnEndHDown = (Button)findViewById(R.id.ButtonEndHDown);
  	  	Button btnEndHUp = (Button)findViewById(R.id.ButtonEndHUp);
  	  	Button btnEndMDown = (Button)findViewById(R.id.ButtonEndMDown);
  	  	Button btnEndMUp = (Button)findViewById(R.id.ButtonEndMUp);
  	  	final Button btnEndAMPM = (Button)findViewById(R.id.ButtonEndAMPM);
  	  	btnEndAMPM.setText("AM");
  	  	Button btnAddHours = (Button)findViewById(R.id.ButtonAddHours);
  	  	
  	  	//add listeners for button clicks
  	  	btnStartHDown.setOnClickListener(new View.OnClickListener() {
	
  	  		//round down starting hour text box 
			public void onClick(View v) {
				// Steps the start hour back by one, with 01 wrapping round to 12; a label that
				// matches no branch is left unchanged.
				if (txtStartH.getText()== "  01 h  "){
					txtStartH.setText("  12 h  ");
				}else if (txtStartH.getText() == "  02 h  "){
					txtStartH.setText("  01 h  ");
				}else if (txtStartH.getText() == "  03 h  "){
					txtStartH.setText("  02 h  ");
				}else if (txtStartH.getText() == "  04 h  "){
					txtStartH.setText("  03 h  ");
				}else if (txtStartH.getText() == "  05 h  "){
					txtStartH.setText("  04 h  ");
				}else if (txtStartH.getText() == "  06 h  "){
					txtStartH.setText("  05 h  ");					
				}else if (txtStartH.getText() == "  07 h  "){
					txtStartH.setText("  06 h  ");
				}else if (txtStartH.getText() == "  08 h  "){
					txtStartH.setText("  07 h  ");
				}else if (txtStartH.getText() == "  09 h  "){
					txtStartH.setText("  08 h  ");
				}else if (txtStartH.getText() == "  10 h  "){
					txtStartH.setText("  09 h  ");
				}else if (txtStartH.getText() == "  11 h  "){
					txtStartH.setText("  10 h  ");
				}else if (txtStartH.getText() == "  12 h  "){
					txtStartH.setText("  11 h  ");
				}
			}
	  	  });
	  	  
  	  	//round up starting hour text box
	  	btnStartHUp.setOnClickListener(new View.OnClickListener() {
					
  	  			// Steps the start hour forward by one, with 12 wrapping to 01, the reverse cycle
  	  			// of the down button.
  	  			public void onClick(View v) {
  	  				if (txtStartH.getText()== "  01 h  "){
  	  					txtStartH.setText("  02 h  ");
  	  				}else if (txtStartH.getText() == "  02 h  "){
  	  					txtStartH.setText("  03 h  ");
  	  				}else if (txtStartH.getText() == "  03 h  "){
  	  					txtStartH.setText("  04 h  ");
  	  				}else if (txtStartH.getText() == "  04 h  "){
  	  					txtStartH.setText("  05 h  ");
  	  				}else if (txtStartH.getText() == "  05 h  "){
  	  					txtStartH.setText("  06 h  ");
  	  				}else if (txtStartH.getText() == "  06 h  "){
  	  					txtStartH.setText("  07 h  ");					
  	  				}else if (txtStartH.getText() == "  07 h  "){
  	  					txtStartH.setText("  08 h  ");
  	  				}else if (txtStartH.getText() == "  08 h  "){
  	  					txtStartH.setText("  09 h  ");
  	  				}else if (txtStartH.getText() == "  09 h  "){
  	  					txtStartH.setText("  10 h  ");
  	  				}else if (txtStartH.getText() == "  10 h  "){
  	  					txtStartH.setText("  11 h  ");
  	  				}else if (txtStartH.getText() == "  11 h  "){
  	  					txtStartH.setText("  12 h  ");
  	  				}else if (txtStartH.getText() == "  12 h  "){
  	  					txtStartH.setText("  01 h  ");
  	  				}
  	  			}
		  	  });
  	  	
  	  	//round down starting minutes text box
  	  	btnStartMDown.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				// Minutes move in quarter-hour steps; going down from 00 wraps to 45 without
				// touching the hour field.
				if (txtStartM.getText()== "  00 m  "){
					txtStartM.setText("  45 m  ");
				}else if (txtStartM.getText() == "  15 m  "){
					txtStartM.setText("  00 m  ");
				}else if (txtStartM.getText() == "  30 m  "){
					txtStartM.setText("  15 m  ");
				}else if (txtStartM.getText() == "  45 m  "){
					txtStartM.setText("  30 m  ");
				}
			}
	  	  });
  	  
  	  
	  	//round up starting minutes text box
	  	btnStartMUp.setOnClickListener(new View.OnClickListener() {
		
	  		public void onClick(View v) {
	  			// Going up from 45 wraps to 00, again without carrying into the hour, so the hour
	  			// label stays where it was.
	  			if (txtStartM.getText()== "  00 m  "){
	  				txtStartM.setText("  15 m  ");
	  			}else if (txtStartM.getText() == "  15 m  "){
	  				txtStartM.setText("  30 m  ");
	  			}else if (txtStartM.getText() == "  30 m  "){
	  				txtStartM.setText("  45 m  ");
	  			}else if (txtStartM.getText() == "  45 m  "){
	  				txtStartM.setText("  00 m  ");
	  			}
	  		}
	  	  });
	  
	  	//toggle AM/PM of starting time
	  	btnStartAMPM.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				// Flips between the only two labels that calcHours accepts for the half of the
				// day.
				if (btnStartAMPM.getText()== "AM"){
						btnStartAMPM.setText("PM");
				}else if (btnStartAMPM.getText() == "PM"){
						btnStartAMPM.setText("AM");
				}

				
			}
		});

	  	//round down ending hour
  	  	btnEndHDown.setOnClickListener(new View.OnClickListener() {
	
			public void onClick(View v) {
				// Same backward hour cycle as the start hour, applied to the end hour.
				if (txtEndH.getText()== "  01 h  "){
					txtEndH.setText("  12 h  ");
				}else if (txtEndH.getText() == "  02 h  "){
					txtEndH.setText("  01 h  ");
				}else if (txtEndH.getText() == "  03 h  "){
					txtEndH.setText("  02 h  ");
				}else if (txtEndH.getText() == "  04 h  "){
					txtEndH.setText("  03 h  ");
				}else if (txtEndH.getText() == "  05 h  "){
					txtEndH.setText("  04 h  ");
				}else if (txtEndH.getText() == "  06 h  "){
					txtEndH.setText("  05 h  ");					
				}else if (txtEndH.getText() == "  07 h  "){
					txtEndH.setText("  06 h  ");
				}else if (txtEndH.getText() == "  08 h  "){
					txtEndH.setText("  07 h  ");
				}else if (txtEndH.getText() == "  09 h  "){
					txtEndH.setText("  08 h  ");
				}else if (txtEndH.getText() == "  10 h  "){
					txtEndH.setText("  09 h  ");
				}else if (txtEndH.getText() == "  11 h  "){
					txtEndH.setText("  10 h  ");
				}else if (txtEndH.getText() == "  12 h  "){
					txtEndH.setText("  11 h  ");
				}
			}
	  	  });
		  
  	  	//round up ending hour
	  	btnEndHUp.setOnClickListener(new View.OnClickListener() {
					
  	  			// Same forward hour cycle as the start hour, with 12 wrapping to 01.
  	  			public void onClick(View v) {
  	  				if (txtEndH.getText()== "  01 h  "){
  	  					txtEndH.setText("  02 h  ");
  	  				}else if (txtEndH.getText() == "  02 h  "){
  	  					txtEndH.setText("  03 h  ");
  	  				}else if (txtEndH.getText() == "  03 h  "){
  	  					txtEndH.setText("  04 h  ");
  	  				}else if (txtEndH.getText() == "  04 h  "){
  	  					txtEndH.setText("  05 h  ");
  	  				}else if (txtEndH.getText() == "  05 h  "){
  	  					txtEndH.setText("  06 h  ");
  	  				}else if (txtEndH.getText() == "  06 h  "){
  	  					txtEndH.setText("  07 h  ");					
  	  				}else if (txtEndH.getText() == "  07 h  "){
  	  					txtEndH.setText("  08 h  ");
  	  				}else if (txtEndH.getText() == "  08 h  "){
  	  					txtEndH.setText("  09 h  ");
  	  				}else if (txtEndH.getText() == "  09 h  "){
  	  					txtEndH.setText("  10 h  ");
  	  				}else if (txtEndH.getText() == "  10 h  "){
  	  					txtEndH.setText("  11 h  ");
  	  				}else if (txtEndH.getText() == "  11 h  "){
  	  					txtEndH.setText("  12 h  ");
  	  				}else if (txtEndH.getText() == "  12 h  "){
  	  					txtEndH.setText("  01 h  ");
  	  				}
  	  			}
		  	  });
  	  	
  	  	//round down ending minutes
  	  	btnEndMDown.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				// Same quarter-hour backward cycle as the start minutes, with 00 wrapping to 45.
				if (txtEndM.getText()== "  00 m  "){
					txtEndM.setText("  45 m  ");
				}else if (txtEndM.getText() == "  15 m  "){
					txtEndM.setText("  00 m  ");
				}else if (txtEndM.getText() == "  30 m  "){
					txtEndM.setText("  15 m  ");
				}else if (txtEndM.getText() == "  45 m  "){
					txtEndM.setText("  30 m  ");
				}
			}
	  	  });
  	  
  	  
	  	//round up ending minutes
	  	btnEndMUp.setOnClickListener(new View.OnClickListener() {
		
	  		public void onClick(View v) {
	  			// Same quarter-hour forward cycle as the start minutes, with 45 wrapping to 00.
	  			if (txtEndM.getText()== "  00 m  "){
	  				txtEndM.setText("  15 m  ");
	  			}else if (txtEndM.getText() == "  15 m  "){
	  				txtEndM.setText("  30 m  ");
	  			}else if (txtEndM.getText() == "  30 m  "){
	  				txtEndM.setText("  45 m  ");
	  			}else if (txtEndM.getText() == "  45 m  "){
	  				txtEndM.setText("  00 m  ");
	  			}
	  		}
	  	  });
	  
	  	//toggle AM/PM ending time
	  	btnEndAMPM.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				// Toggles the end half of the day independently of the start, which is what lets
				// calcHours tell same-half shifts from shifts that cross noon or midnight.
				if (btnEndAMPM.getText()== "AM"){
						btnEndAMPM.setText("PM");
				}else if (btnEndAMPM.getText() == "PM"){
						btnEndAMPM.setText("AM");
				}
			}
		});
	  	
	  	
	  	
	  	//add hours to file
	  	btnAddHours.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				
				// The radio button is looked up at click time, so its current check state is the
				// one that gets written.
				final RadioButton rbHoliday = (RadioButton)findViewById(R.id.RadioButtonHoliday);
				
				// The labels go in as plain strings for calcHours to compare against its own
				// literals; for example, 09 h 00 m AM to 05 h 30 m PM yields 8.5.
				double hours = calcHours(txtStartH.getText().toString(), txtStartM.getText().toString(), btnStartAMPM.getText().toString(), txtEndH.getText().toString(), txtEndM.getText().toString(), btnEndAMPM.getText().toString());
				// Stays false unless the whole try block completes, and picks the dialog title and
				// message.
				boolean added = false;
				
		        try
	            {
	                // The true flag opens the file in append mode, so earlier entries are kept and
	                // each click adds to the end.
	                oStream = new PrintWriter(new FileWriter(dataFile, true));
	                if (rbHoliday.isChecked()){
	                	// The marker goes on its own line before the hours it tags, so a holiday
	                	// entry takes two lines and a normal entry one.
	                	oStream.println("s");
	                }
	                // println on a double writes its decimal form, such as 8.5, or 0.0 for the
	                // defaults.
	                oStream.println(hours);
	                // If opening the file throws, nothing is written, and the dialog below says so.
	                oStream.close();
	                // Set only after close, so success is reported only when nothing in the block
	                // above threw.
	                added = true;
	            }
	            catch (FileNotFoundException e)
	            {
	                // Failures are only logged, and the flow goes on to the failure dialog below.
	                e.printStackTrace();
	            }
	            catch (IOException e)
	            {
	                e.printStackTrace();
	            }
	            
	        // Clears the holiday choice after every attempt, written or not, so it does not carry
	        // over to the next entry.
	        rbHoliday.setChecked(false);   
	        AlertDialog.Builder alert = new AlertDialog.Builder(Add.this);
            alert.setTitle(added ? "Hours Added" : "Hours Not Added");
            // On success the message quotes the hours; on failure it names the file path instead.
            alert.setMessage(added ? "You worked " + hours + " hours." : "Could not write to " + dataFile + ".");
            alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            	 // The Ok button only dismisses the dialog; its handler does nothing else.
            	 public void onClick(DialogInterface dialog, int whichButton) {
                 }
            });
            alert.show();
			}
			
		});
	  	
    }
    
    /**
     * Converts the six labels into the hours worked between start and end. Each hour label becomes
     * an index in the order 12, 01, ..., 11, so 12 maps to 1 and 11 maps to 12, and each minute
     * label becomes a quarter fraction. The AM/PM pair then selects a formula; an unrecognized
     * label leaves its part at 0.
     */
    public double calcHours(String startH, String startM, String startAMPM, String endH, String endM, String endAMPM){
   	 
   	 // Returned as 0 when the AM/PM pair matches none of the branches below.
   	 double hours = 0;
   	 int iStartHour = 0;
   	 int iEndHour = 0;
   	 double dStartM = 0;
   	 double dEndM = 0;
   	 
   	 //convert the strings into ints
   	 if (startH == "  01 h  "){iStartHour = 2;}
   	 else if (startH == "  02 h  "){iStartHour = 3;}
   	 else if (startH == "  03 h  "){iStartHour = 4;}
   	 else if (startH == "  04 h  "){iStartHour = 5;}
   	 else if (startH == "  05 h  "){iStartHour = 6;}
   	 else if (startH == "  06 h  "){iStartHour = 7;}
   	 else if (startH == "  07 h  "){iStartHour = 8;}
   	 else if (startH == "  08 h  "){iStartHour = 9;}
   	 else if (startH == "  09 h  "){iStartHour = 10;}
   	 else if (startH == "  10 h  "){iStartHour = 11;}
   	 else if (startH == "  11 h  "){iStartHour = 12;}
   	 else if (startH == "  12 h  "){iStartHour = 1;}
   	 
   	 // The end hour uses the same index table as the start hour, so a difference between the two
   	 // is a true hour count within a half of the day.
   	 if (endH == "  01 h  "){iEndHour = 2;}
   	 else if (endH == "  02 h  "){iEndHour = 3;}
   	 else if (endH == "  03 h  "){iEndHour = 4;}
   	 else if (endH == "  04 h  "){iEndHour = 5;}
   	 else if (endH == "  05 h  "){iEndHour = 6;}
   	 else if (endH == "  06 h  "){iEndHour = 7;}
   	 else if (endH == "  07 h  "){iEndHour = 8;}
   	 else if (endH == "  08 h  "){iEndHour = 9;}
   	 else if (endH == "  09 h  "){iEndHour = 10;}
   	 else if (endH == "  10 h  "){iEndHour = 11;}
   	 else if (endH == "  11 h  "){iEndHour = 12;}
   	 else if (endH == "  12 h  "){iEndHour = 1;}
   	 
   	 // Minutes become fractions of an hour (15 m is .25, 30 m is .5, 45 m is .75), and any other
   	 // label stays 0.
   	 if (startM == "  00 m  "){dStartM = 0;}
   	 else if (startM == "  15 m  "){dStartM = .25;}
   	 else if (startM == "  30 m  "){dStartM = .5;}
   	 else if (startM == "  45 m  "){dStartM = .75;}
   	 
   	 if (endM == "  00 m  "){dEndM = 0;}
   	 else if (endM == "  15 m  "){dEndM = .25;}
   	 else if (endM == "  30 m  "){dEndM = .5;}
   	 else if (endM == "  45 m  "){dEndM = .75;}

 	 // Same half-day with an earlier end time wraps across a full day. For 10 PM to 2 PM the
 	 // indexes are 11 and 3, giving 24 - 8 = 16.
 	 if (startAMPM == "AM" && endAMPM == "AM" && iEndHour + dEndM < iStartHour + dStartM){
            // Both-AM case: 11:00 AM (index 12) to 1:00 AM (index 2) gives 24 - 10 = 14.
            hours = 24 - ((iStartHour - iEndHour) + dStartM - dEndM);
   	 }else if (startAMPM == "PM" && endAMPM == "PM" && iEndHour + dEndM < iStartHour + dStartM){
            hours = 24 - ((iStartHour - iEndHour) + dStartM - dEndM);
   	 
   	 }else if (startAMPM == "AM" && endAMPM == "AM"){
            // When the end is not earlier, the plain difference is used: 9:15 AM (index 10) to
            // 11:45 AM (index 12) gives 2 - .25 + .75 = 2.5. Equal start and end give 0, not 24.
            hours = (iEndHour - iStartHour) - dStartM + dEndM;
   	 }else if (startAMPM == "PM" && endAMPM == "PM"){
            hours = (iEndHour - iStartHour) - dStartM + dEndM;

   	 }else if (startAMPM == "AM" && endAMPM == "PM"){
   		 // Crossing from AM to PM adds the hours left before noon to the hours after it, and the
   		 // index offset of one cancels out: 9:00 AM (index 10) to 5:30 PM (index 6) gives (12 -
   		 // 10) + 6 + .5 = 8.5.
   		 hours = (12 - iStartHour) + iEndHour - dStartM + dEndM;
   	 }else if (startAMPM == "PM" && endAMPM == "AM"){
   		 // PM to AM uses the same sum across midnight: 10:00 PM (index 11) to 6:00 AM (index 7)
   		 // gives 1 + 7 = 8.
   		 hours = (12 - iStartHour) + iEndHour - dStartM + dEndM;
   	 }
   	 // The result is not checked against any upper bound and can be as large as just under 24.
   	 return hours;
    }
}

package pay.checker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.DecimalFormat;
import java.util.Scanner;

/**
 * Compute and display summary info
 */
public class Summary extends Activity {

	/**
	 * Formats to at most two decimals and drops trailing zeros.
	 */
	private DecimalFormat twoDForm = new DecimalFormat("#.##");  //send output to format and pass double val into here
	private int endDate;		//hold pay period end date here
	private PrintWriter oStream;
	private File dataFile = new File("/sdcard/PayChecker/data.txt");  //holds start day, start month, end day and wage, then one line per hour entry
	private File dir = new File("/sdcard/PayChecker");
	
	/** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_tab2);

        Button btnStart = (Button) findViewById(R.id.ButtonStart);
        final EditText etxtWage = (EditText) findViewById(R.id.EditTextWage);
        
        
        if(!dir.exists())  // if we have never created the directory for our file
        {  
        	// mkdir creates only the last directory, so /sdcard must already exist.
        	dir.mkdir();   //create the dir that our file will reside in
        }
        
        
        if (!dataFile.exists())  // if we have never created the our file or it has been deleted then...
        {    
        	//Create a dialog box asking user to ok starting a pay period
			AlertDialog.Builder alert = new AlertDialog.Builder(this);
			alert.setTitle("Start Pay Period");
			alert.setMessage("You must start a new pay period");
			alert.setPositiveButton("Start", new DialogInterface.OnClickListener() {
			  public void onClick(DialogInterface dialog, int whichButton) 
			  {
				  if (!dataFile.exists())   //if the file doesn't exist
				  {
					  //create the file to house data
					  try 
					  {
						dataFile.createNewFile();
					  } 
					  catch (IOException e) 
					  {
						e.printStackTrace();
					  }
				  }
				  
			  }
			});
			alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() 
			{
			  public void onClick(DialogInterface dialog, int whichButton) 
			  {
			    // Without a data file the summary cannot be built, so cancelling closes the
			    // activity.
			    finish();
			  }
			});

			alert.show();
	}
        else   //if we already have a file
        {
        	buildSummaryScreen();  //start at the summary page
        }
        
	btnStart.setOnClickListener(new View.OnClickListener() {	
		public void onClick(View v) {				
			endDate = calcEndDate();
			
			if(!validNum(etxtWage.getText().toString()))  //if an invalid wage has been entered
			{
				generateAlert("Invalid Entry", "You must enter a neumeric value in the wage field (ie. #.##");
			}
			else if(endDate > 0)  // WE CAN only continue if a valid pay period has been defined
			{ 
				// This re-reads the current date rather than reusing calcEndDate's values. The
				// stored start and end days both come from "now".
				java.util.Date startDate = new java.util.Date();  //use current date as start date
				int day = startDate.getDate();
				int month = startDate.getMonth();
				 try 
				 {
		 				// Opens in append mode. The file is new or empty at this point, so these
		 				// four lines become the header that buildSummaryScreen reads first.
		 				oStream = new PrintWriter(new FileWriter(dataFile, true));
		 				oStream.println(day);
		 				oStream.println(month);
		 				oStream.println(endDate);
		 				oStream.println(etxtWage.getText());
		 				oStream.close();
				 } 
				 catch (FileNotFoundException e) 
				 {
				 			e.printStackTrace();
				 } 
				 catch (IOException e) 
				 {
							e.printStackTrace();
				 }
				 
				 //display the new summary screen
			buildSummaryScreen();
			}	
		}  
		});
		    
        
    }

    
    /**
     * Accepts only the digits 0 to 9 and at most one '.', with at least one digit.
     */
    public boolean validNum(String amount)
    {
    	int decCount = 0;
    	
    	for(int i=0; i<amount.length(); i++)
    	{
    		if( (amount.charAt(i)!= '1') && (amount.charAt(i)!= '2') && (amount.charAt(i)!= '3') && (amount.charAt(i)!= '4') && 
    			(amount.charAt(i)!= '5') && (amount.charAt(i)!= '6') && (amount.charAt(i)!= '7') && (amount.charAt(i)!= '8') && 
    			(amount.charAt(i)!= '9') && (amount.charAt(i)!= '0') && (amount.charAt(i)!= '.') )
    		{
    			return false;
    		}
    		if(amount.charAt(i) == '.') decCount++;
    		if(decCount > 1) return false;
    		
    	}
    	
    	return amount.length() > decCount;
    }
    
    
    public void generateAlert(String title, String msg)
    {
    	//Create a dialog box showing the given message
		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setTitle(title);
		alert.setMessage(msg);
		// The button only dismisses the dialog, so the user stays on the current screen.
		alert.setPositiveButton("Start", new DialogInterface.OnClickListener() {
		  public void onClick(DialogInterface dialog, int whichButton) 
		  {
			  if (!dataFile.exists())
			  {
				  
			  }
		  }
		});
    	alert.show();
    }
    
    /**
     * Returns the pay period end day and also stores it in endDate. It returns 0 when neither
     * radio button is checked, and callers only write the file when the result is above 0.
     */
    public int calcEndDate()
    {
    	RadioButton rbtnWeekly = (RadioButton) findViewById(R.id.RadioButtonWeekly);
		RadioButton rbtnBiWeekly = (RadioButton) findViewById(R.id.RadioButtonBiWeekly);
		
		if(rbtnWeekly.isChecked())  //if this is a weekly pay period
		{
			java.util.Date startDate = new java.util.Date();  //use current date as start date
			int day = startDate.getDate();
			int month = startDate.getMonth();
			
			// getMonth() is zero-based, so 0, 2, 4, 6, 7, 9 and 11 are January, March, May, July,
			// August, October and December. getDate() is the day of the month, from 1.
			if( (month == 0) || (month ==  2) || (month == 4) || (month == 6) || (month == 7) || (month == 9) || (month == 11) )// if a month w/ 31 days
			{
				if(day < 25)
				{
					endDate = day + 7;
				}
				else
				{
					// When the period runs past the month end, the result is a day of the next
					// month. For example, day 28 gives 7 - (31 - 28) = 4, the 4th. Day 24 is the
					// last start that stays in the month, ending on the 31st.
					endDate = 7 - (31 - day);
				}
			}
			else
			{
				if(month == 1)  // if Feb, treat it as 28 days
				{
					if(day < 22)
					{
						endDate = day + 7;
					}
					else
					{
						endDate = 7 - (28 - day);
					}
				}
				else
				{
					if(day < 24)
					{
						endDate = day + 7;
					}
					else
					{
						// For example, day 27 gives 7 - (30 - 27) = 4. Day 24 wraps to the 1st.
						endDate = 7 - (30 - day);
					}
				}
			}
		}
		else if(rbtnBiWeekly.isChecked())  //if this is a Bi-weekly pay period
		{
			java.util.Date startDate = new java.util.Date();  //use current date as start date
			int day = startDate.getDate();
			int month = startDate.getMonth();
			
			if( (month == 0) || (month ==  2) || (month == 4) || (month == 6) || (month == 7) || (month == 9) || (month == 11) )// if a month w/ 31 days
			{
				if(day < 18)
				{
					endDate = day + 14;
				}
				else
				{
					// For example, day 20 gives 14 - (31 - 20) = 3, the 3rd of the next month.
					endDate = 14 - (31 - day);
				}
			}
			else
			{
				if(month == 1)  // if Feb, treat it as 28 days
				{
					if(day < 15)
					{
						endDate = day + 14;
					}
					else
					{
						endDate = 14 - (28 - day);
					}
				}
				else
				{
					if(day < 17)
					{
						endDate = day + 14;
					}
					else
					{
						// For example, day 25 gives 14 - (30 - 25) = 9.
						endDate = 14 - (30 - day);
					}
				}
			}
		}
		else  //we are dealing with a Pay Period that is not weekly or bi-weekly
		{
			endDate = 0;
			generateAlert("Select Pay Period Type", "You must specify whether the pay period is weekly or bi-weekly");
		}
		return endDate;
    }
	
    
    public void buildSummaryScreen()
    {
    	java.util.Date current = new java.util.Date();
		int currentDay = current.getDate();
		int currentMonth = current.getMonth();
		int eDay = 0, eMonth = 0, sDay = 0, month = 0;
		double pay = 0, hours = 0, overTime = 0, holiday = 0;
		String[] months = new String[12];
		months[0] = "January";
		months[1] = "February";
		months[2] = "March";
		months[3] = "April";
		months[4] = "May";
		months[5] = "June";
		months[6] = "July";
		months[7] = "August";
		months[8] = "September";
		months[9] = "October";
		months[10] = "November";
		months[11] = "December";
		
		try 
		{
			Scanner iStream = new Scanner(dataFile); 
			//pull in data from file where the first lines hold start date and pay period info then each line aft that is a journal entry 
			//to be summed up here
			sDay = Integer.parseInt(iStream.nextLine());
			month = Integer.parseInt(iStream.nextLine());
			eDay = Integer.parseInt(iStream.nextLine());
			
			//determine if the end date is the same month as the start day or next month
			if(eDay < sDay)
			{
				eMonth = (month + 1) % 12;
			}
			else
			{
				eMonth = month;
			}
			
			pay = Double.parseDouble(iStream.nextLine());
			if(iStream.hasNext())  //if we have a line to read besides the master entry
			{
				while(iStream.hasNext())  //sum up the hour entries
				{
					String next = iStream.nextLine();
					
					// Each "s" line uses up the line after it as holiday hours. Every other line
					// counts as regular hours.
					if(next.equalsIgnoreCase("s"))  //an "s" marker means the following line holds holiday hours
					{
						next = iStream.nextLine();
						next = next.trim();
						
						holiday += Double.parseDouble(next);
					}
					else
					{
						next = next.trim();
						
						hours += Double.parseDouble(next);
					}
				}
			}
			iStream.close();
			
			if(hours > 40.0)
			{
				// For example, 46 hours becomes 40 regular hours and 6 overtime hours.
				overTime = hours - 40.0;   //count any hours over 40 as overTime hours
				hours = 40.0;
			}
		} 
		catch (Exception e) 
		{
			// Any read or parse failure stops the read at that point. Values already read are
			// kept, and the rest stay 0, so the screen still builds, for example as "January, 0".
			e.printStackTrace();
		}
		 
		// The alert fires only during the end month, from the end day onward.
		if( (currentDay >= eDay) && (eMonth == currentMonth) )//if current date is after pay Period end date on end date (weekly or biweekly) of right month
		{
			//launch dialog to show start new pay period
			AlertDialog.Builder alert = new AlertDialog.Builder(this);
			alert.setTitle("Pay Period Complete");
			
			//regular hours plus overtime and holiday hours at time and a half, times the wage,
			//gives the total pay before deductions
			alert.setMessage("You worked " + hours + " hours, " + overTime + " overtime hours, and " + holiday +
					" holiday hours to earn a total of $" + twoDForm.format(hours*pay + overTime*1.5*pay + holiday*1.5*pay)
					 + " before deductions.");
			alert.setPositiveButton("Start New Pay Period", new DialogInterface.OnClickListener() {
			  public void onClick(DialogInterface dialog, int whichButton) 
			  {
				buildStartScreen();  //build start screen to begin new pay period
			  }
			});

			alert.show();
		}
			
		//build the summary display
		LinearLayout linear1 = (LinearLayout) findViewById(R.id.LinearLayoutMain);
		// Without clearing, each Refresh would stack another table and button row under the old
		// ones.
		linear1.removeAllViews();	//remove all UI items to cleanly rebuild the Summary screen
		
		//Textviews for Info being presented these must be created in pairs in order for table displays to work
		TextView txtStart = new TextView(this);			// start the values in proper col[0]
        txtStart.setText("Start Date");
        TextView txtEnd = new TextView(this); 
        txtEnd.setText("End Date");
        TextView txtBlank1 = new TextView(this);
        txtBlank1.setText("");
        TextView txtWage = new TextView(this);
        txtWage.setText("Wage");
        TextView txtBlank2 = new TextView(this);
        txtBlank2.setText("");
        TextView txtHours = new TextView(this);
        txtHours.setText("Hours");
        TextView txtOverTime = new TextView(this);
        txtOverTime.setText("Over Time");
        TextView txtHolidayTime = new TextView(this);
        // The trailing spaces widen column 0, so changing value widths doesn't shift the table.
        txtHolidayTime.setText("Holiday Hours          "); //ensure updating numbers doesnt slide view out of place
        TextView txtBlank3 = new TextView(this);
        txtBlank3.setText("");
        TextView txtPay = new TextView(this);
        txtPay.setText("Pay");
        
        TextView txtStart2 = new TextView(this);  // start the values in proper col[1]
        txtStart2.setText(months[month] + ", " + sDay);
        TextView txtEnd2 = new TextView(this); 
        txtEnd2.setText(months[eMonth] + ", " + eDay);
        TextView txtBlank4 = new TextView(this);
        txtBlank4.setText("");
        TextView txtWage2 = new TextView(this);
        txtWage2.setText("$ " + pay);
        TextView txtBlank5 = new TextView(this);
        txtBlank5.setText("");
        TextView txtHours2 = new TextView(this);
        txtHours2.setText("" + hours);
        TextView txtOverTime2 = new TextView(this);
        txtOverTime2.setText("" + overTime);
        TextView txtHolidayTime2 = new TextView(this);
        txtHolidayTime2.setText("" + holiday);
        TextView txtBlank6 = new TextView(this);
        txtBlank6.setText("");
        TextView txtPay2 = new TextView(this);
        txtPay2.setText("$ " +twoDForm.format(hours*pay + overTime*1.5*pay + holiday*1.5*pay));
        TextView txtBlank7 = new TextView(this);
        txtBlank6.setText("");
        
        
        //Tables for Info being presented
        TableLayout tblSummary = new TableLayout(this);
        TableRow row = new TableRow(this);
        {
        	row.addView(txtStart);
        	row.addView(txtStart2);
        }
        tblSummary.addView(row);
        TableRow row2 = new TableRow(this);
        {
        	row2.addView(txtEnd);
        	row2.addView(txtEnd2);
        }
        tblSummary.addView(row2);
        TableRow row3 = new TableRow(this);
        {
        	row3.addView(txtBlank1);
        	row3.addView(txtBlank4);
        }
        tblSummary.addView(row3);
        TableRow row4 = new TableRow(this);
        {
        	row4.addView(txtWage);
        	row4.addView(txtWage2);
        }
        tblSummary.addView(row4);
        TableRow row5 = new TableRow(this);
        {
        	row5.addView(txtBlank2);
        	row5.addView(txtBlank5);
        }
        tblSummary.addView(row5);
        TableRow row6 = new TableRow(this);
        {
        	row6.addView(txtHours);
        	row6.addView(txtHours2);
        }
        tblSummary.addView(row6);
        TableRow row7 = new TableRow(this);
        {
        	row7.addView(txtOverTime);
        	row7.addView(txtOverTime2);
        }
        tblSummary.addView(row7);
        TableRow row8 = new TableRow(this);
        {
        	row8.addView(txtHolidayTime);
        	row8.addView(txtHolidayTime2);
        }
        tblSummary.addView(row8);
        TableRow row9 = new TableRow(this);
        {
        	row9.addView(txtBlank3);
        	row9.addView(txtBlank6);
        }
        tblSummary.addView(row9);
        TableRow row10 = new TableRow(this);
        {
        	row10.addView(txtPay);
        	row10.addView(txtPay2);
        }
        tblSummary.addView(row10);
        
        //two buttons for main summary screen
        Button btnReset = new Button(this);
        btnReset.setText("Reset Pay Period");
        Button btnRefresh = new Button(this);
        btnRefresh.setText("   Refresh Data   ");
        
        //new layouts to hold buttons in place
        LinearLayout linear2 = new LinearLayout(this);  
        
        //add all components to main summary display page
        linear1.addView(tblSummary);
        // An empty spacer between the table and the buttons.
        linear1.addView(txtBlank7);
        linear2.addView(btnReset);
        linear2.addView(btnRefresh);
        linear1.addView(linear2);
        
        //set listeners
        btnReset.setOnClickListener(new View.OnClickListener() {
			
        	//button to restart pay period
			public void onClick(View v) {
				buildStartScreen();   
			}
		});
        btnRefresh.setOnClickListener(new View.OnClickListener() 
        {	
        	//button to refresh data
			public void onClick(View v) 
			{				
				buildSummaryScreen();
			}	
        	});
    }


    public void buildStartScreen()
    {
    	// Deleting the file first lets the Start dialog create a fresh empty file, so the four
    	// header lines written next become the first lines again.
    	dataFile.delete();  
    	// Reloading the layout replaces the summary views, so the start button has to be looked up
    	// and its listener attached again below.
    	setContentView(R.layout.main_tab2);
    	
    	//Create a dialog box asking user to ok starting a pay period
		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setTitle("Start Pay Period");
		alert.setMessage("You must start a new pay period");
		alert.setPositiveButton("Start", new DialogInterface.OnClickListener() {
		  public void onClick(DialogInterface dialog, int whichButton) 
		  	{
			  if (!dataFile.exists())   //if the file doesn't exist
			  {
			    //create the file to house data
			    try 
			    {
				  dataFile.createNewFile();
			    } 
			    catch (IOException e) 
			    {
					e.printStackTrace();
			    }
			  }
		  	}
		});
		alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() 
		{
		  public void onClick(DialogInterface dialog, int whichButton) 
		  {
		    finish();
		  }
		});

		alert.show();
		
		Button btnStart = (Button) findViewById(R.id.ButtonStart);
        final EditText etxtWage = (EditText) findViewById(R.id.EditTextWage);
         
		btnStart.setOnClickListener(new View.OnClickListener() {	
			public void onClick(View v) {				
				endDate = calcEndDate();
				if(!validNum(etxtWage.getText().toString()))  //if an invalid wage has been entered
				{
					generateAlert("Invalid Entry", "You must enter a neumeric value in the wage field (ie. #.##");
				}
				else if(endDate > 0)  // WE CAN only continue if a valid pay period has been defined
				{ 
					java.util.Date startDate = new java.util.Date();  //use current date as start date
					int day = startDate.getDate();
					int month = startDate.getMonth();
					 try 
					 {
			 				oStream = new PrintWriter(new FileWriter(dataFile, true));
			 				oStream.println(day);
			 				oStream.println(month);
			 				oStream.println(endDate);
			 				oStream.println(etxtWage.getText());
			 				oStream.close();
					 } 
					 catch (FileNotFoundException e) 
					 {
					 			e.printStackTrace();
					 } 
					 catch (IOException e) 
					 {
								e.printStackTrace();
					 }
					 
					 //display the new summary screen
				buildSummaryScreen();
				}
			}
			});
    }
 
}

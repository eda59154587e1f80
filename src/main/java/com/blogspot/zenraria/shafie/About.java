/*
 * Sets up the about screen. Two text views get the font from farsi.GetFarsiFont, and each text
 * goes through farsi.Convert before it is shown. The site text is made into a link, and the window
 * title is converted the same way.
 */
package com.blogspot.zenraria.shafie;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.util.Linkify;
import android.widget.TextView;

import java.util.regex.Pattern;

public class About extends Activity {
	public static final String APP_NAME = "حكم واقوال الامام الشافعي";

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		TextView mytext=(TextView)this.findViewById(R.id.txweb);
		Typeface tf = farsi.GetFarsiFont(this);
	    mytext.setTypeface(tf);
	    String s="SampleQuotes.example";
	    s=farsi.Convert(s);
	    mytext.setText(s);
	    Pattern pattern = Pattern.compile("SampleQuotes.example");
	    Linkify.addLinks(mytext, pattern, "http://");
	    TextView mytext1=(TextView)this.findViewById(R.id.txVersionLabel);
	    mytext1.setTypeface(tf);
	    s="الاصدار";
	    s=farsi.Convert(s);
	    mytext1.setText(s);
	    
	    setTitle(farsi.Convert("حول البرنامج"));
	}
}

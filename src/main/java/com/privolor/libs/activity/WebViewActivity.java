/*
 * Activity whose onCreate only calls the superclass and sets no content view.
 */
package com.privolor.libs.activity;

import android.app.Activity;
import android.os.Bundle;

public class WebViewActivity extends Activity{
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
				
	}

}

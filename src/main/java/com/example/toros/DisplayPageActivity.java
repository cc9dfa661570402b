/*
 * Shows a static information screen. onCreate inflates the display layout, fills three text views
 * with HTML read from string resources and makes their links clickable, and wires the close button
 * to this activity. Tapping close finishes the screen with a downward slide animation, while the
 * back key finishes it without that override.
 */
package com.example.toros;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daltatia.R;

public class DisplayPageActivity extends Activity implements View.OnClickListener {

	Button close;
	TextView facebooklink,lastcenteredText1,lastcenteredText2,lastcenteredText3;
	RelativeLayout main_layout;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.displaylayout);
		close = (Button)findViewById(R.id.closebtn);
		facebooklink = (TextView)findViewById(R.id.facebooklink);
		lastcenteredText1 = (TextView)findViewById(R.id.contentfive1);
		lastcenteredText2 = (TextView)findViewById(R.id.contentfive2);
		lastcenteredText3 = (TextView)findViewById(R.id.contentfive3);
		close.setOnClickListener(this);
		main_layout = (RelativeLayout)findViewById(R.id.main_layout);
		// Html.fromHtml turns the resource markup into styled spans, and setting
		// LinkMovementMethod afterwards lets taps on those link spans open them instead of being
		// ignored.
		lastcenteredText1.setText(Html.fromHtml(getString(R.string.text_five1)));
		lastcenteredText1.setMovementMethod(LinkMovementMethod.getInstance());
		lastcenteredText2.setText(Html.fromHtml(getString(R.string.text_five2)));
		lastcenteredText2.setMovementMethod(LinkMovementMethod.getInstance());
		lastcenteredText3.setText(Html.fromHtml(getString(R.string.text_five3)));
		lastcenteredText3.setMovementMethod(LinkMovementMethod.getInstance());
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}
	@Override
	public void onClick(View v) {
		finish();
		overridePendingTransition(R.anim.slide_in_down, R.anim.slide_out_down);
	}

}

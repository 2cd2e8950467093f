package com.zalralix.softphone.call;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Window;

import com.zalralix.softphone.Resources2.Ids;
import com.zalralix.softphone.Resources2.Layouts;

/**
 * Hosts the {@link CallFragment}; incoming calls open it with the call id in the intent.
 */
public class CallFragmentActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(Layouts.call_fragment_activity);
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().add(Ids.fragment_container, new CallFragment()).commit();
		}
	}

}

/*
 * Sets a new MainGamePanel as the whole screen on creation; an IOException from building it is
 * only printed.
 */
package net.aldalia;

import android.app.Activity;
import android.os.Bundle;

import java.io.IOException;

public class MainActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			setContentView(new MainGamePanel(this));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}

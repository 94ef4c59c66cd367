/*
 * Builds an AppTitleBar on the application context and checks how its title, more and back
 * controls respond to the setters, including which calls bring a hidden control back.
 */
package com.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.pelnotra.nanwang.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppTitleBarTest {

	@Test
	public void titleBackAndMore() {
		AppTitleBar bar = new AppTitleBar(RuntimeEnvironment.getApplication());
		TextView title = (TextView) bar.findViewById(R.id.id_title_name);
		TextView more = (TextView) bar.findViewById(R.id.btn_title_more);
		View back = bar.findViewById(R.id.id_back_frame);
		assertNotNull(((android.widget.ImageView) bar.findViewById(R.id.btn_title_back)).getDrawable());

		bar.setTitle("抄表");
		bar.setTitle("");
		// An empty title leaves the previous one in place.
		assertEquals("抄表", title.getText().toString());

		bar.setMoreText("更多");
		assertEquals("更多", more.getText().toString());
		assertEquals(Color.WHITE, more.getCurrentTextColor());
		bar.setGone();
		assertEquals(View.GONE, more.getVisibility());
		bar.setVisible();
		assertEquals(View.VISIBLE, more.getVisibility());
		bar.setGone();
		// Setting an image shows the more control again after setGone and gives it a background.
		bar.setMoreImage(R.drawable.ic_launcher);
		assertEquals(View.VISIBLE, more.getVisibility());
		assertNotNull(more.getBackground());

		final List<View> clicked = new ArrayList<View>();
		View.OnClickListener record = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				clicked.add(v);
			}
		};
		bar.setGone();
		// Attaching a listener also makes the more control visible.
		bar.setMoreOnClickListener(record);
		assertEquals(View.VISIBLE, more.getVisibility());
		// The click goes to the surrounding frame, which is the view the listener receives.
		bar.findViewById(R.id.id_more_frame).performClick();

		bar.setBackVisible(false);
		// Hiding back uses INVISIBLE rather than GONE, so its space is kept; a back listener shows
		// it again.
		assertEquals(View.INVISIBLE, back.getVisibility());
		bar.setBackOnClickListener(record);
		assertEquals(View.VISIBLE, back.getVisibility());
		back.performClick();
		// Both clicks arrive in order, the more frame first.
		assertEquals(List.of(bar.findViewById(R.id.id_more_frame), back), clicked);
	}
}

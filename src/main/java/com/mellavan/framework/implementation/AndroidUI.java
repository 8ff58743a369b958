package com.mellavan.framework.implementation;

import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;

import com.mellavan.framework.UI;

//the name field, over the render view in the middle of the screen
public class AndroidUI implements UI {

	private EditText editText;

	public AndroidUI(FrameLayout layout) {
		editText = new EditText(layout.getContext());
		//one line: the record files keep a name a line
		editText.setSingleLine();
		// Hidden until showET; GONE also takes the field out of the layout.
		editText.setVisibility(View.GONE);
		// Full width at its own height, centred on top of the render view.
		layout.addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
	}

	@Override
	public void showET() {
		editText.setVisibility(View.VISIBLE);
	}

	@Override
	public void removeET() {
		// Only hides the field; the typed text stays for getETText.
		editText.setVisibility(View.GONE);
	}

	@Override
	public String getETText() {
		return editText.getText().toString();
	}
}

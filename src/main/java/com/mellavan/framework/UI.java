package com.mellavan.framework;

//the record holder's name field
public interface UI {

	public void showET();

	public void removeET();

	/**
	 * The text as typed, which may be empty.
	 */
	public String getETText();
}

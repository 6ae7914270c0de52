/*
 * Callback that receives the text a search bar submits.
 */
package com.veltetor.cos.a;

public interface OnSearchListener {

	void onSearch(String text);
	
}

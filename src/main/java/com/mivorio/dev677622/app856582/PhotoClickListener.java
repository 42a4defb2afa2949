/*
 * Callback that receives the position of the photo to open.
 */
package com.mivorio.dev677622.app856582;

public interface PhotoClickListener {

	void openPhoto(int position);
}

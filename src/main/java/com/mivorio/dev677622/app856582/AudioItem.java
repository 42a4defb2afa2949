package com.mivorio.dev677622.app856582;

import android.os.Parcel;
import android.os.Parcelable;

/** An audio player's item; this app has no player, only InterstitialHelperBase names it. */
final class AudioItem implements Parcelable {

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Writes nothing, so a parcelled item carries no state across.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
	}
}

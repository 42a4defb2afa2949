package com.mivorio.dev677622.app856582;

/** The states of an audio player; this app has no player, only InterstitialHelperBase names them. */
final class AudioService {

	/**
	 * Only the names are used; nothing here moves between the states.
	 */
	enum AudioServiceState {
		Paused, Playing, Stopped, Preparing
	}
}

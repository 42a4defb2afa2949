// Stands in for the ad network's settings, which are not rebuilt here: only the placement named.
package com.mivorio.dev677622.app856582;

final class AdConfig {

	enum Placement {
		CONTENT
	}
}

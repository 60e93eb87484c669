package com.info.shaker;

import android.content.Context;

public class ShakerNeighbourhood {

	public interface Callback {
		void shakingStarted();

		void shakingStopped();
	}

	public ShakerNeighbourhood(Context ctx, double threshold, long gap, Callback cb) {
	}

	public void close() {
	}
}

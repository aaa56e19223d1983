/*
 * The constructor takes a size, a context and a stream count but stores none of them.
 */
package net.aldalia.components;

import android.content.Context;

public class SoundShort {
	public SoundShort(int size, Context context, int maxStreams) {}
}

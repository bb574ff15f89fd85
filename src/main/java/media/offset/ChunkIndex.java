/*
 * Immutable holder that pairs a total duration in microseconds with a list of named byte ranges,
 * each given by an offset and a size.
 */
package media.offset;

import java.util.List;

/**
 * An index of chunks.
 */
public final class ChunkIndex {

	public final List<Entry> entries;
	public final long durationUs;

	public ChunkIndex(long durationUs, List<Entry> entries) {
		this.durationUs = durationUs;
		this.entries = entries;
	}

	/**
	 * An entry in the chunk index.
	 */
	public final static class Entry {

		public final long offset;
		public final long size;
		public final String name;

		public Entry(String name, String timeString, long offset, long size) {
			this.name = name;
			this.offset = offset;
			this.size = size;
		}

	}

}

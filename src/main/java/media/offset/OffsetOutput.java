package media.offset;

import com.google.android.exoplayer2.extractor.ExtractorOutput;
import com.google.android.exoplayer2.extractor.SeekMap;
import com.google.android.exoplayer2.extractor.SeekPoint;
import com.google.android.exoplayer2.extractor.TrackOutput;

/**
 * An {@link ExtractorOutput} wrapping another {@link ExtractorOutput}, applying a constant offset to
 * {@link SeekMap}s.
 */
public final class OffsetOutput implements ExtractorOutput {

	/**
	 * Byte offset added to the positions of {@link SeekMap}s; times are left as they are.
	 */
	public final long offsetUs;
	/**
	 * Underlying delegate.
	 */
	public final ExtractorOutput delegate;

	/**
	 * @param offsetUs Offset to apply to {@link SeekMap}s.
	 * @param delegate The delegate for the underlying stream.
	 */
	public OffsetOutput(long offsetUs, ExtractorOutput delegate) {
		this.offsetUs = offsetUs;
		this.delegate = delegate;
	}

	@Override
	public void endTracks() {
		delegate.endTracks();
	}

	@Override
	public TrackOutput track(int i, int i2) {
		// Track outputs are returned unwrapped, so sample data is not shifted.
		return delegate.track(i, i2);
	}

	@Override
	public void seekMap(SeekMap seekMap) {
		// The seek map is wrapped so every seek point's byte position gains offsetUs. Times and
		// the duration are left unchanged.
		delegate.seekMap(new SeekMap() {
			@Override
			public SeekMap.SeekPoints getSeekPoints(long timeUs) {
				// The original map is queried on every call, so the wrapper follows the original
				// map at call time.
				SeekMap.SeekPoints seekPoints = seekMap.getSeekPoints(timeUs);
				// offsetUs is added to the position, not to the time. Example: position 500 with
				// offsetUs 1000 becomes 1500.
				return new SeekMap.SeekPoints(new SeekPoint(seekPoints.first.timeUs, seekPoints.first.position + offsetUs),
						new SeekPoint(seekPoints.second.timeUs, seekPoints.second.position + offsetUs));
			}

			@Override
			public boolean isSeekable() {
				return seekMap.isSeekable();
			}

			@Override
			public long getDurationUs() {
				return seekMap.getDurationUs();
			}
		});
	}
}

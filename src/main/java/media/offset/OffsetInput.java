package media.offset;

import com.google.android.exoplayer2.extractor.ExtractorInput;
import com.google.android.exoplayer2.util.Assertions;

import java.io.IOException;

/**
 * An {@link ExtractorInput} that wraps another {@link ExtractorInput}, offsetting its position.
 * <p>
 * The field {@code offset} is the position of the underlying input at which the position of
 * this input is zero.
 */
public final class OffsetInput implements ExtractorInput {

	/**
	 * Position of the delegate that this input reports as zero. It is fixed once constructed.
	 */
	public final long offset;
	public final ExtractorInput delegate;

	/**
	 * @param delegate The underlying {@link ExtractorInput}.
	 * @param offset       The offset in bytes.
	 */
	public OffsetInput(ExtractorInput delegate, long offset) {
		this.delegate = delegate;
		// Precondition: the delegate must already be at or past the offset, so getPosition starts
		// non-negative.
		Assertions.checkArgument(this.delegate.getPosition() >= offset);
		this.offset = offset;
	}

	@Override
	public void readFully(byte[] bv, int i, int i2) throws IOException {
		// Reads, peeks and skips pass straight through, so any bounds come from the delegate. Only
		// reported positions and length are shifted.
		delegate.readFully(bv, i, i2);
	}

	@Override
	public int read(byte[] bv, int i, int i2) throws IOException {
		// The delegate's read position advances here, and getPosition reports that change minus
		// the offset.
		return delegate.read(bv, i, i2);
	}

	@Override
	public boolean readFully(byte[] bv, int i, int i2, boolean z) throws IOException {
		return delegate.readFully(bv, i, i2, z);
	}

	@Override
	public void peekFully(byte[] bv, int i, int i2) throws IOException {
		delegate.peekFully(bv, i, i2);
	}

	@Override
	public int skip(int i) throws IOException {
		// Skipping moves the delegate directly, so the shifted position tracks it without extra
		// bookkeeping.
		return delegate.skip(i);
	}

	@Override
	public void skipFully(int i) throws IOException {
		delegate.skipFully(i);
	}

	@Override
	public boolean skipFully(int i, boolean z) throws IOException {
		return delegate.skipFully(i, z);
	}

	@Override
	public boolean advancePeekPosition(int i, boolean z) throws IOException {
		return delegate.advancePeekPosition(i, z);
	}

	@Override
	public <E extends Throwable> void setRetryPosition(long position, E e) throws E {
		// The retry position is given in this input's positions, so it is shifted back.
		delegate.setRetryPosition(position + offset, e);
	}


	@Override
	public long getPosition() {
		// Example: offset 200 and delegate position 1000 give a reported position of 800.
		return delegate.getPosition() - offset;
	}


	@Override
	public long getLength() {
		// The delegate's length is shifted by the same amount. With offset 200, a length of 5000
		// reads as 4800.
		return delegate.getLength() - offset;
	}


	@Override
	public long getPeekPosition() {
		// The peek position uses the same shift so peek and read positions stay comparable with
		// each other.
		return delegate.getPeekPosition() - offset;
	}

	@Override
	public void resetPeekPosition() {
		// Resetting returns the delegate's peek position to its read position. Both are then
		// reported with the same offset.
		delegate.resetPeekPosition();
	}

	@Override
	public void advancePeekPosition(int i) throws IOException {
		// The peek position is advanced on the delegate, not on a separate counter here.
		delegate.advancePeekPosition(i);
	}

	@Override
	public int peek(byte[] bv, int i, int i2) throws IOException {
		return delegate.peek(bv, i, i2);
	}

	@Override
	public boolean peekFully(byte[] bv, int i, int i2, boolean z) throws IOException {
		return delegate.peekFully(bv, i, i2, z);
	}


}

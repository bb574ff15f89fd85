package app.quran.list;

// Helper class to append multiple strings
public final class TextAppender {
	/**
	 * Appends four strings in order. A null argument is appended as "null".
	 */
	public static void appendStrings(StringBuilder sb, String first, String second, String third, String fourth) {
		sb.append(first);
		sb.append(second);
		sb.append(third);
		sb.append(fourth);
	}
}

package cn.quavotia.utils;

import cn.quavotia.model.Line;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CodingErrorAction;
import java.util.ArrayList;
import java.util.List;

/**
 * Lesson texts in .lrc form. Each line may start with time tags such as [00:12.50] and may carry
 * its spelling after a "|", one space-separated entry per character ("$" for none):
 * <pre>[00:01.00]床前明月光|chuáng qián míng yuè guāng</pre>
 * A line with only tags ([ti:...]) holds no text.
 */
public class LrcUtils {

	/**
	 * The text's charset: by its byte order mark, else UTF-8 when it decodes as such, else GBK.
	 */
	public static String getTxtEncode(InputStream in) throws IOException {
		return getTxtEncode(HttpUtils.readAll(in));
	}

	private static String getTxtEncode(byte[] data) {
		if (data.length >= 2 && (data[0] & 0xff) == 0xff && (data[1] & 0xff) == 0xfe) {
			return "UTF-16LE";
		}
		if (data.length >= 2 && (data[0] & 0xff) == 0xfe && (data[1] & 0xff) == 0xff) {
			return "UTF-16BE";
		}
		try {
			Charset.forName("UTF-8").newDecoder().onMalformedInput(CodingErrorAction.REPORT)
					.onUnmappableCharacter(CodingErrorAction.REPORT).decode(ByteBuffer.wrap(data));
			return "UTF-8";
		} catch (CharacterCodingException e) {
			return "GBK";
		}
	}

	public static List<Line> parseLrc(InputStream in, String charset) throws IOException {
		return parse(HttpUtils.readAll(in), charset);
	}

	private static List<Line> parse(byte[] data, String charset) {
		List<Line> lines = new ArrayList<Line>();
		for (String row : readRows(data, charset)) {
			int bar = row.indexOf('|');
			String content = (bar < 0 ? row : row.substring(0, bar)).trim();
			if (content.length() > 0) {
				lines.add(new Line(content, bar < 0 ? "" : row.substring(bar + 1).trim()));
			}
		}
		return lines;
	}

	/**
	 * The plain text, one line per row, without tags and spellings; an unreadable file gives "".
	 */
	public static String readLrc(InputStream in) {
		try {
			byte[] data = HttpUtils.readAll(in);
			StringBuilder text = new StringBuilder();
			for (Line line : parse(data, getTxtEncode(data))) {
				text.append(text.length() > 0 ? "\n" : "").append(line.getContent());
			}
			return text.toString();
		} catch (IOException e) {
			return "";
		}
	}

	private static List<String> readRows(byte[] data, String charset) {
		String text = new String(data, Charset.forName(charset));
		if (text.startsWith("\uFEFF")) {
			text = text.substring(1);
		}
		List<String> rows = new ArrayList<String>();
		for (String row : text.split("\r?\n")) {
			rows.add(row.replaceAll("^(\\[[^\\]]*\\])+", ""));
		}
		return rows;
	}

}

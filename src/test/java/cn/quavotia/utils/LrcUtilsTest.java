/*
 * Parses one small LRC text with LrcUtils, encoded as UTF-8, as GBK, and as UTF-16LE with a
 * byte-order mark, and checks the charset detection and the parsed lines.
 */
package cn.quavotia.utils;

import static org.junit.Assert.assertEquals;

import cn.quavotia.model.Line;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.List;

import org.junit.Test;

public class LrcUtilsTest {

    /**
     * A tag line, a timed line whose text and spelling are split by |, a line with two timestamps,
     * and a blank line, with both \n and \r\n endings.
     */
    private static final String LRC = "[ti:静夜思]\n[00:01.00]床前明月光|chuáng qián míng yuè guāng\r\n"
            + "[00:05.00][00:20.00]疑是地上霜\n\n";

    @Test
    public void linesWithAndWithoutSpelling() throws Exception {
        byte[] utf8 = LRC.getBytes("UTF-8");
        assertEquals("UTF-8", LrcUtils.getTxtEncode(new ByteArrayInputStream(utf8)));
        List<Line> lines = LrcUtils.parseLrc(new ByteArrayInputStream(utf8), "UTF-8");
        // The tag line and the blank line produce no Line, and the doubled timestamp produces one
        // entry, not two.
        assertEquals(2, lines.size());
        assertEquals("床前明月光", lines.get(0).getContent());
        assertEquals("chuáng qián míng yuè guāng", lines.get(0).getSpell());
        assertEquals("疑是地上霜", lines.get(1).getContent());
        // A line without a | part gets an empty spelling, not null.
        assertEquals("", lines.get(1).getSpell());
    }

    @Test
    public void anotherCharsetIsDetected() throws Exception {
        byte[] gbk = LRC.getBytes("GBK");
        String charset = LrcUtils.getTxtEncode(new ByteArrayInputStream(gbk));
        assertEquals("GBK", charset);
        assertEquals("疑是地上霜", LrcUtils.parseLrc(new ByteArrayInputStream(gbk), charset).get(1).getContent());
        // With the mark present, readLrc finds the charset itself and returns only the lyric texts
        // joined by newlines, without tags, times or spelling.
        InputStream utf16 = new ByteArrayInputStream(("\uFEFF" + LRC).getBytes("UTF-16LE"));
        assertEquals("床前明月光\n疑是地上霜", LrcUtils.readLrc(utf16));
    }
}

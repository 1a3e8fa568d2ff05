package cyvolia.api.oauth.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

public class EncodingCheckerTest {

    @Test
    public void invalidUtf8IsNotReportedAsUtf8() throws Exception {
        // A lone continuation byte where a lead byte is expected.
        assertNotEquals("UTF-8", EncodingChecker.getEncoding(new byte[] {'a', (byte) 0xA0}));
        // A three-byte lead byte followed by a space instead of a continuation byte.
        assertNotEquals("UTF-8", EncodingChecker.getEncoding(new byte[] {(byte) 0xE3, ' ', 'a'}));
    }

    @Test
    public void eucJpHalfWidthKanaIsReportedAsEucJp() throws Exception {
        assertEquals("EUC-JP", EncodingChecker.getEncoding("\uFF71\uFF72".getBytes("EUC-JP")));
        assertEquals("EUC-JP", EncodingChecker.getEncoding("\u30C6\u30B9\u30C8 \uFF83\uFF7D\uFF84".getBytes("EUC-JP")));
    }
}

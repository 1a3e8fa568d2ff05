/*
 * Guesses whether a byte array is EUC-JP, Shift_JIS, UTF-8 or ASCII. guessEncoding scans the bytes
 * once and skips ISO-2022-JP escape sequences along with the bytes they enclose. It runs three
 * small state machines in parallel, one per multibyte encoding, and each falls to 0 on the first
 * byte it cannot accept. The survivors are reported as bit flags, and getEncoding picks one name
 * from them in a fixed priority.
 */
package cyvolia.api.oauth.client;

import java.io.UnsupportedEncodingException;

/**
 * 文字コードチェックするクラス
 */
public class EncodingChecker
{
    /**
     * Charset names returned by getEncoding and passed on to InputStreamReader.
     */
    private static final String ASCII = "ASCII";
    private static final String EUC_JP = "EUC-JP";
    private static final String SHIFT_JIS = "Shift_JIS";
    private static final String UTF_8 = "UTF-8";

    /**
     * Result flag bits. guessEncoding also sets 0x01 when any byte has the high bit and 0x02 when
     * a JIS escape or shift-out appears. It adds 0x40, through the value 96, for Shift_JIS when no
     * double-byte character was seen.
     */
    private static final int EUC = 0x10;
    private static final int SJIS = 0x20;
    private static final int UTF8 = 0x80;

    /**
     * byte配列の文字コードを取得します。
     * @param　buf    byte配列
     * @return       文字コード
     */
    public static String getEncoding(byte[] buf)
    {
        String encoding;

        int e = guessEncoding(buf);
        // Priority is EUC-JP, then Shift_JIS, then UTF-8. Plain ASCII bytes keep every machine
        // alive, so all-ASCII input yields EUC-JP, and ASCII is returned only when all three
        // reject.
        if ((e & EUC) > 0)
        {
            encoding = EUC_JP;
        }
        else if ((e & SJIS) > 0)
        {
            encoding = SHIFT_JIS;
        }
        else if ((e & UTF8) > 0)
        {
            encoding = UTF_8;
        }
        else
        {
            encoding = ASCII;
        }
        return encoding;
    }

    /**
     * byte配列の文字コードを推測します。
     * @param　buf    byte配列
     * @return       文字コードのフラグ
     */
    private static int guessEncoding(byte[] buf)
    {
        byte[] _tmpDollarB = null;  // JIS
        byte[] _tmpDollarAt = null; // JIS
        byte[] _tmpParenB = null;   // JIS
        byte[] _tmpParenI = null;   // JIS
        byte[] _tmpParenJ = null;   // JIS
        byte[] _tmpParenH = null;   // JIS
        byte[] _tmpDollarParenD = null; // JIS
        byte[] _tmpAmpAtDollarB = null; // JIS

        try
        {
            _tmpDollarB = "$B".getBytes(ASCII); // JIS
            _tmpDollarAt = "$@".getBytes(ASCII); // JIS
            _tmpParenB = "(B".getBytes(ASCII); // JIS
            _tmpParenI = "(I".getBytes(ASCII); // JIS
            _tmpParenJ = "(J".getBytes(ASCII); // JIS
            _tmpParenH = "(H".getBytes(ASCII); // JIS
            _tmpDollarParenD = "$(D".getBytes(ASCII); // JIS
            _tmpAmpAtDollarB = "&@\033$B".getBytes(ASCII); // JIS
        }
        catch (UnsupportedEncodingException e)
        {
            // 発生しない
        }

        // Designator byte sequences are compared right after each ESC. Each step skips the ESC
        // plus the matched sequence: 3 bytes for ESC $ B, and 6 for the five-byte sequence & @ ESC
        // $ B.
        final byte[] TMP_DOLLAR_B = _tmpDollarB;  // JIS
        final byte[] TMP_DOLLAR_AT = _tmpDollarAt; // JIS
        final byte[] TMP_PAREN_B = _tmpParenB;   // JIS
        final byte[] TMP_PAREN_I = _tmpParenI;   // JIS
        final byte[] TMP_PAREN_J = _tmpParenJ;   // JIS
        final byte[] TMP_PAREN_H = _tmpParenH;   // JIS
        final byte[] TMP_DOLLAR_PAREN_D = _tmpDollarParenD; // JIS
        final byte[] TMP_AMP_AT_DOLLAR_B = _tmpAmpAtDollarB; // JIS

        int bytesLen = buf.length;
        int b = 0;
        // EUC判定状態 0:EUCではない 1:判定中 2:2バイト目待ち
        int euc = 1;
        // sjis is 0 when rejected, 1 when expecting a new character and 2 when expecting a trail
        // byte. sFlag drops to 0 once a double-byte lead is seen.
        int sjis = 1;
        int sFlag = 1;
        // utf8 is 0 when rejected and 1 when expecting a lead byte. A value n above 1 means the
        // next byte is the nth of an l-byte character.
        int utf8 = 1;
        // Byte length of the UTF-8 character begun by the last lead byte.
        int l = 1;
        int flag;

        flag = 0;
        int jis = 0; // JIS
        // jisptr is 0 outside JIS, 1 or 2 after a designator other than ESC ( B, J or H, and 3
        // after shift-out. While it is nonzero, ordinary bytes are skipped and never reach the
        // three machines.
        int jisptr = 0; // JIS

        int i = 0;
        while (i < bytesLen)
        {
            int step = 1;
            b = toUnsignedInt(buf[i]);
            switch (b)
            {
                case 0x1B:      // ESC::JIS handling
                if (jisptr == 3)
                {
                    i = i + 1;
                    continue;
                }
                // A recognised designator sets the JIS flag. If already in JIS mode, the new mode
                // is taken and the whole sequence skipped at once. Otherwise the ESC byte also
                // goes through the checks below before the step skips the rest.
                if (compare(TMP_DOLLAR_B, buf, i + 1) ||
                    compare(TMP_DOLLAR_AT, buf, i + 1))
                {
                    step = TMP_DOLLAR_B.length + 1;
                    jis = 1;
                }
                else if (compare(TMP_AMP_AT_DOLLAR_B, buf, i + 1))
                {
                    // find a_@_ESC_$_B
                    step = TMP_AMP_AT_DOLLAR_B.length + 1;
                    jis = 1;
                }
                else if (compare(TMP_PAREN_B, buf, i + 1) ||
                    compare(TMP_PAREN_J, buf, i + 1) ||
                    compare(TMP_PAREN_H, buf, i + 1))
                {
                    // find ESC_(_[BJH]
                    step = TMP_PAREN_B.length + 1;
                    jis = 0;
                }
                else if (compare(TMP_PAREN_I, buf, i + 1))
                {
                    // find ESC_(_I
                    step = TMP_PAREN_I.length + 1;
                    jis = 1;
                }
                else if (compare(TMP_DOLLAR_PAREN_D, buf, i + 1))
                {
                    // find ESC_$_(_D
                    step = TMP_DOLLAR_PAREN_D.length + 1;
                    jis = 2;
                }
                else
                { // ESC::other
                    // An ESC not followed by a known designator is handled as an ordinary byte.
                    break;
                }
                flag = flag | 2; // JIS
                if (jisptr != 0)
                {
                    jisptr = jis;
                    i = i + step;
                    continue; // nested ESC
                }
                jisptr = jis;
                break;

                case 0x0F:      // SHIFT_IN
                // Shift-in ends shift-out mode; inside any other JIS mode it is skipped like other
                // bytes.
                if (jisptr == 3)
                {
                    jisptr = 0;
                    i = i + 1;
                    continue;
                }
                if (jisptr != 0)
                {
                    // inside JIS sequence, skip
                    i = i + 1;
                    continue;
                }
                break;

                case 0x0E:      // SHIFT_OUT
                if (jisptr != 0)
                {
                    // inside JIS sequence, skip
                    i = i + 1;
                    continue;
                }
                flag = flag | 2; // JIS
                jisptr = 3;
                break;

                default:
                if (jisptr != 0)
                {
                    // inside JIS sequence, skip
                    i = i + 1;
                    continue;
                }
                break;
            } // end of case

            if ((b & 0x80) > 0)
            {
                flag = flag | 1;
            }

            if (euc == 1)
            {
                if ((b & 0x80) > 0)
                {
                    // A lead byte is 0xA1 to 0xFE, 0x8E (half-width kana) or 0x8F. Other bytes
                    // from 0x80 to 0x9F leave the state at 1, and 0xA0 or 0xFF reject.
                    if ((b > 0xa0 && b < 0xff) || b == 0x8E ||
                        b == 0x8F)
                    {
                        euc = 2;
                    }
                    else if (b >= 0xa0)
                    {
                        euc = 0;
                    }
                }
            }
            else if (euc == 2)
            {
                // A trail byte must be A1 to FE. After the lead 8F the state stays at 2 for one
                // more trail byte, so 8F A1 A1 returns to 1 only on the last byte.
                if (b <= 0xA0 || b >= 0xFF)
                {
                    euc = 0;
                }
                else if (toUnsignedInt(buf[i - 1]) == 0x8e)
                {
                    euc = 1;
                }
                else
                {
                    if (toUnsignedInt(buf[i - 1]) != 0x8f)
                    {
                        euc = 1;
                    }
                }
            }

            if (sjis == 1)
            {
                if ((b & 0x80) > 0)
                {
                    // Bytes A1 to DF are single-byte kana and keep state 1. Leads 81 to 9F and E0
                    // to FC move to 2, while 80, A0 and FD to FF reject. For example, 82 A0 goes
                    // 1, 2, 1 here, while EUC rejects it at A0 and UTF-8 at 82, so only Shift_JIS
                    // survives.
                    if (b <= 0xA0 || b >= 0xE0)
                    {
                        if (b == 0x80 || b == 0xA0 || b > 0xFC)
                        {
                            sjis = 0;
                        }
                        else
                        {
                            sjis = 2;
                            sFlag = 0;
                        }
                    }
                }
            }
            else if (sjis == 2)
            {
                // A trail byte must be 40 to 7E or 80 to FC.
                if (b < 0x40 || b == 0x7F || b > 0xFC)
                {
                    sjis = 0;
                }
                else
                {
                    sjis = 1;
                }
            }

            if (utf8 > 0)
            {
                if (utf8 == 1)
                {
                    if ((b & 0x80) > 0)
                    {
                        if ((b & 0xE0) == 0xC0)
                        {
                            // 2 byte
                            l = 2;
                        }
                        else if ((b & 0xF0) == 0xE0)
                        {
                            // 3 byte
                            l = 3;
                        }
                        else if ((b & 0xF8) == 0xF0)
                        {
                            // 4 byte
                            l = 4;
                        }
                        else if ((b & 0xFC) == 0xF8)
                        {
                            // 5 byte
                            l = 5;
                        }
                        else if ((b & 0xFE) == 0xFC)
                        {
                            // 6 byte
                            l = 6;
                        }
                        else
                        {
                            // out of range
                            utf8 = 0;
                        }
                        // A valid lead moves the state to 2, expecting the character's second
                        // byte.
                        utf8 = utf8 > 0 ? utf8 + 1 : 0;
                    }
                }
                else if (utf8 > 1)
                {
                    if ((b & 0xC0) != 0x80)
                    {
                        // not UTF-8 char
                        utf8 = 0;
                    }
                    // Example E3 81 82: the lead sets l to 3 and the state to 2, and 81 raises the
                    // state to 3. Then 82 finds it equal to l, so the character is complete and
                    // the state returns to 1.
                    if (utf8 == l)
                    {
                        utf8 = 1;
                    }
                    else if (utf8 > 0)
                    {
                        utf8 = utf8 + 1;
                    }
                }
            }
            i = i + step;
        } // end of while

        if (euc != 0)
        {
            flag = flag | EUC; // EUC
        }
        if (sjis != 0)
        {
            flag = flag | (sFlag == 0 ? SJIS : 96); // SJIS
        }
        if (utf8 != 0)
        {
            flag = flag | UTF8; // UTF8
        }
        return flag;
    }

    /**
     * 配列の指定の位置から検索バイトの配列と比較します。
     * 
     * @param find         検索バイトの配列
     * @param target       入力バイトの配列
     * @param targetIndex　入力バイトの配列の比較開始位置
     * @return             配列の指定の位置から検索バイトの配列と一致した場合true
     */
    private static final boolean compare(byte[] find, byte[] target, int targetIndex)
    {
        for (int i=0; i<find.length; i++)
        {
            // Running past the end of target counts as a mismatch, so a designator cut off at the
            // end of the buffer is not recognised.
            if (i + targetIndex >= target.length)
            {
                return false;
            }
            if (find[i] != target[i + targetIndex])
            {
                return false;
            }
        }
        return true;
    }

    /**
     * byte型の値を符号なしのint値に変換します。
     * @param byteValue byteの値
     * @return 0～255の値
     */
    private static final int toUnsignedInt(final byte byteValue)
    {
        // Masking removes sign extension, so the byte -1 becomes 255 and -128 becomes 128.
        return byteValue & 0xFF;
    }
}
